package zenvizo.keymon.lat;

import android.app.AppOpsManager;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ChecklistTest.CameraTakingPictures.class)
public class ChecklistTest {

	/** The device camera: Robolectric's, with a picture (a 640x480 JPEG, its preview size) behind the lens. */
	@Implements(Camera.class)
	public static class CameraTakingPictures extends ShadowCamera {
		@RealObject
		private Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
			b.eraseColor(0xFF3366CC);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	/** Writes rows into the app's kmt.db that the day's load (the Principal issue) would write. */
	private static void load(String sql, Object... args) {
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "kmt.db").getPath(), null,
				android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
	}

	/** All-files access as the system settings' switch sets it. */
	private static void allFilesAccess(int mode) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
				app.getApplicationInfo().uid, app.getPackageName(), mode);
	}

	/** Taps the button with the text, for a layout button that no field names. */
	private static void tap(Host h, android.view.View v, String text) {
		if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().equals(text)) {
			assertTrue(text, Host.shown(v));
			v.performClick();
			h.idle();
		} else if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				tap(h, ((android.view.ViewGroup) v).getChildAt(i), text);
	}

	private static Host login() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		h.type(login, "user", "activo");
		h.type(login, "pass", "1234");
		h.click(login, "entrar");
		Object principal = Host.page("Principal");
		h.runUntil(() -> Host.shown(principal, "e_ruta"));
		return h;
	}

	/**
	 * Opens the checklist as Principal's b_check does, and answers its prompts as the user does:
	 * camera yes, the all-files notice, then all-files access in the system settings.
	 */
	private static c_cheklist openChecklist(Host h) throws Exception {
		// the loaded day: a delivery row with the plate, and the route (the load job writes them)
		load("INSERT INTO HIST_VENTAS(HVD_FECHA, PLACA) VALUES (?,?)", "2024-05-02 08:00:00", "ABC-123");
		load("INSERT INTO RUTAA(RUTAA) VALUES (?)", "R01");
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowEnvironment.addExternalDir("sdcard");
		allFilesAccess(AppOpsManager.MODE_ERRORED);
		c_cheklist cl = (c_cheklist) Host.page("checklist");
		b4xpages._showpage(null, "checklist");
		Future<String> notice = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		h.grant("android.permission.CAMERA");
		h.runUntil(notice::isDone);
		assertTrue(notice.get().startsWith("Esta aplicación requiere acceso a todos los archivos"));
		allFilesAccess(AppOpsManager.MODE_ALLOWED);
		Instrumentation in = new Instrumentation();
		in.callActivityOnPause(h.activity);
		in.callActivityOnResume(h.activity);
		h.idle();
		assertEquals("ABC-123", Host.text(cl, "l_placa"));
		return cl;
	}

	@Test
	public void aCheckedVehicleWithFourPhotosIsStoredAndSent() throws Exception {
		Host h = login();
		c_cheklist cl = openChecklist(h);
		h.type(cl, "et_km", "12345");
		for (int i : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 13, 15, 16, 17, 18 })
			h.click(cl, "rb_docsi" + i);
		h.click(cl, "rb_docno19");
		h.type(cl, "et_liquidos", "Fuga de aceite");
		((android.widget.Spinner) cl._cb_izqdel._cmbbox).setSelection(2);
		h.idle();
		for (int i = 1; i <= 4; i++) {
			h.click(cl, "imageview" + i);
			h.runUntil(() -> Host.shown(cl, "b_foto"));
			h.click(cl, "b_foto");
			assertFalse(Host.shown(cl, "p_camara"));
		}
		tap(h, Host.view(cl, "p_check"), "Guardar");
		String[] row = Host.local("select USUARIO, PLACA, KILIMETRAJE, RUTA, TARJETA_CIRCULACION, CARROCERIA, FUGAS, "
				+ "COMETARIOS_FUGAS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_TRASERA_IZQ, length(FOTO1) > 0, length(FOTO4) > 0 "
				+ "from CHECKLIST2").get(0);
		// the first combo (cb_izqdel) fills the first tyre column, as the code orders them
		assertArrayEquals(new String[] { "activo", "ABC-123", "12345", "R01", "Si", "Correcto", "Incorrecto", "Fuga de aceite",
				"50%", "100%", "1", "1" }, row);
		h.runUntil(() -> "1".equals(Host.local("select CHECADO from CHECADO_CHECK").get(0)[0]));
		List<String[]> sent = Host.server("select TARJETA_CIRCULACION, ALMACEN, RUTA, FUGAS, FOTO4 from CHECKLIST where PLACA = ? "
				+ "and KILIMETRAJE = ? and USUARIO = ?", "ABC-123", "12345", "activo");
		assertArrayEquals(new String[] { "Si", "5", "R01", "Incorrecto", "<blob>" }, sent.get(0));
		assertTrue(Host.shown(Host.page("Principal"), "e_ruta"));
		assertFalse(((android.widget.RadioButton) Host.view(cl, "rb_docsi1")).isChecked());
	}

	@Test
	public void aChecklistWithAQuestionUnansweredIsNotSaved() throws Exception {
		Host h = login();
		c_cheklist cl = openChecklist(h);
		h.type(cl, "et_km", "12345");
		h.click(cl, "rb_docsi1");
		h.click(cl, "rb_docno2");
		Future<String> message = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		tap(h, Host.view(cl, "p_check"), "Guardar");
		assertEquals("Seleeciona una opción en Documentación viegnte de Licencia de conducir", message.get());
		assertTrue(Host.local("select * from CHECKLIST2").isEmpty());
		assertTrue(Host.shown(cl, "et_km"));
	}
}
