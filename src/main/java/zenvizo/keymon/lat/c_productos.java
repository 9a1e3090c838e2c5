/*
 * Runs the "Productos" page, which lists rejected sales-history lines (HIST_VENTAS rows with
 * HVD_RECHAZOCANT above 0) and lets the current account take them into its own order in the PEDIDO
 * table, counted in pieces or in boxes. _b4xpage_appear rebuilds the CustomListView from the
 * database each time. For each history row it builds a piece panel with _createlistitem or a box
 * panel with _createlistitem2, chosen by the row's BCAJAS column, and stores a pipe-separated tag
 * on the panel's quantity label. The four plus and minus click handlers find the tapped row
 * through Sender and split that tag to get the product, client and consecutive number. They then
 * insert, update or delete the matching PEDIDO line and call _b4xpage_appear again, so the screen
 * always redraws from the database. The current account is resolved through a subquery on CUENTAA,
 * and a close request is turned into a move to the Cliente page.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CSBuilder;

/**
 * Each instance is a B4XPages page. The framework calls _initialize, then B4XPage_Created once
 * with the root view, then B4XPage_Appear whenever the page is shown. callSub below routes named
 * events into this instance.
 */
public class c_productos extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Name-to-method table shared by all instances of the class. It is filled on the first
     * initialization only, so later instances reuse it instead of scanning the class again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA context only once, then always runs the globals reset. Calling it
     * again on the same instance keeps the BA but still resets every field through _class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_productos");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked directly by reflection. Otherwise it is raised
        // through BA as the class_globals event, and both routes reach _class_globals.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", zenvizo.keymon.lat.c_productos.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.gps.GPS _g = null;
public String _clie_id = "";
/**
 * _sdate and _stime hold the date and time written into PE_FECHA. The plus handlers refill them in
 * dd/MM/yyyy and HH:mm:ss just before they can insert a line.
 */
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
/**
 * Cursor shared across methods. _b4xpage_appear uses it first for the count and then for the list
 * query it loops over. The plus handlers reuse it to test whether a PEDIDO line exists, so its
 * contents are replaced as soon as a handler calls _b4xpage_appear.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regresar = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cant = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_borra = null;
/**
 * Count of this account's HIST_VENTAS rows with HVD_RECHAZO = 0, refreshed on every
 * _b4xpage_appear.
 */
public String _existe = "";
public String _result = "";
public String _cuantos = "";
public String _nombre_prod = "";
public String _cuantos_pedido = "";
public anywheresoftware.b4a.objects.LabelWrapper _titulo = null;
public anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
/**
 * One panel per listed history row. The click handlers map the tapped button back to its panel
 * index through this list.
 */
public b4a.example3.customlistview _clv_pedido = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_prods = null;
/**
 * _l_prodx, _l_pcant and _et_pcant are rebound each time layout prodItem2 is loaded. After
 * _createlistitem returns, they point at the views of the panel just built.
 */
public anywheresoftware.b4a.objects.LabelWrapper _l_prodx = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_pcant = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pcant = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
/**
 * Cleared by every plus and minus handler before it does anything else.
 */
public boolean _etcanthasfocus = false;
public int _totalprods = 0;
public int _totalcompra = 0;
public anywheresoftware.b4a.objects.collections.Map _prodsmap = null;
public boolean _reconstruirpedido = false;
public String _promoaborrar = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_guardar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmenos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmenosc = null;
/**
 * _l_pcantc and _et_pcantc are the box-count label and field, tagged by _createlistitem2 the same
 * way _createlistitem tags the piece pair.
 */
public anywheresoftware.b4a.objects.LabelWrapper _l_pcantc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pcantc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmasc = null;
/**
 * _createlistitem hides this panel and _createlistitem2 hides _p_botmasmen, so each row shows only
 * one set of plus and minus buttons.
 */
public anywheresoftware.b4a.objects.PanelWrapper _p_botmasmenc = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_botmasmen = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_revversar = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_piezas = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cajas = null;
public b4a.example.dateutils _dateutils = null;
public zenvizo.keymon.lat.main _main = null;
public zenvizo.keymon.lat.appupdater _appupdater = null;
public zenvizo.keymon.lat.starter _starter = null;
public zenvizo.keymon.lat.foto _foto = null;
public zenvizo.keymon.lat.mapa_cliente _mapa_cliente = null;
public zenvizo.keymon.lat.mapa_rutas _mapa_rutas = null;
public zenvizo.keymon.lat.subs _subs = null;
public zenvizo.keymon.lat.tracker _tracker = null;
public zenvizo.keymon.lat.newinst2 _newinst2 = null;
public zenvizo.keymon.lat.b4xpages _b4xpages = null;
public zenvizo.keymon.lat.b4xcollections _b4xcollections = null;
public zenvizo.keymon.lat.httputils2service _httputils2service = null;
public zenvizo.keymon.lat.xuiviewsutils _xuiviewsutils = null;
/**
 * Adds one piece of the tapped row's product to this account's order. It reads the row tag and
 * refuses when nothing is free or when one more would pass the row's total. Otherwise it takes one
 * unit off CAT_GUNAPROD stock and either raises the existing PEDIDO line or inserts a new one. It
 * then calls _subs._prodventa and rebuilds the list.
 */
