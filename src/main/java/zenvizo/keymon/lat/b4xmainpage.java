/*
 * Login and start page of a B4XPages app that works against a local SQLite database reached
 * through _starter._skmt. When the page is created it loads the "login" layout, registers every
 * other page by name, creates or extends the local tables and points _reqmanager at a default
 * server. Login is checked first against local rows; when no local row matches, named server
 * queries go out through _reqmanager, and their answers come back into _jobdone, which picks a
 * branch by the result tag. The same page also holds a settings panel (server choice, database
 * e-mail, app update) and a blind-count panel whose typed quantities are written into PICK_CIEGO.
 * The cursors _c, _a, _f and _d are shared fields, so each method reopens them rather than relying
 * on rows left by another call.
 */
package zenvizo.keymon.lat;

import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so that callSub can hand the B4XPAGE_CREATED and JOBDONE events straight
 * to _b4xpage_created and _jobdone by name.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	 
	public Common __c = null;
	public RuntimePermissions _rp = null;
	public B4XViewWrapper _root = null;
	/**
	 * A second instance of this same class, created in _class_globals and registered as the
	 * "Login" page in _b4xpage_created.
	 */
	public b4xmainpage _login = null;
	public c_principal _principal = null;
	public c_clientes _clientes = null;
	public c_cliente _cliente = null;
	public c_productos _productos = null;
	public c_updateavailable _updateavailable = null;
	public c_mapas _mapas = null;
	public c_nuevocliente _nuevocliente = null;
	public c_ticketsdia _ticketsdia = null;
	public c_noventa _noventa = null;
	public c_pedidos _pedidos = null;
	public c_buscar _buscar = null;
	public c_detalleventa _detalleventa = null;
	public c_detalle_promo _detalle_promo = null;
	/**
	 * Sends named commands to the URL in _server; every answer comes back as a job in _jobdone,
	 * carrying the tag given to _executequery as _result.Tag.
	 */
	public dbrequestmanager _reqmanager = null;
	public String _usuario = "";
	/**
	 * Set to true in _class_globals; it only decides whether the extra server log lines in
	 * _b_server_click and _reinicializareqmanager are written.
	 */
	public boolean _logger = false;
	public String _lat_gps = "";
	public String _lon_gps = "";
	/**
	 * Base URL used to initialize _reqmanager. _b4xpage_created sets a fixed default,
	 * _lv_server_itemclick sets the tapped entry, and _b_server_click sets the typed text and also
	 * saves it.
	 */
	public String _server = "";
	public String _montoactual = "";
	public String _clientestotal = "";
	public String _clientesventa = "";
	public String _clientesrechazo = "";
	public String _clientesvisitados = "";
	public String _almacen = "";
	public String _rutapreventa = "";
	public String _cantidadprod = "";
	public String _ultimaactualizaciongps = "";
	public String _fecharuta = "";
	public String _srvip = "";
	public Phone _phn = null;
	public EditTextWrapper _user = null;
	public EditTextWrapper _pass = null;
	/**
	 * Shared cursor reused by many handlers; each one overwrites it with a new query, so it holds
	 * nothing meaningful between calls.
	 */
	public SQL.CursorWrapper _c = null;
	/**
	 * Holds the count(*) text from the login queries; the text "0" means no matching row, and any
	 * other count counts as a match.
	 */
	public String _existe = "";
	/**
	 * Set to "1" only when a "usuario" result has been read in _jobdone; the end of _jobdone
	 * checks it and sets it back to "0", so the login outcome is judged once per server reply.
	 */
	public String _paso1 = "";
	public LabelWrapper _imen = null;
	/**
	 * Appended to the "OKExpirado" and "OKCancelado" comparisons in _jobdone; apart from the reset
	 * in _class_globals, nothing in this class assigns it.
	 */
	public String _imei = "";
	public LabelWrapper _label1 = null;
	public PanelWrapper _p_principal = null;
	public ButtonWrapper _entrar = null;
	public c_cheklist _checklist = null;
	public c_tabulador _tabulador = null;
	public int _batt = 0;
	public String _porvisitar = "";
	public String _entregas = "";
	public String _rechazos = "";
	public String _montoentregado = "";
	public String _montorechazado = "";
	public PanelWrapper _p_appupdate = null;
	public ImageViewWrapper _i_engrane = null;
	public ButtonWrapper _b_server = null;
	public ButtonWrapper _b_apk = null;
	public ButtonWrapper _b_enviobd = null;
	public ButtonWrapper _b_regesar = null;
	public EditTextWrapper _et_server = null;
	public PanelWrapper _p_serverlist = null;
	public ListViewWrapper _lv_server = null;
	public fileprovider _provider = null;
	public String _rutabdbackup = "";
	public ButtonWrapper _b_can_monto = null;
	public ButtonWrapper _b_aceptar_monto = null;
	public EditTextWrapper _et_add_monto = null;
	public PanelWrapper _p_add_monto = null;
	/**
	 * Date and time strings shared by the saving methods; the date's layout depends on which
	 * method last set DateTime's date format (dd/MM/yyyy in the blind-count saves, MM/dd/yyyy in
	 * _enviarmonto and the SelectMontoLiq branch).
	 */
	public String _sdate = "";
	public String _stime = "";
	public PanelWrapper _p_validacion = null;
	public ButtonWrapper _b_cancelarcodigo = null;
	public ButtonWrapper _b_aceptar = null;
	public EditTextWrapper _et_codigo = null;
	public PanelWrapper _p_ciego = null;
	public ButtonWrapper _b_terpc = null;
	public ButtonWrapper _b_pc_env = null;
	public customlistview _clv_pick_ciego = null;
	public EditTextWrapper _et_buspc = null;
	/**
	 * LIKE pattern built in _et_buspc_textchanged by wrapping the search text in % signs.
	 */
	public String _q_buscar = "";
	public SQL.CursorWrapper _d = null;
	public LabelWrapper _l_pick_ciego = null;
	public EditTextWrapper _et_pick_ciego = null;
	/**
	 * Shared cursors: _a is opened on CAT_ALMACEN for the warehouse id, _f on RUTAA (or kmt_info
	 * in _passaquci) for the route.
	 */
	public SQL.CursorWrapper _a = null;
	public SQL.CursorWrapper _f = null;
	public ButtonWrapper _b_abono = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public appupdater _appupdater = null;
	public starter _starter = null;
	public foto _foto = null;
	public mapa_cliente _mapa_cliente = null;
	public mapa_rutas _mapa_rutas = null;
	public subs _subs = null;
	public tracker _tracker = null;
	public newinst2 _newinst2 = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
    /**
     * Static, so the sub-name-to-method map is loaded once by the first instance and then shared
     * by every later instance, including _login.
     */
    private static HashMap<String, Method> htSubs;
	
	/**
	 * Builds this instance's BA only once, then always resets every field through class_globals,
	 * so calling _initialize again wipes the page's state.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.b4xmainpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise the BA raises it as an
        // event, and both routes reach _class_globals.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

	public B4XViewWrapper.XUI _xui = null;
/**
 * Positions the route and warehouse cursors on their first rows and then closes both without
 * reading a column, so the shared _f and _a are left closed.
 */
public String  _b_aceptar_click() throws Exception{
_f = new SQL.CursorWrapper();
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select RUTAA from RUTAA"));
_f.setPosition((int) (0));
_a = new SQL.CursorWrapper();
_a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
_a.setPosition((int) (0));
_f.Close();
_a.Close();
return "";
}
public String  _b_apk_click() throws Exception{
// Hands the update work to the appupdater service; the page itself waits for nothing.
anywheresoftware.b4a.keywords.Common.StartService(ba,_appupdater.getObject());
return "";
}
/**
 * A non-empty product catalog CAT_GUNAPROD3 counts as a loaded day; only then does the code-entry
 * panel open, and its code is later checked against the "contrasena" result in _jobdone.
 */
