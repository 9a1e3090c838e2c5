package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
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
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

/**
 * Route-loading page. It loads the day's data from the server through _reqmanager, keeps it in the
 * local database starter._skmt, and closes the day when "FIN DIA" is entered in the route field.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public dbrequestmanager _reqmanager = null;
    public String _conectado = "";
    public Timer _t1 = null;
    public StringBuilderWrapper _sb = null;
    public Phone _phone = null;
    public ButtonWrapper _trabajar = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _b = null;
    public SQL.CursorWrapper _e = null;
    public SQL.CursorWrapper _f = null;
    public SQL.CursorWrapper _f1 = null;
    public SQL.CursorWrapper _f2 = null;
    public SQL.CursorWrapper _f3 = null;
    public SQL.CursorWrapper _f4 = null;
    public ListViewWrapper _lv = null;
    public ButtonWrapper _cargar = null;
    public ButtonWrapper _pendiente = null;
    public byte[] _foto1 = null;
    public String _usuario = "";
    public ButtonWrapper _connecta = null;
    public String _conn = "";
    public ButtonWrapper _subir = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public int _tope = 0;
    public int _count_clie = 0;
    public String _fecha = "";
    public double _drop = 0.0;
    public double _efectiva = 0.0;
    public SQL.CursorWrapper _l = null;
    public LabelWrapper _l_aliquidar = null;
    public LabelWrapper _l_cuantosc = null;
    public LabelWrapper _l_montosalida = null;
    public LabelWrapper _l_ctast = null;
    public ButtonWrapper _busca = null;
    public String _cuantos = "";
    public LabelWrapper _l_cuantosn = null;
    public EditTextWrapper _e_ruta = null;
    public LabelWrapper _l_porvisitar = null;
    public ButtonWrapper _b_mapa = null;
    public LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _listo5 = "";
    public String _ejecutando = "";
    public String _res = "";
    public String _inve = "";
    public String _cuantos_pedidosc = "";
    public String _cuantos_pedido = "";
    public String _cuantos_noventa = "";
    public String _datos_iguales = "";
    public Phone.PhoneId _p = null;
    public String _imei = "";
    public ButtonWrapper _inv = null;
    public LabelWrapper _l_montoe = null;
    public ButtonWrapper _b_clieprod = null;
    public ListViewWrapper _listview1 = null;
    public ButtonWrapper _b_regresa = null;
    public PanelWrapper _panel1 = null;
    public String _estatus = "";
    public int[] _batterystatus = null;
    public batteryutilities _bu = null;
    public String _ruta_t = "";
    public List _reqs = null;
    public ButtonWrapper _btn_ubicar_ru = null;
    public String _cargo = "";
    public PanelWrapper _p_principal = null;
    public IME _ime = null;
    public ButtonWrapper _b_tabulador = null;
    public LabelWrapper _l_rutasp = null;
    public LabelWrapper _l_rechazo = null;
    public LabelWrapper _label9 = null;
    public SQL.CursorWrapper _cp = null;
    public ButtonWrapper _b_check = null;
    public ButtonWrapper _b_rechazos = null;
    public PanelWrapper _p_prod = null;
    public ButtonWrapper _b_regreso = null;
    public ListViewWrapper _lv_prod_prin = null;
    public ButtonWrapper _b_venta_emp = null;

    public String _cargar_click() throws Exception {
        _cp = new SQL.CursorWrapper();
        // true when the stored "no sale" records belong to a day before today
        boolean hasPreviousDaySale;
        // Only the first NOVENTA row is checked. An empty table counts as no earlier sale, and
        // loading proceeds.
        if ((_cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from NOVENTA"))).getRowCount() > 0) {
            _cp.setPosition(0);
            _fecha = _cp.GetString("NV_FECHA");
            Common.LogImpl("250069510", _cp.GetString("NV_FECHA"), 0);
            String[] dateAndTime = Regex.Split(" ", _fecha);
            Common.LogImpl("250069512", dateAndTime[0], 0);
            String[] dateParts = Regex.Split("/", dateAndTime[0]);
            // setDateFormat changes the process-wide format, so every later DateTime.Date call in
            // the app returns yyyyMMdd with no time part until something sets the format again.
            DateTime.setDateFormat("yyyyMMdd");
            DateTime.setTimeFormat("");
            // stored date is month/day/year, rebuilt as yyyyMMdd to compare with today
            String saleDate = dateParts[2] + dateParts[0] + dateParts[1];
            Common.LogImpl("250069517", saleDate, 0);
            String today = DateTime.Date(DateTime.getNow());
            Common.LogImpl("250069519", saleDate + " , " + today, 0);
            // Both sides are eight-digit yyyyMMdd numbers, so numeric order equals date order. For
            // example, "03/05/2024 10:15" gives 20240305, which is earlier than 20240306. Month
            // and day must be two digits, or the number gets fewer digits and compares as far too
            // small.
            if (Double.parseDouble(saleDate) < Double.parseDouble(today)) {
                hasPreviousDaySale = true;
            } else {
                hasPreviousDaySale = false;
            }
        } else {
            hasPreviousDaySale = false;
        }
        if (Common.Not(hasPreviousDaySale)) {
            Common.LogImpl("250069525", "CUMPLE", 0);
            // _ejecutando is set to "1" as the load starts.
            _ejecutando = BA.NumberToString(1);
            // Emptying the tag list means only this load's requests are tracked.
            _reqs.Initialize();
            _tope = 0;
            String serverLog = "ReqServer = " + Common.SmartStringFormatter("", b4xpages._mainpage(ba)._server);
            Common.LogImpl("250069529", serverLog, -65536);
            // The manager must be initialized before any command below, since every one of them
            // goes through it to the main page's server.
            _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "insert_drop_rep_INTMEX2";
            dbrequestmanager._dbcommand dropCommand = _cmd;
            Object[] dropParams = new Object[8];
            // All drop parameters are read from labels and local data before the deletes below
            // run.
            dropParams[0] = subs._dameusuariodedb(ba);
            dropParams[1] = _l_ruta.getText();
            dropParams[2] = _almacen;
            dropParams[3] = _l_ctast.getText();
            dropParams[4] = subs._traeentregados(ba).getObject();
            dropParams[5] = subs._traerechazados(ba).getObject();
            dropParams[6] = "CARGA";
            dropParams[7] = B4AApplication.getVersionName();
            dropCommand.Parameters = dropParams;
            // inst_drop reports this load as "CARGA" together with the app's version name.
            _reqmanager._executecommand(_cmd, "inst_drop");
            starter._skmt.ExecNonQuery("delete from kmt_info");
            starter._skmt.ExecNonQuery("delete from cod_result");
            starter._skmt.ExecNonQuery("delete from hist_gest");
            starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
            starter._skmt.ExecNonQuery("delete from telefonos");
            starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
            // A route label of "0" also wipes catalogs, REPARTO, sales history, NOVENTA and
            // ABONOSP. Any other value keeps them, and only the six tables above are cleared.
            if (_l_ruta.getText().equals("0")) {
                Common.LogImpl("250069547", "*********************  No hay ruta, BORRAMOS TODO", 0);
                starter._skmt.ExecNonQuery("delete from cat_gunaprod");
                starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
                starter._skmt.ExecNonQuery("delete from REPARTO");
                starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
                starter._skmt.ExecNonQuery("delete from HIST_VENTAS2");
                starter._skmt.ExecNonQuery("delete from NOVENTA");
                starter._skmt.ExecNonQuery("DELETE FROM ABONOSP");
            } else {
                Common.LogImpl("250069556", "*********************  Hay ruta, NO BORRAMOS TODO", 0);
            }
            (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
            // The cursor was moved to row 0, so usuarioa must hold at least one row; on an empty
            // table reading USUARIO fails.
            _usuario = _c.GetString("USUARIO");
            _cmd.Initialize();
            _cmd.Name = "select_punteo_re_REPG_INTMEX";
            dbrequestmanager._dbcommand punteoCommand = _cmd;
            Object[] punteoParams = new Object[3];
            punteoParams[0] = _e_ruta.getText();
            // Parameters are positional: route, then the warehouse twice, in the order the named
            // command expects.
            punteoParams[2] = punteoParams[1] = _almacen;
            punteoCommand.Parameters = punteoParams;
            _reqmanager._executequery(_cmd, 0, "punteo");
            Common.LogImpl("250069568", "Pedimos Punteo", 0);
            // _reqs holds tags for only punteo, gunaprod, kmt_datos and hist_datos. inst_drop,
            // select_abonosp and coords_almacen are sent without an entry in it.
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
            _cmd.Name = "select_abonosp_INTMEXREP";
            _cmd.Parameters = new Object[]{_almacen, _e_ruta.getText(), _almacen};
            _reqmanager._executequery(_cmd, 0, "select_abonosp");
            _cmd.Initialize();
            _cmd.Name = "select_cliente_INTMEX_re_REPG2";
            dbrequestmanager._dbcommand clientCommand = _cmd;
            Object[] clientParams = new Object[4];
            clientParams[0] = _e_ruta.getText();
            // Positional order is route, warehouse, warehouse, route.
            clientParams[2] = clientParams[1] = _almacen;
            clientParams[3] = _e_ruta.getText();
            clientCommand.Parameters = clientParams;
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
            _cmd.Name = "select_coords_almacen_INTMEX";
            _cmd.Parameters = new Object[]{_almacen};
            _reqmanager._executequery(_cmd, 0, "coords_almacen");
            (_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"))).setPosition(0);
            // NOVENTA is counted after the possible wipe, so the result is "0" whenever the route
            // label was "0".
            _cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
            _d.Close();
            _cargar.setVisible(false);
            _subir.setVisible(false);
            _connecta.setVisible(true);
            _inv.setVisible(false);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizar\u00e1n los datos, este proceso podria tardar hasta un minuto, gracias"),
                    true);
            // Passing false makes the progress dialog non-cancelable by the user.
            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Descargando rutas, espere un momento."), false);
            // All requests are already queued by this point. The check only informs the user; it
            // neither stops them nor closes the progress dialog.
            if (Common.Not(_isconnectedtointernet())) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a Internet"),
                        BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
            }
        } else {
            Common.LogImpl("250069656", "XXXX", 0);
            // Loading stays blocked until FIN DIA clears NOVENTA.
            Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        return "";
    }

    public String _checachek() throws Exception {
        if ((_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT CHECADO FROM CHECADO_CHECK"))).getRowCount() > 0) {
            _b.setPosition(0);
            // "0" shows the check button and "1" hides it. Any other value, or an empty table,
            // leaves visibility unchanged. The cursor is closed only when a row exists.
            if (_b.GetString("CHECADO").equals(BA.NumberToString(0))) {
                _b_check.setVisible(true);
            } else if (_b.GetString("CHECADO").equals(BA.NumberToString(1))) {
                _b_check.setVisible(false);
            }
            _b.Close();
        }
        return "";
    }

    /**
     * Gives every field a fresh wrapper or default value. _batterystatus gets 11 slots and _foto1
     * an empty array; cursors stay empty until a query assigns them.
     */
    public String _class_globals() throws Exception {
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
        String serverLog = "ReqServer = " + Common.SmartStringFormatter("", b4xpages._mainpage(ba)._server);
        Common.LogImpl("250331649", serverLog, -65536);
        // The warning does not stop anything; with a non-empty route the requests below are still
        // sent.
        if (Common.Not(_isconnectedtointernet())) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a conexi\u00f3n a Internet"),
                    BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
        }
        // With an empty route, no request is sent and RUTAA is left untouched.
        if (!_e_ruta.getText().equals("")) {
            _imei = "";
            _conn = "1";
            _ime.HideKeyboard(ba);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "select_version_INTMEX";
            _reqmanager._executequery(_cmd, 0, "version");
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "select_ruta_re_REPG_INTMEX";
            // _imei was just cleared, so the third parameter is always an empty string.
            _cmd.Parameters = new Object[]{_almacen, _e_ruta.getText(), _imei};
            _reqmanager._executequery(_cmd, 0, "ruta");
            Common.ToastMessageShow(BA.ObjectToCharSequence("Validando Conexi\u00f3n."), true);
            // Deleting before inserting keeps RUTAA at exactly one row, holding the current route.
            // The same route is also handed to the main page.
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
            CharSequence message = BA.ObjectToCharSequence("Seguro que desea hacer el cierre todos los datos se borraran?");
            CharSequence title = BA.ObjectToCharSequence("Cierre");
            // Msgbox2 blocks until the user answers. The answer is also kept in _res as text.
            String answer = _res = BA.NumberToString(Common.Msgbox2(message, title, "Si", "", "No",
                    Common.LoadBitmap(File.getDirAssets(), "alert2.png").getObject(), ba));
            // -1 is the positive dialog response
            if (answer.equals(BA.NumberToString(-1))) {
                _e_ruta.setText(BA.ObjectToCharSequence(""));
                // Clearing noventa here is what lets _cargar_click load again. RUTAA, ABONOS and
                // both tabulator tables are emptied as well.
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
                // The page's appear handler runs again so the screen reflects the emptied tables.
                _b4xpage_appear();
            }
            // waypoints is cleared on every FIN DIA entry, even when the user answers No.
            starter._skmt.ExecNonQuery("delete from waypoints");
        }
        return "";
    }
}