public String  _b_prodmas_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _lb = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _prow = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc_text = null;
anywheresoftware.b4a.objects.collections.List _et = null;
String _maxcant = "";
String _costoc = "";
int _itemindex = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c3 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c4 = null;
String _cant_min_venta = "";
String _lprecio = "";
String _regalo = "";
String _costoregalo = "";
_etcanthasfocus = __c.False;
_sdate = "";
_stime = "";
// Captured up front in the same formats _b_prodmas_click always writes to PE_FECHA, so an insert
// later in this call carries the tap's date and time.
__c.DateTime.setDateFormat("dd/MM/yyyy");
__c.DateTime.setTimeFormat("HH:mm:ss");
_sdate = __c.DateTime.Date(__c.DateTime.getNow());
_stime = __c.DateTime.Time(__c.DateTime.getNow());
__c.LogImpl("255115784","b_prodMas_Click",__c.Colors.Magenta);
// Sender is the tapped button. _getitemfromview resolves it to the row index so the row's own
// views can be reached.
_itemindex = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
_lb = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lb = _clv_pedido._getpanel(_itemindex);
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Walks the view tree: the row panel, its first child, child 2 of that (the piece row), then child
// 3, the quantity label. The label's text is this order's count and its tag was written by
// _createlistitem. The box handlers take child 3 at the second step instead.
_p = _lb.GetView((int) (0));
_prow = new anywheresoftware.b4a.objects.B4XViewWrapper();
_prow = _p.GetView((int) (2));
_lc_text = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lc_text = _prow.GetView((int) (3));
_et = new anywheresoftware.b4a.objects.collections.List();
// Splits the tag on a literal pipe, escaped because Split takes a regular expression. For example,
// "15|2|P1|0|3|C9|4" gives price 15, 2 already in this order, id P1, promo 0, 3 still free, client
// C9 and consecutive 4.
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc_text.getTag())));
__c.LogImpl("255115793","LC_TEXT:"+_lc_text.getText()+"|LC_TAG:"+BA.ObjectToString(_lc_text.getTag())+"|ET:"+BA.ObjectToString(_et),0);
// An empty label is treated as 0 so the numeric parses below do not fail.
if ((_lc_text.getText()).equals("")) { 
_lc_text.setText(BA.ObjectToCharSequence(0));};
// The upper bound is pieces already in this order plus pieces still free. With the example tag
// this is 2 + 3 = 5.
_maxcant = BA.NumberToString(BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4))));
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_cant_min_venta = _c2.GetString("CAT_DP_CANT_MIN_VENTA");
 };
_c2.Close();
__c.LogImpl("255115810","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(_et.getObject())),__c.Colors.Green);
__c.LogImpl("255115811",BA.ObjectToString(_et.Get((int) (4))),0);
// The free count read as the exact string "0" ends the tap before any stock or PEDIDO change.
if ((_et.Get((int) (4))).equals((Object)("0"))) { 
if (true) return "";};
// Stops when one more piece would exceed the bound. With bound 5 and label 5, 6 > 5 returns with
// nothing written.
if (!((double)(Double.parseDouble(_lc_text.getText())+1)<=Double.parseDouble(_maxcant))) { 
if (true) return "";};
__c.LogImpl("255115816","NuevaCant = "+__c.SmartStringFormatter("",(double)(Double.parseDouble(_lc_text.getText())+1)),0);
// The label is bumped at once, although the rebuild at the end redraws the whole row from the
// database anyway.
_lc_text.setText(BA.ObjectToCharSequence(__c.SmartStringFormatter("1.0",(double)(Double.parseDouble(_lc_text.getText())+1))));
// Catalog stock drops by one for each piece taken here. _b_prodmenos_click adds it back.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
// Whether a PEDIDO line already exists for this product, account and consecutive number decides
// between update and insert.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c.getRowCount()>0) { 
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Catalog price, used when the history row's HVD_CODPROMO differs from _subs._traealmacen. IFNULL
// turns a null price into 0.
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{__c.SmartStringFormatter("",(_c2.GetString("HVD_PROID")))}))));
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
_lprecio = _c3.GetString("CAT_GP_PRECIO");
 };
_c3.Close();
// When HVD_CODPROMO equals _subs._traealmacen, the unit cost comes from the history line itself as
// HVD_COSTO_TOT / HVD_CANT. For example, 90 / 6 = 15.
if ((_c2.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
_costoc = BA.NumberToString((Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("HVD_CANT"))));
// SQLite evaluates every SET expression against the row as it was before the update. PE_COSTO_TOT
// therefore uses the old PE_CANT plus one: a line of 2 pieces at 15 becomes 3 pieces and 45.
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?)"+" WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{__c.SmartStringFormatter("","1"),__c.SmartStringFormatter("","1"),__c.SmartStringFormatter("",(Object)(_costoc)),__c.SmartStringFormatter("",_et.Get((int) (2))),__c.SmartStringFormatter("",_et.Get((int) (6)))}));
 }else {
// Same update, priced with the catalog price held in _lprecio.
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?)"+" WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{__c.SmartStringFormatter("","1"),__c.SmartStringFormatter("","1"),__c.SmartStringFormatter("",(Object)(_lprecio)),__c.SmartStringFormatter("",_et.Get((int) (2))),__c.SmartStringFormatter("",_et.Get((int) (6)))}));
 };
 };
 }else {
// No line yet. The history row supplies the product name and cost for a fresh insert.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{__c.SmartStringFormatter("",(_c2.GetString("HVD_PROID")))}))));
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
_lprecio = _c3.GetString("CAT_GP_PRECIO");
 };
_c3.Close();
_c4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c4 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, HVD_CANT from HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",(_c2.GetString("HVD_PROID"))),__c.SmartStringFormatter("",_et.Get((int) (6)))}))));
_regalo = "";
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
// Unit cost used only to set the gift flag. For example, 0 over 5 pieces gives 0 and flag 1, while
// 75 over 5 gives 15 and flag 0.
_costoregalo = BA.NumberToString(Double.parseDouble(_c4.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c4.GetString("HVD_CANT")));
 //a unit cost below 1 marks the item as a gift
if ((double)(Double.parseDouble(_costoregalo))<1) { 
_regalo = BA.NumberToString(1);
 }else {
_regalo = BA.NumberToString(0);
 };
 };
