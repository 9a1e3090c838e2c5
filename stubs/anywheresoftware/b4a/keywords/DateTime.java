// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): DateTime, ticks (ms since the
// epoch) and the process-wide DateFormat/TimeFormat that Date, Time and DateTimeParse use.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	public static final long TicksPerSecond = 1000, TicksPerDay = 24 * 60 * 60 * 1000;

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static synchronized String getDateFormat() {
		return dateFormat.toPattern();
	}

	public static synchronized void setDateFormat(String Pattern) {
		dateFormat = new SimpleDateFormat(Pattern);
	}

	public static synchronized String getTimeFormat() {
		return timeFormat.toPattern();
	}

	public static synchronized void setTimeFormat(String Pattern) {
		timeFormat = new SimpleDateFormat(Pattern);
	}

	public static synchronized String Date(long Ticks) {
		return dateFormat.format(new Date(Ticks));
	}

	public static synchronized String Time(long Ticks) {
		return timeFormat.format(new Date(Ticks));
	}

	/** Today at the time parsed with TimeFormat. */
	public static synchronized long TimeParse(String Time) throws ParseException {
		return DateTimeParse(Date(getNow()), Time);
	}

	/** The date parsed with DateFormat and the time with TimeFormat, together. */
	public static synchronized long DateTimeParse(String Date, String Time) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat(dateFormat.toPattern() + " " + timeFormat.toPattern());
		return f.parse(Date + " " + Time).getTime();
	}
}
