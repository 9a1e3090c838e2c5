/*
 * Backs a page that records why the current client got no sale and rolls back that client's
 * pending delivery in the local SQLite database reached through the starter's _skmt. Page creation
 * loads the "no_venta" layout, and each appearance clears the inputs. The save button checks that
 * a reason is picked, then takes the account from cuentaa, the user from usuarioa and route codes
 * from kmt_info and RUTAA. It then rebuilds REPARTO rows from HIST_VENTAS2, returns the stock,
 * writes NOVENTA and REPARTO_GEO, flags kmt_info and HIST_VENTAS, and deletes PEDIDO rows.
 * _jobdone marks REPARTO_GEO rows as sent when a matching DBRequest result arrives, and callSub
 * routes named events to the handlers.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_noventa extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub lookup table shared by every instance; the first instance to initialize fills it from
	 * this class's methods and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	/**
	 * Runs once per instance because ba is set only while it is null, then always runs
	 * _class_globals so the fields hold fresh wrappers before any handler uses them.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba,this, htSubs, "zenvizo.keymon.lat.c_noventa");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }        
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // "class_globals" event through ba.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", c_noventa.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.gps.GPS _g = null;
/**
 * Cursor field reused for the cuentaa, usuarioa and HIST_VENTAS2 queries in _guarda_click; each
 * use closes it before the field is reassigned.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public String _comentario = "";
public anywheresoftware.b4a.objects.ButtonWrapper _cancela = null;
public anywheresoftware.b4a.objects.ButtonWrapper _guarda = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_comm = null;
/**
 * Reason text chosen from the radio buttons in _guarda_click and written to NOVENTA.NV_MOTIVO and
 * REPARTO_GEO.MOTIVO.
 */
public String _motivo = "";
public String _cuenta = "";
public String _usuario = "";
/**
 * Date and time strings taken from one save, joined with a space to form the timestamp in NOVENTA,
 * kmt_info and REPARTO_GEO.
 */
public String _sdate = "";
public String _stime = "";
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
/**
 * Second reusable cursor, used for the single-row lookups near the end of _guarda_click.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
public zenvizo.keymon.lat.dbrequestmanager _reqmanager = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb_reprogramar = null;
/**
 * 1 when the reschedule checkbox is ticked and 0 otherwise; stored as NOVENTA.NV_REPROGRAMAR.
 */
