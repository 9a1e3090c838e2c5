/*
 * Drives a B4XPages screen that reviews one customer's sale. It lists the HIST_VENTAS rows of the
 * accounts in CUENTAA, then the extra PEDIDO lines, as CustomListView items with plus and minus
 * buttons for pieces and for boxes. Every item carries a pipe-separated tag that the click
 * handlers split to learn the product, consecutive and row kind. The handlers write rejected
 * counts, order lines and warehouse stock through the starter module's SQLite connection, then
 * call _b4xpage_appear. That method clears and rebuilds the list and recomputes the amount and
 * piece totals from the database. _b4xpage_created has to run first, because loading its layout
 * binds the views the rebuild and the handlers use.
 */
package zenvizo.keymon.lat;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Extends the B4X class base and acts as a SubDelegator, so the two event names matched in callSub
 * are dispatched directly to their methods.
 */
public class c_detalleventa extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the name-to-method table is built once and shared by every instance; the first
     * innerInitialize call fills it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates the BA context only when none exists yet, so a repeated _initialize keeps the same
     * context. The class globals are still reset on every call, which replaces the list, the
     * cursor field and the other wrappers with new empty ones.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_detalleventa");
            // Only the first instance loads the method table by reflection; later instances hand
            // the stored map to the BA constructor above.
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals sub is invoked through reflection with a null argument;
        // otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", zenvizo.keymon.lat.c_detalleventa.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

	/**
	 * State machine for the page's close request. resume starts at state 0, shows the Cliente page
	 * and completes with False, which B4XPages reads as "do not close", so leaving this page lands
	 * on Cliente.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(zenvizo.keymon.lat.c_detalleventa parent) {
			this.parent = parent;
		}
		zenvizo.keymon.lat.c_detalleventa parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

// The loop lets the switch run again after a state change; both cases return, so a single pass is
// made per resume.
while (true) {
		switch (state) {
			// Reached only if resume is called again after the first pass; it then completes with
			// no value.
			case -1:
{parent.__c.ReturnFromResumableSub(this,null);return;}

case 0:
// The state is moved to -1 before acting, so a second resume ends in the case above instead of
// navigating twice.
this.state = -1;
parent._b4xpages._showpage(ba,"Cliente");
{parent.__c.ReturnFromResumableSub(this,(Object)(parent.__c.False));return;}
}
}
		}
	}
/**
 * Keywords object used here for True and False, colors, dialogs, Sender, bitmaps and logging.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Root view handed to _b4xpage_created; _b4xpage_appear centres the main panel and sizes the list
 * from its width and height.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * GPS object initialized with the GPS event prefix, so its location events reach
 * _gps_locationchanged through callSub.
 */
public anywheresoftware.b4a.gps.GPS _g = null;
public String _clie_id = "";
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
/**
 * Cursor kept as a field: each rebuild closes it after reading the sale rows, and the second
 * branch of _b_prodmas_click reopens it for a PEDIDO lookup.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_regresar = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cant = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_borra = null;
/**
 * Count of rows not yet rejected for the current accounts, stored as text by each rebuild.
 */
public String _existe = "";
/**
 * Answer of the promotion-break dialog, kept as text and compared with the text of
 * DialogResponse.POSITIVE.
 */
public String _result = "";
public String _cuantos = "";
public String _nombre_prod = "";
public String _cuantos_pedido = "";
public anywheresoftware.b4a.objects.LabelWrapper _titulo = null;
public anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
/**
 * Holds one panel per HIST_VENTAS row or PEDIDO line; the handlers map a clicked button back to
 * its item through _getitemfromview.
 */
public b4a.example3.customlistview _clv_pedido = null;
/**
 * The fields from here to _et_pcant, and the box controls below, belong to the prodItem2 item
 * layout; each LoadLayout rebinds them to the item just built, so after a rebuild they point at
 * the last item.
 */
public anywheresoftware.b4a.objects.PanelWrapper _p_prods = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_prodx = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_pcant = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pcant = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
/**
 * Cleared at the start of each plus and minus handler.
 */
public boolean _etcanthasfocus = false;
public int _totalprods = 0;
public int _totalcompra = 0;
/**
 * Map keyed by promotion code; confirming a promotion break in _b_prodmenos_click removes that
 * code from it.
 */
public anywheresoftware.b4a.objects.collections.Map _prodsmap = null;
/**
 * Set together with _promoaborrar when a promotion is broken, recording that it happened and which
 * code was dropped.
 */
public boolean _reconstruirpedido = false;
public String _promoaborrar = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_guardar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmenos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmenosc = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_pcantc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pcantc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_prodmasc = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_botmasmenc = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_botmasmen = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cajas = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_piezas = null;
public b4a.example.dateutils _dateutils = null;
/**
 * References to the app's other modules; this class reads _starter for the SQLite connection,
 * _subs for prices, client, warehouse code and conversions, and _b4xpages for navigation and the
 * title.
 */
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
 * Adds one piece to a row. The cap is the tag's inventario plus cantidad: a sale row with HVD_CANT
 * 10, 4 rejected and 1 moved into PEDIDO shows 6 with cantidad 3, so the count may rise to 9. A
 * click at the cap changes nothing, and rows whose tag marks them as pedido lines are left
 * untouched.
 */
public String  _b_prodmas_click() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p2 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc = null;
anywheresoftware.b4a.objects.collections.List _et = null;
String _maxcant = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3 = null;
_etcanthasfocus = __c.False;
__c.LogImpl("247775747","b_prodMas_Click",__c.Colors.Magenta);
// Finds the item from the clicked button; this needs the handler to run as a view event so that
// Sender returns that button.
_i = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba)));
_p = _clv_pedido._getpanel(_i);
_p2 = _p.GetView((int) (0));
// Fixed child positions of the prodItem2 layout lead to the piece count label whose tag
// _createlistitem filled; reordering that layout breaks this lookup.
_lc = _p2.GetView((int) (2)).GetView((int) (3));
// El tag trae: precio|inventario|id|promo|cantidad|cliente|cliente original|pedido|consecutivo
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
__c.LogImpl("247775756","LC_TEXT:"+_lc.getText()+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
// An empty label is treated as 0 so the parses below do not fail.
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
// Both tag fields are parsed as numbers and the sum is kept as text, which the comparisons below
// parse again.
_maxcant = BA.NumberToString((BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4)))));
__c.LogImpl("247775761","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(Object)(_et.getObject())),__c.Colors.Green);
_cursor3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor3.getRowCount()>0) { 
_cursor3.setPosition((int) (0));
_cursor3.GetString("CAT_DP_CANT_MIN_VENTA");
 };