_c4.Close();
if ((_c2.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
_costoc = BA.NumberToString((Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("HVD_CANT"))));
__c.LogImpl("255115869","algo1",0);
// Inserts a one-piece line with PE_COSTOU and PE_COSTO_TOT both set to the unit cost and with
// PE_CAJAS and PE_BCAJAS at 0. PE_CLIENTEOR takes the tag's client (index 5), PE_CLIENTE comes
// from _subs._traecliente, and PE_FECHA joins the captured date and time with a space.
_starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO)"+" VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_c2.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble("1")*1),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),BA.NumberToString(Double.parseDouble(_costoc)*Double.parseDouble("1")),BA.NumberToString(Double.parseDouble(_costoc)*Double.parseDouble("1")),BA.ObjectToString(_et.Get((int) (6))),_subs._traerutaprev(ba),"PREVENTA",_subs._traealmacen(ba),_sdate+" "+_stime,_subs._traeusuario(ba),_subs._traefechaprev(ba),_subs._traerutareparto(ba),_regalo}));
 }else {
// Logs each value bound by the insert below, in the same order.
__c.LogImpl("255115872","|"+_lprecio+"|",0);
__c.LogImpl("255115873","|"+BA.NumberToString(1)+"|",0);
__c.LogImpl("255115877",BA.ObjectToString(_et.Get((int) (2))),0);
__c.LogImpl("255115878",_c2.GetString("HVD_PRONOMBRE"),0);
__c.LogImpl("255115879",BA.NumberToString(Double.parseDouble("1")*1),0);
__c.LogImpl("255115880",BA.ObjectToString(_et.Get((int) (5))),0);
__c.LogImpl("255115881",_subs._traecliente(ba),0);
__c.LogImpl("255115882",BA.NumberToString(Double.parseDouble(_lprecio)*Double.parseDouble("1")),0);
__c.LogImpl("255115883",BA.ObjectToString(_et.Get((int) (6))),0);
__c.LogImpl("255115884",_subs._traerutaprev(ba),0);
__c.LogImpl("255115885",_subs._traealmacen(ba),0);
__c.LogImpl("255115886",_sdate+" "+_stime,0);
__c.LogImpl("255115887",_subs._traeusuario(ba),0);
__c.LogImpl("255115888",_subs._traefechaprev(ba),0);
__c.LogImpl("255115889",_subs._traerutareparto(ba),0);
__c.LogImpl("255115890",_regalo,0);
// Same one-piece insert, priced with the catalog price _lprecio instead of the history unit cost.
_starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO)"+" VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_c2.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble("1")*1),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),BA.NumberToString(Double.parseDouble(_lprecio)*Double.parseDouble("1")),BA.NumberToString(Double.parseDouble(_lprecio)*Double.parseDouble("1")),BA.ObjectToString(_et.Get((int) (6))),_subs._traerutaprev(ba),"PREVENTA",_subs._traealmacen(ba),_sdate+" "+_stime,_subs._traeusuario(ba),_subs._traefechaprev(ba),_subs._traerutareparto(ba),_regalo}));
 };
 };
 };
// Reached after any successful increment, whichever path ran. _subs._prodventa receives the row's
// client and product id, then the page is rebuilt so every count reflects PEDIDO.
_subs._prodventa(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
_b4xpage_appear();
return "";
}
/**
 * Adds one box of the tapped row's product. This row's tag was written by _createlistitem2, so
 * indexes 1 and 4 are box counts and the bound is their sum, as in the piece handler. Unlike that
 * handler it leaves catalog stock alone and does not call _subs._prodventa. The list is rebuilt
 * only when a HIST_VENTAS row is found.
 */
public String  _b_prodmasc_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _lb = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _prow = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc_text = null;
anywheresoftware.b4a.objects.collections.List _et = null;
int _itemindex = 0;
String _maxcant = "";
String _existencia = "";
String _disponible = "";
String _psugerido = "";
String _costoc = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
_etcanthasfocus = __c.False;
__c.LogImpl("255181315","b_prodMas_Click",__c.Colors.Magenta);
_itemindex = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
_lb = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lb = _clv_pedido._getpanel(_itemindex);
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _lb.GetView((int) (0));
_prow = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Child 3 of the row panel is the box row, and its child 3 is the box quantity label.
_prow = _p.GetView((int) (3));
_lc_text = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lc_text = _prow.GetView((int) (3));
__c.LogImpl("255181320",_lc_text.getText()+"-----------------------------",__c.Colors.Blue);
_et = new anywheresoftware.b4a.objects.collections.List();
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc_text.getTag())));
__c.LogImpl("255181325","LC_TEXT:"+_lc_text.getText()+"|LC_TAG:"+BA.ObjectToString(_lc_text.getTag())+"|ET:"+BA.ObjectToString(_et),0);
if ((_lc_text.getText()).equals("")) { 
_lc_text.setText(BA.ObjectToCharSequence(0));};
// With the tag "100|2|P1|0|3|C9|4" the bound is 2 + 3 = 5 boxes.
_maxcant = BA.NumberToString(BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4))));
_existencia = BA.ObjectToString(_et.Get((int) (1)));
__c.LogImpl("255181329",_existencia,__c.Colors.Red);
_disponible = BA.ObjectToString(_et.Get((int) (4)));
__c.LogImpl("255181330",_disponible,__c.Colors.Red);
__c.LogImpl("255181331","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(_et.getObject())),__c.Colors.Green);
__c.LogImpl("255181333",_maxcant,0);
__c.LogImpl("255181336",BA.ObjectToString(_et.Get((int) (4))),0);
// As in the piece handler, a free count of exactly "0" ends the tap with nothing written.
if ((_et.Get((int) (4))).equals((Object)("0"))) { 
if (true) return "";};
if (!((double)(Double.parseDouble(_lc_text.getText())+1)<=Double.parseDouble(_maxcant))) { 
if (true) return "";};
__c.LogImpl("255181341","NuevaCant = "+__c.SmartStringFormatter("",(double)(Double.parseDouble(_lc_text.getText())+1)),0);
_lc_text.setText(BA.ObjectToCharSequence(__c.SmartStringFormatter("1.0",(double)(Double.parseDouble(_lc_text.getText())+1))));
__c.LogImpl("255181344",BA.ObjectToString(_et),__c.Colors.Magenta);
__c.LogImpl("255181346",_lc_text.getText(),__c.Colors.Red);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c.getRowCount()>0) { 
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// Cost per box is the history line's total divided by its CANTC column. For example, 600 / 6 =
// 100.
_costoc = BA.NumberToString((Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("CANTC"))));
// Each box adds _subs._traeconversion pieces to PE_CANT and one to PE_CAJAS. PE_COSTO_TOT is
// recomputed from the old PE_CAJAS plus one. With a factor of 12, a line of 24 pieces in 2 boxes
// at 100 becomes 36 pieces, 3 boxes and 300.
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)+(1 * ?)), PE_COSTO_TOT= (IFNULL(PE_CAJAS,0)+1)*?, PE_CAJAS= IFNULL(PE_CAJAS,0) + 1"+" WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{__c.SmartStringFormatter("",(_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))))),__c.SmartStringFormatter("",(Object)(_costoc)),__c.SmartStringFormatter("",_et.Get((int) (2))),__c.SmartStringFormatter("",_et.Get((int) (6)))}));
_b4xpage_appear();
__c.LogImpl("255181358","aqui2",0);
 };
 }else {
// First box for this product: the history row provides name and price for a new line.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// Price of one box, computed the same way as the update path's cost per box.
_psugerido = BA.NumberToString((Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("CANTC"))));
__c.LogImpl("255181365",_psugerido,0);
// PE_FECHA is this click's date and time, in the format _b_prodmas_click writes.
__c.DateTime.setDateFormat("dd/MM/yyyy");
__c.DateTime.setTimeFormat("HH:mm:ss");
_sdate = __c.DateTime.Date(__c.DateTime.getNow());
_stime = __c.DateTime.Time(__c.DateTime.getNow());
// PE_CANT is one box's worth of pieces from _subs._traeconversion. PE_CAJAS and PE_BCAJAS are
// fixed at 1, both cost columns hold the box price, and PE_REGALO is 0.
_starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO)"+" VALUES (?,?,?,?,?,?,?,1,1,?,?,?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_c2.GetString("HVD_PRONOMBRE"),_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),_psugerido,_psugerido,BA.ObjectToString(_et.Get((int) (6))),_subs._traerutaprev(ba),"PREVENTA",_subs._traealmacen(ba),_sdate+" "+_stime,_subs._traeusuario(ba),_subs._traefechaprev(ba),_subs._traerutareparto(ba),BA.NumberToString(0)}));
_b4xpage_appear();
 };
 };
