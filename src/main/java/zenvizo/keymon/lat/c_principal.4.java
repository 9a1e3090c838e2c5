package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * This page is shown on appear. It rebuilds route, visit, sale and rejection totals from the local
 * SQL database and publishes them to the main page.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public B4XViewWrapper _root = null;
public dbrequestmanager _reqmanager = null;
public SQL.CursorWrapper _c = null;
public SQL.CursorWrapper _d = null;
public SQL.CursorWrapper _b = null;
public SQL.CursorWrapper _e = null;
public SQL.CursorWrapper _f = null;
public SQL.CursorWrapper _f1 = null;
public SQL.CursorWrapper _f2 = null;
public ButtonWrapper _cargar = null;
public String _usuario = "";
public ButtonWrapper _connecta = null;
public ButtonWrapper _subir = null;
public dbrequestmanager._dbcommand _cmd = null;
public String _fecha = "";
public double _drop = 0;
public double _efectiva = 0;
public SQL.CursorWrapper _l = null;
public LabelWrapper _l_aliquidar = null;
public LabelWrapper _l_cuantosc = null;
public LabelWrapper _l_montosalida = null;
public LabelWrapper _l_ctast = null;
public String _cuantos = "";
public LabelWrapper _l_cuantosn = null;
public LabelWrapper _l_porvisitar = null;
public LabelWrapper _l_ruta = null;
public String _almacen = "";
public ImageViewWrapper _img2 = null;
public String _listo1 = "";
public String _listo2 = "";
public String _listo3 = "";
public String _listo4 = "";
public String _listo5 = "";
public String _ejecutando = "";
public String _inve = "";
public LabelWrapper _l_montoe = null;
public int[] _batterystatus = null;
public batteryutilities _bu = null;
public String _ruta_t = "";
public List _reqs = null;
public PanelWrapper _p_principal = null;
public LabelWrapper _l_rutasp = null;
public LabelWrapper _l_rechazo = null;
public LabelWrapper _label9 = null;
public ButtonWrapper _b_check = null;
public ButtonWrapper _b_venta_emp = null;

public String  _b4xpage_appear() throws Exception{
_c = new SQL.CursorWrapper();
// Clients with a NOVENTA entry get a gestion state: 2 when the motive is ENTREGA and 3 for any
// other motive. Gestion 0 is what the "to visit" count below treats as not yet visited.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM NOVENTA"));
if (_c.getRowCount()>0) { 
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 2  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO = 'ENTREGA')");
 };
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT NV_CLIENTE FROM NOVENTA"));
if (_c.getRowCount()>0) { 
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 3  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO <> 'ENTREGA')");
 };
_b_check.setVisible(false);
subs._centrapanel(ba,_p_principal,_root.getWidth());
// Step flags are reset, and the image hidden, only when _ejecutando is "0". Otherwise they keep
// their values across appearances.
if ((_ejecutando).equals("0")) { 
_listo1 = "0";
_listo2 = "0";
_listo3 = "0";
_listo4 = "0";
_listo5 = "0";
_inve = "0";
_img2.setVisible(false);
 };
_l_ruta.setText(BA.ObjectToCharSequence(0));
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select rutaa from rutaa"));
if (_f.getRowCount()>0) { 
_f.setPosition(0);
_l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("RUTAA")));
 };
_f.Close();
// When the RUTAA table is empty, the route label keeps the 0 set above, and the route list shows 0
// instead of being built.
if ((_l_ruta.getText()).equals(BA.NumberToString(0))) { 
_l_ruta.setText(BA.ObjectToCharSequence(0));
_l_rutasp.setText(BA.ObjectToCharSequence(0));
 }else {
// Route 1000 is left out here and from every count below. The remaining routes are joined in
// ascending order, e.g. 5 and 7 become "5, 7".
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
// DateTime's date format is shared by all later DateTime.Date calls, so this also changes how
// dates are formatted elsewhere.
DateTime.setDateFormat("MM/dd/yyyy");
_fecha = DateTime.Date(DateTime.getNow());
_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("Select count(*) as CUANTOS from kmt_info"));
_b.setPosition(0);
if (_b.getRowCount()>0) { 
_cuantos = _b.GetString("CUANTOS");
 };
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000"));
_d.setPosition(0);
_b.Close();
_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000"));
_e.setPosition(0);
_cargar.setVisible(false);
_subir.setVisible(false);
_connecta.setVisible(true);
// Count(*) always returns one row. A count of "0" means kmt_info is empty, so every amount label
// is zeroed, and only the visit counts come from queries.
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
// One fixed client code is left out of both the non-delivery count and the delivery count.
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
// This value is replaced at line 250 by delivered plus sold amounts, so only that later value is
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
// SUM over no rows returns null. In that case the departure amount label keeps its previous text.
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
_c.Close();
 };
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"));
_c.setPosition(0);
// The warehouse defaults to "0" when CAT_ALMACEN has no row. The main page gets the same value.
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
_bu._initialize(ba);
_batterystatus = _bu._getbatteryinformation();
// Only the first value of the battery information is passed to the main page.
b4xpages._mainpage(ba)._batt = _batterystatus[0];
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
_c.setPosition(0);
_usuario = _c.GetString("USUARIO");
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select RUTAA from RUTAA"));
_c.setPosition(0);
// The route defaults to "0" when RUTAA is empty. The main page stores it as its route.
_ruta_t = "0";
if (_c.getRowCount()>0) { 
_ruta_t = _c.GetString("RUTAA");
 };