_cursor3.Close();
// The pedido field is 1 only on PEDIDO lines, and those skip the whole handler.
if ((_et.Get((int) (7))).equals("1") == false) { 
// Producto de la venta original
if ((_et.Get((int) (5))).equals(_et.Get((int) (6)))) { 
if (Double.parseDouble(_lc.getText())+1<=Double.parseDouble(_maxcant)) { 
__c.LogImpl("247775781","NuevaCant = "+__c.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1)),0);
_lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1))));
// Stock drops one piece as it returns to the sale, and the rejected count of this product and
// consecutivo drops one, SQLite reading the quoted '1' as the number 1. Example: HVD_RECHAZOCANT 4
// becomes 3; HVD_RECHAZO is set to 1 even when the count reaches 0.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = HVD_RECHAZOCANT - (1*'"+__c.SmartStringFormatter("","1")+"')  WHERE HVD_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and HVD_cliente in (Select CUENTA from cuentaa)  AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
// Called after both updates and before the rebuild, with the tag's cliente and product id.
_subs._prodventa(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
// Hay que volver a llenar la lista
_b4xpage_appear();
 };
 }else {
// Same cap check as the matching-client branch; a click at the cap does nothing here either.
if (Double.parseDouble(_lc.getText())+1<=Double.parseDouble(_maxcant)) { 
__c.LogImpl("247775798","NuevaCant = "+__c.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1)),0);
_lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1))));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
// Looks for an existing PEDIDO line of this product and consecutivo among the current accounts:
// one is found and raised by a piece, or a new line is inserted.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
if (_c.getRowCount()>0) { 
_cursor3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor3.getRowCount()>0) { 
_cursor3.setPosition((int) (0));
// SQLite evaluates every SET expression on the row's old values, so PE_COSTO_TOT repeats the +1
// instead of reading the new PE_CANT. Example: PE_CANT 3 with CAT_GP_PRECIO 12.5 becomes 4 with
// PE_COSTO_TOT 50.
_starter._skmt.ExecNonQuery("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*'"+__c.SmartStringFormatter("","1")+"'), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*'"+__c.SmartStringFormatter("","1")+"'))*'"+__c.SmartStringFormatter("",(Object)(_cursor3.GetString("CAT_GP_PRECIO")))+"') WHERE PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa)  AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
 };
 }else {
_cursor3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor3.getRowCount()>0) { 
_cursor3.setPosition((int) (0));
// A new line starts at one piece with unit and total cost both at the catalogue price, no boxes
// and PE_BCAJAS 0, so the rebuild draws it with the piece layout; PE_CLIENTEOR takes the tag's
// cliente and PE_CLIENTE comes from _subs._traecliente.
_starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO) VALUES (?,?,?,?,?,?,?,0,0,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_cursor3.GetString("CAT_GP_NOMBRE"),BA.NumberToString(1*Double.parseDouble("1")),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),_cursor3.GetString("CAT_GP_PRECIO"),_cursor3.GetString("CAT_GP_PRECIO"),BA.ObjectToString(_et.Get((int) (8)))}));
 };
 };
_subs._prodventa(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
// Hay que volver a llenar la lista
_b4xpage_appear();
 };
 };
 };
return "";
}
/**
 * Box counterpart of _b_prodmas_click. The label sits one child further in, each click moves a
 * _subs._traeconversion worth of pieces, and the cap is again inventario plus cantidad against the
 * label plus one. It neither calls _subs._prodventa nor touches PEDIDO.
 */
public String  _b_prodmasc_click() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p2 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc = null;
anywheresoftware.b4a.objects.collections.List _et = null;
String _maxcant = "";
_etcanthasfocus = __c.False;
__c.LogImpl("248103427","b_prodMas_Click",__c.Colors.Magenta);
_i = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba)));
_p = _clv_pedido._getpanel(_i);
_p2 = _p.GetView((int) (0));
// Same lookup as the piece handler but under child 3, where the box controls are expected.
_lc = _p2.GetView((int) (3)).GetView((int) (3));
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
__c.LogImpl("248103436","LC_TEXT:"+_lc.getText()+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_maxcant = BA.NumberToString((BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4)))));
__c.LogImpl("248103440",BA.ObjectToString(_et.Get((int) (1))),__c.Colors.Red);
__c.LogImpl("248103441",BA.ObjectToString(_et.Get((int) (4))),__c.Colors.Red);
__c.LogImpl("248103442","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(Object)(_et.getObject())),__c.Colors.Green);
__c.LogImpl("248103444",_maxcant,0);
// Pedido lines are ignored; every other row updates HIST_VENTAS whatever its two client fields
// hold.
if ((_et.Get((int) (7))).equals("1") == false) { 
if (Double.parseDouble(_lc.getText())+1<=Double.parseDouble(_maxcant)) { 
__c.LogImpl("248103451","NuevaCant = "+__c.SmartStringFormatter("",(Object)(Double.parseDouble(_lc.getText())+1)),0);
_lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())+1))));
__c.LogImpl("248103454",_lc.getText(),0);
// One box moves a conversion's worth of pieces from rejected back to sold. For example,
// HVD_RECHAZOCANT 24 with a conversion of 12 becomes 12. The same pieces leave warehouse stock,
// the mirror of the + in _b_prodmenosc_click.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = (cat_gp_almacen - (1 * ?)) where cat_gp_id = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),_et.Get((int) (2))}));
// The conversion is concatenated unquoted into the SQL, so it must be numeric text; IFNULL makes a
// missing rejected count start from 0.
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) -(1 * "+__c.SmartStringFormatter("",_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))))+")  WHERE HVD_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
// Hay que volver a llenar la lista
_b4xpage_appear();
 };
 };
return "";
}
/**
 * Removes one piece, in three cases chosen by the tag. Pedido lines lower or delete their PEDIDO
 * line and return a piece to stock. Sale rows with matching clients add a piece to the rejected
 * count, or, for an intact promotion, offer to break it. Other rows lower a PEDIDO line at
 * catalogue price. A sale row already at 0 or a declined dialog ends without a rebuild.
 */
public String  _b_prodmenos_click() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p2 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc = null;
anywheresoftware.b4a.objects.collections.List _et = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
_etcanthasfocus = __c.False;
__c.LogImpl("247710210","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
__c.LogImpl("247710211","b_prodMenos_Click",__c.Colors.Magenta);
_i = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba)));
_p = _clv_pedido._getpanel(_i);
_p2 = _p.GetView((int) (0));
_lc = _p2.GetView((int) (2)).GetView((int) (3));
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
__c.LogImpl("247710218","LC_TEXT:"+_lc.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
_cursor3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor3.getRowCount()>0) { 
_cursor3.setPosition((int) (0));
_cursor3.GetString("CAT_DP_CANT_MIN_VENTA");
 };