return "";
}
/**
 * Removes one piece of the tapped row's product from this account's order. It acts only when the
 * quantity label is above 0. It returns the unit to catalog stock, then shrinks the PEDIDO line,
 * or deletes it when it held exactly one piece, and rebuilds the list.
 */
public String  _b_prodmenos_click() throws Exception{
int _value = 0;
int _itemindex = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _lb = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _prow = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc_text = null;
anywheresoftware.b4a.objects.collections.List _et = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
String _cant_min_venta = "";
_value = 0;
_etcanthasfocus = __c.False;
__c.LogImpl("255050242","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
__c.LogImpl("255050243","b_prodMenos_Click",__c.Colors.Magenta);
// Same view walk as _b_prodmas_click, ending at the piece quantity label and its tag.
_itemindex = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
_lb = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lb = _clv_pedido._getpanel(_itemindex);
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _lb.GetView((int) (0));
_prow = new anywheresoftware.b4a.objects.B4XViewWrapper();
_prow = _p.GetView((int) (2));
_lc_text = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lc_text = _prow.GetView((int) (3));
_et = new anywheresoftware.b4a.objects.collections.List();
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc_text.getTag())));
__c.LogImpl("255050250","LC_TEXT:"+_lc_text.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc_text.getTag())+"|ET:"+BA.ObjectToString(_et),0);
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_cant_min_venta = _c2.GetString("CAT_DP_CANT_MIN_VENTA");
 };
_c2.Close();
// The label text must parse as a number. At 0 the tap changes nothing and no rebuild happens.
if ((double)(Double.parseDouble(_lc_text.getText()))>0) { 
if ((_lc_text.getText()).equals("")) { 
_lc_text.setText(BA.ObjectToCharSequence(_value));};
// The label drops by one and is clamped at 0. With "3" it shows 2.
_lc_text.setText(BA.ObjectToCharSequence(__c.SmartStringFormatter("1.0",(double)(Double.parseDouble(_lc_text.getText())-Double.parseDouble("1")*1))));
if ((double)(Double.parseDouble(_lc_text.getText()))<0) { 
_lc_text.setText(BA.ObjectToCharSequence(_value));};
__c.LogImpl("255050301","NO ES promo",0);
// This account's current PE_CANT picks the path: above 1 updates, exactly "1" deletes. With no
// line at all, the database is left untouched.
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c1.getRowCount()>0) { 
_c1.setPosition((int) (0));
// The unit goes back to catalog stock, the mirror of the -1 in _b_prodmas_click.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
// Above 1, the line shrinks and its total is recomputed from its own unit cost PE_COSTOU, the
// price "+" gave it. For example, 3 units at 15 become 2 units and 30.
if ((double)(Double.parseDouble(_c1.GetString("PE_CANT")))>Double.parseDouble("1")) { 
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The catalog row is only checked for existence. The update and the delete run only when the
// product is still in CAT_GUNAPROD, while the stock return above has already been applied.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// PE_COSTOU is re-read so the new total uses the line's own unit cost rather than the current
// catalog price.
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT PE_COSTOU FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
_c1.setPosition((int) (0));
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{__c.SmartStringFormatter("","1"),__c.SmartStringFormatter("","1"),__c.SmartStringFormatter("",_c1.GetString("PE_COSTOU")),__c.SmartStringFormatter("",_et.Get((int) (2))),__c.SmartStringFormatter("",_et.Get((int) (6)))}));
 };
 }else if((_c1.GetString("PE_CANT")).equals("1")) { 
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// A one-piece line is deleted instead of being kept at zero. The string compare means PE_CANT must
// read exactly "1" for this branch to run.
_starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{__c.SmartStringFormatter("",_et.Get((int) (2))),__c.SmartStringFormatter("",_et.Get((int) (6)))}));
 };
 };
 };
// The rebuild runs whenever the label was above 0, even when no PEDIDO line existed.
_b4xpage_appear();
 };
