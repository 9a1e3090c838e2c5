/*
 * Runs a vehicle checklist page. The user answers paired Si/No or Correcto/Incorrecto radio items,
 * picks four tyre levels, types comments and mileage, and photographs four views. Each photo goes
 * from an image-view click through _initializecamera2 and the Camera1 events into a full file plus
 * a reduced PNG copy, and the file name is kept in one of the _nombrefoto fields. _b_guardar_click
 * validates the form and writes one local CHECKLIST2 row. _mandapendientes then sends the first
 * part of that row to the server, and _jobdone sends the rest when the answer arrives.
 * _b4xpage_created must run before any send, because it initializes _reqmanager.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

/**
 * B4XPages page object. Its events are reached through the name table in htSubs or, for two subs,
 * through callSub.
 */
public class c_cheklist extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to methods. The map is static, so the first instance fills it from its class
     * and every later instance reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Called from _initialize. The BA context is built only when ba is still null, so a repeated
     * call keeps the same context. _class_globals then runs to give every field its start value.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_cheklist");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell-mode runtime checks, the globals sub is invoked by reflection with a null
        // argument. Otherwise it is raised as the class_globals event. Both ways end in
        // _class_globals.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", zenvizo.keymon.lat.c_cheklist.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_check = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv_datos = null;
/**
 * Camera helper. It is opened on _p_cam by the camera resumable sub, raises its events under the
 * Camera1 prefix, and is released by _stopcamera2.
 */
public zenvizo.keymon.lat.cameraexclass _camex = null;
/**
 * Holds the side requested from _camex and is then overwritten with the side the helper reports,
 * so the next opening asks for the same side again.
 */
public boolean _frontcamera = false;
public anywheresoftware.b4a.objects.PanelWrapper _p_cam = null;
/**
 * _nombrefoto to _nombrefoto3 hold the file names of photos 1 to 4. The text "0" marks a slot with
 * no photo; _class_globals sets it, _b_guardar_click tests it and sets it again after a save.
 */
public String _nombrefoto = "";
public String _nombrefoto1 = "";
public String _nombrefoto2 = "";
public String _nombrefoto3 = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_camara = null;
public anywheresoftware.b4a.objects.IME _teclado = null;
/**
 * Name of the latest picture, copied from whichever slot _camera1_picturetaken just filled, and
 * used as the file name when that picture is saved.
 */
public String _fototomada = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_foto = null;
public anywheresoftware.b4a.phone.Phone _device = null;
public zenvizo.keymon.lat.manageexternalstorage _mes1 = null;
/**
 * Photo slot 1 to 4, set by the image-view click handlers and read by _camera1_picturetaken to
 * choose which name field to fill.
 */
public int _numfoto = 0;
/**
 * Each checklist item N has a positive button _rb_docsiN and a negative button _rb_docnoN.
 * Validation in _b_guardar_click reads their checked state, and a save unchecks them all.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi10 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno10 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi11 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno11 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi12 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno12 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi13 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno13 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi14 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno14 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi15 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno15 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi16 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno16 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi17 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno17 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi18 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno18 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi19 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno19 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_carroceria = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_luces = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_placas = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_liquidos = null;
/**
 * Answer strings written by the CheckedChange handlers and stored by _b_guardar_click in the
 * matching CHECKLIST2 columns. They start empty.
 */
public String _p1 = "";
public String _p2 = "";
public String _p3 = "";
public String _p4 = "";
public String _p5 = "";
public String _p6 = "";
public String _p7 = "";
public String _p8 = "";
public String _p9 = "";
public String _p10 = "";
public String _p11 = "";
public String _p12 = "";
public String _p13 = "";
public String _p14 = "";
public String _p15 = "";
public String _p16 = "";
public String _p17 = "";
public String _p18 = "";
public String _p19 = "";
public zenvizo.keymon.lat.b4xcombobox _cb_izqdel = null;
public zenvizo.keymon.lat.b4xcombobox _cb_derdel = null;
public zenvizo.keymon.lat.b4xcombobox _cb_izqatras = null;
public zenvizo.keymon.lat.b4xcombobox _cb_deratras = null;
/**
 * Tyre levels taken from the combo boxes, each one of "100%", "75%", "50%" or "25%" once
 * _b4xpage_created has run.
 */
public String _itemselect1 = "";
public String _itemselect2 = "";
public String _itemselect3 = "";
public String _itemselect4 = "";
/**
 * Scratch buffers for the four image blobs read back from CHECKLIST2 while server commands are
 * built. Each loop pass overwrites them.
 */
public byte[] _foto1 = null;
public byte[] _foto2 = null;
public byte[] _foto3 = null;
public byte[] _foto4 = null;
/**
 * One cursor shared by the appear sub, _b_guardar_click, _mandapendientes and _jobdone. Each of
 * them assigns a fresh query to it, reads it and closes it before going on, so these uses must not
 * overlap.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
/**
 * Sends commands to the server named by the main page. It is initialized in _b4xpage_created, and
 * its replies come back through _jobdone.
 */
