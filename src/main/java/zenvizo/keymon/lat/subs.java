/*
 * Static helper module shared by the app's pages and services. It works with two SQLite files in
 * the starter's `_ruta` folder: kmt.db, held in `_kmt`, for GPS route points, the log table and
 * catalogue lookups, and errorLog.db, held in `_errorlog`, for errors. Delivery bookkeeping goes
 * through the starter's separate `_skmt` connection. Timestamps are stored and compared as
 * 12-digit yyMMddHHmmss strings that `_fechakmt` builds and `_fechakmt2ticks` parses back. Text
 * payloads are gzip-compressed and Base64-encoded before they leave. `_process_globals` must run
 * first to create the wrappers, and `_revisabd` must open the databases before any query on them;
 * several methods call it themselves when a connection is not yet initialized.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.donmanfred.GZipStringswrapper;

public class subs {
    /**
     * Single instance through which the static methods reach the other modules' globals, such as
     * `_starter._skmt`, `_starter._ruta`, `_tracker._flp` and the main page.
     */
    private static subs mostCurrent = new subs();
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public appupdater _appupdater = null;
    public starter _starter = null;
    public foto _foto = null;
    public mapa_cliente _mapa_cliente = null;
    public mapa_rutas _mapa_rutas = null;
    public tracker _tracker = null;
    public newinst2 _newinst2 = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
/**
 * The gzip wrapper, string utilities and phone wrapper are created in `_process_globals`.
 * `_compress`, `_decompress` and `_getphnid` assume that has already run.
 */
public static GZipStringswrapper _gzip = null;
public static StringUtils _su = null;
public static Phone _phn = null;
/**
 * Device identifier cached by `_getphnid`: the model name, the android_id setting, or the value
 * saved in phnId.txt.
 */
public static String _devmodel = "";
/**
 * Connection to kmt.db. It is created unopened in `_process_globals` and opened by `_revisabd`, or
 * by `_dameruta` without the schema setup.
 */
public static SQL _kmt = null;
/**
 * Connection to errorLog.db, which holds only the `errores` table; `_revisabd` opens it and
 * creates that table.
 */
public static SQL _errorlog = null;
/**
 * Only ever set to an empty string in this module.
 */
public static String _ssid = "";
/**
 * Upper bound on the rows `_dameruta` returns; `_process_globals` sets it to 3000.
 */
public static int _rutamaxpoints = 0;
/**
 * Set to 48 in `_process_globals` but only logged by `_dameruta`; the look-back that is applied
 * comes from that method's argument.
 */
public static int _rutahrsatras = 0;
/**
 * A code module has no instance object to hand out, so this always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
// Adds the column only when pragma_table_info does not list it; if the check itself fails, tries the ALTER anyway.
public static String  _agregacolumna(BA _ba,String _tabla,String _columna,String _tipo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
try {
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+ "') WHERE name='" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+ "'"));
_cur.setPosition((int) (0));
// The count is compared as a string, so only "0" triggers the ALTER. For example,
// `("noventa","NV_X","TEXT")` with no such column runs `ALTER TABLE noventa ADD COLUMN NV_X TEXT`.
if ((_cur.GetString("fCol")).equals(BA.NumberToString(0))) { 
mostCurrent._starter._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
anywheresoftware.b4a.keywords.Common.LogImpl("270909958","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\".",0);
 };
 } 
       catch (Exception e13) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e13);
// Fallback when the existence check throws. If the column already exists, this ALTER fails too and
// is only logged. The method returns "" in every case and never rethrows.
try {
mostCurrent._starter._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
anywheresoftware.b4a.keywords.Common.LogImpl("270909963","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\"..",0);
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("270909965",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 }
;
return "";
}
/**
 * Trims `errores` to the 99 newest distinct fecha values, although the log says 100. Rows that
 * share a kept fecha all survive together. Opens the database through `_revisabd` if needed.
 */
