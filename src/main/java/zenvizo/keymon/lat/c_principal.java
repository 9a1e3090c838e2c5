package zenvizo.keymon.lat;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance, so the reflective lookup of sub methods runs once per process;
     * later instances pass this same map to their BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is created only on the first call for this instance; repeat calls keep it but still
        // rerun class_globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_principal");
            // Null only until the first instance of this class initializes. The map is taken from
            // the BA after loading, so later instances skip the lookup.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is looked up by name and invoked directly with a single
        // null argument. Otherwise it is raised as the "class_globals" event through the BA.
        // Either way it runs after the BA exists, since it needs it.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", zenvizo.keymon.lat.c_principal.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * These fields hold null, empty strings or zero until class_globals runs. Reading one before
     * innerInitialize finishes gives those defaults.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public zenvizo.keymon.lat.dbrequestmanager _reqmanager = null;
    public String _conectado = "";
    public anywheresoftware.b4a.objects.Timer _t1 = null;
    public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
    public anywheresoftware.b4a.phone.Phone _phone = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _trabajar = null;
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
    public byte[] _foto1 = null;
    public String _usuario = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _connecta = null;
    public String _conn = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _subir = null;
    public zenvizo.keymon.lat.dbrequestmanager._dbcommand _cmd = null;
    public int _tope = 0;
    public int _count_clie = 0;
    public String _fecha = "";
    public double _drop = 0;
    public double _efectiva = 0;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _l = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_aliquidar = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosc = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_montosalida = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_ctast = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _busca = null;
    public String _cuantos = "";
    public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosn = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _e_ruta = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_porvisitar = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_mapa = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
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
    public anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
    public String _imei = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _inv = null;
    public anywheresoftware.b4a.objects.LabelWrapper _l_montoe = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_clieprod = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _b_regresa = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
    public String _estatus = "";
    public int[] _batterystatus = null;
    public zenvizo.keymon.lat.batteryutilities _bu = null;
    public String _ruta_t = "";
    public anywheresoftware.b4a.objects.collections.List _reqs = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btn_ubicar_ru = null;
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
 * Click handler for the check button. It asks B4XPages to show the page registered under the id
 * "checklist", so that string must match the id used when that page was added.
 */
public String _b_check_click() throws Exception {
b4xpages._showpage(ba, "checklist");
// Event subs in this class return an empty string as their result.
return "";
}
}
