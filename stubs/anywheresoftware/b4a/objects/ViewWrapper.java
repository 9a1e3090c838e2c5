// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ViewWrapper): the members that all
// view wrappers share (position and size in pixels, visibility, tag, colour, z-order).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public int getWidth() {
		return currentWidth(getObject());
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = params(getObject());
		lp.width = width;
		getObject().setLayoutParams(lp);
	}

	public int getHeight() {
		return currentHeight(getObject());
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = params(getObject());
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = params(getObject());
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).x = left;
		else if (lp instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
		getObject().setLayoutParams(lp);
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return ((AbsoluteLayout.LayoutParams) lp).y;
		if (lp instanceof ViewGroup.MarginLayoutParams)
			return ((ViewGroup.MarginLayoutParams) lp).topMargin;
		return getObject().getTop();
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = params(getObject());
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).y = top;
		else if (lp instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) lp).topMargin = top;
		getObject().setLayoutParams(lp);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	/** Moves the view to the last index of its parent (drawn above its siblings). */
	public void BringToFront() {
		View v = getObject();
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).bringChildToFront(v);
	}

	/** Moves the view to index 0 of its parent. */
	public void SendToBack() {
		View v = getObject();
		if (!(v.getParent() instanceof ViewGroup))
			return;
		ViewGroup parent = (ViewGroup) v.getParent();
		parent.removeView(v);
		parent.addView(v, 0);
	}

	static ViewGroup.LayoutParams params(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		return lp != null ? lp : new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
	}

	/** The width in pixels: the layout width, else the laid-out width, else the parent's it fills. */
	static int currentWidth(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null && lp.width >= 0)
			return lp.width;
		if (v.getWidth() > 0 || lp == null || lp.width != ViewGroup.LayoutParams.MATCH_PARENT)
			return v.getWidth();
		return v.getParent() instanceof View ? currentWidth((View) v.getParent()) : 0;
	}

	static int currentHeight(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null && lp.height >= 0)
			return lp.height;
		if (v.getHeight() > 0 || lp == null || lp.height != ViewGroup.LayoutParams.MATCH_PARENT)
			return v.getHeight();
		return v.getParent() instanceof View ? currentHeight((View) v.getParent()) : 0;
	}
}
