// Stand-in for the B4X library class BatteryUtilities (compiled into the app's package by B4A): the
// battery state, read from Android's sticky ACTION_BATTERY_CHANGED broadcast.
package zenvizo.keymon.lat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import anywheresoftware.b4a.BA;

public class batteryutilities {
	private BA ba;

	public String _initialize(BA _ba) {
		ba = _ba;
		return "";
	}

	// 0 level %, 1 level, 2 scale, 3 health, 4 voltage mV, 5 plugged, 6 status, 7 temperature 0.1 C,
	// 8 present (1/0), 9 battery low (1/0), 10 cycle count; -1 where the broadcast does not say.
	public int[] _getbatteryinformation() {
		Intent i = ba.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int[] r = new int[11];
		java.util.Arrays.fill(r, -1);
		if (i == null)
			return r;
		r[1] = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		r[2] = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (r[1] >= 0 && r[2] > 0)
			r[0] = r[1] * 100 / r[2];
		r[3] = i.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		r[4] = i.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
		r[5] = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		r[6] = i.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		r[7] = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
		if (i.hasExtra(BatteryManager.EXTRA_PRESENT))
			r[8] = i.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false) ? 1 : 0;
		if (i.hasExtra(BatteryManager.EXTRA_BATTERY_LOW))
			r[9] = i.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) ? 1 : 0;
		r[10] = i.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, -1);
		return r;
	}
}
