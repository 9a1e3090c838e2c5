/*
 * Main screen of a delivery-route app built on B4XPages: it reads and writes a local SQLite
 * database through starter._skmt, shows the day's counts and amounts on labels, and exchanges data
 * with a remote database through dbrequestmanager. Loading a route goes in steps: the connect
 * button queues a route check, the "ruta" result shows the load button, and a load click wipes
 * local tables and queues download queries whose tags are kept in _reqs. _jobdone then stores each
 * result, clears its tag, sets the _listo flags and calls _b4xpage_appear to recompute the labels
 * once the needed flags are "1". The upload button and a non-liquidated "estatus" result run
 * _envioinfo, which queues the pending local records as remote commands. Many cursor fields are
 * shared between methods, so a method reassigns a cursor before it reads it and closes it once
 * done.
 */
package zenvizo.keymon.lat;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Map from sub name to Method, shared by every instance; the first instance fills it through
     * loadHtSubs, and later instances pass the filled map to their BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds this instance's BA once. When no map is cached yet, the sub names of this class are
     * loaded and stored in htSubs for later instances.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_principal");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is found and run by reflection; otherwise the BA raises the
        // class_globals event. Both paths create the wrapper objects that the handlers below use.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", zenvizo.keymon.lat.c_principal.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    /**
     * Sends named commands and queries to the server; several methods re-initialize it with the
     * main page's server address before queuing, and the results come back through _jobdone.
     */
    public zenvizo.keymon.lat.dbrequestmanager _reqmanager = null;
    public String _conectado = "";
    /**
     * Timer whose tick queues three count queries and then disables itself, so it fires once per
     * enabling.
     */
    public anywheresoftware.b4a.objects.Timer _t1 = null;
    public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
    public anywheresoftware.b4a.phone.Phone _phone = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _trabajar = null;
    /**
     * Shared cursor fields. They are reassigned by many methods for their own queries, so a value
     * left here by one method is not meant to be read by another.
     */
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _b = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _e = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _f = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _f1 = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _f2 = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _f3 = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _f4 = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _lv = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _cargar = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _pendiente = null;
    /**
     * Photo blob of the NOVENTA row being read in _envioinfo; it is replaced on each row of that
     * loop.
     */
    public byte[] _foto1 = null;
    public String _usuario = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _connecta = null;
    /**
     * Set to "1" by the connect button; the "ruta" result then shows the server-connection toast
     * only while it holds "1".
     */
    public String _conn = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _subir = null;
    /**
     * Command object that is re-initialized before each new name and parameter set, so one
     * instance can queue several requests in a row.
     */
    public zenvizo.keymon.lat.dbrequestmanager._dbcommand _cmd = null;
    public int _tope = 0;
    /**
     * Client count taken from the last row of a "count_cli" result.
     */
    public int _count_clie = 0;
    /**
     * Today's date as MM/dd/yyyy, or, inside the load clicks, the raw date of the first NOVENTA
     * row.
     */
    public String _fecha = "";
    public double _drop = 0;
    public double _efectiva = 0;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _l = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_aliquidar = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosc = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_montosalida = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_ctast = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _busca = null;
    /**
     * Client count as text; "0" makes the appear and created handlers show zeroed totals.
     */
    public String _cuantos = "";
    public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosn = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _e_ruta = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_porvisitar = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_mapa = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_ruta = null;
    /**
     * Warehouse id read from CAT_ALMACEN by _b4xpage_appear, "0" when that table is empty; it is
     * copied to the main page and sent as a parameter in most remote commands.
     */
    public String _almacen = "";
    public anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
    /**
     * Completion flags for the download results: _listo1 is set by "kmt_datos", _listo2 by
     * "gunaprod" and "gunaprod3", _listo3 by "hist_datos" and "detallepaq", _listo4 by
     * "gunaprodp". _b4xpage_appear resets them to "0" when no load is running.
     */
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _listo5 = "";
    /**
     * "1" while a load is in progress (set by _b4xpage_created and the load clicks), "0" after a
     * completion check in _jobdone; _b4xpage_appear resets the flags only when it reads "0".
     */
    public String _ejecutando = "";
    /**
     * Answer of the close-of-day dialog, kept as the text of the dialog's result code.
     */
    public String _res = "";
    /**
     * Set to "0" by _b4xpage_appear; the alternate completion test in the "gunaprodp" and
     * "detallepaq" handlers needs it to be "1".
     */
    public String _inve = "";
    /**
     * Local counts compared with the server's counts in the "valida_pedido", "valida_pedidoc" and
     * "valida_noventa" handlers; _cuantos_noventa is filled from the local NOVENTA count.
     */
    public String _cuantos_pedidosc = "";
    public String _cuantos_pedido = "";
    public String _cuantos_noventa = "";
    /**
     * Set to "ok" by a validation handler whose server count equals the local one.
     */
    public String _datos_iguales = "";
    public anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
    /**
     * Cleared before the route query and sent as that query's third parameter.
     */
    public String _imei = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _inv = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_montoe = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_clieprod = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_regresa = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
    /**
     * Status text of the client row being built in _b_clieprod_click, appended to the row's second
     * line.
     */
    public String _estatus = "";
    /**
     * Battery figures returned by batteryutilities; element 0 is passed to the main page.
     */
    public int[] _batterystatus = null;
    public zenvizo.keymon.lat.batteryutilities _bu = null;
    /**
     * Route read from RUTAA in _b4xpage_appear, "0" when the table is empty; copied to the main
     * page.
     */
    public String _ruta_t = "";
    /**
     * Tags of download queries whose results are still awaited. A load click adds a tag per queued
     * query, a handler removes one occurrence when its result arrives, and when the list is empty
     * _jobdone hides the progress dialog.
     */
    public anywheresoftware.b4a.objects.collections.List _reqs = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btn_ubicar_ru = null;
    /**
     * Set to "2" when the load click also downloads the data of the second warehouse.
     */
    public String _cargo = "";
    public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
    public anywheresoftware.b4a.objects.IME _ime = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_tabulador = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_rutasp = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_rechazo = null;
    public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _cp = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_check = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_rechazos = null;
    public anywheresoftware.b4a.objects.PanelWrapper _p_prod = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_regreso = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _lv_prod_prin = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_venta_emp = null;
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
 * Opens the checklist page; the other navigation buttons refuse to act while _b_check is visible.
 */
public String _b_check_click() throws Exception {
b4xpages._showpage(ba, "checklist");
return "";
}

/**
 * The client-and-products button fills a list with one row per visited client,
 * showing item count, amount and delivery status.
 */

