// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): Notification, built as a real
// android.app.Notification on a channel of its importance and posted through NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private boolean initialized;
	private int importance;
	private String icon = "";
	private boolean sound, vibrate, light, autoCancel, onGoing;
	private CharSequence title = "", body = "";
	private PendingIntent contentIntent;

	/** Default importance. */
	public void Initialize() {
		Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
	}

	/** ImportanceLevel: 1 min ... 4 high (NotificationManager.IMPORTANCE_*). */
	public void Initialize2(int ImportanceLevel) {
		initialized = true;
		importance = ImportanceLevel;
		sound = vibrate = light = true;
		autoCancel = onGoing = false;
		icon = "";
		title = body = "";
		contentIntent = null;
	}

	public void setIcon(String Icon) {
		icon = Icon;
	}

	public void setSound(boolean Value) {
		sound = Value;
	}

	public void setVibrate(boolean Value) {
		vibrate = Value;
	}

	public void setLight(boolean Value) {
		light = Value;
	}

	public void setAutoCancel(boolean Value) {
		autoCancel = Value;
	}

	public void setOnGoingEvent(boolean Value) {
		onGoing = Value;
	}

	/** Activity: the class of the activity (or service) that a tap starts, or an Intent. */
	public void SetInfoNew(BA ba, CharSequence Title, CharSequence Body, Object Activity) {
		title = Title;
		body = Body;
		Context context = ba.context != null ? ba.context : BA.applicationContext;
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		if (Activity instanceof Class) {
			Class<?> cls = (Class<?>) Activity;
			Intent in = new Intent(context, cls);
			if (Service.class.isAssignableFrom(cls)) {
				contentIntent = PendingIntent.getService(context, 1, in, flags);
			} else {
				in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				contentIntent = PendingIntent.getActivity(context, 1, in, flags);
			}
		} else if (Activity instanceof Intent) {
			contentIntent = PendingIntent.getActivity(context, 1, (Intent) Activity, flags);
		} else {
			contentIntent = null;
		}
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private String channel() {
		String id = "b4a_" + importance + (sound ? "_sound" : "") + (vibrate ? "_vibrate" : "") + (light ? "_light" : "");
		NotificationChannel c = new NotificationChannel(id, "Notifications", importance);
		if (!sound)
			c.setSound(null, null);
		c.enableVibration(vibrate);
		c.enableLights(light);
		manager().createNotificationChannel(c);
		return id;
	}

	@SuppressWarnings("deprecation")
	public void Notify(int Id) {
		if (!initialized)
			throw new RuntimeException("Object should first be initialized (Notification).");
		Context context = BA.applicationContext;
		int iconId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
		if (iconId == 0)
			throw new IllegalArgumentException("Invalid notification (no valid small icon): drawable \"" + icon + "\" not found");
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= 26) {
			b = new Notification.Builder(context, channel());
		} else {
			b = new Notification.Builder(context);
			b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
					| (light ? Notification.DEFAULT_LIGHTS : 0));
		}
		b.setSmallIcon(iconId).setContentTitle(title).setContentText(body).setAutoCancel(autoCancel).setOngoing(onGoing);
		if (contentIntent != null)
			b.setContentIntent(contentIntent);
		manager().notify(Id, b.build());
	}

	public void Cancel(int Id) {
		manager().cancel(Id);
	}
}
