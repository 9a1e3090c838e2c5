// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.RuntimePermissions): Android's runtime
// permissions. The answer reaches the activity's onRequestPermissionsResult, as the system's does.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {

	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void CheckAndRequest(BA ba, final String permission) {
		final Activity activity = (Activity) ba.context;
		if (Check(permission)) {
			BA.post(new Runnable() {
				public void run() {
					activity.onRequestPermissionsResult(1, new String[] { permission },
							new int[] { PackageManager.PERMISSION_GRANTED });
				}
			});
		} else {
			activity.requestPermissions(new String[] { permission }, 1);
		}
	}

	public String GetSafeDirDefaultExternal(String subFolder) {
		java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
		if (dir == null)
			dir = BA.applicationContext.getFilesDir();
		java.io.File f = subFolder.length() == 0 ? dir : new java.io.File(dir, subFolder);
		f.mkdirs();
		return f.getAbsolutePath();
	}
}