public zenvizo.keymon.lat.dbrequestmanager _reqmanager = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_placa = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_km = null;
public b4a.example.dateutils _dateutils = null;
public zenvizo.keymon.lat.main _main = null;
public zenvizo.keymon.lat.appupdater _appupdater = null;
public zenvizo.keymon.lat.starter _starter = null;
public zenvizo.keymon.lat.foto _foto = null;
public zenvizo.keymon.lat.mapa_cliente _mapa_cliente = null;
public zenvizo.keymon.lat.mapa_rutas _mapa_rutas = null;
public zenvizo.keymon.lat.subs _subs = null;
public zenvizo.keymon.lat.tracker _tracker = null;
public zenvizo.keymon.lat.newinst2 _newinst2 = null;
public zenvizo.keymon.lat.b4xpages _b4xpages = null;
public zenvizo.keymon.lat.b4xcollections _b4xcollections = null;
public zenvizo.keymon.lat.httputils2service _httputils2service = null;
public zenvizo.keymon.lat.xuiviewsutils _xuiviewsutils = null;
/**
 * State-machine form of B4XPage_Appear. state records where to continue. At each Wait For the sub
 * stores the next state and returns, and the runtime later calls resume again with the event
 * arguments in result.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(zenvizo.keymon.lat.c_cheklist parent) {
this.parent = parent;
}
zenvizo.keymon.lat.c_cheklist parent;
String _permission = "";
boolean _result = false;
int _sdkversion = 0;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks out of the switch, so the loop runs the following
    // case at once; only the Wait For steps leave the loop. Example: with the camera allowed, SDK
    // 30 or more and no storage access, the states run 0, 17, 1, 3, 6, 7, 11, 12, 14, 19, 20, 15,
    // 16 and then -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// Shows the PLACA value of the first row returned from HIST_VENTAS in _l_placa, then closes the
// cursor before the first wait.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT PLACA FROM HIST_VENTAS"));
parent._c.setPosition((int) (0));
parent.__c.LogImpl("239911427",parent._c.GetString("PLACA"),0);
parent._l_placa.setText(BA.ObjectToCharSequence(parent._c.GetString("PLACA")));
parent._c.Close();
// The camera permission is asked on every appearance. The answer comes as b4xpage_permissionresult
// and resumes at state 17 with the permission name and the granted flag in result.
starter._rp.CheckAndRequest(ba, "android.permission.CAMERA");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 17;
return;
case 17:
//C
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 1:
//if
this.state = 6;
// Both branches only log or show a toast. The camera itself is opened later, by _initializecamera2
// after an image-view click.
if (_result) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
parent.__c.LogImpl("239911435","inicializamos Camara",0);
 if (true) break;

case 5:
//C
this.state = 6;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("No permission Camara!!!"),parent.__c.True);
 if (true) break;

case 6:
//C
this.state = 7;
;
// _mes1 gets the event prefix MES, which is how its storage event can resume this sub at state 20
// below.
parent._mes1._initialize(ba,parent,"MES");
_sdkversion = parent._device.getSdkVersion();
if (true) break;

case 7:
//if
this.state = 16;
// Below API level 30 the WRITE_EXTERNAL_STORAGE runtime permission is requested. From 30 on,
// all-files access is checked through _mes1 instead.
if (_sdkversion<30) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 16;
parent.__c.LogImpl("239911446","SDK = "+BA.NumberToString(_sdkversion)+" : Requesting WRITE_EXTERNAL_STORAGE permission",0);
// A new RuntimePermissions object is used here, while the camera request above goes through the
// starter's shared _rp.
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_rp.CheckAndRequest(ba,"android.permission.WRITE_EXTERNAL_STORAGE");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 18;
return;
case 18:
//C
this.state = 16;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
parent.__c.LogImpl("239911450","PERMISSION_WRITE_EXTERNAL_STORAGE = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_result)),0);
 if (true) break;

case 11:
//C
this.state = 12;
parent.__c.LogImpl("239911452","SDK = "+BA.NumberToString(_sdkversion)+" : Requesting MANAGE_EXTERNAL_STORAGE permission",0);
parent.__c.LogImpl("239911453","On Entry MANAGE_EXTERNAL_STORAGE = "+BA.ObjectToString(parent._mes1._haspermission()),0);
 if (true) break;

case 12:
//if
this.state = 15;
// The prompt only appears when _mes1 reports no access; with access the sub goes straight to state
// 15.
if (parent.__c.Not(parent._mes1._haspermission())) { 
this.state = 14;
}if (true) break;

case 14:
//C
this.state = 15;
// Whichever button closes this box, its result is stored in _res and _getpermission runs next.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Esta aplicación requiere acceso a todos los archivos, habilite la opción"),BA.ObjectToCharSequence("Administrar todos los archivos"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;
case 19:
//C
this.state = 15;
_res = (Integer) result[0];
;
parent.__c.LogImpl("239911457","Getting permission",0);
parent._mes1._getpermission();
// Waits for MES_StorageAvailable, so on this path the camera panel is hidden only after that event
// arrives.
parent.__c.WaitFor("mes_storageavailable", ba, this, null);
this.state = 20;
return;
case 20:
//C
this.state = 15;
;
 if (true) break;

case 15:
//C
this.state = 16;
;
 if (true) break;

case 16:
//C
this.state = -1;
;
// Every path through the sub ends here, so the camera panel starts hidden each time the page
// appears.
parent._p_camara.setVisible(parent.__c.False);
if (true) break;

            }
        }
    }
}
/**
 * Close-request handler. If the camera panel is visible, it hides the panel and releases the
 * camera; otherwise it switches to the principal page. Both paths return False.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(zenvizo.keymon.lat.c_cheklist parent) {
this.parent = parent;
}
zenvizo.keymon.lat.c_cheklist parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//if
this.state = 6;
// The visible panel means a photo is in progress, so a back press cancels the camera instead of
// leaving the page.
if (parent._p_camara.getVisible()==parent.__c.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
parent._p_camara.setVisible(parent.__c.False);
parent._stopcamera2();
 if (true) break;

case 5:
//C
this.state = 6;
b4xpages._showpage(ba,"principal");
 if (true) break;

case 6:
//C
this.state = -1;
;
// B4XPages keeps the page open when the close request returns False. A close request therefore
// only hides the camera or switches pages.
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

            }
        }
    }
}
/**
 * Requests the camera permission. When it is granted, the sub opens _camex on _p_cam. Success or
 * failure of the opening arrives later in _camera1_ready.
 */
