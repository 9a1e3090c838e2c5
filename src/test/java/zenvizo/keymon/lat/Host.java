/*
 * Gives the tests a harness around the app under Robolectric. It starts the local database, update
 * and route server processes once per JVM, and resets the app's static fields so each test behaves
 * like a new process. It then builds the main activity and answers its permission request. Pages
 * are found by id in b4xpagesmanager's private pages map. Views are found through the page's
 * public field named "_" plus the lower-cased layout name, unwrapped from AbsObjectWrapper. Every
 * input helper ends with idle, which runs the main looper and starts any services the app
 * requested. That way the app's reaction has happened before a test reads views, dialogs, toasts
 * or the two SQLite files.
 */
package zenvizo.keymon.lat;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the launcher and the tests: the stand-in servers, a fresh process, the main
 * activity, the services the app asks Android to start, the user's answer to the permission prompt,
 * the main looper while results come back, and what the screen shows. It holds no app logic.
 */
public class Host {
	/**
	 * Stays null when another process already listens on the port, so destroy hooks only cover
	 * processes this JVM launched.
	 */
	private static Process dbServer;
	public main activity;
	/**
	 * The last permission request already answered, so a later grant does not answer the same
	 * request a second time.
	 */
	private ShadowActivity.PermissionsRequest answered;
	/**
	 * Keeps one controller per service class, so a repeated start intent reaches the already
	 * created instance instead of creating another.
	 */
	private final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

	/** The loopback address the hosts file gives the servers' names. */
	public static String address() throws Exception {
		// Resolved through the system resolver. The servers bind to this address, and listening
		// connects to it.
		return java.net.InetAddress.getByName("servidor-a.example").getHostAddress();
	}

	/** Starts the database server stand-in on loopback (ports 1781 and 1782), once per JVM. */
	public static synchronized void startServers() throws Exception {
		// Skips the launch when this JVM or another process already serves port 1781, so several
		// test classes can share one server.
		if (dbServer == null && !listening(1781))
			dbServer = launch("-Ddbserver.db=target/dbserver.db", "-Ddbserver.bind=" + address(), "server.DbServer",
					"1781", "1782");
	}

	private static Process updateServer;

