/*
 * Shows the result of appupdater's version check. Each time the page appears, _b4xpage_appear
 * hides the check's progress dialog and reads appupdater's _newapp, using its update flag to
 * choose the message and whether the download button shows. A click on b_descargar asks
 * appupdater, through a delayed call, to download the new APK. The layout loaded at creation
 * supplies the label and the button.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// The B4XPage "updateAvailable", shown by appupdater once it has read the version file: the up-to-date
// message, or the new version's message with a button that starts appupdater's download of the APK.
public class c_updateavailable extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_updateavailable");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", c_updateavailable.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_mensaje = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_descargar = null;
public zenvizo.keymon.lat.appupdater _appupdater = null;
public String  _b_descargar_click() throws Exception{
// CallSubDelayed queues download_newApk on appupdater to run after this click handler returns,
// rather than calling it inline.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_appupdater.getObject()),"download_newApk");
return "";
}
public String  _b4xpage_appear() throws Exception{
// The "Buscando actualización" progress is still showing when appupdater shows this page.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The choice is made on every appearance, so showing the page after a new check reflects that
// check's _newapp. With update false the button is hidden and the page offers no download.
if (_appupdater._newapp.update) { 
_l_mensaje.setText(BA.ObjectToCharSequence(_appupdater._newapp.newMsg));
_b_descargar.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_l_mensaje.setText(BA.ObjectToCharSequence(_appupdater._newapp.okMsg));
_b_descargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Must run before the first appearance, because it supplies the views behind _l_mensaje and
// _b_descargar that _b4xpage_appear sets.
_root.LoadLayout("updateavailable",ba);
return "";
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_l_mensaje = new anywheresoftware.b4a.objects.LabelWrapper();
_b_descargar = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