public int _reprogramar = 0;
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
public String  _b4xpage_appear() throws Exception{
// Runs on every appearance, so the request manager picks up the main page's current _server value
// each time.
_reqmanager._initialize /*String*/ (ba,this,_b4xpages._mainpage(ba)._server /*String*/ );
// Clears the comment and all four reasons, so a new visit never reuses an earlier choice.
_e_comm.setText(BA.ObjectToCharSequence(""));
_r_1.setChecked(anywheresoftware.b4a.keywords.Common.False);
_r_2.setChecked(anywheresoftware.b4a.keywords.Common.False);
_r_3.setChecked(anywheresoftware.b4a.keywords.Common.False);
_r_4.setChecked(anywheresoftware.b4a.keywords.Common.False);
_cb_reprogramar.setChecked(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// After this call the page views from the "no_venta" layout are ready for the other handlers to
// use.
_root.LoadLayout("no_venta",ba);
_reqmanager._initialize /*String*/ (ba,this,_b4xpages._mainpage(ba)._server /*String*/ );
return "";
}
public String  _cancela_click() throws Exception{
// Goes back to the "Cliente" page without writing anything.
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Turns the checkbox state into the 0/1 integer that the NOVENTA insert expects.
 */
public String  _cb_reprogramar_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_reprogramar = (int) (1);
 }else {
_reprogramar = (int) (0);
 };
return "";
}
/**
 * Gives every field a new, uninitialized wrapper and resets the strings to "" and _reprogramar to
 * 0.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_comentario = "";
_cancela = new anywheresoftware.b4a.objects.ButtonWrapper();
_guarda = new anywheresoftware.b4a.objects.ButtonWrapper();
_r_1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_e_comm = new anywheresoftware.b4a.objects.EditTextWrapper();
_motivo = "";
_cuenta = "";
_usuario = "";
_sdate = "";
_stime = "";
_r_4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reqmanager = new zenvizo.keymon.lat.dbrequestmanager();
_cb_reprogramar = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_reprogramar = (int) (0);
return "";
}
// Stores the no-sale reason for the current client and reverts its pending delivery.
public String  _guarda_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _reparto = null;
String _ruta = "";
String _cliente = "";
String _rutaa = "";
String _fecha_preventa = "";
int _i = 0;
// If no reason is selected, the method only shows the message and returns, so nothing is read or
// written.
if (_r_1.getChecked()==anywheresoftware.b4a.keywords.Common.False && _r_2.getChecked()==anywheresoftware.b4a.keywords.Common.False && _r_3.getChecked()==anywheresoftware.b4a.keywords.Common.False && _r_4.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Selecciona un motivo de rechazo"),BA.ObjectToCharSequence("Atención"),ba);
 }else {
// Checks run from _r_1 to _r_3 and the first checked one wins; _r_4 is never tested directly and
// gets its reason through the final else.
if (_r_1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_motivo = "CERRADO";
 }else if(_r_2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_motivo = "NO PIDIO";
 }else if(_r_3.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_motivo = "CANCELA";
 }else {
_motivo = "NO ESTA EL ENCARGADO";
 };
if ((_motivo).equals("CERRADO") && (_motivo).equals("CERRADO")==anywheresoftware.b4a.keywords.Common.False) { 
_comentario = _e_comm.getText();
 }else {
// These formats are process-wide, so later date and time formatting elsewhere uses them too.
// NV_FECHA, HORAENT and FECHA_PUNTEO put a space between the date ("MM/dd/yyyy") and the time
// ("HHmmss").
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Only the first row of cuentaa is read, so the table must hold a row. That row is the current
// client, and the later queries filter by it with subqueries on cuentaa.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_cuenta = _c.GetString("CUENTA");
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select usuario from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// _ruta stays "" when the client has no kmt_info row, and the kmt_info update further down then
// matches only rows with an empty route.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")));
_ruta = "";
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_ruta = _cursor.GetString("CAT_CL_RUTA");
 };
_cursor.Close();
// Removes any earlier no-sale record for this client, so the insert below leaves exactly one.
_starter._skmt.ExecNonQuery("DELETE FROM NOVENTA WHERE NV_CLIENTE IN (select cuenta from cuentaa) ");
// This cursor stays open until after the restore loop below; CAT_GP_PRECIO comes from the product
// catalog joined on the product id.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select HVD_NUM_REGISTRO, HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_FECHA, HVD_PROID, CAT_GP_PRECIO from HIST_VENTAS2 join CAT_GUNAPROD on CAT_GP_ID = HVD_PROID WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) order by HVD_PRONOMBRE asc")));
// REPARTO is reworked and stock restored only when the client has sales history rows; otherwise
// the flow goes straight to the NOVENTA insert.
if (_c.getRowCount()>0) { 
_cliente = _subs._traecliente /*String*/ (ba);
_reparto = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Selects the client's pending (REP_RECHAZO 0) rows whose goods came from another client, so those
// quantities can be handed back before the client's rows are deleted.
_reparto = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery2("select * from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG <> ? and REP_RECHAZO = 0",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cliente)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cliente))})));
if (_reparto.getRowCount()>0) { 
{
final int step43 = 1;
final int limit43 = (int) (_reparto.getRowCount()-1);
_i = (int) (0) ;
for (;(step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43) ;_i = ((int)(0 + _i + step43)) ) {
_reparto.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("253674028","Actualizamos REPARTO - cliente="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reparto.GetString("REP_CLIENTE")))+", cliente orignal="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reparto.GetString("REP_CLI_ORIG")))+", le agregamos "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reparto.GetString("REP_CANT"))),0);
// Adds the row's REP_CANT to the rejected row (REP_RECHAZO '1') that the origin client holds for
// itself; for example, 4 units moved from client B are credited back to B's own rejected row.
_starter._skmt.ExecNonQuery2("update REPARTO set REP_CANT = REP_CANT + ? where REP_RECHAZO = '1' and REP_CLIENTE = ? and REP_CLI_ORIG = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reparto.GetString("REP_CANT")))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reparto.GetString("REP_CLI_ORIG")))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reparto.GetString("REP_CLI_ORIG"))))}));
 }
};
 };