public String  _b_clieprod_click() throws Exception{
// A visible checklist button means the checklist is not done yet, so the list is refused with a
// reminder.
if (_b_check.getVisible()) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),BA.ObjectToCharSequence("Atención"),ba);
 }else {
// Hides the main buttons and brings panel1 to the front; _b_regresa_click undoes exactly these
// visibility changes.
_busca.setVisible(Common.False);
_connecta.setVisible(Common.False);
_trabajar.setVisible(Common.False);
_b_clieprod.setVisible(Common.False);
_panel1.setVisible(Common.True);
_panel1.BringToFront();
_btn_ubicar_ru.setVisible(Common.False);
// Clients with a non-zero gestion, in delivery-time order. The loop below maps gestion "2" and "3"
// to a status; a client with another value gets "SIN ESTATUS" and adds no row.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from kmt_info WHERE gestion <> 0 order by HORAENT"));
// light gray divider, 2 px
subs._setdivider(ba,_listview1,Colors.LightGray,(int) (2));
// The TwoLines layout labels are templates shared by the list's rows, so their size and color are
// set once before the rows are added.
_listview1.Clear();
LabelWrapper firstLineLbl = new LabelWrapper();
firstLineLbl = _listview1.getTwoLinesLayout().Label;
firstLineLbl.setTextSize((float) (10));
firstLineLbl.setTextColor(Colors.Black);
LabelWrapper secondLineLbl = new LabelWrapper();
secondLineLbl = _listview1.getTwoLinesLayout().SecondLabel;
secondLineLbl.setTextSize((float) (10));
secondLineLbl.setTextColor(Colors.Black);
if (_c.getRowCount()>0) { 
for (int i = 0; i <= _c.getRowCount()-1; i++) {
_c.setPosition(i);
// The status decides which quantities are counted: delivered rows count what was kept, rejected
// rows count what was sent back.
if ((_c.GetString("gestion")).equals("2")) { 
_estatus = "ENTREGADO";
Common.LogImpl("250724892","entrega",0);
 }else if((_c.GetString("gestion")).equals("3")) { 
Common.LogImpl("250724894","no entrega",0);
_estatus = "RECHAZADO";
 }else {
_estatus = "SIN ESTATUS";
 };
// Only the two known statuses produce a list row; a client whose status stays "SIN ESTATUS" is
// skipped.
if ((_estatus).equals("ENTREGADO")) { 
// Loose items whose promo code is the warehouse code
SQL.CursorWrapper cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CAT_GP_PRECIO from HIST_VENTAS LEFT JOIN CAT_GUNAPROD ON CAT_GP_ID = HVD_PROID where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE = ?", new String[]{Common.SmartStringFormatter("",subs._traealmacen(ba)), Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_prom = BA.NumberToString(0);
String articulos_prom = BA.NumberToString(0);
double costo_prom = 0;
if (cur2.getRowCount()>0) { 
for (int ii = 0; ii <= cur2.getRowCount()-1; ii++) {
cur2.setPosition(ii);
// Net pieces are HVD_CANT minus HVD_RECHAZOCANT; the amount adds those pieces at the row's unit
// cost HVD_COSTO_TOT / HVD_CANT. Example: 10 pieces costing 50 with 2 rejected give a unit cost of
// 5, 8 net pieces and an amount of 40. The totals are kept as text and parsed again on each step.
articulos_prom = BA.NumberToString(Double.parseDouble(articulos_prom)+((Double.parseDouble(cur2.GetString("HVD_CANT"))-Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT")))));
costo_prom = (Double.parseDouble(cur2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur2.GetString("HVD_CANT")));
monto_prom = BA.NumberToString(Double.parseDouble(monto_prom)+((Double.parseDouble(cur2.GetString("HVD_CANT"))-Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT"))))*(costo_prom));
 }
 };
cur2.Close();
// Box sales
SQL.CursorWrapper cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 1", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_bca = BA.NumberToString(0);
String articulos_bca = BA.NumberToString(0);
double costo_bca = 0;
if (cur3.getRowCount()>0) { 
for (int iii = 0; iii <= cur3.getRowCount()-1; iii++) {
cur3.setPosition(iii);
// Box unit cost is HVD_COSTO_TOT divided by the box count CANTC, formatted to two decimals without
// grouping, parsed back and cast to float. Example: 300 for 3 boxes gives 100.
costo_bca = (float) (Double.parseDouble(Common.NumberFormat2((Double.parseDouble(cur3.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur3.GetString("CANTC"))),0,2,2,Common.False)));
SQL.CursorWrapper cur4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{Common.SmartStringFormatter("",cur3.GetString("HVD_PROID"))}));
if (cur4.getRowCount()>0) { 
cur4.setPosition((int) (0));
// Rejected pieces are turned into boxes by dividing by the product's CONVERSION, and the remaining
// boxes are valued at the box cost. Example: 3 boxes at 100 with 12 rejected pieces and CONVERSION
// 12 leave 2 boxes, adding 200; the article count still adds pieces (HVD_CANT minus rejected). A
// product missing from CAT_GUNAPROD adds nothing.
monto_bca = BA.NumberToString(Double.parseDouble(monto_bca)+(((Double.parseDouble(cur3.GetString("CANTC")))-(Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT"))/(double)Double.parseDouble(cur4.GetString("CONVERSION"))))*(costo_bca)));
articulos_bca = BA.NumberToString(Double.parseDouble(articulos_bca)+((Double.parseDouble(cur3.GetString("HVD_CANT"))-Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT")))));
 };
cur4.Close();
 }
 };
cur3.Close();
// Loose items with another promo code
SQL.CursorWrapper cur5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 0 and HVD_CODPROMO <> ?", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO")), Common.SmartStringFormatter("",subs._traealmacen(ba))}));
String monto_venta = BA.NumberToString(0);
String articulos_venta = BA.NumberToString(0);
if (cur5.getRowCount()>0) { 
for (int iv = 0; iv <= cur5.getRowCount()-1; iv++) {
cur5.setPosition(iv);
if (!cur5.GetString("HVD_PROID").equals(cur5.GetString("HVD_CODPROMO"))) { 
// A row whose rejection flag is "0" adds its whole cost and quantity; a flagged row adds its net
// pieces at the catalog price CAT_GP_PRECIO, and adds nothing when the product is not in the
// catalog.
if (cur5.GetString("HVD_RECHAZO").equals(BA.NumberToString(0))) { 
monto_venta = BA.NumberToString(Double.parseDouble(monto_venta)+Double.parseDouble(cur5.GetString("HVD_COSTO_TOT")));
articulos_venta = BA.NumberToString(Double.parseDouble(articulos_venta)+Double.parseDouble(cur5.GetString("HVD_CANT")));
 }else {
SQL.CursorWrapper curPrecio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{Common.SmartStringFormatter("",cur5.GetString("HVD_PROID"))}));
if (curPrecio.getRowCount()>0) { 
curPrecio.setPosition((int) (0));
monto_venta = BA.NumberToString(Double.parseDouble(monto_venta)+(Double.parseDouble(cur5.GetString("HVD_CANT"))-Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT")))*Double.parseDouble(curPrecio.GetString("CAT_GP_PRECIO")));
articulos_venta = BA.NumberToString(Double.parseDouble(articulos_venta)+(Double.parseDouble(cur5.GetString("HVD_CANT"))-Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT"))));
 };
curPrecio.Close();
 };
 };
 }
 };
cur5.Close();
// Orders
SQL.CursorWrapper curPedido = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE = ?", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_pedido = BA.NumberToString(0);
String articulos_pedido = BA.NumberToString(0);
if (curPedido.getRowCount()>0) { 
for (int v = 0; v <= curPedido.getRowCount()-1; v++) {
curPedido.setPosition(v);
articulos_pedido = BA.NumberToString(Double.parseDouble(articulos_pedido)+Double.parseDouble(curPedido.GetString("PE_CANT")));
monto_pedido = BA.NumberToString(Double.parseDouble(monto_pedido)+Double.parseDouble(curPedido.GetString("PE_COSTO_TOT")));
 }
 };
curPedido.Close();
// The row total is the sum of the four sources: promo loose items, boxes, other loose items and
// orders.
String monto_total = BA.NumberToString(Double.parseDouble(monto_prom)+Double.parseDouble(monto_bca)+Double.parseDouble(monto_venta)+Double.parseDouble(monto_pedido));
String articulos_total = BA.NumberToString(Double.parseDouble(articulos_prom)+Double.parseDouble(articulos_bca)+Double.parseDouble(articulos_venta)+Double.parseDouble(articulos_pedido));
// The first line starts with the client code followed by a space, which _listview1_itemclick
// relies on to extract the code; the amount is shown with two decimals and grouping.
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")+" - "+_c.GetString("CAT_CL_NOMBRE")),BA.ObjectToCharSequence("Articulos :"+articulos_total+" Monto :"+Common.NumberFormat2(Double.parseDouble(monto_total),0,2,2,Common.True)+"   "+_estatus));
Common.LogImpl("250724976","si entre2",0);
 }else if((_estatus).equals("RECHAZADO")) { 
// Rejected loose items whose promo code is the warehouse code
SQL.CursorWrapper cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CAT_GP_PRECIO, HVD_COSTO_TOT from HIST_VENTAS LEFT JOIN CAT_GUNAPROD ON CAT_GP_ID = HVD_PROID where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE = ?", new String[]{Common.SmartStringFormatter("",subs._traealmacen(ba)), Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_prom = BA.NumberToString(0);
String articulos_prom = BA.NumberToString(0);
float costo_prom = 0;
if (cur2.getRowCount()>0) { 
for (int ii = 0; ii <= cur2.getRowCount()-1; ii++) {
cur2.setPosition(ii);
// Unit cost rounded to two decimals and kept as float; the rejected pieces are valued at it.
// Example: cost 50 for 10 pieces gives 5.00, so 2 rejected pieces add 10.
costo_prom = (float) (Double.parseDouble(Common.NumberFormat2((Double.parseDouble(cur2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur2.GetString("HVD_CANT"))),0,2,2,Common.False)));
articulos_prom = BA.NumberToString(Double.parseDouble(articulos_prom)+(Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT"))));
monto_prom = BA.NumberToString(Double.parseDouble(monto_prom)+(Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT"))*costo_prom));
 }
 };
cur2.Close();
// Rejected box sales
SQL.CursorWrapper cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 1", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_bca = BA.NumberToString(0);
String articulos_bca = BA.NumberToString(0);
float costo_bca = 0;
if (cur3.getRowCount()>0) { 
for (int iii = 0; iii <= cur3.getRowCount()-1; iii++) {
cur3.setPosition(iii);
// Box cost is computed as in the delivered branch, HVD_COSTO_TOT / CANTC rounded to two decimals.
costo_bca = (float) (Double.parseDouble(Common.NumberFormat2((Double.parseDouble(cur3.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur3.GetString("CANTC"))),0,2,2,Common.False)));
SQL.CursorWrapper cur4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{Common.SmartStringFormatter("",cur3.GetString("HVD_PROID"))}));
if (cur4.getRowCount()>0) { 
cur4.setPosition((int) (0));
// Rejected pieces divided by CONVERSION give the rejected boxes, valued at the box cost. Example:
// 6 pieces with CONVERSION 12 are half a box, so at 100 per box they add 50.
monto_bca = BA.NumberToString(Double.parseDouble(monto_bca)+(((Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT")))/(double)Double.parseDouble(cur4.GetString("CONVERSION")))*(costo_bca)));
articulos_bca = BA.NumberToString(Double.parseDouble(articulos_bca)+((Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT")))));
 };
cur4.Close();
 }
 };
cur3.Close();
// Rejected loose items with another promo code
SQL.CursorWrapper cur5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 0 and HVD_CODPROMO <> ?", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO")), Common.SmartStringFormatter("",subs._traealmacen(ba))}));
String monto_venta = BA.NumberToString(0);
String articulos_venta = BA.NumberToString(0);
if (cur5.getRowCount()>0) { 
for (int iv = 0; iv <= cur5.getRowCount()-1; iv++) {
cur5.setPosition(iv);
if (!cur5.GetString("HVD_PROID").equals(cur5.GetString("HVD_CODPROMO"))) { 
if (cur5.GetString("HVD_RECHAZO").equals(BA.NumberToString(0))) { 
// A row without the rejection flag adds only its rejected quantity at its own unit cost.
monto_venta = BA.NumberToString(Double.parseDouble(monto_venta)+Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT"))*(Double.parseDouble(cur5.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur5.GetString("HVD_CANT"))));
articulos_venta = BA.NumberToString(Double.parseDouble(articulos_venta)+Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT")));
 }else {
SQL.CursorWrapper curPrecio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{Common.SmartStringFormatter("",cur5.GetString("HVD_PROID"))}));
if (curPrecio.getRowCount()>0) { 
curPrecio.setPosition((int) (0));
// Flagged rows value their rejected pieces at the catalog price instead of the row's own unit
// cost.
monto_venta = BA.NumberToString(Double.parseDouble(monto_venta)+Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT"))*Double.parseDouble(curPrecio.GetString("CAT_GP_PRECIO")));
articulos_venta = BA.NumberToString(Double.parseDouble(articulos_venta)+Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT")));
 };
curPrecio.Close();
 };
 };
 }
 };
cur5.Close();
// Orders
SQL.CursorWrapper curPedido = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE = ?", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_pedido = BA.NumberToString(0);
String articulos_pedido = BA.NumberToString(0);
if (curPedido.getRowCount()>0) { 
for (int v = 0; v <= curPedido.getRowCount()-1; v++) {
curPedido.setPosition(v);
articulos_pedido = BA.NumberToString(Double.parseDouble(articulos_pedido)+Double.parseDouble(curPedido.GetString("PE_CANT")));
monto_pedido = BA.NumberToString(Double.parseDouble(monto_pedido)+Double.parseDouble(curPedido.GetString("PE_COSTO_TOT")));
 }
 };
curPedido.Close();
// Totals are summed the same way as in the delivered branch before the row is added.
String monto_total = BA.NumberToString(Double.parseDouble(monto_prom)+Double.parseDouble(monto_bca)+Double.parseDouble(monto_venta)+Double.parseDouble(monto_pedido));
String articulos_total = BA.NumberToString(Double.parseDouble(articulos_prom)+Double.parseDouble(articulos_bca)+Double.parseDouble(articulos_venta)+Double.parseDouble(articulos_pedido));
Common.LogImpl("250725053","si entre",0);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")+" - "+_c.GetString("CAT_CL_NOMBRE")),BA.ObjectToCharSequence("Articulos :"+articulos_total+" Monto :"+Common.NumberFormat2(Double.parseDouble(monto_total),0,2,2,Common.True)+"   "+_estatus));
 };
 }
 };
_c.Close();
 };
return "";
}

// Click handlers of the main screen; the returns button fills the product list
// with rejected quantities that are still in stock.


	public String _b_mapa_click() throws Exception{
		// Opens the maps page without the checklist test used by the other navigation buttons.
		b4xpages._showpage(ba, "mapas");
		return "";
	}
	
	public String _b_rechazos_click() throws Exception{
		int i, j;
		LabelWrapper label;
		String producto;
		String productId;
		String orderedQty;
		String productName;
		String lineBreak;
		String stock;
		SQL.CursorWrapper cursor2;
		
		label = new LabelWrapper();

		// Text size of the single-line template label, which applies to the rows added below.
		_lv_prod_prin.getSingleLineLayout().Label.setTextSize(14);
		
		// The product panel covers the whole root view and the return button sits centered at its
		// bottom. Example: a 720-wide panel and a 200-wide button put the button's left edge at
		// 260.
		_p_prod.setWidth(_root.getWidth());
        _p_prod.setHeight(_root.getHeight());
        _b_regreso.setLeft((int)((_p_prod.getWidth() - _b_regreso.getWidth()) / 2.0));
        _b_regreso.setTop(_p_prod.getHeight() - _b_regreso.getHeight());
		
		_p_prod.setVisible(true);
		_p_prod.BringToFront();
				
		_c = new SQL.CursorWrapper();
		// Rejected quantities summed per product, leaving out rows whose hvd_rechazo is 2 and rows
		// with nothing rejected, sorted by product name.
		_c = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PRONOMBRE, IFNULL(SUM(HVD_RECHAZOCANT), 0) AS HVD_RECHAZOCANT, HVD_PROID from HIST_VENTAS WHERE hvd_rechazo <> 2 and HVD_RECHAZOCANT > 0 GROUP BY HVD_PROID order by HVD_PRONOMBRE asc"));
		label = _lv_prod_prin.getSingleLineLayout().Label;

		label.setTextColor(Colors.Black);
		_lv_prod_prin.Clear();
		
		if (_c.getRowCount() > 0) {
			i = _c.getRowCount() - 1;
			for (j = 0; j <= i; j++) {
				_c.setPosition(j);
				productId = Common.SmartStringFormatter("", _c.GetString("HVD_PROID"));
				cursor2 = new SQL.CursorWrapper();
				// Quantity of this product already re-ordered in PEDIDO, or 0 when nothing
				// matches.
				cursor2 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_PROID = ?", new String[]{productId}));
				orderedQty = BA.NumberToString(0);
				if (cursor2.getRowCount() > 0) {
					cursor2.setPosition(0);
					orderedQty = cursor2.GetString("PE_CANT");
				}
				cursor2.Close();
				
				// A product is listed only while rejected minus re-ordered stays above zero.
				// Example: 10 rejected and 4 re-ordered lists it with 6 in stock; 4 and 4 leave it
				// out. GetInt reads the rejected sum as a whole number.
				if (!((_c.GetInt("HVD_RECHAZOCANT") - Double.parseDouble(orderedQty)) <= 0)) {
					productName = Common.SmartStringFormatter("", _c.GetString("HVD_PRONOMBRE"));
					
					lineBreak = Common.SmartStringFormatter("", "\n");
					
					stock = Common.SmartStringFormatter("", (_c.GetInt("HVD_RECHAZOCANT") - Double.parseDouble(orderedQty)));
					
					// Each row shows the product name and, on the next line, the remaining stock.
					producto = productName + " " + lineBreak + "Inventario: " + stock;

					_lv_prod_prin.AddSingleLine(BA.ObjectToCharSequence(producto));
				}
				
			}
		} else {
			// The placeholder appears only when the query returned no products; if every product
			// was fully re-ordered the list stays empty.
			_lv_prod_prin.AddSingleLine(BA.ObjectToCharSequence("No hay datos disponibles."));
		}
		
		_c.Close();
		
		return "";
	}
	
	/**
	 * Restores the buttons hidden by _b_clieprod_click and hides panel1; the close request calls
	 * it when panel1 is showing.
	 */
	public String _b_regresa_click() throws Exception{
		Common.LogImpl("250790401", "B_REGRESA_Click", 0);
		_busca.setVisible(true);
		_connecta.setVisible(true);
		_trabajar.setVisible(true);
		_b_clieprod.setVisible(true);
		_panel1.setVisible(false);
		_btn_ubicar_ru.setVisible(true);
		return "";
	}
	
	/**
	 * Hides the rejected-products panel opened by _b_rechazos_click.
	 */
	public String _b_regreso_click() throws Exception{
		_p_prod.setVisible(false);
		return "";
	}
	
	/**
	 * Opens the tabulator page, or shows the checklist reminder while the checklist button is
	 * visible.
	 */
	public String _b_tabulador_click() throws Exception{
		if (_b_check.getVisible() == true) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		} else {
			b4xpages._showpage(ba, "tabulador");
		}
		return "";
	}
	
	/**
	 * Replaces the single row of CUENTAA with a fixed account code and opens the client page,
	 * which uses the same table that _listview1_itemclick fills with a chosen account.
	 */
	public String _b_venta_emp_click() throws Exception{
		
		starter._skmt.ExecNonQuery("delete from CUENTAA");
		starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", Common.ArrayToList(new Object[]{"63403"}));
		b4xpages._showpage(ba, "Cliente");
		return "";
	}



public String  _b4xpage_appear() throws Exception{
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM NOVENTA"));
if (_c.getRowCount()>0) { 
// Clients with a NOVENTA record of motive ENTREGA are marked gestion 2.
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 2  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO = 'ENTREGA')");
 };
_c.Close();
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT NV_CLIENTE FROM NOVENTA"));
if (_c.getRowCount()>0) { 
// Clients with a NOVENTA record of any other motive are marked gestion 3; since this update runs
// second, a client with both kinds of record ends with 3.
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 3  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO <> 'ENTREGA')");
 };
_c.Close();
// The checklist button starts hidden; _checachek shows it when CHECADO_CHECK holds "0".
_b_check.setVisible(false);
// Centers the main panel horizontally within the root's width through subs.
subs._centrapanel(ba,_p_principal,_root.getWidth());
// Flags are cleared only when no load is running. When _jobdone calls this method during a load,
// _ejecutando is still "1", so the flags stay set until the handler switches it to "0".
if ((_ejecutando).equals("0")) { 
_listo1 = "0";
_listo2 = "0";
_listo3 = "0";
_listo4 = "0";
_listo5 = "0";
_inve = "0";
_img2.setVisible(false);
 };
// The route label defaults to 0 and takes the stored route when RUTAA has a row.
_l_ruta.setText(BA.ObjectToCharSequence(0));
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select rutaa from rutaa"));
if (_f.getRowCount()>0) { 
_f.setPosition(0);
_l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("RUTAA")));
 };
_f.Close();
// With no route, the routes label shows 0; otherwise it lists the distinct client routes, leaving
// out 1000, separated by commas. Example: routes 5 and 7 give "5, 7".
if ((_l_ruta.getText()).equals(BA.NumberToString(0))) { 
_l_ruta.setText(BA.ObjectToCharSequence(0));
_l_rutasp.setText(BA.ObjectToCharSequence(0));
 }else {
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select distinct CAT_CL_RUTA from kmt_info WHERE CAT_CL_RUTA <> 1000 order by CAT_CL_RUTA"));
_l_rutasp.setText(BA.ObjectToCharSequence(""));
final int limit = _f.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_f.setPosition(i);
if (i==0) { 
_l_rutasp.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
 }else {
_l_rutasp.setText(BA.ObjectToCharSequence(_l_rutasp.getText()+", "+_f.GetString("CAT_CL_RUTA")));
 };
 }
_f.Close();
 };
// The load clicks switch the shared date format to yyyyMMdd, so it is set back to MM/dd/yyyy
// before today's date is formatted.
DateTime.setDateFormat("MM/dd/yyyy");
_fecha = DateTime.Date(DateTime.getNow());
// count(*) returns one row even on an empty table, so _cuantos is "0" exactly when kmt_info has no
// clients.
_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("Select count(*) as CUANTOS from kmt_info"));
_b.setPosition(0);
if (_b.getRowCount()>0) { 
_cuantos = _b.GetString("CUANTOS");
 };
// _d counts clients still unvisited (gestion 0) and _e counts clients of the route, both leaving
// out route 1000; they stay open until the labels read them.
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000"));
_d.setPosition(0);
_b.Close();
_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000"));
_e.setPosition(0);
// Load and upload stay hidden here; the "ruta" result of a connect check decides whether they are
// shown.
_cargar.setVisible(false);
_subir.setVisible(false);
_connecta.setVisible(true);
// Without clients every total label is zero and only the two client counts are read.
if ((_cuantos).equals(BA.NumberToString(0))) { 
_l_aliquidar.setText(BA.ObjectToCharSequence(0));
_l_cuantosc.setText(BA.ObjectToCharSequence(0));
_l_cuantosn.setText(BA.ObjectToCharSequence(0));
_drop = 0;
_l_montosalida.setText(BA.ObjectToCharSequence(0));
_efectiva = 0;
_l_montoe.setText(BA.ObjectToCharSequence(0));
_l_ctast.setText(BA.ObjectToCharSequence(0));
if (_d.getRowCount()>0) { 
_l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
 };
_l_porvisitar.setText(BA.ObjectToCharSequence(0));
if (_e.getRowCount()>0) { 
_l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
 };
_d.Close();
_e.Close();
 }else {
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select sum(hvd_costo_tot) as MONTO_DIA  from hist_ventas where hvd_cliente in (select cat_cl_codigo from kmt_info ) AND HVD_ESTATUS = 1 "));
_f1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select sum(hvd_costo_tot) as MONTO_TOTAL_DIA from hist_ventas2 where hvd_cliente in (select cat_cl_codigo from kmt_info ) AND HVD_RECHAZO = 0"));
_f2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select sum(REP_COSTO_TOT) as MONTO_REC_DIA FROM REPARTO where REP_cliente in (Select cat_cl_codigo from kmt_info)"));
// _b counts distinct clients with a non-ENTREGA motive and _l those with ENTREGA, both leaving out
// one fixed client code; these feed the rejected and delivered client labels.
_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(DISTINCT NV_CLIENTE) as CUANTOS from noventa where nv_motivo <> 'ENTREGA' and NV_CLIENTE <> 63403"));
_l = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(DISTINCT NV_CLIENTE) as CLIENTES_DIA from noventa where nv_motivo = 'ENTREGA' and NV_CLIENTE <> 63403"));
_f2.setPosition(0);
String _monto_rec_dia = BA.NumberToString(0);
if (_f2.GetString("MONTO_REC_DIA")!= null) { 
_monto_rec_dia = _f2.GetString("MONTO_REC_DIA");
 };
_c.setPosition(0);
_b.setPosition(0);
_l.setPosition(0);
_f1.setPosition(0);
_l_aliquidar.setText(BA.ObjectToCharSequence(0));
if (_f1.getRowCount()>0) { 
// This value is replaced further down by delivered plus sold amounts, so only that later value is
// what the user sees.
_l_aliquidar.setText(BA.ObjectToCharSequence(_to_number_vb(_f1.GetString("MONTO_TOTAL_DIA"))));
 };
_l_montoe.setText(BA.ObjectToCharSequence(0));
_l_cuantosc.setText(BA.ObjectToCharSequence(0));
if (_l.getRowCount()>0) { 
_l_cuantosc.setText(BA.ObjectToCharSequence(_l.GetString("CLIENTES_DIA")));
 };
_l_cuantosn.setText(BA.ObjectToCharSequence(0));
if (_b.getRowCount()>0) { 
_l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));
 };
// SUM yields null when no row matches, so the outgoing amount is set only when a value exists,
// rounded to two decimals.
if (_f1.GetString("MONTO_TOTAL_DIA")!= null) { 
_l_montosalida.setText(BA.ObjectToCharSequence(Common.Round2(Double.parseDouble(_f1.GetString("MONTO_TOTAL_DIA")),2)));
 };
_l_ctast.setText(BA.ObjectToCharSequence(0));
if (_d.getRowCount()>0) { 
_l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
 };
_l_porvisitar.setText(BA.ObjectToCharSequence(0));
if (_e.getRowCount()>0) { 
_l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
 };
_c.Close();
_b.Close();
_f1.Close();
_f2.Close();
_l.Close();
_d.Close();
_e.Close();
 };
// Warehouse id, "0" when CAT_ALMACEN is empty; the main page gets the same value.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"));
_c.setPosition(0);
_almacen = "0";
if (_c.getRowCount()>0) { 
_almacen = _c.GetString("ID_ALMACEN");
 };
b4xpages._mainpage(ba)._almacen = _almacen;
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HGDATE, HGLAT, HGLON from HIST_GPS"));
if (_c.getRowCount()>0) { 
final int limit = _c.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_c.setPosition(i);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_gps_actual_REP";
_cmd.Parameters = new Object[]{_c.GetString("hgdate"), _c.GetString("hglat"), _c.GetString("hglon"), _usuario};
 }
 };
// Reads the battery information and passes its first element to the main page.
_bu._initialize(ba);
_batterystatus = _bu._getbatteryinformation();
b4xpages._mainpage(ba)._batt = _batterystatus[0];
// Current user name from usuarioa, later sent with several commands.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
_c.setPosition(0);
_usuario = _c.GetString("USUARIO");
_c.Close();
// Stored route, "0" when none, shared with the main page as its route value.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select RUTAA from RUTAA"));
_c.setPosition(0);
_ruta_t = "0";
if (_c.getRowCount()>0) { 
_ruta_t = _c.GetString("RUTAA");
 };
b4xpages._mainpage(ba)._rutapreventa = _ruta_t;
_c.Close();
// Clears the pending tags. When this method runs from a completion check in _jobdone, the list is
// empty afterward, so the closing block of that same call hides the progress dialog.
_reqs.Initialize();
// Copies the rejected delivery lines into RECHAZOS
SQL.CursorWrapper _cursorrechazos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"1\" and REP_CANT > 0"));
if (_cursorrechazos.getRowCount()>0) { 
// RECHAZOS is cleared only when there are rejected delivery lines to copy; with none, its earlier
// rows stay.
starter._skmt.ExecNonQuery("delete from RECHAZOS");
final int limit = _cursorrechazos.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorrechazos.setPosition(i);
starter._skmt.ExecNonQuery2("insert into RECHAZOS(R_FECHA, R_CLIENTE, R_CLI_ORIG, R_PRODID, R_CANT, R_RECHAZO, R_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '1' and REP_CANT > 0",
Common.ArrayToList(new String[]{Common.SmartStringFormatter("",_cursorrechazos.GetString("REP_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazos.GetString("REP_CLI_ORIG")), Common.SmartStringFormatter("",_cursorrechazos.GetString("REP_PRODID"))}));
 }
 };
_cursorrechazos.Close();
// Copies the delivered lines into VENTAS
SQL.CursorWrapper _cursorventas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"0\" and REP_CANT > 0"));
if (_cursorventas.getRowCount()>0) { 
// VENTAS is cleared and refilled the same way, from the delivered lines of REPARTO.
starter._skmt.ExecNonQuery("delete from VENTAS");
final int limit = _cursorventas.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorventas.setPosition(i);
starter._skmt.ExecNonQuery2("insert into VENTAS(V_FECHA, V_CLIENTE, V_CLI_ORIG, V_PRODID, V_CANT, V_RECHAZO, V_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '0' and REP_CANT > 0",
Common.ArrayToList(new String[]{Common.SmartStringFormatter("",_cursorventas.GetString("REP_CLIENTE")), Common.SmartStringFormatter("",_cursorventas.GetString("REP_CLI_ORIG")), Common.SmartStringFormatter("",_cursorventas.GetString("REP_PRODID"))}));
 }
 };
_cursorventas.Close();
Map _mm = subs._traeentregados(ba);
Map _mr = subs._traerechazados(ba);
Map _mv = subs._traevendidos(ba);
// The to-liquidate label becomes delivered plus sold amounts, read under the "monto" key of the
// maps returned by subs.
_l_aliquidar.setText(BA.ObjectToCharSequence(BA.ObjectToNumber(_mm.Get((Object)("monto")))+BA.ObjectToNumber(_mv.Get((Object)("monto")))));
SQL.CursorWrapper _cursorconsecutivos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT ifnull(HVD_RECHAZOCANT,0), HVD_RECHAZO, CONSECUTIVO FROM HIST_VENTAS"));
if (_cursorconsecutivos.getRowCount()>0) { 
final int limit = _cursorconsecutivos.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorconsecutivos.setPosition(i);
// A history row with no rejected quantity gets its rejection flag set back to '0', so the sums
// below count it as sold.
starter._skmt.ExecNonQuery2("Update HIST_VENTAS set HVD_RECHAZO = '0'  WHERE CONSECUTIVO = ? and (HVD_RECHAZOCANT = 0 OR HVD_RECHAZOCANT IS NULL)",Common.ArrayToList(new String[]{_cursorconsecutivos.GetString("CONSECUTIVO")}));
 }
 };
_cursorconsecutivos.Close();
// Loose rejected amount: unit cost times rejected pieces less the pieces re-ordered in PEDIDO for
// the same client, product and consecutive number. Example: cost 100 for 10 pieces, 4 rejected and
// 1 re-ordered add 30.
SQL.CursorWrapper _cursorrechazo_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' ORDER BY HVD_PROID "));
String _monto_rechazo_s = BA.NumberToString(0);
if (_cursorrechazo_s.getRowCount()>0) { 
final int limit = _cursorrechazo_s.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorrechazo_s.setPosition(i);
SQL.CursorWrapper _cursorrechazo1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
new String[]{Common.SmartStringFormatter("",_cursorrechazo_s.GetString("HVD_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazo_s.GetString("HVD_PROID")), Common.SmartStringFormatter("",_cursorrechazo_s.GetString("CONSECUTIVO"))}));
String _cursorrechazo_pedido;
if (_cursorrechazo1.getRowCount()>0) { 
_cursorrechazo1.setPosition(0);
_cursorrechazo_pedido = _cursorrechazo1.GetString("PE_CANT");
 }else {
_cursorrechazo_pedido = BA.NumberToString(0);
 };
Common.LogImpl("249610999",_cursorrechazo_s.GetString("HVD_RECHAZOCANT")+" - "+_cursorrechazo_pedido,0);
_monto_rechazo_s = BA.NumberToString(Double.parseDouble(_monto_rechazo_s)+((Double.parseDouble(_cursorrechazo_s.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cursorrechazo_s.GetString("HVD_CANT")))*((Double.parseDouble(_cursorrechazo_s.GetString("HVD_RECHAZOCANT"))-Double.parseDouble(_cursorrechazo_pedido)))));
_cursorrechazo1.Close();
 }
 };
// A zero quantity makes the division non-numeric, and the total is then replaced by 0.
if ((_monto_rechazo_s).equals("NaN")) { 
_monto_rechazo_s = BA.NumberToString(0);
 };
Common.LogImpl("249611006",_monto_rechazo_s,Colors.Red);
_cursorrechazo_s.Close();
// Box rejected amount: box cost (HVD_COSTO_TOT / CANTC) times rejected pieces less re-ordered
// pieces, divided by the product's conversion from subs._traeconversion. The running total is
// rounded to two decimals on each step. Example: 300 for 3 boxes, 12 rejected pieces, none
// re-ordered and conversion 12 add 100.
SQL.CursorWrapper _cursorrechazo_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
double _monto_rechazo_c;
if (_cursorrechazo_c.getRowCount()>0) { 
final int limit = _cursorrechazo_c.getRowCount()-1;
_monto_rechazo_c = 0;
for (int i = 0; i <= limit; i++) {
_cursorrechazo_c.setPosition(i);
SQL.CursorWrapper _cursorrechazo1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
new String[]{Common.SmartStringFormatter("",_cursorrechazo_c.GetString("HVD_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazo_c.GetString("HVD_PROID")), Common.SmartStringFormatter("",_cursorrechazo_c.GetString("CONSECUTIVO"))}));
_cursorrechazo1.setPosition(0);
_monto_rechazo_c = (double)(Double.parseDouble(Common.NumberFormat2(_monto_rechazo_c+((Double.parseDouble(_cursorrechazo_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cursorrechazo_c.GetString("CANTC")))*((Double.parseDouble(_cursorrechazo_c.GetString("HVD_RECHAZOCANT"))-Double.parseDouble(_cursorrechazo1.GetString("PE_CANT")))/(double)Double.parseDouble(subs._traeconversion(ba,_cursorrechazo_c.GetString("HVD_PROID"))))),0,2,2,false)));
_cursorrechazo1.Close();
 }
 }else {
_monto_rechazo_c = 0;
 };
if (Double.isNaN(_monto_rechazo_c)) { 
_monto_rechazo_c = 0;
 };
Common.LogImpl("249611028",BA.NumberToString(_monto_rechazo_c),0);
_cursorrechazo_c.Close();
// Same loose rejected amount without subtracting re-orders; the result appears only in the log.
SQL.CursorWrapper _cursorrechazo_s2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' "));
String _monto_rechazo_s2 = BA.NumberToString(0);
if (_cursorrechazo_s2.getRowCount()>0) { 
final int limit = _cursorrechazo_s2.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorrechazo_s2.setPosition(i);
SQL.CursorWrapper _cursorrechazo1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
new String[]{Common.SmartStringFormatter("",_cursorrechazo_s2.GetString("HVD_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazo_s2.GetString("HVD_PROID")), Common.SmartStringFormatter("",_cursorrechazo_s2.GetString("CONSECUTIVO"))}));
_cursorrechazo1.setPosition(0);
_monto_rechazo_s2 = BA.NumberToString(Double.parseDouble(_monto_rechazo_s2)+((Double.parseDouble(_cursorrechazo_s2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cursorrechazo_s2.GetString("HVD_CANT")))*Double.parseDouble(_cursorrechazo_s2.GetString("HVD_RECHAZOCANT"))));
_cursorrechazo1.Close();
 }
 };
if ((_monto_rechazo_s2).equals("NaN")) { 
_monto_rechazo_s2 = BA.NumberToString(0);
 };
_cursorrechazo_s2.Close();
Common.LogImpl("249611052",_monto_rechazo_s2,0);
// Same box rejected amount without subtracting re-orders; this total also appears only in the log.
SQL.CursorWrapper _cursorrechazo_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
String _monto_rechazo_c2 = BA.NumberToString(0);
if (_cursorrechazo_c2.getRowCount()>0) { 
final int limit = _cursorrechazo_c2.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorrechazo_c2.setPosition(i);
SQL.CursorWrapper _cursorrechazo1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
new String[]{Common.SmartStringFormatter("",_cursorrechazo_c2.GetString("HVD_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazo_c2.GetString("HVD_PROID")), Common.SmartStringFormatter("",_cursorrechazo_c2.GetString("CONSECUTIVO"))}));
_cursorrechazo1.setPosition(0);
_monto_rechazo_c2 = BA.NumberToString(Double.parseDouble(_monto_rechazo_c2)+((Double.parseDouble(_cursorrechazo_c2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cursorrechazo_c2.GetString("CANTC")))*((Double.parseDouble(_cursorrechazo_c2.GetString("HVD_RECHAZOCANT"))/(double)Double.parseDouble(subs._traeconversion(ba,_cursorrechazo_c2.GetString("HVD_PROID")))))));
_cursorrechazo1.Close();
 }
 };
if ((_monto_rechazo_c2).equals("NaN")) { 
_monto_rechazo_c2 = BA.NumberToString(0);
 };
_cursorrechazo_c2.Close();
Common.LogImpl("249611072",_monto_rechazo_c2,0);
Common.LogImpl("249611073",BA.NumberToString(Double.parseDouble(_monto_rechazo_c2)+Double.parseDouble(_monto_rechazo_s2)),0);
// Sold loose amount: HVD_COSTO_TOT of unflagged loose rows, rounded to two decimals after each
// addition.
SQL.CursorWrapper _cursorventa_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_COSTO_TOT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '0' "));
double _monto_venta_s;
if (_cursorventa_s.getRowCount()>0) { 
final int limit = _cursorventa_s.getRowCount()-1;
_monto_venta_s = 0;
for (int i = 0; i <= limit; i++) {
_cursorventa_s.setPosition(i);
_monto_venta_s = (double)(Double.parseDouble(Common.NumberFormat2(_monto_venta_s+Double.parseDouble(_cursorventa_s.GetString("HVD_COSTO_TOT")),0,2,2,false)));
 }
 }else {
_monto_venta_s = 0;
 };
Common.LogImpl("249611099",BA.NumberToString(_monto_venta_s),0);
_cursorventa_s.Close();
// Sold box amount in a single SUM, 0 when no row matches.
SQL.CursorWrapper _cursorventa_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(SUM(HVD_COSTO_TOT),0) AS HVD_COSTO_TOT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '1' "));
double _monto_venta_c;
if (_cursorventa_c.getRowCount()>0) { 
_cursorventa_c.setPosition(0);
_monto_venta_c = Double.parseDouble(_cursorventa_c.GetString("HVD_COSTO_TOT"));
 }else {
_monto_venta_c = 0;
 };
Common.LogImpl("249611111",BA.NumberToString(_monto_venta_c),0);
_cursorventa_c.Close();
// Total of the re-orders stored in PEDIDO.
SQL.CursorWrapper _cursorpedido = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(SUM(PE_COSTO_TOT),0) AS PE_COSTO_TOT from PEDIDO "));
double _monto_p;
if (_cursorpedido.getRowCount()>0) { 
_cursorpedido.setPosition(0);
_monto_p = Double.parseDouble(_cursorpedido.GetString("PE_COSTO_TOT"));
 }else {
_monto_p = 0;
 };
Common.LogImpl("249611120",BA.NumberToString(_monto_p),0);
_cursorpedido.Close();
// Delivered part of rejected loose rows: unit cost times the pieces that were kept. Example: cost
// 100 for 10 pieces with 4 rejected adds 60.
SQL.CursorWrapper _cursorrechazo_s3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' "));
double _monto_rechazo_s3;
if (_cursorrechazo_s3.getRowCount()>0) { 
final int limit = _cursorrechazo_s3.getRowCount()-1;
_monto_rechazo_s3 = 0;
for (int i = 0; i <= limit; i++) {
_cursorrechazo_s3.setPosition(i);
SQL.CursorWrapper _cursorrechazo1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
new String[]{Common.SmartStringFormatter("",_cursorrechazo_s3.GetString("HVD_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazo_s3.GetString("HVD_PROID")), Common.SmartStringFormatter("",_cursorrechazo_s3.GetString("CONSECUTIVO"))}));
_cursorrechazo1.setPosition(0);
_monto_rechazo_s3 = _monto_rechazo_s3+((Double.parseDouble(_cursorrechazo_s3.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cursorrechazo_s3.GetString("HVD_CANT")))*(Double.parseDouble(_cursorrechazo_s3.GetString("HVD_CANT"))-Double.parseDouble(_cursorrechazo_s3.GetString("HVD_RECHAZOCANT"))));
_cursorrechazo1.Close();
 }
 }else {
_monto_rechazo_s3 = 0;
 };
if (Double.isNaN(_monto_rechazo_s3)) { 
_monto_rechazo_s3 = 0;
 };
Common.LogImpl("249611141",BA.NumberToString(_monto_rechazo_s3),Colors.Red);
_cursorrechazo_s3.Close();
// Delivered part of rejected box rows: box cost times kept pieces divided by the conversion.
// Example: box cost 100, 24 pieces with 12 rejected and conversion 12 add 100.
SQL.CursorWrapper _cursorrechazo_c3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
double _monto_rechazo_c3;
if (_cursorrechazo_c3.getRowCount()>0) { 
final int limit = _cursorrechazo_c3.getRowCount()-1;
_monto_rechazo_c3 = 0;
for (int i = 0; i <= limit; i++) {
_cursorrechazo_c3.setPosition(i);
SQL.CursorWrapper _cursorrechazo1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
new String[]{Common.SmartStringFormatter("",_cursorrechazo_c3.GetString("HVD_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazo_c3.GetString("HVD_PROID")), Common.SmartStringFormatter("",_cursorrechazo_c3.GetString("CONSECUTIVO"))}));
_cursorrechazo1.setPosition(0);
_monto_rechazo_c3 = _monto_rechazo_c3+((Double.parseDouble(_cursorrechazo_c3.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cursorrechazo_c3.GetString("CANTC")))*((Double.parseDouble(_cursorrechazo_c3.GetString("HVD_CANT"))-Double.parseDouble(_cursorrechazo_c3.GetString("HVD_RECHAZOCANT")))/(double)Double.parseDouble(subs._traeconversion(ba,_cursorrechazo_c3.GetString("HVD_PROID")))));
_cursorrechazo1.Close();
 }
 }else {
_monto_rechazo_c3 = 0;
 };
if (Double.isNaN(_monto_rechazo_c3)) { 
_monto_rechazo_c3 = 0;
 };
Common.LogImpl("249611157",BA.NumberToString(_monto_rechazo_c3),0);
_cursorrechazo_c3.Close();
// Rejected label: loose plus box rejected amounts net of re-orders, two decimals without grouping.
_l_rechazo.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_monto_rechazo_s)+_monto_rechazo_c,0,2,2,false)));
// Delivered amount label: sold loose, sold boxes, orders, and the kept part of partially rejected
// rows.
_l_montoe.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_monto_venta_s+_monto_venta_c+_monto_p+_monto_rechazo_s3+_monto_rechazo_c3,0,2,2,false)));
// The main page receives the label texts, so it shows the same figures as this page.
b4xpages._mainpage(ba)._clientesvisitados = _l_montoe.getText();
b4xpages._mainpage(ba)._clientesventa = _l_cuantosc.getText();
b4xpages._mainpage(ba)._clientesrechazo = _l_cuantosn.getText();
b4xpages._mainpage(ba)._clientestotal = _l_porvisitar.getText();
// Current amount is the outgoing amount minus the rejected "monto" from subs, rounded to two
// decimals. Example: 1500 out and 200 rejected give 1300.
b4xpages._mainpage(ba)._montoactual = BA.NumberToString(Common.Round2(Double.parseDouble(_l_montosalida.getText())-BA.ObjectToNumber(_mr.Get((Object)("monto"))),2));
b4xpages._mainpage(ba)._porvisitar = _l_ctast.getText();
b4xpages._mainpage(ba)._entregas = _l_cuantosc.getText();
b4xpages._mainpage(ba)._rechazos = _l_cuantosn.getText();
b4xpages._mainpage(ba)._montoentregado = _l_montoe.getText();
b4xpages._mainpage(ba)._montorechazado = _l_rechazo.getText();
// Passes the last GPS fix to the starter and prepares the request manager with the current server.
starter._envia_ultima_gps();
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
// Label9 and the delivered amount appear only when no unvisited clients remain while the route has
// clients. Example: 0 to visit out of 12 shows them; 0 out of 0 hides them.
if ((_l_ctast.getText()).equals(BA.NumberToString(0)) && (_l_porvisitar.getText()).equals(BA.NumberToString(0)) == false) { 
_label9.setVisible(true);
_l_montoe.setVisible(true);
_b_venta_emp.setVisible(false);
 }else {
_label9.setVisible(false);
_l_montoe.setVisible(false);
_b_venta_emp.setVisible(false);
 };
return "";
}

    /**
     * Starts the close-request state machine and hands it back wrapped; it finishes with false,
     * which B4XPages takes as a refusal to close the page.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public String _b4xpage_created(B4XViewWrapper rootView) throws Exception {
        _root = rootView;
        // Loading the "principal" layout binds the designer views to the matching view fields, so
        // view access has to come after this line.
        rootView.LoadLayout("principal", ba);
        // A load is treated as running from creation, so the first appear keeps the completion
        // flags.
        _ejecutando = BA.NumberToString(1);
        _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
        _img2.setVisible(false);
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        (_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente"))).setPosition(0);
        _cuantos = _b.GetString("CUANTOS");
        (_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND  CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        // _b is closed before being reassigned to the warehouse query below. _d and _e stay open
        // for the labels and are closed after them.
        _b.Close();
        (_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        // With no client orders, the labels start at zero and only the two client counts are
        // shown.
        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_aliquidar.setText(BA.ObjectToCharSequence(0));
            _l_cuantosc.setText(BA.ObjectToCharSequence(0));
            _l_cuantosn.setText(BA.ObjectToCharSequence(0));
            _drop = 0.0;
            _l_montosalida.setText(BA.ObjectToCharSequence(0));
            _efectiva = 0.0;
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
        }
        _d.Close();
        _e.Close();
        // When a warehouse id exists, a coordinates query is queued under the "coords_almacen"
        // tag; it is not added to _reqs, so the progress dialog does not wait for it.
        if ((_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select id_almacen from CAT_ALMACEN"))).getRowCount() > 0) {
            _b.setPosition(0);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "select_coords_almacen_mards";
            _cmd.Parameters = new Object[]{_b.GetString("ID_ALMACEN")};
            _reqmanager._executequery(_cmd, 0, "coords_almacen");
        }
        _b.Close();
        // The main page takes the user name stored in the local database.
        b4xpages._mainpage(ba)._usuario = subs._dameusuariodedb(ba);
        return "";
    }

    public String _btn_ubicar_ru_click() throws Exception {
        if (_b_check.getVisible()) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        } else {
            // Opens the route-map activity unless the checklist is still pending.
            Common.StartActivity(ba, mapa_rutas.getObject());
        }
        return "";
    }

    public String _busca_click() throws Exception {
        if (_b_check.getVisible()) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        } else {
            // Opens the search page unless the checklist is still pending.
            b4xpages._showpage(ba, "Buscar");
        }
        return "";
    }

    /**
     * Load variant that queues the second-warehouse downloads; it follows the same steps as
     * _cargar_click but with other command names and no installment or coordinates query.
     */
    public String _cargar____click() throws Exception {
        _cp = new SQL.CursorWrapper();
        // true when a NOVENTA record from an earlier day is still stored
        boolean hasPreviousDaySale;
        // Only the first NOVENTA row is checked to decide whether records from an earlier day are
        // still stored.
        if ((_cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from NOVENTA"))).getRowCount() > 0) {
            _cp.setPosition(0);
            _fecha = _cp.GetString("NV_FECHA");
            Common.LogImpl("250135046", _cp.GetString("NV_FECHA"), 0);
            String[] dateTimeParts = Regex.Split(" ", _fecha);
            Common.LogImpl("250135048", dateTimeParts[0], 0);
            String[] dateParts = Regex.Split("/", dateTimeParts[0]);
            // The shared date format is switched to yyyyMMdd so today's date can be compared as a
            // number; _b4xpage_appear switches it back.
            DateTime.setDateFormat("yyyyMMdd");
            DateTime.setTimeFormat("");
            // stored date is MM/dd/yyyy; rebuild it as yyyyMMdd to compare numerically
            String saleDate = dateParts[2] + dateParts[0] + dateParts[1];
            Common.LogImpl("250135053", saleDate, 0);
            String today = DateTime.Date(DateTime.getNow());
            Common.LogImpl("250135055", saleDate + " , " + today, 0);
            // Both dates are yyyyMMdd digits, so a smaller number means an earlier day, and that
            // case blocks the load.
            if (Double.parseDouble(saleDate) < Double.parseDouble(today)) {
                hasPreviousDaySale = true;
            } else {
                hasPreviousDaySale = false;
            }
        } else {
            hasPreviousDaySale = false;
        }
        if (Common.Not(hasPreviousDaySale)) {
            Common.LogImpl("250135061", "CUMPLE", 0);
            // Marks a load as running, empties the pending tags and resets _tope before new
            // requests go out.
            _ejecutando = BA.NumberToString(1);
            _reqs.Initialize();
            _tope = 0;
            Common.LogImpl("250135065", "ReqServer = " + Common.SmartStringFormatter("", b4xpages._mainpage(ba)._server), Colors.Red);
            _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            // The drop record is queued with the "CARGA" marker and the app version before the
            // local tables are wiped, so its delivered and rejected totals come from the data
            // still stored.
            _cmd.Name = "insert_drop_rep_INTMEX2";
            Object[] dropParams = new Object[8];
            dropParams[0] = subs._dameusuariodedb(ba);
            dropParams[1] = _l_ruta.getText();
            dropParams[2] = _almacen;
            dropParams[3] = _l_ctast.getText();
            dropParams[4] = subs._traeentregados(ba).getObject();
            dropParams[5] = subs._traerechazados(ba).getObject();
            dropParams[6] = "CARGA";
            dropParams[7] = B4AApplication.getVersionName();
            _cmd.Parameters = dropParams;
            _reqmanager._executecommand(_cmd, "inst_drop");
            // Client, result, GPS and package tables are always cleared. With no route ("0") the
            // catalogs, sales history and NOVENTA go too; with a route they stay, and the
            // "hist_datos" handler then inserts only client-product pairs not yet stored.
            starter._skmt.ExecNonQuery("delete from kmt_info");
            starter._skmt.ExecNonQuery("delete from cod_result");
            starter._skmt.ExecNonQuery("delete from hist_gest");
            starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
            starter._skmt.ExecNonQuery("delete from telefonos");
            starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
            if (_l_ruta.getText().equals("0")) {
                Common.LogImpl("250135083", "*********************  No hay ruta, BORRAMOS TODO", 0);
                starter._skmt.ExecNonQuery("delete from cat_gunaprod");
                starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
                starter._skmt.ExecNonQuery("delete from REPARTO");
                starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
                starter._skmt.ExecNonQuery("delete from HIST_VENTAS2");
                starter._skmt.ExecNonQuery("delete from NOVENTA");
            } else {
                Common.LogImpl("250135091", "*********************  Hay ruta, NO BORRAMOS TODO", 0);
            }
            (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
            _usuario = _c.GetString("USUARIO");
            _cmd.Initialize();
            _cmd.Name = "select_punteo_mards_re_REPG";
            Object[] punteoParams = new Object[3];
            punteoParams[0] = _e_ruta.getText();
            // The chained assignment puts the warehouse id in positions 1 and 2 of the parameters.
            punteoParams[2] = punteoParams[1] = _almacen;
            _cmd.Parameters = punteoParams;
            _reqmanager._executequery(_cmd, 0, "punteo");
            Common.LogImpl("250135103", "Pedimos Punteo", 0);
            // Each queued download adds its tag to _reqs so _jobdone can tell when the last
            // awaited result has arrived.
            _reqs.Add("punteo");
            _cmd.Initialize();
            _cmd.Name = "select_almacen_mards_re_REPG";
            _cmd.Parameters = new Object[]{_almacen};
            _reqmanager._executequery(_cmd, 0, "gunaprod");
            Common.LogImpl("250135111",
                    "Pedimos gunaprod - " + Common.SmartStringFormatter("", _almacen) + ", "
                    + Common.SmartStringFormatter("", _e_ruta.getText()), 0);
            _reqs.Add("gunaprod");
            _cmd.Initialize();
            _cmd.Name = "select_cliente_mards_re_REPG";
            Object[] clienteParams = new Object[5];
            clienteParams[0] = _e_ruta.getText();
            clienteParams[2] = clienteParams[1] = _almacen;
            clienteParams[3] = _e_ruta.getText();
            clienteParams[4] = _almacen;
            _cmd.Parameters = clienteParams;
            _reqmanager._executequery(_cmd, 0, "kmt_datos");
            Common.LogImpl("250135120", "Pedimos kmt_datos", 0);
            _reqs.Add("kmt_datos");
            _cmd.Initialize();
            _cmd.Name = "select_ventad_mards_re_REPG";
            _cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
            _reqmanager._executequery(_cmd, 0, "hist_datos");
            Common.LogImpl("250135127", "Pedimos hist_datos", 0);
            _reqs.Add("hist_datos");
            // warehouse 32 also loads the data of warehouse 33
            if (_almacen.equals("32")) {
                // _almacen stays "33" after this block until _b4xpage_appear reads CAT_ALMACEN
                // again. Each tag is added a second time here, so _reqs empties only when both
                // warehouses have answered.
                _almacen = "33";
                _cargo = BA.NumberToString(2);
                _cmd.Initialize();
                _cmd.Name = "select_punteo_mards_re_REPG";
                Object[] secondPunteoParams = new Object[3];
                secondPunteoParams[0] = _e_ruta.getText();
                secondPunteoParams[2] = secondPunteoParams[1] = _almacen;
                _cmd.Parameters = secondPunteoParams;
                _reqmanager._executequery(_cmd, 0, "punteo");
                _reqs.Add("punteo");
                _cmd.Initialize();
                _cmd.Name = "select_almacen_mards_re_REPG";
                _cmd.Parameters = new Object[]{_almacen};
                _reqmanager._executequery(_cmd, 0, "gunaprod");
                _reqs.Add("gunaprod");
                _cmd.Initialize();
                _cmd.Name = "select_cliente_mards_re_REPG";
                Object[] secondClienteParams = new Object[5];
                secondClienteParams[0] = _e_ruta.getText();
                secondClienteParams[2] = secondClienteParams[1] = _almacen;
                secondClienteParams[3] = _e_ruta.getText();
                secondClienteParams[4] = _almacen;
                _cmd.Parameters = secondClienteParams;
                _reqmanager._executequery(_cmd, 0, "kmt_datos");
                _reqs.Add("kmt_datos");
                _cmd.Initialize();
                _cmd.Name = "select_ventad_mards_re_REPG";
                _cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
                _reqmanager._executequery(_cmd, 0, "hist_datos");
                _reqs.Add("hist_datos");
            }
            (_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"))).setPosition(0);
            _cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
            _d.Close();
            _cargar.setVisible(false);
            _subir.setVisible(false);
            _connecta.setVisible(true);
            _inv.setVisible(false);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizar\u00e1n los datos, este proceso podria tardar hasta un minuto, gracias"),
                    true);
            // The progress dialog cannot be cancelled; _jobdone hides it when _reqs becomes empty.
            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Descargando rutas, espere un momento."), false);
            // The connectivity test comes after the requests are queued and only shows a message;
            // it does not cancel them.
            if (Common.Not(_isconnectedtointernet())) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a Internet"),
                        BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
            }
        } else {
            Common.LogImpl("250135218", "XXXX", 0);
            // Refused load: the user has to finish the earlier day first.
            Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        return "";
    }



    public String _cargar_click() throws Exception {
        _cp = new SQL.CursorWrapper();
        // true when the stored "no sale" records belong to a day before today
        boolean hasPreviousDaySale;
        if ((_cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from NOVENTA"))).getRowCount() > 0) {
            _cp.setPosition(0);
            _fecha = _cp.GetString("NV_FECHA");
            Common.LogImpl("250069510", _cp.GetString("NV_FECHA"), 0);
            String[] dateAndTime = Regex.Split(" ", _fecha);
            Common.LogImpl("250069512", dateAndTime[0], 0);
            String[] dateParts = Regex.Split("/", dateAndTime[0]);
            DateTime.setDateFormat("yyyyMMdd");
            DateTime.setTimeFormat("");
            // stored date is month/day/year, rebuilt as yyyyMMdd to compare with today
            String saleDate = dateParts[2] + dateParts[0] + dateParts[1];
            Common.LogImpl("250069517", saleDate, 0);
            String today = DateTime.Date(DateTime.getNow());
            Common.LogImpl("250069519", saleDate + " , " + today, 0);
            if (Double.parseDouble(saleDate) < Double.parseDouble(today)) {
                hasPreviousDaySale = true;
            } else {
                hasPreviousDaySale = false;
            }
        } else {
            hasPreviousDaySale = false;
        }
        // The NOVENTA cursor is closed before the load starts, whichever branch set the flag.
        _cp.Close();
        if (Common.Not(hasPreviousDaySale)) {
            Common.LogImpl("250069525", "CUMPLE", 0);
            _ejecutando = BA.NumberToString(1);
            _reqs.Initialize();
            _tope = 0;
            Common.LogImpl("250069529", "ReqServer = " + Common.SmartStringFormatter("", b4xpages._mainpage(ba)._server), Colors.Red);
            _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "insert_drop_rep_INTMEX2";
            Object[] dropParams = new Object[8];
            dropParams[0] = subs._dameusuariodedb(ba);
            dropParams[1] = _l_ruta.getText();
            dropParams[2] = _almacen;
            dropParams[3] = _l_ctast.getText();
            dropParams[4] = subs._traeentregados(ba).getObject();
            dropParams[5] = subs._traerechazados(ba).getObject();
            dropParams[6] = "CARGA";
            dropParams[7] = B4AApplication.getVersionName();
            _cmd.Parameters = dropParams;
            _reqmanager._executecommand(_cmd, "inst_drop");
            starter._skmt.ExecNonQuery("delete from kmt_info");
            starter._skmt.ExecNonQuery("delete from cod_result");
            starter._skmt.ExecNonQuery("delete from hist_gest");
            starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
            starter._skmt.ExecNonQuery("delete from telefonos");
            starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
            if (_l_ruta.getText().equals("0")) {
                Common.LogImpl("250069547", "*********************  No hay ruta, BORRAMOS TODO", 0);
                starter._skmt.ExecNonQuery("delete from cat_gunaprod");
                starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
                starter._skmt.ExecNonQuery("delete from REPARTO");
                starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
                starter._skmt.ExecNonQuery("delete from HIST_VENTAS2");
                starter._skmt.ExecNonQuery("delete from NOVENTA");
                // This variant also clears the pending installments before they are downloaded
                // again.
                starter._skmt.ExecNonQuery("DELETE FROM ABONOSP");
            } else {
                Common.LogImpl("250069556", "*********************  Hay ruta, NO BORRAMOS TODO", 0);
            }
            (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
            _usuario = _c.GetString("USUARIO");
            _cmd.Initialize();
            _cmd.Name = "select_punteo_re_REPG_INTMEX";
            Object[] punteoParams = new Object[3];
            punteoParams[0] = _e_ruta.getText();
            punteoParams[2] = punteoParams[1] = _almacen;
            _cmd.Parameters = punteoParams;
            _reqmanager._executequery(_cmd, 0, "punteo");
            Common.LogImpl("250069568", "Pedimos Punteo", 0);
            _reqs.Add("punteo");
            _cmd.Initialize();
            _cmd.Name = "select_almacen_INTMEX_re_REPG2";
            _cmd.Parameters = new Object[]{_almacen};
            _reqmanager._executequery(_cmd, 0, "gunaprod");
            Common.LogImpl("250069575",
                    "Pedimos gunaprod - " + Common.SmartStringFormatter("", _almacen) + ", "
                    + Common.SmartStringFormatter("", _e_ruta.getText()), 0);
            _reqs.Add("gunaprod");
            _cmd.Initialize();
            // The installments query is not added to _reqs, so the progress dialog can close
            // before its result is stored.
            _cmd.Name = "select_abonosp_INTMEXREP";
            _cmd.Parameters = new Object[]{_almacen, _e_ruta.getText(), _almacen};
            _reqmanager._executequery(_cmd, 0, "select_abonosp");
            _cmd.Initialize();
            _cmd.Name = "select_cliente_INTMEX_re_REPG2";
            // This client query takes four parameters: route, warehouse twice, route again.
            Object[] clientParams = new Object[4];
            clientParams[0] = _e_ruta.getText();
            clientParams[2] = clientParams[1] = _almacen;
            clientParams[3] = _e_ruta.getText();
            _cmd.Parameters = clientParams;
            _reqmanager._executequery(_cmd, 0, "kmt_datos");
            Common.LogImpl("250069587", "Pedimos kmt_datos", 0);
            _reqs.Add("kmt_datos");
            _cmd.Initialize();
            _cmd.Name = "select_ventad2_INTMEX_re_REPG";
            _cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
            _reqmanager._executequery(_cmd, 0, "hist_datos");
            Common.LogImpl("250069594", "Pedimos hist_datos", 0);
            _reqs.Add("hist_datos");
            _cmd.Initialize();
            // Warehouse coordinates are requested too, untracked in _reqs; the handler stores them
            // in the starter's location and CAT_VARIABLES.
            _cmd.Name = "select_coords_almacen_INTMEX";
            _cmd.Parameters = new Object[]{_almacen};
            _reqmanager._executequery(_cmd, 0, "coords_almacen");
            (_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"))).setPosition(0);
            _cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
            _d.Close();
            _cargar.setVisible(false);
            _subir.setVisible(false);
            _connecta.setVisible(true);
            _inv.setVisible(false);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizar\u00e1n los datos, este proceso podria tardar hasta un minuto, gracias"),
                    true);
            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Descargando rutas, espere un momento."), false);
            if (Common.Not(_isconnectedtointernet())) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a Internet"),
                        BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
            }
        } else {
            Common.LogImpl("250069656", "XXXX", 0);
            Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        return "";
    }

    public String _checachek() throws Exception {
        if ((_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT CHECADO FROM CHECADO_CHECK"))).getRowCount() > 0) {
            _b.setPosition(0);
            // CHECADO "0" shows the checklist button, "1" hides it; another value leaves the
            // button as it was.
            if (_b.GetString("CHECADO").equals(BA.NumberToString(0))) {
                _b_check.setVisible(true);
            } else if (_b.GetString("CHECADO").equals(BA.NumberToString(1))) {
                _b_check.setVisible(false);
            }
            _b.Close();
        }
        return "";
    }

    public String _class_globals() throws Exception {
        // Creates the empty wrappers for every field; _b4xpage_created then binds the designer
        // views through LoadLayout.
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _reqmanager = new dbrequestmanager();
        _conectado = "";
        _t1 = new Timer();
        _sb = new StringBuilderWrapper();
        _phone = new Phone();
        _trabajar = new ButtonWrapper();
        _c = new SQL.CursorWrapper();
        _d = new SQL.CursorWrapper();
        _b = new SQL.CursorWrapper();
        _e = new SQL.CursorWrapper();
        _f = new SQL.CursorWrapper();
        _f1 = new SQL.CursorWrapper();
        _f2 = new SQL.CursorWrapper();
        _f3 = new SQL.CursorWrapper();
        _f4 = new SQL.CursorWrapper();
        _lv = new ListViewWrapper();
        _cargar = new ButtonWrapper();
        _pendiente = new ButtonWrapper();
        _foto1 = new byte[0];
        _usuario = "";
        _connecta = new ButtonWrapper();
        _conn = "";
        _subir = new ButtonWrapper();
        _cmd = new dbrequestmanager._dbcommand();
        _tope = 0;
        _count_clie = 0;
        _fecha = "";
        _drop = 0.0;
        _efectiva = 0.0;
        _l = new SQL.CursorWrapper();
        _l_aliquidar = new LabelWrapper();
        _l_cuantosc = new LabelWrapper();
        _l_montosalida = new LabelWrapper();
        _l_ctast = new LabelWrapper();
        _busca = new ButtonWrapper();
        _cuantos = "";
        _l_cuantosn = new LabelWrapper();
        _e_ruta = new EditTextWrapper();
        _l_porvisitar = new LabelWrapper();
        _b_mapa = new ButtonWrapper();
        _l_ruta = new LabelWrapper();
        _almacen = "";
        _img2 = new ImageViewWrapper();
        _listo1 = "";
        _listo2 = "";
        _listo3 = "";
        _listo4 = "";
        _listo5 = "";
        _ejecutando = "";
        _res = "";
        _inve = "";
        _cuantos_pedidosc = "";
        _cuantos_pedido = "";
        _cuantos_noventa = "";
        _datos_iguales = "";
        _p = new Phone.PhoneId();
        _imei = "";
        _inv = new ButtonWrapper();
        _l_montoe = new LabelWrapper();
        _b_clieprod = new ButtonWrapper();
        _listview1 = new ListViewWrapper();
        _b_regresa = new ButtonWrapper();
        _panel1 = new PanelWrapper();
        _estatus = "";
        // Eleven slots for the battery figures; _b4xpage_appear replaces the array with the one
        // batteryutilities returns.
        _batterystatus = new int[11];
        _bu = new batteryutilities();
        _ruta_t = "";
        _reqs = new List();
        _btn_ubicar_ru = new ButtonWrapper();
        _cargo = "";
        _p_principal = new PanelWrapper();
        _ime = new IME();
        _b_tabulador = new ButtonWrapper();
        _l_rutasp = new LabelWrapper();
        _l_rechazo = new LabelWrapper();
        _label9 = new LabelWrapper();
        _cp = new SQL.CursorWrapper();
        _b_check = new ButtonWrapper();
        _b_rechazos = new ButtonWrapper();
        _p_prod = new PanelWrapper();
        _b_regreso = new ButtonWrapper();
        _lv_prod_prin = new ListViewWrapper();
        _b_venta_emp = new ButtonWrapper();
        return "";
    }

    public String _connecta_click() throws Exception {
        Common.LogImpl("250331649", "ReqServer = " + Common.SmartStringFormatter("", b4xpages._mainpage(ba)._server), Colors.Red);
        // A missing connection only shows a message; the route check below still runs when a route
        // was typed.
        if (Common.Not(_isconnectedtointernet())) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a conexi\u00f3n a Internet"),
                    BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
        }
        // Nothing is sent while the route field is empty.
        if (!_e_ruta.getText().equals("")) {
            _imei = "";
            _conn = "1";
            _ime.HideKeyboard(ba);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "select_version_INTMEX";
            _reqmanager._executequery(_cmd, 0, "version");
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "select_ruta_re_REPG_INTMEX";
            // The route query takes warehouse, typed route and the cleared _imei; its "ruta"
            // result decides which buttons appear.
            _cmd.Parameters = new Object[]{_almacen, _e_ruta.getText(), _imei};
            _reqmanager._executequery(_cmd, 0, "ruta");
            Common.ToastMessageShow(BA.ObjectToCharSequence("Validando Conexi\u00f3n."), true);
            // The typed route is saved locally and on the main page before the server answers; the
            // "ruta" handler saves it again when the route is valid.
            starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
            starter._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES (?)",
                    Common.ArrayToList(new Object[]{_e_ruta.getText()}));
            b4xpages._mainpage(ba)._rutapreventa = _e_ruta.getText();
        }
        return "";
    }

    public String _e_ruta_enterpressed() throws Exception {
        // typing "FIN DIA" closes the day and wipes the local data after confirmation
        if (_e_ruta.getText().equals("FIN DIA")) {
            // Msgbox2 blocks until the user answers. The answer is kept in _res as text.
            _res = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea hacer el cierre todos los datos se borraran?"),
                    BA.ObjectToCharSequence("Cierre"), "Si", "", "No",
                    Common.LoadBitmap(File.getDirAssets(), "alert2.png").getObject(), ba));
            // On "Si" the field is cleared, the day's tables are emptied, and _b4xpage_appear runs
            // so the labels drop to zero; waypoints are deleted after that refresh.
            if (_res.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                _e_ruta.setText(BA.ObjectToCharSequence(""));
                starter._skmt.ExecNonQuery("delete from PICK_CIEGO");
                starter._skmt.ExecNonQuery("delete from pedido_cliente");
                starter._skmt.ExecNonQuery("delete from PAGARES");
                starter._skmt.ExecNonQuery("delete from CHECADO_CHECK");
                starter._skmt.ExecNonQuery("delete from CHECKLIST2");
                starter._skmt.ExecNonQuery("delete from pedido");
                starter._skmt.ExecNonQuery("delete from noventa");
                starter._skmt.ExecNonQuery("delete from clie_act");
                starter._skmt.ExecNonQuery("delete from kmt_info");
                starter._skmt.ExecNonQuery("delete from cat_gunaprod");
                starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
                starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
                starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
                starter._skmt.ExecNonQuery("delete from REPARTO");
                starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_MONEDAS");
                starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_BILLETES");
                starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
                starter._skmt.ExecNonQuery("DELETE FROM ABONOSP");
                starter._skmt.ExecNonQuery("DELETE FROM ABONOS");
                starter._skmt.ExecNonQuery("DELETE FROM BLOCKENVIO");
                _b4xpage_appear();
                starter._skmt.ExecNonQuery("delete from waypoints");
            }
        }
        return "";
    }

/**
 * Sending reads pending rows from the local database and queues each one as a named command
 * on the request manager. It also checks network state.
 */

public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorgeneral = null;
/**
 * Cursor fields used by _envioinfo for its queries; the last three are reopened for the coin and
 * bill tabulators.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursortotalvisitar = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorcuantos = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorruta = null;
// Sends every pending local record to the server
public String  _envioinfo() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorreprogramar = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorhist = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorpagares = null;
String[] _fechas2 = null;
String[] _fechas = null;
String _aniocorto = "";
String _fechaprev = "";
String[] _fechas3 = null;
String _aniocorto2 = "";
String _fechapago = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorabonos = null;
String _ultimafecha = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorfecha = null;
int _regresadas = 0;
double _costodevuelto = 0;
String[] _partes = null;
// NOVENTA rows are sent one command each with the warehouse and route label added; the count query
// beside it gives the total kept in _cuantos_noventa.
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON, NV_FOTO, NV_REPROGRAMAR FROM NOVENTA")));
_cursortotalvisitar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA")));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step164 = 1;
final int limit164 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step164 > 0 && i <= limit164) || (step164 < 0 && i >= limit164); i = ((int)(0 + i + step164)) ) {
_cursorgeneral.setPosition(i);
_foto1 = _cursorgeneral.GetBlob("NV_FOTO");
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_REPG_INTMEX";
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("NV_CLIENTE")),(Object)(_cursorgeneral.GetString("NV_FECHA")),(Object)(_cursorgeneral.GetString("NV_USER")),(Object)(_cursorgeneral.GetString("NV_MOTIVO")),(Object)(_cursorgeneral.GetString("NV_COMM")),(Object)(_cursorgeneral.GetString("NV_LAT")),(Object)(_cursorgeneral.GetString("NV_LON")),(Object)(_almacen),(Object)(_l_ruta.getText()),(Object)(_cursorgeneral.GetString("NV_REPROGRAMAR"))};
_reqmanager._executecommand(_cmd,"inst_noventa_");
 }
};
 };
_cursorgeneral.Close();
_cursortotalvisitar.setPosition((int)(0));
_cuantos_noventa = _cursortotalvisitar.GetString("CUANTOS_NOVENTA");
_cursortotalvisitar.Close();
_cursorreprogramar = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rescheduled NOVENTA rows are sent only when the client has sales history joined to kmt_info; the
// first such row supplies the sale date and route.
_cursorreprogramar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select * from noventa where nv_reprogramar = 1")));
if (_cursorreprogramar.getRowCount()>0) { 
{
final int step207 = 1;
final int limit207 = (int) (_cursorreprogramar.getRowCount()-1);
for (int a = (int) (0); (step207 > 0 && a <= limit207) || (step207 < 0 && a >= limit207); a = ((int)(0 + a + step207)) ) {
_cursorreprogramar.setPosition(a);
_cursorhist = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursorhist = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery2("select HVD_FECHA, CAT_CL_RUTA FROM HIST_VENTAS INNER JOIN kmt_info on HVD_CLIENTE = cat_cl_codigo WHERE HVD_CLIENTE = ?",new String[]{_cursorreprogramar.GetString("NV_CLIENTE")})));
if (_cursorhist.getRowCount()>0) { 
_cursorhist.setPosition((int)(0));
anywheresoftware.b4a.keywords.Common.LogImpl("250003999","Enviamos reprogramados: "+BA.NumberToString(_cursorreprogramar.getRowCount()),0);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_reprogramar3_INTMEX";
_cmd.Parameters = new Object[]{(Object)(_cursorreprogramar.GetString("NV_CLIENTE")),(Object)(_cursorreprogramar.GetString("NV_REPROGRAMAR")),(Object)(_cursorhist.GetString("HVD_FECHA")),(Object)(_cursorhist.GetString("CAT_CL_RUTA")),(Object)(_almacen)};
_reqmanager._executecommand(_cmd,"ins_reprogramar");
 };
_cursorhist.Close();
 }
};
 };
_cursorreprogramar.Close();
_cursorpagares = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursorpagares = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select * from PAGARES")));
if (_cursorpagares.getRowCount()>0) { 
{
final int step226 = 1;
final int limit226 = (int) (_cursorpagares.getRowCount()-1);
for (int a = (int) (0); (step226 > 0 && a <= limit226) || (step226 < 0 && a >= limit226); a = ((int)(0 + a + step226)) ) {
_cursorpagares.setPosition(a);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_PAGARES_INTMEX2";
_fechas2 = new String[(int) (0)];
java.util.Arrays.fill(_fechas2,"");
// PA_FECHA_PREV holds "MM/dd/yyyy" followed by a time. The date part is split on "/" and the year
// cut to its last two digits, giving MM/dd/yy; PA_CAPTURA has no time part and is split directly.
_fechas2 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cursorpagares.GetString("PA_FECHA_PREV"));
_fechas = new String[(int) (0)];
java.util.Arrays.fill(_fechas,"");
_fechas = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_fechas2[(int) (0)]);
_aniocorto = "";
_aniocorto = _fechas[(int) (2)].substring((int) (2));
_fechaprev = "";
_fechaprev = _fechas[(int) (0)]+"/"+_fechas[(int) (1)]+"/"+_aniocorto;
_fechas3 = new String[(int) (0)];
java.util.Arrays.fill(_fechas3,"");
_fechas3 = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_cursorpagares.GetString("PA_CAPTURA"));
_aniocorto2 = "";
_aniocorto2 = _fechas3[(int) (2)].substring((int) (2));
_fechapago = "";
_fechapago = _fechas3[(int) (0)]+"/"+_fechas3[(int) (1)]+"/"+_aniocorto2;
_cmd.Parameters = new Object[]{(Object)(_cursorpagares.GetString("PA_CLIENTE")),(Object)(_cursorpagares.GetString("PA_MONTO")),(Object)(_fechapago),(Object)(_cursorpagares.GetString("PA_ALMACEN")),(Object)(_cursorpagares.GetString("PA_RUTAPREV")),(Object)(_cursorpagares.GetString("PA_RUTA_REP")),(Object)(_fechaprev),(Object)(_cursorpagares.GetString("PA_USUARIO"))};
_reqmanager._executecommand(_cmd,"ins_pagares");
 }
};
 };
_cursorpagares.Close();
_cursorabonos = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Installments whose sent marker is still null.
_cursorabonos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT * from ABONOS where a_enviado is null")));
anywheresoftware.b4a.keywords.Common.LogImpl("250004041",BA.NumberToString(_cursorabonos.getRowCount()),0);
_ultimafecha = "";
_ultimafecha = "";
if (_cursorabonos.getRowCount()>0) { 
{
final int step254 = 1;
final int limit254 = (int) (_cursorabonos.getRowCount()-1);
for (int z = (int) (0); (step254 > 0 && z <= limit254) || (step254 < 0 && z >= limit254); z = ((int)(0 + z + step254)) ) {
_cursorabonos.setPosition(z);
// Date taken from the sales history
_cursorfecha = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The date sent with every installment is the HVD_FECHA of the first HIST_VENTAS row; with an
// empty history it stays blank.
_cursorfecha = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT * from HIST_VENTAS")));
if (_cursorfecha.getRowCount()>0) { 
_cursorfecha.setPosition((int)(0));
_ultimafecha = _cursorfecha.GetString("HVD_FECHA");
 };
_cursorfecha.Close();
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_abono_INTMEXREP2";
_cmd.Parameters = new Object[]{(Object)(_cursorabonos.GetString("a_usuario")),(Object)(_cursorabonos.GetString("a_ruta")),(Object)(_cursorabonos.GetString("a_cliente")),(Object)(_cursorabonos.GetString("a_abono")),(Object)(_cursorabonos.GetString("a_fecha")),(Object)(_almacen),(Object)("REPARTO"),(Object)(_cursorabonos.GetString("TIPO_PAGO")),(Object)(_cursorabonos.GetString("CONSECUTIVO")),(Object)(_cursorabonos.GetString("NUM_TICKET")),(Object)(_cursorabonos.GetString("RUTA_REP")),(Object)(_ultimafecha)};
// The tag carries the client code, so each result can be traced to its client.
_reqmanager._executecommand(_cmd,"ins_abonosPendientes_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursorabonos.GetString("a_cliente"))));
anywheresoftware.b4a.keywords.Common.LogImpl("250004059","ins_abonosPendientes_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursorabonos.GetString("a_cliente"))),0);
 }
};
 };
_cursorabonos.Close();
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT * FROM hist_ventas WHERE HVD_RECHAZO = 1 ")));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step281 = 1;
final int limit281 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step281 > 0 && i <= limit281) || (step281 < 0 && i >= limit281); i = ((int)(0 + i + step281)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_rep_hist_ventas_REPG2_INTMEX";
_regresadas = 0;
// Kept pieces are HVD_CANT minus HVD_RECHAZOCANT, truncated to an int; the returned cost is the
// row's unit cost.
_regresadas = (int)(Double.parseDouble(_cursorgeneral.GetString("HVD_CANT"))-Double.parseDouble(_cursorgeneral.GetString("HVD_RECHAZOCANT")));
_costodevuelto = 0;
_costodevuelto = Double.parseDouble(_cursorgeneral.GetString("HVD_COSTO_TOT"))/(double)(Double.parseDouble(_cursorgeneral.GetString("HVD_CANT")));
// A fully rejected row sends 1 in the ninth parameter and "" in the tenth; a partial rejection
// swaps them. Example: 10 pieces costing 50, all rejected, give unit 5, amount 50 and the
// full-rejection pattern.
if (_regresadas==0) { 
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("HVD_CLIENTE")),(Object)(_cursorgeneral.GetString("HVD_PRONOMBRE")),(Object)(_cursorgeneral.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_cursorgeneral.GetString("HVD_RECHAZOCANT"))*_costodevuelto),(Object)(_cursorgeneral.GetString("HVD_CODPROMO")),(Object)(_cursorgeneral.GetString("HVD_PROID")),(Object)(_cursorgeneral.GetString("HVD_NUM_TICKET")),(Object)(_cursorgeneral.GetString("HVD_NUM_REGISTRO")),(Object)(1),(Object)(""),(Object)(_almacen),(Object)(_costodevuelto)};
 }else 
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("HVD_CLIENTE")),(Object)(_cursorgeneral.GetString("HVD_PRONOMBRE")),(Object)(_cursorgeneral.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_cursorgeneral.GetString("HVD_RECHAZOCANT"))*_costodevuelto),(Object)(_cursorgeneral.GetString("HVD_CODPROMO")),(Object)(_cursorgeneral.GetString("HVD_PROID")),(Object)(_cursorgeneral.GetString("HVD_NUM_TICKET")),(Object)(_cursorgeneral.GetString("HVD_NUM_REGISTRO")),(Object)(""),(Object)(1),(Object)(_almacen),(Object)(_costodevuelto)};
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
 };
_cursorgeneral.Close();
// Every stored order row is sent with all its columns.
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT PE_TIPO, PE_RUTA, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_CLIENTEOR, PE_CAJAS, PE_BCAJAS, CONSECUTIVO, FECHA_PREV, RUTA_REP, PE_REGALO FROM PEDIDO")));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step302 = 1;
final int limit302 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step302 > 0 && i <= limit302) || (step302 < 0 && i >= limit302); i = ((int)(0 + i + step302)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pedido_REP_INTMEX";
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("PE_TIPO")),(Object)(_cursorgeneral.GetString("PE_RUTA")),(Object)(_cursorgeneral.GetString("PE_CEDIS")),(Object)(_cursorgeneral.GetString("PE_COSTO_TOT")),(Object)(_cursorgeneral.GetString("PE_COSTOU")),(Object)(_cursorgeneral.GetString("PE_CANT")),(Object)(_cursorgeneral.GetString("PE_PRONOMBRE")),(Object)(_cursorgeneral.GetString("PE_PROID")),(Object)(_cursorgeneral.GetString("PE_CLIENTE")),(Object)(_cursorgeneral.GetString("PE_FECHA")),(Object)(_cursorgeneral.GetString("PE_USUARIO")),(Object)(_cursorgeneral.GetString("PE_CLIENTEOR")),(Object)(_cursorgeneral.GetString("PE_CAJAS")),(Object)(_cursorgeneral.GetString("PE_BCAJAS")),(Object)(_cursorgeneral.GetString("CONSECUTIVO")),(Object)(_cursorgeneral.GetString("FECHA_PREV")),(Object)(_cursorgeneral.GetString("RUTA_REP")),(Object)(_cursorgeneral.GetString("PE_REGALO"))};
_reqmanager._executecommand(_cmd,"ins_pedido_Inmtex");
 }
};
 };
_cursorgeneral.Close();
// Pending geo records of REPARTO_GEO, one command each, tagged with the client code.
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT  CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, MOTIVO, COMENTARIO,TIPO FROM REPARTO_GEO")));
anywheresoftware.b4a.keywords.Common.LogImpl("250004144","REPARTO_Cliente PENDIENTE: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cursorgeneral.getRowCount()),0);
if (_cursorgeneral.getRowCount()>0) { 
{
final int step318 = 1;
final int limit318 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step318 > 0 && i <= limit318) || (step318 < 0 && i >= limit318); i = ((int)(0 + i + step318)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_ZENVIZO";
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("CLIENTE")),(Object)(_cursorgeneral.GetString("USUARIO")),(Object)(_cursorgeneral.GetString("FECHA_PUNTEO")),(Object)(_cursorgeneral.GetString("LATITUD")),(Object)(_cursorgeneral.GetString("LONGITUD")),(Object)(_cursorgeneral.GetString("ALMACEN")),(Object)(_cursorgeneral.GetString("RUTA_REPARTO")),(Object)(_cursorgeneral.GetString("RUTA_PREV")),(Object)(_cursorgeneral.GetString("FECHA_PREVENTA")),(Object)(_cursorgeneral.GetString("MOTIVO")),(Object)(_cursorgeneral.GetString("COMENTARIO")),(Object)(_cursorgeneral.GetString("TIPO"))};
_reqmanager._executecommand(_cmd,"ins_REPARTOPendientes_head_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursorgeneral.GetString("CLIENTE"))));
 }
};
 };
_cursorgeneral.Close();
// Coin counts are sent with the route, warehouse and date taken from the first rows of RUTAA,
// CAT_ALMACEN and HIST_VENTAS; the date is the text before the first space.
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL FROM TABULADOR_MONEDAS")));
_cursortotalvisitar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA")));
_cursorcuantos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT ID_ALMACEN FROM CAT_ALMACEN")));
_cursorruta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS")));
_cursortotalvisitar.setPosition((int)(0));
_cursorcuantos.setPosition((int)(0));
_cursorruta.setPosition((int)(0));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step350 = 1;
final int limit350 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step350 > 0 && i <= limit350) || (step350 < 0 && i >= limit350); i = ((int)(0 + i + step350)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_partes = new String[(int) (0)];
java.util.Arrays.fill(_partes,"");
_partes = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cursorruta.GetString("HVD_FECHA"));
_cmd.Initialize();
_cmd.Name = "insert_tabulador_monedas_INTMEX";
_cmd.Parameters = new Object[]{(Object)(_cursortotalvisitar.GetString("RUTAA")),(Object)(_cursorcuantos.GetString("ID_ALMACEN")),(Object)(_cursorgeneral.GetString("VEINTE")),(Object)(_cursorgeneral.GetString("DIEZ")),(Object)(_cursorgeneral.GetString("CINCO")),(Object)(_cursorgeneral.GetString("DOS")),(Object)(_cursorgeneral.GetString("PESO")),(Object)(_cursorgeneral.GetString("CENTAVO")),(Object)(_partes[(int) (0)])};
_reqmanager._executecommand(_cmd,"ins_tabulador_mon");
 }
};
_cursorgeneral.Close();
_cursortotalvisitar.Close();
_cursorcuantos.Close();
_cursorruta.Close();
 };
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE FROM TABULADOR_BILLETES")));
_cursortotalvisitar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA")));
_cursorcuantos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT ID_ALMACEN FROM CAT_ALMACEN")));
_cursorruta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS")));
_cursortotalvisitar.setPosition((int)(0));
_cursorcuantos.setPosition((int)(0));
_cursorruta.setPosition((int)(0));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step375 = 1;
final int limit375 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step375 > 0 && i <= limit375) || (step375 < 0 && i >= limit375); i = ((int)(0 + i + step375)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_partes = new String[(int) (0)];
java.util.Arrays.fill(_partes,"");
_partes = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cursorruta.GetString("HVD_FECHA"));
_cmd.Initialize();
_cmd.Name = "insert_tabulador_billetes_INTMEX";
// The bill command takes the warehouse before the route, the reverse of the coin command.
_cmd.Parameters = new Object[]{(Object)(_cursorcuantos.GetString("ID_ALMACEN")),(Object)(_cursortotalvisitar.GetString("RUTAA")),(Object)(_cursorgeneral.GetString("MIL")),(Object)(_cursorgeneral.GetString("QUINIENTOS")),(Object)(_cursorgeneral.GetString("DOCIENTOS")),(Object)(_cursorgeneral.GetString("CIEN")),(Object)(_cursorgeneral.GetString("CINCUENTA")),(Object)(_cursorgeneral.GetString("VEINTE")),(Object)(_partes[(int) (0)])};
_reqmanager._executecommand(_cmd,"ins_tabulador_bill");
 }
};
_cursorgeneral.Close();
_cursortotalvisitar.Close();
_cursorcuantos.Close();
_cursorruta.Close();
 };
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_rep_INTMEX2";
// Final drop record marked "ENVIO", with the delivered and rejected totals from subs and the app
// version.
_cmd.Parameters = new Object[]{(Object)(subs._dameusuariodedb(ba)),(Object)(_l_ruta.getText()),(Object)(_almacen),(Object)(_l_ctast.getText()),(Object)(subs._traeentregados(ba).getObject()),(Object)(subs._traerechazados(ba).getObject()),(Object)("ENVIO"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName())};
_reqmanager._executecommand(_cmd,"inst_drop");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias "+_l_ruta.getText()),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Entry point the framework calls to build the page; it returns this instance.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _inv_click() throws Exception{
// Shows the update notice only; nothing else is triggered.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
// Asks the connectivity service for the active network and whether it is connected or connecting
public boolean  _isconnectedtointernet() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflection.Target = _reflection.GetContext(ba);
// Reaches the connectivity service through reflection and asks for the active network.
_reflection.Target = _reflection.RunMethod2("getSystemService","connectivity","java.lang.String");
_reflection.Target = _reflection.RunMethod("getActiveNetworkInfo");
// No active network yields false; otherwise the result of isConnectedOrConnecting is returned.
if (_reflection.Target!= null) { 
if (true) return BA.ObjectToBoolean(_reflection.RunMethod("isConnectedOrConnecting"));
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}

/**
 * Finished HTTP jobs are handled here. Each result tag from dbrequestmanager is copied into
 * local tables, logged or checked, tags are removed from _reqs as results arrive, and completion
 * flags decide when the page reappears.
 */

public String  _jobdone(httpjob _job) throws Exception{
// A failed job logs its tag and error, shows the error and is released. Its tag leaves _reqs, so
// the closing block hides the progress dialog once no other request is awaited.
if (!_job._success) { 
Common.LogImpl("250200579","** " +BA.ObjectToString(_job._tag)+" Error: "+_job._errormessage,Colors.Red);
if (_reqs.IndexOf(_job._tag)>-1) { 
_reqs.RemoveAt(_reqs.IndexOf(_job._tag));
 };
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job._errormessage),true);
_job._release();
 }else {
// Each block below obtains the result through its own _handlejob call and tests its tag. A result
// carries a single tag, so at most one of these blocks stores data for a job.
Common.LogImpl("250200582","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),Colors.Green);
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("kmt_datos"))) { 
if (_reqs.IndexOf((Object)("kmt_datos"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("kmt_datos")));
 };
// Client rows are inserted inside one transaction, each marked unvisited (gestion 0); column
// positions are looked up by name in the result's Columns map.
starter._skmt.BeginTransaction();
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _codigo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CODIGO"))))]);
String _ruta = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_RUTA"))))]);
String _nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_NOMBRE"))))]);
String _atiende1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_ATIENDE1"))))]);
String _atiende2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_ATIENTE2"))))]);
String _telefono = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_TELEFONO"))))]);
String _email = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_EMAIL"))))]);
String _calle = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CALLE"))))]);
String _noext = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_NOEXT"))))]);
String _noint = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_NOINT"))))]);
String _calle1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CALLE1"))))]);
String _calle2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CALLE2"))))]);
String _colonia = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_COLONIA"))))]);
String _muni = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_MUNI"))))]);
String _edo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_EDO"))))]);
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CP"))))]);
String _long = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_LONG"))))]);
String _lat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_LAT"))))]);
String _bcredito = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_BCREDITO"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_BCREDITO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)",Common.ArrayToList(new Object[]{_codigo,_ruta,_nombre,_atiende1,_atiende2,_telefono,_email,_calle,_noext,_noint,_calle1,_calle2,_colonia,_muni,_edo,_cp,_long,_lat,_bcredito}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
_listo1 = BA.NumberToString(1);
// Client data counts as loaded once the sales history (_listo3) is in too; then the labels are
// recomputed and the running state ends.
if ((_listo1).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("select_abonosp"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _nota = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("NOTA"))))]);
String _cliente1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CLIENTE"))))]);
String _saldo_pendiente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("SALDO_PENDIENTE"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO ABONOSP(NOTA,CLIENTE,SALDO_PENDIENTE) VALUES (?,?,?)",Common.ArrayToList(new Object[]{_nota,_cliente1,_saldo_pendiente}));
 } 
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("gunaprod3"))) { 
if (_reqs.IndexOf((Object)("gunaprod3"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("gunaprod3")));
Common.LogImpl("250200649",BA.NumberToString(_reqs.getSize()),0);
 };
// Products of this tag go to CAT_GUNAPROD3 inside one transaction.
starter._skmt.BeginTransaction();
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_gp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cat_gp_nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cat_gp_imp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cat_gp_imp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cat_gp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cat_gp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cat_gp_sts = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cat_gp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cat_gp_subtipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cat_gp_img = (byte[])(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMG"))))]);
int _cat_gp_almacen = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cat_gp_tipoprod = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
int _cat_gp_iniciativa = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_INICIATIVA"))))]));
float _cat_dp_precio4 = (float) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO4"))))]));
int _cat_dp_conversion1 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CONVERSION1"))))]));
int _cat_dp_cant_min_venta = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CANT_MIN_VENTA"))))]));
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD3(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1,CAT_DP_CANT_MIN_VENTA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_gp_id),(Object)(_cat_gp_nombre),(Object)(_cat_gp_imp1),(Object)(_cat_gp_imp2),(Object)(_cat_gp_precio),(Object)(_cat_gp_clasif),(Object)(_cat_gp_sts),(Object)(_cat_gp_tipo),(Object)(_cat_gp_subtipo),(Object)(_cat_gp_img),(Object)(_cat_gp_almacen),(Object)(_cat_gp_tipoprod),(Object)(_cat_gp_iniciativa),(Object)(_cat_dp_precio4),(Object)(_cat_dp_conversion1),(Object)(_cat_dp_cant_min_venta)}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
_listo2 = BA.NumberToString(1);
// This completion test needs all four flags, unlike the client and history handlers, which need
// only _listo1 and _listo3.
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("gunaprod"))) { 
Common.LogImpl("250200689","Entramos a GUNA_PROD<---------------------------------",0);
if (_reqs.IndexOf((Object)("gunaprod"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("gunaprod")));
Common.LogImpl("250200692",BA.NumberToString(_reqs.getSize()),0);
 };
starter._skmt.BeginTransaction();
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_dp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_ID"))))]);
String _cat_dp_nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_NOMBRE"))))]);
String _cat_dp_imp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IMP1"))))]);
String _cat_dp_imp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IMP2"))))]);
String _cat_dp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO"))))]);
String _cat_dp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CLASIF"))))]);
String _cat_dp_sts = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_STS"))))]);
String _cat_dp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_TIPO"))))]);
String _cat_dp_subtipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_SUBTIPO"))))]);
String _cat_dp_conversion = BA.NumberToString(0);
String _cat_dp_precio_conver = BA.NumberToString(0);
byte[] _cat_gp_img = (byte[])(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IMG"))))]);
Common.LogImpl("250200712",_cat_dp_nombre+"<-------------------------------------",0);
// Catalog rows are stored with warehouse 0 and with CONVERSION and PRECIOCONVER set to "0".
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CONVERSION,PRECIOCONVER) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_dp_id),(Object)(_cat_dp_nombre),_cat_dp_imp1,(Object)(_cat_dp_imp2),(Object)(_cat_dp_precio),(Object)(_cat_dp_clasif),(Object)(_cat_dp_sts),_cat_dp_tipo,(Object)(_cat_dp_subtipo),(Object)(_cat_gp_img),(Object)(0),(Object)(_cat_dp_conversion),(Object)(_cat_dp_precio_conver)}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
_listo2 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("gunaprodp"))) { 
if (_reqs.IndexOf((Object)("gunaprodp"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("gunaprodp")));
Common.LogImpl("250200732",BA.NumberToString(_reqs.getSize()),0);
 };
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_gp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cat_gp_nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cat_gp_imp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cat_gp_imp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cat_gp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cat_gp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cat_gp_sts = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cat_gp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cat_gp_subtipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cat_gp_img = (byte[])(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMG"))))]);
// These products are inserted without a transaction.
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN) VALUES (?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_gp_id),(Object)(_cat_gp_nombre),_cat_gp_imp1,(Object)(_cat_gp_imp2),(Object)(_cat_gp_precio),(Object)(_cat_gp_clasif),(Object)(_cat_gp_sts),_cat_gp_tipo,(Object)(_cat_gp_subtipo),(Object)(_cat_gp_img),(Object)(0)}));
 }
};
_listo4 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("detallepaq"))) { 
if (_reqs.IndexOf((Object)("detallepaq"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("detallepaq")));
Common.LogImpl("250200769",BA.NumberToString(_reqs.getSize()),0);
 };
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_dp_almacen = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_ALMACEN"))))]);
String _cat_dp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_ID"))))]);
String _cat_dp_idprod = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IDPROD"))))]);
String _cat_dp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_TIPO"))))]);
String _cat_dp_pzas = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PZAS"))))]);
String _cat_dp_usuario = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_USUARIO"))))]);
String _cat_dp_fecha = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_FECHA"))))]);
String _cat_dp_regalo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_REGALO"))))]);
String _cat_dp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CLASIF"))))]);
String _cat_dp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO"))))]);
String _cat_dp_precio_simptos = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO_SIMPTOS"))))]);
// Package details are inserted one by one without a transaction and then set _listo3.
starter._skmt.ExecNonQuery2("INSERT INTO CAT_DETALLES_PAQ(CAT_DP_ALMACEN,CAT_DP_ID,CAT_DP_IDPROD,CAT_DP_TIPO,CAT_DP_PZAS,CAT_DP_USUARIO,CAT_DP_FECHA,CAT_DP_REGALO,CAT_DP_CLASIF,CAT_DP_PRECIO,CAT_DP_PRECIO_SIMPTOS) VALUES (?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_dp_almacen),(Object)(_cat_dp_id),(Object)(_cat_dp_idprod),(Object)(_cat_dp_tipo),(Object)(_cat_dp_pzas),(Object)(_cat_dp_usuario),(Object)(_cat_dp_fecha),(Object)(_cat_dp_regalo),(Object)(_cat_dp_clasif),(Object)(_cat_dp_precio),(Object)(_cat_dp_precio_simptos)}));
 }
};
_listo3 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("estatus"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _hvd_estatus = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_ESTATUS"))))]);
// A liquidated sale shows a warning; otherwise _envioinfo runs, once for each such row in the
// result.
if ((_hvd_estatus).equals("Liquidado")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("La venta ya fue liquidada"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else {
_envioinfo();
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("punteo"))) { 
if (_reqs.IndexOf((Object)("punteo"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("punteo")));
 };
// A second check removes another "punteo" occurrence when it is not at the first position, so one
// result can clear both tags queued for two warehouses.
if (_reqs.IndexOf((Object)("punteo"))>0) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("punteo")));
Common.LogImpl("250200825",BA.NumberToString(_reqs.getSize()),0);
 };