// Logs tag index 0 divided by tag index 1.
__c.LogImpl("255050333","PU: "+BA.NumberToString((float)((BA.ObjectToNumber(_et.Get((int) (0)))/(double)BA.ObjectToNumber(_et.Get((int) (1)))))),0);
return "";
}
/**
 * Removes one box from the tapped row. When the box label is above 0 it lowers PE_CAJAS by one and
 * PE_CANT by _subs._traeconversion pieces, or deletes the line when it held exactly one box.
 * Catalog stock is not changed, matching _b_prodmasc_click.
 */
public String  _b_prodmenosc_click() throws Exception{
int _value = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _lb = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _prow = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc_text = null;
anywheresoftware.b4a.objects.collections.List _et = null;
int _itemindex = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_value = 0;
_etcanthasfocus = __c.False;
__c.LogImpl("255246850","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
__c.LogImpl("255246851","b_prodMenos_Click",__c.Colors.Magenta);
_itemindex = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
_lb = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lb = _clv_pedido._getpanel(_itemindex);
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _lb.GetView((int) (0));
_prow = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Child 3 selects the box row, as in _b_prodmasc_click.
_prow = _p.GetView((int) (3));
_lc_text = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lc_text = _prow.GetView((int) (3));
_et = new anywheresoftware.b4a.objects.collections.List();
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc_text.getTag())));
__c.LogImpl("255246858","LC_TEXT:"+_lc_text.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc_text.getTag())+"|ET:"+BA.ObjectToString(_et),0);
if ((double)(Double.parseDouble(_lc_text.getText()))>0) { 
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Box count of this account's line, read before any change.
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT PE_CAJAS FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (6)))}))));
if (_c1.getRowCount()>0) { 
_c1.setPosition((int) (0));
if ((double)(Double.parseDouble(_c1.GetString("PE_CAJAS")))>1) { 
// The total is recomputed as the old PE_CAJAS minus one, times _subs._traeprecioc, not from a
// stored unit cost. With 3 boxes, 36 pieces, factor 12 and box price 100, the line becomes 2
// boxes, 24 pieces and 200.
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * ?)), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *?), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1"+" WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{__c.SmartStringFormatter("",_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2))))),__c.SmartStringFormatter("",_subs._traeprecioc(ba,BA.ObjectToString(_et.Get((int) (2))))),__c.SmartStringFormatter("",_et.Get((int) (2))),__c.SmartStringFormatter("",_et.Get((int) (6)))}));
 }else if((_c1.GetString("PE_CAJAS")).equals(BA.NumberToString(1))) { 
// A single-box line is deleted. The compare is against the string form of 1.
_starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new String[]{__c.SmartStringFormatter("",_et.Get((int) (2))),__c.SmartStringFormatter("",_et.Get((int) (6)))}));
 };
 };
__c.LogImpl("255246874","entre al if o algo asi ",0);
if ((_lc_text.getText()).equals("")) { 
_lc_text.setText(BA.ObjectToCharSequence(_value));};
// The label is lowered even when no PEDIDO line was found. The rebuild that follows redraws it
// from the database.
_lc_text.setText(BA.ObjectToCharSequence(Double.parseDouble(_lc_text.getText())-1));
if ((double)(Double.parseDouble(_lc_text.getText()))<0) { 
_lc_text.setText(BA.ObjectToCharSequence(_value));};
_b4xpage_appear();
 }else {
(_lc_text.getText()).equals(BA.NumberToString(0));
 };
__c.LogImpl("255246885","PU: "+BA.NumberToString((float)((BA.ObjectToNumber(_et.Get((int) (0)))/(double)BA.ObjectToNumber(_et.Get((int) (1)))))),0);
return "";
}
/**
 * Back button: shows the page registered as "Cliente".
 */
public String  _b_regresar_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Clears the rejection flag and rejected quantity on every HIST_VENTAS row of this account. The
 * list shows only rows with HVD_RECHAZOCANT above 0, so those rows disappear on the rebuild.
 * PEDIDO lines already taken stay as they are.
 */
public String  _b_revversar_click() throws Exception{
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 0,  HVD_RECHAZOCANT = 0"+"  WHERE HVD_cliente in (Select CUENTA from cuentaa)");
_b4xpage_appear();
return "";
}
/**
 * Rebuilds the whole page from the database. It hides the summary labels, recounts, clears and
 * resizes the list, then adds one panel per HIST_VENTAS row with HVD_RECHAZOCANT above 0 and
 * HVD_RECHAZO other than 2. Rows with BCAJAS "0" become piece panels and rows with BCAJAS "1"
 * become box panels; any other value adds nothing. B4XPages calls it when the page appears, and
 * each click handler calls it after a change.
 */