_reparto.Close();
// Deletes the client's REPARTO rows only after the transfers above, because the loop reads
// quantities from those rows.
_starter._skmt.ExecNonQuery("delete from reparto where REP_CLIENTE IN (Select CUENTA from cuentaa)");
{
final int step49 = 1;
final int limit49 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;(step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49) ;_i = ((int)(0 + _i + step49)) ) {
_c.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("253674036","REGISTRO= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("HVD_NUM_REGISTRO"))),0);
// Each history line is re-created as a rejected row carrying the full quantity, with the client as
// its own origin.
_starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_PRODREGISTRO, REP_CLI_ORIG) VALUES (?,?,?,?,?,1,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(_c.GetString("HVD_CANT")),(Object)(_c.GetString("HVD_COSTO_TOT")),(Object)(_c.GetString("HVD_FECHA")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("CAT_GP_PRECIO")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(_c.GetString("HVD_CLIENTE"))}));
// Paired with the insert above: the same line is added as a pending row with quantity 0. For a
// history line of 5 units the result is rejected 5 and pending 0.
_starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_PRODREGISTRO, REP_CLI_ORIG) VALUES (?,?,?,?,?,0,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(BA.NumberToString(0)),(Object)(_c.GetString("HVD_COSTO_TOT")),(Object)(_c.GetString("HVD_FECHA")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("CAT_GP_PRECIO")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(_c.GetString("HVD_CLIENTE"))}));
// Puts the history quantity back into catalog stock, matched by product name; 5 units sold raise
// cat_gp_almacen by 5.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_nombre = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CANT")),(Object)(_c.GetString("HVD_PRONOMBRE"))}));
 }
};
 };