public static String  _borraarribade100errores(BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
anywheresoftware.b4a.keywords.Common.LogImpl("268747266","Recortamos la tabla de Errores, limite de 100",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
// Because fecha is a yyMMddHHmmss value, sorting it descending puts the newest entries first. For
// example, 150 rows with distinct fecha lose 51.
_errorlog.ExecNonQuery("DELETE FROM errores WHERE fecha NOT in (SELECT fecha FROM errores ORDER BY fecha desc LIMIT 99 )");
// VACUUM rebuilds the file so the space freed by the delete is given back.
_errorlog.ExecNonQuery("vacuum;");
return "";
}
/**
 * Trims `bitacora` only once it passes 650 rows, back down to the 599 newest fecha values. Between
 * trims the table grows from about 599 to 650 without any deletes.
 */
public static String  _borraarribade600renglonesbitacora(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
// Called unconditionally, so the schema statements in `_revisabd`, including dropping CAT_FOLIOS,
// run again on every trim.
_revisabd(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("268812802","Recortamos la tabla de la Bitacora, limite de 600",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
// The cursor fetches every fecha only so its row count can be compared with the limit.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery("select fecha from bitacora"));
_cur.setPosition((int) (0));
if (_cur.getRowCount()>650) { 
_kmt.ExecNonQuery("DELETE FROM bitacora WHERE fecha NOT in (SELECT fecha FROM bitacora ORDER BY fecha desc LIMIT 599 )");
_kmt.ExecNonQuery("vacuum;");
 };
_cur.Close();
return "";
}
/**
 * Empties `bitacora` and compacts the file. `_kmt` must already be open, because this method does
 * not call `_revisabd`.
 */
public static String  _borralogdb(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("268419585","Borramos BD de log",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_kmt.ExecNonQuery("delete from bitacora");
_kmt.ExecNonQuery("vacuum;");
return "";
}
/**
 * Opening gps.txt with append set to False truncates it, and writing zero bytes leaves an empty
 * file. This resets what `_guardainfoenarchivo` appends to.
 */
public static String  _borramosarchivogps(BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os1 = null;
byte[] _buffer = null;
_os1 = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.False);
_buffer = "".getBytes("UTF-8");
_os1.WriteBytes(_buffer,(int) (0),_buffer.length);
_os1.Close();
return "";
}
/**
 * Sets Left so the view's centre sits at half of `_w`: round(w/2) − width/2, then truncated to
 * int. For example, w=720 and width=301 give 360 − 150.5 = 209.5, which becomes 209. The three
 * methods below use the same formula for labels, list views and panels.
 */
public static String  _centraboton(BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _b,int _w) throws Exception{
double _rleft = 0;
_rleft = anywheresoftware.b4a.keywords.Common.Round(_w/(double)2)-(_b.getWidth()/(double)2);
_b.setLeft((int) (_rleft));
return "";
}
public static String  _centraetiqueta(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _l,int _w) throws Exception{
double _rleft = 0;
_rleft = anywheresoftware.b4a.keywords.Common.Round(_w/(double)2)-(_l.getWidth()/(double)2);
_l.setLeft((int) (_rleft));
return "";
}
public static String  _centralistview(BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _l,int _w) throws Exception{
double _rleft = 0;
_rleft = anywheresoftware.b4a.keywords.Common.Round(_w/(double)2)-(_l.getWidth()/(double)2);
_l.setLeft((int) (_rleft));
return "";
}
public static String  _centrapanel(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,int _w) throws Exception{
double _rleft = 0;
_rleft = anywheresoftware.b4a.keywords.Common.Round(_w/(double)2)-(_p.getWidth()/(double)2);
_p.setLeft((int) (_rleft));
return "";
}
/**
 * Gzips the text, Base64-encodes the bytes so the result is a plain string, logs the encoded
 * length and returns it. `_decompress` reverses the two steps.
 */
public static String  _compress(BA _ba,String _texto) throws Exception{
byte[] _contents = null;
_contents = _gzip.compress(_texto);
_texto = _su.EncodeBase64(_contents);
anywheresoftware.b4a.keywords.Common.LogImpl("266977798","Comprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_texto.length())),0);
return _texto;
}
/**
 * Does nothing but show a toast unless `_bepermisos` is true. Otherwise it copies kmt.db inside
 * the internal folder to a new file name, preferring a "kmts" subfolder. Both branches of the
 * writability test pick the internal folder, so `_rootexternal` only feeds the log lines.
 */
public static String  _copiadb(BA _ba,boolean _bepermisos) throws Exception{
String _rootexternal = "";
String _filedir = "";
if (_bepermisos) { 
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
_rootexternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 }else {
_rootexternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
try {
// If creating the subfolder throws, `_filedir` stays "" and the copy lands directly in the
// internal folder. A MakeDir on a folder that already exists leaves `_filedir` as "/kmts".
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmts");
_filedir = "/kmts";
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
_filedir = "";
 };
try {
// A copy failure is caught and shown as a long toast with the exception text, so the method still
// returns normally.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+_filedir,"acme_rep_kmt.db");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("BD copiada!"),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e23) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e23);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se pudo hacer la copia: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba))),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("269140503","rootExternal="+_rootexternal,0);
anywheresoftware.b4a.keywords.Common.LogImpl("269140504","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("269140505","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),0);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sin permisos"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Returns a new mutable bitmap the size of `_base`, with `_base` drawn over the whole area and
 * `_number` written in white on top.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createbitmapwithnumber(BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _base,int _number) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(_base.getWidth(),_base.getHeight());
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_b.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),_base.getWidth(),_base.getHeight());
// A null source rect means the whole base bitmap is drawn into the destination rect covering the
// full new bitmap.
_c.DrawBitmap((android.graphics.Bitmap)(_base.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
// The text is centred horizontally at width/2, with its baseline at height/2.4, size 20. For
// example, a 48×48 base puts the baseline at (24, 20).
_c.DrawText(_ba,BA.NumberToString(_number),(float) (_base.getWidth()/(double)2),(float) (_base.getHeight()/2.4),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (20),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _b;
}
/**
 * Serialises `errores` rows from the given connection as JSON, newest first, optionally compressed
 * with `_compress`.
 */
public static String  _dameerroresjson(BA _ba,anywheresoftware.b4a.sql.SQL _db,int _numrecords,boolean _bcomprime) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jgen = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _utl = null;
anywheresoftware.b4a.objects.collections.Map _lllena = null;
anywheresoftware.b4a.objects.collections.Map _llcomp = null;
String _limitar = "";
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("268943873","dameErroresJSON",0);
_jgen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_utl = new anywheresoftware.b4a.objects.collections.List();
_utl.Initialize();
_lllena = new anywheresoftware.b4a.objects.collections.Map();
_llcomp = new anywheresoftware.b4a.objects.collections.Map();
_llcomp.Initialize();
_i = (int) (0);
// A `_numrecords` of 0 means no LIMIT clause, so every row is returned; 5 appends "limit 5".
if (_numrecords==0) { 
_limitar = "";
 }else {
_limitar = "limit "+BA.NumberToString(_numrecords);
 };
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(),_db.ExecQuery("select * from errores order by fecha desc "+_limitar));
// Each row becomes a map with fecha and error, stored in the outer map under its integer index: 0
// for the newest row, 1 for the next, and so on. `_lllena` is initialized again for every row
// before it is filled.
while (_rs.NextRow()) {
_lllena.Initialize();
_lllena.Put((Object)("fecha"),(Object)(_rs.GetString("fecha")));
_lllena.Put((Object)("error"),(Object)(_rs.GetString("error")));
_llcomp.Put((Object)(_i),(Object)(_lllena.getObject()));
_i = (int) (_i+1);
 }
;
_rs.Close();
// The JSON generator takes the outer map, so the result is an object keyed by row index rather
// than an array.
_jgen.Initialize(_llcomp);
anywheresoftware.b4a.keywords.Common.LogImpl("268943893",_jgen.ToString(),0);
if (_bcomprime) { 
return _compress(_ba,_jgen.ToString());
 }else {
return _jgen.ToString();
 }
}
// Returns the GPS points recorded in the last HrsAtras hours (falls back to today's start), compressed.
public static String  _dameruta(BA _ba,String _hrsatras,String _kmttable) throws Exception{
double _cl = 0;
String _fechaini = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
double _ii = 0;
String _drutas = "";
_cl = 1;
try {
// A non-numeric `_hrsatras` throws here, and the catch falls back to the start of today. For
// example, "2" gives now − 2×60×60×1000 = now − 7,200,000 ms.
_cl = _cl*(double)(Double.parseDouble(_hrsatras));
_cl = (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(_cl*60*60*1000));
// The tick value travels as a string through `NumberToString` and is parsed back inside
// `_fechakmt`, which returns the 12-digit form used in RUTA_GPS.FECHA.
_fechaini = _fechakmt(_ba,BA.NumberToString(_cl));
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
_fechaini = _fechainiciohoy(_ba);
 };
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("267502091","fechaInicio: "+_fechaini+" | rutaHrsAtras="+BA.NumberToString(_rutahrsatras),0);};
if (_kmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// Opens kmt.db if needed but skips `_revisabd`, so RUTA_GPS must already exist.
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("267502094","select FECHA, LAT, LON from "+_kmttable+" where FECHA > "+_fechaini+" order by FECHA desc limit "+BA.NumberToString(_rutamaxpoints),0);};
// `_fechaini` goes into the SQL unquoted and is compared numerically with FECHA. Rows come newest
// first, capped at `_rutamaxpoints`.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery("select FECHA, LAT, LON from "+_kmttable+" where FECHA > "+_fechaini+" order by FECHA desc limit "+BA.NumberToString(_rutamaxpoints)));
_cur.setPosition((int) (0));
_drutas = "";
// With no rows, `_drutas` stays "" and the compressed form of an empty string is returned.
if (_cur.getRowCount()>0) { 
{
final int step9 = 1;
final int limit9 = (int) (_cur.getRowCount()-1);
for (_ii = (double) (0); (step9 > 0 && _ii <= limit9) || (step9 < 0 && _ii >= limit9); _ii = ((double)(0 + _ii + step9))) {
_cur.setPosition((int) (_ii));
// Each point adds a CRLF followed by "lat,lon,fecha", so the text starts with a line break and
// lists points newest first.
_drutas = _drutas+""+anywheresoftware.b4a.keywords.Common.CRLF+_cur.GetString("LAT")+","+_cur.GetString("LON")+","+_cur.GetString("FECHA");
// Overwritten on every row, so after the loop the main page's `_fecharuta` holds the FECHA of the
// last row visited, which is the oldest point returned.
mostCurrent._b4xpages._mainpage(_ba)._fecharuta = _cur.GetString("FECHA");
 }
};
 };
_cur.Close();
_drutas = _compress(_ba,_drutas);
return _drutas;
}
/**
 * Returns the first USUARIO from `usuarioa` in kmt.db, or "SinUsuario" when the table is empty. It
 * opens the database through `_revisabd` when needed.
 */
public static String  _dameusuariodedb(BA _ba) throws Exception{
String _user = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_revisabd(_ba);};
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery("select USUARIO from usuarioa"));
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
_user = _cur.GetString("USUARIO");}
else {
_user = "SinUsuario";};
_cur.Close();
return _user;
}
/**
 * The input must be text produced by `_compress`; invalid Base64 or gzip data throws out of this
 * method.
 */