public static class ResumableSub_InitializeCamera2 extends BA.ResumableSub {
public ResumableSub_InitializeCamera2(zenvizo.keymon.lat.c_cheklist parent) {
this.parent = parent;
}
zenvizo.keymon.lat.c_cheklist parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The answer resumes the sub at state 7 with the permission name and the granted flag.
starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 7;
return;
case 7:
//C
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 1:
//if
this.state = 6;
if (_result) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
// The prefix Camera1 routes the helper's events to _camera1_ready and _camera1_picturetaken. The
// side it actually opened is then kept in _frontcamera.
parent._camex._initialize(ba,parent._p_cam,parent._frontcamera,parent,"Camera1");
parent._frontcamera = parent._camex._front;
parent.__c.LogImpl("240042502","inicializamos Camara",0);
 if (true) break;

case 5:
//C
this.state = 6;
// On denial _camex is not initialized, so the _stopcamera2 calls later skip the release.
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("No permission Camara!!!"),parent.__c.True);
 if (true) break;

case 6:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Fast dispatch for the two subs called by name: B4XPage_Created receives the root view and
 * JobDone receives the finished job. The sender is stored before dispatch, and any other name
 * returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((zenvizo.keymon.lat.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Capture is asynchronous. The bytes arrive later in _camera1_picturetaken, which saves them and
 * releases the camera.
 */
public String  _b_foto_click() throws Exception{
_camex._takepicture();
_p_camara.setVisible(__c.False);
return "";
}
/**
 * Validates the form, stores it as the single CHECKLIST2 row, starts the server send and resets
 * the page. Any failed check shows one message box and leaves the form and the stored data
 * untouched.
 */
public String  _b_guardar_click() throws Exception{
String _dir1 = "";
String _dir2 = "";
String _dir3 = "";
String _d = "";
String _h = "";
String _ruta = "";
// These directory steps match those in _camera1_picturetaken, so the reduced pictures are read
// back from the folder they were written to. If both folders exist, the path is the internal dir
// plus /md/reduccion; if a MakeDir fails, it becomes the internal root.
_dir3 = "/reduccion";
_dir2 = "/md";
_dir1 = __c.File.getDirInternal();
// Fall back to the internal root when a folder cannot be created
try {
__c.File.MakeDir(_dir1,"/md");
__c.LogImpl("243057160","creado en promotoria "+_dir1+_dir2,0);
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
__c.LogImpl("243057163","creado en raiz",0);
_dir2 = "";
 };
try {
__c.File.MakeDir(_dir1+_dir2,"/reduccion");
__c.LogImpl("243057169","creado en promotoria "+_dir1+_dir2+"/reduccion",0);
 } 
       catch (Exception e37) {
			ba.setLastException(e37);
_dir3 = "";
__c.LogImpl("243057172","creado en raiz",0);
_dir2 = "";
 };
// DateTime formats are process-wide and _camera1_picturetaken changes the date format, so both
// formats are set again. FECHA_CAPTURA is then built as the date, a space and the time.
__c.DateTime.setTimeFormat("HH:mm:ss");
__c.DateTime.setDateFormat("dd/MM/yyyy");
_d = __c.DateTime.Date(__c.DateTime.getNow());
_h = __c.DateTime.Time(__c.DateTime.getNow());
// Checks run in order and stop at the first problem: mileage first, then items 1 to 9, the comment
// rules for items 9, 11 and 13, items 15 to 19, the fluid comment rule, and last the four photos.
if ((_et_km.getText()).equals("") == false) { 
if (_rb_docno1.getChecked()==__c.False && _rb_docsi1.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de tarjeta de circulación"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno2.getChecked()==__c.False && _rb_docsi2.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de Póliza de seguro"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno3.getChecked()==__c.False && _rb_docsi3.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de Licencia de conducir"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno4.getChecked()==__c.False && _rb_docsi4.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Limpieza unidad externa"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno5.getChecked()==__c.False && _rb_docsi5.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Limpieza unidad interna"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno6.getChecked()==__c.False && _rb_docsi6.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de Triagulo reflectante"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno7.getChecked()==__c.False && _rb_docsi7.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de gato"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno8.getChecked()==__c.False && _rb_docsi8.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de Llanta de refacción"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno9.getChecked()==__c.False && _rb_docsi9.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Carrocería de Buen estado"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_rb_docno9.getChecked()==__c.True && (_et_carroceria.getText()).equals("") == false) || (_rb_docsi9.getChecked()==__c.True && (_et_carroceria.getText()).equals("") == true)) { 
if (_rb_docno11.getChecked()==__c.False && _rb_docsi11.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Funcionamiento de luces de Correcto"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_rb_docno11.getChecked()==__c.True && (_et_luces.getText()).equals("") == false) || (_rb_docsi11.getChecked()==__c.True && (_et_luces.getText()).equals("") == true)) { 
if (_rb_docno13.getChecked()==__c.False && _rb_docsi13.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Conciciones de placas de Correcto"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_rb_docno13.getChecked()==__c.True && (_et_placas.getText()).equals("") == false) || (_rb_docsi13.getChecked()==__c.True && (_et_placas.getText()).equals("") == true)) { 
if (_rb_docno15.getChecked()==__c.False && _rb_docsi15.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Aceite"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno16.getChecked()==__c.False && _rb_docsi16.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Anticongelante"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno17.getChecked()==__c.False && _rb_docsi17.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Frenos"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno18.getChecked()==__c.False && _rb_docsi18.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Aire"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno19.getChecked()==__c.False && _rb_docsi19.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Fugas"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_et_liquidos.getText()).equals("") == false && (_rb_docno15.getChecked()==__c.True || _rb_docno16.getChecked()==__c.True || _rb_docno17.getChecked()==__c.True || _rb_docno18.getChecked()==__c.True || _rb_docno19.getChecked()==__c.True) || (_et_liquidos.getText()).equals("") == true && (_rb_docsi15.getChecked()==__c.True && _rb_docsi16.getChecked()==__c.True && _rb_docsi17.getChecked()==__c.True && _rb_docsi18.getChecked()==__c.True && _rb_docsi19.getChecked()==__c.True)) { 
// All four slots must hold a picture name rather than the "0" marker.
if ((_nombrefoto).equals("0") == false && (_nombrefoto1).equals("0") == false && (_nombrefoto2).equals("0") == false && (_nombrefoto3).equals("0") == false) { 
// The RUTA column takes the value from the first row of RUTAA.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"));
_c.setPosition((int) (0));
_ruta = _c.GetString("RUTAA");
_c.Close();
// CHECKLIST2 is emptied first, so it holds only this checklist, and _mandapendientes and _jobdone
// send only this row.
_starter._skmt.ExecNonQuery("DELETE FROM CHECKLIST2");
// 33 columns match 33 values in the same order. The answers come from the _p strings and the tyre
// columns from _itemselect, as mapped above. The four photo blobs are the reduced copies, read
// from the internal dir plus _dir2 and _dir3.
_starter._skmt.ExecNonQuery2("INSERT INTO CHECKLIST2(USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4, KILIMETRAJE,RUTA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(b4xpages._mainpage(ba)._usuario),(Object)(_l_placa.getText()),(Object)(_d+" "+_h),(Object)(_p1),(Object)(_p2),(Object)(_p3),(Object)(_p4),(Object)(_p5),(Object)(_p6),(Object)(_p7),(Object)(_p8),(Object)(_p9),(Object)(_et_carroceria.getText()),(Object)(_p11),(Object)(_et_luces.getText()),(Object)(_p13),(Object)(_et_placas.getText()),(Object)(_itemselect3),(Object)(_itemselect1),(Object)(_itemselect4),(Object)(_itemselect2),(Object)(_p15),(Object)(_p16),(Object)(_p17),(Object)(_p18),(Object)(_p19),(Object)(_et_liquidos.getText()),(Object)(File.ReadBytes(File.getDirInternal()+_dir2+_dir3,_nombrefoto)),(Object)(File.ReadBytes(File.getDirInternal()+_dir2+_dir3,_nombrefoto1)),(Object)(File.ReadBytes(File.getDirInternal()+_dir2+_dir3,_nombrefoto2)),(Object)(File.ReadBytes(File.getDirInternal()+_dir2+_dir3,_nombrefoto3)),(Object)(_et_km.getText()),(Object)(_ruta)}));
// Sends the saved row at once. The reply continues in _jobdone, which sends the remaining columns.
_mandapendientes();
// Clears the form for the next checklist. Validation reads the radio buttons, so unchecking them
// forces fresh answers, while the _p strings keep their text until a handler overwrites them.
_rb_docno1.setChecked(__c.False);
_rb_docno2.setChecked(__c.False);
_rb_docno3.setChecked(__c.False);
_rb_docno4.setChecked(__c.False);
_rb_docno5.setChecked(__c.False);
_rb_docno6.setChecked(__c.False);
_rb_docno7.setChecked(__c.False);
_rb_docno8.setChecked(__c.False);
_rb_docno9.setChecked(__c.False);
_rb_docno11.setChecked(__c.False);
_rb_docno13.setChecked(__c.False);
_rb_docno15.setChecked(__c.False);
_rb_docno16.setChecked(__c.False);
_rb_docno17.setChecked(__c.False);
_rb_docno18.setChecked(__c.False);
_rb_docno19.setChecked(__c.False);
_rb_docsi1.setChecked(__c.False);
_rb_docsi2.setChecked(__c.False);
_rb_docsi3.setChecked(__c.False);
_rb_docsi4.setChecked(__c.False);
_rb_docsi5.setChecked(__c.False);
_rb_docsi6.setChecked(__c.False);
_rb_docsi7.setChecked(__c.False);
_rb_docsi8.setChecked(__c.False);
_rb_docsi9.setChecked(__c.False);
_rb_docsi11.setChecked(__c.False);
_rb_docsi13.setChecked(__c.False);
_rb_docsi15.setChecked(__c.False);
_rb_docsi16.setChecked(__c.False);
_rb_docsi17.setChecked(__c.False);
_rb_docsi18.setChecked(__c.False);
_rb_docsi19.setChecked(__c.False);
// The four combo boxes go back to their first item, "100%".
_cb_deratras._setselectedindex((int) (0));
_cb_derdel._setselectedindex((int) (0));
_cb_izqatras._setselectedindex((int) (0));
_cb_izqdel._setselectedindex((int) (0));
// Setting the index raises no change event, so the tyre values go back to item 0 here
_itemselect1 = "100%";
_itemselect2 = "100%";
_itemselect3 = "100%";
_itemselect4 = "100%";
_et_carroceria.setText(BA.ObjectToCharSequence(""));
_et_liquidos.setText(BA.ObjectToCharSequence(""));
_et_luces.setText(BA.ObjectToCharSequence(""));
_et_placas.setText(BA.ObjectToCharSequence(""));
// The previews show the placeholder images from the assets again, and the name fields return to
// the "0" marker, so the next save again requires four new photos.
_imageview1.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"frontal1.png").getObject()));
_imageview2.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"derecha1.png").getObject()));
_imageview3.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"atras1.png").getObject()));
_imageview4.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"izquierda1.png").getObject()));
_nombrefoto = "0";
_nombrefoto1 = "0";
_nombrefoto2 = "0";
_nombrefoto3 = "0";
// Switches to the Principal page once the checklist is saved.
b4xpages._showpage(ba,"Principal");
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Favor de tomar todas las fotos"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica Fugas o detallaes en los liquidos"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en las condiciones de placas"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en las luces"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en la carrocería"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Captura el kilometraje inicial."),BA.ObjectToCharSequence("Atención"),ba);
 };