_cursor3.Close();
// Verificamos si es un producto del pedido
if ((_et.Get((int) (7))).equals("1")) { 
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
// The label is lowered and clamped at 0 before the database work; the rebuild that follows redraws
// it from the database.
_lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));};
// For a pedido row, a quantity above 1 is lowered by one and a quantity of exactly "1" deletes the
// row, and the piece goes back to warehouse stock, which Productos lowered when it was added. If no
// row is found, only the label changes.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
// Stock rises one piece whenever a matching PEDIDO line exists, before the line itself is changed.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
// PE_CANT is compared as a number here but as the exact text "1" in the delete branch, so the
// delete needs the stored value to read back as 1.
if (Double.parseDouble(_cursor.GetString("PE_CANT"))>Double.parseDouble("1")) { 
// Only the row count of this catalogue lookup is used: the update below runs only when the product
// is in CAT_GUNAPROD.
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor2.getRowCount()>0) { 
_cursor2.setPosition((int) (0));
// The same old-value rule applies when going down: PE_CANT 4 at 12.5 becomes 3 with PE_COSTO_TOT
// 37.5, at the line's own unit cost PE_COSTOU. This runs only when PE_CANT is above 1, so the row
// never reaches zero here.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT PE_COSTOU FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
// The cursor is reused for the unit cost; a row is there because the same filter matched just
// above.
_cursor.setPosition((int) (0));
_starter._skmt.ExecNonQuery("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*'"+__c.SmartStringFormatter("","1")+"'), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*'"+__c.SmartStringFormatter("","1")+"'))*'"+__c.SmartStringFormatter("",(Object)(_cursor.GetString("PE_COSTOU")))+"') WHERE PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) and CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
 };
 }else {
// Solo si la cantidad es 1 se borra el renglon del pedido
if ((_cursor.GetString("PE_CANT")).equals(BA.NumberToString(1))) {
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor2.getRowCount()>0) { 
_cursor2.setPosition((int) (0));
_starter._skmt.ExecNonQuery("delete from PEDIDO where PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
 };
 };
 };
 };
// Runs for every pedido line, including when no PEDIDO line matched and only the label changed.
_b4xpage_appear();
 }else {
// Matching clients mean a sale row of HIST_VENTAS; the final else treats other rows as PEDIDO
// lines.
if ((_et.Get((int) (5))).equals(_et.Get((int) (6)))) { 
// Verificamos que la cantidad sea mayor a cero
if (Double.parseDouble(_lc.getText())>0) { 
// A promo field that differs from the _subs._traealmacen value marks a promotion row; an equal
// value means a loose product, handled in the last else of this branch.
if ((_et.Get((int) (3))).equals(_subs._traealmacen(ba)) == false) { 
// The flag is read with no row count check, so a HIST_VENTAS row for this product and consecutivo
// must exist.
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' AND HVD_CLIENTE IN (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'"));
_cursor2.setPosition((int) (0));
// Flag 0 means the promotion is intact, so the whole promotion is offered for breaking; any other
// flag means it was already broken and only this one piece is rejected.
if ((_cursor2.GetString("HVD_RECHAZO")).equals("0")) {
__c.LogImpl("247710268","ES PROMO",0);
__c.LogImpl("247710269",BA.ObjectToString(_et.Get((int) (3))),0);
// Msgbox2 waits for the answer; only the positive button breaks the promotion, and any other
// answer leaves data and list as they were.
_result = BA.NumberToString(__c.Msgbox2(BA.ObjectToCharSequence("Si se modifica una promoción, la promoción se rompe y solo quedarán los productos sueltos, ¿seguro que desea continuar?"),BA.ObjectToCharSequence("Modificar Promoción"),"Si","","No",__c.LoadBitmap(__c.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(__c.DialogResponse.POSITIVE))) { 
_prodsmap.Remove((Object)(_et.Get((int) (3))));
__c.LogImpl("247710276",BA.ObjectToString(_et.Get((int) (3))),__c.Colors.Blue);
// The promotion's pieces still sold go back to warehouse stock, as each rejected piece does below;
// this runs before the updates that mark them all rejected.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + IFNULL((select sum(HVD_CANT - IFNULL(HVD_RECHAZOCANT,0)) from HIST_VENTAS where HVD_PROID = cat_gp_id and HVD_CODPROMO = ? and HVD_cliente in (Select CUENTA from cuentaa)),0)",__c.ArrayToList(new Object[]{_et.Get((int) (3))}));
// Marks every row of this promotion code as fully rejected across all consecutivos; the next
// update sets flag 2 on the row whose product id equals the code, which the rebuild leaves out of
// the list. Run the other way round, this broader update would put that row back to 1.
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = HVD_CANT  WHERE "+" HVD_CODPROMO = '"+__c.SmartStringFormatter("",_et.Get((int) (3)))+"' and HVD_CLIENTE in (Select CUENTA from cuentaa)");
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 2,  HVD_RECHAZOCANT = HVD_CANT  WHERE HVD_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (3)))+"' and HVD_CODPROMO = '"+__c.SmartStringFormatter("",_et.Get((int) (3)))+"' and HVD_CLIENTE in (Select CUENTA from cuentaa)");
// The last rebuild already closed its list cursor, so this close does nothing more.
// _b4xpage_appear opens a new one right after.
_c.Close();
__c.LogImpl("247710284",BA.ObjectToString(_prodsmap),__c.Colors.Red);
// Records the break before the rebuild: the flag is raised and the broken promotion's code is
// kept.
_reconstruirpedido = __c.True;
_promoaborrar = BA.ObjectToString(_et.Get((int) (3)));
_b4xpage_appear();
 };
 }else {
// Promotion already broken: its pieces are now rejected one at a time, with the rejected count and
// stock each rising by one.
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));};
__c.LogImpl("247710293","NO ES promo",0);
// Example: a null HVD_RECHAZOCANT becomes 1 through IFNULL; 4 becomes 5.
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) + (1*'"+__c.SmartStringFormatter("","1")+"')  WHERE HVD_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
// Hay que volver a llenar la lista
_b4xpage_appear();
 };
 }else {
// Loose product: besides rejecting a piece, BCAJAS and CANTC are set to 0, so a row sold in boxes
// is from then on listed and totalled as pieces.
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));};
__c.LogImpl("247710302","NO ES promo",0);
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) + (1*'"+__c.SmartStringFormatter("","1")+"'), BCAJAS = 0, CANTC = 0  WHERE HVD_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
_b4xpage_appear();
 };
 };
 }else {
// Rows whose clients differ are handled as PEDIDO lines; unlike the pedido case no stock is
// returned here, and the new total uses CAT_GP_PRECIO rather than PE_COSTOU.
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_lc.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_lc.getText())-1))));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));};
__c.LogImpl("247710313","NO ES promo",0);
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
if (Double.parseDouble(_cursor.GetString("PE_CANT"))>1) { 
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor2.getRowCount()>0) { 
_cursor2.setPosition((int) (0));
// Example: PE_CANT 5 with CAT_GP_PRECIO 10 becomes 4 with PE_COSTO_TOT 40.
_starter._skmt.ExecNonQuery("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*'"+__c.SmartStringFormatter("","1")+"'), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*'"+__c.SmartStringFormatter("","1")+"'))*'"+__c.SmartStringFormatter("",(Object)(_cursor2.GetString("CAT_GP_PRECIO")))+"') WHERE PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
 };
 }else {
// Solo si la cantidad es 1 se borra el renglon del pedido
if ((_cursor.GetString("PE_CANT")).equals(BA.NumberToString(1))) {
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
if (_cursor2.getRowCount()>0) { 
_cursor2.setPosition((int) (0));
_starter._skmt.ExecNonQuery("delete from PEDIDO where PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
 };
 };
 };
 };