public String  _b_arqueocieego_click() throws Exception{
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT * "+
" FROM CAT_GUNAPROD3"));
if (_c.getRowCount()>0) {
_subs._panelvisible(ba,_p_validacion,0,0);
}else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No hay ruta cargada, favor de cargar día"),BA.ObjectToCharSequence("Atención"),ba);
 };
return "";
}
public String  _b_can_monto_click() throws Exception{
_p_add_monto.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _b_cancelarcodigo_click() throws Exception{
_p_validacion.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The count can never be negative, so the message appears only when kmt_info is empty; otherwise
 * the amount panel opens.
 */
public String  _b_cargarmonto_click() throws Exception{
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT *  FROM kmt_info"));
_c.setPosition((int) (0));
if (_c.getRowCount()<0 || _c.getRowCount()==0) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No hay ruta cargada, favor de cargar día"),BA.ObjectToCharSequence("Atención"),ba);
 }else {
_subs._panelvisible(ba,_p_add_monto,0,0);
 };
_c.Close();
return "";
}
/**
 * The first resume runs state 0 up to the Sleep and returns at once; the copy and the e-mail run
 * about one second later, when the message loop resumes the object.
 */
public void  _b_enviobd_click() throws Exception{
ResumableSub_b_envioBD_Click rsub = new ResumableSub_b_envioBD_Click(this);
rsub.resume(ba, null);
}
/**
 * Two-step state machine: state 0 logs the provider's shared folder and sleeps, state 1 copies the
 * database and starts the mail intent, and state -1 ends it. The locals are fields so they survive
 * between resume calls.
 */
public static class ResumableSub_b_envioBD_Click extends BA.ResumableSub {
public ResumableSub_b_envioBD_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _filename = "";
Phone.Email _email = null;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_filename = "kmt.db";
anywheresoftware.b4a.keywords.Common.LogImpl("21769477","xxxxxx:"+parent._provider._sharedfolder,0);
// Sleep stores this object and returns; because state was set to 1 first, the next resume
// continues at the copy step.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 1;
return;
case 1:
this.state = -1;
// The database is copied to the shared folder and sent by e-mail as an attachment
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,parent._provider._sharedfolder,_filename);
_email = new Phone.Email();
_email.To.Add("soporte@empresa.example");
_email.Subject = "Base de datos para revisión";
// The attachment is the provider URI of the copy in the shared folder, not the file in the
// internal directory, so the receiving app reads the copy just made.
_email.Attachments.Add(parent._provider._getfileuri(_filename));
_in = new IntentWrapper();
_in = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), _email.GetIntent());
_in.setFlags(1);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_in.getObject()));
if (true) break;
}
}
}
}
/**
 * Saves the quantity in every row of the blind-count list into PICK_CIEGO with no confirmation,
 * then empties the search box and the list. _b_terpc_click runs the same loop after two dialogs
 * and also hides the panel.
 */
public String  _b_pc_env_click() throws Exception{
int _i = 0;
B4XViewWrapper _itempanel = null;
B4XViewWrapper _innerpanel = null;
B4XViewWrapper _edittext = null;
String _inputtext = "";
B4XViewWrapper _idlabel = null;
String _idtext = "";
String[] _idparts = null;
SQL.CursorWrapper _k = null;
String[] _fechatabulador = null;
String[] _fechatabulador2 = null;
String _fechatabulador3 = "";
_sdate = "";
_stime = "";
// These set DateTime's process-wide formats, so any later date or time formatting elsewhere uses
// them until another method changes them again.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
{
final int step3 = 1;
// Iterates the list by index: with three rows _i takes 0, 1 and 2; with an empty list the limit is
// -1 and the body never runs.
final int limit3 = (int) (_clv_pick_ciego._getsize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
// Each item panel wraps one inner panel; child 0 of that is the label holding "id\nname", and
// child 1 is the quantity field, as _createlistitem builds them.
_itempanel = new B4XViewWrapper();
_itempanel = _clv_pick_ciego._getpanel(_i);
_innerpanel = new B4XViewWrapper();
_innerpanel = _itempanel.GetView((int) (0));
_edittext = new B4XViewWrapper();
_edittext = _innerpanel.GetView((int) (1));
_inputtext = ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _edittext.getObject())).getText();
// An all-zero entry such as "000", or an empty entry, becomes "0"; "007" is not all zeros and is
// kept as typed.
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[0]+$",_inputtext) || _inputtext.equals("")) {
_inputtext = BA.NumberToString(0);
 };
_idlabel = new B4XViewWrapper();
_idlabel = _innerpanel.GetView((int) (0));
_idtext = ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),  (android.widget.TextView)(_idlabel.getObject()))).getText();
// The label holds the product id and name on separate lines
_idparts = anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_idtext);
// The route and warehouse are queried again for every row and closed at the end of each pass,
// because the shared cursors are reopened each time.
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select RUTAA from RUTAA"));
_f.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("22621467",_f.GetString("RUTAA"),0);
_a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
// The warehouse cursor is positioned only when CAT_ALMACEN has a row; otherwise it stays before
// the first row.
if (_a.getRowCount()>0) {
_a.setPosition((int) (0));
 };
_k = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS"));
// Without sales history the count takes today's date
_fechatabulador3 = _sdate;
if (_k.getRowCount()>0) {
_k.setPosition((int) (0));
// A first HVD_FECHA of the form "YYYY-MM-DD hh:mm:ss" splits on the space to "YYYY-MM-DD", then on
// "-" to its three parts, which are rejoined as "DD/MM/YYYY".
_fechatabulador = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_k.GetString("HVD_FECHA"));
_fechatabulador2 = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_fechatabulador[(int) (0)]);
_fechatabulador3 = _fechatabulador2[(int) (2)]+"/"+_fechatabulador2[(int) (1)]+"/"+_fechatabulador2[(int) (0)];
 };
_k.Close();
// Because empty text was already turned into "0", this test always passes, so every listed row is
// written, zero counts included.
if ((_inputtext).equals("") == false) {
// The product id is the first line of the label; with no matching row a full record is inserted,
// and otherwise only PC_CANT is updated, so the warehouse, route and date of the first save stay
// in place.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM PICK_CIEGO where PC_ID_PROD = ?",new String[]{_idparts[(int) (0)]}));
if (_c.getRowCount()==0) {
anywheresoftware.b4a.keywords.Common.LogImpl("22621482",_f.GetString("RUTAA"),0);
// The id and name come from the label's two lines; the stored date is the sales date (or today)
// plus the current time, such as "DD/MM/YYYY hh:mm:ss".
_starter._skmt.ExecNonQuery2("INSERT INTO PICK_CIEGO(PC_ID_PROD, PC_NOM_PROD, PC_CANT, PC_ALMACEN, PC_RUTA, PC_FECHA) VALUES(?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_idparts[(int) (0)],_idparts[(int) (1)],_inputtext,_a.GetString("ID_ALMACEN"),_f.GetString("RUTAA"),_fechatabulador3+" "+_stime}));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("22621486",_f.GetString("RUTAA"),0);
_starter._skmt.ExecNonQuery2("Update PICK_CIEGO set PC_CANT = ?  WHERE PC_ID_PROD = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_inputtext,_idparts[(int) (0)]}));
 };
 };
_f.Close();
_a.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("22621493","Processed item "+BA.NumberToString(_i),0);
 }
};
_et_buspc.setText(BA.ObjectToCharSequence(""));
_clv_pick_ciego._clear();
return "";
}
/**
 * Back button of the settings panel: shows the main panel again and hides the settings.
 */