public String  _b4xpage_appear() throws Exception{
int _k = 0;
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
int _color = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c3 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c4 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c5 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c6 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c7 = null;
String _costoc = "";
String _cajas = "";
String _lcant = "";
String _sprecio = "";
String _sumcant = "";
_k = 0;
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
_color = 0;
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_label2.setVisible(__c.False);
_label3.setVisible(__c.False);
_l_total.setVisible(__c.False);
_l_cant.setVisible(__c.False);
_b_revversar.setVisible(__c.False);
// _subs._centrapanel receives the root width to position _p_principal.
_subs._centrapanel(ba,_p_principal,_root.getWidth());
_l_cant.setText(BA.ObjectToCharSequence(""));
_l_total.setText(BA.ObjectToCharSequence(""));
// Counts this account's rows with HVD_RECHAZO 0 and stores the result in _existe.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 "))));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE");
_c.Close();
// Source rows for the list, ordered by HVD_CODPROMO descending, then by name. Unlike the count
// above, this query is not limited to CUENTAA accounts.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery("select * from HIST_VENTAS WHERE hvd_rechazo <> 2 and HVD_RECHAZOCANT > 0 order by HVD_CODPROMO desc, HVD_PRONOMBRE asc"))));
_listview1.Clear();
_clv_pedido._clear();
_subs._setdivider(ba,_listview1,__c.Colors.LightGray,(int) (2));
// The list sits 60 dip from the top, 50 pixels narrower than the root and 62 % of the root's
// height. _base_resize then applies that size to the list's contents.
_clv_pedido._getbase().SetLayoutAnimated((int) (100),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (60)),(int) (_root.getWidth()-50),(int) (_root.getHeight()*0.62));
_clv_pedido._base_resize(_clv_pedido._getbase().getWidth(),_clv_pedido._getbase().getHeight());
if (_c.getRowCount()>0) { 
{
final int step15 = 1;
final int limit15 = (int) (_c.getRowCount()-1);
_k = (int) (0) ;
// _k walks every source row. It is also stored as each added panel's value, so a panel's value is
// its source row's position, not its place in the list.
for (;_k <= limit15 ;_k = _k + step15 ) {
_c.setPosition(_k);
// Piece row: the counts shown and the tag values are in pieces.
if ((_c.GetString("BCAJAS")).equals("0")) { 
_l1 = _listview1.getTwoLinesLayout().Label;
_l1.setTextSize((float) (12));
_l1.setTextColor(__c.Colors.Black);
_label2 = _listview1.getTwoLinesLayout().SecondLabel;
_label2.setTextSize((float) (12));
_label2.setTextColor(__c.Colors.Black);
// Rows whose HVD_CODPROMO equals _subs._traealmacen are tinted light blue; all others are white.
_color = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
_color = __c.Colors.White;
 };
// c2 holds this account's own line for the product and consecutive number, if any.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(PE_CANT,0) AS PE_CANT, CONSECUTIVO, PE_BCAJAS from PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))}))));
// c3 holds the pieces taken by every account for this history line, matched through PE_CLIENTEOR.
// IFNULL makes it 0 when nothing has been ordered.
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT IFNULL(Sum(PE_CANT),0) AS PE_CANT FROM PEDIDO WHERE PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_CLIENTE")),__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))}))));
_c3.setPosition((int) (0));
_sumcant = _c3.GetString("PE_CANT");
_c3.Close();
// The row is shown only while some pieces remain unclaimed. For example, with HVD_RECHAZOCANT 10
// and 10 taken across accounts the difference is 0 and no panel is added, even when all 10 sit in
// this account's order.
if (((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_sumcant))!=Double.parseDouble("0")) { 
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_c4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// c4 holds the pieces taken by other accounts only. Its sum query always returns one row, 0 when
// none match.
_c4 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_CLIENTE")),__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))}))));
_lcant = BA.NumberToString(0);
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
_lcant = _c4.GetString("PE_CANT");
 };
_sprecio = BA.NumberToString(0);
_c5 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_PROID"))}))));
if (_c5.getRowCount()>0) { 
_c5.setPosition((int) (0));
_sprecio = _c5.GetString("CAT_GP_PRECIO");
 };
_c5.Close();
__c.LogImpl("254526046",_c.GetString("HVD_CODPROMO"),0);
__c.LogImpl("254526047",_subs._traealmacen(ba),0);
// Panel price: _subs._traeprecio2 when HVD_CODPROMO equals _subs._traealmacen, otherwise the
// catalog price _sprecio (0 when the product is missing).
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
// The panel shows this account's PE_CANT as its count, and the free count is rejected minus own
// minus others', truncated to int. For example, 10 rejected, 3 here and 2 elsewhere give 3 and 5.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createlistitem(_c.GetString("HVD_PRONOMBRE"),_subs._traeprecio2(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO"),_c.GetString("CONSECUTIVO")),(int) (Double.parseDouble(_c2.GetString("PE_CANT"))),(int) ((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_c2.GetString("PE_CANT"))-Double.parseDouble(_lcant)),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),(Object)(_k));
 }else {
__c.LogImpl("254526053","aqui arriba",0);
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createlistitem(_c.GetString("HVD_PRONOMBRE"),_sprecio,(int) (Double.parseDouble(_c2.GetString("PE_CANT"))),(int) ((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_c2.GetString("PE_CANT"))-Double.parseDouble(_lcant)),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),(Object)(_k));
 };
 }else if(_c2.getRowCount()==0) { 
_c4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c4 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_CLIENTE")),__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))}))));
_lcant = BA.NumberToString(0);
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
_lcant = _c4.GetString("PE_CANT");
 };
_sprecio = BA.NumberToString(0);
_c5 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_PROID"))}))));
if (_c5.getRowCount()>0) { 
_c5.setPosition((int) (0));
_sprecio = _c5.GetString("CAT_GP_PRECIO");
 };
_c5.Close();
__c.LogImpl("254526078",_c.GetString("HVD_CODPROMO"),0);
__c.LogImpl("254526079",_subs._traealmacen(ba),0);
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba))) { 
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createlistitem(_c.GetString("HVD_PRONOMBRE"),_subs._traeprecio2(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO"),_c.GetString("CONSECUTIVO")),(int) (0),(int) ((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_lcant)),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),(Object)(_k));
 }else {
__c.LogImpl("254526084","aqui abajo",0);
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createlistitem(_c.GetString("HVD_PRONOMBRE"),_sprecio,(int) (0),(int) ((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_lcant)),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),(Object)(_k));
 };
 };
 };
_c2.Close();
 }else if ((_c.GetString("BCAJAS")).equals("1")) { 
__c.LogImpl("254526096","AQUI1",0);
_c5 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c5 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("HVD_NUM_REGISTRO"))}))));
if (_c5.getRowCount()>0) { 
_c5.setPosition((int) (0));
Double.parseDouble(_c5.GetString("HVD_CANT"));
 };
_c5.Close();
_l1 = _listview1.getTwoLinesLayout().Label;
_l1.setTextSize((float) (12));
_l1.setTextColor(__c.Colors.Black);
_label2 = _listview1.getTwoLinesLayout().SecondLabel;
_label2.setTextSize((float) (12));
_label2.setTextColor(__c.Colors.Black);
_color = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
_color = __c.Colors.White;
 };
