package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Page class that handles finished HTTP jobs. Each result tag from dbrequestmanager is copied into
 * local tables, logged or checked, tags are removed from _reqs as results arrive, and completion
 * flags decide when the page reappears.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public dbrequestmanager _reqmanager = null;
public SQL.CursorWrapper _c = null;
public ButtonWrapper _cargar = null;
public ButtonWrapper _connecta = null;
public String _conn = "";
public ButtonWrapper _subir = null;
public int _count_clie = 0;
public LabelWrapper _l_ctast = null;
public EditTextWrapper _e_ruta = null;
public LabelWrapper _l_ruta = null;
public ImageViewWrapper _img2 = null;
/**
 * Download completion flags. Each is set to "1" when its result is stored and compared as text.
 */
public String _listo1 = "";
public String _listo2 = "";
public String _listo3 = "";
public String _listo4 = "";
public String _ejecutando = "";
public String _inve = "";
public String _cuantos_pedidosc = "";
public String _cuantos_pedido = "";
public String _cuantos_noventa = "";
/**
 * Set to "ok" by any count check that matches; nothing here resets it.
 */
public String _datos_iguales = "";
public ButtonWrapper _inv = null;
/**
 * Tags of requests still awaited. The progress dialog is hidden once this list is empty.
 */
public List _reqs = null;
/**
 * Runs once per finished job. The dispatch is by result tag, so adding a request means adding a
 * matching block here and, if it should hold the progress dialog, adding its tag to _reqs.
 */
