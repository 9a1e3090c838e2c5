/*
 * Shows the order page for the account or accounts listed in the cuentaa table, as one row per
 * product in a custom list. It builds these rows from non-rejected HIST_VENTAS and REPARTO rows
 * and lets the user change each row's count with plus and minus buttons. Each count change moves
 * stock in cat_gunaprod and refreshes the quantity and amount labels. Every row carries a
 * pipe-separated tag that the button handlers split to find its price, limit, product, promotion
 * and original client. Breaking a promotion sets _reconstruirpedido, _promoaborrar and _prodsmap,
 * which _cuentaprods reads to rebuild the list. _initialize must run first, and _b4xpage_created
 * must load the layout before any list or label is touched.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Page class whose events arrive by name through callSub; its view fields are bound when the
 * "historico" and "prodItem" layouts load.
 */
public class c_historico extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; the first instance to initialize fills it with
     * loadHtSubs, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only when this instance has none yet, then runs the class_globals setup so
     * that every wrapper field exists before a handler can use it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_historico");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals: in shell mode it is called by reflection, otherwise it
        // is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", c_historico.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
/**
 * Dispatches the two events this page handles by their upper-case names; any other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so that __c.Sender(ba) inside a handler returns the view
// that fired the event.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
}
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.gps.GPS _g = null;
public String _clie_id = "";
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
/**
 * Shared cursor that _b4xpage_appear and _cuentaprods reuse; each setObject replaces the previous
 * query result.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regresar = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cant = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_borra = null;
/**
 * Holds a count(*) result as text; callers compare it with "0" before running SUM queries.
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
 * Order list; each item's view path 0 → 2 → 3 reaches the view whose tag holds the pipe-separated
 * row fields.
 */
public b4a.example3.customlistview _clv_pedido = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_prods = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_prodx = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_pcant = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pcant = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
/**
 * Cleared by both count buttons.
 */
public boolean _etcanthasfocus = false;
public int _totalprods = 0;
public int _totalcompra = 0;
/**
 * Maps a product id to a map with keys cant, cant2, precio, promo, nombre and cli_orig; it is
 * filled by _cuentaprods and read back when the list is rebuilt.
 */
public anywheresoftware.b4a.objects.collections.Map _prodsmap = null;
/**
 * Set by _b_prodmenos_click after a promotion is broken; it makes _cuentaprods rebuild the list
 * from _prodsmap instead of scanning it.
 */
public boolean _reconstruirpedido = false;
/**
 * Promo code of the broken promotion; during a rebuild, rows carrying this code are turned into
 * plain rows with promo "1".
 */
public String _promoaborrar = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_guardar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmenos = null;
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
 * Returns this instance so the caller can keep the initialized object.
 */
public Object _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
return this;
}
/**
 * Raises one row's count by 1 unless that would pass the row's limit, which is inventario plus
 * cantidad from the tag. For the tag "12.5|3|P7|1|2|44" the limit is 3+2=5, so a label at 4
 * becomes 5 and a further click changes nothing. Each accepted click also takes one unit from
 * stock, calls _prodventa and refreshes the totals.
 */
public String  _b_prodmas_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _item_panel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _item_prodpanel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _item_custompanel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _label = null;
anywheresoftware.b4a.objects.collections.List _et = null;
String _limitecantidad = "";
anywheresoftware.b4a.objects.collections.Map _totales = null;
_etcanthasfocus = __c.False;
__c.LogImpl("252756483","b_prodMas_Click",__c.Colors.Magenta);
// getItemFromView maps the clicked button to its list index, and getPanel returns that item's root
// panel.
_item_panel = _clv_pedido._getpanel(_clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
// These fixed child indices must match the "prodItem" layout; reordering its views breaks both
// count handlers and _cuentaprods.
_item_custompanel = _item_panel.GetView((int) (0));
_item_prodpanel = _item_custompanel.GetView((int) (2));
_label = _item_prodpanel.GetView((int) (3));
// Regex.Split takes a regular expression, so the pipe is escaped; the fields follow the order
// written in _createlistitem.
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_label.getTag())));
__c.LogImpl("252756492","LC_TEXT:"+_label.getText()+"|LC_TAG:"+BA.ObjectToString(_label.getTag())+"|ET:"+BA.ObjectToString(_et),0);
// An empty count is set to 0 first so that Double.parseDouble on the label cannot fail.
if ((_label.getText()).equals("")) { 
_label.setText(BA.ObjectToCharSequence(0));};
// Limit = field 1 (inventario) + field 4 (cantidad), kept as text.
_limitecantidad = BA.NumberToString(BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4))));
__c.LogImpl("252756497","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",_et.getObject()),__c.Colors.Green);
if ((Double.parseDouble(_label.getText())+1)<=Double.parseDouble(_limitecantidad)) { 
__c.LogImpl("252756500","NuevaCant = "+__c.SmartStringFormatter("",Double.parseDouble(_label.getText())+1),0);
// The "1.0" format drops decimals, so 4+1 shows as "5".
_label.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",Double.parseDouble(_label.getText())+1)));
// Stock of the product in field 2 is lowered by one unit for each accepted increment.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
// Uses field 5 (original client) and field 2 (product id).
_subs._prodventa(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
// Totals are recomputed from every row in the list, not just adjusted by one unit, and the amount
// is rounded to two decimals.
_totales = _subs._traemoscantymonto(ba,_clv_pedido);
_l_cant.setText(BA.ObjectToCharSequence(_totales.Get((Object)("cantidad"))));
_l_total.setText(BA.ObjectToCharSequence(__c.Round2(BA.ObjectToNumber(_totales.Get((Object)("monto"))),(int) (2))));
 };
return "";
}
/**
 * Lowers one row's count. Promotion rows instead ask whether to break the promotion and, on Yes,
 * reload the page. Plain rows drop by one unit and return it to stock, but never go below 0. Both
 * paths then call _prodrechazo and refresh the totals, unless they returned early.
 */