public String  _b_regesar_click() throws Exception{
_p_principal.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p_appupdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Makes the typed server permanent: the delete followed by the insert leaves exactly one SERVER
 * row in CAT_VARIABLES. The URL is then copied to the main page and the starter, and _reqmanager
 * is reinitialized both here and in _reinicializareqmanager with the same URL.
 */
public String  _b_server_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21900545","Guardar servidor",0);
_starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)("SERVER")})));
_starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)("SERVER"),(Object)(_et_server.getText())})));
// Writes to whichever instance b4xpages reports as the main page, which is where
// _reinicializareqmanager reads the URL back from.
b4xpages._mainpage(ba)._server = _et_server.getText();
_starter._server = b4xpages._mainpage(ba)._server;
if (_logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("21900550","Inicializamos reqManager con "+b4xpages._mainpage(ba)._server,0);};
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
anywheresoftware.b4a.keywords.Common.LogImpl("21900552","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(b4xpages._mainpage(ba)._server)),anywheresoftware.b4a.keywords.Common.Colors.Red);
_reinicializareqmanager();
_p_appupdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Same save loop as _b_pc_env_click, but run only after two dialogs, and it hides the blind-count
 * panel at the end.
 */
public void  _b_terpc_click() throws Exception{
ResumableSub_b_terpc_Click rsub = new ResumableSub_b_terpc_Click(this);
rsub.resume(ba, null);
}
/**
 * Dialog states: 0 shows the notice and 33 stores its answer; 1 goes on only on a positive answer;
 * 3 asks the real question and 34 stores its answer; 4 branches on it. Loop states: 7 sets the
 * bounds, 35 tests them, 9 to 27 form the body, 36 steps _i, and 28 runs after the loop. States
 * 30, 31 and 32 all lead to -1.
 */
public static class ResumableSub_b_terpc_Click extends BA.ResumableSub {
public ResumableSub_b_terpc_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
int limit12;
int step12;
int _resultado = 0;
int _i = 0;
B4XViewWrapper _itempanel = null;
B4XViewWrapper _innerpanel = null;
B4XViewWrapper _edittext = null;
String _inputtext = "";
B4XViewWrapper _idlabel = null;
String _idtext = "";
String[] _idparts = null;
SQL.CursorWrapper _k = null;
String[] _fechatabulador = null;
String[] _fechatabulador2 = null;
String _fechatabulador3 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// This first dialog has only the "SI" button and cannot be cancelled, so it works as a warning
// before the real question below.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Una vez enviada la información no podras hacer modificaciones"),BA.ObjectToCharSequence("Atención"),"SI","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png")),ba,false);
// WaitFor stores this object; when the dialog closes, resume is called again with the button code
// in result[0], and the code continues at state 33.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 33;
return;
case 33:
this.state = 1;
_resultado = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 32;
if (_resultado==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// This dialog offers "SI" and "NO"; only the positive answer reaches the saving states, and any
// other answer goes through state 30 to the end.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Estas seguro de enviar la información?"),BA.ObjectToCharSequence("Atención"),"SI","","NO",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png")),ba,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 34;
return;
case 34:
this.state = 4;
_resultado = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 31;
if (_resultado==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 30;
}if (true) break;

case 6:
this.state = 7;
parent._sdate = "";
parent._stime = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
parent._sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
if (true) break;

case 7:
this.state = 28;
step12 = 1;
// The loop bounds and index are fields of the resumable object, so they keep their values as the
// switch moves between states.
limit12 = (int) (parent._clv_pick_ciego._getsize()-1);
_i = 0;
this.state = 35;
if (true) break;

case 35:
this.state = 28;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 9;
if (true) break;

case 36:
this.state = 35;
_i = ((int)(0 + _i + step12)) ;
if (true) break;

case 9:
this.state = 10;
_itempanel = new B4XViewWrapper();
_itempanel = parent._clv_pick_ciego._getpanel(_i);
_innerpanel = new B4XViewWrapper();
_innerpanel = _itempanel.GetView((int) (0));
_edittext = new B4XViewWrapper();
_edittext = _innerpanel.GetView((int) (1));
_inputtext = ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _edittext.getObject())).getText();
if (true) break;

case 10:
this.state = 13;
// As in _b_pc_env_click, "000" or an empty entry becomes "0", so state 18 always goes on to the
// save states.
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[0]+$",_inputtext) || (_inputtext).equals("")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_inputtext = BA.NumberToString(0);
 if (true) break;

case 13:
this.state = 14;
;
_idlabel = new B4XViewWrapper();
_idlabel = _innerpanel.GetView((int) (0));
_idtext = ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),  (android.widget.TextView)(_idlabel.getObject()))).getText();
_idparts = anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_idtext);
parent._f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("select RUTAA from RUTAA"));
parent._f.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("22687009",parent._f.GetString("RUTAA"),0);
parent._a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
if (true) break;

case 14:
this.state = 17;
if (parent._a.getRowCount()>0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
parent._a.setPosition((int) (0));
 if (true) break;

case 17:
this.state = 18;
;
anywheresoftware.b4a.keywords.Common.LogImpl("22687015",parent._a.GetString("ID_ALMACEN"),0);
_k = new SQL.CursorWrapper();
_k = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS"));
// Here the first HIST_VENTAS row is read without a row-count check; its "YYYY-MM-DD hh:mm:ss" date
// becomes "DD/MM/YYYY" for PC_FECHA.
_k.setPosition((int) (0));
_fechatabulador = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_k.GetString("HVD_FECHA"));
_fechatabulador2 = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_fechatabulador[(int) (0)]);
_fechatabulador3 = _fechatabulador2[(int) (2)]+"/"+_fechatabulador2[(int) (1)]+"/"+_fechatabulador2[(int) (0)];
_k.Close();
if (true) break;

case 18:
this.state = 27;
if ((_inputtext).equals("") == false) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
// A lookup by product id decides between state 23 (insert) and state 25 (update of the quantity
// only).
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery2("SELECT * FROM PICK_CIEGO where PC_ID_PROD = ?",new String[]{_idparts[(int) (0)]}));
if (true) break;

case 21:
this.state = 26;
if (parent._c.getRowCount()==0) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
parent._starter._skmt.ExecNonQuery2("INSERT INTO PICK_CIEGO(PC_ID_PROD, PC_NOM_PROD, PC_CANT, PC_ALMACEN, PC_RUTA, PC_FECHA) VALUES(?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_idparts[(int) (0)],_idparts[(int) (1)],_inputtext,parent._a.GetString("ID_ALMACEN"),parent._f.GetString("RUTAA"),_fechatabulador3+" "+parent._stime}));
 if (true) break;

case 25:
this.state = 26;
parent._starter._skmt.ExecNonQuery2("Update PICK_CIEGO set PC_CANT = ?  WHERE PC_ID_PROD = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_inputtext,_idparts[(int) (0)]}));
 if (true) break;

case 26:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 36;
// The route and warehouse cursors are closed at the end of every pass, because state 13 reopens
// them for the next row.
parent._f.Close();
parent._a.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("22687034","Processed item "+BA.NumberToString(_i),0);
 if (true) break;

case 28:
this.state = 31;
;
anywheresoftware.b4a.keywords.Common.LogImpl("22687036","Finished processing all items",0);
// After the last row the panel is hidden and the search box and list are emptied, so the next
// count starts from a blank search.
parent._p_ciego.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._et_buspc.setText(BA.ObjectToCharSequence(""));
parent._clv_pick_ciego._clear();
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("SELECT PC_ID_PROD, PC_ALMACEN, PC_RUTA, PC_FECHA "+
"FROM PICK_CIEGO"));
parent._c.Close();
 if (true) break;

case 30:
this.state = 31;
;
if (true) break;

case 31:
this.state = 32;
;
if (true) break;

case 32:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Runs each time the page appears; the resumable object lets the page wait for the permission
 * answer without blocking.
 */
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * Path through the states: 1 shows a pending progress message, 4 centers the main panel and asks
 * for fine location, 21 stores the answer, 5 to 15 start the tracker or warn, and 16 to 20 load
 * the stored user.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The starter's flag "1" means a progress message is waiting; setting it back to "0" shows the
// message only once.
if ((parent._starter._muestraprogreso).equals(BA.NumberToString(1))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._muestraprogreso("Descargando actualización");
parent._starter._muestraprogreso = BA.NumberToString(0);
 if (true) break;

case 4:
this.state = 5;
;
parent._subs._centrapanel(ba,parent._p_principal,parent._root.getWidth());
parent._starter._rp.CheckAndRequest(ba,"android.permission.ACCESS_FINE_LOCATION");
// The permission result arrives as result[0], the permission name, and result[1], whether it was
// granted.
anywheresoftware.b4a.keywords.Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 21;
return;
case 21:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 5:
this.state = 16;
if (_result) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
// The tracker service is started only when it reports that it is not already tracking, so coming
// back to this page does not start it again.
if (anywheresoftware.b4a.keywords.Common.Not(parent._tracker._tracking)) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.StartService(ba,parent._tracker.getObject());
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No permission"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("21376270","Sin permisos",0);
 if (true) break;

case 16:
this.state = 17;
;
// Takes the USUARIO column of the first row of usuarioa; with an empty table _usuario keeps its
// earlier value.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("select USUARIO from usuarioa"));
if (true) break;

case 17:
this.state = 20;
if (parent._c.getRowCount()>0) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent._c.setPosition((int) (0));
parent._usuario = parent._c.GetString("USUARIO");
 if (true) break;

case 20:
this.state = -1;
;
parent._c.Close();
if (true) break;

            }
        }
    }
}
/**
 * B4XPages waits on the returned wrapper, and the resumable object answers false in state 6.
 */
