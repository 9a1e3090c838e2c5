// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): Regex, on java.util.regex.
package anywheresoftware.b4a.keywords;

public class Regex {
	public static String[] Split(String Pattern, String Text) {
		return java.util.regex.Pattern.compile(Pattern).split(Text);
	}

	/** True when the whole text matches. */
	public static boolean IsMatch(String Pattern, String Text) {
		return java.util.regex.Pattern.compile(Pattern).matcher(Text).matches();
	}
}