public String  _b_prodmenos_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _item_panel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _item_prodpanel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _item_custompanel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _label = null;
anywheresoftware.b4a.objects.collections.List _et = null;
anywheresoftware.b4a.objects.collections.Map _totales = null;
_etcanthasfocus = __c.False;
__c.LogImpl("252690946","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
__c.LogImpl("252690947","b_prodMenos_Click",__c.Colors.Magenta);
_item_panel = _clv_pedido._getpanel(_clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
_item_custompanel = _item_panel.GetView((int) (0));
_item_prodpanel = _item_custompanel.GetView((int) (2));
_label = _item_prodpanel.GetView((int) (3));
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_label.getTag())));
__c.LogImpl("252690954","LC_TEXT:"+_label.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_label.getTag())+"|ET:"+BA.ObjectToString(_et),0);
// any promo code other than "1" marks the row as part of a promotion
if ((_et.Get((int) (3))).equals("1") == false) { 
__c.LogImpl("252690956","ES PROMO",0);
// Msgbox2 blocks until the user answers and returns a DialogResponse code; it is kept as text in
// _result and compared as text.
this._result = BA.NumberToString(__c.Msgbox2(BA.ObjectToCharSequence("Si se modifica una promoción, la promoción se rompe y solo quedarán los productos sueltos, ¿seguro que desea continuar?"),BA.ObjectToCharSequence("Modificar Promoción"),"Si","","No",__c.LoadBitmap(__c.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(__c.DialogResponse.POSITIVE))) { 
// Removes the _prodsmap entry whose key equals this row's promo code.
_prodsmap.Remove(_et.Get((int) (3)));
// Marks as rejected the history rows whose HVD_PROID equals the promo code.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1 WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa)",__c.ArrayToList(new Object[]{__c.SmartStringFormatter("",_et.Get((int) (3)))}));
// Rows still carrying this promo code are moved to the code returned by _traealmacen.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_CODPROMO = ? WHERE HVD_cliente in (Select CUENTA from cuentaa) AND HVD_CODPROMO = ?",__c.ArrayToList(new Object[]{__c.SmartStringFormatter("",_subs._traealmacen(ba)),__c.SmartStringFormatter("",_et.Get((int) (3)))}));
__c.LogImpl("252690962",BA.ObjectToString(_prodsmap),__c.Colors.Red);
// Both flags must be set before the reload, because _cuentaprods reads them to decide whether to
// rebuild the list from _prodsmap.
_reconstruirpedido = __c.True;
_promoaborrar = BA.ObjectToString(_et.Get((int) (3)));
_b4xpage_appear();
 }else {
// Any other answer changes nothing, so no rejection is recorded either.
if (true) return "";};
 }else {
if ((_label.getText()).equals("")) { 
_label.setText(BA.ObjectToCharSequence(0));};
// A count already at 0 has no unit to reject: no stock change and no rejection record.
if (Double.parseDouble(_label.getText())<=0) { 
if (true) return "";};
// Decrements by one unit with the same no-decimal format as the plus button.
_label.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",Double.parseDouble(_label.getText())-1)));
// Keeps the count from going negative.
if (Double.parseDouble(_label.getText())<0) { 
_label.setText(BA.ObjectToCharSequence(0));};
// Gives the removed unit back to stock, mirroring the decrement in _b_prodmas_click.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
 };
__c.LogImpl("252690974","PU: "+BA.NumberToString((float) (BA.ObjectToNumber(_et.Get((int) (0)))/BA.ObjectToNumber(_et.Get((int) (1))))),0);
// This call and the totals refresh run after either branch above, unless it returned early.
_subs._prodrechazo(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
_totales = _subs._traemoscantymonto(ba,_clv_pedido);
_l_cant.setText(BA.ObjectToCharSequence(_totales.Get((Object)("cantidad"))));
_l_total.setText(BA.ObjectToCharSequence(__c.Round2(BA.ObjectToNumber(_totales.Get((Object)("monto"))),(int) (2))));
return "";
}
/**
 * Returns to the page registered as "Cliente".
 */
public String  _b_regresar_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Rebuilds the whole list from the database. It adds history rows first, ordered by promo code
 * descending and then name, followed by REPARTO rows ordered by name. It then computes label
 * totals from SQL sums plus PEDIDO, and the closing call to _traemoscantymonto replaces those
 * label values with totals read from the list items.
 */
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.objects.collections.Map _totales = null;
String _qexiste_rep = "";
anywheresoftware.b4a.objects.LabelWrapper _xlbl_nombre = null;
anywheresoftware.b4a.objects.LabelWrapper _xlbl_cliente = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _a = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _a2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _b = null;
int _colorvendido = 0;
int _colortxt = 0;
int _cantidad_por_aceptar = 0;
// Centers the main panel within the current root width.
_subs._centrapanel(ba,_p_principal,_root.getWidth());
_l_cant.setText(BA.ObjectToCharSequence(""));
_l_total.setText(BA.ObjectToCharSequence(""));
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 ")));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE");
_c.Close();
// Only rows that are not rejected and have a positive count become list items.
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select hvd_num_registro, HVD_CLIENTE, HVD_PRONOMBRE, HVD_PROID, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 and hvd_cant > 0 order by HVD_CODPROMO desc, HVD_PRONOMBRE asc")));
_listview1.Clear();
_clv_pedido._clear();
_subs._setdivider(ba,_listview1,__c.Colors.LightGray,2);
// Places the list 60dip from the top, 50 pixels narrower than the root and at 62% of its height;
// _base_resize then applies the new size to the list's contents.
_clv_pedido._getbase().SetLayoutAnimated((int) (100),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (60)),(int) (_root.getWidth()-50),(int) (_root.getHeight()*0.62));
_clv_pedido._base_resize(_clv_pedido._getbase().getWidth(),_clv_pedido._getbase().getHeight());
if (_c.getRowCount()>0) { 
{
final int step118 = 1;
final int limit118 = (int) ((_c.getRowCount())-1);
for (int i = (int) (0); (step118 > 0 && i <= limit118) || (step118 < 0 && i >= limit118); i = ((int)(0 + i + step118))) {
_c.setPosition(i);
_qexiste_rep = "select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?";
_a = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_a.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2(_qexiste_rep,new String[]{__c.SmartStringFormatter("",_c.GetString("HVD_PROID")),__c.SmartStringFormatter("",_c.GetString("HVD_NUM_REGISTRO"))})));
if (_a.getRowCount()>0) { 
_a.setPosition((int) (0));
Double.parseDouble(_a.GetString("HVD_CANT"));
 };
_a.Close();
_xlbl_nombre = _listview1.getTwoLinesLayout().Label;
_xlbl_nombre.setTextSize((float) (12));
_xlbl_nombre.setTextColor(__c.Colors.Black);
_xlbl_cliente = _listview1.getTwoLinesLayout().SecondLabel;
_xlbl_cliente.setTextSize((float) (12));
_xlbl_cliente.setTextColor(__c.Colors.Black);
// Rows with promo "1" get a light blue background, and every other promo code gets white.
_colorvendido = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals("1") == false) { 
_colorvendido = __c.Colors.White;};
// Item arguments: price from _traeprecio(product, promo), inventario = HVD_CANT truncated to an
// int, cantidad 0, 50dip high, and the client from _traecliente as the original client.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_c.GetString("HVD_PRONOMBRE"),subs._traeprecio(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO")),(int) (Double.parseDouble(_c.GetString("HVD_CANT"))),(int) (0),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (50)),_bmp,_c.GetString("HVD_PROID"),_colorvendido,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_subs._traecliente(ba)).getObject()),_c.GetString("HVD_PRONOMBRE"));
}
}
;
 };