// c6 covers every PEDIDO line of this account, not just this product. Only whether it has any row
// decides which branch below runs.
_c6 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery("select * from PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"))));
// c7 holds the pieces taken by all accounts, as c3 does in the piece branch.
_c7 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT IFNULL(Sum(PE_CANT),0) AS PE_CANT FROM PEDIDO WHERE PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_CLIENTE")),__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))}))));
_c7.setPosition((int) (0));
_sumcant = _c7.GetString("PE_CANT");
_c7.Close();
// Same visibility rule as the piece branch, compared in pieces before any conversion.
if (((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_sumcant))!=Double.parseDouble("0")) { 
if (_c6.getRowCount()>0) { 
_c6.setPosition((int) (0));
__c.LogImpl("254526134","SI ENTRO A PONER CAJAS BIEN ",0);
__c.LogImpl("254526135",_c6.GetString("PE_CAJAS"),0);
_c4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c4 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_CLIENTE")),__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))}))));
_lcant = BA.NumberToString(0);
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
_lcant = _c4.GetString("PE_CANT");
 };
// Box price, HVD_COSTO_TOT / CANTC, passed to the panel as its price.
_costoc = BA.NumberToString((Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c.GetString("CANTC"))));
 //pieces already ordered converted to boxes
_cajas = BA.NumberToString(Double.parseDouble(_sumcant)/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID"))));
__c.LogImpl("254526148",_cajas,__c.Colors.Green);
// This account's pieces are all accounts' pieces minus the others'. Example: rejected 60 pieces,
// 24 taken by this account and 12 by others, a factor of 12 gives 2 boxes taken and
// (60 − 36) / 12 = 2 boxes free; 30 / 12 would show 2.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createlistitem2(_c.GetString("HVD_PRONOMBRE"),_costoc,(int) ((Double.parseDouble(_sumcant)-Double.parseDouble(_lcant))/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID")))),(int) (((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_sumcant))/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID")))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),(Object)(_k));
 }else {
__c.LogImpl("254526151","NO ENTRO A PONER CAJAS BIEN ",0);
_c4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c4 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_CLIENTE")),__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))}))));
_lcant = BA.NumberToString(0);
if (_c4.getRowCount()>0) { 
_c4.setPosition((int) (0));
_lcant = _c4.GetString("PE_CANT");
 };
__c.LogImpl("254526163",_lcant,__c.Colors.Green);
_costoc = BA.NumberToString((Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c.GetString("CANTC"))));
// No PEDIDO lines at all for this account: taken boxes are 0, and free boxes are (rejected −
// others') / factor, truncated. For example, (60 − 12) / 12 = 4.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createlistitem2(_c.GetString("HVD_PRONOMBRE"),_costoc,(int) (0),(int) (((double)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-Double.parseDouble(_lcant))/(double)Double.parseDouble(_subs._traeconversion(ba,_c.GetString("HVD_PROID")))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_c.GetString("HVD_CLIENTE"),(int) (Double.parseDouble(_c.GetString("CONSECUTIVO"))))).getObject())),(Object)(_k));
 };
 };
_c6.Close();
 };
 }
};
 };
