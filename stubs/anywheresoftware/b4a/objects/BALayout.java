// Stand-in for the B4A runtime (anywheresoftware.b4a.BALayout): the absolute layout behind every
// B4A panel; its children sit at the left/top/width/height of their layout params.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
class BALayout extends AbsoluteLayout {
	BALayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// A panel keeps its own size inside a parent that does not impose one (a ScrollView).
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null && lp.width >= 0 && MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED)
			widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
		if (lp != null && lp.height >= 0 && MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED)
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);
	}
}
