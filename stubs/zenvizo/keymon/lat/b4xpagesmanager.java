// Stand-in for the B4XPages library (class b4xpagesmanager, compiled into the app's package by
// B4A): creates the main page, keeps the pages by case-insensitive id, shows one at a time in the
// activity and raises B4XPage_Created, B4XPage_Appear and B4XPage_CloseRequest on them.
package zenvizo.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class b4xpagesmanager {
	public boolean _logevents = false;
	public b4xmainpage _mainpage = null;
	private BA ba;
	private PanelWrapper _mactivity;
	private final LinkedHashMap<String, PageInfo> pages = new LinkedHashMap<String, PageInfo>();
	private final ArrayList<PageInfo> stack = new ArrayList<PageInfo>();

	private static class PageInfo {
		String id;
		Object page;
		B4XViewWrapper root;
		CharSequence title = "";
	}

	public String _initialize(BA _ba, PanelWrapper _activity) throws Exception {
		ba = _ba;
		_mactivity = _activity;
		b4xpages._mmanager = this;
		_mainpage = new b4xmainpage();
		_mainpage._initialize(ba);
		_addpage("MainPage", _mainpage);
		_showpage("MainPage");
		return "";
	}

	private void log(String text) {
		if (_logevents)
			Common.LogImpl("0", text, 0);
	}

	public String _addpage(String _id, Object _page) {
		String key = _id.toLowerCase();
		if (pages.containsKey(key)) {
			log("B4XPages: a page with the id " + _id + " was already added.");
			return "";
		}
		PageInfo pi = new PageInfo();
		pi.id = _id;
		pi.page = _page;
		pages.put(key, pi);
		return "";
	}

	private PageInfo find(Object page) {
		for (PageInfo pi : pages.values())
			if (pi.page == page)
				return pi;
		return null;
	}

	private Object raise(PageInfo pi, String event, Object... args) {
		log(pi.id + ": " + event);
		return ((B4AClass) pi.page).getBA().raiseEvent(null, event, args);
	}

	public String _showpage(String _id) throws Exception {
		PageInfo pi = pages.get(_id.toLowerCase());
		if (pi == null)
			throw new RuntimeException("B4XPages: no page with the id " + _id);
		PageInfo previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (previous == pi)
			return "";
		if (pi.root == null) {
			BA pageBA = ((B4AClass) pi.page).getBA();
			pi.root = B4XViewWrapper.XUI.CreatePanel(pageBA, "");
			android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
			_mactivity.AddView((android.view.View) pi.root.getObject(), 0, 0, dm.widthPixels, dm.heightPixels);
			pi.root.setVisible(false);
			raise(pi, "B4XPage_Created", pi.root);
		}
		stack.remove(pi);
		stack.add(pi);
		if (previous != null)
			previous.root.setVisible(false);
		pi.root.setVisible(true);
		pi.root.BringToFront();
		((android.app.Activity) ba.context).setTitle(pi.title);
		raise(pi, "B4XPage_Appear");
		return "";
	}

	public String _settitle(Object _page, CharSequence _title) {
		PageInfo pi = find(_page);
		pi.title = _title;
		if (!stack.isEmpty() && stack.get(stack.size() - 1) == pi)
			((android.app.Activity) ba.context).setTitle(_title);
		return "";
	}

	/** The title of the page on top. */
	public CharSequence _gettitle() {
		return stack.isEmpty() ? "" : stack.get(stack.size() - 1).title;
	}

	public String _raiseeventtotoppage(String _event, Object... _args) {
		if (!stack.isEmpty())
			raise(stack.get(stack.size() - 1), _event, _args);
		return "";
	}

	/** The back key: asks the page on top whether it may close, and closes it on True. */
	public void _handlebackkey() {
		if (stack.isEmpty())
			return;
		final PageInfo pi = stack.get(stack.size() - 1);
		Object request = raise(pi, "B4XPage_CloseRequest");
		if (request == null) {
			_closepage(pi);
			return;
		}
		Common.WaitFor("complete", ba, new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) throws Exception {
				if (BA.ObjectToBoolean(result[0]))
					_closepage(pi);
			}
		}, request);
	}

	private void _closepage(PageInfo pi) {
		stack.remove(pi);
		pi.root.setVisible(false);
		if (stack.isEmpty()) {
			((android.app.Activity) ba.context).finish();
			return;
		}
		PageInfo top = stack.remove(stack.size() - 1);
		try {
			_showpage(top.id);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
