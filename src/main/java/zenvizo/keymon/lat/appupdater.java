/*
 * Checks a remote version file and, on request, downloads a new APK and opens the system installer
 * with it, all inside an Android service. Android starts the service directly or through the
 * nested receiver. onCreate builds one process-wide BA runtime, and onStartCommand routes each
 * start into handleStart, which raises service_start. _service_start fetches the version text,
 * fills the shared _newapp record and shows the updateAvailable page. _download_newapk later
 * fetches _newapp.appLink into _sharedfolder, which _fileprovider_init must have set first. Both
 * flows are resumable state machines that suspend on WaitFor jobdone and resume with the finished
 * httpjob.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class appupdater extends  android.app.Service{
	/**
	 * Forwards any broadcast into this service and does no work itself. The original intent
	 * travels under the b4a_internal_intent extra so the start handling can recover it.
	 */
	public static class appupdater_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (appupdater) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, appupdater.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
	/**
	 * Points at the live instance between onCreate and onDestroy. Static helpers such as
	 * _download_destroy and _service_create reach _service through it, so they only work while the
	 * service exists.
	 */
	static appupdater mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

	public appupdater() {
	}
	public static Class<?> getObject() {
		return appupdater.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds processBA and runs main's
        // initializeProcessGlobals by reflection. Later re-creations reuse it, so process globals
        // such as _n2 and _newapp keep their values across service restarts.
        if (processBA == null) {
            processBA = new BA(this, null, null, "zenvizo.keymon.lat", "zenvizo.keymon.lat.appupdater");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                // Any failure in the reflective call aborts creation by rethrowing it unchecked.
                throw new RuntimeException(e);
            }
            // Collects this class's sub methods into htSubs, which handleStart looks up by name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "zenvizo.keymon.lat.appupdater", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper allows creation now, service_create is raised here. Otherwise the
        // deferred runnable in onStartCommand raises it just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (appupdater) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy entry point funnels into onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
@Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, it runs handleStart itself; the empty statement is
    	// the whole then-branch. Otherwise the work waits for layout: it raises service_create
    	// first, then handleStart, then releases the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (appupdater) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so Android does not recreate a killed service until something starts it
		// again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (appupdater) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start gets a wrapped intent only when the sub declares a parameter.
    		// _service_start takes one, so the IntentWrapper path is the one used.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (appupdater) Destroy **");
		// The destroy event is raised before service and mostCurrent are cleared, so its handler
		// can still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set by _fileprovider_init. It is false only on SDK below 24 with writable external storage.
 */
public static boolean _usefileprovider = false;
public static String _sharedfolder = "";
public static String _lnk = "";
public static anywheresoftware.b4a.objects.NotificationWrapper _nnewapp = null;
public static int _nnewappnid = 0;
public static anywheresoftware.b4j.object.JavaObject _nativeme = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _n2 = null;
public static int _n2id = 0;
public b4a.example.dateutils _dateutils = null;
public zenvizo.keymon.lat.main _main = null;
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
 * Holds one parsed version file. Initialize resets every field, so _service_create clears any
 * earlier result. update becomes true when the remote version string differs from the installed
 * VersionName. nonewAPP and notifyUser are only reset here.
 */
public static class _mnewversion{
public boolean IsInitialized;
public boolean update;
public boolean nonewAPP;
public boolean notifyUser;
public String version;
public String newMsg;
public String okMsg;
public String appLink;
public void Initialize() {
IsInitialized = true;
update = false;
nonewAPP = false;
notifyUser = false;
version = "";
newMsg = "";
okMsg = "";
appLink = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
public static zenvizo.keymon.lat.appupdater._mnewversion _newapp = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * The resumable sub gets a null parent. parent.mostCurrent and similar expressions still work
 * because Java resolves static fields through the declared type, even on a null reference.
 */
public static void _download_newapk() throws Exception{
ResumableSub_download_newApk rsub = new ResumableSub_download_newApk(null);
rsub.resume(processBA, null);
}
// Downloads the new APK into the shared folder and opens the package installer with it.
public static class ResumableSub_download_newApk extends BA.ResumableSub {
public ResumableSub_download_newApk(zenvizo.keymon.lat.appupdater parent) {
this.parent = parent;
}
zenvizo.keymon.lat.appupdater parent;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outnewapk = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
zenvizo.keymon.lat.httpjob _job_newapp = null;

/**
 * State flow: 0 starts the download and suspends. 9 stores the finished job. 1 branches on success
 * into 3 and 4, which delete any old newapp.apk in 6 before 7 writes the new one. 8 always
 * releases the job, then either toasts the error or launches the installer and stops the service.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("2589827","Descargando actualización",0);
parent.mostCurrent._b4xpages._showpage(processBA,"login");
parent.mostCurrent._b4xpages._mainpage(processBA)._muestraprogreso("Descargando actualización");
parent.mostCurrent._starter._muestraprogreso = BA.NumberToString(1);
_job_newapp = new zenvizo.keymon.lat.httpjob();
_job_newapp._initialize(processBA,"job_newAPP",appupdater.getObject());
_job_newapp._download(_newapp.appLink);
// The state is set to 9 only after WaitFor returns. The later resume therefore enters case 9 with
// result[0] holding the completed job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job_newapp));
this.state = 9;
return;
case 9:
this.state = 1;
_job_newapp = (zenvizo.keymon.lat.httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_job_newapp._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sharedfolder,"newapp.apk")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.Delete(_sharedfolder,"newapp.apk");
 if (true) break;

case 7:
this.state = 8;
_outnewapk = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is false, so the file is written from the start.
_outnewapk = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_sharedfolder,"newapp.apk",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job_newapp._getinputstream().getObject()),(java.io.OutputStream)(_outnewapk.getObject()));
_outnewapk.Close();
parent.mostCurrent._b4xpages._mainpage(processBA)._ocultaprogreso();
anywheresoftware.b4a.keywords.Common.LogImpl("2589846","ocultamos prigreso DOWNLOAD APK",0);
 if (true) break;

case 8:
this.state = -1;
_job_newapp._release();
// The job is already released here. The failure path hides the progress, shows a long toast with
// the job's error message, and ends with state -1.
if (_job_newapp._success==anywheresoftware.b4a.keywords.Common.False) { 
parent.mostCurrent._b4xpages._mainpage(processBA)._ocultaprogreso();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job_newapp._errormessage),anywheresoftware.b4a.keywords.Common.True);
return;};
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"");
_setfileuriasintentdata(_in,"newapp.apk");
_in.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
_n2.Cancel(_nnewappnid);
// The service stops itself once the installer activity has been requested.
anywheresoftware.b4a.keywords.Common.StopService(processBA,appupdater.getObject());
 if (true) break;
            }
        }
    }
}
/**
 * Cancels the ongoing _n2 notification and leaves foreground with the same id. This needs
 * mostCurrent to be non-null.
 */
public static String  _download_destroy() throws Exception{
_n2.Cancel(_n2id);
mostCurrent._service.StopForeground(_n2id);
return "";
}
/**
 * Returns the job before it completes. Callers pass it to WaitFor jobdone, and _target is the
 * module that receives the event.
 */
public static zenvizo.keymon.lat.httpjob  _download(Object _target,String _url) throws Exception{
zenvizo.keymon.lat.httpjob _job1 = null;
_job1 = new zenvizo.keymon.lat.httpjob();
_job1._initialize(processBA,"",_target);
_job1._download(_url);
return _job1;
}
/**
 * Builds an ongoing notification on the shared _n2 and posts it under _nnewappnid. The return
 * value is null, so the notification is only reachable through _n2.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _body,String _icon,Object _intentobject,boolean _sound,boolean _vibrate) throws Exception{
_n2.Initialize();
_n2.setLight(anywheresoftware.b4a.keywords.Common.False);
_n2.setVibrate(_vibrate);
_n2.setSound(_sound);
_n2.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_n2.setIcon(_icon);
_n2.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),_intentobject);
_n2.Notify(_nnewappnid);
return null;
}
/**
 * Configures the caller's wrapper as an auto-cancel notification and posts it under the caller's
 * id, so the caller chooses the slot. Posting again with the same id replaces the earlier
 * notification.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification2(String _title,String _body,String _icon,Object _intentobject,boolean _sound,boolean _vibrate,anywheresoftware.b4a.objects.NotificationWrapper _notification,int _id) throws Exception{
_notification.Initialize2(4);
_notification.setVibrate(_vibrate);
_notification.setSound(_sound);
_notification.setIcon(_icon);
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),_intentobject);
_notification.Notify(_id);
return _notification;
}
/**
 * Picks where the APK is written. On SDK below 24 with writable external storage, a folder from
 * GetSafeDirDefaultExternal is used and shared by file Uri. Otherwise an internal shared directory
 * is used, created if missing, and exposed through FileProvider. From SDK 24 on, Android rejects
 * file Uris passed to other apps, which is why content Uris are used there.
 */
public static String  _fileprovider_init() throws Exception{
new anywheresoftware.b4a.phone.Phone();
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<24 && anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
_usefileprovider = anywheresoftware.b4a.keywords.Common.False;
_sharedfolder = _rp.GetSafeDirDefaultExternal("shared");
 }else {
_usefileprovider = anywheresoftware.b4a.keywords.Common.True;
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared"))) { 
// The parent is empty because _sharedfolder already holds the full combined path.
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_sharedfolder);
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("2983052","Using FileProvider? - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_usefileprovider),0);
return "";
}
// Returns a file:// Uri on old devices, otherwise a content Uri from the app's FileProvider.
public static Object  _getfileuri(String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _j = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _fileprovider = null;
try { 
// getUriForFile throws unless the authority, package name plus .provider, matches a declared
// provider that exposes this path. Such an exception lands in the catch below.
if (anywheresoftware.b4a.keywords.Common.Not(_usefileprovider)) { 
_j = new anywheresoftware.b4j.object.JavaObject();
_j = _j.InitializeStatic("android.net.Uri");
return _j.RunMethod("parse",new Object[]{(Object)("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_sharedfolder,_filename))});
 }else {
_j = new anywheresoftware.b4j.object.JavaObject();
_j.InitializeNewInstance("java.io.File",new Object[]{(Object)(_sharedfolder),(Object)(_filename)});
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_fileprovider = new anywheresoftware.b4j.object.JavaObject();
_fileprovider.InitializeStatic("androidx.core.content.FileProvider");
return _fileprovider.RunMethod("getUriForFile",new Object[]{_context.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),_j.getObject()});
 }
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("21048590","FileProvider::GetFileUri - error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
// On any error, the message is logged and an empty string is returned instead of a Uri.
return "";
}
/**
 * The resumable subs receive jobdone through WaitFor. This body does nothing.
 */
public static void  _jobdone(zenvizo.keymon.lat.httpjob _job1) throws Exception{
}
/**
 * Runs once per process through initializeProcessGlobals. Both notification ids are 16, so
 * notifications posted under either id replace one another.
 */
public static String  _process_globals() throws Exception{
_lnk = "https://updates.example/mobile/app.ver";
_nnewapp = new anywheresoftware.b4a.objects.NotificationWrapper();
_nnewappnid = (int) (16);
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_n2 = new anywheresoftware.b4a.objects.NotificationWrapper();
_n2id = (int) (16);
_sharedfolder = "";
_usefileprovider = false;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_newapp = new zenvizo.keymon.lat.appupdater._mnewversion();
return "";
}
/**
 * Runs on every service creation, so _newapp starts empty before each check.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2393217","appUpdater(), Service_Create",0);
_newapp.Initialize();
mostCurrent._service.AutomaticForegroundMode = 1;
_n2.Initialize();
_nativeme.InitializeContext(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2917505","appUpdater(), Service_Destroy",0);
return "";
}
/**
 * Called through handleStart with the wrapped starting intent. The intent itself is not read in
 * the flow below.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(zenvizo.keymon.lat.appupdater parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
zenvizo.keymon.lat.appupdater parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
zenvizo.keymon.lat.httpjob _j = null;
String[] _app = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("2458753","appUpdater(), Service_Start",0);
parent.mostCurrent._b4xpages._mainpage(processBA)._muestraprogreso("Buscando actualización");
anywheresoftware.b4a.keywords.Common.LogImpl("2458756","Buscando actualización",0);
_fileprovider_init();
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _download(appupdater.getObject(),_lnk));
this.state = 20;
return;
case 20:
this.state = 1;
_j = (zenvizo.keymon.lat.httpjob) result[0];
if (true) break;

case 1:
this.state = 19;
if (_j._success) { 
this.state = 3;
}else {
this.state = 18;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 16;
// With catchState 15, an exception in states 6 to 12 is routed by the outer catch to state 15.
// States 15 and 16 reset catchState to 0 so later exceptions propagate.
this.catchState = 15;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 15;
// Version file fields are tab separated: version, new message, ok message, APK link.
_app = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_j._getstring());
parent._newapp.appLink = _app[(int) (3)];
parent._newapp.newMsg = _app[(int) (1)];
parent._newapp.okMsg = _app[(int) (2)];
parent._newapp.version = _app[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("2458768","Application.VersionName="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.Application.getVersionName())+", newApp="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._newapp),0);
if (true) break;

case 7:
this.state = 10;
// This is exact string equality. Any difference, even 1.10 against 1.9 or an older remote version,
// counts as an update.
if (parent._newapp.version.equals(anywheresoftware.b4a.keywords.Common.Application.getVersionName())) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._newapp.update = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("2458773","No new app",0);
parent.mostCurrent._b4xpages._showpage(processBA,"updateAvailable");
_createnotification2("Aplicacion al corriente","No hay actualizaciones disponibles","ic_file_download_white_24dp",(Object)(parent.mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,parent._nnewapp,parent._nnewappnid);
 if (true) break;

case 10:
this.state = 13;
// This is the complement of the first check, so exactly one of states 9 and 12 runs.
if (parent._newapp.version.equals(anywheresoftware.b4a.keywords.Common.Application.getVersionName())==false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._newapp.update = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("2458780","New app true",0);
parent.mostCurrent._b4xpages._showpage(processBA,"updateAvailable");
 if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2458786","appUpdater(), Job Failed, error  "+anywheresoftware.b4a.keywords.Common.LastException(parent.processBA).getMessage(),0);
 if (true) break;

case 16:
this.state = 19;
this.catchState = 0;
 if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("2458789","appUpdater(), Job Failed "+parent._lnk,0);
 if (true) break;

case 19:
this.state = -1;
_j._release();
if (true) break;

            }
        }
        catch (Exception e0) {
            // catchState 0 means no handler is active, so the exception leaves the sub.
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            processBA.setLastException(e0);
        }
    }
}
}
/**
 * Wraps the intent as a JavaObject to call Intent.setData with the Uri from _getfileuri. It then
 * ORs bit 1 into the existing flags, keeping earlier flags. On Android that bit grants read access
 * to the Uri, which the installer needs to open a content Uri.
 */
public static String  _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper _it,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _ijo = null;
_ijo = new anywheresoftware.b4j.object.JavaObject();
_ijo = (anywheresoftware.b4j.object.JavaObject) _ijo.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _it.getObject());
_ijo.RunMethod("setData",new Object[]{_getfileuri(_filename)});
_it.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_it.getFlags(),(int) (1)));
return "";
}
}