public static String  _decompress(BA _ba,String _gzipbytes) throws Exception{
byte[] _bytes = null;
// The argument is Base64-decoded and the gzip inflated back to the text, the reverse of _compress.
_bytes = _su.DecodeBase64(_gzipbytes);
_gzipbytes = _gzip.decompress(_bytes);
anywheresoftware.b4a.keywords.Common.LogImpl("267043333","Descomprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_gzipbytes.length())),0);
return _gzipbytes;
}
/**
 * Empties `errores`, compacts errorLog.db and confirms with a short toast.
 */
public static String  _deleteerrorlog_db(BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
_errorlog.ExecNonQuery("delete from errores");
_errorlog.ExecNonQuery("vacuum;");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Borrada"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Empties `RUTA_GPS` and compacts kmt.db. `_kmt` must already be open.
 */
public static String  _deletegps_db(BA _ba) throws Exception{
_kmt.ExecNonQuery("delete from RUTA_GPS");
_kmt.ExecNonQuery("vacuum;");
return "";
}
/**
 * Returns today's date as yyMMdd followed by "000000", which is midnight in the same 12-digit form
 * as `_fechakmt`. `_dameruta` uses it as its fallback lower bound.
 */
public static String  _fechainiciohoy(BA _ba) throws Exception{
String _fechaformatvieja = "";
String _hoy = "";
// DateTime's date format is shared by the whole process, so the old format is saved and restored
// on the next lines to leave other callers unaffected.
_fechaformatvieja = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
_hoy = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"000000";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_fechaformatvieja);
anywheresoftware.b4a.keywords.Common.LogImpl("268157445","Hoy="+_hoy,0);
return _hoy;
}
/**
 * Converts a tick count passed as a string into 12 characters: two digits each for year, month,
 * day, hour, minute and second. The string goes through a double, so a value like the output of
 * `NumberToString(DateTime.Now)` is accepted. The global format is restored afterwards.
 */
public static String  _fechakmt(BA _ba,String _ticks) throws Exception{
String _fechaformatvieja = "";
String _cadena = "";
_fechaformatvieja = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
_cadena = anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_ticks)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_fechaformatvieja);
return _cadena;
}
// Converts a 'yyMMddHHmmss' string into ticks; returns 0 when the format is wrong or parsing fails.
public static long  _fechakmt2ticks(BA _ba,String _fecha) throws Exception{
String _fechaformatvieja = "";
String _horaformatvieja = "";
String _fechalarga = "";
String _fechacorta = "";
String _mens = "";
long _ticks = 0L;
try {
// Any length other than 12 is rejected and returns 0; a 10-character string, for example, is
// logged and gives 0.
if (_fecha.length()!=12) { 
anywheresoftware.b4a.keywords.Common.LogImpl("269009421","Formato de fecha incorrecto, debe de ser 'YYMMDDHHMMSS', no '"+_fecha+"' largo="+BA.NumberToString(_fecha.length()),0);
return (long) (0);
 }else {
// The first 6 characters are parsed as yyMMdd and the last 6 as HHmmss. Both the date and time
// formats are swapped in for the parse and then set back.
_fechalarga = _fecha.substring((int) (0),(int) (6));
_fechacorta = _fecha.substring((int) (6));
_fechaformatvieja = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_horaformatvieja = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_ticks = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_fechalarga,_fechacorta);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_fechaformatvieja);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_horaformatvieja);
return _ticks;
 }
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
// Parse errors land here. The log shows the input and its two halves, and the method falls through
// to return 0.
anywheresoftware.b4a.keywords.Common.LogImpl("269009425",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
_mens = "Fecha dada: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fecha))+", Parte Fecha: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechalarga))+", Parte Hora: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechacorta));
anywheresoftware.b4a.keywords.Common.LogImpl("269009426",_mens,anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return (long) (0);
}
/**
 * Returns an identifier for the device and stores it in `_devmodel`. A model name of 3 characters
 * or fewer is replaced by the android_id setting.
 */
public static String  _getphnid(BA _ba) throws Exception{
_devmodel = _phn.getModel();
if (_devmodel.length()<=3) { 
_devmodel = _phn.GetSettings("android_id");};
// A value of at least 3 characters is saved to phnId.txt. A shorter one is replaced by whatever
// that file holds from an earlier run; ReadString throws if the file was never written.
if (_devmodel.length()>=3) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt",_devmodel);
 }else if(_devmodel.length()<3) { 
_devmodel = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt");
 };
return _devmodel;
}
/**
 * Always returns an empty string.
 */
public static String  _getssid(BA _ba) throws Exception{
return "";
}
/**
 * Appends one line to gps.txt in the internal folder: `_txt`, a comma, and the current time
 * formatted "MMM-dd HH:mm:ss", then CRLF. Append mode keeps earlier lines until
 * `_borramosarchivogps` truncates the file.
 */
public static String  _guardainfoenarchivo(BA _ba,String _txt) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os1 = null;
byte[] _buffer = null;
String _fechaformatvieja = "";
String _hoy = "";
_fechaformatvieja = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM-dd HH:mm:ss");
_hoy = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_fechaformatvieja);
_txt = _txt+","+_hoy;
_os1 = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.True);
_buffer = (_txt+anywheresoftware.b4a.keywords.Common.CRLF).getBytes("UTF-8");
_os1.WriteBytes(_buffer,(int) (0),_buffer.length);
_os1.Close();
return "";
}
public static String  _guardainfoenbd(BA _ba,String _txt) throws Exception{
String[] _dato = null;
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("267436545","Guardamos ubicacion en BD - "+_txt,0);};
try {
// "|" is tried first. If the text yields fewer than 2 parts, it is split on "," instead. Either
// way the parts are read in the order lat, lon, fecha.
_dato = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_txt);
if (_dato.length<2) { 
_dato = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_txt);};
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_revisabd(_ba);};
// Part 2 becomes fecha, part 0 lat and part 1 lon; "a|b|c" stores fecha=c, lat=a, lon=b. With
// fewer than 3 parts the index error is caught and logged, and nothing is inserted.
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_dato[2]),(Object)(_dato[0]),(Object)(_dato[1])}));
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("267436553",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Returns the current time as HHmmss, swapping the global date format in and restoring it.
 */
public static String  _hmskmt(BA _ba) throws Exception{
String _fechaformatvieja = "";
String _hms = "";
_fechaformatvieja = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("HHmmss");
_hms = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_fechaformatvieja);
return _hms;
}
/**
 * Adds one row to `errores`, stamped with the current 12-digit time from `_fechakmt`.
 */