public  Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Back press with the settings panel open only closes the panel; otherwise the application exits.
if (parent._p_appupdate.getVisible()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._p_appupdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 5:
this.state = 6;
// Sleep(0) makes the close request return to B4XPages first; ExitApplication runs when the object
// is resumed.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 6:
this.state = -1;
// The page is never closed directly
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;
}
}
}
}
/**
 * Runs once when B4XPages creates this page: it loads the "login" layout into _root, registers
 * each page under the name later passed to _showpage (for example "Principal"), prepares the
 * database and the server connection, and initializes the file provider.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
// Turns on B4XPages event logging for every page.
_b4xpages._getmanager(ba)._logevents = anywheresoftware.b4a.keywords.Common.True;
_root = _root1;
_root.LoadLayout("login",ba);
_b4xpages._settitle(ba,this,"Distribuidora Reparto");
// Each page is initialized before it is added, so later _showpage calls by name find a ready page.
_login._initialize(ba);
_b4xpages._addpage(ba,"Login",(Object)(_login));
_principal._initialize(ba);
_b4xpages._addpage(ba,"Principal",(Object)(_principal));
_clientes._initialize(ba);
_b4xpages._addpage(ba,"Clientes",(Object)(_clientes));
_cliente._initialize(ba);
_b4xpages._addpage(ba,"Cliente",(Object)(_cliente));
_productos._initialize(ba);
_b4xpages._addpage(ba,"Productos",(Object)(_productos));
_updateavailable._initialize(ba);
_b4xpages._addpage(ba,"updateAvailable",(Object)(_updateavailable));
_mapas._initialize(ba);
_b4xpages._addpage(ba,"Mapas",(Object)(_mapas));
_nuevocliente._initialize(ba);
_b4xpages._addpage(ba,"NuevoCliente",(Object)(_nuevocliente));
_ticketsdia._initialize(ba);
_b4xpages._addpage(ba,"TicketsDia",(Object)(_ticketsdia));
_noventa._initialize(ba);
_b4xpages._addpage(ba,"NoVenta",(Object)(_noventa));
_pedidos._initialize(ba);
_b4xpages._addpage(ba,"Pedidos",(Object)(_pedidos));
_buscar._initialize(ba);
_b4xpages._addpage(ba,"Buscar",(Object)(_buscar));
_detalleventa._initialize(ba);
_b4xpages._addpage(ba,"DetalleVenta",(Object)(_detalleventa));
_detalle_promo._initialize(ba);
_b4xpages._addpage(ba,"Detalle_Promo",(Object)(_detalle_promo));
_tabulador._initialize(ba);
_b4xpages._addpage(ba,"tabulador",(Object)(_tabulador));
_checklist._initialize(ba);
_b4xpages._addpage(ba,"checklist",(Object)(_checklist));
// CREATE TABLE IF NOT EXISTS keeps rows in tables that already exist; the columns added afterwards
// through _agregacolumna cover databases created before those columns were in the table
// definitions.
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CAT_GUNAPROD3 (CAT_GP_INICIATIVA TEXT, CAT_GP_TIPOPROD TEXT, CAT_GP_DEV TEXT, CAT_GP_ALMACEN NUMERIC, CAT_GP_ID TEXT, CAT_GP_NOMBRE TEXT, CAT_GP_IMP1 TEXT, CAT_GP_IMP2 TEXT, CAT_GP_PRECIO TEXT, CAT_GP_CLASIF TEXT, CAT_GP_STS TEXT, CAT_GP_TIPO TEXT, CAT_GP_SUBTIPO TEXT, CAT_GP_IMG BLOB)");
_subs._agregacolumna(ba,"CAT_GUNAPROD3","CAT_DP_CONVERSION1","TEXT");
_subs._agregacolumna(ba,"CAT_GUNAPROD3","CAT_DP_PRECIO4","TEXT");
_subs._agregacolumna(ba,"CAT_GUNAPROD3","CAT_DP_CANT_MIN_VENTA","TEXT");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS ABONOS (a_usuario TEXT, a_ruta TEXT, a_cliente TEXT, a_abono TEXT, a_fecha TEXT, a_enviado TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS PAGARES (PA_ALMACEN TEXT, PA_RUTA_REP TEXT, PA_RUTAPREV TEXT, PA_FECHA_PREV TEXT, PA_CAPTURA TEXT, PA_MONTO TEXT, PA_USUARIO TEXT, PA_CLIENTE TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS PICK_CIEGO (PC_ID_PROD TEXT, PC_NOM_PROD TEXT, PC_CANT TEXT, PC_ALMACEN TEXT, PC_RUTA TEXT, PC_FECHA TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS ENV_MONTO_LIQ (EML_MONTO TEXT, EML_ALMACEN TEXT, EML_RUTA TEXT, EML_USUARIO TEXT, EML_FECHA_PED TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS TABULADOR_MONEDAS(VEINTE TEXT, DIEZ TEXT, CINCO TEXT, DOS TEXT, PESO TEXT, CENTAVO TEXT, TOTAL TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS TABULADOR_BILLETES(MIL TEXT, QUINIENTOS TEXT, DOCIENTOS TEXT, CIEN TEXT, CINCUENTA TEXT, VEINTE TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_VENTAS2 (HVD_PARCIAL TEXT, HVD_RECHAZO TEXT, HVD_NUM_REGISTRO TEXT, HVD_NUM_TICKET TEXT, HVD_PROID TEXT, HVD_CODPROMO TEXT, HVD_FECHA TEXT, HVD_ESTATUS TEXT, HVD_CLIENTE TEXT, HVD_PRONOMBRE TEXT, HVD_CANT TEXT, HVD_COSTO_TOT TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RECHAZOS (R_FECHA TEXT, R_CLIENTE TEXT, R_CLI_ORIG TEXT, R_PRODID TEXT, R_CANT TEXT, R_RECHAZO INT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS VENTAS (V_FECHA TEXT, V_CLIENTE TEXT, V_CLI_ORIG TEXT, V_PRODID TEXT, V_CANT TEXT, V_RECHAZO INT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS ABONOSP(NOTA TEXT, CLIENTE TEXT, SALDO_PENDIENTE TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CHECADO_CHECK(CHECADO TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS BLOCKENVIO(ENVIADO TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CHECKLIST(USUARIO TEXT, PLACA TEXT, FECHA_CAPTURA TEXT, TARJETA_CIRCULACION TEXT , POLIZA_SEGURO TEXT, LICENCIA_CONDUCIR TEXT, LIMPIA_EXTERNA TEXT, LIMPIA_INTERNA TEXT, TRIANGULO TEXT, GATO TEXT, LLANTA_REFACCION TEXT, CARROCERIA_BUENESTADO TEXT, CARROCERIA_MALESTADO TEXT, CARROCERIA_COMENTARIOS TEXT, LUCES_CORRECTO TEXT, LUCES_INCORRECTO TEXT, LUCES_COMENTARIOS TEXT, CONDICION_PLACAS_CORRECTO TEXT, CONDICION_PLACAS_INCORRECTO TEXT, CONDICION_PLACAS_COMENTARIOS TEXT, CONDICION_LLANTAS_DEL_DER TEXT, CONDICION_LLANTAS_DEL_IZQ TEXT, CONDICION_LLANTAS_TRASERA_DER TEXT, CONDICION_LLANTAS_TRASERA_IZQ TEXT, ACEITE TEXT, ANTICONGELANTE TEXT, FRENOS TEXT, AIRE TEXT, FUGAS TEXT, COMETARIOS_FUGAS TEXT, FOTO1 BLOB, FOTO12 BLOB, FOTO3 BLOB, FOTO4 BLOB)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CHECKLIST2(USUARIO TEXT, PLACA TEXT, FECHA_CAPTURA TEXT, TARJETA_CIRCULACION TEXT, POLIZA_SEGURO TEXT, LICENCIA_CONDUCIR TEXT, LIMPIA_EXTERNA TEXT, LIMPIA_INTERNA TEXT, TRIANGULO TEXT, GATO TEXT, LLANTA_REFACCION TEXT, CARROCERIA TEXT, CARROCERIA_COMENTARIOS TEXT, LUCES TEXT, LUCES_COMENTARIOS TEXT, CONDICION_PLACAS TEXT, CONDICION_PLACAS_COMENTARIOS TEXT, CONDICION_LLANTAS_DEL_DER TEXT, CONDICION_LLANTAS_DEL_IZQ TEXT, CONDICION_LLANTAS_TRASERA_DER TEXT, CONDICION_LLANTAS_TRASERA_IZQ TEXT, ACEITE TEXT, ANTICONGELANTE TEXT, FRENOS TEXT, AIRE TEXT, FUGAS TEXT, COMETARIOS_FUGAS TEXT, FOTO1 BLOB, FOTO12 BLOB, FOTO3 BLOB, FOTO4 BLOB, KILIMETRAJE TEXT, RUTA TEXT)");
// REPARTO, NOVENTA, kmt_info, PEDIDO, HIST_VENTAS and CAT_GUNAPROD receive columns here but are
// not created in this method.
_subs._agregacolumna(ba,"REPARTO","REP_PRODREGISTRO","TEXT");
_subs._agregacolumna(ba,"ABONOS","TIPO_PAGO","TEXT");
_subs._agregacolumna(ba,"ABONOS","CONSECUTIVO","TEXT");
_subs._agregacolumna(ba,"ABONOS","NUM_TICKET","TEXT");
_subs._agregacolumna(ba,"ABONOS","RUTA_REP","TEXT");
_subs._agregacolumna(ba,"NOVENTA","NV_RUTA","TEXT");
_subs._agregacolumna(ba,"kmt_info","SECUENCIA","INT");
_subs._agregacolumna(ba,"kmt_info","HORAENT","TEXT");
_subs._agregacolumna(ba,"REPARTO","REP_PRODID","TEXT");
_subs._agregacolumna(ba,"PEDIDO","PE_CLIENTEOR","TEXT");
_subs._agregacolumna(ba,"PEDIDO","PE_CAJAS","TEXT");
_subs._agregacolumna(ba,"PEDIDO","PE_REGALO","TEXT");
_subs._agregacolumna(ba,"PEDIDO","PE_BCAJAS","TEXT");
_subs._agregacolumna(ba,"PEDIDO","CONSECUTIVO","TEXT");
_subs._agregacolumna(ba,"PEDIDO","FECHA_PREV","TEXT");
_subs._agregacolumna(ba,"PEDIDO","RUTA_REP","TEXT");
_subs._agregacolumna(ba,"REPARTO","REP_CLI_ORIG","TEXT");
_subs._agregacolumna(ba,"REPARTO","REP_PRECIO","TEXT");
_subs._agregacolumna(ba,"REPARTO","REP_RECHAZO","INTEGER");
_subs._agregacolumna(ba,"RECHAZOS","R_PRECIO","TEXT");
_subs._agregacolumna(ba,"VENTAS","V_PRECIO","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","PLACA","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","HVD_RECHAZOCANT","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","CONSECUTIVO","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","HVD_RECHAZOCANT","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","ESPROMO","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","HVD_RECHAZOCANTC","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","BCAJAS","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","CANTC","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","BCAJAS_OR","TEXT");
_subs._agregacolumna(ba,"HIST_VENTAS","CANTC_OR","TEXT");
_subs._agregacolumna(ba,"CAT_GUNAPROD","CONVERSION","TEXT");
_subs._agregacolumna(ba,"CAT_GUNAPROD","PRECIOCONVER","TEXT");
// RUTAA and wayPoints are created after the column additions; RUTAA is the table the blind-count
// saves read the route from.
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTAA (RUTAA TEXT)");
_starter._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS wayPoints (codigo TEXT, indice INT)");
// Every creation starts from this default; this method does not read the SERVER row saved by
// _b_server_click.
_server = "http://servidor-a.example:1781";
// Reads the URL through b4xpages._mainpage; when this instance is the main page, that is the value
// set just above.
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
anywheresoftware.b4a.keywords.Common.LogImpl("21310824","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(b4xpages._mainpage(ba)._server)),anywheresoftware.b4a.keywords.Common.Colors.Red);
// Shows the installed app's version name in _label1, which the layout load has already bound.
_label1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
anywheresoftware.b4a.keywords.Common.LogImpl("21310827","provider",0);
// The provider's shared folder and file URI are used by _b_enviobd_click, so that button depends
// on this line having run.
_provider._initialize(ba);
return "";
}
public void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Gives every field a fresh object or default value; the page objects are only created here and
 * get initialized later in _b4xpage_created. _logger starts true, and some fields are assigned
 * twice with the same value.
 */
