// Stand-in for the FusedLocationProvider library (uk.co.martinpearman.b4a.fusedlocationprovider):
// LocationRequest, the settings of a location request (Google Play services' defaults after
// Initialize), read by FusedLocationProviderWrapper.RequestLocationUpdates.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
	static final int PRIORITY_HIGH_ACCURACY = 100;
	static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
	static final int PRIORITY_LOW_POWER = 104;
	static final int PRIORITY_NO_POWER = 105;

	private boolean initialized;
	long interval;
	long fastestInterval;
	int numUpdates;
	int priority;
	float smallestDisplacement;

	public void Initialize() {
		initialized = true;
		interval = 3600000;
		fastestInterval = interval / 6;
		numUpdates = Integer.MAX_VALUE;
		priority = PRIORITY_BALANCED_POWER_ACCURACY;
		smallestDisplacement = 0;
	}

	public LocationRequest SetInterval(long Millis) {
		interval = Millis;
		return this;
	}

	public long GetInterval() {
		return interval;
	}

	public LocationRequest SetFastestInterval(long Millis) {
		fastestInterval = Millis;
		return this;
	}

	public LocationRequest SetNumUpdates(int NumUpdates) {
		numUpdates = NumUpdates;
		return this;
	}

	public LocationRequest SetPriority(int Priority) {
		priority = Priority;
		return this;
	}

	public LocationRequest SetSmallestDisplacement(float Meters) {
		smallestDisplacement = Meters;
		return this;
	}

	public float GetSmallestDisplacement() {
		return smallestDisplacement;
	}

	/** The request itself, as RequestLocationUpdates takes it. */
	public Object getObject() {
		if (!initialized)
			throw new RuntimeException("Object should first be initialized (LocationRequest).");
		return this;
	}
}
