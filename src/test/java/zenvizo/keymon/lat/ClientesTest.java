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
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(8);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		h.runUntil(() -> tracker._uugcoords.getLatitude() == lat);
	}

	/** Lets the pages' pauses (Sleep) pass. */
	static void pause(Host h) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		h.idle();
	}

	/** Route R01 loaded, the driver at 19.43, -99.13, on Principal. */
	static Object day(Host h) throws Exception {
		Object p = PrincipalTest.loadRoute(h);
		fix(h, 19.4300, -99.1300);
		return p;
	}

	/** Trabajar, the name in the search box, a tap on the client: the Cliente page. */
	static c_cliente open(Host h, Object p, String name) throws Exception {
		h.click(p, "trabajar");
		Object clientes = Host.page("Clientes");
		pause(h);
		h.type(clientes, "busca", name);
		h.clickItem(clientes, "listview1", 0);
		pause(h);
		c_cliente c = (c_cliente) Host.page("Cliente");
		h.runUntil(() -> Host.shown(c, "gest"));
		return c;
	}

	static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(PrincipalTest.row(lv, i).replace("\n", " ")).append(" | ");
		return sb.toString();
	}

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
		h.click(p, "trabajar");
		Object c = Host.page("Clientes");
		ListView lv = (ListView) Host.view(c, "listview1");
		pause(h);
		assertEquals("Ruta: 101 / Por visitar:  2 | Ruta: 102 / Por visitar:  1 | ", rows(lv));
		h.clickItem(c, "listview1", 0);
		pause(h);
		assertEquals("1002 / TIENDA DON PEPE CALLE: REPUBLICA DE CUBA  Distancia: 0.2 kms | "
				+ "1001 / ABARROTES LA ESPERANZA CALLE: AV. JUAREZ  Distancia: 1.2 kms | ", rows(lv));
		h.type(c, "busca", "sol");
		assertEquals("1003 / MISCELANEA EL SOL CALLE:  MONEDA | ", rows(lv));
		h.clickItem(c, "listview1", 0);
		pause(h);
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
		h.click(c, "b_getrutainfo");
		h.runUntil(() -> Host.shown(c, "l_rutainfo"));
		assertEquals("1002 / TIENDA DON PEPE Calle: REPUBLICA DE CUBA 45 | 1003 / MISCELANEA EL SOL Calle: MONEDA 8 | "
				+ "1001 / ABARROTES LA ESPERANZA Calle: AV. JUAREZ 12 | ", rows(lv));
		assertEquals("Distancia: 3 kms, tiempo aprox: 0.1 hrs\nVisitas restantes: 3", Host.text(c, "l_rutainfo"));
		assertEquals("[[1001, 3], [1002, 1], [1003, 2]]", rows("select CAT_CL_CODIGO, SECUENCIA from kmt_info order by 1"));
		assertEquals("[[1002, 1], [1003, 2], [1001, 3]]", rows("select codigo, indice from waypoints order by indice"));
		assertFalse(Host.shown(c, "b_limpiarruta"));
		h.longClick(c, "b_getrutainfo");
		h.click(c, "b_limpiarruta");
		pause(h);
		assertEquals("[]", rows("select * from waypoints"));
		assertEquals("Ruta: 101 / Por visitar:  2 | Ruta: 102 / Por visitar:  1 | ", rows(lv));
	}
}