// Hay que volver a llenar la lista
_b4xpage_appear();
 };
 };
// Logs the tag's precio divided by inventario; with inventario 0 the double division gives an
// infinity or NaN rather than an exception.
__c.LogImpl("247710339","PU: "+BA.NumberToString((float)((BA.ObjectToNumber(_et.Get((int) (0)))/(double)BA.ObjectToNumber(_et.Get((int) (1)))))),0);
return "";
}
/**
 * Removes one box. Pedido lines lower PE_CAJAS and PE_CANT by one box's worth, or delete the line
 * at one box. Sale rows with matching clients add a conversion of pieces to the rejected count and
 * to stock. Other rows get the PEDIDO treatment only while their label is above 0.
 */
public String  _b_prodmenosc_click() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p2 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lc = null;
anywheresoftware.b4a.objects.collections.List _et = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_etcanthasfocus = __c.False;
__c.LogImpl("248168962","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
__c.LogImpl("248168963","b_prodMenos_Click",__c.Colors.Magenta);
_i = _clv_pedido._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba)));
_p = _clv_pedido._getpanel(_i);
_p2 = _p.GetView((int) (0));
_lc = _p2.GetView((int) (3)).GetView((int) (3));
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_lc.getTag())));
__c.LogImpl("248168970","LC_TEXT:"+_lc.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_lc.getTag())+"|ET:"+BA.ObjectToString(_et),0);
__c.LogImpl("248168971",BA.ObjectToString(_et),0);
// Verificamos si es un producto del pedido
if ((_et.Get((int) (7))).equals("1")) { 
// CONSECUTIVO is read back too, and the update and delete below filter on that read value instead
// of the tag's.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT PE_CAJAS, CONSECUTIVO FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
__c.LogImpl("248168975",BA.NumberToString(_cursor.getRowCount()),0);
__c.LogImpl("248168976",BA.ObjectToString(_et.Get((int) (8))),0);
if (_cursor.getRowCount()>0) { 
__c.LogImpl("248168978","AQUI VEMOS SI ACTUALIZAMOS",0);
_cursor.setPosition((int) (0));
if (Double.parseDouble(_cursor.GetString("PE_CAJAS"))>1) { 
// One box less: PE_CANT drops by the conversion and PE_CAJAS by one, and PE_COSTO_TOT becomes the
// old PE_CAJAS minus one times _subs._traeprecioc. Example: PE_CAJAS 3, PE_CANT 36, conversion 12,
// box price 150 gives 2 boxes, 24 pieces and 300; stock is not changed here.
_starter._skmt.ExecNonQuery("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * '"+__c.SmartStringFormatter("",_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))))+"')), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *'"+__c.SmartStringFormatter("",(Object)(_subs._traeprecioc(ba,BA.ObjectToString(_et.Get((int) (2))))))+"'), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_cursor.GetString("CONSECUTIVO"))+"'");
 }else {
// Solo si queda una caja se borra el renglon del pedido
if ((_cursor.GetString("PE_CAJAS")).equals(BA.NumberToString(1))) {
_starter._skmt.ExecNonQuery("delete from PEDIDO where PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_cursor.GetString("CONSECUTIVO"))+"'");
 };
 };
 };
__c.LogImpl("248168986","entre al if o algo asi ",0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
// The decremented value is written as a raw double, without the number pattern the piece handlers
// apply.
_lc.setText(BA.ObjectToCharSequence((Double.parseDouble(_lc.getText())-1)));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));};
// The pedido case rebuilds even when no PEDIDO line matched.
_b4xpage_appear();
 }else {
// Sale rows with matching clients move one box's worth of pieces into the rejected count and back
// to stock; at 0 the click does nothing.
if ((_et.Get((int) (5))).equals(_et.Get((int) (6)))) { 
// Verificamos que la cantidad sea mayor a cero
if (Double.parseDouble(_lc.getText())>0) { 
__c.LogImpl("248168998","entre al if o algo asi ",0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_lc.setText(BA.ObjectToCharSequence((Double.parseDouble(_lc.getText())-1)));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));};
// Example: with a conversion of 12, HVD_RECHAZOCANT 0 becomes 12 and the stock rises by 12.
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = (IFNULL(HVD_RECHAZOCANT,0) +(1 * "+__c.SmartStringFormatter("",_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))))+"))  WHERE HVD_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = (cat_gp_almacen + (1 * ?)) where cat_gp_id = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),_et.Get((int) (2))}));
// Hay que volver a llenar la lista
_b4xpage_appear();
 }else {
(_lc.getText()).equals(BA.NumberToString(0));
 };
 }else {
// Verificamos que la cantidad sea mayor a cero
if (Double.parseDouble(_lc.getText())>0) { 
// Same box update and delete as the pedido case, but filtered on the tag's consecutivo, and only
// after the label check above.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery2("SELECT PE_CAJAS FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) and CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
if (_cursor.getRowCount()>0) { 
__c.LogImpl("248169016","AQUI VEMOS SI ACTUALIZAMOS",0);
_cursor.setPosition((int) (0));
if (Double.parseDouble(_cursor.GetString("PE_CAJAS"))>1) { 
_starter._skmt.ExecNonQuery("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * '"+__c.SmartStringFormatter("",_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))))+"')), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *'"+__c.SmartStringFormatter("",(Object)(_subs._traeprecioc(ba,BA.ObjectToString(_et.Get((int) (2))))))+"'), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
 }else {
// Solo si queda una caja se borra el renglon del pedido
if ((_cursor.GetString("PE_CAJAS")).equals(BA.NumberToString(1))) {
_starter._skmt.ExecNonQuery("delete from PEDIDO where PE_PROID = '"+__c.SmartStringFormatter("",_et.Get((int) (2)))+"' and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_et.Get((int) (8)))+"'");
 };
 };
 };
__c.LogImpl("248169024","entre al if o algo asi ",0);
if ((_lc.getText()).equals("")) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_lc.setText(BA.ObjectToCharSequence((Double.parseDouble(_lc.getText())-1)));
if (Double.parseDouble(_lc.getText())<0) { 
_lc.setText(BA.ObjectToCharSequence(0));};
_b4xpage_appear();
 }else {
(_lc.getText()).equals(BA.NumberToString(0));
 };
 };
 };
