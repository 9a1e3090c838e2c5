// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ScrollViewWrapper): a vertical
// ScrollView whose only child is a panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	/** The inner panel; its height is the scrolled height. */
	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) getObject().getChildAt(0));
		return p;
	}
}