return "";
}
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs once, when B4XPages creates the page. It loads the checklist layout into the root and the
 * form layout into the scroll view's inner panel. The inner panel's height is set to _p_check's so
 * the whole form scrolls, and the camera panel is sized to cover the page.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
_root = _root1;
_root.LoadLayout("checklist",ba);
_sv_datos.setHeight(_root.getHeight());
_sv_datos.setWidth(_root.getWidth());
_sv_datos.getPanel().LoadLayout("check",ba);
_sv_datos.getPanel().setHeight(_p_check.getHeight());
_p_check.setWidth(_root.getWidth());
_p_camara.setWidth(_root.getWidth());
_p_camara.setHeight(_root.getHeight());
// One list of levels is shared by all four combo boxes, and the four values start at its first
// item to match what the boxes show.
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
_data.Add((Object)("100%"));
_data.Add((Object)("75%"));
_data.Add((Object)("50%"));
_data.Add((Object)("25%"));
_cb_deratras._setitems(_data);
_cb_izqatras._setitems(_data);
_cb_derdel._setitems(_data);
_cb_izqdel._setitems(_data);
_itemselect1 = "100%";
_itemselect2 = "100%";
_itemselect3 = "100%";
_itemselect4 = "100%";
// _reqmanager must be ready before _b_guardar_click calls _mandapendientes. It is given the server
// value held by the main page and this object as the event target.
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
return "";
}
/**
 * Handles the picture delivered by camex for the slot chosen by _numfoto (1–4). Any other
 * _numfoto leaves the four names untouched and reuses the previous _fototomada.
 */