// Same unit price log as the piece handler, with the same result for inventario 0.
__c.LogImpl("248169037","PU: "+BA.NumberToString((float)((BA.ObjectToNumber(_et.Get((int) (0)))/(double)BA.ObjectToNumber(_et.Get((int) (1)))))),0);
return "";
}
/**
 * Navigation only; nothing is written.
 */
public String  _b_regresar_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Undoes every rejection for the current accounts, but only while no PEDIDO line names them as
 * original client; otherwise it shows a notice and changes nothing.
 */
public String  _b_revversar_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("SELECT * FROM PEDIDO WHERE PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA)"));
if (_cursor1.getRowCount()==0) { 
// The rejected pieces return to the sale, so they leave the warehouse stock their rejection added.
_starter._skmt.ExecNonQuery("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - IFNULL((select sum(IFNULL(HVD_RECHAZOCANT,0)) from HIST_VENTAS where HVD_PROID = cat_gp_id and HVD_cliente in (Select CUENTA from cuentaa)),0)");
// BCAJAS and CANTC are copied back from their _OR columns, so a boxed row switched to pieces by a
// loose-product rejection returns to boxes.
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 0,  HVD_RECHAZOCANT = 0, BCAJAS = BCAJAS_OR, CANTC = CANTC_OR  WHERE HVD_cliente in (Select CUENTA from cuentaa)");
_b4xpage_appear();
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Hay productos que ya se vendieron, no se puede regresar la venta"),BA.ObjectToCharSequence("Atención"),ba);
 };
return "";
}
/**
 * Rebuilds the whole screen from the database: the sale rows of HIST_VENTAS, then every PEDIDO
 * line of the current accounts, then four amount subtotals and four piece subtotals for l_total
 * and l_cant. The handlers call it after their writes, so the counts shown after a click come from
 * the database, not from the edited labels.
 */
public String  _b4xpage_appear() throws Exception{
int _i = 0;
int _pzas = 0;
int _itemcolor = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c3 = null;
String _total1 = "";
String _total2 = "";
String _total3 = "";
String _total4 = "";
String _total5 = "";
String _total6 = "";
String _total7 = "";
String _total8 = "";
float _preciocaja = 0f;
// Centres the main panel on the root's width before the list is sized.
_subs._centrapanel(ba,_p_principal,_root.getWidth());
_l_cant.setText(BA.ObjectToCharSequence(""));
_l_total.setText(BA.ObjectToCharSequence(""));
// The count is read and the cursor closed before _c is reused for the list query.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 "));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE");
_c.Close();
// Leaves out rows flagged 2, which a promotion break sets on the promotion's own row, and rows
// with no pieces; promotion codes sort descending, so each promotion's rows stay together.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select hvd_num_registro,CONSECUTIVO, HVD_CLIENTE, HVD_PRONOMBRE, HVD_PROID, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO, BCAJAS, CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_rechazo <> 2 and hvd_cant > 0 order by HVD_CODPROMO desc, HVD_PRONOMBRE asc"));
_listview1.Clear();
_clv_pedido._clear();
_subs._setdivider(ba,_listview1,__c.Colors.LightGray,2);
// Puts the list 60 dip below the top, 50 pixels narrower than the root and at 62 percent of its
// height, then lays it out for that size.
_clv_pedido._getbase().SetLayoutAnimated((int) (100),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (60)),(int) (_root.getWidth()-50),(int) (_root.getHeight()*0.62));
_clv_pedido._base_resize(_clv_pedido._getbase().getWidth(),_clv_pedido._getbase().getHeight());
// Productos de la venta original
if (_c.getRowCount()>0) { 
{
final int step68 = 1;
final int limit68 = (int) (_c.getRowCount()-1);
_i = 0 ;
for (;_i <= limit68 ;_i = _i + step68 ) {
_c.setPosition(_i);
// Pieces of this product and consecutivo already moved into PEDIDO lines whose original client is
// in CUENTAA; stays 0 when there is no such line.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("SELECT IFNULL(PE_CANT,0) AS PE_CANT FROM PEDIDO WHERE PE_PROID = '"+__c.SmartStringFormatter("",_c.GetString("HVD_PROID"))+"' AND PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = '"+__c.SmartStringFormatter("",_c.GetString("CONSECUTIVO"))+"'"));
_pzas = (int) (0);
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_pzas = (int)(Double.parseDouble(_c2.GetString("PE_CANT")));
 };
_c2.Close();
// Producto suelto
if ((_c.GetString("BCAJAS")).equals("0")) { 
// Rows whose rejected count equals the sold count, compared as text, are left out.
if ((_c.GetString("HVD_CANT")).equals(_c.GetString("HVD_RECHAZOCANT")) == false) { 
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = '"+__c.SmartStringFormatter("",_c.GetString("HVD_PROID"))+"' and HVD_NUM_REGISTRO = '"+__c.SmartStringFormatter("",_c.GetString("HVD_NUM_REGISTRO"))+"'"));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
Double.parseDouble(_c2.GetString("HVD_CANT"));
 };
_c2.Close();
_listview1.getTwoLinesLayout().Label.setTextSize((float) (12));
_listview1.getTwoLinesLayout().Label.setTextColor(__c.Colors.Black);
_listview1.getTwoLinesLayout().SecondLabel.setTextSize((float) (12));
_listview1.getTwoLinesLayout().SecondLabel.setTextColor(__c.Colors.Black);
// Loose products get the light blue; rows of a promotion are painted white.
_itemcolor = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
_itemcolor = __c.Colors.White;
 };
// Price comes from _subs._traeprecio2. The label shows HVD_CANT minus rejected, and the tag's
// cantidad is rejected minus pzas: HVD_CANT 12, 5 rejected, pzas 2 gives label 7 and cantidad 3.
// Both client fields come from _subs._traecliente and the pedido field is 0.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_createlistitem(_c.GetString("HVD_PRONOMBRE"),_subs._traeprecio2(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO"),_c.GetString("CONSECUTIVO")),(int)(Double.parseDouble(_c.GetString("HVD_CANT"))-Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))),(int)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))-_pzas),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_itemcolor,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_subs._traecliente(ba),_subs._traecliente(ba),BA.NumberToString(0),(int)(Double.parseDouble(_c.GetString("CONSECUTIVO")))).getObject()),_i);
 };
 }else 
{ // Producto por cajas
if ((_c.GetString("BCAJAS")).equals("1")) {
if ((_c.GetString("HVD_CANT")).equals(_c.GetString("HVD_RECHAZOCANT")) == false) { 
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = '"+__c.SmartStringFormatter("",_c.GetString("HVD_PROID"))+"' and HVD_NUM_REGISTRO = '"+__c.SmartStringFormatter("",_c.GetString("HVD_NUM_REGISTRO"))+"'"));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
Double.parseDouble(_c2.GetString("HVD_CANT"));
 };
_c2.Close();
_listview1.getTwoLinesLayout().Label.setTextSize((float) (12));
_listview1.getTwoLinesLayout().Label.setTextColor(__c.Colors.Black);
_listview1.getTwoLinesLayout().SecondLabel.setTextSize((float) (12));
_listview1.getTwoLinesLayout().SecondLabel.setTextColor(__c.Colors.Black);
_itemcolor = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
_itemcolor = __c.Colors.White;
 };
// The price shown is HVD_COSTO_TOT over CANTC, one box's price: 450 over 3 boxes shows 150. The
// tag's cantidad is the whole rejected count with no pzas taken off, and the item uses the piece
// layout.
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_createlistitem(_c.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c.GetString("CANTC"))),(int)(Double.parseDouble(_c.GetString("HVD_CANT"))-Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))),(int)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_itemcolor,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_subs._traecliente(ba),_subs._traecliente(ba),BA.NumberToString(0),(int)(Double.parseDouble(_c.GetString("CONSECUTIVO")))).getObject()),_i);
 };
 };
 }
 }
}
;
 };
