// Stand-in for the B4X library class CameraExClass (compiled into the app's package by B4A): the
// device camera through android.hardware.Camera, previewed on a SurfaceView in the given panel.
package zenvizo.keymon.lat;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public boolean _front = false;
	private BA callbackBA;
	private String eventName;
	private Camera camera;
	private Camera.Parameters parameters;
	private SurfaceView surface;

	public static class _camerasize {
		public boolean IsInitialized;
		public int Width;
		public int Height;

		public void Initialize() {
			IsInitialized = true;
			Width = 0;
			Height = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Opens the camera on the requested side (the other side if there is none), puts its preview
	 * surface in the panel and raises <event>_Ready(success).
	 */
	public String _initialize(BA _ba, PanelWrapper _panel1, boolean _frontcamera, Object _targetmodule, String _eventname) {
		_release();
		ba = new BA(_ba, this, null, "zenvizo.keymon.lat.cameraexclass");
		callbackBA = ((B4AClass) _targetmodule).getBA();
		eventName = _eventname;
		_front = _frontcamera;
		int id = findCamera(_front);
		if (id == -1) {
			_front = !_front;
			id = findCamera(_front);
		}
		boolean success = false;
		try {
			if (id != -1) {
				camera = Camera.open(id);
				parameters = camera.getParameters();
				setDisplayOrientation(id);
				success = true;
			}
		} catch (RuntimeException e) {
			BA.LogInfo("Camera: " + e);
			camera = null;
		}
		if (success) {
			surface = new SurfaceView(ba.context);
			surface.getHolder().addCallback(new SurfaceHolder.Callback() {
				public void surfaceCreated(SurfaceHolder holder) {
					try {
						if (camera != null)
							camera.setPreviewDisplay(holder);
					} catch (java.io.IOException e) {
						BA.LogInfo("Camera: " + e);
					}
				}

				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				}

				public void surfaceDestroyed(SurfaceHolder holder) {
				}
			});
			((ViewGroup) _panel1.getObject()).addView(surface,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		raise("_ready", success);
		return "";
	}

	private static int findCamera(boolean front) {
		Camera.CameraInfo ci = new Camera.CameraInfo();
		int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, ci);
			if (ci.facing == facing)
				return i;
		}
		return -1;
	}

	private void setDisplayOrientation(int id) {
		Camera.CameraInfo ci = new Camera.CameraInfo();
		Camera.getCameraInfo(id, ci);
		int rotation = ((WindowManager) ba.context.getSystemService(android.content.Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation();
		int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
				: rotation == Surface.ROTATION_270 ? 270 : 0;
		int result = _front ? (360 - (ci.orientation + degrees) % 360) % 360 : (ci.orientation - degrees + 360) % 360;
		camera.setDisplayOrientation(result);
		parameters.setRotation(_front ? (ci.orientation + degrees) % 360 : result);
	}

	private void raise(final String event, final Object data) {
		BA.post(new Runnable() {
			public void run() {
				callbackBA.raiseEvent(null, eventName + event, data);
			}
		});
	}

	/** The JPEG arrives in <event>_PictureTaken(data); the preview stops, as Android does. */
	public String _takepicture() {
		camera.takePicture(null, null, new Camera.PictureCallback() {
			public void onPictureTaken(byte[] data, Camera c) {
				raise("_picturetaken", data);
			}
		});
		return "";
	}

	public String _savepicturetofile(byte[] _data, String _dir, String _filename) throws java.io.IOException {
		java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(_dir, _filename));
		try {
			out.write(_data);
		} finally {
			out.close();
		}
		return "";
	}

	public String _startpreview() {
		camera.startPreview();
		return "";
	}

	public String _setjpegquality(int _v) {
		parameters.setJpegQuality(_v);
		return "";
	}

	public String _setcontinuousautofocus() {
		java.util.List<String> modes = parameters.getSupportedFocusModes();
		if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		else if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		else
			BA.LogInfo("Continuous focus mode is not available");
		return "";
	}

	public String _commitparameters() {
		try {
			camera.setParameters(parameters);
		} catch (RuntimeException e) {
			Common.ToastMessageShow("Error setting parameters.", true);
			BA.LogInfo("Camera: " + e);
		}
		return "";
	}

	public _camerasize _getpreviewsize() {
		Camera.Size s = parameters.getPreviewSize();
		_camerasize cs = new _camerasize();
		cs.Initialize();
		cs.Width = s.width;
		cs.Height = s.height;
		return cs;
	}

	/** Releases the camera and takes its surface out of the panel; safe to call twice. */
	public String _release() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
		if (surface != null && surface.getParent() != null)
			((ViewGroup) surface.getParent()).removeView(surface);
		surface = null;
		return "";
	}

	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