_a2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Non-rejected REPARTO rows with a positive count for the account are appended after the history
// rows.
_a2.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select * from REPARTO where REP_CLIENTE in (select cuenta from cuentaa) and REP_RECHAZO = '0' and REP_CANT > 0 order by REP_PRONOMBRE")));
__c.LogImpl("252232246","VENTA: "+__c.SmartStringFormatter("",_a2.getRowCount()),0);
if (_a2.getRowCount()>0) { 
// Dark blue text marks REPARTO rows in the list.
_colortxt = __c.Colors.RGB((int) (0),(int) (87),(int) (142));
{
final int step157 = 1;
final int limit157 = (int) (_a2.getRowCount()-1);
for (int k = (int) (0); (step157 > 0 && k <= limit157) || (step157 < 0 && k >= limit157); k = ((int)(0 + k + step157))) {
_a2.setPosition(k);
_b = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_b.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select * from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID=? and REP_RECHAZO = '1' and REP_CANT > 0",new String[]{__c.SmartStringFormatter("",_a2.GetString("REP_CLI_ORIG")),__c.SmartStringFormatter("",_a2.GetString("REP_CLI_ORIG")),__c.SmartStringFormatter("",_a2.GetString("REP_PRODID"))})));
if (_b.getRowCount()>0) { 
_b.setPosition((int) (0));
Double.parseDouble(_b.GetString("REP_CANT"));
Double.parseDouble(_a2.GetString("REP_CANT"));
 };
// The amount returned for the original client and product becomes the item's cantidad field.
_cantidad_por_aceptar = _subs._traecantidadrechazada(ba,_a2.GetString("REP_CLI_ORIG"),_a2.GetString("REP_PRODID"));
// These rows always get promo "1" and REP_CLI_ORIG as the original client; their background is
// whatever _colorvendido last held, which is the last history row's colour, or 0 when there were
// no history rows.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_a2.GetString("REP_PRONOMBRE"),subs._traeprecio(ba,_a2.GetString("REP_PRODID"),subs._traealmacen(ba)),(int) (Double.parseDouble(_a2.GetString("REP_CANT"))),_cantidad_por_aceptar,_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (50)),_bmp,_a2.GetString("REP_PRODID"),_colorvendido,_colortxt,BA.NumberToString(1),_a2.GetString("REP_CLI_ORIG")).getObject()),_a2.GetString("REP_PRONOMBRE"));
}
}
;
_b.Close();
_a2.Close();
 };