public String  _jobdone(httpjob _job) throws Exception{
// A failed job only logs its tag and error. Its tag stays in _reqs, so the closing block cannot
// see an empty list while that tag remains.
if (!_job._success) { 
Common.LogImpl("250200579","** " +BA.ObjectToString(_job._tag)+" Error: "+_job._errormessage,Colors.Red);
 }else {
Common.LogImpl("250200582","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),Colors.Green);
// Each block below tests the job name and its own tag. Because the tags differ, at most one block
// does work per job, and each block calls _handlejob again on the same job.
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("kmt_datos"))) { 
// Removing the tag marks this request as answered. The closing block hides the progress dialog
// only once _reqs is empty. A tag that is not in the list is ignored.
if (_reqs.IndexOf((Object)("kmt_datos"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("kmt_datos")));
 };
starter._skmt.BeginTransaction();
{
final int step = 1;
// An empty result gives limit -1, so the loop body never runs. The transaction still commits and
// _listo1 is still set to "1".
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
// Columns maps a column name to its position in each row array, so the server's column order does
// not matter. Names must match the result exactly as spelled, including CAT_CL_ATIENTE2.
String _codigo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CODIGO"))))]);
String _ruta = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_RUTA"))))]);
String _nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_NOMBRE"))))]);
String _atiende1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_ATIENDE1"))))]);
String _atiende2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_ATIENTE2"))))]);
String _telefono = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_TELEFONO"))))]);
String _email = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_EMAIL"))))]);
String _calle = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CALLE"))))]);
String _noext = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_NOEXT"))))]);
String _noint = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_NOINT"))))]);
String _calle1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CALLE1"))))]);
String _calle2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CALLE2"))))]);
String _colonia = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_COLONIA"))))]);
String _muni = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_MUNI"))))]);
String _edo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_EDO"))))]);
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_CP"))))]);
String _long = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_LONG"))))]);
String _lat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_LAT"))))]);
String _bcredito = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_CL_BCREDITO"))))]);
// gestion is fixed to 0 for every inserted row. The nineteen parameters follow the column list
// order.
starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_BCREDITO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)",Common.ArrayToList(new Object[]{_codigo,_ruta,_nombre,_atiende1,_atiende2,_telefono,_email,_calle,_noext,_noint,_calle1,_calle2,_colonia,_muni,_edo,_cp,_long,_lat,_bcredito}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
// The flags hold the text "1" once set. This block needs only _listo1 and _listo3, unlike the
// product blocks, which require all four.
_listo1 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("select_abonosp"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _nota = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("NOTA"))))]);
String _cliente1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CLIENTE"))))]);
String _saldo_pendiente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("SALDO_PENDIENTE"))))]);
// Rows are inserted without a transaction, and this result touches neither _reqs nor any
// completion flag.
starter._skmt.ExecNonQuery2("INSERT INTO ABONOSP(NOTA,CLIENTE,SALDO_PENDIENTE) VALUES (?,?,?)",Common.ArrayToList(new Object[]{_nota,_cliente1,_saldo_pendiente}));
 } 
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("gunaprod3"))) { 
if (_reqs.IndexOf((Object)("gunaprod3"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("gunaprod3")));
Common.LogImpl("250200649",BA.NumberToString(_reqs.getSize()),0);
 };
starter._skmt.BeginTransaction();
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_gp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cat_gp_nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cat_gp_imp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cat_gp_imp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cat_gp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cat_gp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cat_gp_sts = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cat_gp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cat_gp_subtipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
// The image column is cast straight to a byte array and stored as a blob. Any other type in that
// column throws a ClassCastException.
byte[] _cat_gp_img = (byte[])(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMG"))))]);
// The int casts drop any fractional part, so 2.9 is stored as 2. CAT_DP_PRECIO4 is narrowed to
// float.
int _cat_gp_almacen = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cat_gp_tipoprod = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
int _cat_gp_iniciativa = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_INICIATIVA"))))]));
float _cat_dp_precio4 = (float) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO4"))))]));
int _cat_dp_conversion1 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CONVERSION1"))))]));
int _cat_dp_cant_min_venta = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CANT_MIN_VENTA"))))]));
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD3(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1,CAT_DP_CANT_MIN_VENTA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_gp_id),(Object)(_cat_gp_nombre),(Object)(_cat_gp_imp1),(Object)(_cat_gp_imp2),(Object)(_cat_gp_precio),(Object)(_cat_gp_clasif),(Object)(_cat_gp_sts),(Object)(_cat_gp_tipo),(Object)(_cat_gp_subtipo),(Object)(_cat_gp_img),(Object)(_cat_gp_almacen),(Object)(_cat_gp_tipoprod),(Object)(_cat_gp_iniciativa),(Object)(_cat_dp_precio4),(Object)(_cat_dp_conversion1),(Object)(_cat_dp_cant_min_venta)}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
// Both this block and the "gunaprod" block set _listo2, so either product result satisfies that
// flag.
_listo2 = BA.NumberToString(1);
// All four flags must read "1" before the page reappears, hides _img2 and resets _ejecutando to
// "0".
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("gunaprod"))) { 
Common.LogImpl("250200689","Entramos a GUNA_PROD<---------------------------------",0);
if (_reqs.IndexOf((Object)("gunaprod"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("gunaprod")));
Common.LogImpl("250200692",BA.NumberToString(_reqs.getSize()),0);
 };
starter._skmt.BeginTransaction();
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_dp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_ID"))))]);
String _cat_dp_nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_NOMBRE"))))]);
String _cat_dp_imp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IMP1"))))]);
String _cat_dp_imp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IMP2"))))]);
String _cat_dp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO"))))]);
String _cat_dp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CLASIF"))))]);
String _cat_dp_sts = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_STS"))))]);
String _cat_dp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_TIPO"))))]);
String _cat_dp_subtipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_SUBTIPO"))))]);
// CONVERSION and PRECIOCONVER are always stored as "0" and CAT_GP_ALMACEN as 0 here. The image is
// read from CAT_DP_IMG but written to CAT_GP_IMG.
String _cat_dp_conversion = BA.NumberToString(0);
String _cat_dp_precio_conver = BA.NumberToString(0);
byte[] _cat_gp_img = (byte[])(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IMG"))))]);
Common.LogImpl("250200712",_cat_dp_nombre+"<-------------------------------------",0);
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CONVERSION,PRECIOCONVER) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_dp_id),(Object)(_cat_dp_nombre),_cat_dp_imp1,(Object)(_cat_dp_imp2),(Object)(_cat_dp_precio),(Object)(_cat_dp_clasif),(Object)(_cat_dp_sts),_cat_dp_tipo,(Object)(_cat_dp_subtipo),(Object)(_cat_gp_img),(Object)(0),(Object)(_cat_dp_conversion),(Object)(_cat_dp_precio_conver)}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
_listo2 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("gunaprodp"))) { 
if (_reqs.IndexOf((Object)("gunaprodp"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("gunaprodp")));
Common.LogImpl("250200732",BA.NumberToString(_reqs.getSize()),0);
 };
{
// These rows are inserted one statement at a time with no surrounding transaction, unlike the
// "gunaprod" and "gunaprod3" blocks.
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_gp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cat_gp_nombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cat_gp_imp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cat_gp_imp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cat_gp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cat_gp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cat_gp_sts = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cat_gp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cat_gp_subtipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cat_gp_img = (byte[])(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_GP_IMG"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN) VALUES (?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_gp_id),(Object)(_cat_gp_nombre),_cat_gp_imp1,(Object)(_cat_gp_imp2),(Object)(_cat_gp_precio),(Object)(_cat_gp_clasif),(Object)(_cat_gp_sts),_cat_gp_tipo,(Object)(_cat_gp_subtipo),(Object)(_cat_gp_img),(Object)(0)}));
 }
};
_listo4 = BA.NumberToString(1);
// Besides all four flags, the page also completes when _listo4 and _listo3 are set and _inve reads
// "1". In that case _listo1 and _listo2 may still be unset.
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("detallepaq"))) { 
if (_reqs.IndexOf((Object)("detallepaq"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("detallepaq")));
Common.LogImpl("250200769",BA.NumberToString(_reqs.getSize()),0);
 };
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_dp_almacen = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_ALMACEN"))))]);
String _cat_dp_id = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_ID"))))]);
String _cat_dp_idprod = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_IDPROD"))))]);
String _cat_dp_tipo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_TIPO"))))]);
String _cat_dp_pzas = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PZAS"))))]);
String _cat_dp_usuario = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_USUARIO"))))]);
String _cat_dp_fecha = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_FECHA"))))]);
String _cat_dp_regalo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_REGALO"))))]);
String _cat_dp_clasif = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_CLASIF"))))]);
String _cat_dp_precio = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO"))))]);
String _cat_dp_precio_simptos = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_DP_PRECIO_SIMPTOS"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO CAT_DETALLES_PAQ(CAT_DP_ALMACEN,CAT_DP_ID,CAT_DP_IDPROD,CAT_DP_TIPO,CAT_DP_PZAS,CAT_DP_USUARIO,CAT_DP_FECHA,CAT_DP_REGALO,CAT_DP_CLASIF,CAT_DP_PRECIO,CAT_DP_PRECIO_SIMPTOS) VALUES (?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_dp_almacen),(Object)(_cat_dp_id),(Object)(_cat_dp_idprod),(Object)(_cat_dp_tipo),(Object)(_cat_dp_pzas),(Object)(_cat_dp_usuario),(Object)(_cat_dp_fecha),(Object)(_cat_dp_regalo),(Object)(_cat_dp_clasif),(Object)(_cat_dp_precio),(Object)(_cat_dp_precio_simptos)}));
 }
};
_listo3 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("estatus"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _hvd_estatus = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_ESTATUS"))))]);
// The check runs once per row. Every row that is not "Liquidado" calls _envioinfo, so a result
// with several rows triggers several calls.
if ((_hvd_estatus).equals("Liquidado")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("La venta ya fue liquidada"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else {
_envioinfo();
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("punteo"))) { 
if (_reqs.IndexOf((Object)("punteo"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("punteo")));
 };
// A second "punteo" entry is removed only when it sits past index 0, and only that removal is
// logged. A leftover copy at index 0 stays in _reqs.
if (_reqs.IndexOf((Object)("punteo"))>0) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("punteo")));
Common.LogImpl("250200825",BA.NumberToString(_reqs.getSize()),0);
 };