public String  _camera1_picturetaken(byte[] _imagebytes) throws Exception{
String _dir1 = "";
String _dir2 = "";
String _dir3 = "";
String _filename = "";
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bc = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _output = null;
_dir3 = "/reduccion";
_dir2 = "/md";
// The new name is the current tick count in milliseconds followed by _FOTOn.jpg, so a later shot
// in the same slot gets a different name. The keyboard is hidden as well.
if (_numfoto==1) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto = BA.NumberToString(__c.DateTime.getNow())+"_FOTO1.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto;
 }else if(_numfoto==2) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto1 = BA.NumberToString(__c.DateTime.getNow())+"_FOTO2.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto1;
 }else if(_numfoto==3) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto2 = BA.NumberToString(__c.DateTime.getNow())+"_FOTO3.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto2;
 }else if(_numfoto==4) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto3 = BA.NumberToString(__c.DateTime.getNow())+"_FOTO4.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto3;
 };
__c.LogImpl("240173595","tome foto",0);
// The picture is saved under the name of the slot just filled; for any other _numfoto it is saved
// under the previous name.
_filename = _fototomada;
_dir1 = __c.File.getDirInternal();
// Fall back to the internal root when a folder cannot be created
try {
__c.File.MakeDir(_dir1,"/md");
__c.LogImpl("240173603","creado en promotoria "+_dir1+_dir2,0);
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
__c.LogImpl("240173606","creado en raiz",0);
_dir2 = "";
 };
try {
__c.File.MakeDir(_dir1+_dir2,"/reduccion");
__c.LogImpl("240173612","creado en promotoria "+_dir1+_dir2+"/reduccion",0);
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
_dir3 = "";
__c.LogImpl("240173615","creado en raiz",0);
_dir2 = "";
 };
// The full-size picture is saved under the internal dir plus _dir2. The preview is restarted and
// the file size is logged.
_camex._savepicturetofile(_imagebytes,_dir1+_dir2,_filename);
_camex._startpreview();
__c.LogImpl("240173621","Picture saved.\nFile size: "+BA.NumberToString(__c.File.Size(_dir1+_dir2,_filename))+_dir2+","+_filename,0);
_p_camara.setVisible(__c.False);
__c.LogImpl("240173624",_nombrefoto,0);
__c.LogImpl("240173625",_nombrefoto1,0);
__c.LogImpl("240173626",_nombrefoto2,0);
__c.LogImpl("240173627",_nombrefoto3,0);
// Store a reduced PNG copy of the picture and show it in its preview
if ((_nombrefoto).equals("0") == false) { 
// The picture is resized to fit 450 by 600 pixels with its aspect ratio kept. PNG compression
// ignores the quality value of 100.
_bc = _xui.LoadBitmapResize(__c.File.getDirInternal()+_dir2,_filename,(int) (450),(int) (600),__c.True);
_output = __c.File.OpenOutput(__c.File.getDirInternal()+_dir2+_dir3,_filename,__c.True);
_bc.WriteToStream((java.io.OutputStream)(_output.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_output.Close();
_imageview1.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_dir2+_dir3,_nombrefoto).getObject()));
 };
if ((_nombrefoto1).equals("0") == false) { 
_bc = _xui.LoadBitmapResize(__c.File.getDirInternal()+_dir2,_filename,(int) (450),(int) (600),__c.True);
_output = __c.File.OpenOutput(__c.File.getDirInternal()+_dir2+_dir3,_filename,__c.False);
_bc.WriteToStream((java.io.OutputStream)(_output.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_output.Close();
_imageview2.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_dir2+_dir3,_nombrefoto1).getObject()));
 };
if ((_nombrefoto2).equals("0") == false) { 
_bc = _xui.LoadBitmapResize(__c.File.getDirInternal()+_dir2,_filename,(int) (450),(int) (600),__c.True);
_output = __c.File.OpenOutput(__c.File.getDirInternal()+_dir2+_dir3,_filename,__c.False);
_bc.WriteToStream((java.io.OutputStream)(_output.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_output.Close();
_imageview3.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_dir2+_dir3,_nombrefoto2).getObject()));
 };
if ((_nombrefoto3).equals("0") == false) { 
_bc = _xui.LoadBitmapResize(__c.File.getDirInternal()+_dir2,_filename,(int) (450),(int) (600),__c.True);
_output = __c.File.OpenOutput(__c.File.getDirInternal()+_dir2+_dir3,_filename,__c.False);
_bc.WriteToStream((java.io.OutputStream)(_output.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_output.Close();
_imageview4.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_dir2+_dir3,_nombrefoto3).getObject()));
 };
// The camera is released after every picture, so each new photo goes through _initializecamera2
// again.
_stopcamera2();
return "";
}
/**
 * Arrives through the Camera1 prefix after _camex opens. On success, JPEG quality 90 and
 * continuous autofocus are set and committed before the preview starts. On failure the user gets
 * only a toast and a log line.
 */
