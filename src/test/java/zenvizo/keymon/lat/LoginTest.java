package zenvizo.keymon.lat;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void aNewUserIsCheckedOnTheServerAndOpensPrincipal() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		h.type(login, "user", "activo");
		h.type(login, "pass", "1234");
		h.click(login, "entrar");
		Object principal = Host.page("Principal");
		h.runUntil(() -> Host.shown(principal, "e_ruta"));
		assertEquals("activo", Host.local("select USUARIO from USUARIOA").get(0)[0]);
		assertEquals("5", Host.local("select ID_ALMACEN from CAT_ALMACEN").get(0)[0]);
		assertEquals("2.1", Host.local("select NOVERSION from VERSION").get(0)[0]);
	}
}
