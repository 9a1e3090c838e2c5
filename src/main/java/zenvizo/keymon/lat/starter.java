/*
 * Runs the process's background service: it builds the shared runtime once, forwards Android
 * service callbacks to named handler events, and holds the static globals that other modules
 * share. On creation it opens the local kmt.db database and starts a repeating timer. Each tick
 * calls _envia_ultima_gps, which checks for a network first. When one is active, it sends the main
 * page's route counters and GPS position through dbrequestmanager, stores the check-in time
 * locally and restarts the timer. _service_create initializes objects that _process_globals
 * builds, so the globals must exist before the create event is raised.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service{
	/**
	 * Set in onCreate and read by static handlers such as _service_start and _envia_ultima_gps to
	 * reach instance fields; it stays null until the service has been created once.
	 */
	static starter mostCurrent;
	/**
	 * Turns any broadcast into a start of this service. A non-null incoming intent is wrapped as
	 * an extra so the service receives the original intent.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Shared by every instance of the service in the process; it is created only in the first
     * onCreate and reused if the service is created again.
     */
    public static BA processBA;
    private ServiceHelper _service;

    /**
     * Passed to dbrequestmanager._initialize in _envia_ultima_gps to identify this module.
     */
    public static Class<?> getObject() {
        return starter.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        
        // Only the first creation in a process builds the runtime and loads the globals; later
        // creations skip straight to binding the new instance.
        if (processBA == null) {
            processBA = new BA(this, null, null, "zenvizo.keymon.lat", "zenvizo.keymon.lat.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs the main module's initializeProcessGlobals by reflection. Any failure
                // aborts creation with a RuntimeException, because the handlers below depend on
                // the globals it sets.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's handler methods, and handleStart looks up service_start in that
            // index.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        
        // A new ServiceHelper is made per instance, and processBA.service is repointed so events
        // raised through the shared runtime reach the current instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "zenvizo.keymon.lat.starter", processBA, _service, Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false, the creation is treated as spontaneous and the
        // service stops itself, even though service_create has already run.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
	}



		@Override
		public void onStart(android.content.Intent intent, final int startId) {
			// The legacy start callback is routed into onStartCommand, with zero for both flags
			// and startId.
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// If the helper accepts the start, handleStart runs now. Otherwise the runnable below
		// raises service_create a second time, then handleStart, then clears the wait entry.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
            // Defer the create and start events until the pending layouts are ready
    				ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
     				public void run() {
    					processBA.setActivityPaused(false);
    					BA.LogInfo("** Service (starter) Create **");
    					processBA.raiseEvent(null, "service_create");
    					handleStart(intent);
    					ServiceHelper.StarterHelper.removeWaitForLayout();
    				}});
        	}
    	// The hook runs on every start, whether handleStart ran now or was queued.
    	processBA.runHook("onstartcommand", starter.this, new Object[] {intent, flags, startId});
    	// START_NOT_STICKY means Android does not recreate the service after killing it; only a
    	// new start request brings it back.
    	return android.app.Service.START_NOT_STICKY;
	}
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		processBA.raiseEvent(null, "service_taskremoved");
			
    }
    /**
     * Raises service_start only if such a handler is registered. A handler with parameters gets
     * the intent wrapped by the helper; a parameterless one is raised with no arguments.
     * _service_start takes one argument, so the wrapped form is used.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
		// Only logs. The timer, database connection and static fields are left as they are, and no
		// destroy event is raised from here.
		BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null refuses every bind request.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.gps.LocationWrapper _cedislocation = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
/**
 * Replaced by a new dbrequestmanager on each tick that finds a network.
 */
public static zenvizo.keymon.lat.dbrequestmanager _reqmanager = null;
public static String _server = "";
public static String _muestraprogreso = "";
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Timer period in seconds; it is multiplied by 1000 wherever the timer is set, so the default 300
 * gives 300000 ms.
 */
public static int _interval = 0;
public static anywheresoftware.b4a.phone.Phone.LogCat _logcat = null;
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _logs = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Set by _service_create to the internal files directory that holds kmt.db.
 */
public static String _ruta = "";
/**
 * Opened in _service_create and replaced by a newly opened connection on each tick that has a
 * network.
 */
