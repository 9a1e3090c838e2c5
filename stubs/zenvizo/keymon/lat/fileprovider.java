// Stand-in for the B4X library class FileProvider (compiled into the app's package by B4A): the
// folder that androidx.core.content.FileProvider shares, and content Uris for the files in it.
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;

public class fileprovider {
	public String _sharedfolder = "";
	private BA ba;

	public String _initialize(BA _ba) {
		ba = _ba;
		java.io.File dir = new java.io.File(ba.context.getFilesDir(), "shared");
		dir.mkdirs();
		_sharedfolder = dir.getAbsolutePath();
		return "";
	}

	public Object _getfileuri(String _filename) {
		return androidx.core.content.FileProvider.getUriForFile(ba.context,
				ba.context.getPackageName() + ".provider", new java.io.File(_sharedfolder, _filename));
	}
}