public static String  _insertaenerrores(BA _ba,String _txt) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
_errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_txt)}));
return "";
}
/**
 * Writes 50 rows with the text "abc" to `errores`, which is enough to push the table past the
 * 99-row trim in `_borraarribade100errores`. Rows written within the same second share a fecha,
 * and the trim keeps or deletes such rows together.
 */
public static String  _insertarenglonespruebaenerrorlog(BA _ba) throws Exception{
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
anywheresoftware.b4a.keywords.Common.LogImpl("268878338","insertamos 50 renglones a errorLog",0);
{
final int step3 = 1;
final int limit3 = (int) (50);
for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)("abc")}));
anywheresoftware.b4a.keywords.Common.LogImpl("268878341",BA.NumberToString(_i),0);
 }
};
return "";
}
public static String  _installapk(BA _ba,String _dir,String _file) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _iins = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_file)) { 
_iins = new anywheresoftware.b4a.objects.IntentWrapper();
_iins.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_file));
_iins.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,(Object)(_iins.getObject()));
 };
return "";
}
/**
 * Parses text whose top level must be a JSON object. Callers always get a map back, whether the
 * parse worked or not.
 */
public static anywheresoftware.b4a.objects.collections.Map  _json2map(BA _ba,String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jpar = null;
anywheresoftware.b4a.objects.collections.Map _r = null;
anywheresoftware.b4a.objects.collections.Map _errmap = null;
try {
_jpar = new anywheresoftware.b4a.objects.collections.JSONParser();
_jpar.Initialize(_json);
_r = _jpar.NextObject();
return _r;
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("267895303",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
// A parse failure is logged to the console and to `bitacora`. The returned map has title,
// t="Error", Message and text keys, so callers can check "t" to detect failure.
_log2db(_ba,"JSON2Map: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
_errmap = new anywheresoftware.b4a.objects.collections.Map();
_errmap.Initialize();
_errmap.Put((Object)("title"),(Object)("Error generating JSON"));
_errmap.Put((Object)("t"),(Object)("Error"));
_errmap.Put((Object)("Message"),anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject());
_errmap.Put((Object)("text"),anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject());
return _errmap;
 }
}
/**
 * Always prints a timestamped line to the console. The message is stored in `bitacora` only if
 * `_kmt` is already open; messages sent before `_revisabd` runs reach only the console.
 */
public static String  _log2db(BA _ba,String _msg) throws Exception{
String _writetocons = "";
_writetocons = _fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" - log2BD: '"+_msg+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("268222977",_writetocons,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_kmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_kmt.ExecNonQuery2("INSERT INTO bitacora(fecha, texto) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_msg)}));
 };
return "";
}
/**
 * Generates JSON text from a map; it is the reverse of `_json2map`.
 */
public static String  _map2json(BA _ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jgw = null;
_jgw = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jgw.Initialize(_data);
return _jgw.ToString();
}
/**
 * True when `_timestamp` plus `_minutos` minutes is already in the past. The 60000L literal makes
 * the product a long; for example, 5 minutes adds 300,000 ms.
 */
public static boolean  _masdexxmins(BA _ba,int _timestamp,int _minutos) throws Exception{
return ((_timestamp+(_minutos*60000L))<anywheresoftware.b4a.keywords.Common.DateTime.getNow());
}
public static boolean  _masdexxminskmt(BA _ba,String _fecha,int _minutos) throws Exception{
try {
// `_fechakmt2ticks` returns 0 for a malformed stamp, so for a non-negative `_minutos` such input
// makes the check report true.
return ((_fechakmt2ticks(_ba,_fecha)+(_minutos*60000L))<anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("268354059",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _monitor(BA _ba) throws Exception{
return "";
}
public static String  _mandamosloc(BA _ba,String _reg) throws Exception{
return "";
}
public static String  _revisapushservice(BA _ba) throws Exception{
return "";
}
/**
 * Posts a high-importance notification (level 4) with no sound or vibration that clears when
 * tapped; `_obj` is what the tap opens. It always uses id 777, so each call replaces the previous
 * one.
 */
public static String  _notihigh(BA _ba,String _titulo,String _msg,Object _obj) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2((int) (4));
_n.setIcon("icon");
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("267239943","notiHigh: "+_titulo,0);
_n.SetInfoNew(_ba.processBA != null ? (anywheresoftware.b4a.BA)(_ba.processBA) : (anywheresoftware.b4a.BA)(_ba),BA.ObjectToCharSequence(_titulo),BA.ObjectToCharSequence(_msg),_obj);
_n.Notify((int) (777));
return "";
}
/**
 * Posts a low-importance notification (level 2) under the caller's id that opens main when tapped.
 * It returns the wrapper after Notify so the caller can keep it.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _notilowreturn(BA _ba,String _titulo,String _msg,int _id) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2((int) (2));
anywheresoftware.b4a.keywords.Common.LogImpl("267305475","notiLowReturn: "+_titulo,0);
_n.setIcon("icon");
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.SetInfoNew(_ba.processBA != null ? (anywheresoftware.b4a.BA)(_ba.processBA) : (anywheresoftware.b4a.BA)(_ba),BA.ObjectToCharSequence(_titulo),BA.ObjectToCharSequence(_msg),main.getObject());
_n.Notify(_id);
return _n;
}
/**
 * Raises the panel above its siblings, shows it and moves it to the given top and left.
 */
public static String  _panelvisible(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,int _t,int _l) throws Exception{
_p.BringToFront();
_p.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p.setTop(_t);
_p.setLeft(_l);
return "";
}
/**
 * Creates the library wrappers and unopened SQL objects and sets the route defaults (3000 points,
 * 48 hours). It must run before any other method here touches these globals.
 */
public static String  _process_globals() throws Exception{
_gzip = new de.donmanfred.GZipStringswrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_phn = new anywheresoftware.b4a.phone.Phone();
_devmodel = "";
_kmt = new anywheresoftware.b4a.sql.SQL();
_errorlog = new anywheresoftware.b4a.sql.SQL();
_ssid = "";
_rutamaxpoints = (int) (3000);
_rutahrsatras = (int) (48);
return "";
}
/**
 * Records one rejected unit of `_pproid` in REPARTO on the starter's connection. The first branch
 * runs when the current account has no REPARTO row for the product yet; the second adjusts
 * existing rows.
 */
public static String  _prodrechazo(BA _ba,String _pcuenta,String _pproid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
String _precio = "";
anywheresoftware.b4a.keywords.Common.LogImpl("270516737","RECHAZO DEVOLUCION",0);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("select count(REP_CLIENTE) as hayRechazo from REPARTO where rep_prodid = ? and REP_CLIENTE in (Select CUENTA from cuentaa)",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
_cur.setPosition((int) (0));
// With no row yet, the product's HIST_VENTAS line for the account is split into two rows. One is
// rejected (REP_RECHAZO=1) with 1 unit; the other is sold (REP_RECHAZO=0) with the remaining
// HVD_CANT−1 units.
if ((_cur.GetString("hayRechazo")).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("270516741","INSERTAMOS EN REPARTO",0);
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("select * from hist_ventas where hvd_cliente in (select cuenta from cuentaa) and hvd_proid = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur2.getRowCount()>0) { 
_cur2.setPosition((int) (0));
// Passing the warehouse id makes `_traeprecio` return the catalogue price.
_precio = _traeprecio(_ba,_pproid,_traealmacen(_ba));
// Example: HVD_CANT 6 at price 12.5 gives a rejected row with 1 unit costing 12.5 and a sold row
// with 5 units costing 62.5. The current account is used as both client and origin client.
mostCurrent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,1,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_traecliente(_ba),_cur2.GetString("HVD_PRONOMBRE"),BA.NumberToString(1),_precio,_cur2.GetString("HVD_FECHA"),_pproid,_precio,_traecliente(_ba)}));
mostCurrent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,0,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_traecliente(_ba),_cur2.GetString("HVD_PRONOMBRE"),BA.NumberToString((double)(Double.parseDouble(_cur2.GetString("HVD_CANT")))-1),BA.NumberToString(((double)(Double.parseDouble(_cur2.GetString("HVD_CANT")))-1)*(double)(Double.parseDouble(_precio))),_cur2.GetString("HVD_FECHA"),_pproid,_precio,_traecliente(_ba)}));
// Once the split exists in REPARTO, the HIST_VENTAS line is zeroed and flagged partial, so the
// next call takes the update branch.
mostCurrent._starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = 0, HVD_COSTO_TOT = '0' where HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
 };
_cur2.Close();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("270516754","ACTUALIZAMOS REPARTO",0);
_precio = _traeprecio(_ba,_pproid,_traealmacen(_ba));
mostCurrent._starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = 0, HVD_COSTO_TOT = '0' WHERE HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_pproid}));
// Moves one unit from sold to rejected. The rejected row is matched by `_pcuenta` as both client
// and origin; the sold row by the current account as client and `_pcuenta` as origin.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_RECHAZO = 1 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
// The price is pasted into the SQL, and every row for the product and origin gets cost = quantity
// × price. For example, 2 rejected and 4 sold at 10 give costs of 20 and 40.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_COSTO_TOT = REP_CANT * "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_precio))+", REP_PRECIO = ? where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ?  and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_precio)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
 };