// Closes the list cursor after every row has been processed.
_c.Close();
return "";
}
/**
 * Answers a close request with the resumable sub below, which always replies that the page may not
 * close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Single-state resumable sub. State 0 shows the "Cliente" page and returns false, which B4XPages
 * reads as refusing to close this page. State -1 only ends the sub.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(zenvizo.keymon.lat.c_productos parent) {
this.parent = parent;
}
zenvizo.keymon.lat.c_productos parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:{
Common.ReturnFromResumableSub(this,null);return;}
case 0:{
this.state = -1;
parent._b4xpages._showpage(ba,"Cliente");
Common.ReturnFromResumableSub(this,(Object)(false));
return;
}
}
}
}
}
/**
 * Runs once when the page is created. It keeps the root, sets the title and initializes the GPS
 * object with event prefix "GPS", whose events callSub routes. It then loads layout detalleVenta,
 * which binds the named views to the fields, so _b_borra and _titulo can be used only after that
 * load.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_b4xpages._settitle(ba,this,"Productos");
_g.Initialize("GPS");
_root.LoadLayout("detalleVenta",ba);
_b_borra.setVisible(__c.False);
_titulo.setText(BA.ObjectToCharSequence("Pedido"));
return "";
}
/**
 * Replaces every global with a fresh, uninitialized wrapper or a default value. innerInitialize
 * calls it each time it runs.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_clie_id = "";
_sdate = "";
_stime = "";
_usuario = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_b_regresar = new anywheresoftware.b4a.objects.ButtonWrapper();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_l_cant = new anywheresoftware.b4a.objects.LabelWrapper();
_l_total = new anywheresoftware.b4a.objects.LabelWrapper();
_b_borra = new anywheresoftware.b4a.objects.ButtonWrapper();
_existe = "";
_result = "";
_cuantos = "";
_nombre_prod = "";
_cuantos_pedido = "";
_titulo = new anywheresoftware.b4a.objects.LabelWrapper();
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lv2 = new anywheresoftware.b4a.objects.ListViewWrapper();
_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
_clv_pedido = new b4a.example3.customlistview();
_p_prods = new anywheresoftware.b4a.objects.PanelWrapper();
_l_prodx = new anywheresoftware.b4a.objects.LabelWrapper();
_l_pcant = new anywheresoftware.b4a.objects.LabelWrapper();
_et_pcant = new anywheresoftware.b4a.objects.EditTextWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_etcanthasfocus = false;
_totalprods = 0;
_totalcompra = 0;
_prodsmap = new anywheresoftware.b4a.objects.collections.Map();
_reconstruirpedido = false;
_b_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
_promoaborrar = "";
_b_prodmas = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmenos = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmenosc = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_pcantc = new anywheresoftware.b4a.objects.LabelWrapper();
_et_pcantc = new anywheresoftware.b4a.objects.EditTextWrapper();
_b_prodmasc = new anywheresoftware.b4a.objects.ButtonWrapper();
_p_botmasmenc = new anywheresoftware.b4a.objects.PanelWrapper();
_p_botmasmen = new anywheresoftware.b4a.objects.PanelWrapper();
_b_revversar = new anywheresoftware.b4a.objects.ButtonWrapper();
_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_l_piezas = new anywheresoftware.b4a.objects.LabelWrapper();
_l_cajas = new anywheresoftware.b4a.objects.LabelWrapper();
_l_cajas = new anywheresoftware.b4a.objects.LabelWrapper();
_l_piezas = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Builds one piece panel of width by height by loading prodItem2 into a new panel. That load
 * rebinds _p_prods, _l_prodx, _l_pcant and _et_pcant to the new views, so they are configured here
 * before the next panel is built. The label shows _inv, the count already in this account's order,
 * and the tag records what the plus and minus handlers parse.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _nombre,String _precio,int _inv,int _cant,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,String _p_id,int _color,int _textcolor,String _promo,String _codcliente,int _consecutivo) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _fr = null;
CSBuilder _csb = null;
String _fprecio = "";
_fr = new anywheresoftware.b4a.objects.B4XViewWrapper();
_fr = _xui.CreatePanel(ba,"");
_csb = new CSBuilder();
_csb.Initialize();
_fr.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_fr.LoadLayout("prodItem2",ba);
_p_prods.setColor(_color);
_l_prodx.setTextColor(_textcolor);
// The price is formatted with at most two decimals. The formatter inserts grouping commas, so
// 1234.5 becomes "1,234.5"; the commas are stripped before any parse below.
_fprecio = __c.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_fprecio));
// A zero price on a row whose promo value is not "1" is drawn in dark red.
if ((_promo).equals("1") == false && (_fprecio).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_csb.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_fprecio)).PopAll().getObject()));
 };
// _l_prodx's tag holds a readable summary: id, name, price and count in pieces, one per line.
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_p_id))+__c.SmartStringFormatter("",(Object)("\n"))+__c.SmartStringFormatter("",(Object)(_nombre))+__c.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_fprecio.replace(",","")))+__c.SmartStringFormatter("",(Object)("\n"))+"Inv: "+__c.SmartStringFormatter("",(Object)(_inv))+" pzs"));
 //tag: precio|inventario|id|promo|cantidad|cliente|consecutivo
_l_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_fprecio.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inv)+"|"+_p_id+"|"+_promo+"|"+BA.NumberToString(_cant)+"|"+_codcliente+"|"+BA.NumberToString(_consecutivo)));
// The edit field carries the same tag as the label. The price is rounded to two decimals, so
// "1,234.5" is stored as 1234.5.
_et_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_fprecio.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inv)+"|"+_p_id+"|"+_promo+"|"+BA.NumberToString(_cant)+"|"+_codcliente+"|"+BA.NumberToString(_consecutivo)));
// The panel's tag copies the label's tag; _p_prods_click logs it.
_p_prods.setTag(_l_pcant.getTag());
_l_pcant.setText(BA.ObjectToCharSequence(Integer.valueOf(_inv)));
// The label sits in front of the edit field, so the count is shown rather than an input.
_l_pcant.BringToFront();
_et_pcant.SendToBack();
_p_botmasmenc.setVisible(__c.False);
_l_cajas.setVisible(__c.False);
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_fr.getObject()));
}
/**
 * Box version of _createlistitem, with the same layout and tag layout, but writing to _l_pcantc
 * and _et_pcantc with counts in boxes. The count is shown through NumberFormat2 with no decimals
 * and no grouping, and the piece buttons and piece label are hidden instead.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem2(String _nombre,String _precio,int _inv,int _cant,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,String _p_id,int _color,int _textcolor,String _promo,String _codcliente,int _consecutivo) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _fr = null;
CSBuilder _csb = null;
String _fprecio = "";
_fr = new anywheresoftware.b4a.objects.B4XViewWrapper();
_fr = _xui.CreatePanel(ba,"");
_csb = new CSBuilder();
_csb.Initialize();
_fr.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_fr.LoadLayout("prodItem2",ba);
_p_prods.setColor(_color);
_l_prodx.setTextColor(_textcolor);
_fprecio = __c.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_fprecio));
if ((_promo).equals("1") == false && (_fprecio).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_csb.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_cant)+"   $"+_fprecio)).PopAll().getObject()));
 };
__c.LogImpl("254984718",BA.NumberToString(_inv)+" inventario 1",0);
__c.LogImpl("254984719",BA.NumberToString(_cant)+" inventario 2",0);
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_p_id))+__c.SmartStringFormatter("",(Object)("\n"))+__c.SmartStringFormatter("",(Object)(_nombre))+__c.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_fprecio.replace(",","")))+__c.SmartStringFormatter("",(Object)("\n"))+"Inv: "+__c.SmartStringFormatter("",(Object)(_inv))+" pzs"));
_l_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_fprecio.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inv)+"|"+_p_id+"|"+_promo+"|"+BA.NumberToString(_cant)+"|"+_codcliente+"|"+BA.NumberToString(_consecutivo)));
_et_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_fprecio.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inv)+"|"+_p_id+"|"+_promo+"|"+BA.NumberToString(_cant)+"|"+_codcliente+"|"+BA.NumberToString(_consecutivo)));
_p_prods.setTag(_l_pcantc.getTag());
_l_pcantc.setText(BA.ObjectToCharSequence(__c.NumberFormat2(_inv,(int) (0),(int) (0),(int) (0),__c.False)));
_l_pcantc.BringToFront();
_et_pcantc.SendToBack();
_p_botmasmen.setVisible(__c.False);
_l_piezas.setVisible(__c.False);
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_fr.getObject()));
}
/**
 * Entry point the framework calls with the parent BA. It returns this instance so the call can be
 * chained.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Logs the tag of the tapped row panel, the pipe string copied there by the panel builders.
 */
public String  _p_prods_click() throws Exception{
__c.LogImpl("255640065",BA.ObjectToString(((anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)))).getTag()),0);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public String  _b_guardar_click() throws Exception{
return "";
}
public String  _cuentaprods(String _s) throws Exception{
return "";
}
/**
 * Receives the GPS location events routed by callSub and does nothing with them.
 */
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
public String  _l_pcant_click() throws Exception{
return "";
}
public String  _l_pcantc_click() throws Exception{
return "";
}
public String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
return "";
}
public String  _lv2_itemclick(int _position,Object _value) throws Exception{
return "";
}
}
