// Stand-in for the B4X HttpUtils2 library (module httputils2service, compiled into the app's
// package by B4A): runs the jobs' HTTP requests off the main thread with HttpURLConnection and
// raises JobDone on the main thread.
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;

public class httputils2service {
	public static java.io.File _tempfolder = null;
	private static int _taskcounter = 0;

	public static String _process_globals() throws Exception {
		_tempfolder = BA.applicationContext.getCacheDir();
		return "";
	}

	public static void _submitjob(final httpjob _job) throws Exception {
		final java.io.File out = new java.io.File(BA.applicationContext.getCacheDir(), "job" + (++_taskcounter));
		final android.content.Context app = BA.applicationContext;
		new Thread(new Runnable() {
			public void run() {
				String error = "";
				boolean success = false;
				try {
					java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(_job._url).openConnection();
					con.setConnectTimeout(30000);
					con.setReadTimeout(30000);
					con.setRequestMethod(_job._method);
					if (_job._body != null) {
						con.setDoOutput(true);
						con.setRequestProperty("Content-Type", _job._contenttype);
						con.getOutputStream().write(_job._body);
					}
					int code = con.getResponseCode();
					java.io.InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
					byte[] data = in == null ? new byte[0] : in.readAllBytes();
					if (code >= 400) {
						error = new String(data, "UTF-8");
						if (error.length() == 0)
							error = con.getResponseMessage();
					} else {
						java.nio.file.Files.write(out.toPath(), data);
						success = true;
					}
					con.disconnect();
				} catch (java.net.ConnectException e) {
					// worded as Android's HTTP stack words it
					error = "Failed to connect to " + _job._url + ": " + e.getMessage();
				} catch (Exception e) {
					error = e.toString();
				}
				_completejob(_job, success, error, out, app);
			}
		}).start();
	}

	private static void _completejob(final httpjob _job, final boolean _success, final String _error, final java.io.File _out,
			final android.content.Context app) {
		BA.post(new Runnable() {
			public void run() {
				// a job of a process that has ended since (the host started a new one) is dropped with it
				if (BA.applicationContext != app)
					return;
				_job._success = _success;
				_job._errormessage = _error;
				_job._response = _success ? _out : null;
				try {
					_job._targetba().raiseEvent(_job, "jobdone", _job);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