starter._skmt.BeginTransaction();
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _hv_cliente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HV_CLIENTE"))))]);
String _hv_long = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HV_LONG"))))]);
String _hv_lat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HV_LAT"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO PUNTEO_GPS(HV_CLIENTE, HV_LONG, HV_LAT) VALUES (?,?,?)",Common.ArrayToList(new Object[]{(Object)(_hv_cliente),(Object)(_hv_long),(Object)(_hv_lat)}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("hist_datos"))) { 
if (_reqs.IndexOf((Object)("hist_datos"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("hist_datos")));
 };
Common.LogImpl("250200847",_l_ruta.getText(),0);
Common.LogImpl("250200848","********  Insertamos HV - "+Common.SmartStringFormatter("",(Object)(_dbresult.Rows.getSize())),0);
starter._skmt.BeginTransaction();
// Counter that becomes CONSECUTIVO; it restarts at 1 for each result. BCAJAS, CANTC, BCAJAS_OR and
// CANTC_OR are stored as "0" and status and partial as 0.
int _inser = (int) (0);
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _hvd_cliente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_CLIENTE"))))]);
String _hvd_pronombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_PRONOMBRE"))))]);
String _hvd_cant = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_CANT"))))]);
String _hvd_costo_tot = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_COSTO_TOT"))))]);
String _hvd_fecha = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_FECHA"))))]);
String _hvd_codpromo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_CODPROMO"))))]);
String _hvd_proid = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_PROID"))))]);
String _hvd_num_ticket = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_NUM_TICKET"))))]);
String _hvd_num_registro = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_NUM_REGISTRO"))))]);
String _hvd_rechazo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_RECHAZO"))))]);
String _status = BA.NumberToString(0);
String _hvd_parcial = BA.NumberToString(0);
_inser = (int) (_inser+1);
// With no route every downloaded row goes into HIST_VENTAS and HIST_VENTAS2.
if ((_l_ruta.getText()).equals("0")) { 
Common.LogImpl("250200868","No hay ruta, guardamos todos",0);
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo),(Object)(_status),(Object)(_hvd_parcial),(Object)(_inser),(Object)(_status),(Object)(_hvd_parcial)}));
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo)}));
 }else {
// with a route set, only rows not yet stored for this client and product are inserted
SQL.CursorWrapper _registros = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_CLIENTE from HIST_VENTAS where HVD_CLIENTE = ? and HVD_PROID = ?",new String[]{_hvd_cliente,_hvd_proid}));
if (_registros.getRowCount()==0) { 
Common.LogImpl("250200875","Guardamos "+Common.SmartStringFormatter("",(Object)(_hvd_cliente)),0);
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo),(Object)(_status),(Object)(_hvd_parcial),(Object)(_inser),(Object)(_status),(Object)(_hvd_parcial)}));
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo)}));
 };