// The GPS rows are written in one transaction and commit together. This result sets no completion
// flag.
starter._skmt.BeginTransaction();
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _hv_cliente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HV_CLIENTE"))))]);
String _hv_long = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HV_LONG"))))]);
String _hv_lat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HV_LAT"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO PUNTEO_GPS(HV_CLIENTE, HV_LONG, HV_LAT) VALUES (?,?,?)",Common.ArrayToList(new Object[]{(Object)(_hv_cliente),(Object)(_hv_long),(Object)(_hv_lat)}));
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("hist_datos"))) { 
if (_reqs.IndexOf((Object)("hist_datos"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("hist_datos")));
 };
Common.LogImpl("250200847",_l_ruta.getText(),0);
Common.LogImpl("250200848","********  Insertamos HV - "+Common.SmartStringFormatter("",(Object)(_dbresult.Rows.getSize())),0);
// All history rows, including the duplicate lookups, run inside this one transaction and commit
// together.
starter._skmt.BeginTransaction();
int _inser = (int) (0);
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _hvd_cliente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_CLIENTE"))))]);
String _hvd_pronombre = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_PRONOMBRE"))))]);
String _hvd_cant = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_CANT"))))]);
String _hvd_costo_tot = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_COSTO_TOT"))))]);
String _hvd_fecha = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_FECHA"))))]);
String _hvd_codpromo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_CODPROMO"))))]);
String _hvd_proid = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_PROID"))))]);
String _hvd_num_ticket = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_NUM_TICKET"))))]);
String _hvd_num_registro = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_NUM_REGISTRO"))))]);
String _hvd_rechazo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("HVD_RECHAZO"))))]);
String _status = BA.NumberToString(0);
String _hvd_parcial = BA.NumberToString(0);
// _inser counts every result row, including rows skipped in the route branch, and is stored as
// CONSECUTIVO. With three rows where the second is already stored, the saved rows get 1 and 3.
_inser = (int) (_inser+1);
// A route label reading exactly "0" stores every row without a duplicate check. Any other text
// switches to the per-client, per-product check below.
if ((_l_ruta.getText()).equals("0")) { 
Common.LogImpl("250200868","No hay ruta, guardamos todos",0);
// HVD_ESTATUS and HVD_PARCIAL are fixed to 0 in the SQL. BCAJAS, CANTC, BCAJAS_OR and CANTC_OR all
// receive "0", and CONSECUTIVO receives _inser. The fifteen parameters must stay in step with the
// fifteen placeholders.
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo),(Object)(_status),(Object)(_hvd_parcial),(Object)(_inser),(Object)(_status),(Object)(_hvd_parcial)}));
// HIST_VENTAS2 receives the same ten values as HIST_VENTAS, so both tables gain a row together in
// either branch.
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo)}));
 }else {
new SQL.CursorWrapper();
// with a route set, only rows not yet stored for this client and product are inserted
SQL.CursorWrapper _registros = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_CLIENTE from HIST_VENTAS where HVD_CLIENTE = ? and HVD_PROID = ?",new String[]{_hvd_cliente,_hvd_proid}));
// This lookup runs inside the open transaction on the same database connection, so rows inserted
// earlier in this loop also count. A client and product pair repeated within one result is stored
// once.
if (_registros.getRowCount()==0) { 
Common.LogImpl("250200875","Guardamos "+Common.SmartStringFormatter("",(Object)(_hvd_cliente)),0);
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo),(Object)(_status),(Object)(_hvd_parcial),(Object)(_inser),(Object)(_status),(Object)(_hvd_parcial)}));
starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",Common.ArrayToList(new Object[]{(Object)(_hvd_cliente),(Object)(_hvd_pronombre),(Object)(_hvd_cant),(Object)(_hvd_costo_tot),(Object)(_hvd_fecha),(Object)(_hvd_codpromo),(Object)(_hvd_proid),(Object)(_hvd_num_ticket),(Object)(_hvd_num_registro),(Object)(_hvd_rechazo)}));
 };
 };
 }
};
starter._skmt.TransactionSuccessful();
starter._skmt.EndTransaction();
Common.LogImpl("250200883","********  Terminamos HV - "+Common.SmartStringFormatter("",(Object)(_dbresult.Rows.getSize())),0);
_listo3 = BA.NumberToString(1);
// Like "kmt_datos", this result completes the page on _listo1 and _listo3 alone.
if ((_listo1).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
_b4xpage_appear();
_img2.setVisible(false);
_ejecutando = BA.NumberToString(0);
 };
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("variables"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _cat_va_descripcion = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_VA_DESCRIPCION"))))]);
String _cat_va_valor = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_VA_VALOR"))))]);
// Rows are appended; existing CAT_VARIABLES rows are not cleared here.
starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)(_cat_va_descripcion),(Object)(_cat_va_valor)}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("PAGARES"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _tmp_monto_pagare = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("TMP_MONTO_PAGARE"))))]);
String _tmp_cliente = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("TMP_CLIENTE"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO PAGARES(TMP_MONTO_PAGARE, TMP_CLIENTE) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)(_tmp_monto_pagare),(Object)(_tmp_cliente)}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("valida_pedido"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
int _cuantosp = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CUANTOSP"))))]));
// The local count is compared as text, so it must look like NumberToString of an integer, e.g.
// "12". A match only sets _datos_iguales to "ok"; a mismatch shows a toast and leaves it
// unchanged.
if ((_cuantos_pedido).equals(BA.NumberToString(_cuantosp))) { 
_datos_iguales = "ok";
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info P. Sync Nuevamente"+BA.NumberToString(_cuantosp)+" "+_cuantos_pedido),true);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("valida_pedidoc"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
int _cuantosc = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CUANTOSC"))))]));
// This uses the same text comparison as the "valida_pedido" check, against _cuantos_pedidosc.
if ((_cuantos_pedidosc).equals(BA.NumberToString(_cuantosc))) { 
_datos_iguales = "ok";
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info C. Sync Nuevamente"+BA.NumberToString(_cuantosc)+" "+_cuantos_pedidosc),true);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("valida_noventa"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
int _cuantosn = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CUANTOSN"))))]));
// This uses the same text comparison as the "valida_pedido" check, against _cuantos_noventa.
if ((_cuantos_noventa).equals(BA.NumberToString(_cuantosn))) { 
_datos_iguales = "ok";
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info N. Sync Nuevamente"+BA.NumberToString(_cuantosn)+" "+_cuantos_noventa),true);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("insert_pedido"))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."),true);
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("version"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
// VERSION is cleared before each insert, so only the last row's version remains.
starter._skmt.ExecNonQuery("delete from VERSION");
String _version = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_VE_VERSION"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",Common.ArrayToList(new Object[]{(Object)(_version)}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("count_cli"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
// With several rows the last one wins. An empty result leaves _count_clie unchanged.
_count_clie = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("COUNT_CLIE"))))]));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("ruta"))) { 
if (_reqs.IndexOf((Object)("ruta"))>-1) { 
_reqs.RemoveAt(_reqs.IndexOf((Object)("ruta")));
Common.LogImpl("250201013",BA.NumberToString(_reqs.getSize()),0);
 };
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
String _valido = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("VALIDO"))))]);
if ((_valido).equals("OK")) { 
// _subir shows only when _l_ctast reads "0", but a ROOT user from subs sees it regardless.
if ((_l_ctast.getText()).equals("0")) { 
_subir.setVisible(true);
 }else if(!_l_ctast.getText().equals("0")) { 
_subir.setVisible(false);
 };
_cargar.setVisible(true);
if ((subs._dameusuariodedb(ba)).equals("ROOT")) { 
_subir.setVisible(true);
 };
_connecta.setVisible(false);
// RUTAA is emptied first so it holds exactly one row with the entered route. That same text is
// also copied to the main page.
starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
starter._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES (?)",Common.ArrayToList(new Object[]{(Object)(_e_ruta.getText())}));
b4xpages._mainpage(ba)._rutapreventa = _e_ruta.getText();
if ((_conn).equals("1")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Existe Conexi\u00f3n con el Servidor."),true);
 };
 }else {
// An invalid route also hides _inv, while the valid branch leaves _inv as it was.
_cargar.setVisible(false);
_subir.setVisible(false);
_inv.setVisible(false);
_connecta.setVisible(false);
 };
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("coords_almacen"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
Common.LogImpl("250201048","Coordenadas del almacen: "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LATITUD"))))])+","+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LONGITUD"))))]),0);
double _latitud = 0;
double _longitud = 0;
// Both coordinates must read as numbers. Otherwise both stay 0, and the location and the stored
// value become 0,0.
if (Common.IsNumber(BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LATITUD"))))])) && Common.IsNumber(BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LONGITUD"))))]))) { 
_latitud = BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LATITUD"))))]);
_longitud = BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)("CAT_AL_LONGITUD"))))]);
 };
