// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ServiceHelper): the plumbing of the
// generated services. The starter service runs first; what waits for it runs once it is created.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;
	public int AutomaticForegroundMode;
	private boolean foreground;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopAutomaticForeground() {
		if (foreground)
			StopForeground(0);
	}

	public void StopForeground(int id) {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
		foreground = false;
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
		private static Context starterOf, waitingOf;

		private static boolean starterCreated() {
			return starterOf != null && starterOf == BA.applicationContext;
		}

		/** Called when the starter service is created: runs what waited for it. */
		public static boolean runWaitForLayouts() {
			starterOf = BA.applicationContext;
			ArrayList<Runnable> list = new ArrayList<Runnable>(waiting);
			waiting.clear();
			for (Runnable r : list)
				r.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			if (waitingOf != BA.applicationContext)
				waiting.clear(); // what waited in an earlier process is gone
			waitingOf = BA.applicationContext;
			waiting.add(r);
		}

		public static void removeWaitForLayout() {
		}

		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated())
				return false;
			handleStart.run();
			return true;
		}

		/** A service created before the starter waits for it (and starts it). */
		public static boolean startFromServiceCreate(BA processBA, boolean wakeLock) {
			if (starterCreated())
				return true;
			Context ctx = processBA.context;
			try {
				ctx.startService(new Intent(ctx, Class.forName(ctx.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return false;
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
			context.startService(intent);
		}
	}
}