_registros.Close();
 };
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
Common.LogImpl("250200883","********  Terminamos HV - "+Common.SmartStringFormatter("",(Object)(_dbresult.Rows.getSize())),0);
_listo3 = BA.NumberToString(1);
// The history completes a load together with the client data (_listo1).
if ((_listo1).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("variables"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_va_descripcion = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_VA_DESCRIPCION"))))]);
String _cat_va_valor = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_VA_VALOR"))))]);
// Server variables are appended to CAT_VARIABLES without clearing older rows.
starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_va_descripcion),(Object)(_cat_va_valor)}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("PAGARES"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _tmp_monto_pagare = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("TMP_MONTO_PAGARE"))))]);
String _tmp_cliente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("TMP_CLIENTE"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO PAGARES(TMP_MONTO_PAGARE, TMP_CLIENTE) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)(_tmp_monto_pagare),(Object)(_tmp_cliente)}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("valida_pedido"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
int _cuantosp = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CUANTOSP"))))]));
// The local order count is compared with the server's; a mismatch asks the user to sync again and
// shows both numbers.
if ((_cuantos_pedido).equals(BA.NumberToString(_cuantosp))) { 
_datos_iguales = "ok";
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info P. Sync Nuevamente"+BA.NumberToString(_cuantosp)+" "+_cuantos_pedido),true);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("valida_pedidoc"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
int _cuantosc = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CUANTOSC"))))]));
if ((_cuantos_pedidosc).equals(BA.NumberToString(_cuantosc))) { 
_datos_iguales = "ok";
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info C. Sync Nuevamente"+BA.NumberToString(_cuantosc)+" "+_cuantos_pedidosc),true);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("valida_noventa"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
int _cuantosn = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CUANTOSN"))))]));
if ((_cuantos_noventa).equals(BA.NumberToString(_cuantosn))) { 
_datos_iguales = "ok";
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info N. Sync Nuevamente"+BA.NumberToString(_cuantosn)+" "+_cuantos_noventa),true);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("insert_pedido"))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("version"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
// VERSION is cleared before each insert, so the last row of the result is the one kept.
starter._skmt.ExecNonQuery("delete from VERSION");
String _version = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_VE_VERSION"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",Common.ArrayToList(new Object[]{(Object)(_version)}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("count_cli"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
// The last row's count wins when several come back.
_count_clie = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("COUNT_CLIE"))))]));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("ruta"))) { 
if (_reqs.IndexOf((Object)("ruta"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("ruta")));
Common.LogImpl("250201013",BA.NumberToString(_reqs.getSize()),0);
 };
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _valido = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("VALIDO"))))]);
// A valid route shows the load button and shows upload only when no clients remain unvisited; the
// ROOT user sees upload regardless. The connect button is hidden and the route saved.
if ((_valido).equals("OK")) { 
if ((_l_ctast.getText()).equals("0")) { 
_subir.setVisible(true);
 }else if(!_l_ctast.getText().equals("0")) { 
_subir.setVisible(false);
 };
_cargar.setVisible(true);
if ((subs._dameusuariodedb(ba)).equals("ROOT")) { 
_subir.setVisible(true);
 };
_connecta.setVisible(false);
starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
starter._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES (?)",Common.ArrayToList(new Object[]{(Object)(_e_ruta.getText())}));
b4xpages._mainpage(ba)._rutapreventa = _e_ruta.getText();
if ((_conn).equals("1")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Existe Conexi\u00f3n con el Servidor."),true);
 };
 }else {
// An invalid route hides the load, upload, inventory and connect buttons.
_cargar.setVisible(false);
_subir.setVisible(false);
_inv.setVisible(false);
_connecta.setVisible(false);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("coords_almacen"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
Common.LogImpl("250201048","Coordenadas del almacen: "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LATITUD"))))])+","+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LONGITUD"))))]),0);
double _latitud = 0;
double _longitud = 0;
// Non-numeric coordinates leave both values at 0.
if (Common.IsNumber(BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LATITUD"))))])) && Common.IsNumber(BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LONGITUD"))))]))) { 
_latitud = BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LATITUD"))))]);
_longitud = BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LONGITUD"))))]);
 };