b4xpages._mainpage(ba)._rutapreventa = _ruta_t;
_c.Close();
_reqs.Initialize();
// Copies the rejected delivery lines into RECHAZOS
SQL.CursorWrapper _cursorrechazos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"1\" and REP_CANT > 0"));
// RECHAZOS is cleared and refilled only when REPARTO has rejected lines. With none, its previous
// rows are kept. Each row is copied by an insert-select keyed on client, original client and
// product.
if (_cursorrechazos.getRowCount()>0) { 
starter._skmt.ExecNonQuery("delete from RECHAZOS");
final int limit = _cursorrechazos.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorrechazos.setPosition(i);
starter._skmt.ExecNonQuery2("insert into RECHAZOS(R_FECHA, R_CLIENTE, R_CLI_ORIG, R_PRODID, R_CANT, R_RECHAZO, R_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '1' and REP_CANT > 0",
Common.ArrayToList(new String[]{Common.SmartStringFormatter("",_cursorrechazos.GetString("REP_CLIENTE")), Common.SmartStringFormatter("",_cursorrechazos.GetString("REP_CLI_ORIG")), Common.SmartStringFormatter("",_cursorrechazos.GetString("REP_PRODID"))}));
 }
 };
// Copies the delivered lines into VENTAS
SQL.CursorWrapper _cursorventas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"0\" and REP_CANT > 0"));
// VENTAS follows the same rule as RECHAZOS. It is cleared and refilled only when REPARTO has
// delivered lines with a positive quantity.
if (_cursorventas.getRowCount()>0) { 
starter._skmt.ExecNonQuery("delete from VENTAS");
final int limit = _cursorventas.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorventas.setPosition(i);
starter._skmt.ExecNonQuery2("insert into VENTAS(V_FECHA, V_CLIENTE, V_CLI_ORIG, V_PRODID, V_CANT, V_RECHAZO, V_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '0' and REP_CANT > 0",
Common.ArrayToList(new String[]{Common.SmartStringFormatter("",_cursorventas.GetString("REP_CLIENTE")), Common.SmartStringFormatter("",_cursorventas.GetString("REP_CLI_ORIG")), Common.SmartStringFormatter("",_cursorventas.GetString("REP_PRODID"))}));
 }
 };
starter._envia_ultima_gps();
Map _mm = subs._traeentregados(ba);
Map _mr = subs._traerechazados(ba);
Map _mv = subs._traevendidos(ba);
// The amount to settle is the sum of the "monto" entries of the delivered and sold maps.
_l_aliquidar.setText(BA.ObjectToCharSequence(BA.ObjectToNumber(_mm.Get((Object)("monto")))+BA.ObjectToNumber(_mv.Get((Object)("monto")))));
// Runs before every rejection and sale sum below. Lines still flagged HVD_RECHAZO = '1' but with a
// rejected quantity of 0 or null are turned back to '0', so they count as sales rather than as
// rejections.
SQL.CursorWrapper _cursorconsecutivos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT ifnull(HVD_RECHAZOCANT,0), HVD_RECHAZO, CONSECUTIVO FROM HIST_VENTAS"));
if (_cursorconsecutivos.getRowCount()>0) { 
final int limit = _cursorconsecutivos.getRowCount()-1;
for (int i = 0; i <= limit; i++) {
_cursorconsecutivos.setPosition(i);
starter._skmt.ExecNonQuery2("Update HIST_VENTAS set HVD_RECHAZO = '0'  WHERE CONSECUTIVO = ? and (HVD_RECHAZOCANT = 0 OR HVD_RECHAZOCANT IS NULL)",Common.ArrayToList(new String[]{_cursorconsecutivos.GetString("CONSECUTIVO")}));
 }
 };
