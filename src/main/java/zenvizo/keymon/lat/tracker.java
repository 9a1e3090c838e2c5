/*
 * Runs an Android background service that follows the device's location through a fused location
 * provider, keeps a partial wake lock, and passes each fix on to the starter and subs modules and
 * to a one-row HIST_GPS table. The Android callbacks go through processBA, which raises
 * service_create, service_start and service_destroy into the static subs further down.
 * service_create connects the provider and starts a poller. service_start schedules a restart in
 * ten minutes and calls _track. The static fields _flp, _flpstarted, _tracking, _actuallr and
 * _uugcoords carry state shared by these subs and the resumable pollers.
 */
package zenvizo.keymon.lat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class tracker extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so static subs that reach other modules through
     * mostCurrent depend on a live instance.
     */
    static tracker mostCurrent;
	/**
	 * Built only when null, so later service instances in the same process reuse the first BA, its
	 * loaded subs and its globals.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return tracker.class;
    }

    /**
     * Forwards any broadcast to the service, wrapping the received intent as the
     * "b4a_internal_intent" extra of a new intent aimed at tracker.
     */
    public static class tracker_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (tracker) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, tracker.class);
            // A null intent still starts the service, just without the extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, runs main.initializeProcessGlobals
        // by reflection and loads the subs table; a reflection failure is rethrown, so creation
        // fails rather than running without globals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zenvizo.keymon.lat", "zenvizo.keymon.lat.tracker");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		    
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart reads to find service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "zenvizo.keymon.lat.tracker", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here, and the only other place
        // that raises it is the waiting runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (tracker) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; forwards with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, handleStart runs through it; otherwise a waiting
    	// runnable raises service_create before handleStart, so create always precedes start on
    	// that path, and then clears the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (tracker) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not recreated after being killed; the alarm set in _service_start is what
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent intent) {
        super.onTaskRemoved(intent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (tracker) Start **");
        // A missing service_start sub means nothing is raised; if the sub takes a parameter, the
        // intent is wrapped through handleStartIntent first.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (tracker) Destroy **");
    	// The destroy event is raised before processBA.service and mostCurrent are cleared, so its
    	// handler still sees them set.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service only runs started.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static int _nid = 0;
/**
 * Guard used by _track so repeated starts do not begin tracking twice; cleared in
 * _service_destroy.
 */
public static boolean _tracking = false;
/**
 * Partial wake lock taken in _service_create and released in _service_destroy.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _lock = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _actuallr = null;
/**
 * True only after _startflp's poller has requested updates; _stopflp removes updates only when it
 * is set.
 */
public static boolean _flpstarted = false;
/**
 * Only ever written as empty and logged.
 */
public static String _locrequest = "";
/**
 * Latest fix; it holds 0,0 from _service_create until the first location arrives.
 */
public static anywheresoftware.b4a.gps.LocationWrapper _uugcoords = null;
public static String _trackeractividad = "";
public static String _pushserviceactividad = "";
public dateutils _dateutils = null;
public zenvizo.keymon.lat.main _main = null;
public zenvizo.keymon.lat.appupdater _appupdater = null;
public zenvizo.keymon.lat.starter _starter = null;
public zenvizo.keymon.lat.foto _foto = null;
public zenvizo.keymon.lat.mapa_cliente _mapa_cliente = null;
public zenvizo.keymon.lat.mapa_rutas _mapa_rutas = null;
public zenvizo.keymon.lat.subs _subs = null;
public zenvizo.keymon.lat.newinst2 _newinst2 = null;
public zenvizo.keymon.lat.b4xpages _b4xpages = null;
public zenvizo.keymon.lat.b4xcollections _b4xcollections = null;
public zenvizo.keymon.lat.httputils2service _httputils2service = null;
public zenvizo.keymon.lat.xuiviewsutils _xuiviewsutils = null;
/**
 * Interval 10000 ms, fastest 10000/2 = 5000 ms, and no update unless the device moved at least 75
 * m. The request is kept in _actuallr as the latest one built.
 */
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest  _createlocationrequest() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _lr = null;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("271958529","CreateLocationRequest",0);};
_lr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_lr.Initialize();
_lr.SetInterval((long) (10000));
_lr.SetFastestInterval((long) (_lr.GetInterval()/(double)2));
_lr.SetSmallestDisplacement((float) (75));
// 100 = high accuracy priority
_lr.SetPriority(100);
_actuallr = _lr;
return _lr;
}
/**
 * Short burst: interval 2000 ms, fastest 1000 ms, at least 10 m of movement, and the provider
 * stops after two updates. Also stored in _actuallr.
 */
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest  _createlocationrequest2times() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _lr = null;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("272024065","Iniciamos CreateLocationRequest2times",0);};
_lr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_lr.Initialize();
_lr.SetInterval((long) (2000));
_lr.SetFastestInterval((long) (_lr.GetInterval()/(double)2));
_lr.SetNumUpdates((int) (2));
_lr.SetSmallestDisplacement((float) (10));
// 100 = high accuracy priority
_lr.SetPriority(100);
_actuallr = _lr;
return _lr;
}
/**
 * Builds a low-importance notification with the fixed title and the given text, attached to the
 * main activity's object.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _text) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
// 2 = low importance
_n.Initialize2(2);
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("ACME DELIVERY"),BA.ObjectToCharSequence(_text),(Object)(mostCurrent._main.getObject()));
return _n;
}
/**
 * Does nothing unless the provider has a last known location. It sends it as
 * "lat,lon,yyMMddHHmmss" through subs._mandamosloc, fetching the location afresh for each field,
 * and always returns an empty string.
 */