_cur.Close();
return "";
}
/**
 * The reverse of the second branch of `_prodrechazo`: moves one unit from the rejected row back to
 * the sold row, then recomputes only the sold row's cost. For example, rejected 2 and sold 4 at
 * price 10 become 1 and 5, and the sold cost becomes 50.
 */
public static String  _prodventa(BA _ba,String _pcuenta,String _pproid) throws Exception{
String _precio = "";
_precio = _traeprecio(_ba,_pproid,_traealmacen(_ba));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_RECHAZO = 1 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
// The two log lines repeat the updates with their values filled in, for reading in the console.
anywheresoftware.b4a.keywords.Common.LogImpl("270451205","update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta))+"' and REP_CLI_ORIG = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta))+"' and REP_RECHAZO = 1 and REP_PRODID = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))+"'",0);
anywheresoftware.b4a.keywords.Common.LogImpl("270451206","update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta))+"' and REP_RECHAZO = 0 and REP_PRODID = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))+"'",0);
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_COSTO_TOT = REP_CANT * "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_precio))+", REP_PRECIO = ? where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_precio)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
return "";
}
// Makes sure both databases exist and are open, and creates the tables/columns the app expects.
public static String  _revisabd(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._ruta,"kmt.db"))) { 
// On first run the kmt.db bundled in the assets is copied to the `_ruta` folder, so the catalogue
// tables exist before they are opened.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",mostCurrent._starter._ruta,"kmt.db");};
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
// Opens the file with create set to True and leaves an already open connection alone.
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
// The CREATE IF NOT EXISTS statements can run on every call. CAT_FOLIOS, though, is dropped on
// each call, including those made from the trim and lookup helpers.
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTA_GPS(FECHA INTEGER, LAT TEXT, LON TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS bitacora(fecha INTEGER, texto TEXT)");
_kmt.ExecNonQuery("DROP TABLE IF EXISTS CAT_FOLIOS");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS REPARTO_GEO (CLIENTE TEXT, USUARIO TEXT, FECHA_PUNTEO TEXT, LATITUD TEXT, LONGITUD TEXT, ALMACEN TEXT, RUTA_REPARTO TEXT, RUTA_PREV TEXT, FECHA_PREVENTA TEXT, MOTIVO TEXT, COMENTARIO TEXT, TIPO TEXT, ENVIO TEXT)");
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_errorlog.Initialize(mostCurrent._starter._ruta,"errorLog.db",anywheresoftware.b4a.keywords.Common.True);};
_errorlog.ExecNonQuery("CREATE TABLE IF NOT EXISTS errores(fecha INTEGER, error TEXT)");
try {
// The same check-then-ALTER pattern as `_agregacolumna`, but on `_kmt`, so `noventa` gains
// NV_REPROGRAMAR once. A second failure is only logged.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('noventa') WHERE name='NV_REPROGRAMAR'"));
_cur.setPosition((int) (0));
if ((_cur.GetString("fCol")).equals(BA.NumberToString(0))) { 
_kmt.ExecNonQuery("ALTER TABLE noventa ADD COLUMN NV_REPROGRAMAR TEXT");
 };
 } 
       catch (Exception e34) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e34);
try {
_kmt.ExecNonQuery("ALTER TABLE noventa ADD COLUMN NV_REPROGRAMAR TEXT");
 } 
       catch (Exception e36) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e36);
