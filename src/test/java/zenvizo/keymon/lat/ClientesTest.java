/*
 * Drives the app's client screens end to end under Robolectric, the way a user would. Each test
 * starts the app through Host and uses day to set up route data and a GPS fix. It then taps, types
 * and answers dialogs, and checks both what the screens show and the rows the app wrote to its
 * local database. The helpers must run in order: day first, then open or a tap on trabajar from
 * that same Principal page. After each navigation, pause lets the page's timed waits finish before
 * any list or label is read. The expected strings all follow from the data day sets up and from
 * the coordinates of the fix.
 */
package zenvizo.keymon.lat;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The client jobs: browse, plan the visit order, open a client, deliver, no-sale, paso, payments, printer. */
@RunWith(RobolectricTestRunner.class)
public class ClientesTest {

	/** A GPS fix near route R01's clients, as the device's receiver gives it, until the tracker has it. */
	static void fix(Host h, double lat, double lon) throws Exception {
		// The fix comes from the GPS provider with 8 m accuracy and the current wall-clock time,
		// so it looks as fresh as a reading from the receiver.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(8);
		l.setTime(System.currentTimeMillis());
		// The shadow LocationManager delivers the fix to whatever listeners the app registered
		// with the system location service.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		// This compares the stored latitude exactly with the double that was passed in, so the fix
		// must reach the tracker unchanged. Otherwise runUntil fails after its 20 s limit.
		h.runUntil(() -> tracker._uugcoords.getLatitude() == lat);
	}

	/** Lets the pages' pauses (Sleep) pass. */
	static void pause(Host h) {
		// Moves the main looper's clock on by 500 ms so messages delayed by up to that much run.
		// Then idle starts any services those messages asked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		h.idle();
	}

	/** Route R01 loaded, the driver at 19.43, -99.13, on Principal. */
	static Object day(Host h) throws Exception {
		Object p = PrincipalTest.loadRoute(h);
		// Every NV_LAT value of 19.43 asserted below comes from this fix, and so do the distances
		// shown in the client list.
		fix(h, 19.4300, -99.1300);
		return p;
	}

	/** Trabajar, the name in the search box, a tap on the client: the Cliente page. */
	static c_cliente open(Host h, Object p, String name) throws Exception {
		// The route list has to load before the search text is typed. The tap then takes row 0 of
		// the filtered list, so the name must put the wanted client first.
		h.click(p, "trabajar");
		Object clientes = Host.page("Clientes");
		pause(h);
		h.type(clientes, "busca", name);
		h.clickItem(clientes, "listview1", 0);
		pause(h);
		c_cliente c = (c_cliente) Host.page("Cliente");
		// The Cliente page counts as ready once its gest button is visible.
		h.runUntil(() -> Host.shown(c, "gest"));
		return c;
	}