public String  _camera1_ready(boolean _success) throws Exception{
__c.LogImpl("240108033","Camara ready",0);
if (_success) { 
_camex._setjpegquality((int) (90));
_camex._setcontinuousautofocus();
_camex._commitparameters();
_camex._startpreview();
__c.LogImpl("240108039",BA.ObjectToString(_camex._getpreviewsize()),0);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."),__c.True);
__c.LogImpl("240108042","Cannot open camera",0);
 };
return "";
}
/**
 * _itemselect1 follows _cb_izqdel, 2 _cb_izqatras, 3 _cb_derdel and 4 _cb_deratras; _b_guardar_click
 * stores each in its own tyre's column (front/rear, right/left).
 */
public String  _cb_deratras_selectedindexchanged(int _index) throws Exception{
_itemselect4 = _cb_deratras._getselecteditem();
__c.LogImpl("242991618",_itemselect4,0);
return "";
}
public String  _cb_derdel_selectedindexchanged(int _index) throws Exception{
_itemselect3 = _cb_derdel._getselecteditem();
__c.LogImpl("242926082",_itemselect3,0);
return "";
}
public String  _cb_izqatras_selectedindexchanged(int _index) throws Exception{
_itemselect2 = _cb_izqatras._getselecteditem();
__c.LogImpl("242860546",_itemselect2,0);
return "";
}
public String  _cb_izqdel_selectedindexchanged(int _index) throws Exception{
_itemselect1 = _cb_izqdel._getselecteditem();
__c.LogImpl("242795010",_itemselect1,0);
return "";
}
/**
 * Gives every field its start value and is run from innerInitialize. The view wrappers stay empty
 * until the layouts loaded in _b4xpage_created bind views to them by name.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_p_check = new anywheresoftware.b4a.objects.PanelWrapper();
_sv_datos = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_camex = new zenvizo.keymon.lat.cameraexclass();
_frontcamera = __c.False;
_p_cam = new anywheresoftware.b4a.objects.PanelWrapper();
_nombrefoto = "0";
_nombrefoto1 = "0";
_nombrefoto2 = "0";
_nombrefoto3 = "0";
_p_camara = new anywheresoftware.b4a.objects.PanelWrapper();
_teclado = new anywheresoftware.b4a.objects.IME();
_fototomada = "";
_imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageview4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_b_foto = new anywheresoftware.b4a.objects.ButtonWrapper();
_device = new anywheresoftware.b4a.phone.Phone();
_mes1 = new zenvizo.keymon.lat.manageexternalstorage();
_numfoto = (int) (0);
_rb_docsi1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi5 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno5 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi6 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno6 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi7 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno7 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi8 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno8 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi9 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno9 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi10 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno10 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi11 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno11 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi12 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno12 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi13 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno13 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi14 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno14 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi15 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno15 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi16 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno16 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi17 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno17 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi18 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno18 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi19 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno19 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_et_carroceria = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_luces = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_placas = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_liquidos = new anywheresoftware.b4a.objects.EditTextWrapper();
_p1 = "";
_p2 = "";
_p3 = "";
_p4 = "";
_p5 = "";
_p6 = "";
_p7 = "";
_p8 = "";
_p9 = "";
_p10 = "";
_p11 = "";
_p12 = "";
_p13 = "";
_p14 = "";
_p15 = "";
_p16 = "";
_p17 = "";
_p18 = "";
_p19 = "";
_cb_izqdel = new zenvizo.keymon.lat.b4xcombobox();
_cb_derdel = new zenvizo.keymon.lat.b4xcombobox();
_cb_izqatras = new zenvizo.keymon.lat.b4xcombobox();
_cb_deratras = new zenvizo.keymon.lat.b4xcombobox();
_itemselect1 = "";
_itemselect2 = "";
_itemselect3 = "";
_itemselect4 = "";
_foto1 = new byte[(int) (0)];
_foto2 = new byte[(int) (0)];
_foto3 = new byte[(int) (0)];
_foto4 = new byte[(int) (0)];
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reqmanager = new zenvizo.keymon.lat.dbrequestmanager();
_l_placa = new anywheresoftware.b4a.objects.LabelWrapper();
_et_km = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * _numfoto must be set before the camera starts, because _camera1_picturetaken reads it to pick the
 * slot. The panel is shown at once, before the permission answer arrives.
 */