public static String  _dameultimaubicacionconocida() throws Exception{
String _myloc = "";
if (_flp.GetLastKnownLocation().IsInitialized()) { 
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("272089603","Mandamos UUC \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._subs._fechakmt(processBA,BA.NumberToString(_flp.GetLastKnownLocation().getTime())))+"|Acc:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",_flp.GetLastKnownLocation().getAccuracy())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",_flp.GetLastKnownLocation().getLatitude())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",_flp.GetLastKnownLocation().getLongitude())+"|Spd:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",_flp.GetLastKnownLocation().getSpeed())+"|",anywheresoftware.b4a.keywords.Common.Colors.RGB(255, 112, 35));};
_myloc = BA.NumberToString(_flp.GetLastKnownLocation().getLatitude())+","+BA.NumberToString(_flp.GetLastKnownLocation().getLongitude())+","+_formatofecha(BA.NumberToString(_flp.GetLastKnownLocation().getTime()));
mostCurrent._subs._mandamosloc(processBA,_myloc);
 };
return "";
}
public static String  _flp_connectionfailed(int _errorcode) throws Exception{
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("271565313","Failed to connect to location provider",0);};
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
return "";
}
/**
 * After a suspension, _startflp polls every 500 ms until the provider reports connected again and
 * then re-requests updates.
 */
public static String  _flp_connectionsuspended(int _cause) throws Exception{
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("271630849","FLP conection suspended",0);};
_startflp();
return "";
}
/**
 * Handles each fix: it stamps the starter's activity time, stores the fix, forwards it to the
 * starter's GPS_LocationChanged, copies lat/lon as strings to the main page and rewrites HIST_GPS
 * before the accuracy and timing checks below.
 */
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
String _fechaoficial = "";
String _horaoficial = "";
String _myloc = "";
String _previoustimeformat = "";
int _elapsed = 0;
mostCurrent._starter._trackeractividad = mostCurrent._subs._fechakmt(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_uugcoords = _location;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"GPS_LocationChanged",(Object)(_location));
mostCurrent._b4xpages._mainpage(processBA)._lat_gps = BA.NumberToString(_location.getLatitude());
mostCurrent._b4xpages._mainpage(processBA)._lon_gps = BA.NumberToString(_location.getLongitude());
// HGDATE is this MM/dd/yyyy date concatenated directly with the time, with no separator.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_fechaoficial = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_horaoficial = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
try {
// Delete then insert keeps at most one row. A failure in either statement is logged and processing
// continues; if only the insert fails, the table is left empty.
mostCurrent._starter._skmt.ExecNonQuery("DELETE FROM HIST_GPS");
mostCurrent._starter._skmt.ExecNonQuery2("INSERT INTO HIST_GPS (HGDATE, HGLAT, HGLON) VALUES(?,?,?) ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechaoficial+_horaoficial),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lat_gps),(Object)(mostCurrent._b4xpages._mainpage(processBA)._lon_gps)}));
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("272220690","Error al borrar o insertar nuevas coordendas en HIST_GPS",0);};
 };
