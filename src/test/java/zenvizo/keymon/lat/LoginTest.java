/*
 * Drives the login page by typing into its fields and tapping Entrar, then judges each login by
 * what it leaves behind. A login shows either Principal with rows stored in USUARIOA, CAT_ALMACEN
 * and VERSION, or a refused-login message box that keeps the login page and stores nothing. The
 * last test changes the server in the settings panel and checks that later requests follow it.
 */
package zenvizo.keymon.lat;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * This waits for nothing, so each caller runs the app until the outcome it expects appears.
	 */
	private static void logIn(Host h, b4xmainpage login, String user, String password) {
		h.type(login, "user", user);
		h.type(login, "pass", password);
		h.click(login, "entrar");
	}

	/** Logs in with a login the server refuses: the message box it showed, once answered. */
	private static String refused(Host h, b4xmainpage login, String user, String password) throws Exception {
		// The answer is armed before the click so that it is ready for the box the login raises;
		// the future completes with that box's message.
		java.util.concurrent.Future<String> box = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		logIn(h, login, user, password);
		h.runUntil(box::isDone);
		// Lets the work queued by the answer run before the caller checks the page.
		h.idle();
		return box.get();
	}

	@Test
	public void aNewUserIsCheckedOnTheServerAndOpensPrincipal() throws Exception {
		Host h = Host.start();
		logIn(h, b4xpages._mainpage(null), "activo", "1234");
		Object principal = Host.page("Principal");
		// The server check runs asynchronously, so the test waits for Principal's route field to
		// be visible instead of asserting right after the click.
		h.runUntil(() -> Host.shown(principal, "e_ruta"));
		assertEquals("activo", Host.local("select USUARIO from USUARIOA").get(0)[0]);
		assertEquals("5", Host.local("select ID_ALMACEN from CAT_ALMACEN").get(0)[0]);
		assertEquals("2.1", Host.local("select NOVERSION from VERSION").get(0)[0]);
	}

	@Test
	public void aUserThePhoneKnowsOpensPrincipalWithItsOwnPasswordOnly() throws Exception {
		Host h = Host.start();
		logIn(h, b4xpages._mainpage(null), "activo", "1234");
		Object principal = Host.page("Principal");
		h.runUntil(() -> Host.shown(principal, "e_ruta"));
		// Going back shows Login again, now with "activo" stored on the phone, which the next two
		// logins rely on.
		h.back();
		b4xmainpage login = (b4xmainpage) Host.page("Login");
		h.runUntil(() -> Host.shown(login, "entrar"));
		// another password goes to the server, which refuses it
		assertEquals("Usuario o password No validos", refused(h, login, "activo", "otra"));
		assertEquals("Distribuidora Reparto", h.activity.getTitle().toString());
		// the stored one opens Principal at once; the phone asks no one
		logIn(h, login, "activo", "1234");
		assertTrue(Host.shown(principal, "e_ruta"));
	}

	@Test
	public void theRootEntryTakesThePasswordOfItsSettingAndTheTypedWarehouse() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		// without the setting, the password is the server's to check
		assertEquals("Usuario o password No validos", refused(h, login, "7", "YA"));
		assertTrue(Host.local("select * from USUARIOA").isEmpty());
		// Writes the PASS_ROOT setting straight into the local table. From then on user "7" with
		// that password opens Principal with no wait, and is stored as ROOT with warehouse 7.
		starter._skmt.ExecNonQuery("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES ('PASS_ROOT', 'clave')");
		logIn(h, login, "7", "clave");
		assertTrue(Host.shown(Host.page("Principal"), "e_ruta"));
		assertArrayEquals(new String[] { "ROOT", "clave" }, Host.local("select USUARIO, PASS from USUARIOA").get(0));
		assertEquals("7", Host.local("select ID_ALMACEN from CAT_ALMACEN").get(0)[0]);
	}

	@Test
	public void refusedLoginsGetTheirMessageAndStay() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		// Each case is a user, a password and the expected message. After each refusal the title
		// stays the login page's and USUARIOA stays empty.
		String[][] cases = { { "activo", "mala", "Usuario o password No validos" },
				{ "expirado", "1234", "Usuario Expirado llamar al administrador" },
				{ "cancelado", "1234", "Usuario Cancelado llamar al administrador" } };
		for (String[] c : cases) {
			assertEquals(c[2], refused(h, login, c[0], c[1]));
			assertEquals("Distribuidora Reparto", h.activity.getTitle().toString());
			assertTrue(Host.local("select * from USUARIOA").isEmpty());
		}
	}

	@Test
	public void theServerChosenInTheSettingsGetsTheLaterRequests() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		// The gear opens the p_appupdate panel; b_server saves the typed address both under SERVER
		// in CAT_VARIABLES and in starter._server, and closes the panel.
		h.click(login, "i_engrane");
		assertTrue(Host.shown(login, "p_appupdate"));
		assertEquals("http://servidor-a.example:1781", Host.text(login, "et_server"));
		// typed and saved: a server where nothing answers
		h.type(login, "et_server", "http://servidor-a.example:1799");
		h.click(login, "b_server");
		assertFalse(Host.shown(login, "p_appupdate"));
		assertEquals("http://servidor-a.example:1799", Host.local(
				"select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'SERVER'").get(0)[0]);
		assertEquals("http://servidor-a.example:1799", starter._server);
		logIn(h, login, "activo", "1234");
		// Nothing answers on that port, so the login ends in a toast starting with "Error: ".
		h.runUntil(() -> Host.toast() != null && Host.toast().startsWith("Error: "));
		assertTrue(Host.local("select * from USUARIOA").isEmpty());
		// picked from the list: the second server answers
		h.click(login, "i_engrane");
		h.clickItem(login, "lv_server", 0);
		assertEquals("Servidor modificado", Host.toast());
		assertEquals("http://servidor-b.example:1782", Host.text(login, "et_server"));
		h.click(login, "b_regesar");
		assertFalse(Host.shown(login, "p_appupdate"));
		// Tapping Entrar alone reuses the user and password still typed in the fields.
		h.click(login, "entrar");
		Object principal = Host.page("Principal");
		h.runUntil(() -> Host.shown(principal, "e_ruta"));
	}
}