starter._cedislocation.setLatitude(_latitud);
starter._cedislocation.setLongitude(_longitud);
starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",Common.ArrayToList(new Object[]{(Object)("COORDS_ALMACEN")}));
// The setting is stored as "longitude,latitude", replacing the previous one. Example: latitude
// 10.5 and longitude -20.25 give "-20.25,10.5".
starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)("COORDS_ALMACEN"),(Object)(BA.NumberToString(_longitud)+","+BA.NumberToString(_latitud))}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("ins_reparto"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
{
// Every column name and value of the row is logged; nothing is stored.
final BA.IterableList keys = _dbresult.Columns.Keys();
final int keyCount = keys.getSize();
for (int keyIndex = 0;keyIndex < keyCount;keyIndex++){
String _key = BA.ObjectToString(keys.Get(keyIndex));
Common.LogImpl("250201070",_key+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)(_key))))]),0);
 }
};
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("ins_rechazos"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
{
final BA.IterableList keys = _dbresult.Columns.Keys();
final int keyCount = keys.getSize();
for (int keyIndex = 0;keyIndex < keyCount;keyIndex++){
String _key = BA.ObjectToString(keys.Get(keyIndex));
Common.LogImpl("250201081",_key+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)(_key))))]),0);
 }
};
 }
};
 };
 };
