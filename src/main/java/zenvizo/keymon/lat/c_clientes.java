/*
 * Runs a page that lists routes with their counts of pending clients, the clients of a chosen
 * route ordered by straight-line distance from the device, name-search results, and a visit order
 * fetched from routing services. Replies from the route servers are written to the waypoints table
 * and the SECUENCIA column. The page then redraws its list from waypoints joined with kmt_info,
 * ordered by indice. The string _entro tells taps, back presses and close requests which list is
 * shown: "2" for routes, "3" for clients. Network calls and pauses run in resumable subs that
 * return at each wait and write into the page's shared fields and the cursor _c.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The resumable subs below are static nested classes that hold a parent reference. Between waits
 * they read and write this instance's fields, so two of them running at once share the same
 * cursors, maps and list view.
 */
public class c_clientes extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so it is shared across instances. The first innerInitialize loads it, and every
     * later BA for this class is built with the stored table.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * LIKE pattern for the name search, made from the search box text with a % on each side.
     */
    public String _q_buscar = "";
    /**
     * Which list is on screen. Appear sets "2" for the route list, and it becomes "3" once a
     * route's clients, search results or a stored waypoint order are shown. Taps, back presses,
     * close requests and _todosavisitar all branch on it.
     */
    public String _entro = "";
    /**
     * Cursor shared by appear, the route list, the route requests, the day route and
     * _traetodosavisitar. Each assigns its own query result here and closes it when done, so a sub
     * that resumes after a wait works on whatever was last assigned.
     */
    public SQL.CursorWrapper _c = null;
    /**
     * Second shared cursor, used for search results and for the clients of one route.
     */
    public SQL.CursorWrapper _c2 = null;
    public ListViewWrapper _listview1 = null;
    public LabelWrapper _lfila = null;
    public EditTextWrapper _busca = null;
    public PanelWrapper _p_colonia = null;
    /**
     * Route code cut from the tapped "Ruta: " item. _todosavisitar filters on it while _entro is
     * "3".
     */
    public String _laruta = "";
    public ButtonWrapper _b_getdirs = null;
    /**
     * Clients of the opened route, keyed by whole metres from the device. Each value holds
     * distancia (equal to its key), ubicacion as lon,lat, codigo, and nomDirDist, the text of the
     * item's second line.
     */
    public b4xorderedmap _distorderedmap = null;
    /**
     * Pending clients that have coordinates, keyed by whole metres from the warehouse or the
     * current position. Values hold distancia, ordenDist, coords, codigo, nombre and calle.
     * _traerutadia pairs its keys, in key order, with the waypoints returned by the trip service.
     */
    public b4xorderedmap _clientesmapao = null;
    public ImageViewWrapper _img_getdirs = null;
    public LabelWrapper _l_rutainfo = null;
    public ButtonWrapper _b_getrutainfo = null;
    /**
     * Set true when appear or a route request finds stored waypoints. The back key returns to the
     * route list only while this is false.
     */
    public boolean _conmapa = false;
    /**
     * Waypoint maps from the trip replies: entries of the first trip come before those of the main
     * trip.
     */
    public List _listawaypoints = null;
    /**
     * Top of the list as laid out, saved as text at creation. Later the list sits either at this
     * value or 100 below it, depending on whether the route summary label is visible.
     */
    public String _lv1top = "";
    public ButtonWrapper _b_limpiarruta = null;
    /**
     * Set when the route server answers "OK"; a close request then clears the stored route and
     * resets this.
     */
    public boolean _rutagenerada = false;
    public String _rutaacambiar = "";
    /**
     * Last key handed to a client whose measured distance was zero. It is kept across taps so that
     * later zero distances build on it instead of reusing small keys.
     */
    public int _distanciacero = 0;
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
     * The BA is created only once per instance, before the globals are set, because both ways of
     * running class_globals below dispatch through it.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "zenvizo.keymon.lat.c_clientes");
            // The first instance loads the sub table by reflection. Later instances get the static
            // copy through the BA constructor above.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode class_globals is called directly by reflection; otherwise it is raised as
        // an event. Either way every field gets a fresh wrapper or default before the page is
        // created.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", c_clientes.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Returns true only when a client list without stored waypoints is shown; in that case the
     * stored order is cleared, the route list comes back and the key is consumed. Any other back
     * press opens Principal and returns false.
     */
    public boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (_entro.equals(BA.NumberToString(3)) && Common.Not(_conmapa)) {
                _b_getdirs.setVisible(false);
                // _b_limpiarruta_click reruns _b4xpage_appear, which resets _entro to "2". So
                // after this, the next back press opens Principal.
                _b_limpiarruta_click();
                return true;
            }
            b4xpages._showpage(ba, "Principal");
        }
        return false;
    }

    /**
     * Starts the resumable sub, which returns at its first wait. The click handler ends before any
     * distance has arrived.
     */
    public void _b_getdirs_click() throws Exception {
        new ResumableSub_b_GetDirs_Click(this).resume(ba, null);
    }

    /**
     * Refreshes driving distance and time for at most the first seven keys of _distorderedmap, one
     * request at a time, and rebuilds the list after each answer. It needs _distorderedmap filled
     * by a tap on a route. The inner refresh loop reuses _k, and the outer loop reads _k afresh
     * from distKeys at each step, so the two loops do not disturb each other.
     */
    public static class ResumableSub_b_GetDirs_Click extends BA.ResumableSub {
        BA.IterableList distKeys;
        BA.IterableList refreshKeys;
        int distKeysCount;
        int refreshKeysCount;
        int distKeysIndex;
        int refreshKeysIndex;
        Map _m2 = null;
        int _f = 0;
        Object _k = null;
        String _distancia2 = "";
        String _thisloc1 = "";
        String _locactual = "";
        List _r = null;
        int _tid = 0;
        Map _tmap = null;
        String _nomdirdist = "";
        int _indexd = 0;
        Map _estecliente = null;
        Map _m3 = null;
        c_clientes parent;

        public ResumableSub_b_GetDirs_Click(c_clientes parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The dialog stays up until state 30, which is reached only after the last
                        // key has been handled or skipped.
                        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Calculando distancias y tiempos ..."));
                        _m2 = new Map();
                        _f = 0;
                        continue;
                    case 1:
                        state = 30;
                        distKeys = parent._distorderedmap._getkeys();
                        distKeysIndex = 0;
                        distKeysCount = distKeys.getSize();
                        state = 31;
                        continue;
                    case 3:
                        state = 4;
                        _m2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_k));
                        _distancia2 = BA.ObjectToString(_m2.Get("distancia"));
                        _thisloc1 = BA.ObjectToString(_m2.Get("ubicacion"));
                        // The position is built as longitude then latitude, the order the route
                        // service takes. The check below treats the text "0,0" as no known
                        // position.
                        _locactual = BA.NumberToString(tracker._uugcoords.getLongitude()) + ","
                                + BA.NumberToString(tracker._uugcoords.getLatitude());
                        continue;
                    case 4:
                        state = 11;
                        // With no device position, the first row of hist_gps supplies one, in the
                        // same lon,lat order. This query runs again for each key while the device
                        // position stays unknown.
                        if (_locactual.equals("0,0")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select * from hist_gps"));
                        continue;
                    case 7:
                        state = 10;
                        if (parent._c.getRowCount() > 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        parent._c.setPosition(0);
                        _locactual = parent._c.GetString("hglon") + "," + parent._c.GetString("hglat");
                        continue;
                    case 10:
                        state = 11;
                        // The cursor is closed whether or not a row was found.
                        parent._c.Close();
                        continue;
                    case 11:
                        state = 12;
                        // _f counts the keys seen. It reaches 8 on the eighth key, so each click
                        // makes at most seven distance requests, and later keys keep their old
                        // text.
                        _f++;
                        continue;
                    case 12:
                        state = 29;
                        if (_f < 8) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        if (_locactual.equals("0,0")) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("No se pudo obtener la ubicacion actual!!"), true);
                        // Setting _f to 8 stops requests for the remaining keys. This key still
                        // goes on to the request below with "0,0".
                        _f = 8;
                        continue;
                    case 18:
                        state = 19;
                        Common.LogImpl("246071831", "locActual: " + Common.SmartStringFormatter("", _locactual)
                                + ", thisLoc1: " + Common.SmartStringFormatter("", _thisloc1), 0);
                        // Waits for the complete event of _distanciaentrecoords. Its result is
                        // [id, metres, seconds], and both numbers are "0" when the request fails.
                        Common.WaitFor("complete", ba, this,
                                parent._distanciaentrecoords(_distancia2, _locactual, _thisloc1));
                        state = 33;
                        return;
                    case 19:
                        state = 24;
                        // The old figures start at "Distancia:", so cutting there keeps only the
                        // name and street. Text without that marker, such as a line already
                        // rewritten with "Dist:", is kept whole and the new figures are added
                        // after it.
                        if (_indexd > -1) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 24;
                        _nomdirdist = _nomdirdist.substring(0, _indexd);
                        continue;
                    case 24:
                        state = 25;
                        Common.LogImpl("246071840", _nomdirdist, 0);
                        // Example: 2500 m and 300 s give "Dist: 2.5 kms, Tiempo aprox: 10 min.".
                        // The duration is doubled before it is turned into minutes, and minutes
                        // are shown without decimals.
                        _nomdirdist = _nomdirdist + "Dist: "
                                + Common.SmartStringFormatter("1.1", BA.ObjectToNumber(_r.Get(1)) / 1000.0)
                                + " kms, Tiempo aprox: "
                                + Common.SmartStringFormatter("1.0", BA.ObjectToNumber(_r.Get(2)) * 2.0 / 60.0)
                                + " min.";
                        _estecliente = new Map();
                        // The value is rebuilt under the same key _tid. It keeps the old distancia
                        // and codigo, takes ubicacion from the stored entry and holds the new
                        // text.
                        _estecliente = Common.createMap(new Object[]{"distancia", _distancia2, "ubicacion",
                                _tmap.Get("ubicacion"), "codigo", _tmap.Get("codigo"), "nomDirDist", _nomdirdist});
                        parent._distorderedmap._put(_tid, _estecliente.getObject());
                        // The whole list is rebuilt from every key after each answer. Clients
                        // already handled show the new figures, and later ones still show their
                        // old line.
                        parent._listview1.Clear();
                        _m3 = new Map();
                        continue;
                    case 25:
                        state = 28;
                        refreshKeys = parent._distorderedmap._getkeys();
                        refreshKeysIndex = 0;
                        refreshKeysCount = refreshKeys.getSize();
                        state = 34;
                        continue;
                    case 27:
                        state = 35;
                        _m3 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_k));
                        _m3.Get("codigo");
                        parent._listview1.AddTwoLines(BA.ObjectToCharSequence(_m3.Get("codigo")),
                                BA.ObjectToCharSequence(_m3.Get("nomDirDist")));
                        continue;
                    case 28:
                        state = 29;
                        continue;
                    case 29:
                        state = 32;
                        continue;
                    case 30:
                        state = -1;
                        Common.ProgressDialogHide();
                        continue;
                    case 31:
                        state = 30;
                        if (distKeysIndex < distKeysCount) {
                            state = 3;
                            _k = distKeys.Get(distKeysIndex);
                        }
                        continue;
                    case 32:
                        state = 31;
                        distKeysIndex++;
                        continue;
                    case 33:
                        state = 19;
                        // _r.Get(0) is the id given to _distanciaentrecoords, here the distancia
                        // text. Converting it back gives the map key of the client just measured.
                        _r = (List) result[0];
                        Common.LogImpl("246071833", "R: " + Common.SmartStringFormatter("", _r.Get(0)) + " - "
                                + Common.SmartStringFormatter("", _r.Get(1)) + " - "
                                + Common.SmartStringFormatter("", _r.Get(2)), Colors.Green);
                        _tid = (int) BA.ObjectToNumber(_r.Get(0));
                        _tmap = new Map();
                        _tmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_tid));
                        Common.LogImpl("246071836", "|" + BA.NumberToString(_tid) + "| - "
                                + BA.ObjectToString(parent._distorderedmap._get(_tid)), Colors.Blue);
                        _nomdirdist = BA.ObjectToString(_tmap.Get("nomDirDist"));
                        _indexd = _nomdirdist.indexOf("Distancia:");
                        continue;
                    case 34:
                        state = 28;
                        if (refreshKeysIndex < refreshKeysCount) {
                            state = 27;
                            _k = refreshKeys.Get(refreshKeysIndex);
                        }
                        continue;
                    case 35:
                        state = 34;
                        refreshKeysIndex++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Sends the pending clients to the route server: all of them, or only those of _laruta while
     * _entro is "3".
     */
    public String _b_getrutainfo_click() throws Exception {
        _cacularutagps(_todosavisitar());
        return "";
    }

    public String _b_getrutainfo_longclick() throws Exception {
        // Long press shows or hides the clear-route button. _b_limpiarruta_click hides it again
        // after clearing.
        if (_b_limpiarruta.getVisible()) {
            _b_limpiarruta.setVisible(false);
        } else {
            _b_limpiarruta.setVisible(true);
        }
        return "";
    }

    public String _b_limpiarruta_click() throws Exception {
        // Empties waypoints before rerunning appear. Appear then finds no stored order and shows
        // the route list with _entro "2".
        starter._skmt.ExecNonQuery("delete from waypoints");
        _b_limpiarruta.setVisible(false);
        _b4xpage_appear();
        return "";
    }

    /**
     * Rebuilds the page each time it is shown. It resets the search and state, lays out the panel
     * and list, and shows the stored visit order if there is one, otherwise the route list.
     * Finally it loads the warehouse coordinates if they are not set yet.
     */
    public String _b4xpage_appear() throws Exception {
        _busca.setText(BA.ObjectToCharSequence(""));
        _b_getdirs.setVisible(false);
        _entro = "2";
        // The panel fills the root. The list is centred and set to 75% of the panel's height here,
        // then to 70% once its content is chosen.
        _p_colonia.setWidth(_root.getWidth());
        _p_colonia.setHeight(_root.getHeight());
        _p_colonia.setTop(0);
        _p_colonia.setLeft(0);
        subs._centralistview(ba, _listview1, _p_colonia.getWidth());
        _listview1.setHeight((int) (_p_colonia.getHeight() * 0.75));
        subs._setdivider(ba, _listview1, Colors.LightGray, 2);
        // While the route summary label is visible, the list sits 100 below its saved top to leave
        // room for the label.
        if (Common.Not(_l_rutainfo.getVisible())) {
            _listview1.setTop((int) Double.parseDouble(_lv1top));
        } else {
            _listview1.setTop((int) (Double.parseDouble(_lv1top) + 100.0));
        }
        // Stored visit order: waypoints joined to kmt_info and sorted by indice. Visited clients
        // (gestion not 0), route 1000 and codes with no matching client drop out of the join.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select codigo, indice, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_NOEXT from waypoints inner join kmt_info on waypoints.codigo = kmt_info.CAT_CL_CODIGO where gestion = 0 AND CAT_CL_RUTA <> 1000 order by indice"));
        // Any stored row means a computed order exists. That order is shown instead of the routes,
        // and _entro becomes "3" so taps open a client.
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            _conmapa = true;
            _listview1.Clear();
            CSBuilder _cs = new CSBuilder();
            CSBuilder _cs2 = new CSBuilder();
            _entro = BA.NumberToString(3);
            int limit = _c.getRowCount() - 1;
            for (int _i = 0; _i <= limit; _i++) {
                _c.setPosition(_i);
                _cs.Initialize();
                _cs2.Initialize();
                // The first line is the client code in colour. The second line has the name, then
                // " Calle: " in colour, then the trimmed street and the number.
                CharSequence firstLine = BA.ObjectToCharSequence(_cs.Color(Colors.RGB(100, 149, 237))
                        .Append(BA.ObjectToCharSequence(_c.GetString("codigo"))).PopAll().getObject());
                _listview1.AddTwoLines(firstLine,
                        BA.ObjectToCharSequence(_cs2.Append(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")))
                        .Color(Colors.RGB(100, 149, 237))
                        .Append(BA.ObjectToCharSequence(" Calle: ")).Pop()
                        .Append(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE").trim() + " "
                        + _c.GetString("CAT_CL_NOEXT"))).PopAll().getObject()));
            }
        } else {
            // _generalistviewrutas returns at its first Sleep. The lines below, including the
            // close of _c, run first, and the sub queries and fills the route list about 110 ms
            // later.
            _generalistviewrutas();
        }
        _c.Close();
        _p_colonia.setWidth(_root.getWidth());
        _p_colonia.setHeight(_root.getHeight());
        subs._centraetiqueta(ba, _l_rutainfo, _root.getWidth());
        subs._centralistview(ba, _listview1, _p_colonia.getWidth());
        _listview1.setHeight((int) (_p_colonia.getHeight() * 0.7));
        subs._centraetiqueta(ba, _lfila, _root.getWidth());
        _b_getrutainfo.setVisible(true);
        _b_getrutainfo.BringToFront();
        // A latitude of exactly 0 counts as not loaded. The COORDS_ALMACEN setting then supplies
        // both values, if that row exists.
        if (starter._cedislocation.getLatitude() == 0.0) {
            SQL.CursorWrapper _cv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select * from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'COORDS_ALMACEN'"));
            if (_cv.getRowCount() > 0) {
                _cv.setPosition(0);
                // stored as "longitude,latitude"
                starter._cedislocation.setLatitude(Double.parseDouble(Regex.Split(",", _cv.GetString("CAT_VA_VALOR"))[1]));
                starter._cedislocation.setLongitude(Double.parseDouble(Regex.Split(",", _cv.GetString("CAT_VA_VALOR"))[0]));
            }
            _cv.Close();
        }
        Common.LogImpl("245547580", BA.ObjectToString(starter._cedislocation), 0);
        return "";
    }

    /**
     * Starts the close logic and returns its wrapper at once, so B4XPages can wait for the boolean
     * answer.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Decides what closing the page does. A computed route or an open client list is cleared; from
     * the route list, Principal is shown. Every path completes with false, so the page itself does
     * not close.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        c_clientes parent;

        public ResumableSub_B4XPage_CloseRequest(c_clientes parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("245613059", parent._entro, 0);
                        continue;
                    case 1:
                        this.state = 6;
                        // A generated route or an open client list takes priority over the check
                        // for "2". Clearing reruns appear, which resets _entro to "2", so the next
                        // close request opens Principal.
                        if (parent._rutagenerada || parent._entro.equals(BA.NumberToString(3))) {
                            this.state = 3;
                        } else if (parent._entro.equals(BA.NumberToString(2))) {
                            this.state = 5;
                        }
                        continue;
                    case 3:
                        this.state = 6;
                        parent._b_limpiarruta_click();
                        parent._l_rutainfo.setText(BA.ObjectToCharSequence(""));
                        parent._rutagenerada = false;
                        continue;
                    case 5:
                        this.state = 6;
                        b4xpages._showpage(ba, "Principal");
                        continue;
                    case 6:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Loads the layout and empties the waypoints table.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        // _root must be set before any appear, because appear sizes the panel from it.
        _root = _root1;
        _root1.LoadLayout("clientes", ba);
        _entro = "2";
        // Saved before any code moves the list; this is the base for later top offsets.
        _lv1top = BA.NumberToString(_listview1.getTop());
        // The ordered map is initialized here, once; _traetodosavisitar only clears it.
        _clientesmapao._initialize(ba);
        starter._skmt.ExecNonQuery("delete from waypoints");
        Common.LogImpl("245481992",
                "Coordenadas del almacen: " + BA.NumberToString(starter._cedislocation.getLongitude()) + ","
                + BA.NumberToString(starter._cedislocation.getLatitude()), 0);
        return "";
    }

    /**
     * Every keystroke reruns the search. Typing "ab" queries names like "%ab%". An empty box
     * matches every pending client whose name is not null.
     */
    public String _busca_textchanged(String _old, String _new) throws Exception {
        _q_buscar = "%" + _busca.getText() + "%";
        _c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info where CAT_CL_NOMBRE like ? and gestion = 0 AND CAT_CL_RUTA <> 1000 order by CAT_CL_CODIGO ",
                new String[]{_q_buscar}));
        _listview1.Clear();
        _lfila.setText(BA.ObjectToCharSequence("Nombre y Calle"));
        subs._setdivider(ba, _listview1, Colors.LightGray, 2);
        if (_c2.getRowCount() > 0) {
            int limit = _c2.getRowCount() - 1;
            for (int _i = 0; _i <= limit; _i++) {
                _c2.setPosition(_i);
                LabelWrapper _label1 = _listview1.getTwoLinesLayout().Label;
                _label1.setTextSize(15.0F);
                _label1.setTextColor(Colors.Black);
                LabelWrapper _label2 = _listview1.getTwoLinesLayout().SecondLabel;
                _label2.setTextSize(15.0F);
                _label2.setTextColor(Colors.Black);
                _listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CODIGO")),
                        BA.ObjectToCharSequence(_c2.GetString("CAT_CL_NOMBRE") + " CALLE:  "
                        + _c2.GetString("CAT_CL_CALLE")));
            }
        }
        // Set even when nothing matched, so the next tap on the list is handled as a tap on a
        // client.
        _entro = "3";
        _c2.Close();
        return "";
    }

    /**
     * Starts the route request. The sub inserts an ACTUAL entry at the front of the list it was
     * given.
     */
    public void _cacularutagps(List _coords) throws Exception {
        new ResumableSub_caculaRutaGPS(this, _coords).resume(ba, null);
    }

    /**
     * Sends the device position and the clients to the route server, then stores the returned
     * visit order in waypoints and SECUENCIA. It then redraws the list in that order and shows the
     * totals in the summary label. Both the success and the failure paths end by releasing the job
     * and hiding the dialog.
     */
    public static class ResumableSub_caculaRutaGPS extends BA.ResumableSub {
        BA.IterableList stores;
        int storesCount;
        int storesIndex;
        int coordsLimit;
        int rowsLimit;
        int coordsStep;
        int rowsStep;
        List _actual = null;
        CSBuilder _cs = null;
        CSBuilder _cs2 = null;
        String _coordsstr = "";
        List _tienda = null;
        httpjob _j = null;
        JSONParser _jp = null;
        Map _m = null;
        int _puntos = 0;
        String _duration = "";
        String _distance = "";
        String _mensaje = "";
        int _i = 0;
        Map _ti = null;
        c_clientes parent;
        List _coords;

        public ResumableSub_caculaRutaGPS(c_clientes parent, List _coords) {
            this.parent = parent;
            this._coords = _coords;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _actual = new List();
                        _cs = new CSBuilder();
                        _cs2 = new CSBuilder();
                        _actual.Initialize();
                        _actual.AddAll(Common.ArrayToList(new String[]{"ACTUAL",
                                BA.NumberToString(tracker._uugcoords.getLongitude()),
                                BA.NumberToString(tracker._uugcoords.getLatitude())}));
                        // Entry 0 is the device position, so the server gets the start point
                        // before the clients. This changes the caller's list.
                        _coords.InsertAt(0, _actual.getObject());
                        Common.LogImpl("246399494", "=================================", 0);
                        _coordsstr = "";
                        continue;
                    case 1:
                        state = 10;
                        _tienda = new List();
                        stores = _coords;
                        storesIndex = 0;
                        storesCount = stores.getSize();
                        state = 33;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // Entries are joined as id,lon,lat and separated by ";". For example,
                        // [ACTUAL,-99.1,19.4] and [C12,-99.2,19.5] give
                        // "ACTUAL,-99.1,19.4;C12,-99.2,19.5".
                        if (_coordsstr.equals("")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        _coordsstr = Common.SmartStringFormatter("", _tienda.Get(0)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(1)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(2));
                        continue;
                    case 8:
                        state = 9;
                        _coordsstr = Common.SmartStringFormatter("", _coordsstr) + ";"
                                + Common.SmartStringFormatter("", _tienda.Get(0)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(1)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(2));
                        continue;
                    case 9:
                        state = 34;
                        continue;
                    case 10:
                        state = 11;
                        Common.LogImpl("246399505", _coordsstr, 0);
                        Common.ProgressDialogShow2(ba,
                                BA.ObjectToCharSequence("Calculando distancia y tiempo, un momento por favor."), false);
                        _j = new httpjob();
                        // The job is named "trip" and has this page as target; the WaitFor below
                        // takes its jobdone event.
                        _j._initialize(ba, "trip", parent);
                        // The request carries the route from subs._traerutareparto, the store from
                        // subs._traealmacen, a CEDIS start point at the warehouse coordinates, and
                        // the joined client list.
                        _j._download("http://routes.example:9002/ruteador?m=OSRM&r="
                                + Common.SmartStringFormatter("", subs._traerutareparto(ba))
                                + "&a=" + Common.SmartStringFormatter("", subs._traealmacen(ba))
                                + "&f=CEDIS," + Common.SmartStringFormatter("", starter._cedislocation.getLongitude())
                                + "," + Common.SmartStringFormatter("", starter._cedislocation.getLatitude())
                                + "&c=" + Common.SmartStringFormatter("", _coordsstr));
                        Common.LogImpl("246399510", "http://routes.example:9002/ruteador?m=OSRM&r="
                                + Common.SmartStringFormatter("", subs._traerutareparto(ba))
                                + "&a=" + Common.SmartStringFormatter("", subs._traealmacen(ba))
                                + "&f=CEDIS," + Common.SmartStringFormatter("", starter._cedislocation.getLongitude())
                                + "," + Common.SmartStringFormatter("", starter._cedislocation.getLatitude())
                                + "&c=" + Common.SmartStringFormatter("", _coordsstr), 0);
                        Common.WaitFor("jobdone", ba, this, _j);
                        state = 35;
                        return;
                    case 11:
                        state = 32;
                        // On failure only an error is logged; the stored waypoints and the label
                        // stay as they were.
                        if (_j._success) {
                            state = 13;
                            continue;
                        }
                        state = 31;
                        continue;
                    case 13:
                        state = 14;
                        _jp = new JSONParser();
                        _jp.Initialize(_j._getstring());
                        _m = new Map();
                        _m = _jp.NextObject();
                        Common.LogImpl("246399516", BA.ObjectToString(_m), 0);
                        continue;
                    case 14:
                        state = 29;
                        // This server's success code is "OK" in capitals; the OSRM replies read
                        // elsewhere are checked against "Ok". Any other code skips storing and
                        // redrawing.
                        if (_m.Get("code").equals("OK")) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        Common.LogImpl("246399518", "=====   OK", 0);
                        parent._rutagenerada = true;
                        _puntos = (int) BA.ObjectToNumber(_m.Get("puntos"));
                        _coords = new List();
                        _coords = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("coords"));
                        _duration = BA.ObjectToString(_m.Get("duration"));
                        _distance = BA.ObjectToString(_m.Get("distance"));
                        _mensaje = BA.ObjectToString(_m.Get("mensaje"));
                        // The stored order is wiped and every SECUENCIA reset to 0 before the new
                        // positions are written, so clients missing from the reply end with 0.
                        starter._skmt.ExecNonQuery("delete from waypoints");
                        starter._skmt.ExecNonQuery("update kmt_info set SECUENCIA = 0");
                        continue;
                    case 17:
                        state = 20;
                        coordsStep = 1;
                        coordsLimit = _coords.getSize() - 1;
                        _i = 0;
                        state = 36;
                        continue;
                    case 19:
                        {
                            state = 37;
                            _ti = new Map();
                            // Each coords entry is a map with id and pos. pos becomes both the
                            // client's SECUENCIA and the waypoint's indice.
                            _ti = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _coords.Get(_i));
                            // ids come back with a one-character prefix
                            String codigo = BA.ObjectToString(_ti.Get("id")).substring(1);
                            starter._skmt.ExecNonQuery2("update kmt_info set SECUENCIA = ? where CAT_CL_CODIGO = ?",
                                    Common.ArrayToList(new Object[]{_ti.Get("pos"), codigo}));
                            starter._skmt.ExecNonQuery2("insert into waypoints (codigo, indice) values (?, ?)",
                                    Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", codigo),
                                    Common.SmartStringFormatter("", _ti.Get("pos"))}));
                            continue;
                        }
                    case 20:
                        state = 21;
                        // Same join as in appear. Codes with no pending client drop out, so only
                        // pending clients are listed, in indice order.
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select codigo, indice, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_NOEXT from waypoints inner join kmt_info on waypoints.codigo = kmt_info.CAT_CL_CODIGO where gestion = 0 AND CAT_CL_RUTA <> 1000 order by indice"));
                        continue;
                    case 21:
                        state = 28;
                        if (parent._c.getRowCount() > 0) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        parent._c.setPosition(0);
                        parent._conmapa = true;
                        parent._listview1.Clear();
                        _cs = new CSBuilder();
                        _cs2 = new CSBuilder();
                        parent._entro = BA.NumberToString(3);
                        continue;
                    case 24:
                        state = 27;
                        rowsStep = 1;
                        rowsLimit = parent._c.getRowCount() - 1;
                        _i = 0;
                        state = 38;
                        continue;
                    case 26:
                        {
                            state = 39;
                            parent._c.setPosition(_i);
                            _cs.Initialize();
                            _cs2.Initialize();
                            CharSequence firstLine = BA.ObjectToCharSequence(_cs.Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("codigo"))).PopAll()
                                    .getObject());
                            parent._listview1.AddTwoLines(firstLine,
                                    BA.ObjectToCharSequence(_cs2.Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_NOMBRE")))
                                    .Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(" Calle: ")).Pop()
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE").trim()
                                    + " " + parent._c.GetString("CAT_CL_NOEXT"))).PopAll().getObject()));
                            continue;
                        }
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        state = 29;
                        parent._c.Close();
                        Common.LogImpl("246399547",
                                "Distancia total: " + Common.SmartStringFormatter("1.1", Double.parseDouble(_distance) / 1000.0)
                                + " kms, tiempo aprox: " + Common.SmartStringFormatter("1.1", Double.parseDouble(_duration) / 60.0)
                                + " mins. (" + Common.SmartStringFormatter("1.1", Double.parseDouble(_duration) / 60.0 / 60.0)
                                + " hrs)", 0);
                        // Example: distance 45230 and duration 9000 give "Distancia: 45.2 kms,
                        // tiempo aprox: 2.5 hrs". With puntos 12, the second line shows 11
                        // remaining visits.
                        parent._l_rutainfo.setText(BA.ObjectToCharSequence("Distancia: "
                                + Common.SmartStringFormatter("1.1", Double.parseDouble(_distance) / 1000.0)
                                + " kms, tiempo aprox: "
                                + Common.SmartStringFormatter("1.1", Double.parseDouble(_duration) / 60.0 / 60.0)
                                + " hrs" + Common.SmartStringFormatter("", "\n") + "Visitas restantes: "
                                + Common.SmartStringFormatter("", Integer.valueOf(_puntos - 1))));
                        parent._l_rutainfo.setWidth((int) (parent._root.getWidth() * 0.9));
                        subs._centraetiqueta(ba, parent._l_rutainfo, parent._root.getWidth());
                        parent._l_rutainfo.setVisible(true);
                        parent._l_rutainfo.BringToFront();
                        // The list moves 100 below its saved top to make room for the label that
                        // is now visible.
                        parent._listview1.setTop((int) (Double.parseDouble(parent._lv1top) + 100.0));
                        continue;
                    case 29:
                        state = 32;
                        continue;
                    case 31:
                        state = 32;
                        Common.LogImpl("246399556", "****************  Error!  ******************", Colors.Red);
                        continue;
                    case 32:
                        state = -1;
                        _j._release();
                        Common.ProgressDialogHide();
                        continue;
                    case 33:
                        state = 10;
                        if (storesIndex < storesCount) {
                            state = 3;
                            _tienda = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) stores.Get(storesIndex));
                        }
                        continue;
                    case 34:
                        state = 33;
                        storesIndex++;
                        continue;
                    case 35:
                        state = 11;
                        _j = (httpjob) result[0];
                        continue;
                    case 36:
                        state = 20;
                        // coordsStep is fixed at 1, so _i runs from 0 to the last coords index. An
                        // empty list goes straight to the redraw.
                        if (coordsStep > 0 && _i <= coordsLimit || coordsStep < 0 && _i >= coordsLimit) {
                            state = 19;
                        }
                        continue;
                    case 37:
                        state = 36;
                        _i = _i + 0 + coordsStep;
                        continue;
                    case 38:
                        state = 27;
                        if (rowsStep > 0 && _i <= rowsLimit || rowsStep < 0 && _i >= rowsLimit) {
                            state = 26;
                        }
                        continue;
                    case 39:
                        state = 38;
                        _i = _i + 0 + rowsStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Gives every field a new wrapper or default. It is run from innerInitialize; the layout later
     * fills the view fields.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _q_buscar = "";
        _entro = "";
        _c = new SQL.CursorWrapper();
        _c2 = new SQL.CursorWrapper();
        _listview1 = new ListViewWrapper();
        _lfila = new LabelWrapper();
        _busca = new EditTextWrapper();
        _p_colonia = new PanelWrapper();
        _laruta = "";
        _b_getdirs = new ButtonWrapper();
        _distorderedmap = new b4xorderedmap();
        _clientesmapao = new b4xorderedmap();
        _img_getdirs = new ImageViewWrapper();
        _l_rutainfo = new LabelWrapper();
        _b_getrutainfo = new ButtonWrapper();
        _conmapa = false;
        _listawaypoints = new List();
        _lv1top = "";
        _b_limpiarruta = new ButtonWrapper();
        _rutagenerada = false;
        _rutaacambiar = "";
        _distanciacero = 0;
        return "";
    }

    /**
     * Starts the request and returns its wrapper at once. Callers wait on its complete event to
     * get [id, metres, seconds].
     */
    public Common.ResumableSubWrapper _distanciaentrecoords(String _id, String _coords1, String _coords2) throws Exception {
        ResumableSub_distanciaEntreCoords rsub = new ResumableSub_distanciaEntreCoords(this, _id, _coords1, _coords2);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Asks the public OSRM route service for the driving route between two lon,lat points. It
     * returns the first route's distance and duration as text together with the given id. A failed
     * job, or a code other than "Ok", leaves both at "0".
     */
    public static class ResumableSub_distanciaEntreCoords extends BA.ResumableSub {
        String _distanciatotal = "";
        String _tiempo = "";
        httpjob _j = null;
        JSONParser _jp = null;
        Map _m = null;
        List _rutas = null;
        Map _rutas2 = null;
        List _r = null;
        c_clientes parent;
        String _id;
        String _coords1;
        String _coords2;

        public ResumableSub_distanciaEntreCoords(c_clientes parent, String _id, String _coords1, String _coords2) {
            this.parent = parent;
            this._id = _id;
            this._coords1 = _coords1;
            this._coords2 = _coords2;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // Every call waits 1050 ms before its request, so back-to-back calls from
                        // the distance loop are at least that far apart.
                        Common.Sleep(ba, this, 1050);
                        state = 11;
                        return;
                    case 1:
                        state = 10;
                        if (_j._success) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        _jp = new JSONParser();
                        _jp.Initialize(_j._getstring());
                        _m = new Map();
                        _m = _jp.NextObject();
                        Common.LogImpl("245940748", "Respuesta: " + Common.SmartStringFormatter("", _m.Get("code")), 0);
                        continue;
                    case 4:
                        state = 7;
                        if (_m.Get("code").equals("Ok")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _rutas = new List();
                        _rutas = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("routes"));
                        _rutas2 = new Map();
                        // Only the first route in the reply is read.
                        _rutas2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rutas.Get(0));
                        _distanciatotal = BA.ObjectToString(_rutas2.Get("distance"));
                        _tiempo = BA.ObjectToString(_rutas2.Get("duration"));
                        Common.LogImpl("245940758", "Distancia total: " + Common.SmartStringFormatter("", _distanciatotal)
                                + ", Tiempo: " + Common.SmartStringFormatter("", _tiempo), 0);
                        continue;
                    case 7:
                        state = 10;
                        continue;
                    case 9:
                        state = 10;
                        Common.LogImpl("245940761", "Error!", 0);
                        continue;
                    case 10:
                        state = -1;
                        // The job is released on every path before the result is returned.
                        _j._release();
                        _r = new List();
                        _r.Initialize();
                        // Result order is id, distance, duration; b_GetDirs reads them by index 0,
                        // 1 and 2.
                        _r.Add(_id);
                        _r.Add(_distanciatotal);
                        _r.Add(_tiempo);
                        Common.ReturnFromResumableSub(this, _r);
                        return;
                    case 11:
                        state = 1;
                        // Defaults are set before the request, so every path returns numbers even
                        // when the reply is missing or refused.
                        _distanciatotal = "0";
                        _tiempo = "0";
                        _j = new httpjob();
                        _j._initialize(ba, "", parent);
                        // overview=false asks for no route geometry; only distance and duration
                        // are read.
                        _j._download("https://router.project-osrm.org/route/v1/driving/" + _coords1 + ";" + _coords2
                                + "?overview=false");
                        Common.WaitFor("jobdone", ba, this, _j);
                        state = 12;
                        return;
                    case 12:
                        state = 1;
                        _j = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts the route list. It returns at its first Sleep, before anything is queried.
     */
    public void _generalistviewrutas() throws Exception {
        new ResumableSub_generaListViewRutas(this).resume(ba, null);
    }

    /**
     * Fills the list with one item per route that has pending clients, showing "Ruta: code" and
     * the number left to visit. A tap later cuts the first six characters of the item's first line
     * to get the route code, so the label text and that cut must stay in step.
     */
    public static class ResumableSub_generaListViewRutas extends BA.ResumableSub {
        int rowsLimit;
        int rowsStep;
        LabelWrapper _label1 = null;
        LabelWrapper _label2 = null;
        int _i = 0;
        c_clientes parent;

        public ResumableSub_generaListViewRutas(c_clientes parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        parent._listview1.Clear();
                        // Waits 110 ms after clearing, before styling the list and running the
                        // query.
                        Common.Sleep(ba, this, 110);
                        state = 9;
                        return;
                    case 1:
                        state = 8;
                        if (parent._c.getRowCount() > 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._listview1.Clear();
                        continue;
                    case 4:
                        state = 7;
                        rowsStep = 1;
                        rowsLimit = parent._c.getRowCount() - 1;
                        _i = 0;
                        state = 10;
                        continue;
                    case 6:
                        state = 11;
                        parent._c.setPosition(_i);
                        parent._listview1.AddTwoLines(BA.ObjectToCharSequence("Ruta: " + parent._c.GetString("CAT_CL_RUTA")),
                                BA.ObjectToCharSequence("Por visitar:  " + parent._c.GetString("cuantos")));
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = -1;
                        // Closes the cursor opened in state 9, including when no route has pending
                        // clients.
                        parent._c.Close();
                        continue;
                    case 9:
                        state = 1;
                        parent._lfila.setText(BA.ObjectToCharSequence("RUTA PREVENTA"));
                        _label1 = new LabelWrapper();
                        _label1 = parent._listview1.getTwoLinesLayout().Label;
                        _label1.setTextSize(15.0F);
                        _label1.setTextColor(Colors.Black);
                        _label2 = new LabelWrapper();
                        _label2 = parent._listview1.getTwoLinesLayout().SecondLabel;
                        _label2.setTextSize(15.0F);
                        _label2.setTextColor(Colors.Black);
                        // Items are 60 dip tall in the route list; opening a route raises this to
                        // 90.
                        parent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(60));
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select CAT_CL_RUTA, count(*) as cuantos from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000 group by CAT_CL_RUTA order by CAT_CL_RUTA asc"));
                        continue;
                    case 10:
                        state = 7;
                        if (rowsStep > 0 && _i <= rowsLimit || rowsStep < 0 && _i >= rowsLimit) {
                            state = 6;
                        }
                        continue;
                    case 11:
                        state = 10;
                        _i = _i + 0 + rowsStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Must run before the page is used; it creates the BA and resets the globals.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    public void _listview1_itemclick(int _position, Object _value) throws Exception {
        new ResumableSub_ListView1_ItemClick(this, _position, _value).resume(ba, null);
    }

    /**
     * Handles a tap on the list according to _entro. Under "2" the tapped item is a route, and its
     * clients are listed by distance from the device. Under "3" the tapped client's code is stored
     * and the Cliente page opens. Any other value only clears the list, resets its top and hides
     * the summary label and the directions button.
     */
    public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
        BA.IterableList sortedKeys;
        int sortedKeysCount;
        int sortedKeysIndex;
        int rowsLimit;
        int rowsStep;
        String _lrt = "";
        LocationWrapper _thisloc = null;
        LabelWrapper _label1 = null;
        LabelWrapper _label2 = null;
        int _i = 0;
        int _distancia = 0;
        Map _estecliente = null;
        Map _m1 = null;
        Object _k = null;
        c_clientes parent;
        int _position;
        Object _value;

        public ResumableSub_ListView1_ItemClick(c_clientes parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("245678594", BA.ObjectToString(_value), 0);
                        // The list is cleared first, even on the client path, which then leaves
                        // the page.
                        parent._listview1.Clear();
                        Common.Sleep(ba, this, 50);
                        state = 37;
                        return;
                    case 1:
                        state = 6;
                        // The top is chosen from the label's state before the label is hidden
                        // below. A list opened while the summary was showing therefore stays 100
                        // lower.
                        if (Common.Not(parent._l_rutainfo.getVisible())) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        parent._listview1.setTop((int) Double.parseDouble(parent._lv1top));
                        continue;
                    case 5:
                        state = 6;
                        parent._listview1.setTop((int) (Double.parseDouble(parent._lv1top) + 100.0));
                        continue;
                    case 6:
                        state = 7;
                        parent._l_rutainfo.setVisible(false);
                        parent._b_getdirs.setVisible(false);
                        continue;
                    case 7:
                        state = 36;
                        if (parent._entro.equals("2")) {
                            state = 9;
                            continue;
                        }
                        if (parent._entro.equals("3")) {
                            state = 35;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _lrt = "";
                        // A two-line item's value is its first line, here the route label.
                        _lrt = BA.ObjectToString(_value);
                        // route items read "Ruta: <route>"
                        parent._laruta = _lrt.substring(6);
                        Common.LogImpl("245678612", "Original: " + Common.SmartStringFormatter("", _value)
                                + " - Mod: |" + Common.SmartStringFormatter("", _lrt.substring(6)) + "| - laRuta: "
                                + Common.SmartStringFormatter("", parent._laruta), 0);
                        parent._rutaacambiar = parent._laruta;
                        parent._c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery2("select CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO, CAT_CL_LAT, CAT_CL_LONG from kmt_info where CAT_CL_RUTA = ? and gestion = 0 AND CAT_CL_RUTA <> 1000 order by CAT_CL_NOMBRE ",
                                new String[]{parent._laruta}));
                        _thisloc = new LocationWrapper();
                        _label1 = new LabelWrapper();
                        _label2 = new LabelWrapper();
                        _label1 = parent._listview1.getTwoLinesLayout().Label;
                        _label1.setTextSize(15.0F);
                        _label1.setTextColor(Colors.Black);
                        _label2 = parent._listview1.getTwoLinesLayout().SecondLabel;
                        _label2.setTextSize(15.0F);
                        _label2.setTextColor(Colors.Black);
                        _label2.setHeight(Common.DipToCurrent(57));
                        _thisloc.Initialize();
                        continue;
                    case 10:
                        state = 15;
                        if (parent._entro.equals(BA.NumberToString(2))) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 15;
                        // Always taken, because _entro is still "2" on this path.
                        parent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(90));
                        continue;
                    case 15:
                        state = 16;
                        parent._lfila.setText(BA.ObjectToCharSequence("Nombre y Calle"));
                        // Initialized again before this route's clients are added under their
                        // distance keys.
                        parent._distorderedmap._initialize(ba);
                        continue;
                    case 16:
                        state = 33;
                        if (parent._c2.getRowCount() > 0) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 28;
                        rowsStep = 1;
                        rowsLimit = parent._c2.getRowCount() - 1;
                        _i = 0;
                        state = 38;
                        continue;
                    case 21:
                        state = 22;
                        parent._c2.setPosition(_i);
                        _thisloc.setLatitude(Double.parseDouble(parent._c2.GetString("CAT_CL_LAT")));
                        _thisloc.setLongitude(Double.parseDouble(parent._c2.GetString("CAT_CL_LONG")));
                        // Whole metres from the device position to the client's stored point, cut
                        // toward zero by the int cast.
                        _distancia = (int) tracker._uugcoords.DistanceTo(_thisloc.getObject());
                        continue;
                    case 22:
                        state = 27;
                        // zero distances get distinct keys so the ordered map keeps every client
                        if (_distancia == 0 && parent._distanciacero == 0) {
                            state = 24;
                            continue;
                        }
                        if (parent._distanciacero != 0 && _distancia == 0) {
                            state = 26;
                        }
                        continue;
                    case 24:
                        state = 27;
                        // Example: the first zero distance, seen on row 3, becomes key 3, and
                        // later zeros build on it. On row 0 the key stays 0, so _distanciacero
                        // stays 0 as well.
                        _distancia += _i;
                        parent._distanciacero = _distancia;
                        continue;
                    case 26:
                        state = 27;
                        // Example: with _distanciacero at 3, a zero on row 5 becomes 8, and 8 is
                        // kept for the next zero.
                        _distancia = parent._distanciacero + _i;
                        parent._distanciacero = _distancia;
                        continue;
                    case 27:
                        state = 39;
                        // A key already in use is raised by one metre, as often as needed, so no
                        // client of the route overwrites another.
                        while (parent._distorderedmap._containskey(_distancia)) {
                            _distancia++;
                        }
                        _estecliente = new Map();
                        // Example: 1530 m gives "Distancia: 1.5 kms" on a new line after the name
                        // and street. b_GetDirs later cuts the text at that marker.
                        _estecliente = Common.createMap(new Object[]{"distancia", _distancia,
                                "ubicacion", BA.NumberToString(_thisloc.getLongitude()) + ","
                                + BA.NumberToString(_thisloc.getLatitude()),
                                "codigo", parent._c2.GetString("CAT_CL_CODIGO"),
                                "nomDirDist", Common.SmartStringFormatter("", parent._c2.GetString("CAT_CL_NOMBRE"))
                                + " CALLE: " + Common.SmartStringFormatter("", parent._c2.GetString("CAT_CL_CALLE"))
                                + " " + Common.SmartStringFormatter("", "\n") + "Distancia: "
                                + Common.SmartStringFormatter("1.1", _distancia / 1000.0) + " kms"});
                        parent._distorderedmap._put(_distancia, _estecliente.getObject());
                        continue;
                    case 28:
                        state = 29;
                        // The key list is sorted ascending, and the loop below reads _getkeys for
                        // the item order.
                        parent._distorderedmap._getkeys().Sort(true);
                        Common.LogImpl("245678653", BA.ObjectToString(parent._distorderedmap), 0);
                        parent._listview1.Clear();
                        _m1 = new Map();
                        continue;
                    case 29:
                        state = 32;
                        sortedKeys = parent._distorderedmap._getkeys();
                        sortedKeysIndex = 0;
                        sortedKeysCount = sortedKeys.getSize();
                        state = 40;
                        continue;
                    case 31:
                        state = 41;
                        _m1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_k));
                        _m1.Get("codigo");
                        parent._listview1.AddTwoLines(BA.ObjectToCharSequence(_m1.Get("codigo")),
                                BA.ObjectToCharSequence(_m1.Get("nomDirDist")));
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 36;
                        parent._c2.Close();
                        // Set only after the list is built, so the next tap is handled as a tap on
                        // a client.
                        parent._entro = "3";
                        continue;
                    case 35:
                        state = 36;
                        // CUENTAA is emptied first so that it holds a single row, the tapped
                        // value.
                        starter._skmt.ExecNonQuery("delete from CUENTAA");
                        starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",
                                Common.ArrayToList(new Object[]{_value}));
                        b4xpages._showpage(ba, "Cliente");
                        continue;
                    case 36:
                        state = -1;
                        continue;
                    case 37:
                        state = 1;
                        // The divider is set after the 50 ms pause that follows clearing the list.
                        subs._setdivider(ba, parent._listview1, Colors.LightGray, 2);
                        continue;
                    case 38:
                        state = 28;
                        if (rowsStep > 0 && _i <= rowsLimit || rowsStep < 0 && _i >= rowsLimit) {
                            state = 21;
                        }
                        continue;
                    case 39:
                        state = 38;
                        _i = _i + 0 + rowsStep;
                        continue;
                    case 40:
                        state = 32;
                        if (sortedKeysIndex < sortedKeysCount) {
                            state = 31;
                            _k = sortedKeys.Get(sortedKeysIndex);
                        }
                        continue;
                    case 41:
                        state = 40;
                        sortedKeysIndex++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Returns one [code, longitude, latitude] list per pending client, in the order the query
     * returns them. With _entro "3" and _laruta "12", the query gains "and CAT_CL_RUTA = ?" bound
     * to "12"; otherwise no argument is passed.
     */
    public List _todosavisitar() throws Exception {
        Common.LogImpl("246465025", _laruta, 0);
        Common.LogImpl("246465026", _entro, 0);
        // when a route is open, only its clients are included
        boolean soloRuta = _entro.equals(BA.NumberToString(3));
        String _extra = soloRuta ? "and CAT_CL_RUTA = ?" : "";
        String[] _args = soloRuta ? new String[]{_laruta} : new String[0];
        List _listaadevolver = new List();
        List _coordsruta = new List();
        _listaadevolver.Initialize();
        SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                starter._skmt.ExecQuery2("select CAT_CL_CODIGO, CAT_CL_LAT, CAT_CL_LONG from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000 "
                + _extra, _args));
        while (_rs.NextRow()) {
            _coordsruta.Initialize();
            // Longitude comes before latitude, the same order as the ACTUAL entry that
            // _cacularutagps puts in front.
            _coordsruta.AddAll(Common.ArrayToList(new String[]{_rs.GetString("CAT_CL_CODIGO"),
                    _rs.GetString("CAT_CL_LONG"), _rs.GetString("CAT_CL_LAT")}));
            _listaadevolver.Add(_coordsruta.getObject());
        }
        _rs.Close();
        Common.LogImpl("246465037", BA.ObjectToString(_listaadevolver), 0);
        return _listaadevolver;
    }

    /**
     * Starts the day route over the given ordered map of visits. Each value needs a coords entry
     * as lon,lat.
     */
    public void _traerutadia(b4xorderedmap _avisitar) throws Exception {
        new ResumableSub_traeRutaDia(this, _avisitar).resume(ba, null);
    }

    /**
     * Builds trip requests for the public OSRM trip service, starting at the warehouse and ending
     * back there. When there are more than 98 visits, the first visits go into a separate trip. It
     * adds up distance and time from both replies and shows them in the summary label. It then
     * writes the waypoint order into waypoints and SECUENCIA and redraws the list from the stored
     * order.
     */
    public static class ResumableSub_traeRutaDia extends BA.ResumableSub {
        BA.IterableList clientKeys;
        BA.IterableList visitKeys;
        int clientKeysCount;
        int visitKeysCount;
        int clientKeysIndex;
        int visitKeysIndex;
        int rowsLimit;
        int firstWaypointsLimit;
        int waypointsLimit;
        int rowsStep;
        int firstWaypointsStep;
        int waypointsStep;
        String _coordsinicio = "";
        String _rutacompleta = "";
        String _preruta = "";
        double _distanciatotal = 0.0;
        double _distanciatotal0 = 0.0;
        double _tiempo0 = 0.0;
        double _tiempo = 0.0;
        boolean _masde100 = false;
        Map _m4 = null;
        int _visitaactual = 0;
        int _cuantosantes = 0;
        Object _k = null;
        double _tiempovisitas = 0.0;
        httpjob _j0 = null;
        JSONParser _jp0 = null;
        Map _m0 = null;
        List _puntos0 = null;
        Map _estewaypoint0 = null;
        int _p = 0;
        List _rutas0 = null;
        Map _rutas20 = null;
        httpjob _j = null;
        JSONParser _jp = null;
        Map _m = null;
        List _puntos = null;
        Map _estewaypoint = null;
        int _twpi = 0;
        List _rutas = null;
        Map _rutas2 = null;
        int _r = 0;
        Map _r1 = null;
        Map _wps = null;
        LabelWrapper _label2 = null;
        CSBuilder _cs = null;
        CSBuilder _cs2 = null;
        int _i = 0;
        c_clientes parent;
        b4xorderedmap _avisitar;

        public ResumableSub_traeRutaDia(c_clientes parent, b4xorderedmap _avisitar) {
            this.parent = parent;
            this._avisitar = _avisitar;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _coordsinicio = Common.SmartStringFormatter("", starter._cedislocation.getLongitude()) + ","
                                + Common.SmartStringFormatter("", starter._cedislocation.getLatitude());
                        Common.LogImpl("246006274", "Coordenadas de inicio: "
                                + Common.SmartStringFormatter("", starter._cedislocation.getLongitude()) + ","
                                + Common.SmartStringFormatter("", starter._cedislocation.getLatitude()), 0);
                        // Without a split, both strings start at the warehouse.
                        _rutacompleta = _coordsinicio;
                        _preruta = _coordsinicio;
                        _distanciatotal = 0.0;
                        _distanciatotal0 = 0.0;
                        _tiempo0 = 0.0;
                        _tiempo = 0.0;
                        _masde100 = false;
                        _m4 = new Map();
                        _visitaactual = 0;
                        _cuantosantes = 0;
                        parent._listawaypoints.Initialize();
                        continue;
                    case 1:
                        state = 4;
                        // with more than 98 stops the first ones are requested as a separate trip
                        if (_avisitar._getkeys().getSize() > 98) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Example: 120 visits give _cuantosantes 22. Visits 1 to 23 go into the
                        // first trip after the warehouse, and visits 24 to 120 plus the closing
                        // warehouse make the 98 points of the main trip.
                        _cuantosantes = _avisitar._getkeys().getSize() - 98;
                        _preruta = _coordsinicio;
                        // The main trip starts empty here; its leading ";" is cut off after the
                        // loop.
                        _rutacompleta = "";
                        _masde100 = true;
                        continue;
                    case 4:
                        state = 5;
                        Common.LogImpl("246006289",
                                "a visitar: " + Common.SmartStringFormatter("", _avisitar._getkeys().getSize()), 0);
                        continue;
                    case 5:
                        state = 15;
                        visitKeys = _avisitar._getkeys();
                        visitKeysIndex = 0;
                        visitKeysCount = visitKeys.getSize();
                        state = 70;
                        continue;
                    case 7:
                        state = 8;
                        _visitaactual++;
                        _m4 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _avisitar._get(_k));
                        continue;
                    case 8:
                        state = 11;
                        // Each visit goes into one string only: visits numbered below
                        // _cuantosantes + 2 into the first trip, the rest into the main trip.
                        if (_visitaactual < _cuantosantes + 2) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        _preruta = _preruta + ";" + BA.ObjectToString(_m4.Get("coords"));
                        continue;
                    case 11:
                        state = 14;
                        if (_visitaactual >= _cuantosantes + 2) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        _rutacompleta = _rutacompleta + ";" + BA.ObjectToString(_m4.Get("coords"));
                        continue;
                    case 14:
                        state = 71;
                        continue;
                    case 15:
                        state = 16;
                        // The main trip always ends back at the warehouse.
                        _rutacompleta = _rutacompleta + ";" + _coordsinicio;
                        continue;
                    case 16:
                        state = 21;
                        if (_rutacompleta.startsWith(";")) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 21;
                        _rutacompleta = _rutacompleta.substring(1);
                        continue;
                    case 21:
                        state = 22;
                        Common.ProgressDialogShow2(ba,
                                BA.ObjectToCharSequence("Calculando distancia y tiempo, un momento por favor."), false);
                        _tiempovisitas = 0.0;
                        // four minutes per visit, in seconds
                        _tiempovisitas = _avisitar._getkeys().getSize() * 4 * 60;
                        _tiempo0 = 0.0;
                        _distanciatotal0 = 0.0;
                        continue;
                    case 22:
                        state = 39;
                        if (_masde100) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        _j0 = new httpjob();
                        _j0._initialize(ba, "trip0", parent);
                        // source=first and destination=last fix the two ends, and roundtrip=false
                        // drops the return leg, so the service orders only the points in between.
                        _j0._download("https://router.project-osrm.org/trip/v1/driving/" + _preruta
                                + "?source=first&destination=last&roundtrip=false&geometries=geojson");
                        Common.WaitFor("jobdone", ba, this, _j0);
                        state = 72;
                        return;
                    case 25:
                        state = 38;
                        if (_j0._success) {
                            state = 27;
                            continue;
                        }
                        state = 37;
                        continue;
                    case 27:
                        state = 28;
                        _jp0 = new JSONParser();
                        _jp0.Initialize(_j0._getstring());
                        _m0 = new Map();
                        _m0 = _jp0.NextObject();
                        continue;
                    case 28:
                        state = 35;
                        if (_m0.Get("code").equals("Ok")) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        _puntos0 = new List();
                        _puntos0 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m0.Get("waypoints"));
                        _estewaypoint0 = new Map();
                        continue;
                    case 31:
                        state = 34;
                        firstWaypointsStep = 1;
                        firstWaypointsLimit = _puntos0.getSize() - 1;
                        _p = 0;
                        state = 73;
                        continue;
                    case 33:
                        state = 74;
                        _estewaypoint0 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _puntos0.Get(_p));
                        // hint, distance and trips_index are removed. The waypoint_index that
                        // remains is the visit's position within the first trip.
                        _estewaypoint0.Remove("hint");
                        _estewaypoint0.Remove("distance");
                        _estewaypoint0.Remove("trips_index");
                        parent._listawaypoints.Add(_estewaypoint0.getObject());
                        continue;
                    case 34:
                        state = 35;
                        _rutas0 = new List();
                        _rutas0 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m0.Get("trips"));
                        _rutas20 = new Map();
                        _rutas20 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rutas0.Get(0));
                        _distanciatotal0 = BA.ObjectToNumber(_rutas20.Get("distance"));
                        _tiempo0 = BA.ObjectToNumber(_rutas20.Get("duration"));
                        // The first trip's duration is doubled here; the main trip's duration is
                        // doubled later in the same way.
                        _tiempo0 = _tiempo0 * 2.0;
                        Common.LogImpl("246006343",
                                "Distancia total ruta inicial: " + Common.SmartStringFormatter("1.1", _distanciatotal0 / 1000.0)
                                + " kms, tiempo aprox: " + Common.SmartStringFormatter("1.1", _tiempo0 / 60.0) + " mins. ("
                                + Common.SmartStringFormatter("1.1", _tiempo0 / 60.0 / 60.0) + " hrs)", 0);
                        continue;
                    case 35:
                        state = 38;
                        continue;
                    case 37:
                        state = 38;
                        Common.LogImpl("246006347", "Error!", 0);
                        continue;
                    case 38:
                        state = 39;
                        _j0._release();
                        continue;
                    case 39:
                        state = 40;
                        _j = new httpjob();
                        _j._initialize(ba, "trip", parent);
                        _j._download("https://router.project-osrm.org/trip/v1/driving/" + _rutacompleta
                                + "?source=first&destination=last&roundtrip=false&geometries=geojson");
                        Common.WaitFor("jobdone", ba, this, _j);
                        state = 75;
                        return;
                    case 40:
                        state = 53;
                        if (_j._success) {
                            state = 42;
                            continue;
                        }
                        state = 52;
                        continue;
                    case 42:
                        state = 43;
                        _jp = new JSONParser();
                        _jp.Initialize(_j._getstring());
                        _m = new Map();
                        _m = _jp.NextObject();
                        continue;
                    case 43:
                        state = 50;
                        if (_m.Get("code").equals("Ok")) {
                            state = 45;
                        }
                        continue;
                    case 45:
                        state = 46;
                        _puntos = new List();
                        _puntos = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("waypoints"));
                        _estewaypoint = new Map();
                        _twpi = 0;
                        continue;
                    case 46:
                        state = 49;
                        waypointsStep = 1;
                        waypointsLimit = _puntos.getSize() - 1;
                        _p = 0;
                        state = 76;
                        continue;
                    case 48:
                        state = 77;
                        _estewaypoint = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _puntos.Get(_p));
                        _estewaypoint.Remove("hint");
                        _estewaypoint.Remove("distance");
                        _estewaypoint.Remove("trips_index");
                        // Example: with _cuantosantes 22, main-trip index 0 becomes 24 and index 5
                        // becomes 29.
                        _twpi = (int) BA.ObjectToNumber(_estewaypoint.Get("waypoint_index"));
                        _estewaypoint.Remove("waypoint_index");
                        // shift past the stops of the first trip
                        _estewaypoint.Put("waypoint_index", _twpi + _cuantosantes + 2);
                        parent._listawaypoints.Add(_estewaypoint.getObject());
                        continue;
                    case 49:
                        state = 50;
                        _rutas = new List();
                        _rutas = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("trips"));
                        _rutas2 = new Map();
                        _rutas2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rutas.Get(0));
                        _distanciatotal = BA.ObjectToNumber(_rutas2.Get("distance"));
                        Common.LogImpl("246006381",
                                "distancia ruta 2:" + BA.NumberToString(_distanciatotal) + "|"
                                + BA.ObjectToString(_rutas2.Get("distance")), 0);
                        // Total distance is the main trip plus the first trip; the first trip's
                        // share stays 0 without a split.
                        _distanciatotal += _distanciatotal0;
                        _tiempo = BA.ObjectToNumber(_rutas2.Get("duration"));
                        // Example with no first trip: 3600 s of driving and 50 stops give 3600 × 2
                        // + 12000 = 19200 s, shown as 5.3 hrs. A first trip's _tiempo0 is already
                        // doubled.
                        _tiempo = _tiempo * 2.0 + _tiempo0 + _tiempovisitas;
                        Common.LogImpl("246006385",
                                "Distancia total: " + Common.SmartStringFormatter("1.1", _distanciatotal / 1000.0)
                                + " kms, tiempo aprox: " + Common.SmartStringFormatter("1.1", _tiempo / 60.0) + " mins. ("
                                + Common.SmartStringFormatter("1.1", _tiempo / 60.0 / 60.0) + " hrs)", 0);
                        // Remaining visits counts all keys of the visit map, so both trips are
                        // counted together.
                        parent._l_rutainfo.setText(BA.ObjectToCharSequence("Distancia: "
                                + Common.SmartStringFormatter("1.1", _distanciatotal / 1000.0) + " kms, tiempo aprox: "
                                + Common.SmartStringFormatter("1.1", _tiempo / 60.0 / 60.0) + " hrs"
                                + Common.SmartStringFormatter("", "\n") + "Visitas restantes: "
                                + Common.SmartStringFormatter("", Integer.valueOf(_avisitar._getkeys().getSize()))));
                        parent._l_rutainfo.setWidth((int) (parent._root.getWidth() * 0.9));
                        subs._centraetiqueta(ba, parent._l_rutainfo, parent._root.getWidth());
                        parent._l_rutainfo.setVisible(true);
                        parent._l_rutainfo.BringToFront();
                        parent._listview1.setTop((int) (Double.parseDouble(parent._lv1top) + 100.0));
                        continue;
                    case 50:
                        state = 53;
                        continue;
                    case 52:
                        state = 53;
                        Common.LogImpl("246006394", "****************  Error!  ******************", Colors.Red);
                        continue;
                    case 53:
                        state = 54;
                        _j._release();
                        Common.ProgressDialogHide();
                        // _r starts at 1, so the first client in key order of _clientesmapao pairs
                        // with listawaypoints entry 1, the next with entry 2, and entry 0 is never
                        // written.
                        _r = 1;
                        _r1 = new Map();
                        _wps = new Map();
                        // Reached after the job is released, whether or not the requests
                        // succeeded. With an empty listawaypoints no rows are written back.
                        starter._skmt.ExecNonQuery("delete from waypoints");
                        Common.LogImpl("246006402", "BORRAMOS WAYPOINTS", 0);
                        continue;
                    case 54:
                        state = 61;
                        // The client order comes from _clientesmapao, not from the visit map
                        // passed in.
                        clientKeys = parent._clientesmapao._getkeys();
                        clientKeysIndex = 0;
                        clientKeysCount = clientKeys.getSize();
                        state = 78;
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        state = 60;
                        if (parent._listawaypoints.getSize() > 0) {
                            state = 59;
                        }
                        continue;
                    case 59:
                        state = 60;
                        _r1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._clientesmapao._get(_k));
                        _r1.Get("codigo");
                        Common.LogImpl("246006407",
                                BA.ObjectToString(parent._listawaypoints.Get(_r)) + "|"
                                + BA.ObjectToString(_r1.Get("coords")) + "|" + BA.ObjectToString(_r1.Get("calle")), 0);
                        _wps = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._listawaypoints.Get(_r));
                        starter._skmt.ExecNonQuery2("update kmt_info set SECUENCIA = ? where CAT_CL_CODIGO = ?",
                                Common.ArrayToList(new Object[]{_wps.Get("waypoint_index"),
                                Common.SmartStringFormatter("", _r1.Get("codigo"))}));
                        // Values go in column order with no column names; the other insert names
                        // the columns codigo and indice.
                        starter._skmt.ExecNonQuery2("insert into waypoints values (?,?)",
                                Common.ArrayToList(new Object[]{_r1.Get("codigo"), _wps.Get("waypoint_index")}));
                        _r++;
                        continue;
                    case 60:
                        state = 79;
                        continue;
                    case 61:
                        state = 62;
                        parent._listview1.Clear();
                        // Pauses 100 ms after clearing, before styling the list and querying the
                        // stored order.
                        Common.Sleep(ba, this, 100);
                        state = 80;
                        return;
                    case 62:
                        state = 69;
                        if (parent._c.getRowCount() > 0) {
                            state = 64;
                        }
                        continue;
                    case 64:
                        state = 65;
                        continue;
                    case 65:
                        state = 68;
                        rowsStep = 1;
                        rowsLimit = parent._c.getRowCount() - 1;
                        _i = 0;
                        state = 81;
                        continue;
                    case 67:
                        {
                            state = 82;
                            parent._c.setPosition(_i);
                            _cs.Initialize();
                            _cs2.Initialize();
                            CharSequence firstLine = BA.ObjectToCharSequence(_cs.Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("codigo"))).PopAll()
                                    .getObject());
                            parent._listview1.AddTwoLines(firstLine,
                                    BA.ObjectToCharSequence(_cs2.Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_NOMBRE")))
                                    .Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(" Calle: ")).Pop()
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE").trim()
                                    + " " + parent._c.GetString("CAT_CL_NOEXT"))).PopAll().getObject()));
                            continue;
                        }
                    case 68:
                        state = 69;
                        continue;
                    case 69:
                        state = -1;
                        parent._c.Close();
                        continue;
                    case 70:
                        state = 15;
                        if (visitKeysIndex < visitKeysCount) {
                            state = 7;
                            _k = visitKeys.Get(visitKeysIndex);
                        }
                        continue;
                    case 71:
                        state = 70;
                        visitKeysIndex++;
                        continue;
                    case 72:
                        state = 25;
                        _j0 = (httpjob) result[0];
                        continue;
                    case 73:
                        state = 34;
                        if (firstWaypointsStep > 0 && _p <= firstWaypointsLimit
                                || firstWaypointsStep < 0 && _p >= firstWaypointsLimit) {
                            state = 33;
                        }
                        continue;
                    case 74:
                        state = 73;
                        _p = _p + 0 + firstWaypointsStep;
                        continue;
                    case 75:
                        state = 40;
                        _j = (httpjob) result[0];
                        continue;
                    case 76:
                        state = 49;
                        if (waypointsStep > 0 && _p <= waypointsLimit || waypointsStep < 0 && _p >= waypointsLimit) {
                            state = 48;
                        }
                        continue;
                    case 77:
                        state = 76;
                        _p = _p + 0 + waypointsStep;
                        continue;
                    case 78:
                        state = 61;
                        if (clientKeysIndex < clientKeysCount) {
                            state = 56;
                            _k = clientKeys.Get(clientKeysIndex);
                        }
                        continue;
                    case 79:
                        state = 78;
                        clientKeysIndex++;
                        continue;
                    case 80:
                        state = 62;
                        _label2 = new LabelWrapper();
                        _label2 = parent._listview1.getTwoLinesLayout().SecondLabel;
                        _label2.setTextSize(15.0F);
                        _label2.setHeight(Common.DipToCurrent(100));
                        parent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(70));
                        _cs = new CSBuilder();
                        _cs2 = new CSBuilder();
                        parent._entro = BA.NumberToString(3);
                        Common.LogImpl("246006423", "Generamos ListView1 en traeRutaDia", 0);
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select codigo, indice, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_NOEXT from  waypoints inner join kmt_info on waypoints.codigo = kmt_info.CAT_CL_CODIGO where gestion = 0 AND CAT_CL_RUTA <> 1000 order by indice"));
                        continue;
                    case 81:
                        state = 68;
                        if (rowsStep > 0 && _i <= rowsLimit || rowsStep < 0 && _i >= rowsLimit) {
                            state = 67;
                        }
                        continue;
                    case 82:
                        state = 81;
                        _i = _i + 0 + rowsStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * No body. The jobs started here name this page as target, and the resumable subs take each
     * finished job through WaitFor.
     */
    public void _jobdone(httpjob _j) throws Exception {
    }

    /**
     * No body; _distanciaentrecoords results reach b_GetDirs through WaitFor on complete.
     */
    public void _complete(List _new) throws Exception {
    }

    /**
     * Fills _clientesmapao with the pending clients that have coordinates, route by route and by
     * name within a route, keyed by whole metres from the start point, and returns it. The start
     * point is the warehouse until the sum of gestion over all clients is above 0.
     */
    public b4xorderedmap _traetodosavisitar() throws Exception {
        Common.LogImpl("246137345", "Iniciamos traeTodosAVisitar", 0);
        LocationWrapper _thisloc = new LocationWrapper();
        LocationWrapper _cedisloc = starter._cedislocation;
        Common.LogImpl("246137350", BA.ObjectToString(_cedisloc), Colors.Gray);
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select sum(gestion) as hayVisitados from kmt_info"));
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            // once visits have started, distances are measured from the current position
            if (Double.parseDouble(_c.GetString("hayVisitados")) > 0.0) {
                _cedisloc = tracker._uugcoords;
            }
        }
        _c.Close();
        Common.LogImpl("246137358", BA.ObjectToString(_cedisloc), Colors.Red);
        _thisloc.Initialize();
        // Emptied on each call; it was initialized at page creation.
        _clientesmapao._clear();
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select CAT_CL_RUTA, count(*) as cuantos from kmt_info where gestion = 0  AND CAT_CL_RUTA <> 1000 group by CAT_CL_RUTA order by CAT_CL_RUTA asc"));
        if (_c.getRowCount() > 0) {
            int routesLimit = _c.getRowCount() - 1;
            for (int _i = 0; _i <= routesLimit; _i++) {
                _c.setPosition(_i);
                _c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO, CAT_CL_LAT, CAT_CL_LONG from kmt_info where CAT_CL_RUTA = ? and gestion = 0 AND CAT_CL_RUTA <> 1000 order by CAT_CL_NOMBRE ",
                        new String[]{_c.GetString("CAT_CL_RUTA")}));
                if (_c2.getRowCount() > 0) {
                    int clientsLimit = _c2.getRowCount() - 1;
                    for (int _ii = 0; _ii <= clientsLimit; _ii++) {
                        _c2.setPosition(_ii);
                        _thisloc.setLatitude(Double.parseDouble(_c2.GetString("CAT_CL_LAT")));
                        _thisloc.setLongitude(Double.parseDouble(_c2.GetString("CAT_CL_LONG")));
                        // A zero latitude or longitude marks a client without coordinates. That
                        // client is left out, and a toast is shown for each one.
                        if (Common.Not(_thisloc.getLatitude() == 0.0) && Common.Not(_thisloc.getLongitude() == 0.0)) {
                            int _distancia = (int) _cedisloc.DistanceTo(_thisloc.getObject());
                            // A key already in use is raised by one metre, as often as needed, before
                            // the put.
                            while (_clientesmapao._containskey(_distancia)) {
                                _distancia++;
                            }
                            // ordenDist is the row index within its route ordered by name, so it
                            // starts again at 0 for each route.
                            Map _m = Common.createMap(new Object[]{"distancia", _distancia, "ordenDist", _ii, "coords",
                                    _c2.GetString("CAT_CL_LONG") + "," + _c2.GetString("CAT_CL_LAT"), "codigo",
                                    _c2.GetString("CAT_CL_CODIGO"), "nombre", _c2.GetString("CAT_CL_NOMBRE"), "calle",
                                    _c2.GetString("CAT_CL_CALLE")});
                            _clientesmapao._put(_distancia, _m.getObject());
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Hay tiendas SIN coordenadas, fueron excluidas!!"),
                                    false);
                        }
                    }
                }
            }
        }
        // The key list is sorted ascending before the map is returned.
        _clientesmapao._getkeys().Sort(true);
        _c.Close();
        _c2.Close();
        Common.LogImpl("246137392",
                BA.NumberToString(_c.getRowCount()) + " rutas, " + BA.NumberToString(_clientesmapao._getsize())
                + " clientes", 0);
        return _clientesmapao;
    }

    /**
     * Fast path only for B4XPAGE_CREATED. Any other name returns SubNotFound, which leaves the
     * call to the BA's own lookup of subs.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