_c.Close();
// Productos agregados al pedido
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("Select * from PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
// PEDIDO lines follow the sale rows in one red; lines with PE_BCAJAS 1 get the box layout, the
// rest the piece layout. Their tags carry pedido 1, cantidad 0, the _subs._traealmacen value as
// promo and PE_CLIENTEOR as original client.
if (_c3.getRowCount()>0) { 
{
final int step126 = 1;
final int limit126 = (int) (_c3.getRowCount()-1);
// The index restarts at 0, so these item values repeat those of the sale rows; the handlers locate
// items through their views, not through these values.
_i = 0 ;
for (;_i <= limit126 ;_i = _i + step126 ) {
_c3.setPosition(_i);
if ((_c3.GetString("PE_BCAJAS")).equals("1")) { 
_itemcolor = __c.Colors.RGB((int) (221),(int) (132),(int) (132));
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_createlistitem2(_c3.GetString("PE_PRONOMBRE"),_c3.GetString("PE_COSTOU"),(int)(Double.parseDouble(_c3.GetString("PE_CANT"))),0,_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c3.GetString("PE_PROID"),_itemcolor,__c.Colors.Black,_subs._traealmacen(ba),_subs._traecliente(ba),_c3.GetString("PE_CLIENTEOR"),BA.NumberToString(1),(int)(Double.parseDouble(_c3.GetString("CONSECUTIVO")))).getObject()),_i);
__c.LogImpl("247186027","#####################"+_c3.GetString("PE_PRONOMBRE")+","+_c3.GetString("PE_CANT"),0);
 }else {
_itemcolor = __c.Colors.RGB((int) (221),(int) (132),(int) (132));
__c.LogImpl("247186032","#####################"+_c3.GetString("PE_PRONOMBRE")+","+_c3.GetString("PE_CANT"),0);
_clv_pedido._add((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_createlistitem(_c3.GetString("PE_PRONOMBRE"),_c3.GetString("PE_COSTOU"),(int)(Double.parseDouble(_c3.GetString("PE_CANT"))),0,_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c3.GetString("PE_PROID"),_itemcolor,__c.Colors.Black,_subs._traealmacen(ba),_subs._traecliente(ba),_c3.GetString("PE_CLIENTEOR"),BA.NumberToString(1),(int)(Double.parseDouble(_c3.GetString("CONSECUTIVO")))).getObject()),_i);
 };
 }
}
;
 };
// Totales: los impares son importes y los pares son piezas
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select HVD_PROID, HVD_CANT,HVD_COSTO_TOT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT from HIST_VENTAS where BCAJAS = 0 and HVD_CODPROMO ='"+__c.SmartStringFormatter("",_subs._traealmacen(ba))+"' and HVD_CLIENTE in (select cuenta from cuentaa)"));
_total1 = BA.NumberToString(0);
_total2 = BA.NumberToString(0);
if (_c2.getRowCount()>0) { 
{
final int step154 = 1;
final int limit154 = (int) (_c2.getRowCount()-1);
_i = 0 ;
for (;_i <= limit154 ;_i = _i + step154 ) {
_c2.setPosition(_i);
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("SELECT IFNULL(PE_CANT,0) AS PE_CANT FROM PEDIDO WHERE PE_PROID = '"+__c.SmartStringFormatter("",_c2.GetString("HVD_PROID"))+"' AND PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA)"));
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
Double.parseDouble(_c3.GetString("PE_CANT"));
__c.LogImpl("247186051",_c3.GetString("PE_CANT"),0);
 };
_total2 = BA.NumberToString(Double.parseDouble(_total2)+(Double.parseDouble(_c2.GetString("HVD_CANT"))-Double.parseDouble(_c2.GetString("HVD_RECHAZOCANT"))));
// A row with HVD_CANT 0 divides by zero in double arithmetic, giving NaN or an infinity rather
// than an exception.
_total1 = BA.NumberToString(Double.parseDouble(_total1)+(Double.parseDouble(_c2.GetString("HVD_CANT"))-Double.parseDouble(_c2.GetString("HVD_RECHAZOCANT")))*(Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("HVD_CANT"))));
 }
};
 };
