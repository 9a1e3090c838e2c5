// Stand-in for the FusedLocationProvider library (uk.co.martinpearman.b4a.fusedlocationprovider):
// FusedLocationProviderWrapper, on Android's LocationManager (Google Play services is not here).
// Connect raises <EventName>_ConnectionSuccess on the main looper; location updates come back as
// <EventName>_LocationChanged (Location As LocationWrapper).
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper extends AbsObjectWrapper<LocationManager> {
	private BA ba;
	private String eventName;
	private boolean connected;
	private Listener listener;

	public void Initialize(BA ba, String EventName) {
		this.ba = ba;
		eventName = EventName.toLowerCase(Locale.ROOT);
		connected = false;
		setObject((LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE));
	}

	/** Asynchronous, like the Play services client: the event comes later on the main looper. */
	public void Connect() {
		getObject(); // throws when not initialized
		if (connected)
			return;
		// Only ConnectionSuccess is ever raised here, and Connect never reaches a location
		// service; the library can also raise ConnectionFailed when Google Play services cannot
		// connect.
		BA.post(new Runnable() {
			public void run() {
				connected = true;
				ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_connectionsuccess");
			}
		});
	}

	public void Disconnect() {
		connected = false;
	}

	public boolean IsConnected() {
		return connected;
	}

	/** The newest last known location of the enabled providers; uninitialized when there is none. */
	public LocationWrapper GetLastKnownLocation() {
		LocationManager lm = getObject();
		Location best = null;
		for (String p : lm.getProviders(true)) {
			Location l = lm.getLastKnownLocation(p);
			if (l != null && (best == null || l.getTime() > best.getTime()))
				best = l;
		}
		LocationWrapper w = new LocationWrapper();
		w.setObject(best);
		return w;
	}

	/** Replaces the previous request, as the library does (it is the one listener). */
	public void RequestLocationUpdates(Object LocationRequest) {
		// Nothing checks that Connect succeeded first, unlike the library, where requesting
		// updates through a GoogleApiClient that is not yet connected throws
		// IllegalStateException.
		LocationRequest r = (LocationRequest) LocationRequest;
		RemoveLocationUpdates();
		LocationManager lm = getObject();
		ArrayList<String> names = providers(lm, r.priority);
		listener = new Listener(r);
		for (String p : names)
			lm.requestLocationUpdates(p, r.interval, r.smallestDisplacement, listener, Looper.getMainLooper());
	}

	public void RemoveLocationUpdates() {
		if (listener != null)
			getObject().removeUpdates(listener);
		listener = null;
	}

	/** High accuracy: GPS and network; no power: passive; otherwise network. */
	private static ArrayList<String> providers(LocationManager lm, int priority) {
		String[] wanted;
		if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY)
			wanted = new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		else if (priority == LocationRequest.PRIORITY_NO_POWER)
			wanted = new String[] { LocationManager.PASSIVE_PROVIDER };
		else
			wanted = new String[] { LocationManager.NETWORK_PROVIDER };
		ArrayList<String> r = new ArrayList<String>();
		for (String p : wanted)
			if (lm.getAllProviders().contains(p))
				r.add(p);
		if (r.isEmpty())
			throw new IllegalStateException("No location provider for priority " + priority);
		return r;
	}

	/** Delivers at most one fix per fastest interval, and stops after the number of updates. */
	private class Listener implements LocationListener {
		private final LocationRequest request;
		private int count;
		private long lastDelivered;

		Listener(LocationRequest request) {
			this.request = request;
		}

		public void onLocationChanged(Location location) {
			if (listener != this)
				return;
			long now = SystemClock.elapsedRealtime();
			if (count > 0 && now - lastDelivered < request.fastestInterval)
				return;
			lastDelivered = now;
			count++;
			if (count >= request.numUpdates)
				RemoveLocationUpdates();
			LocationWrapper w = new LocationWrapper();
			w.setObject(location);
			ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged", w);
		}
	}
}