public String  _imageview1_click() throws Exception{
_numfoto = (int) (1);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
public String  _imageview2_click() throws Exception{
_numfoto = (int) (2);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
public String  _imageview3_click() throws Exception{
_numfoto = (int) (3);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
public String  _imageview4_click() throws Exception{
_numfoto = (int) (4);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Runs the one-time setup and returns this object, so a caller can initialize and keep the
 * reference in one step.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Starts the camera resumable sub. It runs until its permission wait and then returns, so the
 * caller goes on before the camera is open.
 */
public void  _initializecamera2() throws Exception{
ResumableSub_InitializeCamera2 rsub = new ResumableSub_InitializeCamera2(this);
rsub.resume(ba, null);
}
/**
 * Failed jobs are logged and released. On success the result is read and the job released at the
 * end of this branch.
 */
public String  _jobdone(zenvizo.keymon.lat.httpjob _job) throws Exception{
zenvizo.keymon.lat.dbrequestmanager._dbresult _dbresult = null;
zenvizo.keymon.lat.dbrequestmanager._dbcommand _command = null;
Object[] _row = null;
String _colname = "";
__c.LogImpl("243188225","JOBDONE CLIENTE . "+BA.ObjectToString(_job._success),0);
if (_job._success==__c.False) { 
__c.LogImpl("243188229","Error: "+BA.ObjectToString(_job._tag)+" : "+_job._errormessage,__c.Colors.Blue);
_job._release();
 }else {
// Reads the result through _handlejob for the log line and again below. The Tag it returns is what
// the prefix test uses.
__c.LogImpl("243188231","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),__c.Colors.Green);
if ((_job._jobname).equals("DBRequest")) { 
_dbresult = _reqmanager._handlejob(_job);
// The head insert from _mandapendientes is recognised by its tag prefix. The log takes the text
// from index 27: the first underscore is at 3, plus 24 gives 27, the length of the prefix, so what
// remains is the user value.
if (BA.ObjectToString(_dbresult.Tag).indexOf("ins_checkliPendientes_head_")>-1) { 
__c.LogImpl("243188237","Cliente1:"+__c.SmartStringFormatter("",(Object)(BA.ObjectToString(_dbresult.Tag).substring(BA.ObjectToString(_dbresult.Tag).indexOf("_")+24))),0);
// Reads every CHECKLIST2 row again, this time with the columns the head insert left out.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4, KILIMETRAJE, RUTA FROM CHECKLIST2"));
__c.LogImpl("243188240","Pedido PENDIENTE: "+__c.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step30 = 1;
final int limit30 = (int) (_c.getRowCount()-1);
// The loop runs with step 1 from 0 to row count minus 1. With 2 rows it visits positions 0 and 1;
// with none it does not run.
for (int _k = (int) (0) ; (step30 > 0 && _k <= limit30) || (step30 < 0 && _k >= limit30); _k = ((int)(0 + _k + step30)) ) {
_c.setPosition(_k);
_command = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_foto1 = _c.GetBlob("FOTO1");
_foto2 = _c.GetBlob("FOTO12");
_foto3 = _c.GetBlob("FOTO3");
_foto4 = _c.GetBlob("FOTO4");
_command.Initialize();
_command.Name = "update_CHECK_MARDS";
// Sends 20 parameters: the tyre, fluid and leak columns, the four image blobs, the store value
// from the principal page, mileage and route. The last three are USUARIO, PLACA and FECHA_CAPTURA,
// the same first three values the head insert sent.
_command.Parameters = new Object[]{(Object)(_c.GetString("CONDICION_LLANTAS_DEL_DER")),(Object)(_c.GetString("CONDICION_LLANTAS_DEL_IZQ")),(Object)(_c.GetString("CONDICION_LLANTAS_TRASERA_DER")),(Object)(_c.GetString("CONDICION_LLANTAS_TRASERA_IZQ")),(Object)(_c.GetString("ACEITE")),(Object)(_c.GetString("ANTICONGELANTE")),(Object)(_c.GetString("FRENOS")),(Object)(_c.GetString("AIRE")),(Object)(_c.GetString("FUGAS")),(Object)(_c.GetString("COMETARIOS_FUGAS")),(Object)(_foto1),(Object)(_foto2),(Object)(_foto3),(Object)(_foto4),(Object)(b4xpages._mainpage(ba)._principal._almacen),(Object)(_c.GetString("KILIMETRAJE")),(Object)(_c.GetString("RUTA")),(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("PLACA")),(Object)(_c.GetString("FECHA_CAPTURA"))};
// The tag "update" lacks the head prefix, so its reply is only logged at the top and released.
_reqmanager._executecommand(_command,"update");
 }
};
 };
_c.Close();
{
final int step53 = 1;
final int limit53 = (int) (_dbresult.Rows.getSize()-1);
// Logs each returned row column by column. Columns maps a column name to its index in the row
// array.
for (int _i = (int) (0) ; (step53 > 0 && _i <= limit53) || (step53 < 0 && _i >= limit53); _i = ((int)(0 + _i + step53)) ) {
_row = (Object[]) (_dbresult.Rows.Get(_i));
{
final int step56 = 1;
final int limit56 = (int) (_dbresult.Columns.Keys().getSize()-1);
for (int _j = (int) (0) ; (step56 > 0 && _j <= limit56) || (step56 < 0 && _j >= limit56); _j = ((int)(0 + _j + step56)) ) {
_colname = BA.ObjectToString(_dbresult.Columns.Keys().Get(_j));
__c.LogImpl("243188260",BA.ObjectToString(_dbresult.Tag)+": "+_colname+": "+BA.ObjectToString(_row[(int)(BA.ObjectToNumber(_dbresult.Columns.Get(_colname)))]),0);
 }
};
 }
};
// Runs as soon as the update commands are handed to _reqmanager, without waiting for their
// replies. It sets CHECADO on every CHECADO_CHECK row, and then the principal page runs its check.
_starter._skmt.ExecNonQuery("UPDATE CHECADO_CHECK set CHECADO = 1 ");
b4xpages._mainpage(ba)._principal._checachek();
 };
 };
// The job is released only after all reads of its result are done.
_job._release();
 };
return "";
}
/**
 * Sends the first 17 columns of each CHECKLIST2 row as insert_CHECK_MARDS. After _b_guardar_click
 * the table holds one row, so normally one command goes out.
 */
public String  _mandapendientes() throws Exception{
zenvizo.keymon.lat.dbrequestmanager._dbcommand _command = null;
__c.LogImpl("243122689","MandaPendientes",0);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4 FROM CHECKLIST2"));
__c.LogImpl("243122692","Pedido PENDIENTE: "+__c.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_c.getRowCount()-1);
for (int _k = (int) (0) ; (step5 > 0 && _k <= limit5) || (step5 < 0 && _k >= limit5); _k = ((int)(0 + _k + step5)) ) {
_c.setPosition(_k);
_command = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_foto1 = _c.GetBlob("FOTO1");
_foto2 = _c.GetBlob("FOTO12");
_foto3 = _c.GetBlob("FOTO3");
_foto4 = _c.GetBlob("FOTO4");
_command.Initialize();
_command.Name = "insert_CHECK_MARDS";
_command.Parameters = new Object[]{(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("PLACA")),(Object)(_c.GetString("FECHA_CAPTURA")),(Object)(_c.GetString("TARJETA_CIRCULACION")),(Object)(_c.GetString("POLIZA_SEGURO")),(Object)(_c.GetString("LICENCIA_CONDUCIR")),(Object)(_c.GetString("LIMPIA_EXTERNA")),(Object)(_c.GetString("LIMPIA_INTERNA")),(Object)(_c.GetString("TRIANGULO")),(Object)(_c.GetString("GATO")),(Object)(_c.GetString("LLANTA_REFACCION")),(Object)(_c.GetString("CARROCERIA")),(Object)(_c.GetString("CARROCERIA_COMENTARIOS")),(Object)(_c.GetString("LUCES")),(Object)(_c.GetString("LUCES_COMENTARIOS")),(Object)(_c.GetString("CONDICION_PLACAS")),(Object)(_c.GetString("CONDICION_PLACAS_COMENTARIOS"))};
// The tag is the head prefix followed by the user value. That is how _jobdone finds the reply and
// recovers the user from index 27.
_reqmanager._executecommand(_command,"ins_checkliPendientes_head_"+__c.SmartStringFormatter("",_c.GetString("USUARIO")));
 }
};
 };
_c.Close();
return "";
}
// Event targets for Wait For; the results are handled by the resumable subs
public void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public void  _mes_storageavailable() throws Exception{
}
public void  _msgbox_result(int _res) throws Exception{
}
/**
 * Has no body, so taps on the camera panel do nothing here.
 */
public String  _p_camara_click() throws Exception{
return "";
}
/**
 * Each radio handler assigns its value whatever _checked says. A RadioButton raises CheckedChange
 * only when it becomes checked (the one it unchecks raises none), so the value is the checked
 * button's. Items 1–8 use "Si"/"No"; items 9, 11, 13 and 15–19 use "Correcto"/"Incorrecto".
 */
public String  _rb_docno1_checkedchange(boolean _checked) throws Exception{
_p1 = "No";
return "";
}
public String  _rb_docno11_checkedchange(boolean _checked) throws Exception{
_p11 = "Incorrecto";
return "";
}
public String  _rb_docno13_checkedchange(boolean _checked) throws Exception{
_p13 = "Incorrecto";
return "";
}
public String  _rb_docno15_checkedchange(boolean _checked) throws Exception{
_p15 = "Incorrecto";
return "";
}
public String  _rb_docno16_checkedchange(boolean _checked) throws Exception{
_p16 = "Incorrecto";
return "";
}
public String  _rb_docno17_checkedchange(boolean _checked) throws Exception{
_p17 = "Incorrecto";
return "";
}
public String  _rb_docno18_checkedchange(boolean _checked) throws Exception{
_p18 = "Incorrecto";
return "";
}
public String  _rb_docno19_checkedchange(boolean _checked) throws Exception{
_p19 = "Incorrecto";
return "";
}
public String  _rb_docno2_checkedchange(boolean _checked) throws Exception{
_p2 = "No";
return "";
}
public String  _rb_docno3_checkedchange(boolean _checked) throws Exception{
_p3 = "No";
return "";
}
public String  _rb_docno4_checkedchange(boolean _checked) throws Exception{
_p4 = "No";
return "";
}
public String  _rb_docno5_checkedchange(boolean _checked) throws Exception{
_p5 = "No";
return "";
}
public String  _rb_docno6_checkedchange(boolean _checked) throws Exception{
_p6 = "No";
return "";
}
public String  _rb_docno7_checkedchange(boolean _checked) throws Exception{
_p7 = "No";
return "";
}
public String  _rb_docno8_checkedchange(boolean _checked) throws Exception{
_p8 = "No";
return "";
}
public String  _rb_docno9_checkedchange(boolean _checked) throws Exception{
_p9 = "Incorrecto";
return "";
}
public String  _rb_docsi1_checkedchange(boolean _checked) throws Exception{
_p1 = "Si";
return "";
}
public String  _rb_docsi11_checkedchange(boolean _checked) throws Exception{
_p11 = "Correcto";
return "";
}
public String  _rb_docsi13_checkedchange(boolean _checked) throws Exception{
_p13 = "Correcto";
return "";
}
public String  _rb_docsi15_checkedchange(boolean _checked) throws Exception{
_p15 = "Correcto";
return "";
}
public String  _rb_docsi16_checkedchange(boolean _checked) throws Exception{
_p16 = "Correcto";
return "";
}
public String  _rb_docsi17_checkedchange(boolean _checked) throws Exception{
_p17 = "Correcto";
return "";
}
public String  _rb_docsi18_checkedchange(boolean _checked) throws Exception{
_p18 = "Correcto";
return "";
}
public String  _rb_docsi19_checkedchange(boolean _checked) throws Exception{
_p19 = "Correcto";
return "";
}
public String  _rb_docsi2_checkedchange(boolean _checked) throws Exception{
_p2 = "Si";
return "";
}
public String  _rb_docsi3_checkedchange(boolean _checked) throws Exception{
_p3 = "Si";
return "";
}
public String  _rb_docsi4_checkedchange(boolean _checked) throws Exception{
_p4 = "Si";
return "";
}
public String  _rb_docsi5_checkedchange(boolean _checked) throws Exception{
_p5 = "Si";
return "";
}
public String  _rb_docsi6_checkedchange(boolean _checked) throws Exception{
_p6 = "Si";
return "";
}
public String  _rb_docsi7_checkedchange(boolean _checked) throws Exception{
_p7 = "Si";
return "";
}
public String  _rb_docsi8_checkedchange(boolean _checked) throws Exception{
_p8 = "Si";
return "";
}
public String  _rb_docsi9_checkedchange(boolean _checked) throws Exception{
_p9 = "Correcto";
return "";
}
/**
 * The helper is released only when it is initialized, so a call after a denied camera permission
 * does nothing.
 */
public String  _stopcamera2() throws Exception{
if (_camex.IsInitialized()) { 
_camex._release();
 };
return "";
}
}
