// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.PanelWrapper): Panel, an absolute
// layout that loads designer layouts.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.util.Locale;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	/** A new empty panel; its Click and LongClick go to the subs <eventName>_Click/_LongClick. */
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
		if (eventName != null && eventName.length() > 0)
			LayoutLoader.wireViewEvents(getObject(), ba, eventName.toLowerCase(Locale.ROOT));
	}

	public void LoadLayout(String layoutName, BA ba) {
		LayoutLoader.load(getObject(), layoutName, ba);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}
}