starter._cedislocation.setLatitude(_latitud);
starter._cedislocation.setLongitude(_longitud);
starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",Common.ArrayToList(new Object[]{(Object)("COORDS_ALMACEN")}));
// The stored value puts longitude first, unlike the log line above. Latitude 19.5 and longitude
// -99.1 become "-99.1,19.5". The preceding delete keeps a single COORDS_ALMACEN row.
starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)("COORDS_ALMACEN"),(Object)(BA.NumberToString(_longitud)+","+BA.NumberToString(_latitud))}));
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("ins_reparto"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
{
// These results are only logged, as one line per column for each row.
final BA.IterableList keys = _dbresult.Columns.Keys();
final int keyCount = keys.getSize();
for (int keyIndex = 0;keyIndex < keyCount;keyIndex++){
String _key = BA.ObjectToString(keys.Get(keyIndex));
Common.LogImpl("250201070",_key+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)(_key))))]),0);
 }
};
 }
};
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbresult = _reqmanager._handlejob(_job);
if ((_dbresult.Tag).equals((Object)("ins_rechazos"))) { 
{
final int step = 1;
final int limit = (int) (_dbresult.Rows.getSize()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
final Object[] _row = (Object[])(_dbresult.Rows.Get(i));
{
final BA.IterableList keys = _dbresult.Columns.Keys();
final int keyCount = keys.getSize();
for (int keyIndex = 0;keyIndex < keyCount;keyIndex++){
String _key = BA.ObjectToString(keys.Get(keyIndex));
Common.LogImpl("250201081",_key+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_dbresult.Columns.Get((Object)(_key))))]),0);
 }
};
 }
};
 };
 };
// Release comes last on the success path, after every block has read the job's result.
_job._release();
 };
// every pending request has been answered
if (_reqs.getSize()==0) { 
Common.ProgressDialogHide();
// The closing block runs on every job, failed or not, whenever _reqs is empty. CHECADO_CHECK gets
// a "0" row only when the table has none, so repeated runs add nothing.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS FROM CHECADO_CHECK"));
_c.setPosition((int) (0));
if ((_c.GetString("CUANTOS")).equals(BA.NumberToString(0))) { 
starter._skmt.ExecNonQuery2("insert into CHECADO_CHECK (CHECADO) VALUES(?)",Common.ArrayToList(new String[]{"0"}));
 }else {
_c.GetString("CUANTOS").equals(BA.NumberToString(1));
 };
_c.Close();
 };
return "";
}
}
