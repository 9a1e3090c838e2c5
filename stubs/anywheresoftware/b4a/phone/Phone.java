// Stand-in for the B4A runtime (anywheresoftware.b4a.phone): Phone, device facts from
// android.os.Build and Settings.Secure, with the nested Email (an ACTION_SEND intent), LogCat,
// PhoneId and PhoneWakeState (PowerManager wake locks).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public String getModel() {
		return Build.MODEL;
	}

	/** A Settings.Secure value, e.g. "android_id". */
	public String GetSettings(String Setting) {
		return Settings.Secure.getString(BA.applicationContext.getContentResolver(), Setting);
	}

	/** An e-mail to hand to the e-mail app: To, Subject and Attachments (file paths or Uris). */
	public static class Email {
		/**
		 * Only To, Subject and Attachments reach the intent. Unlike the B4A Email, this stub has
		 * no Body, CC or BCC.
		 */
		public List To = new List();
		public String Subject = "";
		public List Attachments = new List();

		public Email() {
			To.Initialize();
			Attachments.Initialize();
		}

		public Object GetIntent() {
			int n = Attachments.getSize();
			Intent in = new Intent(n > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
			String[] to = new String[To.getSize()];
			for (int i = 0; i < to.length; i++)
				to[i] = String.valueOf(To.Get(i));
			in.putExtra(Intent.EXTRA_EMAIL, to);
			in.putExtra(Intent.EXTRA_SUBJECT, Subject);
			in.setType("message/rfc822");
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (int i = 0; i < n; i++)
				uris.add(toUri(Attachments.Get(i)));
			if (n == 1)
				in.putExtra(Intent.EXTRA_STREAM, uris.get(0));
			else if (n > 1)
				in.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			return in;
		}

		private static Uri toUri(Object o) {
			if (o instanceof Uri)
				return (Uri) o;
			return Uri.fromFile(new java.io.File(String.valueOf(o)));
		}
	}

	/** The app only creates it; none of its members are called. */
	public static class LogCat {
	}

	/** The app only creates it; none of its members are called. */
	public static class PhoneId {
	}

	/** A partial wake lock, held until ReleasePartialLock. */
	public static class PhoneWakeState {
		private static PowerManager.WakeLock partialLock;

		public void PartialLock(BA ba) {
			if (partialLock != null)
				return;
			Context c = ba.context != null ? ba.context : BA.applicationContext;
			PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
			partialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
			partialLock.acquire();
		}

		public void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld())
				partialLock.release();
			partialLock = null;
		}
	}
}
