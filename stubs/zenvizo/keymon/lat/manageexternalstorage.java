// Stand-in for the B4X library class ManageExternalStorage (compiled into the app's package by B4A):
// all-files access (MANAGE_EXTERNAL_STORAGE) through Android's settings screen.
package zenvizo.keymon.lat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class manageexternalstorage {
	private BA ba;
	private BA callbackBA;
	private String eventName;
	private Application.ActivityLifecycleCallbacks watcher;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		callbackBA = ((B4AClass) _callback).getBA();
		eventName = _eventname;
		return "";
	}

	public boolean _haspermission() {
		if (Build.VERSION.SDK_INT < 30)
			return true;
		return Environment.isExternalStorageManager();
	}

	/** Opens the settings screen; when the app comes back with access, raises <event>_StorageAvailable. */
	public String _getpermission() {
		if (_haspermission()) {
			raiseAvailable();
			return "";
		}
		final Application app = (Application) ba.context.getApplicationContext();
		if (watcher == null) {
			watcher = new Application.ActivityLifecycleCallbacks() {
				public void onActivityResumed(Activity a) {
					if (_haspermission()) {
						app.unregisterActivityLifecycleCallbacks(this);
						watcher = null;
						raiseAvailable();
					}
				}

				public void onActivityCreated(Activity a, Bundle b) {
				}

				public void onActivityStarted(Activity a) {
				}

				public void onActivityPaused(Activity a) {
				}

				public void onActivityStopped(Activity a) {
				}

				public void onActivitySaveInstanceState(Activity a, Bundle b) {
				}

				public void onActivityDestroyed(Activity a) {
				}
			};
			app.registerActivityLifecycleCallbacks(watcher);
		}
		Intent in = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
				Uri.parse("package:" + ba.context.getPackageName()));
		if (!(ba.context instanceof Activity))
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ba.context.startActivity(in);
		} catch (android.content.ActivityNotFoundException e) {
			ba.context.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION).setFlags(in.getFlags()));
		}
		return "";
	}

	private void raiseAvailable() {
		BA.post(new Runnable() {
			public void run() {
				callbackBA.raiseEvent(null, eventName + "_storageavailable");
			}
		});
	}
}