public static anywheresoftware.b4a.sql.SQL _skmt = null;
public static String _trackeractividad = "";
public static String _pushserviceactividad = "";
public static String _mac_impresora = "";
public static String _sharedfolder = "";
public b4a.example.dateutils _dateutils = null;
public zenvizo.keymon.lat.main _main = null;
public zenvizo.keymon.lat.appupdater _appupdater = null;
public zenvizo.keymon.lat.foto _foto = null;
public zenvizo.keymon.lat.mapa_cliente _mapa_cliente = null;
public zenvizo.keymon.lat.mapa_rutas _mapa_rutas = null;
public zenvizo.keymon.lat.subs _subs = null;
public zenvizo.keymon.lat.tracker _tracker = null;
public zenvizo.keymon.lat.newinst2 _newinst2 = null;
public zenvizo.keymon.lat.b4xpages _b4xpages = null;
public zenvizo.keymon.lat.b4xcollections _b4xcollections = null;
public zenvizo.keymon.lat.httputils2service _httputils2service = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
public static boolean _flpstarted = false;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public static boolean _bluetoothstate = false;
public zenvizo.keymon.lat.xuiviewsutils _xuiviewsutils = null;
/**
 * Returns true for every error, whatever the exception or stack trace.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return Common.True;
}
/**
 * Without a network this only logs and leaves the timer running, so the next attempt comes one
 * interval later.
 */
public static String  _envia_ultima_gps() throws Exception{
if (_isconnectedtointernet()) { 
Common.LogImpl("251838978","Con internet, enviamos UTR!",0);
_skmt = new anywheresoftware.b4a.sql.SQL();
zenvizo.keymon.lat.dbrequestmanager._dbcommand _mbreq = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_reqmanager = new zenvizo.keymon.lat.dbrequestmanager();
_reqmanager._initialize(processBA,starter.getObject(),_server);
_skmt.Initialize(_ruta,"kmt.db",Common.True);
_skmt.Initialize(_ruta,"kmt.db",Common.True);
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
Common.LogImpl("251838987","Iniciamos ENVIA_ULTIMA_GPS",Common.Colors.Red);};
// The time format is set through a static setter, so it applies to every later Time call. A send
// at 14:05:09 stores 140509 both as the main page's last GPS update and in HoraIngreso.
Common.DateTime.setTimeFormat("HHmmss");
mostCurrent._b4xpages._mainpage(processBA)._ultimaactualizaciongps = Common.DateTime.Time(Common.DateTime.getNow());
_mbreq.Initialize();
_mbreq.Name = "select_fechat";
// The select_fechat query, tagged fechat, is issued before the update. A fresh command object is
// then made so the update does not reuse the query's fields.
_reqmanager._executequery(_mbreq,(int) (0),"fechat");
_mbreq = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_mbreq.Initialize();
_mbreq.Name = "UPDATE_INTMEX_ACTUALR4_GPS";
// Positional parameters for the named command, read live from the main page; _clientestotal
// appears in both the second and the tenth position.
_mbreq.Parameters = new Object[]{(Object)(mostCurrent._b4xpages._mainpage(processBA)._montoactual),(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientestotal),(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientesventa),(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientesvisitados),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lat_gps),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lon_gps),(Object)(mostCurrent._b4xpages._mainpage(processBA)._batt),(Object)(mostCurrent._b4xpages._mainpage(processBA)._montorechazado),(Object)(mostCurrent._b4xpages._mainpage(processBA)._montoentregado),(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientestotal),(Object)(mostCurrent._b4xpages._mainpage(processBA)._porvisitar),(Object)(mostCurrent._b4xpages._mainpage(processBA)._entregas),(Object)(mostCurrent._b4xpages._mainpage(processBA)._rechazos),(Object)(Common.Application.getVersionName()),(Object)(mostCurrent._b4xpages._mainpage(processBA)._almacen),(Object)(mostCurrent._b4xpages._mainpage(processBA)._rutapreventa)};
if (mostCurrent._b4xpages._mainpage(processBA)._logger) { 
Common.LogImpl("251838998","montoActual: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._montoactual))+", cTotal: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientestotal))+", cVenta: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientesventa))+", cVisitados: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._clientesvisitados))+", "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._lat_gps))+", "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._lon_gps))+", Batt: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._batt))+", montoRechazado: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._montorechazado))+", montoEntregado: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._montoentregado))+", porVisitar: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._porvisitar))+", entregas: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._entregas))+", rechazos: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._rechazos))+", Almacen: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._almacen))+", Ruta: "+Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(processBA)._rutapreventa)),0);};
_reqmanager._executecommand(_mbreq,"inst_visitas");
// Writes the same HHmmss time into the HoraIngreso row of cat_variables.
_skmt.ExecNonQuery2("Update cat_variables set CAT_VA_VALOR = ?  WHERE CAT_VA_DESCRIPCION = ?",Common.ArrayToList(new String[]{Common.DateTime.Time(Common.DateTime.getNow()),"HoraIngreso"}));
// Disabling and then re-enabling restarts the countdown, so the next tick falls a full interval
// after this send.
_timer1.setEnabled(Common.False);
_timer1.setInterval((long) (_interval*1000));
_timer1.setEnabled(Common.True);
 }else {
Common.LogImpl("251839008","Sin conexión a internet, no se envió UTR!",0);
 };