public String  _class_globals() throws Exception{
_rp = new RuntimePermissions();
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_root = new B4XViewWrapper();
_rp = new RuntimePermissions();
// A new instance of this class; it is initialized and registered as "Login" in _b4xpage_created.
_login = new b4xmainpage();
_principal = new c_principal();
_clientes = new c_clientes();
_cliente = new c_cliente();
_productos = new c_productos();
_updateavailable = new c_updateavailable();
_mapas = new c_mapas();
_nuevocliente = new c_nuevocliente();
_ticketsdia = new c_ticketsdia();
_noventa = new c_noventa();
_pedidos = new c_pedidos();
_buscar = new c_buscar();
_detalleventa = new c_detalleventa();
_detalle_promo = new c_detalle_promo();
_reqmanager = new dbrequestmanager();
_usuario = "";
_logger = true;
_lat_gps = "";
_lon_gps = "";
_usuario = "";
_server = "";
_montoactual = "";
_clientestotal = "";
_clientesventa = "";
_clientesrechazo = "";
_clientesvisitados = "";
_almacen = "";
_rutapreventa = "";
_cantidadprod = "";
_ultimaactualizaciongps = BA.NumberToString(235959);
_fecharuta = "";
_srvip = "";
_phn = new Phone();
_user = new EditTextWrapper();
_pass = new EditTextWrapper();
_c = new SQL.CursorWrapper();
_existe = "";
_paso1 = "";
_imen = new LabelWrapper();
_imei = "";
_label1 = new LabelWrapper();
_server = "";
_p_principal = new PanelWrapper();
_entrar = new ButtonWrapper();
_checklist = new c_cheklist();
_tabulador = new c_tabulador();
_batt = 0;
_porvisitar = "";
_entregas = "";
_rechazos = "";
_montoentregado = "";
_montorechazado = "";
_p_appupdate = new PanelWrapper();
_i_engrane = new ImageViewWrapper();
_b_server = new ButtonWrapper();
_b_apk = new ButtonWrapper();
_b_enviobd = new ButtonWrapper();
_b_regesar = new ButtonWrapper();
_et_server = new EditTextWrapper();
_p_serverlist = new PanelWrapper();
_lv_server = new ListViewWrapper();
_provider = new fileprovider();
_rutabdbackup = "";
_b_can_monto = new ButtonWrapper();
_b_aceptar_monto = new ButtonWrapper();
_et_add_monto = new EditTextWrapper();
_p_add_monto = new PanelWrapper();
_sdate = "";
_stime = "";
_p_validacion = new PanelWrapper();
_b_cancelarcodigo = new ButtonWrapper();
_b_aceptar = new ButtonWrapper();
_et_codigo = new EditTextWrapper();
_p_ciego = new PanelWrapper();
_b_terpc = new ButtonWrapper();
_b_pc_env = new ButtonWrapper();
_clv_pick_ciego = new customlistview();
_et_buspc = new EditTextWrapper();
_q_buscar = "";
_d = new SQL.CursorWrapper();
_l_pick_ciego = new LabelWrapper();
_et_pick_ciego = new EditTextWrapper();
_a = new SQL.CursorWrapper();
_f = new SQL.CursorWrapper();
_b_abono = new ButtonWrapper();
return "";
}
/**
 * Builds one row of the blind-count list, with its quantity filled in, for products that already
 * have a PICK_CIEGO entry.
 */