// Skips the SUM when no rows exist, so a null sum is never parsed.
if ((_existe).equals(BA.NumberToString(0)) == false) { 
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select SUM(HVD_CANT) AS PC_NOART, SUM(HVD_COSTO_TOT) AS PC_MONTO from HIST_VENTAS where HVD_CLIENTE in (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 ")));
_c.setPosition((int) (0));
_l_cant.setText(BA.ObjectToCharSequence(_c.GetString("PC_NOART")));
_l_total.setText(BA.ObjectToCharSequence(__c.Round2(Double.parseDouble(_c.GetString("PC_MONTO")),(int) (2))));
 };
// Reuses _existe for the PEDIDO count, overwriting the history count read earlier.
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select count(*) as EXISTE from PEDIDO  WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE");
_c.Close();
_subs._setdivider(ba,_listview1,__c.Colors.LightGray,2);
if ((_existe).equals(BA.NumberToString(0)) == false) { 
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery("select SUM(PE_CANT) AS PE_CANT, SUM(PE_COSTO_TOT) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
// PEDIDO totals are added onto whatever the labels show at this point; labels left empty because
// no history rows exist count as 0.
if ((_l_cant.getText()).equals("")) { 
_l_cant.setText(BA.ObjectToCharSequence(0));};
if ((_l_total.getText()).equals("")) { 
_l_total.setText(BA.ObjectToCharSequence(0));};
// Adds PEDIDO quantity and cost to the current label values, e.g. 4 + 3 = 7.0.
_l_cant.setText(BA.ObjectToCharSequence(Double.valueOf(Double.parseDouble(_l_cant.getText())+Double.parseDouble(_c.GetString("PE_CANT")))));
_l_total.setText(BA.ObjectToCharSequence(__c.Round2(Double.parseDouble(_l_total.getText())+Double.parseDouble(_c.GetString("PE_COSTO_TOT")),(int) (2))));
 };
// These values replace every label value set above in this method.
_totales = _subs._traemoscantymonto(ba,_clv_pedido);
_l_cant.setText(BA.ObjectToCharSequence(_totales.Get((Object)("cantidad"))));
_l_total.setText(BA.ObjectToCharSequence(__c.Round2(BA.ObjectToNumber(_totales.Get((Object)("monto"))),(int) (2))));
return "";
}
/**
 * Starts the close-request coroutine and returns its wrapper; the coroutine shows "Cliente" and
 * completes with False, which tells B4XPages not to close this page.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Small state machine: state 0 runs the body once, and state -1 only completes with null.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(zenvizo.keymon.lat.c_historico parent) {
this.parent = parent;
}
zenvizo.keymon.lat.c_historico parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);
 return;
}
case 0:
// The state is set to -1 before the work, so resuming again cannot repeat the navigation.
this.state = -1;
parent._b4xpages._showpage(ba,"Cliente");
Common.ReturnFromResumableSub(this,false);
return;
            }
        }
    }
}
/**
 * Runs once when the page is created; loading "historico" binds the page's view fields, so the
 * list and labels can be used only after this call.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// The "GPS" event prefix routes location events to _gps_locationchanged through callSub.
_g.Initialize("GPS");
_root.LoadLayout("historico",ba);
_b_borra.setVisible(__c.False);
_titulo.setText(BA.ObjectToCharSequence("Pedido"));
return "";
}
public String  _b_guardar_click() throws Exception{
return "";
}
/**
 * Gives every view, cursor and collection field a fresh wrapper and resets the flags, so each new
 * instance starts with empty state.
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
_reconstruirpedido = __c.False;
_promoaborrar = "";
_b_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmas = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmenos = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Builds one list item. Loading "prodItem" rebinds _p_prods, _l_prodx, _l_pcant and _et_pcant to
 * the new item's views, so each setter below affects only this item. The count buttons and
 * _cuentaprods later parse the returned panel's tags.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _title,String _precio,int _inventario,int _cantidad,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imagen,String _proid,int _colorfondo,int _colortxt,String _promo,String _cliid_orig) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.CSBuilder _sb = null;
String _preciox = "";
_p = _xui.CreatePanel(ba,"");
_sb = new anywheresoftware.b4a.objects.CSBuilder();
_sb.Initialize();
// The panel is sized before the layout loads, so the layout is built at the requested width and
// height.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("prodItem",ba);
_p_prods.setColor(_colorfondo);
_l_prodx.setTextColor(_colortxt);
// The price is shown with at most two decimals and grouping, and this same text, without its
// commas, is parsed again below when the tags are built.
_preciox = ""+__c.SmartStringFormatter("1.2",_precio);
_l_prodx.setText(BA.ObjectToCharSequence(_title+""+__c.CRLF+"Cant: "+BA.NumberToString(_cantidad)+"   $"+_preciox));
// A promotion row whose formatted price is exactly "0" gets its text redrawn in dark red.
if ((_promo).equals("1") == false && (_preciox).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence((_sb.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_title+""+__c.CRLF+"Cant: "+BA.NumberToString(_cantidad)+"   $"+_preciox)).PopAll().getObject())));
 };
// Readable multi-line summary of id, title, price and inventario, separate from the pipe-separated
// tags below.
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",_proid)+__c.SmartStringFormatter("",__c.CRLF)+__c.SmartStringFormatter("",_title)+__c.SmartStringFormatter("",__c.CRLF)+"Precio: $"+__c.SmartStringFormatter("1.2",_preciox.replace(",",""))+__c.SmartStringFormatter("",__c.CRLF)+"Inv: "+__c.SmartStringFormatter("",_inventario)+" pzs"));
// tag fields: price|inventario|proid|promo|cantidad|original client
_l_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_preciox.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inventario)+"|"+_proid+"|"+_promo+"|"+BA.NumberToString(_cantidad)+"|"+_cliid_orig));
_et_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_preciox.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inventario)+"|"+_proid+"|"+_promo+"|"+BA.NumberToString(_cantidad)+"|"+_cliid_orig));
// The panel carries the same pipe-separated tag, which _p_prods_click logs.
_p_prods.setTag(_l_pcant.getTag());
// The label shows inventario, not cantidad, and is placed in front of the edit field.
_l_pcant.setText(BA.ObjectToCharSequence(_inventario));
_l_pcant.BringToFront();
_et_pcant.SendToBack();
// Returns the panel's underlying view group so it can be added to _clv_pedido.
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup) _p.getObject());
}
/**
 * Runs in one of two modes chosen by _reconstruirpedido, then recomputes both labels. Without a
 * rebuild it scans every list row, writes its count back to HIST_VENTAS, creates REPARTO rows when
 * the product has none, and records rows with a positive count in _prodsmap. With a rebuild it
 * re-adds the rows from _prodsmap. The _cliid parameter is not read.
 */
public String  _cuentaprods(String _cliid) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _item_panel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _item_prodpanel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _item_custompanel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc = null;
anywheresoftware.b4a.objects.collections.List _et = null;
String _productoid = "";
String _clid = "";
String _nombre_prod = "";
int _cli_orig = 0;
String _fecha_reparto = "";
String _cantidad_aceptada = "";
int _cantidad_no_aceptada = 0;
String _costo_txt = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _hayrechazo = null;
anywheresoftware.b4a.objects.collections.Map _vals = null;
anywheresoftware.b4a.objects.collections.Map _elmap = null;
String _k = "";
int _colorrenglon = 0;
String _promo = "";
String _preciox = "";
String _query = "";
String _cantidad = "";
String _costo = "";
String _monto = "";
String _cant = "";
String _cantidad_rep = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _precioprod = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _pedido = null;
__c.LogImpl("252822018","*******************************************************",0);
// This block does not change the flag, so one call never runs both the scan and the rebuild.
if (__c.Not(_reconstruirpedido)) { 
__c.LogImpl("252822021","***********  CUENTAPRODS - NO RECONSTRUIR",0);
// _prodsmap is emptied before the scan, so it ends up holding only the rows seen in this pass.
_prodsmap.Initialize();
{
final int step42 = 1;
final int limit42 = (int) (_clv_pedido._getsize()-1);
for (_i = (int) (0); (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = ((int)(0 + _i + step42))) {
_item_panel = _clv_pedido._getpanel(_i);
_item_custompanel = _item_panel.GetView((int) (0));
_item_prodpanel = _item_custompanel.GetView((int) (2));
_lc = _item_prodpanel.GetView((int) (3));
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
__c.LogImpl("252822030","-------------------------------------",0);
__c.LogImpl("252822031","ET: "+__c.SmartStringFormatter("",_et.getObject()),0);
_productoid = BA.ObjectToString(_et.Get((int) (2)));
Double.parseDouble(_lc.getText());
BA.ObjectToNumber(_et.Get((int) (1)));
_clid = _subs._traecliente(ba);
_nombre_prod = _subs._traenombre(ba,_productoid);
_cli_orig = (int) (BA.ObjectToNumber(_et.Get((int) (5))));
_fecha_reparto = _subs._traefechareparto(ba);
// Caps the count at the maximum from _traemaxcantidad; with a maximum of 5, a label showing 7 is
// reset to "5".
_cantidad_aceptada = BA.NumberToString(_subs._traemaxcantidad(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2)))));
if (Double.parseDouble(_lc.getText())>Double.parseDouble(_cantidad_aceptada)) { 
_lc.setText(BA.ObjectToCharSequence(_cantidad_aceptada));
 };
// Not accepted = field 4 minus the current count, truncated to an int; a cantidad of 3 and a count
// of 1 give 2.
_cantidad_no_aceptada = (int) (BA.ObjectToNumber(_et.Get((int) (4)))-Double.parseDouble(_lc.getText()));
__c.LogImpl("252822046",__c.SmartStringFormatter("",_subs._traecantidadrechazada(ba,BA.NumberToString(_cli_orig),_productoid))+", "+__c.SmartStringFormatter("",_subs._traecantidadvendida(ba,BA.NumberToString(_cli_orig),_productoid)),0);
__c.LogImpl("252822049","cantRechazada = "+__c.SmartStringFormatter("",_cantidad_no_aceptada),__c.Colors.Magenta);
// The cost stays "0" when no price is found; otherwise it is the unit price for the store from
// _traealmacen times the units not accepted.
_costo_txt = BA.NumberToString(0);
if (_subs._traeprecio(ba,_productoid,BA.NumberToString(1))!= null) { 
_costo_txt = BA.NumberToString(Double.parseDouble(_subs._traeprecio(ba,_productoid,_subs._traealmacen(ba)))*_cantidad_no_aceptada);
 };
// Sets the count and partial flag on every history row of this product for the account.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = ? WHERE HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",__c.ArrayToList(new String[]{_lc.getText(),_productoid}));
_hayrechazo = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_hayrechazo.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("select count(REP_CLIENTE) as hayRechazo from REPARTO where rep_prodid = ? and REP_CLIENTE in (Select CUENTA from cuentaa)",new String[]{__c.SmartStringFormatter("",_productoid)})));
_hayrechazo.setPosition((int) (0));
// Only when the product has no REPARTO row yet, two rows are inserted: a rejected one with
// quantity 0 and the cost, and a non-rejected one with the units not accepted and cost 0.
if ((_hayrechazo.GetString("hayRechazo")).equals(BA.NumberToString(0))) { 
__c.LogImpl("252822061","INSERTAMOS EN REPARTO",0);
_starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,1,?,?,?) ",__c.ArrayToList(new String[]{_clid,_nombre_prod,BA.NumberToString(0),_costo_txt,_fecha_reparto,_productoid,_costo_txt,_clid}));
_starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,0,?,?,?) ",__c.ArrayToList(new String[]{_clid,_nombre_prod,BA.NumberToString(_cantidad_no_aceptada),BA.NumberToString(0),_fecha_reparto,_productoid,_costo_txt,_clid}));
 }else {
if (_cli_orig!=Double.parseDouble("0")) { 
__c.LogImpl("252822068","Actualizamos REP_CANT RECHAZO = "+__c.SmartStringFormatter("",_cantidad_no_aceptada),0);
 };
 };
