// Stand-in for the B4X HttpUtils2 library (class httpjob, compiled into the app's package by B4A):
// one HTTP request. httputils2service runs it off the main thread; JobDone(job) then comes back, on
// the main thread, to the target given to _initialize, with the job as sender.
package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _tag = null;
	public Object _target = null;
	public BA ba;
	String _method = "GET";
	String _url = "";
	byte[] _body = null;
	String _contenttype = null;
	java.io.File _response = null;

	public String _initialize(BA _ba, String _name, Object _target1) throws Exception {
		ba = _ba;
		_jobname = _name;
		_target = _target1;
		return "";
	}

	public String _download(String _link) throws Exception {
		_method = "GET";
		_url = _link;
		httputils2service._submitjob(this);
		return "";
	}

	public String _postbytes(String _link, byte[] _data) throws Exception {
		_method = "POST";
		_url = _link;
		_body = _data;
		_contenttype = "application/octet-stream";
		httputils2service._submitjob(this);
		return "";
	}

	public File.InputStreamWrapper _getinputstream() throws Exception {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		in.setObject(new java.io.FileInputStream(_response));
		return in;
	}

	public byte[] _getbytes() throws Exception {
		return java.nio.file.Files.readAllBytes(_response.toPath());
	}

	public String _getstring() throws Exception {
		return new String(_getbytes(), "UTF-8");
	}

	public String _release() throws Exception {
		if (_response != null)
			_response.delete();
		_response = null;
		return "";
	}

	/** The BA of the target: a class instance, or a static module (service) by its processBA. */
	BA _targetba() throws Exception {
		if (_target instanceof B4AClass)
			return ((B4AClass) _target).getBA();
		if (_target instanceof Class)
			return (BA) ((Class<?>) _target).getField("processBA").get(null);
		return ba;
	}
}