// The timestamp comes from the fix itself, not from the clock, via _formatofecha.
_myloc = BA.NumberToString(_location.getLatitude())+","+BA.NumberToString(_location.getLongitude())+","+_formatofecha(BA.NumberToString(_location.getTime()));
anywheresoftware.b4a.keywords.Common.LogImpl("272220694","Loc changed : "+BA.NumberToString(_location.getLatitude())+","+BA.NumberToString(_location.getLongitude()),0);
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("272220695","Mandamos Ubicacion",0);};
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("272220696",_locrequest,0);};
// Only fixes reported as more accurate than 100 m are saved and sent; coarser ones still update
// memory and HIST_GPS above.
if (_location.getAccuracy()<100) { 
mostCurrent._subs._guardainfoenbd(processBA,_myloc);
mostCurrent._subs._mandamosloc(processBA,_myloc);
 };
// seconds since the last web update (an HHmmss time); one from before midnight is from the day before
_previoustimeformat = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
// HHmmss is needed for TimeParse of the stored last-update time; the previous format is restored
// after the check.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
// TimeParse gives that time on today's date. Example: last update "235800", now 00:01:00: 60 −
// 86280 = −86220 s, which the next line corrects to 180 s.
_elapsed = (int) ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._b4xpages._mainpage(processBA)._ultimaactualizaciongps))/anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond);
if (_elapsed<0) { 
_elapsed = (int) (_elapsed+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay/anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond);};
// The web update is requested only for an accurate fix more than 240 s after the last one;
// CallSubDelayed queues ENVIA_ULTIMA_GPS in the starter instead of running it inline.
if (_location.getAccuracy()<100 && _elapsed>240) { 
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("272220708","actualizamos Ubicacion Web",0);};
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"ENVIA_ULTIMA_GPS");
 };
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_previoustimeformat);
mostCurrent._subs._monitor(processBA);
return "";
}
/**
 * Takes epoch milliseconds as a string, parses it as a double, and formats it as yyMMddHHmmss,
 * restoring the caller's date format afterwards. Non-numeric input throws NumberFormatException.
 */