// Only positive counts enter _prodsmap, keyed by product id, so a later row for the same id
// replaces an earlier one.
if (Double.parseDouble(_lc.getText())>0) { 
_vals = __c.createMap(new Object[] {(Object)("cant"),(Object)(_lc.getText()),(Object)("cant2"),_et.Get((int) (4)),(Object)("precio"),_et.Get((int) (0)),(Object)("promo"),_et.Get((int) (3)),(Object)("nombre"),(Object)(_subs._traenombre(ba,BA.ObjectToString(_et.Get((int) (2))))),(Object)("cli_orig"),_et.Get((int) (5))});
_prodsmap.Put((Object)(_et.Get((int) (2))),_vals.getObject());
 };
__c.LogImpl("252822081","-------------------------------------",0);
 }
};
 };
// Rebuilds the list from _prodsmap after a promotion has been broken.
if (_reconstruirpedido) { 
__c.LogImpl("252822087","***********  CUENTAPRODS - SI RECONSTRUIR",0);
_clv_pedido._clear();
__c.LogImpl("252822090","Usamos PRODSMAP",0);
{
final anywheresoftware.b4a.BA.IterableList group93 = _prodsmap.Keys();
final int groupLen93 = group93.getSize()
;int index93 = 0;
;
for (; index93 < groupLen93;index93++){
_k = BA.ObjectToString(group93.Get(index93));
_elmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _prodsmap.Get((Object)(_k)));
__c.LogImpl("252822093","PPP: "+_k+"|PromoABorrar="+_promoaborrar+"|"+BA.ObjectToString(_elmap),0);
_colorrenglon = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
_promo = BA.ObjectToString(_elmap.Get((Object)("promo")));
_preciox = BA.ObjectToString(_elmap.Get((Object)("precio")));
__c.LogImpl("252822098","AAA: "+_promo+"|"+_promoaborrar,0);
// Rows of the broken promotion become promo "1", and their price is recomputed as
// _traeprecio(product, "false") times cant.
if ((_promo).equals(_promoaborrar)) { 
_promo = BA.NumberToString(1);
_preciox = BA.NumberToString(Double.parseDouble(_subs._traeprecio(ba,_k,BA.ObjectToString(__c.False)))*BA.ObjectToNumber(_elmap.Get((Object)("cant"))));
// The recomputed cost is written into the SQL text itself, and the rows are matched by product
// name, not id.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_COSTO_TOT = "+__c.SmartStringFormatter("",_preciox)+", HVD_CODPROMO = ? WHERE HVD_PRONOMBRE = ? and HVD_cliente in (Select CUENTA from cuentaa)",__c.ArrayToList(new Object[]{__c.SmartStringFormatter("",_subs._traealmacen(ba)),__c.SmartStringFormatter("",_elmap.Get((Object)("nombre")))}));
__c.LogImpl("252822104","CAMBIAMOS PROMO: "+_promo,__c.Colors.Magenta);
 };
if ((_promo).equals("1") == false) { 
_colorrenglon = __c.Colors.White;
 };
__c.LogImpl("252822110","CLI: "+__c.SmartStringFormatter("",_elmap.Get((Object)("nombre")))+", "+__c.SmartStringFormatter("",_preciox)+", "+__c.SmartStringFormatter("",_elmap.Get((Object)("cant")))+", "+__c.SmartStringFormatter("",_elmap.Get((Object)("cant2"))),0);
// In a rebuilt item, inventario is the saved cant and cantidad is the saved cant2.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(BA.ObjectToString(_elmap.Get((Object)("nombre"))),_preciox,(int) (BA.ObjectToNumber(_elmap.Get((Object)("cant")))),(int) (BA.ObjectToNumber(_elmap.Get((Object)("cant2")))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (50)),_bmp,_k,_colorrenglon,__c.Colors.Black,_promo,BA.ObjectToString(_elmap.Get((Object)("cli_orig")))).getObject()),_elmap.Get((Object)("nombre")));
// The flag is cleared inside the loop, so with an empty _prodsmap the loop body never runs and the
// flag stays set.
_reconstruirpedido = __c.False;
 }
};
// The broken promo code is cleared once the rebuild has run.
_promoaborrar = "";
 };
