// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords.Common): the language keywords that
// the generated code calls (message boxes, toasts, Sleep and Wait For, services, conversions).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1f;
	public static final B4AApplication Application = new B4AApplication();
	public static final Bit Bit = new Bit();
	public static final Colors Colors = new Colors();
	public static final DateTime DateTime = new DateTime();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final File File = new File();
	public static final Gravity Gravity = new Gravity();
	public static final Regex Regex = new Regex();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	private static ProgressDialog progressDialog;

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static double Round2(double value, int digits) {
		double factor = Math.pow(10, digits);
		return Math.round(value * factor) / factor;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * density());
	}

	private static float density() {
		return BA.applicationContext == null ? Density
				: BA.applicationContext.getResources().getDisplayMetrics().density;
	}

	public static String NumberFormat2(double value, int minimumIntegers, int maximumFractions,
			int minimumFractions, boolean groupingUsed) {
		NumberFormat f = NumberFormat.getInstance(Locale.US);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(value);
	}

	/** Smart strings: "" is the plain text of the value, "1.2" a number with at least 1 integer
	 * digit and at most 2 fraction digits (as NumberFormat). */
	public static String SmartStringFormatter(String format, Object value) {
		if (format.length() == 0)
			return BA.ObjectToString(value);
		// Only the empty format and number formats are handled here; B4A also accepts xml, date,
		// time and datetime, which this stub sends to Integer.parseInt, so they throw.
		String[] parts = format.split("\\.");
		return NumberFormat2(BA.ObjectToNumber(value), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 0,
				true);
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return list;
	}

	public static Map createMap(Object[] keysAndValues) {
		Map map = new Map();
		map.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.Put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.Initialize(dir, fileName);
		return bw;
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		BA b = ba.processBA == null ? ba : ba.processBA;
		e.setObject(ba.getLastException() != null ? ba.getLastException() : b.getLastException());
		return e;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	// ---- resumable subs ----

	public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
		BA.resumeLater(ba, rs, null, Math.max(0, milliseconds));
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		BA.addWaiter(event, ba, rs, sender);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		BA.completeResumableSub(rs, value);
	}

	// ---- subs of other modules ----

	private static BA targetBA(BA ba, Object component) throws Exception {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		Class<?> cls = (Class<?>) component;
		for (String name : new String[] { "processBA", "activityBA" }) {
			try {
				BA target = (BA) cls.getField(name).get(null);
				if (target != null && (name.equals("activityBA") || !android.app.Service.class.isAssignableFrom(cls)
						|| target.service != null))
					return target;
			} catch (NoSuchFieldException e) {
				// not this kind of module
			}
		}
		return null;
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
		BA target = targetBA(ba, component);
		if (target == null)
			return "";
		return target.raiseEvent(null, sub, argument);
	}

	/** Calls the sub once the main thread is free; a service that is not running is started first. */
	public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
		BA.post(new Runnable() {
			int tries;

			public void run() {
				try {
					BA target = targetBA(ba, component);
					if (target != null) {
						target.raiseEvent(null, sub);
					} else if (component instanceof Class && android.app.Service.class.isAssignableFrom((Class<?>) component)
							&& tries++ < 50) {
						if (tries == 1)
							StartService(ba, component);
						BA.postDelayed(this, 100);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private static Context context(BA ba) {
		return ba.context != null ? ba.context : BA.applicationContext;
	}

	private static Intent serviceIntent(BA ba, Object service) {
		if (service instanceof Intent)
			return (Intent) service;
		return new Intent(context(ba), (Class<?>) service);
	}

	public static void StartService(BA ba, Object service) {
		context(ba).startService(serviceIntent(ba, service));
	}

	public static void StopService(BA ba, Object service) {
		context(ba).stopService(serviceIntent(ba, service));
	}

	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
		Context ctx = context(ba);
		PendingIntent pi = PendingIntent.getService(ctx, 1, serviceIntent(ba, service),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}

	public static void StartActivity(BA ba, Object activity) {
		Context ctx = context(ba);
		Intent in = activity instanceof Intent ? (Intent) activity : new Intent(ctx, (Class<?>) activity);
		if (!(ctx instanceof Activity))
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(in);
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ---- dialogs ----

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogShow2(ba, text, true);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(context(ba));
		progressDialog.setMessage(text);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	private static AlertDialog.Builder builder(BA ba, CharSequence message, CharSequence title, String positive,
			String cancel, String negative, Bitmap icon, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context(ba)).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			b.setNegativeButton(negative, listener);
		if (icon != null)
			b.setIcon(new BitmapDrawable(context(ba).getResources(), icon));
		return b;
	}

	/** Shows the dialog and raises Msgbox_Result (the button) on the BA when it closes. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Object icon, final BA ba, boolean cancelable) {
		final int[] result = { anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL };
		AlertDialog.Builder b = builder(ba, message, title, positive, cancel, negative,
				icon instanceof AbsObjectWrapper ? (Bitmap) ((AbsObjectWrapper<?>) icon).getObjectOrNull() : (Bitmap) icon,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						result[0] = which;
					}
				});
		b.setCancelable(cancelable);
		final AlertDialog dialog = b.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				ba.raiseEvent(dialog, "msgbox_result", result[0]);
			}
		});
		dialog.show();
		return dialog;
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) throws Exception {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** A modal message box: waits, running the main looper, until the user closes it. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, BA ba) throws Exception {
		final int[] result = { anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL };
		showModal(builder(ba, message, title, positive, cancel, negative, icon,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						result[0] = which;
					}
				}).create());
		return result[0];
	}

	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) throws Exception {
		final int[] result = { anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL };
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		showModal(new AlertDialog.Builder(context(ba)).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						result[0] = which;
						d.dismiss();
					}
				}).create());
		return result[0];
	}

	/** Shows the dialog and runs the messages of the main looper until it closes, as B4A does. */
	private static void showModal(AlertDialog dialog) throws Exception {
		final boolean[] closed = { false };
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				closed[0] = true;
			}
		});
		dialog.show();
		MessageQueue queue = Looper.myQueue();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (!closed[0]) {
			Message msg = (Message) next.invoke(queue);
			if (msg == null)
				return;
			msg.getTarget().dispatchMessage(msg);
		}
	}
}