// Box rows of any promotion code add boxes left times the box price, and their sold pieces.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 1"));
_total3 = BA.NumberToString(0);
_total4 = BA.NumberToString(0);
if (_c2.getRowCount()>0) { 
{
final int step183 = 1;
final int limit183 = (int) (_c2.getRowCount()-1);
_i = 0 ;
for (;_i <= limit183 ;_i = _i + step183 ) {
_c2.setPosition(_i);
// The box price is rounded to two decimals with grouping off, so the text parses back: 450 over 3
// boxes gives 150.
_preciocaja = (float) (Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c2.GetString("CANTC")),(int) (0),(int) (2),(int) (2),__c.False)));
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = '"+__c.SmartStringFormatter("",_c2.GetString("HVD_PROID"))+"'"));
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
// Division binds first, so rejected pieces are turned into boxes before they are taken from CANTC:
// CANTC 3, 12 rejected, CONVERSION 12 and box price 150 give 2 boxes and 300. A product missing
// from CAT_GUNAPROD adds nothing to either total.
_total3 = BA.NumberToString(Double.parseDouble(_total3)+((Double.parseDouble(_c2.GetString("CANTC"))-Double.parseDouble(_c2.GetString("HVD_RECHAZOCANT"))/(double)Double.parseDouble(_c3.GetString("CONVERSION")))*_preciocaja));
_total4 = BA.NumberToString(Double.parseDouble(_total4)+(Double.parseDouble(_c2.GetString("HVD_CANT"))-Double.parseDouble(_c2.GetString("HVD_RECHAZOCANT"))));
 };
 }
};
 };
// Promotion rows sold by piece, skipping the row whose product id equals the promotion code. An
// intact row adds its own HVD_COSTO_TOT and HVD_CANT; after a rejection the pieces left are valued
// at CAT_GP_PRECIO.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 0 and HVD_CODPROMO <> '"+__c.SmartStringFormatter("",_subs._traealmacen(ba))+"'"));
_total5 = BA.NumberToString(0);
_total6 = BA.NumberToString(0);
if (_c2.getRowCount()>0) { 
{
final int step201 = 1;
final int limit201 = (int) (_c2.getRowCount()-1);
_i = 0 ;
for (;_i <= limit201 ;_i = _i + step201 ) {
_c2.setPosition(_i);
if ((_c2.GetString("HVD_PROID")).equals(_c2.GetString("HVD_CODPROMO")) == false) { 
if ((_c2.GetString("HVD_RECHAZO")).equals(BA.NumberToString(0))) { 
_total5 = BA.NumberToString(Double.parseDouble(_total5)+Double.parseDouble(_c2.GetString("HVD_COSTO_TOT")));
_total6 = BA.NumberToString(Double.parseDouble(_total6)+Double.parseDouble(_c2.GetString("HVD_CANT")));
 }else {
_c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = '"+__c.SmartStringFormatter("",_c2.GetString("HVD_PROID"))+"'"));
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
// Example: 5 pieces with 2 rejected at a catalogue price of 20 add 60 and 3 pieces.
_total5 = BA.NumberToString(Double.parseDouble(_total5)+((Double.parseDouble(_c2.GetString("HVD_CANT"))-Double.parseDouble(_c2.GetString("HVD_RECHAZOCANT")))*Double.parseDouble(_c3.GetString("CAT_GP_PRECIO"))));
_total6 = BA.NumberToString(Double.parseDouble(_total6)+(Double.parseDouble(_c2.GetString("HVD_CANT"))-Double.parseDouble(_c2.GetString("HVD_RECHAZOCANT"))));
 };
 }
 };
 }
};
 };
// PEDIDO lines add their stored totals and pieces, with nulls read as 0.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
_total7 = BA.NumberToString(0);
_total8 = BA.NumberToString(0);
if (_c2.getRowCount()>0) { 
{
final int step221 = 1;
final int limit221 = (int) (_c2.getRowCount()-1);
_i = 0 ;
for (;_i <= limit221 ;_i = _i + step221 ) {
_c2.setPosition(_i);
_total8 = BA.NumberToString(Double.parseDouble(_total8)+Double.parseDouble(_c2.GetString("PE_CANT")));
_total7 = BA.NumberToString(Double.parseDouble(_total7)+Double.parseDouble(_c2.GetString("PE_COSTO_TOT")));
 }
};
 };
// Each subtotal is clamped at zero before the sums, so a negative one cannot lower the others.
if (Double.parseDouble(_total1)<0) { 
_total1 = BA.NumberToString(0);};
if (Double.parseDouble(_total3)<0) { 
_total3 = BA.NumberToString(0);};
if (Double.parseDouble(_total5)<0) { 
_total5 = BA.NumberToString(0);};
if (Double.parseDouble(_total7)<0) { 
_total7 = BA.NumberToString(0);};
if (Double.parseDouble(_total2)<0) { 
_total2 = BA.NumberToString(0);};
if (Double.parseDouble(_total4)<0) { 
_total4 = BA.NumberToString(0);};
if (Double.parseDouble(_total6)<0) { 
_total6 = BA.NumberToString(0);};
if (Double.parseDouble(_total8)<0) { 
_total8 = BA.NumberToString(0);};
__c.LogImpl("247186148",_total1+","+_total3+","+_total5+","+_total7,0);
__c.LogImpl("247186149",_total2+","+_total4+","+_total6+","+_total8,0);
if (Double.parseDouble(_total1)+Double.parseDouble(_total3)+Double.parseDouble(_total5)+Double.parseDouble(_total7)<0) { 
_l_total.setText(BA.ObjectToCharSequence(0));
 }else {
// Two decimals with grouping: 1234.5 shows as 1,234.50.
_l_total.setText(BA.ObjectToCharSequence(__c.NumberFormat2((Double.parseDouble(_total1)+Double.parseDouble(_total3)+Double.parseDouble(_total5)+Double.parseDouble(_total7)),(int) (0),(int) (2),(int) (2),__c.True)));
 };
if (Double.parseDouble(_total2)+Double.parseDouble(_total4)+Double.parseDouble(_total6)+Double.parseDouble(_total8)<0) { 
_l_cant.setText(BA.ObjectToCharSequence(0));
 }else {
// Whole pieces with grouping and no decimals.
_l_cant.setText(BA.ObjectToCharSequence(__c.NumberFormat2((Double.parseDouble(_total2)+Double.parseDouble(_total4)+Double.parseDouble(_total6)+Double.parseDouble(_total8)),(int) (0),(int) (0),(int) (0),__c.True)));
 };