__c.LogImpl("252822116","Total Prods: "+__c.SmartStringFormatter("",_totalprods)+", Total Compra: $"+__c.SmartStringFormatter("1.2",_totalcompra),0);
__c.LogImpl("252822117","prodsMap="+BA.ObjectToString(_prodsmap),__c.Colors.Green);
__c.LogImpl("252822120",BA.ObjectToString(_prodsmap),__c.Colors.Blue);
// Quantity label = sum of HVD_CANT for the account, rounded.
_query = "SELECT sum(HVD_CANT) as CANTIDAD FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)";
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery(_query)));
_cantidad = BA.NumberToString(0);
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_cantidad = _c.GetString("CANTIDAD");
// With no history rows the sum is null, which counts as 0.
if (_cantidad== null) { 
_cantidad = BA.NumberToString(0);};
_l_cant.setText(BA.ObjectToCharSequence(__c.Round(Double.parseDouble(_cantidad))));
 };
_c.Close();
// Total = for each product id in _prodsmap, catalog price times the HVD_CANT of the first matching
// history row; e.g. prices 10 and 2.5 with counts 3 and 4 give 30 + 10 = 40. A missing history row
// or missing price adds 0.
_costo = BA.NumberToString(0);
_monto = "";
{
final anywheresoftware.b4a.BA.IterableList group151 = _prodsmap.Keys();
final int groupLen151 = group151.getSize()
;int index151 = 0;
;
for (; index151 < groupLen151;index151++){
_k = BA.ObjectToString(group151.Get(index151));
_precioprod = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_precioprod.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT CAT_GP_PRECIO FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{__c.SmartStringFormatter("",_k)})));
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery2("SELECT HVD_CANT FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND HVD_PROID =?",new String[]{__c.SmartStringFormatter("",_k)})));
_cant = BA.NumberToString(0);
_monto = BA.NumberToString(0);
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_cant = _c.GetString("HVD_CANT");
 };
