// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords.constants): Typeface, the
// android.graphics.Typeface constants.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

public class TypefaceWrapper {
	public static final Typeface DEFAULT = Typeface.DEFAULT;
}