public PanelWrapper  _createlistitem(String _item1,String _item2,String _item3) throws Exception{
B4XViewWrapper _itempanel = null;
_itempanel = new B4XViewWrapper();
_itempanel = _xui.CreatePanel(ba,"");
// The panel starts at a tiny size only so the layout can load; the height and width below replace
// it with 55 by 298 dip.
_itempanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (1),(int) (10));
// The layout fills l_pick_ciego and et_pick_ciego
_itempanel.LoadLayout("PANEL_PICK_CIEGO",ba);
_itempanel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
_itempanel.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (298)));
// Loading the layout has just bound these fields to this row's views, so they are filled before
// the next row is created. Common.CRLF is a line feed, so the label text splits back into id and
// name on "\n" when the list is saved.
_l_pick_ciego.setText(BA.ObjectToCharSequence(_item1+anywheresoftware.b4a.keywords.Common.CRLF+_item2));
_l_pick_ciego.setTextSize((float) (12));
_l_pick_ciego.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
// Puts the stored quantity into this row's field; _b_pc_env_click and the resumable save read it
// back from child 1 of the inner panel.
_et_pick_ciego.setText(BA.ObjectToCharSequence(_item3));
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(_itempanel.getObject()));
}
/**
 * Same row without a quantity, used for products with no PICK_CIEGO entry; its quantity field
 * keeps the layout's default text.
 */
public PanelWrapper  _createlistitem2(String _item1,String _item2) throws Exception{
B4XViewWrapper _itempanel = null;
_itempanel = new B4XViewWrapper();
_itempanel = _xui.CreatePanel(ba,"");
_itempanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (1),(int) (10));
_itempanel.LoadLayout("PANEL_PICK_CIEGO",ba);
_itempanel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
_itempanel.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (298)));
_l_pick_ciego.setText(BA.ObjectToCharSequence(_item1+anywheresoftware.b4a.keywords.Common.CRLF+_item2));
_l_pick_ciego.setTextSize((float) (12));
_l_pick_ciego.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(_itempanel.getObject()));
}
/**
 * Login button. There are three paths: the root setting, a local user table match, and a check on
 * the server whose answer is handled later in _jobdone.
 */
public String  _entrar_click() throws Exception{
dbrequestmanager._dbcommand _cmd = null;
// The root entry's password is the PASS_ROOT setting; without that setting there is no root entry
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  (android.database.Cursor)(_starter._skmt.ExecQuery2("select count(*) as EXISTE1 from CAT_VARIABLES where CAT_VA_DESCRIPCION = ? and CAT_VA_VALOR = ?",new String[]{"PASS_ROOT",_pass.getText()})));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE1");
_c.Close();
// Any count other than "0" (for example "1") takes the root path: usuarioa becomes a single ROOT
// row, CAT_ALMACEN gets the user field's text as the warehouse id, and VERSION is set to "2.1".
if ((_existe).equals(BA.NumberToString(0)) == false) { 
_starter._skmt.ExecNonQuery("delete from usuarioa");
_starter._skmt.ExecNonQuery("delete from VERSION");
_starter._skmt.ExecNonQuery2("INSERT INTO USUARIOA VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)("ROOT"),(Object)(_pass.getText())})));
_starter._skmt.ExecNonQuery("delete from cat_almacen");
_starter._skmt.ExecNonQuery2("INSERT INTO CAT_ALMACEN(ID_ALMACEN) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)(_user.getText())})));
_starter._skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)("2.1")})));
_b4xpages._showpage(ba,"Principal");
 }else {
// Both the user name and the password must match a row in usuarioa.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  (android.database.Cursor)(_starter._skmt.ExecQuery2("select count(*) as EXISTE1 from usuarioa where usuario = ? and PASS = ?",new String[]{_user.getText(),_pass.getText()})));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE1");
_c.Close();
// Unknown local user or another password: the login is checked on the server
if ((_existe).equals(BA.NumberToString(0))) { 
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_usuario_INTMEX_REPG";
_cmd.Parameters = new Object[]{_user.getText(),_pass.getText()};
// The tag "usuario" comes back as _result.Tag; _jobdone then sets _paso1 and judges the login.
_reqmanager._executequery(_cmd,(int) (0),"usuario");
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
// The version query goes out right after; its answer replaces the VERSION row in _jobdone, in
// whichever order the two replies arrive.
_cmd.Name = "select_version_INTMEX";
_reqmanager._executequery(_cmd,(int) (0),"version");
 }else {
_b4xpages._showpage(ba,"Principal");
 };
 };
return "";
}
/**
 * Called from _jobdone when the "estatus" reply is not "Liquidado". It reads the route, warehouse,
 * sales date and user and opens ENV_MONTO_LIQ, then hides the amount panel; nothing in this method
 * writes to the database.
 */
