// Stand-in for the B4XPages library (code module b4xpages, compiled into the app's package by B4A):
// the static entry points that the pages and services call; the work is done by b4xpagesmanager.
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;

public class b4xpages {
	public static b4xpagesmanager _mmanager = null;

	public static String _process_globals() throws Exception {
		_mmanager = null;
		return "";
	}

	public static b4xpagesmanager _getmanager(BA _ba) {
		return _mmanager;
	}

	public static b4xmainpage _mainpage(BA _ba) {
		return _mmanager._mainpage;
	}

	public static String _addpage(BA _ba, String _id, Object _page) throws Exception {
		_mmanager._addpage(_id, _page);
		return "";
	}

	public static String _showpage(BA _ba, String _id) throws Exception {
		_mmanager._showpage(_id);
		return "";
	}

	public static String _settitle(BA _ba, Object _page, Object _title) throws Exception {
		_mmanager._settitle(_page, BA.ObjectToCharSequence(_title));
		return "";
	}
}