	/**
	 * Walks the adapter's count rather than the visible children. It flattens each row's newlines
	 * to spaces and ends every row with " | ", so expected strings carry a trailing separator.
	 */
	static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(PrincipalTest.row(lv, i).replace("\n", " ")).append(" | ");
		return sb.toString();
	}

	/**
	 * Each result row becomes a bracketed list. For example, one row holding 1003 gives
	 * "[[1003]]", and no rows gives "[]".
	 */
	static String rows(String sql, String... args) {
		return Arrays.deepToString(Host.local(sql, args).toArray());
	}

	static String today() {
		return PrincipalTest.today();
	}

	@Test
	public void clientesListsTheRoutesTheirClientsByDistanceAndFindsByName() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		// a second shop in the same building as 1002: the same whole-metre distance
		PrincipalTest.sql("INSERT INTO kmt_info (CAT_CL_CODIGO, CAT_CL_RUTA, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_LONG, CAT_CL_LAT, gestion)"
				+ " SELECT '1005', CAT_CL_RUTA, 'TIENDA LA ROSA', CAT_CL_CALLE, CAT_CL_LONG, CAT_CL_LAT, 0 FROM kmt_info WHERE CAT_CL_CODIGO = ?", "1002");
		// Client 1005 is a copy of 1002 with the same coordinates and street, so both rows below
		// show 0.2 kms.
		h.click(p, "trabajar");
		Object c = Host.page("Clientes");
		ListView lv = (ListView) Host.view(c, "listview1");
		pause(h);
		// At first the list shows one row per route with its count still to visit, not the
		// clients.
		assertEquals("Ruta: 101 / Por visitar:  3 | Ruta: 102 / Por visitar:  1 | ", rows(lv));
		h.clickItem(c, "listview1", 0);
		pause(h);
		// After the route is tapped, its clients are listed nearest first, from 0.2 kms up to 1.2
		// kms.
		assertEquals("1002 / TIENDA DON PEPE CALLE: REPUBLICA DE CUBA  Distancia: 0.2 kms | "
				+ "1005 / TIENDA LA ROSA CALLE: REPUBLICA DE CUBA  Distancia: 0.2 kms | "
				+ "1001 / ABARROTES LA ESPERANZA CALLE: AV. JUAREZ  Distancia: 1.2 kms | ", rows(lv));
		h.type(c, "busca", "sol");
		// Typing into busca filters the list as the text changes, with no Enter needed; "sol"
		// leaves only 1003.
		assertEquals("1003 / MISCELANEA EL SOL CALLE:  MONEDA | ", rows(lv));
		h.clickItem(c, "listview1", 0);
		pause(h);
		// Opening a client leaves exactly one CUENTAA row, and it holds that client's code.
		assertEquals("[[1003]]", rows("select CUENTA from CUENTAA"));
		assertEquals("MISCELANEA EL SOL", Host.text(Host.page("Cliente"), "la_nombre"));
	}

	@Test
	public void rutaGpsAsksThePlannerForTheOrderAndLimpiarClearsIt() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		h.click(p, "trabajar");
		Object c = Host.page("Clientes");
		ListView lv = (ListView) Host.view(c, "listview1");
		pause(h);
		// b_getrutainfo sends the route to the planner server; the summary label appears only once
		// the answer has been applied.
		h.click(c, "b_getrutainfo");
		h.runUntil(() -> Host.shown(c, "l_rutainfo"));
		assertEquals("1002 / TIENDA DON PEPE Calle: REPUBLICA DE CUBA 45 | 1003 / MISCELANEA EL SOL Calle: MONEDA 8 | "
				+ "1001 / ABARROTES LA ESPERANZA Calle: AV. JUAREZ 12 | ", rows(lv));
		assertEquals("Distancia: 3 kms, tiempo aprox: 0.1 hrs\nVisitas restantes: 3", Host.text(c, "l_rutainfo"));
		// The planned order is kept twice: as SECUENCIA on each client and as one waypoints row
		// per stop, indexed from 1.
		assertEquals("[[1001, 3], [1002, 1], [1003, 2]]", rows("select CAT_CL_CODIGO, SECUENCIA from kmt_info order by 1"));
		assertEquals("[[1002, 1], [1003, 2], [1001, 3]]", rows("select codigo, indice from waypoints order by indice"));
		// The clear button starts hidden. In this test, a long press on b_getrutainfo is what
		// reveals it.
		assertFalse(Host.shown(c, "b_limpiarruta"));
		h.longClick(c, "b_getrutainfo");
		h.click(c, "b_limpiarruta");
		pause(h);
		assertEquals("[]", rows("select * from waypoints"));
		// Clearing empties waypoints and brings back the per-route list, which now shows 2 to
		// visit for route 101.
		assertEquals("Ruta: 101 / Por visitar:  2 | Ruta: 102 / Por visitar:  1 | ", rows(lv));
	}

	@Test
	public void theClientPageShowsTheClientItsTotalsAndItsPaymentOptions() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "PEPE");
		// Each label of the Cliente page is filled from the opened client's record and its sale
		// totals, l_cant and l_total.
		assertEquals("la_cuenta=1002 la_nombre=TIENDA DON PEPE la_calle=REPUBLICA DE CUBA45 la_col=CENTRO la_cp=06010"
				+ " l_atiende=JOSE PEREZ la_saldotot=5551234502 la_saldooper=donpepe@example.com l_cant=15 l_total=247.50",
				PrincipalTest.texts(c, "la_cuenta", "la_nombre", "la_calle", "la_col", "la_cp", "l_atiende", "la_saldotot",
						"la_saldooper", "l_cant", "l_total"));
		// For this client the page offers the receivables button b_cxc and keeps tar hidden.
		assertTrue(Host.shown(c, "b_cxc") && !Host.shown(c, "tar"));
		// Two back presses return from Cliente through Clientes to Principal, where open expects
		// to start.
		h.back();
		h.back();
		c = open(h, p, "ESPERANZA");
		assertEquals("1001 130.00", Host.text(c, "la_cuenta") + " " + Host.text(c, "l_total"));
		// Client 1001 gets no b_cxc button, unlike 1002.
		assertFalse(Host.shown(c, "b_cxc"));
	}

	/** What the delivery wrote for the client. */
	static String delivered(String client) {
		// Joins four query results into one string: the NOVENTA record, the REPARTO_GEO record,
		// the gestion status and the distinct HIST_VENTAS statuses.
		return rows("select NV_MOTIVO, NV_COMM, NV_LAT, NV_RUTA from NOVENTA where NV_CLIENTE = ?", client)
				+ rows("select TIPO, RUTA_REPARTO, RUTA_PREV, ENVIO from REPARTO_GEO where CLIENTE = ?", client)
				+ rows("select gestion from kmt_info where CAT_CL_CODIGO = ?", client)
				+ rows("select distinct HVD_ESTATUS from HIST_VENTAS where HVD_CLIENTE = ?", client);
	}

	@Test
	public void gestDeliversACashClientAndACreditClientWithAPagare() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "ESPERANZA");
		// The cash client is delivered on a single tap with no payment dialog, and the app goes
		// straight back to Principal.
		h.click(c, "gest");
		assertTrue(Host.shown(p, "e_ruta"));
		assertEquals("[[ENTREGA, ENTREGA COMPLETA, 19.43, 101]][[ENTREGADO, R01, 101, 0]][[2]][[1]]", delivered("1001"));
		// Only the date prefix of HORAENT is checked, because its time part depends on when the
		// test runs.
		assertTrue(Host.local("select HORAENT from kmt_info where CAT_CL_CODIGO = '1001'").get(0)[0].startsWith(today() + " "));
		c = open(h, p, "PEPE");
		// The answer must be armed before the tap, because the modal box holds the main thread
		// until it is answered. The neutral button, Total, makes a pagare for the full 247.50.
		Future<String> asked = h.answerNext(DialogInterface.BUTTON_NEUTRAL); // Total
		h.click(c, "gest");
		assertEquals("Forma de pago", asked.get());
		h.runUntil(() -> Host.shown(p, "e_ruta"));
		assertEquals("[[5, R01, 101, 23/06/2025 11:02:30, 247.5, activo, 1002]]",
				rows("select PA_ALMACEN, PA_RUTA_REP, PA_RUTAPREV, PA_FECHA_PREV, PA_MONTO, PA_USUARIO, PA_CLIENTE from PAGARES"));
		// A credit delivery ends in the same state as a cash one: gestion 2, a REPARTO_GEO row
		// marked ENTREGADO, and HIST_VENTAS status 1.
		assertEquals("[[ENTREGA, ENTREGA COMPLETA, 19.43, 101]][[ENTREGADO, R01, 101, 0]][[2]][[1]]", delivered("1002"));
	}

	@Test
	public void aPartialPagareAboveTheSaleIsRefused() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "PEPE");
		Future<String> asked = h.answerNext(DialogInterface.BUTTON_POSITIVE); // Parcial
		h.click(c, "gest");
		// get waits until the box has been answered, and runUntil then waits for the credit panel
		// it opens.
		asked.get();
		h.runUntil(() -> Host.shown(c, "p_credito"));
		assertEquals("Monto de la venta: $247.50", Host.text(c, "l_limite"));
		h.click(c, "b_acred"); // no amount yet
		// With no amount typed, b_acred keeps the panel open and saves nothing.
		assertTrue(Host.shown(c, "p_credito"));
		h.type(c, "et_montoacredito", "300");
		h.click(c, "b_acred");
		// 300 is more than the 247.50 sale, so it is refused with a message and no PAGARES row is
		// written.
		assertEquals("El monto del pagare no puede ser mayor a la venta", Host.dialogText());
		h.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[]", rows("select * from PAGARES"));
		h.type(c, "et_montoacredito", "100");
		h.click(c, "b_acred");
		// 100 is within the sale, so it is saved as the pagare amount and the delivery completes
		// with gestion 2.
		assertEquals("[[100, 1002]]", rows("select PA_MONTO, PA_CLIENTE from PAGARES"));
		assertTrue(Host.shown(p, "e_ruta"));
		assertEquals("[[2]]", rows("select gestion from kmt_info where CAT_CL_CODIGO = '1002'"));
	}

	@Test
	public void aNoSaleWithItsReasonRejectsTheClientsGoods() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "PEPE");
		h.click(c, "b_noentrega");
		Object nv = Host.page("noVenta");
		h.click(nv, "r_1");
		h.type(nv, "e_comm", "NADIE");
		h.click(nv, "cb_reprogramar");
		h.click(nv, "guarda");
		assertTrue(Host.shown(p, "e_ruta"));
		// r_1 is saved as the reason CERRADO, along with the typed comment. The ticked
		// cb_reprogramar is stored as NV_REPROGRAMAR 1.
		assertEquals("[[CERRADO, NADIE, 19.43, 1]]", rows("select NV_MOTIVO, NV_COMM, NV_LAT, NV_REPROGRAMAR from NOVENTA where NV_CLIENTE = '1002'"));
		assertTrue(Host.local("select NV_FECHA from NOVENTA").get(0)[0].startsWith(today() + " "));
		// Gestion 3 marks a no-sale, compared with 2 for a delivery.
		assertEquals("[[3]]", rows("select gestion from kmt_info where CAT_CL_CODIGO = '1002'"));
		// Adding 0 makes SQLite sort the quantity as a number, so 12 comes before 3 in descending
		// order. Compared as text, "3" would come first.
		assertEquals("[[1, 12], [1, 3]]", rows("select HVD_RECHAZO, HVD_RECHAZOCANT from HIST_VENTAS where HVD_CLIENTE = '1002' order by 0 + HVD_RECHAZOCANT desc"));
		// Of the client's four REPARTO rows, the two with quantities 12 and 3 become rejections,
		// while the two zero rows stay unrejected.
		assertEquals("[[0, 0], [0, 0], [1, 12], [1, 3]]", rows("select REP_RECHAZO, REP_CANT from REPARTO where REP_CLIENTE = '1002' order by 1, 0 + REP_CANT desc"));
		assertEquals("[[NO ENTREGADO, CERRADO, NADIE, R01, 101, 0]]",
				rows("select TIPO, MOTIVO, COMENTARIO, RUTA_REPARTO, RUTA_PREV, ENVIO from REPARTO_GEO where CLIENTE = '1002'"));
	}

	@Test
	public void aNoSaleWithoutAReasonIsRefusedAndCancelaGoesBack() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "PEPE");
		h.click(c, "b_noentrega");
		Object nv = Host.page("noVenta");
		h.click(nv, "guarda");
		// Guarda with no reason selected only shows this message and writes no NOVENTA row.
		assertEquals("Selecciona un motivo de rechazo", Host.dialogText());
		h.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[]", rows("select * from NOVENTA"));
		h.click(nv, "cancela");
		assertTrue(Host.shown(c, "gest"));
		// Cancela returns to the Cliente page and leaves gestion at 0, so the client stays
		// pending.
		assertEquals("[[0]]", rows("select gestion from kmt_info where CAT_CL_CODIGO = '1002'"));
	}

	@Test
	public void pasoLeavesTheClientForLater() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "ESPERANZA");
		h.click(c, "b_paso2");
		assertTrue(Host.shown(p, "e_ruta"));
		// Paso writes a NOVENTA row with reason PASO and comment PASO ESPERA, and sets the same
		// gestion 3 as a no-sale.
		assertEquals("[[1001, PASO, PASO ESPERA, 19.43]]", rows("select NV_CLIENTE, NV_MOTIVO, NV_COMM, NV_LAT from NOVENTA"));
		assertTrue(Host.local("select NV_FECHA from NOVENTA").get(0)[0].startsWith(today() + " "));
		assertEquals("[[3]]", rows("select gestion from kmt_info where CAT_CL_CODIGO = '1001'"));
	}

	static String notes(c_cliente c) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Collects the text of every panel of the abono list into one string, in list order.
		for (int i = 0; i < c._clv_abonos._getsize(); i++)
			PrincipalTest.collect((android.view.View) c._clv_abonos._getpanel(i).getObject(), sb);
		return sb.toString();
	}

	@Test
	public void anAbonoIsConfirmedAndSaved() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "PEPE");
		h.click(c, "b_cxc");
		// The two open notes are 150.5 and 80, so the total is 230.50.
		assertEquals("N-7001 / $ 150.5 / N-7002 / $ 80", notes(c));
		assertEquals("230.50", Host.text(c, "l_montoabonostotal"));
		assertEquals(4, c._cb_tipopago._cmbbox.getCount());
		// Selects the fourth of the four payment types, which is saved as EFECTIVO.
		c._cb_tipopago._cmbbox.setSelection(2);
		// idle lets the combo's selection handler run before the amount is typed.
		h.idle();
		h.type(c, "et_abono", "100");
		Future<String> asked = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		h.click(c, "b_abono");
		assertEquals("\u00bfSeguro que quieres realizar un abono de $100 para este cliente?", asked.get());
		// The save happens after the confirmation answer and shows up as the toast.
		h.runUntil(() -> "Abono guardado".equals(Host.toast()));
		// The abono is saved with CONSECUTIVO 1 and linked to ticket N-7002.
		assertEquals("[[activo, 101, 1002, 100, EFECTIVO, 1, N-7002, R01]]",
				rows("select a_usuario, a_ruta, a_cliente, a_abono, TIPO_PAGO, CONSECUTIVO, NUM_TICKET, RUTA_REP from ABONOS"));
		assertFalse(Host.shown(c, "p_abono"));
		h.click(c, "b_cxc");
		assertEquals("N-7001 / $ 150.5 / N-7002 / $ 80 / ABONO / $ 100", notes(c));
		// Reopening the panel adds the abono as a new line and lowers the total: 230.50 - 100 =
		// 130.50.
		assertEquals("130.50", Host.text(c, "l_montoabonostotal"));
	}

	@Test
	public void anAbonoAboveTheTotalOrWithoutPaymentTypeIsRefused() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		c_cliente c = open(h, p, "PEPE");
		h.click(c, "b_cxc");
		h.type(c, "et_abono", "230.51");
		h.click(c, "b_abono");
		// 230.51 is one cent over the 230.50 total. The amount is checked before the payment type,
		// so this message comes first.
		assertEquals("El monto a abonar no puede ser mayor que el monto total", Host.dialogText());
		h.answer(DialogInterface.BUTTON_POSITIVE);
		h.type(c, "et_abono", "50");
		h.click(c, "b_abono");
		// A valid 50 still fails because no payment type is selected.
		assertEquals("Por favor selecciona un metodo de pago", Host.dialogText());
		h.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[]", rows("select * from ABONOS"));
		h.click(c, "b_cancelar");
		assertFalse(Host.shown(c, "p_abono"));
	}

	@Test
	public void theClientPageConnectsTheStoredPrinter() throws Exception {
		Host h = Host.start();
		Object p = day(h);
		// The printer address is stored under MACIMP before the Cliente page opens, because the
		// page reads it at that point.
		PrincipalTest.sql("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)", "MACIMP", "00:11:22:AA:BB:CC");
		open(h, p, "PEPE");
		h.runUntil(() -> "Impresora conectada".equals(Host.toast()));
		// Connecting leaves the stored address as it was.
		assertEquals("[[00:11:22:AA:BB:CC]]", rows("select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'MACIMP'"));
	}
}
