// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.Timer): raises <event>_Tick on the main
// looper every Interval milliseconds while Enabled.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import anywheresoftware.b4a.BA;

public class Timer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BA ba;
	private String tickEvent;
	private long interval;
	private boolean enabled;
	/** Counts the starts and stops, so that a tick of an earlier run does nothing. */
	private int run;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.tickEvent = eventName.toLowerCase(Locale.ROOT) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (enabled == this.enabled)
			return;
		if (enabled && ba == null)
			throw new RuntimeException("Timer should first be initialized.");
		this.enabled = enabled;
		run++;
		if (enabled)
			schedule();
	}

	public void setInterval(long interval) {
		this.interval = interval;
		if (enabled) {
			run++;
			schedule();
		}
	}

	private void schedule() {
		if (interval <= 0)
			throw new RuntimeException("Timer interval must be larger than 0.");
		final int thisRun = run;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!enabled || thisRun != run)
					return;
				schedule();
				ba.raiseEvent(Timer.this, tickEvent);
			}
		}, interval);
	}
}
