// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords.constants): Colors, ARGB ints (the
// android.graphics.Color values).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int Black = Color.BLACK;
	public static final int White = Color.WHITE;
	public static final int Red = Color.RED;
	public static final int Green = Color.GREEN;
	public static final int Blue = Color.BLUE;
	public static final int Magenta = Color.MAGENTA;
	public static final int Gray = Color.GRAY;
	public static final int LightGray = Color.LTGRAY;

	public static int RGB(int R, int G, int B) {
		return Color.rgb(R, G, B);
	}
}