	/**
	 * Starts the update server stand-in (https://updates.example on port 443) once per JVM, serving
	 * target/updates with a key pair made for the run, and makes this run (only) trust it.
	 */
	public static synchronized void startUpdateServer() throws Exception {
		// The trust store properties are set on every call, even when the server already runs, so
		// this JVM trusts the certificate an earlier launch made.
		System.setProperty("javax.net.ssl.trustStore", new File("target/updates-trust.p12").getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		if (updateServer != null || listening(443))
			return;
		// Old stores are removed first, because keytool -genkeypair refuses an alias that already
		// exists in the keystore.
		for (String f : new String[] { "target/updates.p12", "target/updates.cer", "target/updates-trust.p12" })
			new File(f).delete();
		new File("target/updates").mkdirs();
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		// The host name goes into both CN and SAN, because HTTPS host name checks match against
		// the SAN.
		run(keytool, "-genkeypair", "-alias", "updates", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example", "-storetype", "PKCS12",
				"-keystore", "target/updates.p12", "-storepass", "changeit", "-keypass", "changeit");
		// Only the public certificate is exported and imported into a separate store, so the trust
		// store holds no private key.
		run(keytool, "-exportcert", "-alias", "updates", "-keystore", "target/updates.p12", "-storepass", "changeit",
				"-file", "target/updates.cer");
		run(keytool, "-importcert", "-noprompt", "-alias", "updates", "-file", "target/updates.cer", "-storetype",
				"PKCS12", "-keystore", "target/updates-trust.p12", "-storepass", "changeit");
		updateServer = launch("-Dupdateserver.bind=" + address(), "server.UpdateServer", "target/updates",
				"target/updates.p12", "changeit", "443");
	}

	private static Process routeServer;

	/** Starts the route planner stand-in (routes.example:9002) once per JVM. */
	public static synchronized void startRouteServer() throws Exception {
		if (routeServer == null && !listening(9002))
			routeServer = launch("-Drouteserver.bind=" + address(), "server.RouteServer", "9002");
	}

	/** Runs a stand-in server in its own JVM, on this class path, until it says it listens. */
	private static Process launch(String... args) throws Exception {
		// Uses the same JDK binary and the test class path, so the server main classes resolve
		// from the test build.
		java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path")));
		command.addAll(java.util.List.of(args));
		// Merges stderr into stdout so that a single reader sees all of the server's output.
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Destroys the child process when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		// Blocks while echoing startup output until a line contains "listening". A null line means
		// the process ended before that.
		while ((line = out.readLine()) != null && !line.contains("listening"))
			System.out.println(line);
		if (line == null)
			throw new IllegalStateException(String.join(" ", args) + " did not start");
		// Keeps draining the output on its own thread, so the child never stalls on a full pipe.
		new Thread(() -> out.lines().forEach(l -> { })).start();
		return p;
	}

	private static void run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reads all output before waitFor, so a full pipe cannot stall the child while this thread
		// waits.
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0)
			throw new IllegalStateException(String.join(" ", command) + ": " + out);
	}

	private static boolean listening(int port) {
		// Opening and closing a connection is the whole check. A refusal or a resolve failure
		// counts as not listening.
		try (Socket s = new Socket(address(), port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static HashMap<Field, Object> initial;

	/** A fresh process: the app's static fields get back the values they had when the classes loaded. */
	public static void newProcess() throws Exception {
		// The snapshot is taken on the first call only, so it holds the values the fields had at
		// that moment.
		if (initial == null) {
			initial = new HashMap<>();
			for (String name : new File("target/classes/zenvizo/keymon/lat").list()) {
				// Every compiled class file, inner classes included, is loaded by stripping its
				// six-character ".class" suffix. Loading runs the static initializers whose
				// results are captured.
				Class<?> c = Class.forName("zenvizo.keymon.lat." + name.substring(0, name.length() - 6));
				for (Field f : c.getDeclaredFields()) {
					// Final fields are skipped because reflection cannot reset them.
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						initial.put(f, f.get(null));
					}
				}
			}
		}
		// Later calls write the snapshot back. Objects held by the fields are restored by
		// reference, not copied.
		for (java.util.Map.Entry<Field, Object> e : initial.entrySet())
			e.getKey().set(null, e.getValue());
	}

	/** Starts the app as the launcher does and answers the location prompt with yes. */
	public static Host start() throws Exception {
		// Setting the host.log system property sends Robolectric's log output to stdout.
		if (System.getProperty("host.log") != null)
			org.robolectric.shadows.ShadowLog.stream = System.out;
		startServers();
		startUpdateServer();
		startRouteServer();
		// The static reset comes before the activity is built, so the new run does not see the
		// previous test's state.
		newProcess();
		Host h = new Host();
		// setup drives the activity through create, start and resume.
		h.activity = Robolectric.buildActivity(main.class).setup().get();
		h.grant("android.permission.ACCESS_FINE_LOCATION");
		// Startup is done once the main page's _label1 has been initialized.
		h.runUntil(() -> b4xpages._mmanager != null && b4xpages._mmanager._mainpage._label1.IsInitialized());
		h.idle();
		return h;
	}

	/** Grants a permission as the user does when the system asks, answering a pending request. */
	public void grant(String permission) {
		// The grant goes into the shadow application first, so checkSelfPermission reports it as
		// granted.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
		idle();
		ShadowActivity.PermissionsRequest r = shadowOf((Activity) activity).getLastRequestedPermission();
		if (r != null && r != answered) {
			answered = r;
			int[] results = new int[r.requestedPermissions.length];
			for (int i = 0; i < results.length; i++)
				results[i] = activity.checkSelfPermission(r.requestedPermissions[i]) == PackageManager.PERMISSION_GRANTED
						? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
			activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
		}
		idle();
	}

	/** Runs the main looper and starts the services the app asked for, until nothing is left. */
	public void idle() {
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		// Each round runs the looper and then starts one queued service. The cap of 100 rounds
		// keeps this finite when services keep starting others.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent in = app.getNextStartedService();
			if (in == null)
				return;
			startService(in);
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent in) {
		try {
			// Only intents that name a component are handled; the class comes from that
			// component's name.
			Class<? extends Service> c = (Class<? extends Service>) Class.forName(in.getComponent().getClassName());
			ServiceController<? extends Service> sc = services.get(c);
			if (sc == null) {
				sc = Robolectric.buildService(c, in).create();
				services.put(c, sc);
			}
			// Delivers the new intent to onStartCommand on the stored instance.
			sc.withIntent(in).startCommand(0, services.size());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper (and lets background work go on) until the condition holds. */
	public void runUntil(BooleanSupplier condition) throws InterruptedException {
		// Waits 20 s at most, sleeping 20 ms between checks so background threads can make
		// progress.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** The view bound to the field _name of a page (the layout's view "name"). */
	public static View view(Object page, String name) {
		try {
			// For example, "listView1" maps to the public field _listview1.
			Field f = page.getClass().getField("_" + name.toLowerCase());
			return (View) ((AbsObjectWrapper<?>) f.get(page)).getObject();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static String text(Object page, String name) {
		return ((TextView) view(page, name)).getText().toString();
	}

	/** Whether the page's view exists and shows. */
	public static boolean shown(Object page, String name) {
		try {
			// A missing field or a failed cast counts as not shown.
			return shown(view(page, name));
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static boolean shown(View v) {
		// A view counts as shown only when it and every View ancestor are VISIBLE; the walk stops
		// at the first parent that is not a View.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
			if (p.getVisibility() != View.VISIBLE)
				return false;
		return true;
	}

	/** The page registered under the id. */
	public static Object page(String id) throws Exception {
		Field f = b4xpagesmanager.class.getDeclaredField("pages");
		f.setAccessible(true);
		// Page ids are stored lower-cased, so the lookup lower-cases the id as well.
		Object pi = ((java.util.Map<?, ?>) f.get(b4xpages._mmanager)).get(id.toLowerCase());
		Field p = pi.getClass().getDeclaredField("page");
		p.setAccessible(true);
		return p.get(pi);
	}

	/** Taps the view, as the user does, and runs the looper. */
	public void click(Object page, String name) {
		View v = view(page, name);
		// Tapping a hidden view fails the test at once, as a user could not tap it. longClick does
		// not make this check.
		if (!shown(v))
			throw new AssertionError(name + " is not shown");
		v.performClick();
		idle();
	}

	public void longClick(Object page, String name) {
		view(page, name).performLongClick();
		idle();
	}

	/** Presses the back key. */
	public void back() {
		// Sends only the key-down event to the activity.
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Types the text into an EditText (replacing what it holds). */
	public void type(Object page, String name, String text) {
		((TextView) view(page, name)).setText(text);
		idle();
	}

	/** Presses Enter on the keyboard while the EditText has the focus. */
	public void enter(Object page, String name) {
		((TextView) view(page, name)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
		idle();
	}

	/** Taps the row of a ListView. */
	public void clickItem(Object page, String name, int position) {
		android.widget.ListView lv = (android.widget.ListView) view(page, name);
		// getChildAt takes a child index among the laid-out rows, which matches the adapter
		// position only while the list is scrolled to the top.
		lv.performItemClick(lv.getChildAt(position), position, lv.getItemIdAtPosition(position));
		idle();
	}

	/** The dialog on the screen, or null. */
	public static android.app.AlertDialog dialog() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// A dialog counts only if it is the latest one, an AlertDialog, and still showing.
		return d instanceof android.app.AlertDialog && d.isShowing() ? (android.app.AlertDialog) d : null;
	}

	public static String dialogText() {
		android.app.AlertDialog d = dialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog on the screen. */
	public void answer(int button) {
		// Fails with an exception when no dialog is showing.
		dialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Answers the next message box that shows with the button, from another thread as a user does,
	 * so that a modal box, which holds the main thread until it is answered, gets its answer too.
	 * The result is the box's message.
	 */
	public java.util.concurrent.Future<String> answerNext(final int button) {
		// The dialog already on screen is remembered so that it is never the one answered.
		final android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		java.util.concurrent.FutureTask<String> task = new java.util.concurrent.FutureTask<>(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				if (d != before && d instanceof android.app.AlertDialog && d.isShowing()) {
					String message = String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage());
					// The click is posted to the main looper rather than made from this thread,
					// because the dialog's views belong to the main thread.
					new android.os.Handler(Looper.getMainLooper())
							.post(() -> ((android.app.AlertDialog) d).getButton(button).performClick());
					return message;
				}
				Thread.sleep(10);
			}
			throw new AssertionError("no message box showed");
		});
		new Thread(task).start();
		return task;
	}

	public static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The rows of a query on the app's local database (kmt.db), each as text. */
	public static java.util.List<String[]> local(String sql, String... args) {
		// The file is opened read-only for each call and closed afterwards, so the app's own
		// connection is left alone.
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "kmt.db").getPath(), null,
				android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try {
			return rows(db, sql, args);
		} finally {
			db.close();
		}
	}

	/** The rows of a query on the database server's database, each as text. */
	public static java.util.List<String[]> server(String sql, String... args) {
		// Reads the file the database server was launched with.
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File("target/dbserver.db").getAbsolutePath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try {
			return rows(db, sql, args);
		} finally {
			db.close();
		}
	}

	private static java.util.List<String[]> rows(android.database.sqlite.SQLiteDatabase db, String sql, String[] args) {
		java.util.List<String[]> rows = new java.util.ArrayList<>();
		try (android.database.Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = c.getType(i) == android.database.Cursor.FIELD_TYPE_BLOB ? "<blob>" : c.getString(i);
				rows.add(row);
			}
		}
		return rows;
	}

	/** What the screen shows: the title and the visible views with their text. */
	public String screen() {
		StringBuilder sb = new StringBuilder("title: " + activity.getTitle() + "\n");
		dump(activity.getWindow().getDecorView(), "", sb);
		return sb.toString();
	}

	private static void dump(View v, String indent, StringBuilder sb) {
		// A view that is not VISIBLE is skipped along with its whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Buttons and EditTexts are TextViews too, so their text is listed as well.
		if (v instanceof TextView)
			sb.append(indent).append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText()).append("\n");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
	}
}