if (_precioprod.getRowCount()>0) { 
_precioprod.setPosition((int) (0));
_monto = BA.NumberToString(Double.parseDouble(_precioprod.GetString("CAT_GP_PRECIO"))*Double.parseDouble(_cant));
 };
_costo = BA.NumberToString(Double.parseDouble(_costo)+Double.parseDouble(_monto));
_precioprod.Close();
 }
};
_l_total.setText(BA.ObjectToCharSequence(__c.Round2(Double.parseDouble(_costo),(int) (2))));
_c.Close();
_query = "select COUNT(*) AS CUANTOS from REPARTO where REP_CLIENTE in (select cuenta from cuentaa) and REP_RECHAZO = '0' and REP_CANT > 0 order by REP_PRONOMBRE";
_c.setObject((android.database.Cursor)(_starter._skmt.ExecQuery(_query)));
// When non-rejected REPARTO rows exist, their summed quantity is added to the history quantity,
// e.g. 7 + 2 gives 9.
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
if (Double.parseDouble(_c.GetString("CUANTOS"))>0) { 
_pedido = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "select SUM(REP_CANT) AS CANTIDAD , SUM(REP_PRECIO) AS PRECIO from REPARTO where REP_CLIENTE in (select cuenta from cuentaa) and REP_RECHAZO = '0' and REP_CANT > 0 order by REP_PRONOMBRE";
_pedido.setObject((android.database.Cursor)(_starter._skmt.ExecQuery(_query)));
if (_pedido.getRowCount()>0) { 
_pedido.setPosition((int) (0));
_cantidad_rep = _pedido.GetString("CANTIDAD");
_l_cant.setText(BA.ObjectToCharSequence(__c.Round(Double.parseDouble(_cantidad)+Double.parseDouble(_cantidad_rep))));
 };
_pedido.Close();
 };
 };
return "";
}
/**
 * Logs the tapped panel's tag, which is the row's pipe-separated field string.
 */
public String  _p_prods_click() throws Exception{
__c.LogImpl("253018625",BA.ObjectToString(((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba))))).getTag()),0);
return "";
}
/**
 * Receives location events through the "GPS" prefix set in _b4xpage_created; it returns without
 * acting.
 */
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
return "";
}
public String  _l_pcant_click() throws Exception{
return "";
}
public String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
return "";
}
public String  _lv2_itemclick(int _position,Object _value) throws Exception{
return "";
}
}
