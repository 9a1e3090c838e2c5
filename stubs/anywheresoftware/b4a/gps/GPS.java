// Stand-in for the B4A runtime (anywheresoftware.b4a.gps): GPS. The app only initializes it (it
// never calls Start), so it only holds the LocationManager and the event name.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.LocationManager;

import java.util.Locale;

import anywheresoftware.b4a.BA;

public class GPS {
	private LocationManager lm;
	private String eventName;

	public void Initialize(String EventName) {
		eventName = EventName.toLowerCase(Locale.ROOT);
		lm = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}
}
