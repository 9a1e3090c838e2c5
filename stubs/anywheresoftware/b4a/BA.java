// Stand-in for the B4A runtime (anywheresoftware.b4a.BA): the object that every generated module
// and class carries. It finds a module's subs by their lower-case names, raises events to them
// (with Sender set), resumes the resumable subs that wait for an event, and converts values the way
// the generated code expects.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	/** The Activity or Service of a module, or its parent's context for a class. */
	public Context context;
	/** The class instance that receives the events, or null for a static module. */
	public final Object eventsTarget;
	public final String className;
	public BA processBA;
	public HashMap<String, Method> htSubs;
	public android.app.Service service;
	private Exception lastException;
	private boolean paused;

	/** A module's BA: an Activity or a Service. */
	public BA(Context context, Object layout, BA processBA, String packageName, String className) {
		if (context != null && context.getApplicationContext() != applicationContext) {
			// a new process: nothing waits from the last one
			applicationContext = context.getApplicationContext();
			synchronized (waiters) {
				waiters.clear();
			}
		}
		this.context = context;
		this.eventsTarget = null;
		this.processBA = processBA;
		this.className = className;
		if (processBA != null)
			this.htSubs = processBA.htSubs;
	}

	/** A class instance's BA. */
	public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parentBA == null ? applicationContext : parentBA.context;
		this.processBA = parentBA == null ? null : (parentBA.processBA == null ? parentBA : parentBA.processBA);
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
	}

	public static abstract class ResumableSub {
		public int state;
		public int catchState;
		/** Whoever waits for this sub to complete. */
		Object completed;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	private static class Waiter {
		final String event;
		final BA ba;
		final ResumableSub rs;
		final Object sender;

		Waiter(String event, BA ba, ResumableSub rs, Object sender) {
			this.event = event;
			this.ba = ba;
			this.rs = rs;
			this.sender = sender;
		}
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getMethods()) {
			String name = m.getName();
			if (name.startsWith("_") && m.getDeclaringClass() == cls)
				htSubs.put(name.substring(1).toLowerCase(Locale.ROOT), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(Locale.ROOT));
	}

	/** Registers a resumable sub that waits for an event; a null sender waits for it on this BA. */
	public static void addWaiter(String event, BA ba, ResumableSub rs, Object sender) {
		if (sender instanceof AbsObjectWrapper)
			sender = ((AbsObjectWrapper<?>) sender).getObjectOrNull();
		synchronized (waiters) {
			waiters.add(new Waiter(event.toLowerCase(Locale.ROOT), ba, rs, sender));
		}
	}

	private Waiter takeWaiter(String event, Object sender) {
		synchronized (waiters) {
			for (int i = 0; i < waiters.size(); i++) {
				Waiter w = waiters.get(i);
				if (w.event.equals(event) && (w.sender == null ? w.ba == this : w.sender == sender)) {
					waiters.remove(i);
					return w;
				}
			}
		}
		return null;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * allowDuringPause is never read here, so events reach their subs even while the activity is
	 * paused; B4A skips such events unless the flag is set.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
			Object... params) {
		String name = event.toLowerCase(Locale.ROOT);
		if (sender instanceof AbsObjectWrapper)
			sender = ((AbsObjectWrapper<?>) sender).getObjectOrNull();
		try {
			Waiter w = takeWaiter(name, sender);
			if (w != null) {
				senderHolder.set(sender);
				w.rs.resume(w.ba, params);
				return null;
			}
			senderHolder.set(sender);
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(name.toUpperCase(Locale.ROOT), sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(name);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + name + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
			int n = m.getParameterTypes().length;
			Object[] args = params == null ? new Object[0] : params;
			if (args.length != n) {
				Object[] a = new Object[n];
				System.arraycopy(args, 0, a, 0, Math.min(n, args.length));
				args = a;
			}
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw toRuntime(e.getCause());
		} catch (Exception e) {
			throw toRuntime(e);
		}
	}

	private static RuntimeException toRuntime(Throwable t) {
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	/** Raises the event later, on the main thread (from any thread). */
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, false, params);
			}
		});
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void postDelayed(Runnable r, long ms) {
		new Handler(Looper.getMainLooper()).postDelayed(r, ms);
	}

	/** Resumes a resumable sub on the main thread. */
	public static void resumeLater(final BA ba, final ResumableSub rs, final Object[] result, long ms) {
		postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, result);
				} catch (Exception e) {
					throw toRuntime(e);
				}
			}
		}, ms);
	}

	/** Completes a resumable sub: the sub that waits for it gets its Complete event. */
	public static void completeResumableSub(final ResumableSub rs, final Object value) {
		post(new Runnable() {
			public void run() {
				Waiter w = null;
				synchronized (waiters) {
					for (int i = 0; i < waiters.size(); i++) {
						if (waiters.get(i).event.equals("complete") && waiters.get(i).sender == rs) {
							w = waiters.remove(i);
							break;
						}
					}
				}
				if (w != null) {
					try {
						w.rs.resume(w.ba, new Object[] { value });
					} catch (Exception e) {
						throw toRuntime(e);
					}
				}
			}
		});
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public boolean isActivityPaused() {
		return paused;
	}

	public void setLastException(Exception e) {
		lastException = e;
		if (processBA != null && processBA != this)
			processBA.lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1 == s2 || s1.equalsIgnoreCase(s2);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	private static final ThreadLocal<DecimalFormat> numberFormat = new ThreadLocal<DecimalFormat>() {
		@Override
		protected DecimalFormat initialValue() {
			DecimalFormat f = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));
			return f;
		}
	};

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return String.valueOf((long) value);
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		return numberFormat.get().format(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new NumberFormatException("Boolean is not a number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	/** The text of a user type (Type ... in B4X): its fields and values. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName().startsWith("_") ? f.getName().substring(1) : f.getName()).append("=")
						.append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}
}