_c.Close();
// NV_LAT and NV_LON come from the main page's last GPS values, and NV_COMM reads the text box
// directly.
_starter._skmt.ExecNonQuery2("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON,NV_FOTO,NV_REPROGRAMAR) VALUES(?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cuenta),(Object)(_sdate+" "+_stime),(Object)(_usuario),(Object)(_motivo),(Object)(_e_comm.getText()),(Object)(_b4xpages._mainpage(ba)._lat_gps /*String*/ ),(Object)(_b4xpages._mainpage(ba)._lon_gps /*String*/ ),(Object)(_ruta),(Object)(_reprogramar)}));
// gestion 3 marks the client as handled with a no-sale; HORAENT receives the same timestamp as the
// NOVENTA row.
_starter._skmt.ExecNonQuery2("UPDATE kmt_info set gestion = 3, HORAENT = ? where CAT_CL_CODIGO In (select cuenta from cuentaa) and CAT_CL_RUTA = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sdate+" "+_stime))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ruta)))}));
// Moves each sold quantity into the rejection columns before zeroing CANTC and BCAJAS; the
// right-hand side reads CANTC before the update, so the old value is copied.
_starter._skmt.ExecNonQuery("update HIST_VENTAS SET HVD_RECHAZO = 1, HVD_RECHAZOCANT = HVD_CANT, HVD_RECHAZOCANTC = CANTC, BCAJAS = 0 , CANTC = 0 WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
// Lines whose product id equals the promo code get rejection state 2 instead of 1, overriding the
// statement above.
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 2,  HVD_RECHAZOCANT = HVD_RECHAZOCANT  WHERE HVD_PROID = HVD_CODPROMO and HVD_CLIENTE in (Select CUENTA from cuentaa)");
// Removes the client's pending orders now that the visit is closed as a no-sale.
_starter._skmt.ExecNonQuery("DELETE FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
// _ruta is reused here: from now on it holds the route in RUTAA, which becomes RUTA_REPARTO, while
// _rutaa keeps the client's own route as RUTA_PREV.
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA")));
_d.setPosition((int) (0));
_ruta = _d.GetString("RUTAA");
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")));
_d.setPosition((int) (0));
_rutaa = _d.GetString("CAT_CL_RUTA");
_d.Close();
// Takes the date from the first HIST_VENTAS row for the client; the updates above leave HVD_FECHA
// unchanged, and the table must hold such a row.
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")));
_d.setPosition((int) (0));
_fecha_preventa = _d.GetString("HVD_FECHA");
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA")));
_d.setPosition((int) (0));
_d.Close();
// ENVIO 0 marks the geo record as not yet sent; _jobdone switches it to 1 when the server
// confirms.
_starter._skmt.ExecNonQuery2("INSERT INTO REPARTO_GEO (CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, MOTIVO, COMENTARIO,TIPO,ENVIO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cuenta),(Object)(_usuario),(Object)(_sdate+" "+_stime),(Object)(_b4xpages._mainpage(ba)._lat_gps /*String*/ ),(Object)(_b4xpages._mainpage(ba)._lon_gps /*String*/ ),(Object)(_b4xpages._mainpage(ba)._almacen /*String*/ ),(Object)(_ruta),(Object)(_rutaa),(Object)(_fecha_preventa),(Object)(_motivo),(Object)(_e_comm.getText()),(Object)("NO ENTREGADO")}));
// The page changes only after every write above has run.
_b4xpages._showpage(ba,"Principal");
 };
 };
return "";
}
public Object  _initialize(BA _ba) throws Exception{
// Must be called before the page is used, because it builds ba and the field values; it returns
// this so the call can be chained.
innerInitialize(_ba);
return this;
}
public String  _jobdone(zenvizo.keymon.lat.httpjob _job) throws Exception{
String _action = "";
int _i = 0;
String _column = "";
// Logs the success flag for every job, including failed ones.
anywheresoftware.b4a.keywords.Common.LogImpl("253805057",BA.ObjectToString(_job._success /*boolean*/ ),0);
if (_job._success /*boolean*/ ) { 
anywheresoftware.b4a.keywords.Common.LogImpl("253805061",("JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize())),anywheresoftware.b4a.keywords.Common.Colors.Green);
if ((_job._jobname /*String*/ ).equals("DBRequest")) { 
zenvizo.keymon.lat.dbrequestmanager._dbresult _dres = _reqmanager._handlejob(_job);
_action = BA.ObjectToString(_dres.Tag);
// Only results whose tag contains this prefix update REPARTO_GEO; other DBRequest results are just
// logged.
if ((_action.indexOf("ins_REPARTOPendientes_head_")>-1)) {
 // the client code follows the "ins_REPARTOPendientes_head_" prefix
anywheresoftware.b4a.keywords.Common.LogImpl("253805067","Cliente1:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_action.substring((int) (_action.indexOf("_")+24))),0);
// Sets ENVIO to "1" only on that client's rows that are not already "1", so repeated results
// change nothing more.
_starter._skmt.ExecNonQuery2("update REPARTO_GEO SET ENVIO = ? WHERE CLIENTE = ? AND ENVIO <> ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("1"),(Object)(_action.substring((int) (_action.indexOf("_")+24))),(Object)("1")}));
{
final int step10 = 1;
// Logs each cell of the result by looking up the column's index in Columns; an empty result set
// skips the loop because the limit is -1.
final int limit10 = (int) (_dres.Rows.getSize()-1);
_i = (int) (0) ;
for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10)) ) {
Object[] _row = (Object[])(_dres.Rows.Get(_i));
final BA.IterableList group7 = _dres.Columns.Keys();
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_column = BA.ObjectToString(group7.Get(index7));
anywheresoftware.b4a.keywords.Common.LogImpl("253805071",BA.ObjectToString(_dres.Tag)+": "+_column+": "+BA.ObjectToString(_row[(int)(BA.ObjectToNumber(_dres.Columns.Get((Object)(_column))))]),0);
 }
;
 }
};
 };
 };
 };
// Releases the job on both success and failure, since this line is outside the success check.
_job._release /*String*/ ();
return "";
}
// Routes events raised by name to their handlers.
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Stores the sender before dispatch so that the called handler can read it.
BA.senderHolder.set(_sender);
// Event names are compared in upper case; any name not listed returns SubNotFound so the caller
// knows this class did not handle it.
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
}
if (BA.fastSubCompare(_sub, "GPS_LOCATIONCHANGED")) {
return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) _args[0]);
}
if (BA.fastSubCompare(_sub, "JOBDONE")) {
return _jobdone((zenvizo.keymon.lat.httpjob) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
public String  _mandapendientesreparto() throws Exception{
return "";
}
}
