package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

/**
 * Screen class whose client-and-products button fills a list with one row per visited client,
 * showing item count, amount and delivery status.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public ButtonWrapper _trabajar = null;
public SQL.CursorWrapper _c = null;
public ButtonWrapper _connecta = null;
public ButtonWrapper _busca = null;
public ButtonWrapper _b_clieprod = null;
public ListViewWrapper _listview1 = null;
public PanelWrapper _panel1 = null;
public String _estatus = "";
public ButtonWrapper _btn_ubicar_ru = null;
public ButtonWrapper _b_check = null;
/**
 * Blocked while the checklist button is still visible. Otherwise it hides the navigation buttons,
 * shows the list panel and builds one row per client from the local database. Always returns an
 * empty string.
 */
public String  _b_clieprod_click() throws Exception{
// A visible checklist button means the checklist is still pending, so the listing is refused until
// that button is hidden.
if (_b_check.getVisible()) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),BA.ObjectToCharSequence("Atención"),ba);
 }else {
_busca.setVisible(Common.False);
_connecta.setVisible(Common.False);
_trabajar.setVisible(Common.False);
_b_clieprod.setVisible(Common.False);
// The panel is brought to the front so it covers the buttons that were just hidden.
_panel1.setVisible(Common.True);
_panel1.BringToFront();
_btn_ubicar_ru.setVisible(Common.False);
// Only clients with a nonzero gestion are read, and HORAENT sets the order of the rows in the
// list.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from kmt_info WHERE gestion <> 0 order by HORAENT"));
// light gray divider, 2 px
subs._setdivider(ba,_listview1,-3355444,(int) (2));
// Cleared first so that repeated clicks do not append the same clients again.
_listview1.Clear();
// These labels come from the list's shared two-line layout, so the size and colour set here apply
// to every row added below.
LabelWrapper centenaLbl = new LabelWrapper();
centenaLbl = _listview1.getTwoLinesLayout().Label;
centenaLbl.setTextSize((float) (10));
centenaLbl.setTextColor(Colors.Black);
LabelWrapper millarLbl = new LabelWrapper();
millarLbl = _listview1.getTwoLinesLayout().SecondLabel;
millarLbl.setTextSize((float) (10));
millarLbl.setTextColor(Colors.Black);
// With no rows the list stays empty, but the panel is still shown.
if (_c.getRowCount()>0) { 
for (int i = 0; i <= _c.getRowCount()-1; i++) {
_c.setPosition(i);
// gestion is compared as text. Any nonzero value other than "2" or "3" gives SIN ESTATUS, and such
// a client gets no row, because only the two branches below add one.
if ((_c.GetString("gestion")).equals("2")) { 
_estatus = "ENTREGADO";
Common.LogImpl("250724892","entrega",0);
 }else if((_c.GetString("gestion")).equals("3")) { 
Common.LogImpl("250724894","no entrega",0);
_estatus = "RECHAZADO";
 }else {
_estatus = "SIN ESTATUS";
 };
// Delivered clients add up the quantity actually kept (HVD_CANT minus HVD_RECHAZOCANT) in every
// group. Rejected clients add up only HVD_RECHAZOCANT. Orders are added in full in both cases.
if ((_estatus).equals("ENTREGADO")) { 
// Loose items whose promo code is the warehouse code
SQL.CursorWrapper cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CAT_GP_PRECIO from HIST_VENTAS LEFT JOIN CAT_GUNAPROD ON CAT_GP_ID = HVD_PROID where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE = ?", new String[]{Common.SmartStringFormatter("",subs._traealmacen(ba)), Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
// Running totals are kept as strings and re-parsed on every step. A value in any of these columns
// that does not parse as a number throws NumberFormatException.
String monto_prom = BA.NumberToString(0);
String articulos_prom = BA.NumberToString(0);
double costo_prom = 0;
if (cur2.getRowCount()>0) { 
for (int ii = 0; ii <= cur2.getRowCount()-1; ii++) {
cur2.setPosition(ii);
articulos_prom = BA.NumberToString(Double.parseDouble(articulos_prom)+((Double.parseDouble(cur2.GetString("HVD_CANT"))-Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT")))));
// Unit cost is the total cost over the quantity sold. Example: COSTO_TOT 150, CANT 10, RECHAZOCANT
// 2 gives unit 15, so 8 items and 120 are added.
costo_prom = (Double.parseDouble(cur2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur2.GetString("HVD_CANT")));
monto_prom = BA.NumberToString(Double.parseDouble(monto_prom)+((Double.parseDouble(cur2.GetString("HVD_CANT"))-Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT"))))*(costo_prom));
 }
 };
// Box sales
SQL.CursorWrapper cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 1", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_bca = BA.NumberToString(0);
String articulos_bca = BA.NumberToString(0);
double costo_bca = 0;
if (cur3.getRowCount()>0) { 
for (int iii = 0; iii <= cur3.getRowCount()-1; iii++) {
cur3.setPosition(iii);
// Box cost is the total over the box count (CANTC), rounded to 2 decimals without grouping so that
// it parses back, then narrowed to float. Example: 100 / 3 becomes 33.33.
costo_bca = (float) (Double.parseDouble(Common.NumberFormat2((Double.parseDouble(cur3.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur3.GetString("CANTC"))),0,2,2,Common.False)));
SQL.CursorWrapper cur4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{Common.SmartStringFormatter("",cur3.GetString("HVD_PROID"))}));
// A product missing from CAT_GUNAPROD adds nothing to either box total.
if (cur4.getRowCount()>0) { 
cur4.setPosition((int) (0));
// Rejections are counted in units, so they are divided by CONVERSION to get boxes. Example: CANTC
// 5, RECHAZOCANT 6, CONVERSION 12, COSTO_TOT 250 gives 4.5 boxes times 50, which is 225. The item
// count stays in units: HVD_CANT minus 6.
monto_bca = BA.NumberToString(Double.parseDouble(monto_bca)+(((Double.parseDouble(cur3.GetString("CANTC")))-(Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT"))/(double)Double.parseDouble(cur4.GetString("CONVERSION"))))*(costo_bca)));
articulos_bca = BA.NumberToString(Double.parseDouble(articulos_bca)+((Double.parseDouble(cur3.GetString("HVD_CANT"))-Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT")))));
 };
 }
 };
// Loose items with another promo code
SQL.CursorWrapper cur5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 0 and HVD_CODPROMO <> ?", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO")), Common.SmartStringFormatter("",subs._traealmacen(ba))}));
String monto_venta = BA.NumberToString(0);
String articulos_venta = BA.NumberToString(0);
if (cur5.getRowCount()>0) { 
for (int iv = 0; iv <= cur5.getRowCount()-1; iv++) {
cur5.setPosition(iv);
// Rows whose product id equals their own promo code are left out of the sale totals.
if (!cur5.GetString("HVD_PROID").equals(cur5.GetString("HVD_CODPROMO"))) { 
// A row with HVD_RECHAZO "0" uses its recorded total cost and full quantity. Other rows are
// repriced at the catalog price for the quantity kept, and are skipped if the product is not in
// the catalog.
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
 };
 };
 }
 };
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
// The shown amount is the sum of the promo, box, other-sale and order groups.
String monto_total = BA.NumberToString(Double.parseDouble(monto_prom)+Double.parseDouble(monto_bca)+Double.parseDouble(monto_venta)+Double.parseDouble(monto_pedido));
String articulos_total = BA.NumberToString(Double.parseDouble(articulos_prom)+Double.parseDouble(articulos_bca)+Double.parseDouble(articulos_venta)+Double.parseDouble(articulos_pedido));
// The amount is formatted with exactly 2 decimals and digit grouping, so this text is for display
// only and is not parsed again.
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")+" - "+_c.GetString("CAT_CL_NOMBRE")),BA.ObjectToCharSequence("Articulos :"+articulos_total+" Monto :"+Common.NumberFormat2(Double.parseDouble(monto_total),0,2,2,Common.True)+"   "+_estatus));
Common.LogImpl("250724976","si entre2",0);
 }else if((_estatus).equals("RECHAZADO")) { 
// Rejected loose items whose promo code is the warehouse code
SQL.CursorWrapper cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CAT_GP_PRECIO, HVD_COSTO_TOT from HIST_VENTAS LEFT JOIN CAT_GUNAPROD ON CAT_GP_ID = HVD_PROID where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE = ?", new String[]{Common.SmartStringFormatter("",subs._traealmacen(ba)), Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_prom = BA.NumberToString(0);
String articulos_prom = BA.NumberToString(0);
float p = 0;
if (cur2.getRowCount()>0) { 
for (int ii = 0; ii <= cur2.getRowCount()-1; ii++) {
cur2.setPosition(ii);
// The rejected unit price is rounded to 2 decimals before it is multiplied. Example: COSTO_TOT
// 100, CANT 3 gives 33.33, so 2 rejected units add 66.66.
p = (float) (Double.parseDouble(Common.NumberFormat2((Double.parseDouble(cur2.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur2.GetString("HVD_CANT"))),0,2,2,Common.False)));
articulos_prom = BA.NumberToString(Double.parseDouble(articulos_prom)+(Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT"))));
monto_prom = BA.NumberToString(Double.parseDouble(monto_prom)+(Double.parseDouble(cur2.GetString("HVD_RECHAZOCANT"))*p));
 }
 };
// Rejected box sales
SQL.CursorWrapper cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 1", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO"))}));
String monto_bca = BA.NumberToString(0);
String articulos_bca = BA.NumberToString(0);
float costo_bca = 0;
if (cur3.getRowCount()>0) { 
for (int iii = 0; iii <= cur3.getRowCount()-1; iii++) {
cur3.setPosition(iii);
costo_bca = (float) (Double.parseDouble(Common.NumberFormat2((Double.parseDouble(cur3.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(cur3.GetString("CANTC"))),0,2,2,Common.False)));
SQL.CursorWrapper cur4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{Common.SmartStringFormatter("",cur3.GetString("HVD_PROID"))}));
if (cur4.getRowCount()>0) { 
cur4.setPosition((int) (0));
// Rejected units are converted to boxes and priced at the rounded box cost. Example: 6 units,
// CONVERSION 12, box cost 50 adds 25.
monto_bca = BA.NumberToString(Double.parseDouble(monto_bca)+(((Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT")))/(double)Double.parseDouble(cur4.GetString("CONVERSION")))*(costo_bca)));
articulos_bca = BA.NumberToString(Double.parseDouble(articulos_bca)+((Double.parseDouble(cur3.GetString("HVD_RECHAZOCANT")))));
 };
 }
 };
// Rejected loose items with another promo code
SQL.CursorWrapper cur5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE = ? AND BCAJAS = 0 and HVD_CODPROMO <> ?", new String[]{Common.SmartStringFormatter("",_c.GetString("CAT_CL_CODIGO")), Common.SmartStringFormatter("",subs._traealmacen(ba))}));
String monto_venta = BA.NumberToString(0);
String articulos_venta = BA.NumberToString(0);
if (cur5.getRowCount()>0) { 
for (int iv = 0; iv <= cur5.getRowCount()-1; iv++) {
cur5.setPosition(iv);
if (!cur5.GetString("HVD_PROID").equals(cur5.GetString("HVD_CODPROMO"))) { 
if (cur5.GetString("HVD_RECHAZO").equals(BA.NumberToString(0))) { 
monto_venta = BA.NumberToString(Double.parseDouble(monto_venta)+Double.parseDouble(cur5.GetString("HVD_COSTO_TOT")));
articulos_venta = BA.NumberToString(Double.parseDouble(articulos_venta)+Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT")));
 }else {
SQL.CursorWrapper curPrecio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?", new String[]{Common.SmartStringFormatter("",cur5.GetString("HVD_PROID"))}));
if (curPrecio.getRowCount()>0) { 
curPrecio.setPosition((int) (0));
monto_venta = BA.NumberToString(Double.parseDouble(monto_venta)+Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT"))*Double.parseDouble(curPrecio.GetString("CAT_GP_PRECIO")));
articulos_venta = BA.NumberToString(Double.parseDouble(articulos_venta)+Double.parseDouble(cur5.GetString("HVD_RECHAZOCANT")));
 };
 };
 };
 }
 };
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
String monto_total = BA.NumberToString(Double.parseDouble(monto_prom)+Double.parseDouble(monto_bca)+Double.parseDouble(monto_venta)+Double.parseDouble(monto_pedido));
String articulos_total = BA.NumberToString(Double.parseDouble(articulos_prom)+Double.parseDouble(articulos_bca)+Double.parseDouble(articulos_venta)+Double.parseDouble(articulos_pedido));
Common.LogImpl("250725053","si entre",0);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")+" - "+_c.GetString("CAT_CL_NOMBRE")),BA.ObjectToCharSequence("Articulos :"+articulos_total+" Monto :"+Common.NumberFormat2(Double.parseDouble(monto_total),0,2,2,Common.True)+"   "+_estatus));
 };
 }
 };
 };
return "";
}
}
