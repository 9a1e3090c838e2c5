/*
 * Drives the screen for one client visit in a route-delivery app: it reads the current account
 * from the single-row table cuentaa in the local SQLite database held by starter._skmt, fills
 * labels with the client's address and contacts, totals the sale from HIST_VENTAS and PEDIDO, and
 * records how the visit ended. _b4xpage_created loads the layout and sets up GPS and Bluetooth
 * once, while _b4xpage_appear refreshes labels and totals each time the page shows. The gest
 * button runs a resumable dialog that, for credit clients, may write a PAGARES row; the delivery
 * paths end in _guardado, which writes NOVENTA, REPARTO_GEO and status updates and then shows the
 * "Principal" page. Payments go through the abono panel, and the cursor fields (_c, _d, _f and
 * others) are shared scratch state reused across methods. DateTime formats are process-wide, and
 * each action sets its own before building _sdate and _stime.
 */
package zenvizo.keymon.lat;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4A class: BA routes layout and library events to the underscore-named methods; callSub handles
 * three of them directly and the rest are looked up by name through htSubs.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so the name-to-method table is built by reflection for the first instance and reused
	 * by later ones.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	/**
	 * Initialized with the event prefix "GPS" in _b4xpage_created, which routes location updates
	 * to _gps_locationchanged.
	 */
	public GPS _g = null;
	public String _clie_id = "";
	/**
	 * Date and time strings rebuilt by each action just before use; their shape depends on the
	 * DateTime formats set most recently anywhere in the process.
	 */
	public String _sdate = "";
	public String _stime = "";
	public String _usuario = "";
	public String _cuenta = "";
	/**
	 * Together with _cmp20 (event prefix "Printer") this serves _startprinter for a classic
	 * Bluetooth serial link; the connect result arrives in _printer_connected.
	 */
	public Serial.BluetoothAdmin _btadmin = null;
	public Serial _cmp20 = null;
	public File.TextWriterWrapper _printer = null;
	public Map _paireddevices = null;
	public List _l = null;
	public int _tamano = 0;
	public int _espacio = 0;
	public String _blanco = "";
	/**
	 * Set true only by a successful _printer1 connection; nothing in this class sets it back.
	 */
	public boolean _impresoraconectada = false;
	public String _longitud = "";
	public String _latitud = "";
	public String _nombre = "";
	/**
	 * Shared scratch cursor; each query reassigns it, so a value must be read out before the next
	 * method reuses it.
	 */
	public SQL.CursorWrapper _c = null;
	public SQL.CursorWrapper _s = null;
	public ListViewWrapper _listview1 = null;
	public LabelWrapper _la_cuenta = null;
	public LabelWrapper _la_nombre = null;
	public LabelWrapper _la_calle = null;
	public LabelWrapper _la_numero = null;
	public LabelWrapper _la_nint = null;
	public LabelWrapper _la_edo = null;
	public LabelWrapper _la_pob = null;
	public LabelWrapper _la_col = null;
	public LabelWrapper _la_cp = null;
	public LabelWrapper _la_zona = null;
	public ButtonWrapper _gest = null;
	public LabelWrapper _la_saldotot = null;
	public LabelWrapper _la_saldooper = null;
	/**
	 * Sends remote database requests to the main page's server; replies come back as httpjob
	 * objects in _jobdone.
	 */
	public dbrequestmanager _reqmanager = null;
	public ButtonWrapper _b_noentrega = null;
	public LabelWrapper _label10 = null;
	public LabelWrapper _label11 = null;
	public SQL.CursorWrapper _d = null;
	public IME _ime = null;
	public ButtonWrapper _tar = null;
	public LabelWrapper _l_qr = null;
	public ButtonWrapper _bt_qr = null;
	/**
	 * ESC/POS printer driver raising events with the prefix "Printer1", handled by
	 * _printer1_connected.
	 */
	public escposprinter _printer1 = null;
	public LabelWrapper _la_comm = null;
	public LabelWrapper _la_actdte = null;
	public LabelWrapper _la_usuario = null;
	public LabelWrapper _la_resultado = null;
	public LabelWrapper _l_entre1 = null;
	public LabelWrapper _l_entre2 = null;
	public LabelWrapper _l_atiende = null;
	public LabelWrapper _l_atiende2 = null;
	public ButtonWrapper _datos = null;
	public ButtonWrapper _guardar = null;
	public ButtonWrapper _nuevo = null;
	public LabelWrapper _l_total = null;
	public ButtonWrapper _hist = null;
	/**
	 * Becomes "1" once the serial printer reports a successful connection.
	 */
	public String _pasa_imp = "";
	public ButtonWrapper _b_imp = null;
	/**
	 * CAT_CL_BCREDITO of the current client; the text "1" makes the gest dialog offer credit
	 * options.
	 */
	public String _total_cliente = "";
	public String _credito = "";
	public PanelWrapper _p_principal = null;
	public ButtonWrapper _b_paso2 = null;
	public LabelWrapper _l_cant = null;
	/**
	 * Counts failed _printer1 connections; on the second one the stored printer address is
	 * dropped.
	 */
	public int _errorimpresora = 0;
	/**
	 * 0 each time the page appears, 1 after a gest path has run the save.
	 */
	public int _banderaimp = 0;
	public LabelWrapper _l_credi = null;
	public LabelWrapper _l_pagare = null;
	public LabelWrapper _l_montopag = null;
	public LabelWrapper _l_efectivo = null;
	public LabelWrapper _l_montoefec = null;
	public PanelWrapper _p_credito = null;
	public ButtonWrapper _b_acred = null;
	public ButtonWrapper _b_cancred = null;
	public EditTextWrapper _et_montoacredito = null;
	public LabelWrapper _label16 = null;
	public LabelWrapper _l_limite = null;
	/**
	 * _almacen through _rutarep hold the context copied into each PAGARES row.
	 */
	public String _almacen = "";
	public String _fechaprev = "";
	public String _rutaprev = "";
	public String _rutarep = "";
	/**
	 * Sum of HVD_COSTO_TOT for sale lines that are neither rejected nor partial, read as text.
	 */
	public String _montopagare = "";
	public PanelWrapper _p_abono = null;
	public customlistview _clv_abonos = null;
	public EditTextWrapper _et_abono = null;
	public ButtonWrapper _b_cancelar = null;
	public ButtonWrapper _b_abono = null;
	public LabelWrapper _l_montoabonostotal = null;
	public SQL.CursorWrapper _h = null;
	public SQL.CursorWrapper _j = null;
	public SQL.CursorWrapper _b = null;
	public SQL.CursorWrapper _f = null;
	public LabelWrapper _l_folio = null;
	public LabelWrapper _l_saldo = null;
	public ButtonWrapper _b_cxc = null;
	public b4xcombobox _cb_tipopago = null;
	/**
	 * Payment type chosen in _cb_tipopago; the placeholder "SELECCIONA UNA OPCION" stops
	 * _b_abono_click from saving.
	 */
	public String _itemselect = "";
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
	 * Creates this instance's BA on the first call, then sets every field to its default by
	 * running _class_globals; _initialize relies on this order so globals exist before any page
	 * event.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "zenvizo.keymon.lat.c_cliente");
			// Only the first instance pays for the reflection scan; later ones share the cached
			// table.
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
		// "class_globals" event, which reaches the same method.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", c_cliente.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Starts the payment state machine; it returns at the confirmation dialog and continues later
	 * through resume.
	 */
	public void _b_abono_click() throws Exception {
		new ResumableSub_b_abono_Click(this).resume(ba, null);
	}

	/**
	 * Records a partial credit note for the amount typed in the credit panel, then completes the
	 * delivery through _guardado. Each context value is taken from the first row of its table, so
	 * cuentaa, usuarioa, CAT_ALMACEN and RUTAA must each hold a row.
	 */
	public String _b_acred_click() throws Exception {
		// _l_total shows thousands separators, so the commas are removed before comparing;
		// "1,234.50" becomes 1234.50. The pagare amount may equal the sale but not exceed it; a
		// _et_montoacredito that holds no plain number is ignored, as a blank abono is.
		if (!Common.IsNumber(_et_montoacredito.getText())) {
			return "";
		}
		if (Double.parseDouble(_et_montoacredito.getText()) > Double.parseDouble(_l_total.getText().replace(",", ""))) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("El monto del pagare no puede ser mayor a la venta"),
					BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		} else {
			// The day-first format here differs from the month-first one in _guardado; PA_CAPTURA
			// stores only the date part.
			DateTime.setDateFormat("dd/MM/yyyy");
			DateTime.setTimeFormat("HH:mm:ss");
			_sdate = DateTime.Date(DateTime.getNow());
			_stime = DateTime.Time(DateTime.getNow());
			(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("select CUENTA from cuentaa"))).setPosition(0);
			// Every lookup reads the first row and closes the cursor before _c is reassigned to
			// the next query.
			_cuenta = _c.GetString("CUENTA");
			_c.Close();
			(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
			_usuario = _c.GetString("USUARIO");
			_c.Close();
			(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"))).setPosition(0);
			_almacen = _c.GetString("ID_ALMACEN");
			_c.Close();
			(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")))
					.setPosition(0);
			// Takes the HVD_FECHA of whichever matching sales line the query returns first.
			_fechaprev = _c.GetString("HVD_FECHA");
			_c.Close();
			(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")))
					.setPosition(0);
			_rutaprev = _c.GetString("CAT_CL_RUTA");
			_c.Close();
			(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("select RUTAA from RUTAA"))).setPosition(0);
			_rutarep = _c.GetString("RUTAA");
			_c.Close();
			// PA_MONTO receives the typed text as entered, for example "350" or "350.5".
			starter._skmt.ExecNonQuery2("INSERT INTO  PAGARES (PA_ALMACEN, PA_RUTA_REP, PA_RUTAPREV, PA_FECHA_PREV, PA_CAPTURA, PA_MONTO, PA_USUARIO, PA_CLIENTE) VALUES(?,?,?,?,?,?,?,?) ",
					Common.ArrayToList(new Object[]{_almacen, _rutarep, _rutaprev, _fechaprev, _sdate,
					_et_montoacredito.getText(), _usuario, _cuenta}));
			// The panel is cleared and hidden before _guardado leaves the page, so it is reset for
			// the next visit.
			_et_montoacredito.setText(BA.ObjectToCharSequence(""));
			_p_credito.setVisible(false);
			_guardado();
		}
		return "";
	}

	/**
	 * Abandons a payment: clears the amount and hides the panel and the soft keyboard, writing
	 * nothing.
	 */
	public String _b_cancelar_click() throws Exception {
		_et_abono.setText(BA.ObjectToCharSequence(""));
		_p_abono.setVisible(false);
		_ime.HideKeyboard(ba);
		return "";
	}

	/**
	 * Abandons a credit note without writing anything.
	 */
	public String _b_cancred_click() throws Exception {
		_et_montoacredito.setText(BA.ObjectToCharSequence(""));
		_p_credito.setVisible(false);
		return "";
	}

	/**
	 * Opens the payment panel sized to the whole page and lists the client's pending notes
	 * followed by payments already saved, showing the remaining balance in _l_montoabonostotal.
	 * Both branches of the row-count test on _j run the same steps, so the outcome does not depend
	 * on whether earlier payments exist.
	 */
	public String _b_cxc_click() throws Exception {
		(_h = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("SELECT CUENTA from CUENTAA"))).setPosition(0);
		Common.LogImpl("244957699", _h.GetString("CUENTA"), 0);
		// The first entry is a placeholder; _itemselect is reset to it so a type must be picked
		// again before saving.
		List paymentTypes = new List();
		paymentTypes.Initialize();
		paymentTypes.Add("SELECCIONA UNA OPCION");
		paymentTypes.Add("TRANSFERENCIA");
		paymentTypes.Add("EFECTIVO");
		paymentTypes.Add("CHEQUE");
		_cb_tipopago._setitems(paymentTypes);
		_itemselect = "SELECCIONA UNA OPCION";
		(_j = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery2("SELECT a_abono FROM ABONOS WHERE a_cliente = ?",
				new String[]{_h.GetString("CUENTA")}))).setPosition(0);
		Common.LogImpl("244957716", BA.NumberToString(_j.getRowCount()), 0);
		if (_j.getRowCount() == 0) {
			_p_abono.setVisible(true);
			_p_abono.setHeight(_root.getHeight());
			_p_abono.setWidth(_root.getWidth());
			_et_abono.setText(BA.ObjectToCharSequence(""));
			(_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"))).setPosition(0);
			// Only notes with a non-zero pending balance are listed and summed.
			_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery2("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE = ? AND SALDO_PENDIENTE <> 0",
					new String[]{_f.GetString("CUENTA")}));
			// Clearing first keeps items from piling up when the panel is opened again.
			_clv_abonos._clear();
			int lastRow = _d.getRowCount() - 1;
			double pendingTotal = 0.0;
			// With no rows lastRow is -1 and the loop body never runs, leaving the total at 0.
			for (int row = 0; row <= lastRow; row++) {
				_d.setPosition(row);
				_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
						_createlistitem(_d.GetString("NOTA"), "$ " + _d.GetString("SALDO_PENDIENTE")).getObject()), row);
				Common.LogImpl("244957730", _d.GetString("NOTA"), 0);
				Common.LogImpl("244957731", _d.GetString("SALDO_PENDIENTE"), 0);
				// Worked example: notes pending 500 and 250.50 give 750.50; a saved payment of 200
				// below then brings the total to 550.50.
				pendingTotal += Double.parseDouble(_d.GetString("SALDO_PENDIENTE"));
				Common.LogImpl("244957733", BA.NumberToString(pendingTotal), 0);
			}
			_d.Close();
			if ((_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery2("SELECT  a_abono FROM ABONOS WHERE a_cliente = ? ",
					new String[]{_f.GetString("CUENTA")}))).getRowCount() > 0) {
				int lastPayment = _d.getRowCount() - 1;
				for (int payment = 0; payment <= lastPayment; payment++) {
					_d.setPosition(payment);
					// Payment rows are appended after the notes; the loop index is stored as each
					// item's value.
					_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
							_createlistitem("ABONO", "$ " + _d.GetString("a_abono")).getObject()), payment);
					pendingTotal -= Double.parseDouble(_d.GetString("a_abono"));
					Common.LogImpl("244957742", BA.NumberToString(pendingTotal), 0);
				}
			}
			// Two decimals and no grouping, for example "550.50", so _b_abono_click can parse it
			// with Double.parseDouble.
			_l_montoabonostotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(pendingTotal, 0, 2, 2, false)));
			_d.Close();
			_f.Close();
		} else if (_j.getRowCount() > 0) {
			_p_abono.setVisible(true);
			_p_abono.setHeight(_root.getHeight());
			_p_abono.setWidth(_root.getWidth());
			_et_abono.setText(BA.ObjectToCharSequence(""));
			(_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"))).setPosition(0);
			_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery2("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE = ? AND SALDO_PENDIENTE <> 0",
					new String[]{_f.GetString("CUENTA")}));
			_clv_abonos._clear();
			int lastRow = _d.getRowCount() - 1;
			double pendingTotal = 0.0;
			for (int row = 0; row <= lastRow; row++) {
				_d.setPosition(row);
				_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
						_createlistitem(_d.GetString("NOTA"), "$ " + _d.GetString("SALDO_PENDIENTE")).getObject()), row);
				Common.LogImpl("244957761", _d.GetString("NOTA"), 0);
				Common.LogImpl("244957762", _d.GetString("SALDO_PENDIENTE"), 0);
				pendingTotal += Double.parseDouble(_d.GetString("SALDO_PENDIENTE"));
				Common.LogImpl("244957764", BA.NumberToString(pendingTotal), 0);
			}
			_d.Close();
			if ((_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery2("SELECT  a_abono FROM ABONOS WHERE a_cliente = ? ",
					new String[]{_f.GetString("CUENTA")}))).getRowCount() > 0) {
				int lastPayment = _d.getRowCount() - 1;
				for (int payment = 0; payment <= lastPayment; payment++) {
					_d.setPosition(payment);
					_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
							_createlistitem("ABONO", "$ " + _d.GetString("a_abono")).getObject()), payment);
					pendingTotal -= Double.parseDouble(_d.GetString("a_abono"));
					Common.LogImpl("244957773", BA.NumberToString(pendingTotal), 0);
				}
			}
			_l_montoabonostotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(pendingTotal, 0, 2, 2, false)));
			_d.Close();
			_f.Close();
		}
		// _h and _j are closed last, after whichever branch ran has closed its own _d and _f.
		_h.Close();
		_j.Close();
		return "";
	}

	/**
	 * Runs the delivery save directly; the save itself ends by showing "Principal".
	 */
	public String _b_imp_click() throws Exception {
		_guardado();
		return "";
	}

	/**
	 * Shows the page registered as "noVenta".
	 */
	public String _b_noentrega_click() throws Exception {
		b4xpages._showpage(ba, "noVenta");
		return "";
	}

	public String _b_paso2_click() throws Exception {
		// Only the date format is set here. The time part uses whichever time format was set last,
		// and it follows the date after a space.
		DateTime.setDateFormat("MM/dd/yyyy");
		_sdate = DateTime.Date(DateTime.getNow());
		_stime = DateTime.Time(DateTime.getNow());
		(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select CUENTA from cuentaa"))).setPosition(0);
		_cuenta = _c.GetString("CUENTA");
		(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
		_usuario = _c.GetString("USUARIO");
		_c.Close();
		// Deleting first keeps a single NOVENTA row per client; this one marks the visit with
		// motive "PASO".
		starter._skmt.ExecNonQuery("DELETE FROM NOVENTA WHERE NV_CLIENTE IN (select cuenta from cuentaa)");
		// Coordinates come from the main page's last stored GPS values, not from a new fix.
		starter._skmt.ExecNonQuery2("INSERT INTO  NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON) VALUES(?,?,?,?,?,?,?) ",
				Common.ArrayToList(new Object[]{_cuenta, _sdate + " " + _stime, _usuario, "PASO", "PASO ESPERA",
				b4xpages._mainpage(ba)._lat_gps, b4xpages._mainpage(ba)._lon_gps}));
		b4xpages._showpage(ba, "Principal");
		return "";
	}

	/**
	 * Runs every time the page is shown: reopens the database, reloads the client labels,
	 * recomputes the sale totals, restores the saved printer address and toggles buttons by
	 * warehouse.
	 */
	public String _b4xpage_appear() throws Exception {
		_banderaimp = 0;
		subs._centrapanel(ba, _p_principal, _root.getWidth());
		// Opens kmt.db under starter._ruta, creating the file if it is absent.
		starter._skmt.Initialize(starter._ruta, "kmt.db", true);
		_reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT, CAT_CL_BCREDITO  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
		(_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")))
				.setPosition(0);
		_c.setPosition(0);
		_la_cuenta.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")));
		_la_nombre.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
		_nombre = _c.GetString("CAT_CL_NOMBRE");
		_longitud = _c.GetString("CAT_CL_LONG");
		_latitud = _c.GetString("CAT_CL_LAT");
		_la_calle.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE") + _c.GetString("CAT_CL_NOEXT")));
		_la_col.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_COLONIA")));
		_la_edo.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EDO")));
		_la_cp.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CP")));
		_l_entre1.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE1")));
		_l_entre2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE2")));
		// Case-sensitive: the first contact is blanked for the text "null", the second for "NULL",
		// and either for a SQL NULL.
		if (_c.GetString("CAT_CL_ATIENDE1") != null && !_c.GetString("CAT_CL_ATIENDE1").equals("null")) {
			_l_atiende.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENDE1")));
		} else {
			_l_atiende.setText(BA.ObjectToCharSequence(" "));
		}
		if (_c.GetString("CAT_CL_ATIENTE2") != null && !_c.GetString("CAT_CL_ATIENTE2").equals("NULL")) {
			_l_atiende2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENTE2")));
		} else {
			_l_atiende2.setText(BA.ObjectToCharSequence(" "));
		}
		// Despite their names, these two labels show the phone and the email.
		_la_saldotot.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_TELEFONO")));
		_la_saldooper.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EMAIL")));
		_credito = _c.GetString("CAT_CL_BCREDITO");
		// Provisional values from subs; both labels are overwritten at the end of this method by
		// the sums computed below.
		Map amounts = subs._traecantymonto2(ba, subs._traecliente(ba));
		_l_cant.setText(BA.ObjectToCharSequence(amounts.Get("cantidad")));
		_l_total.setText(BA.ObjectToCharSequence(Double.valueOf(Common.Round2(BA.ObjectToNumber(amounts.Get("monto")), 2))));
		// Flags as promo every line whose promo code equals its own product id, before the sale
		// groups are summed.
		starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS set ESPROMO = 1  where HVD_CODPROMO = HVD_PROID AND HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
		// sales lines whose promo code is the warehouse id
		SQL.CursorWrapper promoSales = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery2("select HVD_PROID,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT from HIST_VENTAS where BCAJAS = 0 and HVD_CODPROMO = ? and HVD_CLIENTE in (select cuenta from cuentaa)",
				new String[]{Common.SmartStringFormatter("", subs._traealmacen(ba))}));
		// Running totals are kept as strings and reparsed at each addition.
		String promoTotal = BA.NumberToString(0);
		String promoQty = BA.NumberToString(0);
		if (promoSales.getRowCount() > 0) {
			int lastRow = promoSales.getRowCount() - 1;
			for (int row = 0; row <= lastRow; row++) {
				promoSales.setPosition(row);
				// Rejected units are removed at the line's unit price: HVD_CANT 10, rejected 2 and
				// HVD_COSTO_TOT 150 give 8 × 15 = 120.
				promoTotal = BA.NumberToString(Double.parseDouble(promoTotal) + (Double.parseDouble(promoSales.GetString("HVD_CANT"))
						- Double.parseDouble(promoSales.GetString("HVD_RECHAZOCANT")))
						* (Double.parseDouble(promoSales.GetString("HVD_COSTO_TOT"))
						/ Double.parseDouble(promoSales.GetString("HVD_CANT"))));
				promoQty = BA.NumberToString(Double.parseDouble(promoQty) + (Double.parseDouble(promoSales.GetString("HVD_CANT"))
						- Double.parseDouble(promoSales.GetString("HVD_RECHAZOCANT"))));
			}
		}
		// sales lines sold by the box
		SQL.CursorWrapper boxSales = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 1"));
		String boxTotal = BA.NumberToString(0);
		String boxQty = BA.NumberToString(0);
		if (boxSales.getRowCount() > 0) {
			int lastRow = boxSales.getRowCount() - 1;
			for (int row = 0; row <= lastRow; row++) {
				boxSales.setPosition(row);
				// The box price is rounded to two decimals through the formatted string: 100 over
				// 3 boxes gives "33.33", so 33.33.
				float boxPrice = (float) Double.parseDouble(Common.NumberFormat2(Double.parseDouble(boxSales.GetString("HVD_COSTO_TOT"))
						/ Double.parseDouble(boxSales.GetString("CANTC")), 0, 2, 2, false));
				SQL.CursorWrapper conversion = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
						starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?",
						new String[]{Common.SmartStringFormatter("", boxSales.GetString("HVD_PROID"))}));
				// Products without a CAT_GUNAPROD row add nothing to either total.
				if (conversion.getRowCount() > 0) {
					conversion.setPosition(0);
					// Division binds first, so rejected units are converted to boxes before
					// subtraction: CANTC 5, rejected 12 and CONVERSION 12 give 5 − 1 = 4 boxes,
					// worth 4 × 33.33 = 133.32.
					double boxes = Double.parseDouble(boxSales.GetString("CANTC"))
							- Double.parseDouble(boxSales.GetString("HVD_RECHAZOCANT"))
							/ Double.parseDouble(conversion.GetString("CONVERSION"));
					boxTotal = BA.NumberToString(Double.parseDouble(boxTotal) + boxes * boxPrice);
					// The quantity total counts units, not boxes.
					boxQty = BA.NumberToString(Double.parseDouble(boxQty) + (Double.parseDouble(boxSales.GetString("HVD_CANT"))
							- Double.parseDouble(boxSales.GetString("HVD_RECHAZOCANT"))));
				}
			}
		}
		// remaining unit sales that are not promo lines
		SQL.CursorWrapper regularSales = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery2("select HVD_PROID,HVD_PRONOMBRE,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 0 and HVD_CODPROMO <> ?",
				new String[]{Common.SmartStringFormatter("", subs._traealmacen(ba))}));
		String regularTotal = BA.NumberToString(0);
		String regularQty = BA.NumberToString(0);
		if (regularSales.getRowCount() > 0) {
			int lastRow = regularSales.getRowCount() - 1;
			for (int row = 0; row <= lastRow; row++) {
				regularSales.setPosition(row);
				// Lines whose product id equals their promo code are left out of this group.
				if (!regularSales.GetString("HVD_PROID").equals(regularSales.GetString("HVD_CODPROMO"))) {
					// HVD_RECHAZO "0" adds the whole line; otherwise the line is prorated as the
					// promo lines are, but only when the product exists in CAT_GUNAPROD.
					if (regularSales.GetString("HVD_RECHAZO").equals(BA.NumberToString(0))) {
						regularTotal = BA.NumberToString(Double.parseDouble(regularTotal)
								+ Double.parseDouble(regularSales.GetString("HVD_COSTO_TOT")));
						regularQty = BA.NumberToString(Double.parseDouble(regularQty)
								+ Double.parseDouble(regularSales.GetString("HVD_CANT")));
					} else {
						SQL.CursorWrapper priceCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",
								new String[]{Common.SmartStringFormatter("", regularSales.GetString("HVD_PROID"))}));
						if (priceCursor.getRowCount() > 0) {
							priceCursor.setPosition(0);
							regularTotal = BA.NumberToString(Double.parseDouble(regularTotal)
									+ (Double.parseDouble(regularSales.GetString("HVD_CANT"))
									- Double.parseDouble(regularSales.GetString("HVD_RECHAZOCANT")))
									* (Double.parseDouble(regularSales.GetString("HVD_COSTO_TOT"))
									/ Double.parseDouble(regularSales.GetString("HVD_CANT"))));
							regularQty = BA.NumberToString(Double.parseDouble(regularQty)
									+ (Double.parseDouble(regularSales.GetString("HVD_CANT"))
									- Double.parseDouble(regularSales.GetString("HVD_RECHAZOCANT"))));
						}
					}
				}
			}
		}
		subs._centrapanel(ba, _p_credito, _root.getWidth());
		// IFNULL turns missing values into 0, so every row parses.
		SQL.CursorWrapper orders = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
		String orderTotal = BA.NumberToString(0);
		String orderQty = BA.NumberToString(0);
		if (orders.getRowCount() > 0) {
			int lastRow = orders.getRowCount() - 1;
			for (int row = 0; row <= lastRow; row++) {
				orders.setPosition(row);
				orderQty = BA.NumberToString(Double.parseDouble(orderQty) + Double.parseDouble(orders.GetString("PE_CANT")));
				orderTotal = BA.NumberToString(Double.parseDouble(orderTotal) + Double.parseDouble(orders.GetString("PE_COSTO_TOT")));
			}
		}
		Common.LogImpl("243450488", promoTotal, 0);
		Common.LogImpl("243450489", boxTotal, 0);
		Common.LogImpl("243450490", regularTotal, 0);
		Common.LogImpl("243450491", orderTotal, 0);
		// Sum of the four groups with grouping on: 1234.5 shows as "1,234.50", which is why
		// _b_acred_click strips commas before comparing.
		_l_total.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(promoTotal) + Double.parseDouble(boxTotal)
				+ Double.parseDouble(regularTotal) + Double.parseDouble(orderTotal), 0, 2, 2, true)));
		// Shown as a whole number with grouping.
		_l_cant.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(promoQty) + Double.parseDouble(boxQty)
				+ Double.parseDouble(regularQty) + Double.parseDouble(orderQty), 0, 0, 0, true)));
		// An address saved under "MACIMP" replaces whatever starter._mac_impresora held.
		if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",
				new String[]{"MACIMP"}))).getRowCount() > 0) {
			_c.setPosition(0);
			starter._mac_impresora = _c.GetString("CAT_VA_VALOR");
		}
		// An empty address is replaced with "0", the same value _printer1_connected sets after
		// repeated failures.
		if (starter._mac_impresora.equals("")) {
			starter._mac_impresora = "0";
		}
		// If the driver is already connected it is reconnected; otherwise no connection is made
		// here.
		_printer1._initialize(ba, this, "Printer1");
		if (_printer1._isconnected()) {
			_printer1._disconnect();
			_printer1._connect();
			Common.LogImpl("243450514", "2", 0);
		}
		(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"))).setPosition(0);
		_almacen = _c.GetString("ID_ALMACEN");
		_c.Close();
		// BA.NumberToString(3) yields "3", so the test reduces to a warehouse id of "3" or "5";
		// for other warehouses neither button is changed here.
		if (_almacen.equals("3") || _almacen.equals(BA.NumberToString(3)) || _almacen.equals("5")
				|| _almacen.equals(BA.NumberToString(5))) {
			_tar.setVisible(false);
			Common.LogImpl("243450552", "SI AQUI", 0);
			(_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
					starter._skmt.ExecQuery("select COUNT(*) AS CLIENTE FROM ABONOSP WHERE CLIENTE IN (Select CUENTA from cuentaa)")))
					.setPosition(0);
			// COUNT comes back as text, so "0" hides the payments button and any other count shows
			// it.
			if (_b.GetString("CLIENTE").equals(BA.NumberToString(0))) {
				_b_cxc.setVisible(false);
			} else {
				_b_cxc.setVisible(true);
			}
		}
		return "";
	}

	/**
	 * Answers the page's close request. The resumable resolves to false on both paths, so the page
	 * stays open: a visible credit panel is cleared and closed, otherwise the "Clientes" page is
	 * shown.
	 */
	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
		request.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
	}

	/**
	 * Runs once when the page is created: loads the "cliente" layout into root, fills the client
	 * labels (totals are left to _b4xpage_appear) and sets up GPS, Bluetooth and the request
	 * manager.
	 */
	public String _b4xpage_created(B4XViewWrapper root) throws Exception {
		_root = root;
		_g.Initialize("GPS");
		// Runs before the labels below are used, as the label fields get their views from this
		// layout.
		_root.LoadLayout("cliente", ba);
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_RUTA, CAT_CL_NOMBRE, CAT_CL_ATIENDE1, CAT_CL_ATIENTE2, CAT_CL_TELEFONO, CAT_CL_EMAIL, CAT_CL_CALLE, CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
		(_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")))
				.setPosition(0);
		_c.setPosition(0);
		_la_cuenta.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")));
		_la_nombre.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
		_la_calle.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE") + _c.GetString("CAT_CL_NOEXT")));
		_la_col.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_COLONIA")));
		_la_edo.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EDO")));
		_la_cp.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CP")));
		_l_entre1.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE1")));
		_l_entre2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE2")));
		if (_c.GetString("CAT_CL_ATIENDE1") != null && !_c.GetString("CAT_CL_ATIENDE1").equals("null")) {
			_l_atiende.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENDE1")));
		} else {
			_l_atiende.setText(BA.ObjectToCharSequence(" "));
		}
		if (_c.GetString("CAT_CL_ATIENTE2") != null && !_c.GetString("CAT_CL_ATIENTE2").equals("NULL")) {
			_l_atiende2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENTE2")));
			Common.LogImpl("243384857", "|" + _c.GetString("CAT_CL_ATIENTE2") + "|", 0);
		} else {
			_l_atiende2.setText(BA.ObjectToCharSequence(" "));
		}
		_la_saldotot.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_TELEFONO")));
		_la_saldooper.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EMAIL")));
		// Event prefixes "BlueTeeth" and "Printer" route Bluetooth admin and serial events; the
		// serial connect result reaches _printer_connected.
		_btadmin.Initialize(ba, "BlueTeeth");
		_cmp20.Initialize("Printer");
		_reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
		return "";
	}

	/**
	 * Keeps the chosen payment type text for _b_abono_click.
	 */
	public String _cb_tipopago_selectedindexchanged(int index) throws Exception {
		_itemselect = _cb_tipopago._getselecteditem();
		return "";
	}

	/**
	 * Gives every field a fresh wrapper or default value; it runs from innerInitialize before any
	 * page event.
	 */
	public String _class_globals() throws Exception {
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_g = new GPS();
		_clie_id = "";
		_sdate = "";
		_stime = "";
		_usuario = "";
		_cuenta = "";
		_btadmin = new Serial.BluetoothAdmin();
		_cmp20 = new Serial();
		_printer = new File.TextWriterWrapper();
		_paireddevices = new Map();
		_l = new List();
		_tamano = 0;
		_espacio = 0;
		_blanco = "";
		_impresoraconectada = false;
		_longitud = "";
		_latitud = "";
		_nombre = "";
		_c = new SQL.CursorWrapper();
		_s = new SQL.CursorWrapper();
		_listview1 = new ListViewWrapper();
		_la_cuenta = new LabelWrapper();
		_la_nombre = new LabelWrapper();
		_la_calle = new LabelWrapper();
		_la_numero = new LabelWrapper();
		_la_nint = new LabelWrapper();
		_la_edo = new LabelWrapper();
		_la_pob = new LabelWrapper();
		_la_col = new LabelWrapper();
		_la_cp = new LabelWrapper();
		_la_zona = new LabelWrapper();
		_gest = new ButtonWrapper();
		_la_saldotot = new LabelWrapper();
		_la_saldooper = new LabelWrapper();
		_reqmanager = new dbrequestmanager();
		_b_noentrega = new ButtonWrapper();
		_label10 = new LabelWrapper();
		_label11 = new LabelWrapper();
		_d = new SQL.CursorWrapper();
		_ime = new IME();
		_tar = new ButtonWrapper();
		_l_qr = new LabelWrapper();
		_bt_qr = new ButtonWrapper();
		_printer1 = new escposprinter();
		_la_comm = new LabelWrapper();
		_la_actdte = new LabelWrapper();
		_la_usuario = new LabelWrapper();
		_la_resultado = new LabelWrapper();
		_l_entre1 = new LabelWrapper();
		_l_entre2 = new LabelWrapper();
		_l_atiende = new LabelWrapper();
		_l_atiende2 = new LabelWrapper();
		_datos = new ButtonWrapper();
		_guardar = new ButtonWrapper();
		_nuevo = new ButtonWrapper();
		_l_total = new LabelWrapper();
		_hist = new ButtonWrapper();
		_pasa_imp = "";
		_b_imp = new ButtonWrapper();
		_total_cliente = "";
		_credito = "";
		_p_principal = new PanelWrapper();
		_b_paso2 = new ButtonWrapper();
		_l_cant = new LabelWrapper();
		_errorimpresora = 0;
		_banderaimp = 0;
		_l_credi = new LabelWrapper();
		_l_pagare = new LabelWrapper();
		_l_montopag = new LabelWrapper();
		_l_efectivo = new LabelWrapper();
		_l_montoefec = new LabelWrapper();
		_p_credito = new PanelWrapper();
		_b_acred = new ButtonWrapper();
		_b_cancred = new ButtonWrapper();
		_et_montoacredito = new EditTextWrapper();
		_label16 = new LabelWrapper();
		_l_limite = new LabelWrapper();
		_almacen = "";
		_fechaprev = "";
		_rutaprev = "";
		_rutarep = "";
		_montopagare = "";
		_p_abono = new PanelWrapper();
		_clv_abonos = new customlistview();
		_et_abono = new EditTextWrapper();
		_b_cancelar = new ButtonWrapper();
		_b_abono = new ButtonWrapper();
		_l_montoabonostotal = new LabelWrapper();
		_h = new SQL.CursorWrapper();
		_j = new SQL.CursorWrapper();
		_b = new SQL.CursorWrapper();
		_f = new SQL.CursorWrapper();
		_l_folio = new LabelWrapper();
		_l_saldo = new LabelWrapper();
		_b_cxc = new ButtonWrapper();
		_cb_tipopago = new b4xcombobox();
		_itemselect = "";
		return "";
	}

	/**
	 * Builds one row for the payments list. The panel gets a temporary size before the
	 * "folioabono" layout loads, then a fixed 80 × 32 dip size. _l_folio and _l_saldo are set
	 * after the load, so they refer to the views of this new row.
	 */
	public PanelWrapper _createlistitem(String nota, String saldo) throws Exception {
		B4XViewWrapper item = B4XViewWrapper.XUI.CreatePanel(ba, "");
		item.SetLayoutAnimated(0, 0, 0, 1, 10);
		item.LoadLayout("folioabono", ba);
		item.setHeight(Common.DipToCurrent(32));
		item.setWidth(Common.DipToCurrent(80));
		_l_folio.setText(BA.ObjectToCharSequence(nota));
		_l_saldo.setText(BA.ObjectToCharSequence(saldo));
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) item.getObject());
	}

	/**
	 * Starts the delivery dialog as a resumable sub; see ResumableSub_gest_Click.
	 */
	public void _gest_click() throws Exception {
		new ResumableSub_gest_Click(this).resume(ba, null);
	}

	/**
	 * Keeps one row in HIST_GPS: deletes everything, then stores the main page's current
	 * coordinates with a timestamp whose date and time are joined with no separator.
	 */
	public String _gps_locationchanged(LocationWrapper location1) throws Exception {
		_sdate = "";
		_stime = "";
		// Only the date format is set, so the time keeps the last format set, such as "HHmmss"
		// after _guardado.
		DateTime.setDateFormat("MM/dd/yyyy");
		_sdate = DateTime.Date(DateTime.getNow());
		_stime = DateTime.Time(DateTime.getNow());
		starter._skmt.ExecNonQuery("DELETE FROM HIST_GPS");
		starter._skmt.ExecNonQuery2("INSERT INTO  HIST_GPS (HGDATE, HGLAT, HGLON) VALUES(?,?,?) ",
				Common.ArrayToList(new Object[]{_sdate + _stime, b4xpages._mainpage(ba)._lat_gps,
				b4xpages._mainpage(ba)._lon_gps}));
		return "";
	}

	/**
	 * Completes a delivery: records the outcome in NOVENTA and a geo point in REPARTO_GEO, marks
	 * the client visited in kmt_info and the sales lines done in HIST_VENTAS, then returns to
	 * "Principal". Called from the print button, the credit note and the gest dialog.
	 */
	public String _guardado() throws Exception {
		DateTime.setDateFormat("MM/dd/yyyy");
		// These formats persist process-wide; _sdate + " " + _stime takes the shape "MM/dd/yyyy
		// HHmmss".
		DateTime.setTimeFormat("HHmmss");
		_sdate = DateTime.Date(DateTime.getNow());
		_stime = DateTime.Time(DateTime.getNow());
		(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select CUENTA from cuentaa"))).setPosition(0);
		_cuenta = _c.GetString("CUENTA");
		(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
		_usuario = _c.GetString("USUARIO");
		_c.Close();
		(_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"))).setPosition(0);
		// Route of the delivery (from RUTAA) versus the client's pre-sale route (from kmt_info);
		// both are stored in REPARTO_GEO.
		String rutaAlmacen = _d.GetString("RUTAA");
		_d.Close();
		(_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")))
				.setPosition(0);
		String rutaPrev = _d.GetString("CAT_CL_RUTA");
		_d.Close();
		_fechaprev = subs._traefechaprev(ba);
		SQL.CursorWrapper routeCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
		String ruta;
		// With no kmt_info row the route is "", so the UPDATE below only matches rows whose
		// CAT_CL_RUTA is empty.
		if (routeCursor.getRowCount() > 0) {
			routeCursor.setPosition(0);
			ruta = routeCursor.GetString("CAT_CL_RUTA");
		} else {
			ruta = "";
		}
		// Delete then insert keeps one NOVENTA row per client, now with motive "ENTREGA".
		starter._skmt.ExecNonQuery("DELETE FROM NOVENTA WHERE NV_CLIENTE IN (select cuenta from cuentaa) ");
		starter._skmt.ExecNonQuery2("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON,NV_RUTA) VALUES(?,?,?,?,?,?,?,?) ",
				Common.ArrayToList(new Object[]{_cuenta, _sdate + " " + _stime, _usuario, "ENTREGA", "ENTREGA COMPLETA",
				b4xpages._mainpage(ba)._lat_gps, b4xpages._mainpage(ba)._lon_gps, ruta}));
		// ENVIO starts at 0; _jobdone sets it to 1 when the server reply names this client.
		starter._skmt.ExecNonQuery2("INSERT INTO REPARTO_GEO (CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, TIPO,ENVIO) VALUES(?,?,?,?,?,?,?,?,?,?,0)",
				Common.ArrayToList(new String[]{_la_cuenta.getText(), _usuario, _sdate + " " + _stime,
				b4xpages._mainpage(ba)._lat_gps, b4xpages._mainpage(ba)._lon_gps, b4xpages._mainpage(ba)._almacen, rutaAlmacen,
				rutaPrev, _fechaprev, "ENTREGADO"}));
		// gestion 2 with the delivery time, limited to the client's row on this route.
		starter._skmt.ExecNonQuery2("UPDATE kmt_info set gestion = 2, HORAENT = ? where CAT_CL_CODIGO In (select cuenta from cuentaa) and CAT_CL_RUTA = ? ",
				Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _sdate + " " + _stime),
				Common.SmartStringFormatter("", ruta)}));
		// Marks all of the client's sales lines with status 1.
		starter._skmt.ExecNonQuery("update HIST_VENTAS SET HVD_ESTATUS = 1 WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
		_mandapendientesreparto();
		b4xpages._showpage(ba, "Principal");
		return "";
	}

	/**
	 * Leaves for "Principal" without saving anything.
	 */
	public String _guardar_click() throws Exception {
		b4xpages._showpage(ba, "Principal");
		return "";
	}

	/**
	 * Empties the shared product map on the detail page before showing it, so it starts fresh.
	 */
	public String _hist_click() throws Exception {
		b4xpages._mainpage(ba)._detalleventa._prodsmap.Initialize();
		b4xpages._showpage(ba, "DetalleVenta");
		return "";
	}

	/**
	 * Entry point that sets up the instance; returns it so callers can chain.
	 */
	public Object _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		return this;
	}

	/**
	 * Handles replies from the request manager. Every job is logged and released; a successful
	 * "DBRequest" whose tag contains the pending-delivery prefix marks that client's REPARTO_GEO
	 * rows as sent and logs each returned cell.
	 */
	public String _jobdone(httpjob job) throws Exception {
		Common.LogImpl("244695553", BA.ObjectToString(job._success), 0);
		if (job._success) {
			String summary = "JobDone: '" + BA.ObjectToString(_reqmanager._handlejob(job).Tag) + "' - Registros: "
					+ BA.NumberToString(_reqmanager._handlejob(job).Rows.getSize());
			Common.LogImpl("244695557", summary, Colors.Green);
			if (job._jobname.equals("DBRequest")) {
				dbrequestmanager._dbresult dbResult = _reqmanager._handlejob(job);
				if (BA.ObjectToString(dbResult.Tag).indexOf("ins_REPARTOPendientes_head_") > -1) {
					// Worked example: tag "ins_REPARTOPendientes_head_A100" has its first "_" at
					// index 3, and 3 + 24 = 27 is the prefix length, leaving "A100"; this holds
					// only when the tag starts with the prefix.
					String tag = BA.ObjectToString(dbResult.Tag);
					// the client code follows the "ins_REPARTOPendientes_head_" prefix
					String cliente = tag.substring(tag.indexOf("_") + 24);
					Common.LogImpl("244695563", "Cliente1:" + Common.SmartStringFormatter("", cliente), 0);
					// ENVIO <> "1" leaves rows already marked untouched.
					starter._skmt.ExecNonQuery2("update REPARTO_GEO SET ENVIO = ? WHERE CLIENTE = ? AND ENVIO <> ?",
							Common.ArrayToList(new String[]{"1", cliente, "1"}));
					BA.IterableList rows = dbResult.Rows;
					int rowCount = rows.getSize();
					for (int i = 0; i < rowCount; i++) {
						// Each row is an Object array; Columns maps a column name to its index in
						// that array.
						Object[] values = (Object[]) rows.Get(i);
						BA.IterableList cols = dbResult.Columns.Keys();
						int colsCount = cols.getSize();
						for (int j = 0; j < colsCount; j++) {
							String col = BA.ObjectToString(cols.Get(j));
							Common.LogImpl("244695567",
									BA.ObjectToString(dbResult.Tag) + ": " + col + ": "
									+ BA.ObjectToString(values[(int) BA.ObjectToNumber(dbResult.Columns.Get(col))]), 0);
						}
					}
				}
			}
		}
		// Released whether the job succeeded or not.
		job._release();
		return "";
	}

	/**
	 * Opens the client map activity.
	 */
	public String _nuevo_click() throws Exception {
		Common.StartActivity(ba, mapa_cliente.getObject());
		return "";
	}

	/**
	 * Connection result of the serial printer. On failure the modal dialog blocks until answered,
	 * and "Reprint" (positive) restarts the connection through _startprinter.
	 */
	public String _printer_connected(boolean success) throws Exception {
		if (success) {
			_b_imp.setEnabled(true);
			_pasa_imp = "1";
		} else {
			_b_imp.setEnabled(false);
			int response = Common.Msgbox2(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence("Printer Error"), "Reprint",
					"Cancel", "", (Bitmap) Common.Null, ba);
			if (response == DialogResponse.POSITIVE) {
				_startprinter();
			}
		}
		return "";
	}

	/**
	 * Connection result of _printer1. Success replaces any saved "MACIMP" row with the current
	 * address; failure increments _errorimpresora, and the second failure since the last reset (1,
	 * then 2 > 1) sets the address to "0" and the counter back to 0.
	 */
	public String _printer1_connected(boolean success) throws Exception {
		if (success) {
			Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora conectada"), false);
			starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",
					Common.ArrayToList(new Object[]{"MACIMP"}));
			starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",
					Common.ArrayToList(new Object[]{"MACIMP", starter._mac_impresora}));
			Common.LogImpl("244367878", "Impresora conectada", Colors.Green);
			_impresoraconectada = true;
		} else {
			Common.LogImpl("244367884", "Error conectando la impresora", Colors.Red);
			if (++_errorimpresora > 1) {
				starter._mac_impresora = "0";
				_errorimpresora = 0;
			}
		}
		return "";
	}

	/**
	 * Connects the serial printer to a paired Bluetooth device: none paired aborts with a message,
	 * a single one is connected directly, several are offered in a list. The result arrives later
	 * in _printer_connected.
	 */
	public String _startprinter() throws Exception {
		_paireddevices = new Map();
		_l = new List();
		Common.ToastMessageShow(BA.ObjectToCharSequence("Printing....."), true);
		_paireddevices.Initialize();
		try {
			// The map holds device names as keys and addresses as values.
			_paireddevices = _cmp20.GetPairedDevices();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence("Getting Paired Devices"), BA.ObjectToCharSequence("Printer Error"),
					ba);
			if (_printer.IsInitialized()) {
				_printer.Close();
			}
			_cmp20.Disconnect();
		}
		// Also reached after a failed lookup, since _paireddevices then still holds the empty map
		// initialized above.
		if (_paireddevices.getSize() == 0) {
			Common.Msgbox(BA.ObjectToCharSequence("Error Connecting to Printer - Printer Not Found"),
					BA.ObjectToCharSequence(""), ba);
			return "";
		}
		int deviceCount = _paireddevices.getSize();
		int n = 0;
		if (deviceCount == 1) {
			try {
				// Insecure connection on channel 1 to the single device's address.
				_cmp20.ConnectInsecure(ba, _btadmin, BA.ObjectToString(_paireddevices.Get(_paireddevices.GetKeyAt(0))),
						1);
			} catch (Exception e) {
				ba.setLastException(e);
				Common.Msgbox(BA.ObjectToCharSequence("Connecting"), BA.ObjectToCharSequence("Printer Error"), ba);
				if (_printer.IsInitialized()) {
					_printer.Close();
				}
				_cmp20.Disconnect();
			}
		} else {
			_l.Initialize();
			int lastDevice = _paireddevices.getSize() - 1;
			for (; n <= lastDevice; n++) {
				_l.Add(_paireddevices.GetKeyAt(n));
			}
			// Lists the names; the chosen index is mapped back to its address through the map.
			int dialog1 = Common.InputList(_l, BA.ObjectToCharSequence("Choose device"), -1, ba);
			if (dialog1 != DialogResponse.CANCEL) {
				_cmp20.Connect(ba, BA.ObjectToString(_paireddevices.Get(_l.Get(dialog1))));
			}
		}
		return "";
	}

	/**
	 * Shows the "Productos" page.
	 */
	public String _tar_click() throws Exception {
		b4xpages._showpage(ba, "Productos");
		return "";
	}

	/**
	 * Fast dispatch for three events; SubNotFound sends any other event on to the name lookup.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Stored so event code can read its sender.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
			return _gps_locationchanged((LocationWrapper) args[0]);
		}
		if (BA.fastSubCompare(sub, "JOBDONE")) {
			return _jobdone((httpjob) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	public String _activity_pause(boolean userClosed) throws Exception {
		return "";
	}

	public String _datos_click() throws Exception {
		return "";
	}

	public String _listview1_itemlongclick(int position, Object value) throws Exception {
		return "";
	}

	public String _mandapendientesreparto() throws Exception {
		return "";
	}

	public void _msgbox_result(int result) throws Exception {
	}

	public String _p_abono_click() throws Exception {
		return "";
	}

	public String _p_credito_click() throws Exception {
		return "";
	}

	/**
	 * State machine for the gest button. Clients whose _credito is "1" see a three-button dialog:
	 * "Parcial" (positive) opens the credit panel, "Efectivo" (negative) saves the delivery, and
	 * "Total" (cancel) writes a pagaré for the full sale before saving. Other clients are saved at
	 * once. Each state value is a resume point; WaitFor hands control back until the dialog
	 * answers.
	 */
	public static class ResumableSub_gest_Click extends BA.ResumableSub {
		int _result = 0;
		c_cliente parent;

		public ResumableSub_gest_Click(c_cliente parent) {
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
						continue;
					case 1:
						state = 14;
						// Only the exact text "1" leads to the dialog.
						if (parent._credito.equals(BA.NumberToString(1))) {
							state = 3;
							continue;
						}
						state = 13;
						continue;
					case 3: {
						state = 4;
						CanvasWrapper.BitmapWrapper icon = Common.LoadBitmap(File.getDirAssets(), "alert2.png");
						// Not cancelable, so the dialog ends only through one of its three
						// buttons.
						Common.Msgbox2Async(BA.ObjectToCharSequence("Forma de pago"),
								BA.ObjectToCharSequence("EL CLIENTE PUEDE TENER CREDITO"), "Parcial", "Total", "Efectivo",
								icon, ba, false);
						// Suspends here; the answer comes back through resume in state 15, which
						// stores it and moves to 4.
						Common.WaitFor("msgbox_result", ba, this, null);
						state = 15;
						return;
					}
					case 4:
						state = 11;
						if (_result == DialogResponse.POSITIVE) {
							state = 6;
							continue;
						}
						if (_result == DialogResponse.NEGATIVE) {
							state = 8;
							continue;
						}
						if (_result == DialogResponse.CANCEL) {
							state = 10;
						}
						continue;
					case 6:
						state = 11;
						Common.LogImpl("243712518", BA.NumberToString(1), 0);
						parent._p_credito.setVisible(true);
						// _montopagare is read here, but the pagaré written from the panel uses
						// the amount typed later in _b_acred_click.
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select sum(HVD_COSTO_TOT) AS MONTO from HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND HVD_RECHAZO = 0 AND HVD_PARCIAL = 0"));
						parent._c.setPosition(0);
						parent._montopagare = parent._c.GetString("MONTO");
						parent._c.Close();
						// The label reuses the grouped total already shown, for example "Monto de
						// la venta: $1,234.50".
						parent._l_limite.setText(BA.ObjectToCharSequence("Monto de la venta: $"
								+ parent._l_total.getText()));
						continue;
					case 8:
						state = 11;
						Common.LogImpl("243712527", BA.NumberToString(2), 0);
						// The save navigates away before the flag is set.
						parent._b_imp_click();
						parent._banderaimp = 1;
						continue;
					case 10:
						state = 11;
						Common.LogImpl("243712531", BA.NumberToString(3), 0);
						// Same context lookups as _b_acred_click, but the amount is the full
						// non-rejected, non-partial sale.
						DateTime.setDateFormat("dd/MM/yyyy");
						DateTime.setTimeFormat("HH:mm:ss");
						parent._sdate = DateTime.Date(DateTime.getNow());
						parent._stime = DateTime.Time(DateTime.getNow());
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select CUENTA from cuentaa"));
						parent._c.setPosition(0);
						parent._cuenta = parent._c.GetString("CUENTA");
						parent._c.Close();
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select usuario from usuarioa"));
						parent._c.setPosition(0);
						parent._usuario = parent._c.GetString("USUARIO");
						parent._c.Close();
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
						parent._c.setPosition(0);
						parent._almacen = parent._c.GetString("ID_ALMACEN");
						parent._c.Close();
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
						parent._c.setPosition(0);
						parent._fechaprev = parent._c.GetString("HVD_FECHA");
						parent._c.Close();
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
						parent._c.setPosition(0);
						parent._rutaprev = parent._c.GetString("CAT_CL_RUTA");
						parent._c.Close();
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select RUTAA from RUTAA"));
						parent._c.setPosition(0);
						parent._rutarep = parent._c.GetString("RUTAA");
						parent._c.Close();
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("select sum(HVD_COSTO_TOT) AS MONTO from HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND HVD_RECHAZO = 0 AND HVD_PARCIAL = 0"));
						parent._c.setPosition(0);
						parent._montopagare = parent._c.GetString("MONTO");
						parent._c.Close();
						starter._skmt.ExecNonQuery2("INSERT INTO  PAGARES (PA_ALMACEN, PA_RUTA_REP, PA_RUTAPREV, PA_FECHA_PREV, PA_CAPTURA, PA_MONTO, PA_USUARIO, PA_CLIENTE) VALUES(?,?,?,?,?,?,?,?) ",
								Common.ArrayToList(new Object[]{parent._almacen, parent._rutarep,
								parent._rutaprev, parent._fechaprev, parent._sdate,
								parent._montopagare, parent._usuario, parent._cuenta}));
						parent._b_imp_click();
						parent._banderaimp = 1;
						continue;
					case 11:
						state = 14;
						continue;
					case 13:
						state = 14;
						parent._b_imp_click();
						parent._banderaimp = 1;
						continue;
					case 14:
						state = -1;
						continue;
					// Stores the button pressed and rejoins the branch test in state 4.
					case 15:
						state = 4;
						_result = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Resumable so the close request can return a value; both paths return false, which keeps
	 * B4XPages from closing the page.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		c_cliente parent;

		public ResumableSub_B4XPage_CloseRequest(c_cliente parent) {
			this.parent = parent;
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
						continue;
					case 1:
						state = 6;
						// Back first dismisses an open credit panel; only a second back leaves for
						// "Clientes".
						if (parent._p_credito.getVisible()) {
							state = 3;
							continue;
						}
						state = 5;
						continue;
					case 3:
						state = 6;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(""));
						parent._p_credito.setVisible(false);
						Common.ReturnFromResumableSub(this, false);
						return;
					case 5:
						state = 6;
						b4xpages._showpage(ba, "Clientes");
						Common.ReturnFromResumableSub(this, false);
						return;
					case 6:
						state = -1;
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * State machine for saving a payment: a blank amount ends at once, an amount above the pending
	 * balance shows a warning, a non-positive amount does nothing, a missing payment type shows a
	 * warning, and otherwise it asks for confirmation and inserts an ABONOS row. The keyboard is
	 * hidden on every exit through state 28.
	 */
	public static class ResumableSub_b_abono_Click extends BA.ResumableSub {
		/**
		 * Bounds of the counting loop over pending notes in states 15, 29, 17 and 30.
		 */
		int limit10;
		int step10;
		SQL.CursorWrapper _con = null;
		int _consecutivo = 0;
		int _i = 0;
		SQL.CursorWrapper _d5 = null;
		int _resultado = 0;
		c_cliente parent;

		public ResumableSub_b_abono_Click(c_cliente parent) {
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
						continue;
					case 1:
						state = 28;
						// Blank text skips every check and goes straight to hiding the keyboard.
						if (!parent._et_abono.getText().equals("")) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						continue;
					case 4:
						state = 27;
						// _l_montoabonostotal holds plain two-decimal text such as "550.50", so it
						// parses directly.
						if (Double.parseDouble(parent._et_abono.getText())
								> Double.parseDouble(parent._l_montoabonostotal.getText())) {
							state = 6;
							continue;
						}
						state = 8;
						continue;
					case 6:
						state = 27;
						Common.MsgboxAsync(BA.ObjectToCharSequence("El monto a abonar no puede ser mayor que el monto total"),
								BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
						continue;
					case 8:
						state = 9;
						continue;
					case 9:
						state = 26;
						// Zero or negative amounts end without a message.
						if (!parent._et_abono.getText().equals("")
								&& Double.parseDouble(parent._et_abono.getText()) > 0.0) {
							state = 11;
						}
						continue;
					case 11:
						state = 12;
						continue;
					case 12:
						state = 25;
						if (!parent._itemselect.equals("SELECCIONA UNA OPCION")) {
							state = 14;
							continue;
						}
						state = 24;
						continue;
					case 14:
						state = 15;
						// With two payments already saved for this client the consecutive becomes
						// 3.
						_con = new SQL.CursorWrapper();
						// next consecutive number for this client's payments
						_consecutivo = (_con = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("SELECT * FROM ABONOS WHERE a_cliente in (SELECT CUENTA FROM CUENTAA)")))
								.getRowCount() + 1;
						// Pending notes go into the parent's shared _d; the loop below only
						// positions and logs them.
						parent._d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE in (SELECT CUENTA FROM CUENTAA) AND SALDO_PENDIENTE <> 0"));
						continue;
					case 15:
						state = 18;
						step10 = 1;
						// With no pending notes limit10 is -1 and the loop runs zero times.
						limit10 = parent._d.getRowCount() - 1;
						_i = 0;
						state = 29;
						continue;
					case 17:
						state = 30;
						// After the last pass _d stays on the final row, so NUM_TICKET below
						// receives the last pending note's NOTA.
						parent._d.setPosition(_i);
						Common.LogImpl("245219864", parent._d.GetString("NOTA"), 0);
						Common.LogImpl("245219865", parent._d.GetString("SALDO_PENDIENTE"), 0);
						continue;
					case 18: {
						state = 19;
						// RUTAA is read before the dialog and _d5 stays open until state 22.
						_d5 = new SQL.CursorWrapper();
						(_d5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"))).setPosition(0);
						CharSequence message = BA.ObjectToCharSequence("\u00bfSeguro que quieres realizar un abono de $"
								+ Common.SmartStringFormatter("", parent._et_abono.getText())
								+ " para este cliente?");
						CharSequence title = BA.ObjectToCharSequence("Guardar Abono");
						CanvasWrapper.BitmapWrapper noIcon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
								new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
						// "Guardar" is the positive button; any other answer writes nothing.
						Common.Msgbox2Async(message, title, "Guardar", "Cancelar", "", noIcon, ba, true);
						Common.WaitFor("msgbox_result", ba, this, null);
						state = 31;
						return;
					}
					case 19:
						state = 22;
						if (_resultado == DialogResponse.POSITIVE) {
							state = 21;
						}
						continue;
					case 21: {
						state = 22;
						parent._p_abono.setVisible(false);
						String user = Common.SmartStringFormatter("", subs._traeusuariodebd(ba));
						String route = Common.SmartStringFormatter("", subs._traeruta(ba, subs._traecliente(ba)));
						String client = Common.SmartStringFormatter("", subs._traecliente(ba));
						String amount = Common.SmartStringFormatter("", parent._et_abono.getText());
						// subs._fechakmt receives the current time in milliseconds as text.
						String date = Common.SmartStringFormatter("",
								subs._fechakmt(ba, BA.NumberToString(DateTime.getNow())));
						String paymentType = Common.SmartStringFormatter("", parent._itemselect);
						String consecutive = Common.SmartStringFormatter("", _consecutivo);
						String ticket = Common.SmartStringFormatter("", parent._d.GetString("NOTA"));
						String deliveryRoute = Common.SmartStringFormatter("", _d5.GetString("RUTAA"));
						// Every value is inserted as text, including the amount and the
						// consecutive.
						starter._skmt.ExecNonQuery2("INSERT INTO ABONOS(a_usuario, a_ruta, a_cliente, a_abono, a_fecha, TIPO_PAGO, CONSECUTIVO, NUM_TICKET, RUTA_REP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
								Common.ArrayToList(new Object[]{user, route, client, amount, date, paymentType,
								consecutive, ticket, deliveryRoute}));
						Common.ToastMessageShow(BA.ObjectToCharSequence("Abono guardado"), false);
						continue;
					}
					case 22:
						state = 25;
						// Runs whether or not the user confirmed, so both cursors are closed
						// either way.
						parent._d.Close();
						_d5.Close();
						continue;
					case 24:
						state = 25;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Por favor selecciona un metodo de pago"),
								BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
						continue;
					case 25:
						state = 26;
						continue;
					case 26:
						state = 27;
						continue;
					case 27:
						state = 28;
						continue;
					case 28:
						state = -1;
						parent._ime.HideKeyboard(ba);
						continue;
					case 29:
						state = 18;
						// Generic counting-loop test: with step 1 it continues while _i ≤ limit10.
						if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
							state = 17;
						}
						continue;
					case 30:
						state = 29;
						_i = _i + step10;
						continue;
					case 31:
						state = 19;
						_resultado = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}
}