_cursorconsecutivos.Close();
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
// Rejected value per loose line is unit cost times rejected quantity minus what PEDIDO re-ordered
// for the same client, product and CONSECUTIVO. With cost 100, quantity 10, 4 rejected and 1
// re-ordered, that is 10 × 3 = 30. The total is carried as a string between iterations.
_monto_rechazo_s = BA.NumberToString(Double.parseDouble(_monto_rechazo_s)+((Double.parseDouble(_cursorrechazo_s.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cursorrechazo_s.GetString("HVD_CANT")))*((Double.parseDouble(_cursorrechazo_s.GetString("HVD_RECHAZOCANT"))-Double.parseDouble(_cursorrechazo_pedido)))));
_cursorrechazo1.Close();
 }
 };
// When cost and quantity are both 0 (IFNULL turns nulls into 0), 0/0 gives NaN, which would poison
// the sum. A NaN total is reset to 0 here.
if ((_monto_rechazo_s).equals("NaN")) { 
_monto_rechazo_s = BA.NumberToString(0);
 };
Common.LogImpl("249611006",_monto_rechazo_s,Colors.Red);
_cursorrechazo_s.Close();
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
// Box lines price per box as cost / CANTC and convert pieces to boxes with the product conversion.
// With cost 240, CANTC 2, 12 rejected, 0 re-ordered and conversion 12, that is 120 × 1 = 120. The
// running total is rounded to two decimals on every row. It is formatted without grouping so that
// parseDouble can read it back.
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
SQL.CursorWrapper _cursorventa_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_COSTO_TOT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '0' "));
double _monto_venta_s;
if (_cursorventa_s.getRowCount()>0) { 
final int limit = _cursorventa_s.getRowCount()-1;
_monto_venta_s = 0;
for (int i = 0; i <= limit; i++) {
_cursorventa_s.setPosition(i);
// Sales are summed per line and rounded to two decimals at each step. Formatting without grouping
// keeps the text readable by parseDouble.
_monto_venta_s = (double)(Double.parseDouble(Common.NumberFormat2(_monto_venta_s+Double.parseDouble(_cursorventa_s.GetString("HVD_COSTO_TOT")),0,2,2,false)));
 }
 }else {
_monto_venta_s = 0;
 };
Common.LogImpl("249611099",BA.NumberToString(_monto_venta_s),0);
_cursorventa_s.Close();
// IFNULL(SUM(...)) always yields one numeric row, so the parse below is fed a number even when no
// box sale exists.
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
// This is the delivered part of partly rejected loose lines: unit cost times (quantity −
// rejected). With cost 100, quantity 10 and 4 rejected, that is 60. It feeds the delivered amount,
// not the rejected one.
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
// This is the delivered part of partly rejected box lines: cost / CANTC times the remaining pieces
// divided by the conversion. With cost 240, CANTC 2, quantity 24, 12 rejected and conversion 12,
// that is 120 × 1 = 120.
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
// Rejected amount shown is only the loose and box rejection totals net of re-orders. The s2/c2
// totals are logged but not shown.
_l_rechazo.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_monto_rechazo_s)+_monto_rechazo_c,0,2,2,false)));
// Delivered amount = plain loose sales + box sales + PEDIDO re-orders + delivered parts of partly
// rejected lines. For example, 500 + 300 + 30 + 60 + 120 gives 1010.00. It uses two decimals and
// no grouping.
_l_montoe.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_monto_venta_s+_monto_venta_c+_monto_p+_monto_rechazo_s3+_monto_rechazo_c3,0,2,2,false)));
// The main page's clientesvisitados receives the delivered-amount text, not a count.
b4xpages._mainpage(ba)._clientesvisitados = _l_montoe.getText();
b4xpages._mainpage(ba)._clientesventa = _l_cuantosc.getText();
b4xpages._mainpage(ba)._clientesrechazo = _l_cuantosn.getText();
b4xpages._mainpage(ba)._clientestotal = _l_porvisitar.getText();
// The current amount is the departure amount minus the rejected amount returned by subs, rounded
// to two decimals. For example, 1500.25 − 200.10 = 1300.15. It needs l_montosalida to hold a plain
// number.
b4xpages._mainpage(ba)._montoactual = BA.NumberToString(Common.Round2(Double.parseDouble(_l_montosalida.getText())-BA.ObjectToNumber(_mr.Get((Object)("monto"))),2));
b4xpages._mainpage(ba)._porvisitar = _l_ctast.getText();
b4xpages._mainpage(ba)._entregas = _l_cuantosc.getText();
b4xpages._mainpage(ba)._rechazos = _l_cuantosn.getText();
b4xpages._mainpage(ba)._montoentregado = _l_montoe.getText();
b4xpages._mainpage(ba)._montorechazado = _l_rechazo.getText();
// Requests made through the manager report back to this page and go to the main page's server.
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
// The second equals binds to "== false". The delivered amount is shown only when no client on the
// route is left with gestion 0 and the route has at least one client. The sale button stays hidden
// in both cases.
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
}