public String  _enviarmonto() throws Exception{
SQL.CursorWrapper _tikets = null;
String[] _fechatabulador = null;
String[] _fechatabulador2 = null;
String _fechatabulador3 = "";
String[] _fechatabulador4 = null;
SQL.CursorWrapper _usuariodata = null;
SQL.CursorWrapper _envmontoliq = null;
// Switches the shared date format to MM/dd/yyyy, so _sdate here reads month first, unlike the
// blind-count saves.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_f = new SQL.CursorWrapper();
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select RUTAA from RUTAA"));
_f.setPosition((int) (0));
_a = new SQL.CursorWrapper();
_a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
if (_a.getRowCount()>0) { 
_a.setPosition((int) (0));
 };
_tikets = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS"));
if (_tikets.getRowCount()>0) { 
_tikets.setPosition((int) (0));
// Splits "YYYY-MM-DD hh:mm:ss.fff" at the space: part 0 is turned into "DD/MM/YYYY" as in the
// blind-count save, and part 1 is handled below.
_fechatabulador = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_tikets.GetString("HVD_FECHA"));
_fechatabulador2 = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_fechatabulador[(int) (0)]);
_fechatabulador3 = _fechatabulador2[(int) (2)]+"/"+_fechatabulador2[(int) (1)]+"/"+_fechatabulador2[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("22359316",_fechatabulador3,0);
// The dot is escaped because Regex.Split takes a pattern, and a bare dot would match every
// character. For "hh:mm:ss.fff", part 0 is "hh:mm:ss".
_fechatabulador4 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_fechatabulador[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("22359318",_fechatabulador4[(int) (0)],0);
 };
_usuariodata = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select USUARIO from usuarioa"));
_usuariodata.setPosition((int) (0));
if (_usuariodata.getRowCount()>0) { 
_usuariodata.GetString("USUARIO");
 };
_envmontoliq = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select * from ENV_MONTO_LIQ"));
_p_add_monto.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Search in the blind-count panel. An empty box clears the list, one or two characters change
 * nothing, and three or more rebuild the list: products already counted come first with their
 * quantities, then the remaining matches.
 */
public String  _et_buspc_textchanged(String _old,String _new) throws Exception{
B4XViewWrapper _itempanel2 = null;
B4XViewWrapper _itempanel23 = null;
B4XViewWrapper _itempanel232 = null;
int _k = 0;
int _i = 0;
if ((_new).equals("")) { 
_clv_pick_ciego._clear();
 }else 
if (_new.length()>=3) { 
_clv_pick_ciego._clear();
// The pattern is built from the box's current text; for "abc" it becomes "%abc%", which matches
// the text anywhere in the name or in the id.
_q_buscar = "%"+_et_buspc.getText()+"%";
anywheresoftware.b4a.keywords.Common.LogImpl("22555911",_q_buscar,0);
// Products already counted come first with their quantity, then the rest
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  (android.database.Cursor)(_starter._skmt.ExecQuery2("select CAT_GP_NOMBRE, CAT_GP_ID , ifnull(PC_CANT,0) AS PC_CANT FROM CAT_GUNAPROD3 INNER JOIN PICK_CIEGO ON PC_ID_PROD = CAT_GP_ID AND PC_NOM_PROD = CAT_GP_NOMBRE WHERE (CAT_GP_NOMBRE LIKE ? OR  CAT_GP_ID  LIKE ? ) and CAT_GP_CLASIF <> 'PROMOS'",new String[]{_q_buscar,_q_buscar})));
// When the join finds counted products, they are added first and the second query adds only ids
// not yet in PICK_CIEGO, so no product appears twice.
if (_c.getRowCount()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (_c.getRowCount()-1);
for (_k = (int) (0); (step4 > 0 && _k <= limit4) || (step4 < 0 && _k >= limit4); _k = ((int)(0 + _k + step4))) {
_c.setPosition(_k);
_itempanel2 = new B4XViewWrapper();
_itempanel2 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem(_c.GetString("CAT_GP_ID"),_c.GetString("CAT_GP_NOMBRE"),_c.GetString("PC_CANT")).getObject()));
// The loop index is stored as the item's value; the second group restarts at 0, so values repeat
// across the two groups.
_clv_pick_ciego._add(_itempanel2,_k);
 }
};
_c.Close();
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  (android.database.Cursor)(_starter._skmt.ExecQuery2("select CAT_GP_NOMBRE, CAT_GP_ID FROM CAT_GUNAPROD3 WHERE (CAT_GP_NOMBRE LIKE ? OR  CAT_GP_ID  LIKE ? ) and CAT_GP_CLASIF <> 'PROMOS'AND CAT_GP_ID NOT IN (SELECT PC_ID_PROD FROM PICK_CIEGO)",new String[]{_q_buscar,_q_buscar})));
{
final int step12 = 1;
final int limit12 = (int) (_d.getRowCount()-1);
for (_i = (int) (0); (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12))) {
_d.setPosition(_i);
_itempanel23 = new B4XViewWrapper();
_itempanel23 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem2(_d.GetString("CAT_GP_ID"),_d.GetString("CAT_GP_NOMBRE")).getObject()));
_clv_pick_ciego._add(_itempanel23,_i);
 }
};
_d.Close();
 }else 
if (_c.getRowCount()==0) { 
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  (android.database.Cursor)(_starter._skmt.ExecQuery2("select CAT_GP_NOMBRE, CAT_GP_ID FROM CAT_GUNAPROD3 WHERE (CAT_GP_NOMBRE LIKE ? OR  CAT_GP_ID  LIKE ? ) and CAT_GP_CLASIF <> 'PROMOS'",new String[]{_q_buscar,_q_buscar})));
{
final int step19 = 1;
final int limit19 = (int) (_d.getRowCount()-1);
for (_i = (int) (0); (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19))) {
_d.setPosition(_i);
_itempanel232 = new B4XViewWrapper();
_itempanel232 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.ViewGroup)(_createlistitem2(_d.GetString("CAT_GP_ID"),_d.GetString("CAT_GP_NOMBRE")).getObject()));
_clv_pick_ciego._add(_itempanel232,_i);
 }
};
_d.Close();
 };
 };
return "";
}
/**
 * Opens the settings panel sized to the full root. It rebuilds the server list each time, so the
 * extra entry appears or not depending on the user field's current text.
 */
public String  _i_engrane_click() throws Exception{
_p_appupdate.setWidth(_root.getWidth());
_p_appupdate.setHeight(_root.getHeight());
_subs._centrapanel(ba,_p_serverlist,_root.getWidth());
_subs._centraboton(ba,_b_server,_root.getWidth());
_subs._centraboton(ba,_b_apk,_root.getWidth());
_subs._centraboton(ba,_b_enviobd,_root.getWidth());
_subs._centraboton(ba,_b_regesar,_root.getWidth());
// _b_server is centered a second time, now against the server-list panel's width, which replaces
// the earlier centering on the root width.
_subs._centraboton(ba,_b_server,_p_serverlist.getWidth());
_lv_server.Clear();
_lv_server.AddSingleLine(BA.ObjectToCharSequence("http://servidor-b.example:1782"));
// The internal server is offered only to this user
if ((_user.getText()).equals("ADMIN1")) { 
_lv_server.AddSingleLine(BA.ObjectToCharSequence("http://10.0.0.205:1782"));
 };
// The text box starts with this instance's _server, so the SERVER button saves it unchanged unless
// it is edited or a list entry is tapped.
_et_server.setText(BA.ObjectToCharSequence(_server));
_subs._panelvisible(ba,_p_appupdate,0,0);
return "";
}
public String  _imageview1_longclick() throws Exception{
return "";
}
/**
 * Entry point used by the page system; the BA and all fields are set up before B4XPage_Created
 * arrives.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Handles every reply from _reqmanager. A failed job only shows the error. A successful DBRequest
 * job passes through one block per tag, each decoding the job and acting only on its own tag. The
 * job is released once, and a "usuario" reply is then judged through _paso1 and _estado.
 */
public String  _jobdone(httpjob _job) throws Exception{
String _estado;
String _agencia;
dbrequestmanager._dbresult _result = null;
Object[] _row = null;
// On failure both outcome variables are set to "" and _paso1 stays as it was, so a pending login
// is not judged on an error.
if (_job._success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
_estado = "";
_agencia = "";
_job._release();
 }else {
// Every block below handles the job again and checks its own tag
if ((_job._jobname).equals("DBRequest")) { 
_result = _reqmanager._handlejob(_job);
if (_result.Tag.equals("version")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
// Each row replaces the whole VERSION table, so with several rows the last row's CAT_VE_VERSION is
// the one kept.
for (int _index = 0; _index < _rowcount; _index++) {
_row = (Object[]) _rowlist.Get(_index);
_starter._skmt.ExecNonQuery("delete from VERSION");
String _version = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_VE_VERSION"))]);
_starter._skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_version}));
 }
 };
 };
// The else branch resets _agencia for every job not tagged "agencia"; the "usuario" block must
// stay after this one, or the warehouse it reads would be wiped again.
if ((_job._jobname).equals("DBRequest") && (_result = _reqmanager._handlejob(_job)).Tag.equals("agencia")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
_agencia = "";
for (int _index = 0; _index < _rowcount; _index++) {
_agencia = BA.ObjectToString(((Object[]) _rowlist.Get(_index))[(int) BA.ObjectToNumber(_result.Columns.Get("ID_ALMACEN"))]);
 }
 }else {
_agencia = "";
 };
if ((_job._jobname).equals("DBRequest")) { 
_result = _reqmanager._handlejob(_job);
if (_result.Tag.equals("coords_almacen")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
for (int _index = 0; _index < _rowcount; _index++) {
_row = (Object[]) _rowlist.Get(_index);
anywheresoftware.b4a.keywords.Common.LogImpl("21507357","Coordenadas del almacen: "
+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))])
+","
+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]),0);
double _latitud;
double _longitud;
// Only when both values parse as numbers are they used; a null, empty or text value sets both
// coordinates to 0.0.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))]))
&& anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]))) { 
_latitud = BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))]);
_longitud = BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]);
 }else {
_latitud = 0.0;
_longitud = 0.0;
 };
