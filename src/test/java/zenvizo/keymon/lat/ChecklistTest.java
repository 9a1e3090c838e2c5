/*
 * Robolectric tests of the checklist page, the blind pick count and cash panels on the login page,
 * and the tabulador page. The camera shadow hands the page a real JPEG. load writes the rows of a
 * loaded day straight into kmt.db, allFilesAccess flips the all-files app-op, and tap finds
 * buttons by their text. openChecklist walks the checklist's permission prompts in the order the
 * page raises them, so each checklist test starts from a page that already shows the loaded plate.
 */
package zenvizo.keymon.lat;

import android.app.AppOpsManager;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.widget.TextView;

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

/**
 * NATIVE graphics make bitmap compression and text measuring real, which the photo bytes and the
 * centavos-hint width check depend on. The Config swaps in the picture-taking camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ChecklistTest.CameraTakingPictures.class)
public class ChecklistTest {

	/** The device camera: Robolectric's, with a picture (a 640x480 JPEG, its preview size) behind the lens. */
	@Implements(Camera.class)
	public static class CameraTakingPictures extends ShadowCamera {
		/**
		 * The Camera this shadow is attached to, passed back to the picture callback.
		 */
		@RealObject
		private Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Only the jpeg callback is invoked and shutter and raw are ignored, so a null jpeg
			// callback would throw.
			android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
			b.eraseColor(0xFF3366CC);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	/** Writes rows into the app's kmt.db that the day's load (the Principal issue) would write. */
	private static void load(String sql, Object... args) {
		// Each call opens its own connection and closes it in finally, so every row is on disk
		// before the app reads kmt.db.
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
		// The mode is keyed to this app's uid and package name.
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
				app.getApplicationInfo().uid, app.getPackageName(), mode);
	}

	/** Taps the button with the text, for a layout button that no field names. */
	private static void tap(Host h, android.view.View v, String text) {
		// Walks every descendant and clicks each shown Button whose text matches. No match clicks
		// nothing and does not fail, while a hidden match fails with the text as its message.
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
		PrincipalTest.login(h);
		return h;
	}

	/**
	 * Opens the checklist as Principal's b_check does, and answers its prompts as the user does:
	 * camera yes, the all-files notice, then all-files access in the system settings.
	 */
	private static c_cheklist openChecklist(Host h) throws Exception {
		// the loaded day: a delivery row with the plate, and the route (the load job writes them)
		load("INSERT INTO HIST_VENTAS(HVD_FECHA, PLACA) VALUES (?,?)", "2024-05-02 08:00:00", "ABC-123");
		// R01 is what the checklist row later carries as RUTA.
		load("INSERT INTO RUTAA(RUTAA) VALUES (?)", "R01");
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// A back-facing camera at index 0, the only camera the shadow reports.
		ShadowCamera.addCameraInfo(0, back);
		ShadowEnvironment.addExternalDir("sdcard");
		// Access starts refused, so the page shows the all-files notice after the camera grant.
		allFilesAccess(AppOpsManager.MODE_ERRORED);
		c_cheklist cl = (c_cheklist) Host.page("checklist");
		b4xpages._showpage(null, "checklist");
		// The answer is armed before the camera grant because the notice appears only after CAMERA
		// is granted; the Future yields the notice's text.
		Future<String> notice = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		h.grant("android.permission.CAMERA");
		h.runUntil(notice::isDone);
		assertTrue(notice.get().startsWith("Esta aplicación requiere acceso a todos los archivos"));
		assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
				shadowOf(h.activity).getNextStartedActivity().getAction());
		allFilesAccess(AppOpsManager.MODE_ALLOWED);
		// Pause then resume stands for returning from the settings screen with access now allowed;
		// after that the page shows the plate from HIST_VENTAS in l_placa.
		Instrumentation in = new Instrumentation();
		in.callActivityOnPause(h.activity);
		in.callActivityOnResume(h.activity);
		h.idle();
		assertEquals("ABC-123", Host.text(cl, "l_placa"));
		return cl;
	}

	/** Each photo slot opens the camera; its button takes the picture and closes the camera. */
	private static void takeFourPhotos(Host h, c_cheklist cl) throws Exception {
		// Slots imageview1 to imageview4; each one must show the camera's b_foto before the click.
		for (int i = 1; i <= 4; i++) {
			h.click(cl, "imageview" + i);
			h.runUntil(() -> Host.shown(cl, "b_foto"));
			h.click(cl, "b_foto");
			assertFalse(Host.shown(cl, "p_camara"));
		}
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
		// the tyres: left front 75%, right front 50%, left rear 25%, right rear kept at 100%
		((android.widget.Spinner) cl._cb_izqdel._cmbbox).setSelection(1);
		((android.widget.Spinner) cl._cb_derdel._cmbbox).setSelection(2);
		((android.widget.Spinner) cl._cb_izqatras._cmbbox).setSelection(3);
		// Lets the spinners' selection events run before the photos are taken.
		h.idle();
		takeFourPhotos(h, cl);
		tap(h, Host.view(cl, "p_check"), "Guardar");
		// The expected tyres follow the combos. cb_derdel at index 2 gives 50% in DEL_DER and
		// cb_izqdel at index 1 gives 75% in DEL_IZQ. The untouched rear right gives 100%, and
		// cb_izqatras at index 3 gives 25%. USUARIO is the logged-in user and RUTA the loaded
		// route.
		String[] row = Host.local("select USUARIO, PLACA, KILIMETRAJE, RUTA, TARJETA_CIRCULACION, CARROCERIA, FUGAS, "
				+ "COMETARIOS_FUGAS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, "
				+ "CONDICION_LLANTAS_TRASERA_IZQ, length(FOTO1) > 0, length(FOTO4) > 0 from CHECKLIST2").get(0);
		// each tyre's combo fills that tyre's column
		assertArrayEquals(new String[] { "activo", "ABC-123", "12345", "R01", "Si", "Correcto", "Incorrecto", "Fuga de aceite",
				"50%", "75%", "100%", "25%", "1", "1" }, row);
		String sent = "select TARJETA_CIRCULACION, ALMACEN, RUTA, FUGAS, CONDICION_LLANTAS_DEL_IZQ, FOTO4 from CHECKLIST "
				+ "where PLACA = ? and KILIMETRAJE = ? and USUARIO = ?";
		// Waits for the header row on the server, then again until FOTO4 arrives, which
		// Host.server shows as "<blob>".
		h.runUntil(() -> !Host.server(sent, "ABC-123", "12345", "activo").isEmpty());
		// the tyres come with the second command (update_CHECK_MARDS), after the header row
		h.runUntil(() -> "<blob>".equals(Host.server(sent, "ABC-123", "12345", "activo").get(0)[5]));
		assertArrayEquals(new String[] { "Si", "5", "R01", "Incorrecto", "75%", "<blob>" }, Host.server(sent, "ABC-123", "12345", "activo").get(0));
		// After the send, CHECADO_CHECK holds 1, the app is back on Principal and the radio
		// buttons are cleared for the next checklist.
		h.runUntil(() -> "1".equals(Host.local("select CHECADO from CHECADO_CHECK").get(0)[0]));
		assertTrue(Host.shown(Host.page("Principal"), "e_ruta"));
		assertFalse(((android.widget.RadioButton) Host.view(cl, "rb_docsi1")).isChecked());
		// the next checklist, tyres untouched: the combos show 100% and that is what is stored
		b4xpages._showpage(null, "checklist");
		h.idle();
		h.type(cl, "et_km", "12400");
		for (int i : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 13, 15, 16, 17, 18, 19 })
			h.click(cl, "rb_docsi" + i);
		takeFourPhotos(h, cl);
		tap(h, Host.view(cl, "p_check"), "Guardar");
		assertArrayEquals(new String[] { "12400", "100%", "100%", "100%", "100%" }, Host.local("select KILIMETRAJE, "
				+ "CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ from CHECKLIST2").get(0));
	}

	@Test
	public void aChecklistWithAQuestionUnansweredIsNotSaved() throws Exception {
		Host h = login();
		c_cheklist cl = openChecklist(h);
		h.type(cl, "et_km", "12345");
		// Only the first two questions are answered, so saving stops at validation.
		h.click(cl, "rb_docsi1");
		h.click(cl, "rb_docno2");
		Future<String> message = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		tap(h, Host.view(cl, "p_check"), "Guardar");
		assertEquals("Seleeciona una opción en Documentación viegnte de Licencia de conducir", message.get());
		assertTrue(Host.local("select * from CHECKLIST2").isEmpty());
		assertTrue(Host.shown(cl, "et_km"));
	}

	/** The quantity field (index 1) or the label (index 0) of a row of the blind count list. */
	private static android.widget.TextView pickRow(b4xmainpage login, int row, int view) throws Exception {
		// Each list item's panel holds one child group; its child 0 is the product label, for
		// example "P1\nAGUA 1L", and child 1 the quantity field.
		android.view.ViewGroup item = (android.view.ViewGroup) login._clv_pick_ciego._getpanel(row).getObject();
		return (android.widget.TextView) ((android.view.ViewGroup) item.getChildAt(0)).getChildAt(view);
	}

	@Test
	public void aBlindPickCountIsStoredAndFinished() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		Future<String> refused = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		tap(h, Host.view(login, "p_principal"), "Arqueo ciego");
		assertEquals("No hay ruta cargada, favor de cargar día", refused.get());
		// the loaded day (products, warehouse, route, delivery date), as the login and the load job write them
		for (String[] p : new String[][] { { "P1", "AGUA 1L" }, { "P2", "AGUA 600ML" }, { "P3", "REFRESCO" } })
			load("INSERT INTO CAT_GUNAPROD3(CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_CLASIF) VALUES (?,?,?)", p[0], p[1], "BEBIDAS");
		// Warehouse 5 and route R01 are what every PICK_CIEGO row carries in PC_ALMACEN and
		// PC_RUTA.
		load("INSERT INTO CAT_ALMACEN(ID_ALMACEN) VALUES (?)", "5");
		load("INSERT INTO RUTAA(RUTAA) VALUES (?)", "R01");
		tap(h, Host.view(login, "p_principal"), "Arqueo ciego");
		assertTrue(Host.shown(login, "et_codigo"));
		h.click(login, "b_cancelarcodigo");
		assertFalse(Host.shown(login, "p_validacion"));
		// the code panel's accepted code opens the count, as the "contrasena" answer does
		subs._panelvisible(login.getBA(), login._p_ciego, 0, 0);
		// no sales history yet: the count takes today's date
		h.type(login, "et_buspc", "REFRESCO");
		pickRow(login, 0, 1).setText("4");
		h.click(login, "b_pc_env");
		assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
				Host.local("select substr(PC_FECHA, 1, 10) from PICK_CIEGO where PC_ID_PROD = 'P3'").get(0)[0]);
		// With a sales row present, later counts take that row's day, written as dd/MM/yyyy.
		load("INSERT INTO HIST_VENTAS(HVD_FECHA) VALUES (?)", "2024-05-02 08:00:00");
		h.type(login, "et_buspc", "AGUA");
		assertEquals(2, login._clv_pick_ciego._getsize());
		assertEquals("P1\nAGUA 1L", pickRow(login, 0, 0).getText().toString());
		pickRow(login, 0, 1).setText("7");
		// Sending stores every listed row, with blank quantities as 0 (P2), and empties the list.
		h.click(login, "b_pc_env");
		assertEquals(0, login._clv_pick_ciego._getsize());
		List<String[]> rows = Host.local("select PC_ID_PROD, PC_NOM_PROD, PC_CANT, PC_ALMACEN, PC_RUTA, substr(PC_FECHA, 1, 10) from PICK_CIEGO where PC_ID_PROD <> 'P3' order by PC_ID_PROD");
		assertArrayEquals(new String[] { "P1", "AGUA 1L", "7", "5", "R01", "02/05/2024" }, rows.get(0));
		assertArrayEquals(new String[] { "P2", "AGUA 600ML", "0", "5", "R01", "02/05/2024" }, rows.get(1));
		// counted products come back with their counts
		h.type(login, "et_buspc", "AGUA");
		assertEquals("7", pickRow(login, 0, 1).getText().toString());
		pickRow(login, 1, 1).setText("3");
		// b_terpc asks twice. After two yes answers the panel closes, and P2's row is updated to 3
		// rather than added, so PICK_CIEGO still holds three rows.
		h.click(login, "b_terpc");
		assertEquals("Una vez enviada la información no podras hacer modificaciones", Host.dialogText());
		h.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Estas seguro de enviar la información?", Host.dialogText());
		h.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(Host.shown(login, "p_ciego"));
		assertEquals("3", Host.local("select PC_CANT from PICK_CIEGO where PC_ID_PROD = 'P2'").get(0)[0]);
		assertEquals(3, Host.local("select * from PICK_CIEGO").size());
	}

	@Test
	public void theCashToSettlePanelNeedsALoadedRoute() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		Future<String> refused = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		tap(h, Host.view(login, "p_principal"), "Cargar monto");
		assertEquals("No hay ruta cargada, favor de cargar día", refused.get());
		assertFalse(Host.shown(login, "p_add_monto"));
		// a client of the loaded route, as the load job writes it
		load("INSERT INTO kmt_info(CAT_CL_CODIGO, CAT_CL_RUTA) VALUES (?,?)", "1001", "R01");
		tap(h, Host.view(login, "p_principal"), "Cargar monto");
		assertTrue(Host.shown(login, "b_can_monto"));
		h.click(login, "b_can_monto");
		assertFalse(Host.shown(login, "p_add_monto"));
	}

	@Test
	public void theCashCountIsSavedOneRowPerTable() throws Exception {
		Host h = login();
		Object principal = Host.page("Principal");
		// connecta's label must fit on one line.
		assertEquals(1, ((TextView) Host.view(principal, "connecta")).getLineCount());
		h.click(principal, "b_tabulador");
		c_tabulador tab = (c_tabulador) Host.page("tabulador");
		// the centavos hint shows whole
		TextView centavo = (TextView) Host.view(tab, "et_centavo");
		// The hint's measured width must fit inside the field's width minus its compound padding.
		assertTrue(centavo.getPaint().measureText(centavo.getHint().toString())
				<= centavo.getWidth() - centavo.getCompoundPaddingLeft() - centavo.getCompoundPaddingRight());
		String[] coins = { "et_veinte", "et_diez", "et_cinco", "et_dos", "et_peso", "et_centavo" };
		for (int i = 0; i < coins.length; i++)
			h.type(tab, coins[i], String.valueOf(i + 1));
		h.type(tab, "et_quinientos", "4");
		h.type(tab, "et_veinteb", "12");
		tap(h, Host.view(tab, "root"), "Guardar");
		// TOTAL is the plain sum of the coin counts 1 to 6, that is 21, not a sum of face values.
		assertArrayEquals(new String[] { "1", "2", "3", "4", "5", "6", "21" },
				Host.local("select VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL from TABULADOR_MONEDAS").get(0));
		// Blank note fields are stored as "0", and et_veinteb fills the notes table's VEINTE
		// column.
		assertArrayEquals(new String[] { "0", "4", "0", "0", "0", "12" },
				Host.local("select MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE from TABULADOR_BILLETES").get(0));
		assertTrue(Host.shown(principal, "e_ruta"));
		// a second count replaces the first
		h.click(principal, "b_tabulador");
		h.type(tab, "et_mil", "1");
		tap(h, Host.view(tab, "root"), "Guardar");
		// The save deletes before it inserts, so the table still has one row, now with MIL 1.
		assertEquals(1, Host.local("select * from TABULADOR_BILLETES").size());
		assertEquals("1", Host.local("select MIL from TABULADOR_BILLETES").get(0)[0]);
	}
}
