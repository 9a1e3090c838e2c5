package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public B4XViewWrapper _root = null;
    public dbrequestmanager _reqmanager = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _b = null;
    public SQL.CursorWrapper _e = null;
    public ButtonWrapper _cargar = null;
    public String _usuario = "";
    public ButtonWrapper _connecta = null;
    public ButtonWrapper _subir = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public int _tope = 0;
    public String _fecha = "";
    public double _drop = 0.0;
    public double _efectiva = 0.0;
    public LabelWrapper _l_aliquidar = null;
    public LabelWrapper _l_cuantosc = null;
    public LabelWrapper _l_montosalida = null;
    public LabelWrapper _l_ctast = null;
    public String _cuantos = "";
    public LabelWrapper _l_cuantosn = null;
    public EditTextWrapper _e_ruta = null;
    public LabelWrapper _l_porvisitar = null;
    public LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    public String _ejecutando = "";
    public String _cuantos_noventa = "";
    public ButtonWrapper _inv = null;
    public List _reqs = null;
    public String _cargo = "";
    public SQL.CursorWrapper _cp = null;
    public ButtonWrapper _b_check = null;

    /**
     * Starts the close-request resumable sub and hands its wrapper back to the caller.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public String _b4xpage_created(B4XViewWrapper rootView) throws Exception {
        _root = rootView;
        rootView.LoadLayout("principal", ba);
        _ejecutando = BA.NumberToString(1);
        _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
        ImageViewWrapper image = _img2;
        Integer zero = 0;
        image.setVisible(false);
        // This format is global and _cargar____click switches it to yyyyMMdd without restoring it.
        // Any later DateTime.Date call gets whichever format was set last.
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        (_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente"))).setPosition(0);
        _cuantos = _b.GetString("CUANTOS");
        (_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND  CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        // _b is closed before being reassigned to the warehouse query below. _d and _e stay open
        // for the labels.
        _b.Close();
        (_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        // The count arrives as text, so it is compared with "0". The labels are filled only when
        // no client orders are stored; otherwise they keep their layout values.
        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_aliquidar.setText(BA.ObjectToCharSequence(zero));
            _l_cuantosc.setText(BA.ObjectToCharSequence(zero));
            _l_cuantosn.setText(BA.ObjectToCharSequence(zero));
            _drop = 0.0;
            _l_montosalida.setText(BA.ObjectToCharSequence(zero));
            _efectiva = 0.0;
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
        }
        // Only the first CAT_ALMACEN row is used. When the table is empty, no coordinates request
        // is sent.
        if ((_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select id_almacen from CAT_ALMACEN"))).getRowCount() > 0) {
            _b.setPosition(0);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "select_coords_almacen_mards";
            _cmd.Parameters = new Object[]{_b.GetString("ID_ALMACEN")};
            _reqmanager._executequery(_cmd, 0, "coords_almacen");
        }
        // The main page's user is refreshed from the local database on every page creation.
        b4xpages._mainpage(ba)._usuario = subs._dameusuariodedb(ba);
        return "";
    }

    public String _btn_ubicar_ru_click() throws Exception {
        // A visible checklist button means the checklist is still pending. Navigation is blocked
        // until it disappears.
        if (_b_check.getVisible()) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        } else {
            Common.StartActivity(ba, mapa_rutas.getObject());
        }
        return "";
    }

    public String _busca_click() throws Exception {
        // The same pending-checklist rule as the route map applies to the search page.
        if (_b_check.getVisible()) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        } else {
            b4xpages._showpage(ba, "Buscar");
        }
        return "";
    }

    public String _cargar____click() throws Exception {
        _cp = new SQL.CursorWrapper();
        // true when a NOVENTA record from an earlier day is still stored
        boolean hasPreviousDaySale;
        if ((_cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from NOVENTA"))).getRowCount() > 0) {
            _cp.setPosition(0);
            // This overwrites _fecha, set to today in _b4xpage_created, with the stored sale
            // timestamp.
            _fecha = _cp.GetString("NV_FECHA");
            Common.LogImpl("250135046", _cp.GetString("NV_FECHA"), 0);
            String[] dateTimeParts = Regex.Split(" ", _fecha);
            Common.LogImpl("250135048", dateTimeParts[0], 0);
            String[] dateParts = Regex.Split("/", dateTimeParts[0]);
            // The date format is process-wide. From here on DateTime.Date returns yyyyMMdd, so
            // "today" matches saleDate, and the format is not set back to MM/dd/yyyy.
            DateTime.setDateFormat("yyyyMMdd");
            DateTime.setTimeFormat("");
            // stored date is MM/dd/yyyy; rebuild it as yyyyMMdd to compare numerically
            String saleDate = dateParts[2] + dateParts[0] + dateParts[1];
            Common.LogImpl("250135053", saleDate, 0);
            String today = DateTime.Date(DateTime.getNow());
            Common.LogImpl("250135055", saleDate + " , " + today, 0);
            // The numeric comparison only orders correctly while both sides are fixed-width
            // yyyyMMdd digit strings. Any non-digit makes parseDouble throw NumberFormatException.
            // Only the first NOVENTA row is checked.
            if (Double.parseDouble(saleDate) < Double.parseDouble(today)) {
                hasPreviousDaySale = true;
            } else {
                hasPreviousDaySale = false;
            }
        } else {
            hasPreviousDaySale = false;
        }
        // Loading is refused while a NOVENTA record from an earlier day exists. The user must run
        // end of day first.
        if (Common.Not(hasPreviousDaySale)) {
            Common.LogImpl("250135061", "CUMPLE", 0);
            _ejecutando = BA.NumberToString(1);
            // _reqs collects the tag of every query sent in this load. It is cleared here so a
            // repeated load starts empty.
            _reqs.Initialize();
            _tope = 0;
            String serverMessage = "ReqServer = " + Common.SmartStringFormatter("", b4xpages._mainpage(ba)._server);
            // logged in red
            Common.LogImpl("250135065", serverMessage, -65536);
            // The request manager is re-initialized with the main page's current server each time
            // a load starts.
            _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
            (_cmd = new dbrequestmanager._dbcommand()).Initialize();
            _cmd.Name = "insert_drop_rep_INTMEX2";
            dbrequestmanager._dbcommand dropCommand = _cmd;
            Object[] dropParams = new Object[8];
            // These parameters are evaluated before the local deletes below, so the drop record
            // carries the route, counts and delivered or rejected data as they stood before
            // clearing.
            dropParams[0] = subs._dameusuariodedb(ba);
            dropParams[1] = _l_ruta.getText();
            dropParams[2] = _almacen;
            dropParams[3] = _l_ctast.getText();
            dropParams[4] = subs._traeentregados(ba).getObject();
            dropParams[5] = subs._traerechazados(ba).getObject();
            dropParams[6] = "CARGA";
            dropParams[7] = B4AApplication.getVersionName();
            dropCommand.Parameters = dropParams;
            _reqmanager._executecommand(_cmd, "inst_drop");
            starter._skmt.ExecNonQuery("delete from kmt_info");
            starter._skmt.ExecNonQuery("delete from cod_result");
            starter._skmt.ExecNonQuery("delete from hist_gest");
            starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
            starter._skmt.ExecNonQuery("delete from telefonos");
            starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
            // A route label of exactly "0" also wipes the product, sales history and NOVENTA
            // tables. Any other text keeps them.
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
            dbrequestmanager._dbcommand punteoCommand = _cmd;
            Object[] punteoParams = new Object[3];
            punteoParams[0] = _e_ruta.getText();
            // The parameter order is route, warehouse, warehouse.
            punteoParams[2] = punteoParams[1] = _almacen;
            punteoCommand.Parameters = punteoParams;
            _reqmanager._executequery(_cmd, 0, "punteo");
            Common.LogImpl("250135103", "Pedimos Punteo", 0);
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
            dbrequestmanager._dbcommand clienteCommand = _cmd;
            Object[] clienteParams = new Object[5];
            clienteParams[0] = _e_ruta.getText();
            // The parameter order is route, warehouse, warehouse, route, warehouse.
            clienteParams[2] = clienteParams[1] = _almacen;
            clienteParams[3] = _e_ruta.getText();
            clienteParams[4] = _almacen;
            clienteCommand.Parameters = clienteParams;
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
                _almacen = "33";
                _cargo = BA.NumberToString(2);
                _cmd.Initialize();
                _cmd.Name = "select_punteo_mards_re_REPG";
                dbrequestmanager._dbcommand secondPunteoCommand = _cmd;
                Object[] secondPunteoParams = new Object[3];
                secondPunteoParams[0] = _e_ruta.getText();
                secondPunteoParams[2] = secondPunteoParams[1] = _almacen;
                secondPunteoCommand.Parameters = secondPunteoParams;
                _reqmanager._executequery(_cmd, 0, "punteo");
                _reqs.Add("punteo");
                _cmd.Initialize();
                _cmd.Name = "select_almacen_mards_re_REPG";
                _cmd.Parameters = new Object[]{_almacen, _e_ruta.getText(), _almacen};
                _reqmanager._executequery(_cmd, 0, "gunaprod");
                _reqs.Add("gunaprod");
                _cmd.Initialize();
                _cmd.Name = "select_cliente_mards_re_REPG";
                dbrequestmanager._dbcommand secondClienteCommand = _cmd;
                Object[] secondClienteParams = new Object[5];
                secondClienteParams[0] = _e_ruta.getText();
                secondClienteParams[2] = secondClienteParams[1] = _almacen;
                secondClienteParams[3] = _e_ruta.getText();
                secondClienteParams[4] = _almacen;
                secondClienteCommand.Parameters = secondClienteParams;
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
            // While requests are in flight, load, upload and inventory are hidden and only the
            // connect button is shown.
            _cargar.setVisible(false);
            _subir.setVisible(false);
            _connecta.setVisible(true);
            _inv.setVisible(false);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizar\u00e1n los datos, este proceso podria tardar hasta un minuto, gracias"),
                    true);
            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Descargando rutas, espere un momento."), false);
            // All requests are already sent by this point, so a missing connection only produces a
            // warning. The non-cancelable progress dialog stays shown.
            if (Common.Not(_isconnectedtointernet())) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a Internet"),
                        BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
            }
        } else {
            Common.LogImpl("250135218", "XXXX", 0);
            Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        return "";
    }
}
