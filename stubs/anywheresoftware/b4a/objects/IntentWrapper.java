// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): Intent, a wrapper of an
// android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public static final String ACTION_VIEW = Intent.ACTION_VIEW;

	/** An empty Uri gives an intent without data. */
	public void Initialize(String Action, String Uri) {
		if (Uri == null || Uri.length() == 0)
			setObject(new Intent(Action));
		else
			setObject(new Intent(Action, android.net.Uri.parse(Uri)));
	}

	/** Sets the MIME type and keeps the data. */
	public void SetType(String Type) {
		Uri data = getObject().getData();
		getObject().setDataAndType(data, Type);
	}

	public int getFlags() {
		return getObject().getFlags();
	}

	public void setFlags(int Flags) {
		getObject().setFlags(Flags);
	}
}
