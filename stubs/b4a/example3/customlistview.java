// Stand-in for the B4X xCustomListView library (class b4a.example3.customlistview): a vertical
// ScrollView inside the designer's base panel, with the item panels stacked in order by their heights.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings("deprecation")
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "b4a.example3.customlistview");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}

	/** One item: the panel given to Add and its value. */
	public static class _clvitem {
		public B4XViewWrapper Panel;
		public Object Value;
	}

	public String _meventname = "";
	public B4XViewWrapper _mbase = null;
	public B4XViewWrapper _sv = null;
	public ArrayList<_clvitem> _items = null;

	public String _class_globals() throws Exception {
		_meventname = "";
		_mbase = new B4XViewWrapper();
		_sv = new B4XViewWrapper();
		_items = new ArrayList<_clvitem>();
		return "";
	}

	public String _initialize(BA _ba, String _eventname) throws Exception {
		innerInitialize(_ba);
		_meventname = _eventname;
		return "";
	}

	/**
	 * _lbl and _props are never read here. xCustomListView takes its divider, colour and scroll
	 * bar settings from these designer properties.
	 */
	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		ScrollView sv = new ScrollView(ba.context);
		ViewGroup inner = (ViewGroup) B4XViewWrapper.XUI.CreatePanel(ba, "").getObject();
		sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		((ViewGroup) _mbase.getObject()).addView(sv, new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		_sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
		// A base whose size is not known yet keeps the list filling it.
		if (_mbase.getWidth() > 0 && _mbase.getHeight() > 0)
			_base_resize(_mbase.getWidth(), _mbase.getHeight());
		return "";
	}

	private ViewGroup inner() {
		return (ViewGroup) ((ScrollView) _sv.getObject()).getChildAt(0);
	}

	/** The list fills the base; the items take its width. */
	public String _base_resize(double _width, double _height) throws Exception {
		_sv.SetLayoutAnimated(0, 0, 0, (int) _width, (int) _height);
		ViewGroup.LayoutParams lp = inner().getLayoutParams();
		lp.width = (int) _width;
		inner().setLayoutParams(lp);
		for (_clvitem it : _items)
			it.Panel.setWidth((int) _width);
		return "";
	}

	/** Adds the panel at the end, below the last item, with the panel's own height. */
	public String _add(B4XViewWrapper _pnl, Object _value) throws Exception {
		// Unlike xCustomListView, this stub leaves no divider gap between items and sets no click
		// handling on the panel, so no ItemClick event is ever raised.
		View p = _pnl.getObject();
		if (p.getParent() instanceof ViewGroup)
			((ViewGroup) p.getParent()).removeView(p);
		int top = contentHeight();
		inner().addView(p, new AbsoluteLayout.LayoutParams(_pnl.getWidth(), _pnl.getHeight(), 0, top));
		_clvitem it = new _clvitem();
		it.Panel = _pnl;
		it.Value = _value;
		_items.add(it);
		setContentHeight(top + _pnl.getHeight());
		return "";
	}

	private int contentHeight() {
		int h = 0;
		for (_clvitem it : _items)
			h += it.Panel.getHeight();
		return h;
	}

	private void setContentHeight(int height) {
		ViewGroup.LayoutParams lp = inner().getLayoutParams();
		lp.height = height;
		inner().setLayoutParams(lp);
	}

	public String _clear() throws Exception {
		inner().removeAllViews();
		_items.clear();
		setContentHeight(0);
		((ScrollView) _sv.getObject()).scrollTo(0, 0);
		return "";
	}

	public int _getsize() throws Exception {
		return _items.size();
	}

	/** The panel given to Add for the item at that index. */
	public B4XViewWrapper _getpanel(int _index) throws Exception {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _items.get(_index).Panel.getObject());
	}

	public B4XViewWrapper _asview() throws Exception {
		return _mbase;
	}

	public B4XViewWrapper _getbase() throws Exception {
		return _mbase;
	}

	/** The index of the item whose panel holds the view (-1 if none does). */
	public int _getitemfromview(B4XViewWrapper _v) throws Exception {
		View v = _v.getObject();
		ViewParent parent = v.getParent();
		while (parent instanceof View && parent != inner()) {
			v = (View) parent;
			parent = v.getParent();
		}
		for (int i = 0; i < _items.size(); i++)
			if (_items.get(i).Panel.getObject() == v)
				return i;
		return -1;
	}

	@Override
	public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
		BA.senderHolder.set(_sender);
		return BA.SubDelegator.SubNotFound;
	}
}