anywheresoftware.b4a.keywords.Common.LogImpl("267764247",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 };
return "";
}
// Checks that the fused location provider is initialized, connected and still following the device; restarts it otherwise.
public static String  _revisaflp(BA _ba) throws Exception{
String _mens = "";
boolean _alertnouug = false;
// The header line is logged in a fixed colour so the FLP check is easy to find in the log.
_mens = "**** **** Revisamos FLP - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))))+"**** ****";
anywheresoftware.b4a.keywords.Common.LogImpl("268616193",_mens,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (0),(int) (227)));
// Records whether any repair was made; the green "no errors" line prints only when all checks
// pass.
_alertnouug = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tracker._flp.IsInitialized())) { 
_log2db(_ba,"revisaFLP: No esta inicializado ... 'Reinicializando FLP'");
// Initializes the tracker's fused location provider with event prefix "flp" under the process
// context.
mostCurrent._tracker._flp.Initialize(_ba.processBA == null ? _ba : _ba.processBA,"flp");
_alertnouug = anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._tracker._flp.IsInitialized()) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tracker._flp.IsConnected())) { 
_log2db(_ba,"revisaFLP: No esta conectado ... 'Reconectando FLP'");
// StartFLP is queued with CallSubDelayed, so it runs after this method returns. The IsConnected
// check that follows can therefore still see the provider disconnected in the same call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._tracker.getObject()),"StartFLP");
_alertnouug = anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._tracker._flp.IsConnected()) { 
if (mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// A last known fix more than 500 m from the tracker's stored `_uugcoords` is taken to mean the
// stored point is stale, and the tracker service is started again.
if (mostCurrent._tracker._flp.GetLastKnownLocation().DistanceTo(mostCurrent._tracker._uugcoords.getObject())>500) { 
_log2db(_ba,"revisaFLP: 'No se esta actualizando, lo reiniciamos ...'");
anywheresoftware.b4a.keywords.Common.StartService(_ba.processBA != null ? (anywheresoftware.b4a.BA)(_ba.processBA) : (anywheresoftware.b4a.BA)(_ba),mostCurrent._tracker.getObject());
_alertnouug = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
 };
if (_alertnouug==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("268616215"," +++ +++ Sin errores en FLP",anywheresoftware.b4a.keywords.Common.Colors.Green);};
return "";
}
// Stores the last known location in RUTA_GPS when it moved more than 40 m with good accuracy.
public static String  _revisauug(BA _ba) throws Exception{
int _dis = 0;
// Runs the FLP health check first, so a dead provider is restarted before its last location is
// read.
_revisaflp(_ba);
if (mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// Distance in metres from the previously checked point, truncated to int.
_dis = (int) (mostCurrent._tracker._uugcoords.DistanceTo(mostCurrent._tracker._flp.GetLastKnownLocation().getObject()));
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("268550660","**** UUC \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechakmt(_ba,BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime()))))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude()))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getSpeed()))+"|",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (35)));};
// Both conditions must hold: a distance of 41 m with accuracy 20 stores a point, while 40 m, or
// accuracy 35, does not.
if (_dis>40 && mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()<35) { 
// fecha is the fix's own time in the 12-digit form, not the time of this check.
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime()))),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude()),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude())}));
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("268550663","++++ Distancia a anterior="+BA.NumberToString(_dis)+"|Precision="+BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()),0);};
 };
// The reference point moves to the latest fix even when nothing was stored, so each check measures
// only the movement since the previous check.
mostCurrent._tracker._uugcoords = mostCurrent._tracker._flp.GetLastKnownLocation();
 };
return "";
}
/**
 * Uses reflection to call the ListView's setDivider with a solid ColorDrawable of `_color` (corner
 * radius 0), then setDividerHeight with `_tamano` pixels.
 */
public static String  _setdivider(BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lv,int _color,int _tamano) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _rr = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _g = null;
_rr = new anywheresoftware.b4a.agraham.reflection.Reflection();
_rr.Target = (Object)(_lv.getObject());
_g = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_g.Initialize(_color,(int) (0));
_rr.RunMethod4("setDivider",(Object[])(new Object[]{(Object)(_g.getObject())}),new String[]{"android.graphics.drawable.Drawable"});
_rr.RunMethod2("setDividerHeight",BA.NumberToString(_tamano),"java.lang.int");
return "";
}
/**
 * Returns ID_ALMACEN from the first row of CAT_ALMACEN on the starter's connection; the price
 * helpers compare against it on every call.
 */
public static String  _traealmacen(BA _ba) throws Exception{
String _v = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
_cur.setPosition((int) (0));
_v = _cur.GetString("ID_ALMACEN");
_cur.Close();
return _v;
}
/**
 * Returns the REP_CANT of the first rejected REPARTO row for the client and product, truncated to
 * int, or 0 when there is none. The values are also logged.
 */
public static int  _traecantidadrechazada(BA _ba,String _pcuenta,String _pproid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _cantidad = 0;
_cantidad = (int) (0);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("Select rep_cliente, rep_prodid, REP_CANT, REP_RECHAZO from reparto where rep_cliente = ? and rep_prodid = ? and REP_RECHAZO = 1",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_cantidad = (int)(Double.parseDouble(_cur.GetString("REP_CANT")));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("270254599",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))+", rowcont:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cur.getRowCount()))+", cant: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cantidad)),0);
_cur.Close();
return _cantidad;
}
/**
 * Like `_traecantidadrechazada`, but it matches sold rows (REP_RECHAZO=0) with a positive quantity
 * by origin client.
 */
public static int  _traecantidadvendida(BA _ba,String _pcuenta,String _pproid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _cantidad = 0;
_cantidad = (int) (0);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("Select rep_cliente, rep_prodid, REP_CANT, REP_RECHAZO from reparto where rep_cli_orig = ? and rep_prodid = ? and REP_RECHAZO = 0 and REP_CANT > 0",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcuenta)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_cantidad = (int)(Double.parseDouble(_cur.GetString("REP_CANT")));
 };
_cur.Close();
return _cantidad;
}
/**
 * Returns the total quantity and amount for a client, adding HIST_VENTAS lines to the current
 * account's sold REPARTO rows.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traecantymonto2(BA _ba,String _pcliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
float _monto = 0f;
int _cantidad = 0;
int _ii = 0;
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("Select hvd_codpromo, hvd_proid, HVD_CANT, (Select CAT_GP_PRECIO from cat_gunaprod where cat_gp_id = hvd_proid) As precio from HIST_VENTAS where HVD_CLIENTE = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcliente))}));
if (_cur2.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_cur2.getRowCount()-1);
for (_ii = (int) (0) ; (step5 > 0 && _ii <= limit5) || (step5 < 0 && _ii >= limit5); _ii = ((int)(0 + _ii + step5)) ) {
_cur2.setPosition(_ii);
// Lines whose promo code equals the product id are skipped, as are lines with no catalogue price.
if ((_cur2.GetString("HVD_CODPROMO")).equals(_cur2.GetString("HVD_PROID")) == false && _cur2.GetString("precio")!= null) { 
_cantidad = (int) (_cantidad+(double)(Double.parseDouble(_cur2.GetString("HVD_CANT"))));
// The amount uses `_traeprecio` with the line's promo code. That gives the catalogue price when
// the code is the warehouse id, otherwise the unit price from HIST_VENTAS2.
_monto = (float) (_monto+((double)(Double.parseDouble(_cur2.GetString("HVD_CANT")))*(double)(Double.parseDouble(_traeprecio(_ba,_cur2.GetString("HVD_PROID"),_cur2.GetString("HVD_CODPROMO"))))));
 };
 }
};
 }else {
_cantidad = (int) (0);
_monto = (float) (0);
 };
// IFNULL turns a missing quantity or price into 0. For example, a history line of 3 units at 10
// plus 2 sold units at 5 gives cantidad 5 and monto 40.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("Select rep_prodid, iFNULL(REP_CANT, 0) AS REP_CANT, iFNULL((Select CAT_GP_PRECIO from cat_gunaprod where cat_gp_id = rep_prodid),0) As precio from REPARTO where REP_CLIENTE in (Select cuenta from cuentaa) And REP_RECHAZO = '0' and REP_CANT > 0"));
if (_cur.getRowCount()>0) { 
{
final int step15 = 1;
final int limit15 = (int) (_cur.getRowCount()-1);
for (_ii = (int) (0) ; (step15 > 0 && _ii <= limit15) || (step15 < 0 && _ii >= limit15); _ii = ((int)(0 + _ii + step15)) ) {
_cur.setPosition(_ii);
if (_cur.GetString("REP_CANT")!= null) { 
_cantidad = (int) (_cantidad+(double)(Double.parseDouble(_cur.GetString("REP_CANT"))));
 };
_monto = (float) (_monto+((double)(Double.parseDouble(_cur.GetString("REP_CANT")))*(double)(Double.parseDouble(_cur.GetString("precio")))));
 }
};
// Quantities are truncated to int as they are added, while the amount is kept as a float.
anywheresoftware.b4a.keywords.Common.LogImpl("270647832","CANT="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cantidad))+", MONTO="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_monto)),0);
 };
_cur.Close();
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns CUENTA from the first row of `cuentaa`, the current account that the REPARTO and
 * HIST_VENTAS queries filter on.
 */