public static String  _formatofecha(String _fechadiamesanoepoch) throws Exception{
String _anterior = "";
String _actual = "";
_anterior = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
_actual = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_fechadiamesanoepoch)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_anterior);
return _actual;
}
public static String  _process_globals() throws Exception{
_nid = (int) (1);
_tracking = false;
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_actuallr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_flpstarted = false;
_locrequest = "";
_uugcoords = new anywheresoftware.b4a.gps.LocationWrapper();
_trackeractividad = "";
_pushserviceactividad = "";
return "";
}
/**
 * Foreground mode is set before anything else; _uugcoords gets 0,0 so reads before the first fix
 * find an initialized location. The "flp" prefix routes provider events to the _flp_* subs.
 * Connect does not wait for the connection, which is why _startflp polls for it.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_uugcoords.Initialize();
_uugcoords.setLatitude(0);
_uugcoords.setLongitude(0);
_flp.Initialize(processBA,"flp");
_flp.Connect();
_lock.PartialLock(processBA);
_startflp();
return "";
}
public static String  _service_destroy() throws Exception{
// Updates are removed only when tracking was on; the provider is then disconnected and the wake
// lock released.
if (_tracking) { 
_stopflp();};
_tracking = false;
_flp.Disconnect();
_lock.ReleasePartialLock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("271696385","Iniciando Tracker ...",anywheresoftware.b4a.keywords.Common.Colors.Green);
// 10*1000*60 = 600000 ms ahead; the final true lets the alarm fire while the device sleeps.
mostCurrent._service.StopAutomaticForeground();
// restart this service in 10 minutes
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,tracker.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10*1000*60,true);
// The activity stamp is written after _track even when _track returns early.
_track();
mostCurrent._starter._trackeractividad = mostCurrent._subs._fechakmt(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
return "";
}
public static void _startflp() throws Exception{
// Runs the poller at once with a null parent; the call returns at its first Sleep, or after
// requesting updates if already connected.
ResumableSub_StartFLP rsub = new ResumableSub_StartFLP(null);
rsub.resume(processBA, null);
}
// waits until the provider is connected, then requests location updates
public static class ResumableSub_StartFLP extends BA.ResumableSub {
public ResumableSub_StartFLP(zenvizo.keymon.lat.tracker parent) {
this.parent = parent;
}
zenvizo.keymon.lat.tracker parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 1 checks the connection; when disconnected, state 3 sleeps 500 ms and returns, and the
    // resume lands in state 5, which goes back to 1. There is no retry limit, so it polls until
    // connected.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (!_flp.IsConnected()) { 
this.state = 3;
}
break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (500));
this.state = 5;
return;

case 5:
this.state = 1;
break;

case 4:
this.state = -1;
// Once connected, it requests the 10-second request and marks _flpstarted so _stopflp can remove
// it.
_flp.RequestLocationUpdates((_createlocationrequest()).getObject());
_flpstarted = true;
break;
}
}
}
}
public static void _startflp2reqs() throws Exception{
// Same start pattern as _startflp, using the two-update poller.
ResumableSub_StartFLP2Reqs rsub = new ResumableSub_StartFLP2Reqs(null);
rsub.resume(processBA, null);
}
// waits until the provider is connected, sends the last known location and requests two quick updates
public static class ResumableSub_StartFLP2Reqs extends BA.ResumableSub {
public ResumableSub_StartFLP2Reqs(zenvizo.keymon.lat.tracker parent) {
this.parent = parent;
}
zenvizo.keymon.lat.tracker parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
this.state = 3;
}
break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("271892993","StartFLP - flpStarted="+BA.ObjectToString(_flpstarted),0);
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 16;
// Same 500 ms connection polling as ResumableSub_StartFLP, logging "sleeping GR" on every wake
// when logging is on.
if (!_flp.IsConnected()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (500));
this.state = 29;
return;

case 29:
this.state = 10;
break;

case 10:
this.state = 15;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
this.state = 12;
}
break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("271892996","sleeping GR",0);
break;

case 15:
this.state = 7;
break;

case 16:
this.state = 17;
// Once connected, it first sends the last known location, then asks for the two-update burst. It
// leaves _flpstarted unchanged.
_dameultimaubicacionconocida();
_flp.RequestLocationUpdates((_createlocationrequest2times()).getObject());
break;

case 17:
this.state = 22;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
this.state = 19;
}
break;

case 19:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("271893000","Buscamos ubicacion 2 peticiones",0);
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 28;
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
this.state = 25;
}
break;

case 25:
this.state = 28;
// Logs the smallest displacement of _actuallr, which is the 10 m burst request built just above.
anywheresoftware.b4a.keywords.Common.LogImpl("271893001",BA.NumberToString(_actuallr.GetSmallestDisplacement()),0);
break;

case 28:
this.state = -1;
break;
}
}
}
}
/**
 * Safe to call repeatedly; the second call finds the flag cleared and does nothing.
 */
public static String  _stopflp() throws Exception{
if (_flpstarted) { 
_flp.RemoveLocationUpdates();
_flpstarted = false;
 };
return "";
}
/**
 * Returns early if already tracking or if fine location permission is not granted; it checks the
 * permission but does not request it. Otherwise it starts the poller and sets _tracking right
 * away, before the provider has connected.
 */
public static String  _track() throws Exception{
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("271761921","Inicia Track - Tracking : "+BA.ObjectToString(_tracking),0);};
if (_tracking) { 
return "";};
if (!mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) { 
if (mostCurrent._b4xpages._mainpage(processBA)._logger) {
anywheresoftware.b4a.keywords.Common.LogImpl("271761927","No permission",0);};
return "";
 };
_startflp();
_tracking = true;
return "";
}
}
