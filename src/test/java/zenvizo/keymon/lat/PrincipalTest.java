/*
 * Tests Principal, the page that follows login. Loading a route fills the day's local tables and
 * the dashboard, and a recorded day changes the dashboard and goes to the server with Subir. FIN
 * DIA empties the day, and the visited-clients and rejects lists show what was recorded. The
 * static helpers are shared with VentaTest: login and loadRoute bring the app to a loaded route,
 * and recordDay writes a day's work straight into the local tables the client pages would fill.
 * serverHolds waits until the test server holds the expected rows.
 */
package zenvizo.keymon.lat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

	/** Logs in as "activo" (warehouse 5) and waits for Principal. */
	public static Object login(Host h) throws Exception {
		return login(h, "activo");
	}

	/**
	 * The user must be one the test server accepts with password 1234, such as activo or surtidor;
	 * the method returns once Principal's route field is visible.
	 */
	public static Object login(Host h, String user) throws Exception {
		b4xmainpage login = b4xpages._mainpage(null);
		h.type(login, "user", user);
		h.type(login, "pass", "1234");
		h.click(login, "entrar");
		Object p = Host.page("Principal");
		h.runUntil(() -> Host.shown(p, "e_ruta"));
		return p;
	}

	/** Logs in and loads route R01 as the driver does: Conectar, then Cargar, until every answer is in. */
	public static Object loadRoute(Host h) throws Exception {
		// R01 is the route whose load brings two ABONOSP rows.
		return loadRoute(h, "activo", "R01", 2);
	}

	/** The same for another user's route, whose load brings that many ABONOSP rows. */
	public static Object loadRoute(Host h, String user, String route, int abonosp) throws Exception {
		// Cargar appears only after Conectar (connecta) has answered, so the second tap waits for
		// that button.
		Object p = login(h, user);
		h.type(p, "e_ruta", route);
		h.click(p, "connecta");
		h.runUntil(() -> Host.shown(p, "cargar"));
		h.click(p, "cargar");
		// The load counts as done when three conditions hold together: the latest dialog exists
		// and is closed, ABONOSP holds the expected number of rows, and COORDS_ALMACEN is set.
		h.runUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()
				&& count("ABONOSP") == abonosp && count("CAT_VARIABLES where CAT_VA_DESCRIPCION = 'COORDS_ALMACEN'") == 1);
		return p;
	}

	/**
	 * The argument is appended after "from", so it can carry a where clause, as in loadRoute's
	 * COORDS_ALMACEN check; the first cell of the first row is parsed as an int.
	 */
	static int count(String from) {
		return Integer.parseInt(Host.local("select count(*) from " + from).get(0)[0]);
	}

	/**
	 * Runs a statement on the app's local database, starter._skmt, binding the arguments to the ?
	 * marks in order.
	 */
	static void sql(String statement, Object... args) {
		starter._skmt.ExecNonQuery2(statement, anywheresoftware.b4a.keywords.Common.ArrayToList(args));
	}

	/**
	 * The day's work as the client pages record it: 1001 and 1003 delivered (1001 with a pagaré),
	 * 1002 not delivered and reprogrammed, with its goods rejected; a payment on account from 1002;
	 * 3 of the rejected colas sold to 1003; the cash count.
	 */
	static void recordDay(String day) {
		// Clients 1001 and 1003 each get a delivery record, a delivery point and gestion 2, and
		// their HIST_VENTAS rows are marked delivered.
		for (String c : new String[]{"1001", "1003"}) {
			sql("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON,NV_RUTA) VALUES(?,?,?,?,?,?,?,?)",
					c, day + " 101500", "activo", "ENTREGA", "ENTREGA COMPLETA", "19.4351", "-99.1404", "101");
			sql("INSERT INTO REPARTO_GEO (CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, TIPO, ENVIO) VALUES(?,?,?,?,?,?,?,?,?,?,0)",
					c, "activo", day + " 101500", "19.4351", "-99.1404", "5", "R01", "101", "23/06/2025 10:15:00", "ENTREGADO");
			// HORAENT ends in the client code's last digit, so the two visits differ: "1015" plus
			// '1' gives "10151" for 1001, and "10153" for 1003.
			sql("UPDATE kmt_info set gestion = 2, HORAENT = ? where CAT_CL_CODIGO = ?", day + " 1015" + c.charAt(3), c);
			sql("update HIST_VENTAS SET HVD_ESTATUS = 1 WHERE HVD_CLIENTE = ?", c);
		}
		// The pre-sale and capture dates are fixed rather than taken from the day;
		// subirSendsTheDayToTheServer expects them back on the server with two-digit years.
		sql("INSERT INTO PAGARES (PA_ALMACEN, PA_RUTA_REP, PA_RUTAPREV, PA_FECHA_PREV, PA_CAPTURA, PA_MONTO, PA_USUARIO, PA_CLIENTE) VALUES(?,?,?,?,?,?,?,?)",
				"5", "R01", "101", "23/06/2025 10:15:00", "24/06/2025", "50", "activo", "1001");
		// 1002 is closed and marked for reprogramming with NV_REPROGRAMAR 1; its goods are
		// rejected in full, with HVD_RECHAZOCANT copied from HVD_CANT.
		sql("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON,NV_REPROGRAMAR) VALUES(?,?,?,?,?,?,?,?)",
				"1002", day + "103000", "activo", "CERRADO", "NADIE", "19.4282", "-99.1297", "1");
		sql("UPDATE kmt_info set gestion = 3, HORAENT = ? where CAT_CL_CODIGO = '1002'", day + "103000");
		sql("update HIST_VENTAS SET HVD_RECHAZO = 1, HVD_RECHAZOCANT = HVD_CANT WHERE HVD_CLIENTE = '1002'");
		sql("INSERT INTO ABONOS(a_usuario, a_ruta, a_cliente, a_abono, a_fecha, TIPO_PAGO, CONSECUTIVO, NUM_TICKET, RUTA_REP) VALUES (?,?,?,?,?,?,?,?,?)",
				"activo", "101", "1002", "100", day, "EFECTIVO", "1", "N-7001", "R01");
		// Sells 3 colas at 15 each, 45 in total, that 1002 rejected (PE_CLIENTEOR) to 1003
		// (PE_CLIENTE).
		sql("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA,PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",
				"P001", "REFRESCO COLA 600ML", "3", "1002", "1003", "15", "45", "3", "102", "VENTA", "5", day, "activo", "23/06/2025", "R01", "0");
		// The coin count totals 45; the bill row lists how many of each denomination were counted.
		sql("INSERT INTO TABULADOR_MONEDAS(VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL) VALUES (?,?,?,?,?,?,?)", "1", "2", "0", "0", "5", "0", "45");
		sql("INSERT INTO TABULADOR_BILLETES(MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE) VALUES (?,?,?,?,?,?)", "0", "0", "1", "3", "0", "2");
	}

	/**
	 * Uses the app's clock (DateTime.getNow) so the recorded day is the one the app treats as
	 * today, in month/day/year form.
	 */
	static String today() {
		return new SimpleDateFormat("MM/dd/yyyy").format(new Date(anywheresoftware.b4a.keywords.DateTime.getNow()));
	}

	/**
	 * Joins name=text pairs with spaces, so one assertion covers several labels: texts(p,
	 * "l_ruta") gives "l_ruta=R01".
	 */
	static String texts(Object page, String... names) {
		StringBuilder sb = new StringBuilder();
		for (String n : names)
			sb.append(n).append('=').append(Host.text(page, n)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void loadingTheRouteFillsTheDayTablesAndTheDashboard() throws Exception {
		Host h = Host.start();
		// The server may already hold CARGA drop rows, so the test counts them first and expects
		// exactly one more after the load.
		String drops = "select * from DROP_REP where USUARIO = 'activo' and RUTA = '0' and TIPO = 'CARGA'";
		int before = Host.server(drops).size();
		Object p = loadRoute(h);
		// The expected counts are those of R01's data on the test server: three clients to visit,
		// three GPS points, six sale lines in each history table, and four product images stored
		// as blobs.
		assertEquals(3, count("kmt_info where gestion = 0"));
		assertEquals(4, count("CAT_GUNAPROD where typeof(CAT_GP_IMG) = 'blob'"));
		assertEquals(3, count("PUNTEO_GPS"));
		assertEquals(6, count("HIST_VENTAS"));
		assertEquals(6, count("HIST_VENTAS2"));
		assertEquals("-99.133209,19.432608", Host.local("select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'COORDS_ALMACEN'").get(0)[0]);
		assertEquals("l_ruta=R01 l_rutasp=101, 102 l_ctast=3 l_porvisitar=3 l_montosalida=562.5",
				texts(p, "l_ruta", "l_rutasp", "l_ctast", "l_porvisitar", "l_montosalida"));
		assertFalse(Host.shown(p, "cargar"));
		// The drop row is written by a request of its own, so the test waits for it rather than
		// reading it once.
		serverHolds(h, before + 1, drops);
	}

	@Test
	public void anEarlierDaysSaleRefusesTheLoad() throws Exception {
		Host h = Host.start();
		Object p = login(h);
		// Sales recorded on an earlier day make Cargar refuse with a message, and kmt_info stays
		// empty.
		recordDay("01/02/2020");
		h.type(p, "e_ruta", "R01");
		h.click(p, "connecta");
		h.runUntil(() -> Host.shown(p, "cargar"));
		h.click(p, "cargar");
		assertEquals("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente.", Host.dialogText());
		assertEquals(0, count("kmt_info"));
	}

	/** Shows Principal again as the driver does: to the clients and back. */
	static void comeBack(Host h, Object p) throws Exception {
		// Leaving for the clients and coming back re-runs Principal's show, which recomputes the
		// dashboard.
		h.click(p, "trabajar");
		back(h);
		h.runUntil(() -> Host.shown(p, "e_ruta"));
	}

	static void back(Host h) {
		// Sends the Back key down to the activity directly, then idles so the work it queues runs.
		h.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		h.idle();
	}

	@Test
	public void theDashboardShowsTheDayOnEveryShow() throws Exception {
		Host h = Host.start();
		Object p = loadRoute(h);
		recordDay(today());
		// A sticky battery broadcast with level 40 out of scale 50; the show reads it as 40 * 100
		// / 50 = 80, the _batt value asserted below.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
		comeBack(h, p);
		// l_montoe 360.00 equals the two delivered amounts in the visited list, 130.00 + 230.00;
		// l_ctast has dropped from 3 to 0, and 2 clients were delivered against 1 not.
		assertEquals("l_ruta=R01 l_rutasp=101, 102 l_ctast=0 l_porvisitar=3 l_cuantosc=2 l_cuantosn=1 l_montosalida=562.5"
				+ " l_aliquidar=315 l_rechazo=202.50 l_montoe=360.00",
				texts(p, "l_ruta", "l_rutasp", "l_ctast", "l_porvisitar", "l_cuantosc", "l_cuantosn", "l_montosalida",
						"l_aliquidar", "l_rechazo", "l_montoe"));
		assertTrue(Host.shown(p, "l_montoe"));
		assertEquals(80, b4xpages._mainpage(null)._batt);
		// the progress report sent by this show carries the figures it shows
		serverHolds(h, 1, "select * from RUTA_REPARTO where ALMACEN = '5' and RUTA = 'R01' and MONTOENTREGADO = '360.00' and ENTREGAS = '2'");
	}

	@Test
	public void subirSendsTheDayToTheServer() throws Exception {
		Host h = Host.start();
		Object p = loadRoute(h);
		recordDay(today());
		comeBack(h, p);
		h.type(p, "e_ruta", "R01");
		h.click(p, "connecta");
		h.runUntil(() -> Host.shown(p, "subir"));
		// without a connection Subir only says so: nothing is marked or sent
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		h.click(p, "subir");
		assertEquals("No hay conexi\u00f3n a conexi\u00f3n a Internet", Host.dialogText());
		assertEquals(0, count("BLOCKENVIO"));
		h.answer(DialogInterface.BUTTON_POSITIVE);
		shadowOf(cm).setActiveNetworkInfo(online);
		h.click(p, "subir");
		// Each table goes to the server as a separate request, so every check waits on its own
		// query.
		serverHolds(h, 1, "select * from DROP_REP where TIPO = 'ENVIO' and RUTA = 'R01'");
		assertEquals("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias R01", Host.toast());
		serverHolds(h, 3, "select * from NOVENTA where RUTA = 'R01'");
		// The rows are flattened in client order; the server rows carry warehouse 5 and route R01,
		// and NV_REPROGRAMAR is set only for 1002.
		assertEquals("[1001, ENTREGA, 5, R01, null, 1002, CERRADO, 5, R01, 1, 1003, ENTREGA, 5, R01, null]",
				Host.server("select NV_CLIENTE, NV_MOTIVO, ALMACEN, RUTA, NV_REPROGRAMAR from NOVENTA where RUTA = 'R01' order by NV_CLIENTE")
						.stream().flatMap(Arrays::stream).collect(java.util.stream.Collectors.toList()).toString());
		serverHolds(h, 1, "select * from REPROGRAMAR where NV_CLIENTE = '1002' and CAT_CL_RUTA = '101'");
		// The two pagaré dates arrive on the server with two-digit years.
		serverHolds(h, 1, "select * from PAGARES where PA_CLIENTE = '1001' and PA_MONTO = '50' and PA_FECHA_PREV = '23/06/25' and PA_CAPTURA = '24/06/25'");
		serverHolds(h, 1, "select * from ABONOS where a_cliente = '1002' and a_abono = '100' and ORIGEN = 'REPARTO'");
		// 1002's two rejected sale lines arrive with RECHAZO_TOTAL 1.
		serverHolds(h, 2, "select * from REP_HIST_VENTAS where HVD_CLIENTE = '1002' and RECHAZO_TOTAL = '1'");
		serverHolds(h, 1, "select * from PEDIDO where PE_CLIENTE = '1003' and PE_CLIENTEOR = '1002' and PE_CANT = '3'");
		serverHolds(h, 2, "select * from REPARTO_GEO where RUTA_REPARTO = 'R01' and TIPO = 'ENTREGADO'");
		serverHolds(h, 1, "select * from TABULADOR_MONEDAS where RUTA = 'R01' and FECHA = '23/06/2025' and PESO = '5'");
		serverHolds(h, 1, "select * from TABULADOR_BILLETES where RUTA = 'R01' and ALMACEN = '5' and CIEN = '3'");
	}

	/** Waits for the server's rows (each command is a request of its own, answered in any order). */
	static void serverHolds(Host h, int rows, String query) throws Exception {
		// A timeout in runUntil surfaces as an AssertionError, which is replaced by an assertion
		// carrying the query, so the failure shows the query with the expected and actual counts.
		try {
			h.runUntil(() -> Host.server(query).size() == rows);
		} catch (AssertionError e) {
			assertEquals(query, rows, Host.server(query).size());
		}
	}

	@Test
	public void aLoadThatTheServerDoesNotAnswerEndsWithTheError() throws Exception {
		Host h = Host.start();
		Object p = login(h);
		h.type(p, "e_ruta", "R01");
		h.click(p, "connecta");
		h.runUntil(() -> Host.shown(p, "cargar"));
		// the server stops answering before the load
		b4xpages._mainpage(null)._server = "http://servidor-a.example:1799";
		h.click(p, "cargar");
		h.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Host.toast().startsWith("Error: "));
	}

	@Test
	public void finDiaAsksAndEmptiesTheDay() throws Exception {
		Host h = Host.start();
		Object p = loadRoute(h);
		recordDay(today());
		// A planned visit order row, which FIN DIA also clears.
		sql("INSERT INTO wayPoints(codigo, indice) VALUES (?,?)", "1002", 1);
		// No keeps the day, the planned visit order too
		h.type(p, "e_ruta", "FIN DIA");
		// Entering FIN DIA in e_ruta asks first. This first answer is No, and nothing is deleted.
		h.answerNext(DialogInterface.BUTTON_NEGATIVE);
		h.enter(p, "e_ruta");
		assertEquals(1, count("wayPoints"));
		assertEquals(3, count("NOVENTA"));
		// The second answer is Yes: every listed table is emptied, and the route labels and e_ruta
		// are reset.
		java.util.concurrent.Future<String> asked = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		h.enter(p, "e_ruta");
		assertEquals("Seguro que desea hacer el cierre todos los datos se borraran?", asked.get());
		for (String t : new String[]{"NOVENTA", "kmt_info", "CAT_GUNAPROD", "HIST_VENTAS", "PAGARES", "PEDIDO", "ABONOS", "ABONOSP", "RUTAA", "TABULADOR_MONEDAS", "wayPoints"})
			assertEquals(t, 0, count(t));
		assertEquals("l_ruta=0 l_porvisitar=0 e_ruta=", texts(p, "l_ruta", "l_porvisitar", "e_ruta"));
	}

	@Test
	public void visitedClientsListsEachVisitAndOpensTheClient() throws Exception {
		Host h = Host.start();
		Object p = loadRoute(h);
		recordDay(today());
		comeBack(h, p);
		h.click(p, "b_clieprod");
		ListView lv = (ListView) Host.view(p, "listview1");
		// Delivered clients come first, then the rejected 1002.
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("1001 - ABARROTES LA ESPERANZA / Articulos :10 Monto :130.00   ENTREGADO", row(lv, 0));
		assertEquals("1003 - MISCELANEA EL SOL / Articulos :18 Monto :230.00   ENTREGADO", row(lv, 1));
		assertEquals("1002 - TIENDA DON PEPE / Articulos :15 Monto :247.50   RECHAZADO", row(lv, 2));
		h.click(p, "b_regresa");
		// b_regresa hides the list and shows busca and trabajar again.
		assertTrue(Host.shown(p, "busca") && Host.shown(p, "trabajar") && !Host.shown(p, "listview1"));
		h.click(p, "b_clieprod");
		// Tapping the third row writes 1002 into CUENTAA and opens Cliente, as VentaTest.cliente
		// does by hand.
		h.clickItem(p, "listview1", 2);
		assertEquals("1002", Host.local("select CUENTA from CUENTAA").get(0)[0]);
		assertTrue(Host.shown(Host.page("Cliente"), "la_cuenta"));
	}

	@Test
	public void aPassedClientHasNothingRejected() throws Exception {
		Host h = Host.start();
		// surtidor's route R07 brings one ABONOSP row.
		Object p = loadRoute(h, "surtidor", "R07", 1);
		// 7001 (loose colas and the promotion PR7) is left for later, as the client page's PASO records it
		sql("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON) VALUES(?,?,?,?,?,?,?)",
				"7001", today() + " 093000", "surtidor", "PASO", "PASO ESPERA", "20.6770", "-103.3440");
		comeBack(h, p);
		h.click(p, "b_clieprod");
		ListView lv = (ListView) Host.view(p, "listview1");
		// A PASO visit is listed as RECHAZADO, but with 0 articles and an amount of ".00".
		assertEquals("7001 - ABARROTES EL NORTE / Articulos :0 Monto :.00   RECHAZADO", row(lv, 0));
	}

	/**
	 * Asks the adapter for the row's view and collects every TextView's text in depth-first order,
	 * joined with " / ".
	 */
	static String row(ListView lv, int i) {
		android.view.View v = lv.getAdapter().getView(i, null, lv);
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	static void collect(android.view.View v, StringBuilder sb) {
		if (v instanceof TextView)
			sb.append(sb.length() == 0 ? "" : " / ").append(((TextView) v).getText());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
	}

	@Test
	public void rechazosListsTheReturnedGoodsOnTheTruck() throws Exception {
		Host h = Host.start();
		Object p = loadRoute(h);
		h.click(p, "b_rechazos");
		ListView lv = (ListView) Host.view(p, "lv_prod_prin");
		// Before anything is rejected, the list holds one placeholder row.
		assertEquals("No hay datos disponibles.", row(lv, 0));
		h.click(p, "b_regreso");
		recordDay(today());
		h.click(p, "b_rechazos");
		// After recordDay the list shows two products with their inventory on the truck.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("GALLETAS SURTIDAS 200G \nInventario: 3", row(lv, 0));
		assertEquals("REFRESCO COLA 600ML \nInventario: 9", row(lv, 1));
	}

	@Test
	public void inventarioOnlyTells() throws Exception {
		Host h = Host.start();
		Object p = login(h);
		h.click(p, "inv");
		// Inventario only shows this toast.
		assertEquals("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias", Host.toast());
	}

	@Test
	public void backGoesToTheLogin() throws Exception {
		Host h = Host.start();
		Object p = login(h);
		// Back from Principal hides the route field and shows the login page's user field.
		back(h);
		assertFalse(Host.shown(p, "e_ruta"));
		assertTrue(Host.shown(Host.page("Login"), "user"));
	}
}
