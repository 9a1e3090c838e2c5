/*
 * Starts the app under Robolectric and checks its first screen: the window title, the version
 * label, the login fields and Entrar button, every page registered with the page manager, and that
 * the tracker service is running.
 */
package zenvizo.keymon.lat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

	@Test
	public void theAppOpensOnItsLoginPage() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		assertEquals("Distribuidora Reparto", h.activity.getTitle().toString());
		assertEquals("2.1", Host.text(login, "label1"));
		for (String name : new String[] { "user", "pass", "entrar", "label1" })
			assertTrue(name, Host.shown(Host.view(login, name)));
		assertEquals("Entrar", Host.text(login, "entrar"));
		// The manager keeps its pages in a private field named "pages", read here by reflection;
		// if that field is renamed, getDeclaredField throws NoSuchFieldException.
		Field f = b4xpagesmanager.class.getDeclaredField("pages");
		f.setAccessible(true);
		Map<?, ?> pages = (Map<?, ?>) f.get(b4xpages._getmanager(null));
		for (String id : new String[] { "login", "principal", "clientes", "cliente", "productos", "updateavailable",
				"mapas", "nuevocliente", "ticketsdia", "noventa", "pedidos", "buscar", "detalleventa", "detalle_promo",
				"tabulador", "checklist" })
			assertTrue(id, pages.containsKey(id));
		// the location permission was granted at the prompt, so the tracker service runs
		assertTrue(tracker._tracking || tracker.processBA != null);
	}
}