// The job is released once its result has been processed.
_job._release();
 };
// every pending request has been answered
if (_reqs.getSize()==0) { 
Common.ProgressDialogHide();
// An empty CHECADO_CHECK gets a "0" row, which _checachek reads to show the checklist button. This
// block also runs after a failed job.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS FROM CHECADO_CHECK"));
_c.setPosition((int) (0));
if ((_c.GetString("CUANTOS")).equals(BA.NumberToString(0))) { 
starter._skmt.ExecNonQuery2("insert into CHECADO_CHECK (CHECADO) VALUES(?)",Common.ArrayToList(new String[]{"0"}));
 }else {
_c.GetString("CUANTOS").equals(BA.NumberToString(1));
 };
_c.Close();
 };
return "";
}

	public String _listview1_itemclick(int position, Object value) throws Exception {
		Common.LogImpl("251052545", BA.ObjectToString(value), 0);
		// The account number is the first word of the item text
		String[] parts = Regex.Split(" ", BA.ObjectToString(value));
		// Logs the extracted first word before it replaces the single row of CUENTAA.
		Common.LogImpl("251052548", parts[0], 0);
		starter._skmt.ExecNonQuery("delete from CUENTAA");
		starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", Common.ArrayToList(new Object[]{parts[0]}));
		b4xpages._showpage(ba, "Cliente");
		return "";
	}

	public String _subir_click() throws Exception {
		// Without a connection the upload stops after the message.
		if (Common.Not(_isconnectedtointernet())) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a conexi\u00f3n a Internet"),
					BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
			return "";
		}
		(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
		_usuario = _c.GetString("USUARIO");
		_c.Close();
		// On the first upload a marker row goes into BLOCKENVIO; both branches then run
		// _envioinfo.
		if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("SELECT * FROM BLOCKENVIO"))).getRowCount() == 0) {
			starter._skmt.ExecNonQuery2("INSERT INTO BLOCKENVIO(ENVIADO) VALUES (?)",
					Common.ArrayToList(new Object[]{Integer.valueOf(1)}));
			_envioinfo();
		} else {
			_envioinfo();
		}
		_c.Close();
		return "";
	}

	public String _t1_tick() throws Exception {
		// Queues the order, no-sale and client-order counts for the current warehouse and route;
		// the validation handlers compare them with the local counts.
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedido";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedido");
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_noventa_mards";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_noventa");
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedidoc";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedidoc");
		_img2.setVisible(false);
		// The timer disables itself after queuing, so the checks run once per enabling.
		_t1.setEnabled(false);
		return "";
	}

	public String _to_number_vb(Object value) throws Exception {
		String text = BA.ObjectToString(value);
		text.replace(":", "");
		try {
			// Removes colons and truncates to a whole number; text that cannot be parsed returns
			// "0" and the exception is kept on the BA. Example: "12:30" gives "1230", "1234.9"
			// gives "1234".
			return BA.NumberToString((int) Double.parseDouble(text.replace(":", "")));
		} catch (Exception e) {
			ba.setLastException(e);
			return BA.NumberToString(0);
		}
	}

	public String _trabajar_click() throws Exception {
		// Opens the clients page unless the checklist is still pending.
		if (_b_check.getVisible()) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),
					BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		} else {
			b4xpages._showpage(ba, "Clientes");
		}
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender and dispatches the two subs called by name; other names get the
		// not-found marker.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		if (BA.fastSubCompare(sub, "JOBDONE")) {
			return _jobdone((httpjob) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	public String _p_prod_click() throws Exception {
		return "";
	}

	/**
	 * State machine behind the close request: state 1 picks a branch, states 3, 5 and 7 act, and
	 * state 8 returns false.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		c_principal parent;

		public ResumableSub_B4XPage_CloseRequest(c_principal parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						// State -1 returns null to the waiting caller.
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						break;
					case 1:
						// Close the open panel first; otherwise go back to the login page
						this.state = 8;
						// Panel1 takes priority: it is closed through _b_regresa_click, which also
						// restores the main buttons; the product panel is just hidden; with
						// neither showing, the login page opens.
						if (parent._panel1.getVisible()) {
							this.state = 3;
						} else if (parent._p_prod.getVisible()) {
							this.state = 5;
						} else {
							this.state = 7;
						}
						break;
					case 3:
						this.state = 8;
						Common.LogImpl("250266115", "PANEL1 VISIBLE", 0);
						parent._b_regresa_click();
						break;
					case 5:
						this.state = 8;
						parent._p_prod.setVisible(false);
						break;
					case 7:
						this.state = 8;
						b4xpages._showpage(ba, "Login");
						break;
					case 8:
						// The page itself is never closed
						this.state = -1;
						Common.ReturnFromResumableSub(this, false);
						return;
					default:
						break;
				}
			}
		}
	}
}