return "";
}
/**
 * Gets the connectivity service by reflection. No active network yields null and returns false;
 * otherwise isConnectedOrConnecting decides, so a network that is still connecting also counts.
 */
public static boolean  _isconnectedtointernet() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _connmgr = null;
_connmgr = new anywheresoftware.b4a.agraham.reflection.Reflection();
_connmgr.Target = _connmgr.GetContext(processBA);
_connmgr.Target = _connmgr.RunMethod2("getSystemService","connectivity","java.lang.String");
_connmgr.Target = _connmgr.RunMethod("getActiveNetworkInfo");
if (_connmgr.Target!= null) { 
return BA.ObjectToBoolean(_connmgr.RunMethod("isConnectedOrConnecting"));
 };
return false;
}
/**
 * Only failed jobs whose message contains "failed to connect", in either capitalisation, show a
 * long toast; successful jobs and other failures are ignored.
 */
public static String  _jobdone(zenvizo.keymon.lat.httpjob _job) throws Exception{
if (_job._success==Common.False) { 
if (_job._errormessage.contains("failed to connect") || _job._errormessage.contains("Failed to connect")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("!Hubo un error contactando al servidor, por favor revise su conexión!"),Common.True);
 };
 };
return "";
}
/**
 * Builds the shared objects. _skmt and _timer1 are created here but opened and started only in
 * _service_create.
 */
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_flpstarted = false;
_skmt = new anywheresoftware.b4a.sql.SQL();
_ruta = "";
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_bluetoothstate = false;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_interval = (int) (300);
_trackeractividad = "501231235959";
_pushserviceactividad = "501231235959";
_mac_impresora = "";
_logs = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_logcat = new anywheresoftware.b4a.phone.Phone.LogCat();
_sharedfolder = "";
_cedislocation = new anywheresoftware.b4a.gps.LocationWrapper();
_reqmanager = new zenvizo.keymon.lat.dbrequestmanager();
_server = "http://delivery-backend.example:1781";
// Stored as the text form of 0, because the field is a String.
_muestraprogreso = BA.NumberToString(0);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
/**
 * Runs on each service_create event, including the repeat raised from the queued start, so the
 * database can be reopened and the timer re-initialized more than once.
 */
public static String  _service_create() throws Exception{
_ruta = Common.File.getDirInternal();
// Copy the bundled database on first run
if (Common.Not(Common.File.Exists(_ruta,"kmt.db"))) { 
Common.File.Copy(Common.File.getDirAssets(),"kmt.db",_ruta,"kmt.db");
 };
Common.LogImpl("251445766",_ruta,0);
_skmt.Initialize(_ruta,"kmt.db",Common.True);
// Ticks arrive as the Timer1 event, which _timer1_tick handles; the period is _interval seconds
// times 1000.
_timer1.Initialize(processBA,"Timer1",(long) ((_interval*1000)));
_timer1.setEnabled(Common.True);
// Uses the runtime-permissions helper's external directory, which the app can use without asking
// for a storage permission.
_sharedfolder = _rp.GetSafeDirDefaultExternal("");
_cedislocation.Initialize();
// _cedislocation starts at latitude 0 and longitude 0.
_cedislocation.setLongitude((double)(Double.parseDouble("0")));
_cedislocation.setLatitude((double)(Double.parseDouble("0")));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Takes the service out of the foreground mode that the helper may have applied automatically
// while it started.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Each tick only attempts the send; on success _envia_ultima_gps restarts the timer.
 */
public static String  _timer1_tick() throws Exception{
_envia_ultima_gps();
return "";
}
}
