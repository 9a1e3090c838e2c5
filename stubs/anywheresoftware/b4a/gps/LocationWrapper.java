// Stand-in for the B4A runtime (anywheresoftware.b4a.gps): Location, a wrapper of an
// android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
	/** An empty location (0, 0). */
	public void Initialize() {
		setObject(new Location(""));
	}

	public double getLatitude() {
		return getObject().getLatitude();
	}

	public void setLatitude(double Value) {
		getObject().setLatitude(Value);
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}

	public void setLongitude(double Value) {
		getObject().setLongitude(Value);
	}

	public float getAccuracy() {
		return getObject().getAccuracy();
	}

	public float getSpeed() {
		return getObject().getSpeed();
	}

	public long getTime() {
		return getObject().getTime();
	}

	/** The distance in meters to an android.location.Location. */
	public float DistanceTo(Object TargetLocation) {
		return getObject().distanceTo((Location) TargetLocation);
	}
}
