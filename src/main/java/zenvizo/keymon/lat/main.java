/*
 * onCreate builds one process-wide BA, then a root panel and activity BA per instance, and defers
 * activity_create until the starter service is up. The deferred step runs each module's process
 * globals once, in a fixed order, and raises activity_create, which builds the pages manager on
 * the panel. The back key and permission results go through that manager.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The activity that hosts the B4XPages. It starts the starter service and, once starter has been
 * created, creates the pages manager; it hands the back key and permission results to the pages.
 */
public class main extends android.app.Activity {
	/**
	 * The instance most recently created or resumed; the deferred callback and onDestroy compare
	 * against it so a replaced activity does nothing.
	 */
	public static main mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public PanelWrapper _activity;
	/**
	 * Static, so process globals run once per process; its value before the first run becomes
	 * activity_create's firstTime.
	 */
	private static boolean processGlobalsRun = false;

	public static Class<?> getObject() {
		return main.class;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zenvizo.keymon.lat", "zenvizo.keymon.lat.main");
			processBA.loadHtSubs(this.getClass());
		}
		_activity = new PanelWrapper();
		_activity.Initialize(processBA, "activity");
		setContentView(_activity.getObject());
		activityBA = new BA(this, _activity, processBA, "zenvizo.keymon.lat", "zenvizo.keymon.lat.main");
		// Read now, before afterStarter runs, because initializeProcessGlobals sets the flag to
		// true.
		final boolean firstTime = !processGlobalsRun;
		Runnable afterStarter = new Runnable() {
			public void run() {
				if (mostCurrent != main.this)
					return;
				initializeProcessGlobals();
				BA.LogInfo("** Activity (main) Create, isFirst = " + firstTime + " **");
				activityBA.raiseEvent2(null, true, "activity_create", false, firstTime);
			}
		};
		// When StarterHelper does not report the starter as ready, the service is started and
		// afterStarter waits in a queue instead of running now.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, afterStarter)) {
			startService(new android.content.Intent(this, starter.class));
			ServiceHelper.StarterHelper.addWaitForLayout(afterStarter);
		}
	}

	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			// Set before the calls, so a module that throws is not run again; the failure leaves
			// as a RuntimeException.
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				tracker._process_globals();
				appupdater._process_globals();
				subs._process_globals();
				b4xpages._process_globals();
				httputils2service._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back goes to the pages manager only once one exists; before activity_create builds it,
		// Android's default handling applies.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && b4xpages._getmanager(activityBA) != null) {
			b4xpages._getmanager(activityBA)._handlebackkey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Raises one event per permission, paired with grantResults by index.
		for (int i = 0; i < permissions.length; i++) {
			activityBA.raiseEvent(null, "activity_permissionresult", permissions[i],
					grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mostCurrent == this)
			mostCurrent = null;
	}

	public Common __c = null;

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
		b4xpagesmanager _pm = null;
		_pm = new b4xpagesmanager();
		_pm._initialize(mostCurrent.activityBA, mostCurrent._activity);
		return "";
	}

	public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
		b4xpages._getmanager(mostCurrent.activityBA)._raiseeventtotoppage("B4XPage_PermissionResult", _permission, _result);
		return "";
	}
}