public static String  _traecliente(BA _ba) throws Exception{
String _v = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("Select CUENTA from cuentaa"));
_cur.setPosition((int) (0));
_v = _cur.GetString("CUENTA");
_cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("270057989","Algo paso..."+_v,0);
return _v;
}
/**
 * Returns CONVERSION for the product from kmt.db, or "0" when there is no row or the value is not
 * numeric.
 */
public static String  _traeconversion(BA _ba,String _pproid) throws Exception{
String _v = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery2("select CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.IsNumber(_cur.GetString("CONVERSION"))) { 
_v = _cur.GetString("CONVERSION");
 }else {
_v = "0";
 };
 }else {
_v = "0";
 };
_cur.Close();
return _v;
}
/**
 * Returns the count and amount of delivered HIST_VENTAS lines (HVD_ESTATUS '1' with a nonzero
 * cost); the amount is kept as a string.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traeentregados(BA _ba) throws Exception{
String _entregado = "";
int _canti = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_entregado = BA.NumberToString(0);
_canti = (int) (0);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select sum(HVD_CANT) as CUANTOS, sum(HVD_COSTO_TOT) as CUANTO from HIST_VENTAS where HVD_ESTATUS = '1' and HVD_COSTO_TOT <> '0'"));
// SUM with no matching rows still returns one row, holding NULLs, so the null check is what keeps
// the defaults of 0.
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.GetString("CUANTOS")!= null) { 
_canti = (int) (_canti+(double)(Double.parseDouble(_cur.GetString("CUANTOS"))));
_entregado = BA.NumberToString(Double.parseDouble(_entregado)+(double)(Double.parseDouble(_cur.GetString("CUANTO"))));
 };
 };
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_canti),(Object)("monto"),(Object)(_entregado)});
}
public static String  _traefechaprev(BA _ba) throws Exception{
String _fecha = "";
anywheresoftware.b4a.objects.collections.List _fec = null;
String _txt = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"));
_cur.setPosition((int) (0));
// Compares the account with one fixed literal. For any other account, the date comes from the
// account's own HIST_VENTAS rows; for that one it comes from the first HIST_VENTAS row of any
// client.
if ((_cur.GetString("CUENTA")).equals("63403")==false) { 
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS where HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
_cur2.setPosition((int) (0));
// HVD_FECHA is split at the space into date and time. The time is cut at its first ".", so "D
// T.000" becomes "D T". A value with no space throws when index 1 is read.
_fec = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cur2.GetString("HVD_FECHA")));
_fecha = BA.ObjectToString(_fec.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("271172106",_fecha,0);
_txt = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",BA.ObjectToString(_fec.Get((int) (1))))[(int) (0)];
_fecha = _fecha+" "+_txt;
_cur2.Close();
 }else if(_cur.GetString("CUENTA").equals("63403")) { 
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS"));
_cur2.setPosition((int) (0));
_fec = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cur2.GetString("HVD_FECHA")));
_fecha = BA.ObjectToString(_fec.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("271172115",_fecha,0);
_txt = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",BA.ObjectToString(_fec.Get((int) (1))))[(int) (0)];
_fecha = _fecha+" "+_txt;
_cur2.Close();
 }else {
_fecha = "";
 };
return _fecha;
}
/**
 * Returns HVD_FECHA unchanged from the first HIST_VENTAS row of the current account, or "-" when
 * there is none.
 */
public static String  _traefechareparto(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _f = "";
_f = "-";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)"));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_f = _cur.GetString("HVD_FECHA");
 };
_cur.Close();
return _f;
}
/**
 * Returns HVD_CANT from HIST_VENTAS2 for the client and product, truncated to int, or 0 when there
 * is no row.
 */
public static int  _traemaxcantidad(BA _ba,String _pcliente,String _pproid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _cantidad = 0;
_cantidad = (int) (0);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("Select hvd_cant from hist_ventas2 where hvd_cliente = ? and hvd_proid = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcliente)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_cantidad = (int)(Double.parseDouble(_cur.GetString("HVD_CANT")));
 };
return _cantidad;
}
// Sums quantity and amount from the list items; the quantity field's tag holds "price|...|code|promo".
public static anywheresoftware.b4a.objects.collections.Map  _traemoscantymonto(BA _ba,b4a.example3.customlistview _lst) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _itemwv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _itemwvpant = null;
anywheresoftware.b4a.objects.B4XViewWrapper _campocantida = null;
anywheresoftware.b4a.objects.B4XViewWrapper _campocantidar = null;
anywheresoftware.b4a.objects.collections.List _li = null;
int _canti = 0;
float _monto = 0f;
_canti = (int) (0);
_monto = (float) (0);
{
final int step8 = 1;
final int limit8 = (int) (_lst._getsize()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_itemwvpant = _lst._getpanel(_i);
// Each list item's panel holds one child. Views 2 and 3 of that child each hold the quantity field
// used here at index 3.
_itemwv = _itemwvpant.GetView((int) (0));
_campocantida = _itemwv.GetView((int) (2)).GetView((int) (3));
_campocantidar = _itemwv.GetView((int) (3)).GetView((int) (3));
// When the first field has text, it supplies the quantity and price. Otherwise the second field is
// used, with a blank turned into "0" first.
if ((_campocantida.getText()).equals("") == false) { 
if ((_campocantida.getText()).equals("")) { 
_campocantida.setText(BA.ObjectToCharSequence((Object)(0)));};
// The tag is split on "|". Part 0 is the unit price, and parts 2 and 3 are compared. Equal parts
// leave the quantity out of the count, but the amount is always added. For example, tag
// "12.5|x|A|B" with text 4 adds 4 to the count and 50 to the amount.
_li = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_campocantida.getTag())));
if ((_li.Get((int) (2))).equals(_li.Get((int) (3))) == false) { 
_canti = (int) (_canti+(double)(Double.parseDouble(_campocantida.getText())));};
_monto = (float) (_monto+(BA.ObjectToNumber(_li.Get((int) (0)))*(double)(Double.parseDouble(_campocantida.getText()))));
 }else {
if ((_campocantidar.getText()).equals("")) { 
_campocantidar.setText(BA.ObjectToCharSequence((Object)(0)));};
_li = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_campocantidar.getTag())));
if ((_li.Get((int) (2))).equals(_li.Get((int) (3))) == false) { 
_canti = (int) (_canti+(double)(Double.parseDouble(_campocantidar.getText())));};
_monto = (float) (_monto+(BA.ObjectToNumber(_li.Get((int) (0)))*(double)(Double.parseDouble(_campocantidar.getText()))));
 };
 }
};
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_canti),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the first HVD_PRONOMBRE for the product from HIST_VENTAS in kmt.db, or "" when there is
 * none.
 */
