/*
 * Robolectric tests that drive the app's background work from outside. fix feeds GPS positions
 * into the shadow location service, publish writes the version file and APK the update check
 * reads, and the Looper and alarm shadows move time forward. Each test starts the app through Host
 * and uses runUntil to wait for what the app writes to its local tables, the server tables, its
 * pages or its toasts.
 */
package zenvizo.keymon.lat;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background jobs: GPS tracking, the progress report, the app update and the database by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A GPS fix, as the device's receiver gives it to Android's location service. */
	private static void fix(double lat, double lon, float accuracy) {
		// The timestamp is set to now so the fix is current; simulateLocation hands it to the
		// listeners registered with the location manager.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(accuracy);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/** The update server publishes its version file. */
	private static void publish(String version) throws Exception {
		File dir = new File("target/updates/mobile");
		dir.mkdirs();
		Files.write(new File(dir, "app.apk").toPath(), "new app".getBytes(StandardCharsets.UTF_8));
		// One tab-separated line: the version, the message for a newer version, the up-to-date
		// message, then the APK's address. The offer tests check the two messages against
		// l_mensaje.
		Files.write(new File(dir, "app.ver").toPath(), (version
				+ "\tHay una nueva version\tSu aplicacion esta al dia\thttps://updates.example/mobile/app.apk")
				.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] read(Uri uri) throws Exception {
		// Reads all the bytes behind a content Uri, such as the installer's APK or the mailed
		// database.
		try (InputStream in = app().getContentResolver().openInputStream(uri)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void theTrackerKeepsTheLastGpsPositionStoresGoodFixesAndRestartsItself() throws Exception {
		Host h = Host.start();
		fix(19.4326, -99.1332, 8);
		// runUntil polls until the login page's _lat_gps holds the fix's latitude as text; the fix
		// has 8 m accuracy, so it is also stored in both tables.
		h.runUntil(() -> "19.4326".equals(b4xpages._mainpage(null)._lat_gps));
		assertEquals("-99.1332", b4xpages._mainpage(null)._lon_gps);
		assertArrayEquals(new String[] { "19.4326", "-99.1332" }, Host.local("select HGLAT, HGLON from HIST_GPS").get(0));
		assertArrayEquals(new String[] { "19.4326", "-99.1332" }, Host.local("select lat, lon from RUTA_GPS").get(0));
		assertEquals(19.4326, tracker._uugcoords.getLatitude(), 0);
		// a fix worse than 100 m moves the last position but stays out of the stored track
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		fix(19.4426, -99.1332, 150);
		h.runUntil(() -> "19.4426".equals(b4xpages._mainpage(null)._lat_gps));
		assertEquals("19.4426", Host.local("select HGLAT from HIST_GPS").get(0)[0]);
		assertEquals(1, Host.local("select lat from RUTA_GPS").size());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		// The next scheduled alarm must be tracker's own restart, set more than nine minutes past
		// now.
		ShadowAlarmManager.ScheduledAlarm restart = alarms.peekNextScheduledAlarm();
		assertEquals(tracker.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(restart.getTriggerAtMs() > System.currentTimeMillis() + 9 * 60 * 1000);
		// the alarm starts the tracker again, which schedules the next restart
		alarms.fireAlarm(restart);
		h.idle();
		assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() > restart.getTriggerAtMs());
	}

	@Test
	public void theTimerReportsTheDaysFiguresEveryFiveMinutes() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		Object principal = PrincipalTest.login(h);
		fix(21.1619, -86.8515, 8);
		h.runUntil(() -> "21.1619".equals(login._lat_gps));
		h.type(principal, "e_ruta", "R01");
		h.click(principal, "connecta");
		h.runUntil(() -> "R01".equals(login._rutapreventa));
		// Once R01 is connected, 300 s of main-looper time trigger the timed report. It lands in
		// RUTA_REPARTO with warehouse 5, the fix's position and VERSION_APP 2.1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
		h.runUntil(() -> Host.server("select 1 from RUTA_REPARTO where ALMACEN = '5' and RUTA = 'R01' and LAT_GPS = '21.1619'")
				.size() == 1);
		assertArrayEquals(new String[] { "-86.8515", "2.1" },
				Host.server("select LON_GPS, VERSION_APP from RUTA_REPARTO where ALMACEN = '5' and RUTA = 'R01'").get(0));
	}

	@Test
	public void aGoodFixReportsAtOnceWhenTheLastReportIsFromTheDayBefore() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		Object principal = PrincipalTest.login(h);
		h.type(principal, "e_ruta", "R01");
		h.click(principal, "connecta");
		h.runUntil(() -> "R01".equals(login._rutapreventa));
		// a new start holds 23:59:59 as the last report: more than four minutes ago, whatever the hour now
		fix(21.1619, -86.8515, 8);
		// No looper time passes before this fix, so the server row can only come from the report
		// the fix itself triggers.
		h.runUntil(() -> Host.server("select 1 from RUTA_REPARTO where ALMACEN = '5' and RUTA = 'R01' and LAT_GPS = '21.1619'")
				.size() == 1);
	}

	@Test
	public void aReportThatCannotReachTheServerShowsTheToast() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		h.click(login, "i_engrane");
		// The server is set to port 1, so the request made by the timed report fails and the
		// connection-error toast is expected.
		h.type(login, "et_server", "http://servidor-a.example:1");
		h.click(login, "b_server");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
		h.runUntil(() -> "!Hubo un error contactando al servidor, por favor revise su conexión!".equals(Host.toast()));
	}

	@Test
	public void aNewVersionIsOfferedAndItsApkHandedToTheInstaller() throws Exception {
		Host h = Host.start();
		// 2.2 is newer than the app's own 2.1, the version the report sends, so the offer shows
		// the new-version message and the download button.
		publish("2.2");
		b4xmainpage login = b4xpages._mainpage(null);
		h.click(login, "i_engrane");
		h.click(login, "b_apk");
		Object offer = Host.page("updateAvailable");
		h.runUntil(() -> Host.shown(offer, "b_descargar"));
		assertEquals("Hay una nueva version", Host.text(offer, "l_mensaje"));
		h.click(offer, "b_descargar");
		// A one-element array, because the lambda can only write through an effectively final
		// reference.
		Intent[] installer = new Intent[1];
		h.runUntil(() -> (installer[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertArrayEquals("new app".getBytes(StandardCharsets.UTF_8), read(installer[0].getData()));
	}

	@Test
	public void aFailedDownloadHidesTheProgressAndStartsNoInstaller() throws Exception {
		Host h = Host.start();
		publish("2.2");
		// Only the version file remains, so the offer still appears but the download has no APK to
		// fetch.
		new File("target/updates/mobile/app.apk").delete();
		b4xmainpage login = b4xpages._mainpage(null);
		h.click(login, "i_engrane");
		h.click(login, "b_apk");
		Object offer = Host.page("updateAvailable");
		h.runUntil(() -> Host.shown(offer, "b_descargar"));
		h.click(offer, "b_descargar");
		h.runUntil(() -> Host.toast() != null && Host.toast().startsWith("Error: "));
		h.idle();
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // "Descargando actualización"
	}

	@Test
	public void theSameVersionAnswersThatTheAppIsUpToDate() throws Exception {
		Host h = Host.start();
		// The published version equals the app's own, so the update flag is off. The button stays
		// hidden, and the up-to-date result also posts a notification.
		publish("2.1");
		b4xmainpage login = b4xpages._mainpage(null);
		h.click(login, "i_engrane");
		h.click(login, "b_apk");
		Object offer = Host.page("updateAvailable");
		h.runUntil(() -> Host.shown(offer, "l_mensaje") && "Su aplicacion esta al dia".equals(Host.text(offer, "l_mensaje")));
		assertFalse(Host.shown(offer, "b_descargar"));
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // "Buscando actualización"
		Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Aplicacion al corriente", shadowOf(n).getContentTitle().toString());
	}

	@Test
	public void theDatabaseIsSentByEmail() throws Exception {
		Host h = Host.start();
		b4xmainpage login = b4xpages._mainpage(null);
		h.click(login, "i_engrane");
		h.click(login, "b_enviobd");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent email = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "soporte@empresa.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The shared Uri points at kmt.db in the files dir and is a content Uri, so the mail app
		// can only open it with the read grant.
		assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertArrayEquals(Files.readAllBytes(new File(app().getFilesDir(), "kmt.db").toPath()),
				read((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)));
	}
}
