// Stand-in for the B4X DBRequestManager class (compiled into the app's package by B4A): sends named
// SQL commands with their parameters to the remote database server and reads its answers. The wire
// format is server.RdcWire; a command's answer is one row with the column AffectedRows.
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class dbrequestmanager {
	private BA ba;
	private Object _mtarget;
	private String _link = "";

	public static class _dbcommand {
		public boolean IsInitialized;
		public String Name;
		public Object[] Parameters;

		public void Initialize() {
			IsInitialized = true;
			Name = "";
			Parameters = null;
		}
	}

	public static class _dbresult {
		public boolean IsInitialized;
		public Object Tag;
		public Map Columns;
		public List Rows;

		public void Initialize() {
			IsInitialized = true;
			Tag = null;
			Columns = new Map();
			Columns.Initialize();
			Rows = new List();
			Rows.Initialize();
		}
	}

	public String _initialize(BA _ba, Object _target, String _connectorlink) throws Exception {
		ba = _ba;
		_mtarget = _target;
		_link = _connectorlink;
		return "";
	}

	private String _send(String _method, _dbcommand _command, Object _tag) throws Exception {
		// the command is serialized now: the callers reuse the object
		byte[] _data = server.RdcWire.request(_method, _command.Name, _command.Parameters);
		httpjob _j = new httpjob();
		_j._initialize(ba, "DBRequest", _mtarget);
		_j._tag = _tag;
		_j._postbytes(_link + "/rdc", _data);
		return "";
	}

	public String _executequery(_dbcommand _command, int _limit, Object _tag) throws Exception {
		return _send(server.RdcWire.QUERY, _command, _tag);
	}

	public String _executecommand(_dbcommand _command, Object _tag) throws Exception {
		return _send(server.RdcWire.COMMAND, _command, _tag);
	}

	/** Reads the job's answer; it can be called any number of times on the same job. */
	@SuppressWarnings("unchecked")
	public _dbresult _handlejob(httpjob _job) throws Exception {
		Object[] _answer = server.RdcWire.readQueryAnswer(new java.io.ByteArrayInputStream(_job._getbytes()));
		_dbresult _res = new _dbresult();
		_res.Initialize();
		_res.Tag = _job._tag;
		String[] _columns = (String[]) _answer[0];
		for (int _i = 0; _i < _columns.length; _i++)
			_res.Columns.Put(_columns[_i], _i);
		for (Object[] _row : (java.util.List<Object[]>) _answer[1])
			_res.Rows.Add(_row);
		return _res;
	}
}