public static String  _traenombre(BA _ba,String _pproid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _cadena = "";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery2("select HVD_PRONOMBRE from HIST_VENTAS where HVD_PROID = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
_cadena = _cur.GetString("HVD_PRONOMBRE");
 };
_cur.Close();
return _cadena;
}
// Catalogue price when the code is the warehouse; otherwise the unit price of the promo line in HIST_VENTAS2.
public static String  _traeprecio(BA _ba,String _pproid,String _pcliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _v = "";
_v = "0";
// `_traealmacen` queries the database on every call, so each price lookup costs an extra query.
if ((_pcliente).equals(_traealmacen(_ba))) { 
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cur.GetString("CAT_GP_PRECIO"))) { 
_v = _cur.GetString("CAT_GP_PRECIO");};
 };
 };
_cur.Close();
 }else {
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("select HVD_CANT, HVD_COSTO_TOT from HIST_VENTAS2 where HVD_CLIENTE in (select cuenta from cuentaa) and HVD_PROID = ? and HVD_CODPROMO = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcliente))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.GetString("HVD_COSTO_TOT")!= null && _cur.GetString("HVD_CANT")!= null) { 
// The unit price is total cost divided by quantity; for example, 90 over 6 returns "15". It stays
// "0" when either value is null.
_v = BA.NumberToString(Double.parseDouble(_cur.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cur.GetString("HVD_CANT")));};
 };
_cur.Close();
 };
return _v;
}
/**
 * Same as `_traeprecio`, except the non-warehouse path reads HIST_VENTAS narrowed by CONSECUTIVO,
 * so it prices one specific line.
 */
public static String  _traeprecio2(BA _ba,String _pproid,String _pcliente,String _pconse) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _v = "";
_v = "0";
if ((_pcliente).equals(_traealmacen(_ba))) { 
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cur.GetString("CAT_GP_PRECIO"))) { 
_v = _cur.GetString("CAT_GP_PRECIO");};
 };
 };
_cur.Close();
 }else {
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("select HVD_CANT, HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) and HVD_PROID = ? and HVD_CODPROMO = ? AND CONSECUTIVO = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcliente)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pconse))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.GetString("HVD_COSTO_TOT")!= null && _cur.GetString("HVD_CANT")!= null) { 
_v = BA.NumberToString(Double.parseDouble(_cur.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cur.GetString("HVD_CANT")));};
 };
_cur.Close();
 };
return _v;
}
/**
 * Returns PRECIOCONVER for the product from kmt.db, or "0" when there is no row or the value is
 * not numeric.
 */
public static String  _traeprecioc(BA _ba,String _pproid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _v = "";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery2("select PRECIOCONVER from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pproid))}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.IsNumber(_cur.GetString("PRECIOCONVER"))) { 
_v = _cur.GetString("PRECIOCONVER");
 }else {
_v = "0";
 };
 }else {
_v = "0";
 };
_cur.Close();
return _v;
}
/**
 * Returns the count and amount of rejected REPARTO rows with a nonzero quantity. The amount is
 * SUM(REP_CANT × REP_PRECIO), kept as a string.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traerechazados(BA _ba) throws Exception{
String _rechazado = "";
int _canti = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_rechazado = BA.NumberToString(0);
_canti = (int) (0);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select sum(REP_CANT) as CUANTOS, sum(REP_CANT * REP_PRECIO) as CUANTO from REPARTO where REP_RECHAZO = '1' and REP_CANT <> '0'"));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
if (_cur.GetString("CUANTOS")!= null) { 
_canti = (int) (_canti+(double)(Double.parseDouble(_cur.GetString("CUANTOS"))));
_rechazado = BA.NumberToString(Double.parseDouble(_rechazado)+(double)(Double.parseDouble(_cur.GetString("CUANTO"))));
 };
 };
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_canti),(Object)("monto"),(Object)(_rechazado)});
}
/**
 * Returns CAT_CL_RUTA for the client code from `kmt_info`, or "0" when the client is not listed.
 */
public static String  _traeruta(BA _ba,String _pcliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _v = "";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery2("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pcliente))}));
_v = "0";
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_v = _cur.GetString("CAT_CL_RUTA");
 };
_cur.Close();
return _v;
}
/**
 * Returns the route of the current account. The first row is read without checking whether any row
 * exists.
 */
public static String  _traerutaprev(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _v = "";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
_cur.setPosition((int) (0));
_v = _cur.GetString("CAT_CL_RUTA");
_cur.Close();
return _v;
}
/**
 * Returns RUTAA from the first row of RUTAA, or "0" when the table is empty.
 */
public static String  _traerutareparto(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _v = "";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select RUTAA from RUTAA"));
_v = "0";
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_v = _cur.GetString("RUTAA");
 };
_cur.Close();
return _v;
}
/**
 * Reads USUARIO through the starter's connection, with no fallback for an empty table;
 * `_traeusuariodebd` reads the same table from kmt.db and does have one.
 */
public static String  _traeusuario(BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _user = "";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select USUARIO from USUARIOA"));
_cur.setPosition((int) (0));
_user = _cur.GetString("USUARIO");
_cur.Close();
return _user;
}
/**
 * Identical to `_dameusuariodedb`: opens kmt.db if needed and returns "SinUsuario" when `usuarioa`
 * is empty.
 */
public static String  _traeusuariodebd(BA _ba) throws Exception{
String _user = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_revisabd(_ba);};
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_kmt.ExecQuery("select USUARIO from usuarioa"));
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
_user = _cur.GetString("USUARIO");}
else {
_user = "SinUsuario";};
_cur.Close();
return _user;
}
public static anywheresoftware.b4a.objects.collections.Map  _traevendidos(BA _ba) throws Exception{
String _vendido = "";
int _canti = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_vendido = BA.NumberToString(0);
_canti = (int) (0);
// The amount is the sum of REP_CANT × REP_PRECIO over sold rows with nonzero quantity.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent._starter._skmt.ExecQuery("select sum(REP_CANT) as CUANTOS, sum(REP_CANT * REP_PRECIO) as CUANTO from REPARTO where REP_RECHAZO = '0' and REP_CANT <> '0'"));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
// When no sold rows match, SUM returns NULL, so the map keeps cantidad 0 and monto "0".
if (_cur.GetString("CUANTOS")!= null) { 
_canti = (int) (_canti+(double)(Double.parseDouble(_cur.GetString("CUANTOS"))));
_vendido = BA.NumberToString(Double.parseDouble(_vendido)+(double)(Double.parseDouble(_cur.GetString("CUANTO"))));
 };
 };
return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("cantidad"),(Object)(_canti),(Object)("monto"),(Object)(_vendido)});
}
}