return "";
}
/**
 * Returns the ResumableSub after its first pass; that pass has already completed, so the caller
 * gets False at once.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Must run before _b4xpage_appear: it stores the root and loads detalleVenta, which binds the
 * list, labels and panels the rebuild uses.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_b4xpages._settitle(ba,this,"Detalle de venta");
// The GPS prefix sends location events to _gps_locationchanged via callSub; the object is only
// initialized here.
_g.Initialize("GPS");
_root.LoadLayout("detalleVenta",ba);
_b_borra.setVisible(__c.False);
_titulo.setText(BA.ObjectToCharSequence("Pedido"));
return "";
}
/**
 * Gives the view and collection fields new empty wrappers and the rest their defaults;
 * innerInitialize calls it, so each _initialize discards the previous list, map and cursor.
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
_etcanthasfocus = __c.False;
_totalprods = (int) (0);
_totalcompra = (int) (0);
_prodsmap = new anywheresoftware.b4a.objects.collections.Map();
_reconstruirpedido = __c.False;
_promoaborrar = "";
_b_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmas = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmenos = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_prodmenosc = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_pcantc = new anywheresoftware.b4a.objects.LabelWrapper();
_et_pcantc = new anywheresoftware.b4a.objects.EditTextWrapper();
_b_prodmasc = new anywheresoftware.b4a.objects.ButtonWrapper();
_p_botmasmenc = new anywheresoftware.b4a.objects.PanelWrapper();
_p_botmasmen = new anywheresoftware.b4a.objects.PanelWrapper();
_l_cajas = new anywheresoftware.b4a.objects.LabelWrapper();
_l_piezas = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Builds one item panel with the piece layout. LoadLayout binds _p_prods, _l_prodx, _l_pcant and
 * the other prodItem2 fields to this panel's views, so they are styled here before the next item
 * rebinds them. The text line shows cantidad, while the count label shows inventario; the box
 * controls and their caption are hidden.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _nombre,String _precio,int _inventario,int _cantidad,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imagen,String _idprod,int _color,int _textcolor,String _promo,String _cliente,String _clienteor,String _pedido,int _consecutivo) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
String _precio2 = "";
_p = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"");
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("prodItem2",ba);
_p_prods.setColor(_color);
_l_prodx.setTextColor(_textcolor);
// Commas are removed before each parse below, as the formatted price may carry grouping
// separators: 1,250.5 parses as 1250.5.
_precio2 = ""+__c.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_nombre+"\nCant: "+BA.NumberToString(_cantidad)+"   $"+_precio2));
// Precio en cero fuera de promocion se marca en rojo
if ((_promo).equals("1") == false && (_precio2).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_cs.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_nombre+"\nCant: "+BA.NumberToString(_cantidad)+"   $"+_precio2)).PopAll().getObject()));
 };
// Readable summary on the name label with id, name, price and inventario in pieces; the handlers
// split only the pipe tags.
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_idprod))+__c.SmartStringFormatter("",(Object)("\n"))+__c.SmartStringFormatter("",(Object)(_nombre))+__c.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_precio2.replace(",","")))+__c.SmartStringFormatter("",(Object)("\n"))+"Inv: "+__c.SmartStringFormatter("",(Object)(_inventario))+" pzs"));
// Tag: precio|inventario|id|promo|cantidad|cliente|cliente original|pedido|consecutivo
_l_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inventario)+"|"+_idprod+"|"+_promo+"|"+BA.NumberToString(_cantidad)+"|"+_cliente+"|"+_clienteor+"|"+_pedido+"|"+BA.NumberToString(_consecutivo)));
// The label and the edit text carry the same tag, and the panel copies it, so _p_prods_click logs
// the same data.
_et_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inventario)+"|"+_idprod+"|"+_promo+"|"+BA.NumberToString(_cantidad)+"|"+_cliente+"|"+_clienteor+"|"+_pedido+"|"+BA.NumberToString(_consecutivo)));
_p_prods.setTag(_l_pcant.getTag());
_l_pcant.setText(BA.ObjectToCharSequence(Integer.valueOf(_inventario)));
// The count label is brought over the edit text, which stays behind it.
_l_pcant.BringToFront();
_et_pcant.SendToBack();
_p_botmasmenc.setVisible(__c.False);
_l_cajas.setVisible(__c.False);
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(_p.getObject()));
}
/**
 * Box version of _createlistitem with the same tag and styling; the box count label shows
 * inventario over _subs._traeconversion with no decimals, so 36 pieces with a conversion of 12
 * show 3. The piece buttons and their caption are hidden.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem2(String _nombre,String _precio,int _inventario,int _cantidad,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imagen,String _idprod,int _color,int _textcolor,String _promo,String _cliente,String _clienteor,String _pedido,int _consecutivo) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
String _precio2 = "";
_p = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"");
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("prodItem2",ba);
_p_prods.setColor(_color);
_l_prodx.setTextColor(_textcolor);
_precio2 = ""+__c.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_nombre+"\nCant: "+BA.NumberToString(_cantidad)+"   $"+_precio2));
// Precio en cero fuera de promocion se marca en rojo
if ((_promo).equals("1") == false && (_precio2).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_cs.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_nombre+"\nCant: "+BA.NumberToString(_cantidad)+"   $"+_precio2)).PopAll().getObject()));
 };
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_idprod))+__c.SmartStringFormatter("",(Object)("\n"))+__c.SmartStringFormatter("",(Object)(_nombre))+__c.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_precio2.replace(",","")))+__c.SmartStringFormatter("",(Object)("\n"))+"Inv: "+__c.SmartStringFormatter("",(Object)(_inventario))+" pzs"));
// Tag: precio|inventario|id|promo|cantidad|cliente|cliente original|pedido|consecutivo
_l_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inventario)+"|"+_idprod+"|"+_promo+"|"+BA.NumberToString(_cantidad)+"|"+_cliente+"|"+_clienteor+"|"+_pedido+"|"+BA.NumberToString(_consecutivo)));
_et_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_inventario)+"|"+_idprod+"|"+_promo+"|"+BA.NumberToString(_cantidad)+"|"+_cliente+"|"+_clienteor+"|"+_pedido+"|"+BA.NumberToString(_consecutivo)));
_p_prods.setTag(_l_pcantc.getTag());
// Piezas convertidas a cajas
_l_pcantc.setText(BA.ObjectToCharSequence(__c.NumberFormat2(_inventario/(double)Double.parseDouble(_subs._traeconversion(ba,_idprod)),(int) (0),(int) (0),(int) (0),__c.False)));
_l_pcantc.BringToFront();
_et_pcantc.SendToBack();
_p_botmasmen.setVisible(__c.False);
_l_piezas.setVisible(__c.False);
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(_p.getObject()));
}
/**
 * Must be called before any other method; returns this so the call can be chained.
 */
public Object _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * Logs the pipe tag the item builders copy onto the panel.
 */
public String  _p_prods_click() throws Exception{
__c.LogImpl("248037889",BA.ObjectToString(((anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(__c.Sender(ba)))).getTag()),0);
return "";
}
/**
 * Sets the sender first, so Sender inside the handler returns the view that raised the event. Only
 * page creation and GPS location changes are matched here; any other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Has no body; a click on the save button writes nothing.
 */
public String  _b_guardar_click() throws Exception{
return "";
}
public String  _cuentaprods(String _codigopromo) throws Exception{
return "";
}
/**
 * Receives the location events of the GPS object from _b4xpage_created through callSub and takes
 * no action.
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