_starter._cedislocation.setLatitude(_latitud);
_starter._cedislocation.setLongitude(_longitud);
_starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"COORDS_ALMACEN"}));
// Stored longitude first: latitude 10.5 and longitude -20.25 are saved as "-20.25,10.5". The
// delete before the insert keeps a single COORDS_ALMACEN row.
_starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"COORDS_ALMACEN",BA.NumberToString(_longitud)+","+BA.NumberToString(_latitud)}));
 }
 };
 };
if ((_job._jobname).equals("DBRequest") && (_result = _reqmanager._handlejob(_job)).Tag.equals("usuario")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
_estado = "";
// With several rows, the status and warehouse of the last row win; with no rows _estado stays ""
// and the login falls to the invalid-credentials message.
for (int _index = 0; _index < _rowcount; _index++) {
_row = (Object[]) _rowlist.Get(_index);
_estado = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("USUARIO"))]);
_agencia = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_LO_AGENCIA"))]);
BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_LO_IDTELEFONO"))]);
 }
_paso1 = BA.NumberToString(1);
 }else {
_estado = "";
 };
if ((_job._jobname).equals("DBRequest")) { 
_result = _reqmanager._handlejob(_job);
if (_result.Tag.equals("contrasena")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
for (int _index = 0; _index < _rowcount; _index++) {
String _contrasena = BA.ObjectToString(((Object[]) _rowlist.Get(_index))[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_PA_PASS"))]);
// The server password is compared with the code typed in the validation panel; a match closes that
// panel, empties the field and opens the blind-count panel.
if (_contrasena.equals(_et_codigo.getText())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("21507392","Contrase\u00f1a correcta",0);
_p_validacion.setVisible(anywheresoftware.b4a.keywords.Common.False);
_et_codigo.setText(BA.ObjectToCharSequence(""));
_subs._panelvisible(ba,_p_ciego,0,0);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Contrase\u00f1a incorrecta"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 };
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result = _reqmanager._handlejob(_job);
if (_result.Tag.equals("estatus")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
for (int _index = 0; _index < _rowcount; _index++) {
// Each row whose status is not "Liquidado" calls _enviarmonto once, so a reply with several rows
// can run it several times.
if (BA.ObjectToString(((Object[]) _rowlist.Get(_index))[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_ESTATUS"))]).equals("Liquidado")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("La venta ya fue liquidada"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else {
_enviarmonto();
 };
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result = _reqmanager._handlejob(_job);
if (_result.Tag.equals("estatus2")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
for (int _index = 0; _index < _rowcount; _index++) {
// Same check as "estatus", but a row that is not "Liquidado" calls _passaquci instead.
if (BA.ObjectToString(((Object[]) _rowlist.Get(_index))[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_ESTATUS"))]).equals("Liquidado")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("La venta ya fue liquidada"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else {
_passaquci();
 };
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result = _reqmanager._handlejob(_job);
if (_result.Tag.equals("SelectMontoLiq")) { 
final BA.IterableList _rowlist = _result.Rows;
final int _rowcount = _rowlist.getSize();
for (int _index = 0; _index < _rowcount; _index++) {
String _cuenta = BA.ObjectToString(((Object[]) _rowlist.Get(_index))[(int) BA.ObjectToNumber(_result.Columns.Get("CUENTA"))]);
// This branch also switches the shared date format to MM/dd/yyyy, as _enviarmonto does.
DateTime.setDateFormat("MM/dd/yyyy");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
_f = new SQL.CursorWrapper();
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select RUTAA from RUTAA"));
_f.setPosition((int) (0));
_a = new SQL.CursorWrapper();
_a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
_a.setPosition((int) (0));
SQL.CursorWrapper _usuariodata = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select USUARIO from usuarioa"));
_usuariodata.setPosition((int) (0));
if (_usuariodata.getRowCount()>0) { 
_usuariodata.GetString("USUARIO");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("21507497",_cuenta+"----------------------!!",0);
if (!_cuenta.equals("0")) { 
// Numeric comparison of the amount; its result is not used
Double.parseDouble(_cuenta);
Double.parseDouble("0");
 };
_f.Close();
_a.Close();
 }
 };
 };
// Released once, after every tag block has read the job.
_job._release();
 };
// Reading _paso1 and setting it back at once means a reply tagged anything other than "usuario"
// never re-runs the login outcome.
if ((_paso1).equals(BA.NumberToString(1))) { 
_paso1 = BA.NumberToString(0);
// An active user replaces the local user and warehouse rows with the typed credentials and the
// server's agency, so the next login with them passes the local usuarioa check without the server.
if ((_estado).equals("OKActivo")) { 
_starter._skmt.ExecNonQuery("delete from usuarioa");
_starter._skmt.ExecNonQuery2("INSERT INTO USUARIOA VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_user.getText(),_pass.getText()}));
_starter._skmt.ExecNonQuery("delete from cat_almacen");
_starter._skmt.ExecNonQuery2("INSERT INTO CAT_ALMACEN(ID_ALMACEN) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_agencia}));
_b4xpages._showpage(ba,"Principal");
 }else if ((_estado).equals("OKExpirado"+_imei)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario Expirado llamar al administrador"),BA.ObjectToCharSequence(""),ba);
 }else if ((_estado).equals("OKCancelado"+_imei)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario Cancelado llamar al administrador"),BA.ObjectToCharSequence(""),ba);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario o password No validos"),BA.ObjectToCharSequence(""),ba);
 };
 };
return "";
}
/**
 * Switches the connection right away and copies the tapped URL into the text box, but saves
 * nothing; the choice is stored in CAT_VARIABLES only when the SERVER button is then pressed.
 */
public String  _lv_server_itemclick(int _position,Object _value) throws Exception{
_server = BA.ObjectToString(_value);
_et_server.setText(BA.ObjectToCharSequence(_value));
_reqmanager._initialize(ba,this,BA.ObjectToString(_value));
anywheresoftware.b4a.keywords.Common.LogImpl("21966085","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_value)),anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Servidor modificado"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Called from B4XPage_Appear when the starter reports a pending download; _ocultaprogreso closes
 * the same dialog.
 */
public String  _muestraprogreso(String _msg) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence(_msg));
return "";
}
public String  _ocultaprogreso() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public String  _p_add_monto_click() throws Exception{
return "";
}
public String  _p_ciego_click() throws Exception{
return "";
}
public String  _p_validacion_click() throws Exception{
return "";
}
/**
 * Called from _jobdone for an "estatus2" reply that is not "Liquidado"; it logs the warehouse id
 * and the CAT_CL_RUTA route from the first kmt_info row.
 */
public String  _passaquci() throws Exception{
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  (android.database.Cursor)(_starter._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info")));
_f.setPosition((int) (0));
_a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  (android.database.Cursor)(_starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN")));
if (_a.getRowCount()>0) { 
_a.setPosition((int) (0));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("22883592",_a.GetString("ID_ALMACEN"),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22883593",_f.GetString("CAT_CL_RUTA"),0);
return "";
}
/**
 * Reconnects _reqmanager to the URL stored on the main page, which is where _b_server_click writes
 * the saved server.
 */
public String  _reinicializareqmanager() throws Exception{
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
if (_logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("22031618",b4xpages._mainpage(ba)._server,0);};
anywheresoftware.b4a.keywords.Common.LogImpl("22031619","ReqServer = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(b4xpages._mainpage(ba)._server)),anywheresoftware.b4a.keywords.Common.Colors.Red);
return "";
}
/**
 * senderHolder is set first so that Sender inside the handler is the event's source;
 * fastSubCompare matches the upper-case event name, and any other name returns SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) _args[0]);
}
if (BA.fastSubCompare(_sub, "JOBDONE")) {
return _jobdone((httpjob) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
