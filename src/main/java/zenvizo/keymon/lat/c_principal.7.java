package zenvizo.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A class that reads pending rows from the local database and queues each one as a named command
 * on the request manager. It also checks network state.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public zenvizo.keymon.lat.dbrequestmanager _reqmanager = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorgeneral = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursortotalvisitar = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorcuantos = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorruta = null;
public byte[] _foto1 = null;
public zenvizo.keymon.lat.dbrequestmanager._dbcommand _cmd = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ctast = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ruta = null;
public String _almacen = "";
public String _cuantos_noventa = "";
// Sends every pending local record to the server
public String  _envioinfo() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorreprogramar = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorhist = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorpagares = null;
String[] _fechas2 = null;
String[] _fechas = null;
String _aniocorto = "";
String _fechaprev = "";
String[] _fechas3 = null;
String _aniocorto2 = "";
String _fechapago = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorabonos = null;
String _ultimafecha = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorfecha = null;
int _regresadas = 0;
double _costodevuelto = 0;
String[] _partes = null;
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON, NV_FOTO, NV_REPROGRAMAR FROM NOVENTA")));
_cursortotalvisitar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA")));
if (_cursorgeneral.getRowCount()>0) { 
{
// Step is fixed at 1, so the loop visits positions 0 through rowCount - 1 once each.
final int step164 = 1;
final int limit164 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step164 > 0 && i <= limit164) || (step164 < 0 && i >= limit164); i = ((int)(0 + i + step164)) ) {
_cursorgeneral.setPosition(i);
_foto1 = _cursorgeneral.GetBlob("NV_FOTO");
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_REPG_INTMEX";
// Parameter order must match the server command. Warehouse and route come from this object's
// fields and the route label, not from the NOVENTA row.
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("NV_CLIENTE")),(Object)(_cursorgeneral.GetString("NV_FECHA")),(Object)(_cursorgeneral.GetString("NV_USER")),(Object)(_cursorgeneral.GetString("NV_MOTIVO")),(Object)(_cursorgeneral.GetString("NV_COMM")),(Object)(_cursorgeneral.GetString("NV_LAT")),(Object)(_cursorgeneral.GetString("NV_LON")),(Object)(_almacen),(Object)(_l_ruta.getText()),(Object)(_cursorgeneral.GetString("NV_REPROGRAMAR"))};
_reqmanager._executecommand(_cmd,"inst_noventa_");
 }
};
_cursorgeneral.Close();
 };
// COUNT(*) always returns exactly one row, so position 0 is valid even when NOVENTA is empty. In
// that case the count is "0".
_cursortotalvisitar.setPosition((int)(0));
_cuantos_noventa = _cursortotalvisitar.GetString("CUANTOS_NOVENTA");
_cursortotalvisitar.Close();
_cursorreprogramar = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rows with nv_reprogramar = 1 were already sent in the first loop. Here they are sent again under
// the reprogram command.
_cursorreprogramar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select * from noventa where nv_reprogramar = 1")));
if (_cursorreprogramar.getRowCount()>0) { 
{
final int step207 = 1;
final int limit207 = (int) (_cursorreprogramar.getRowCount()-1);
for (int a = (int) (0); (step207 > 0 && a <= limit207) || (step207 < 0 && a >= limit207); a = ((int)(0 + a + step207)) ) {
_cursorreprogramar.setPosition(a);
_cursorhist = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only the first history row for the client is used. A client with no history row sends no
// reprogram command, and that is skipped without any message.
_cursorhist = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery2("select HVD_FECHA, CAT_CL_RUTA FROM HIST_VENTAS INNER JOIN kmt_info on HVD_CLIENTE = cat_cl_codigo WHERE HVD_CLIENTE = ?",new String[]{_cursorreprogramar.GetString("NV_CLIENTE")})));
if (_cursorhist.getRowCount()>0) { 
_cursorhist.setPosition((int)(0));
anywheresoftware.b4a.keywords.Common.LogImpl("250003999","Enviamos reprogramados: "+BA.NumberToString(_cursorreprogramar.getRowCount()),0);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_reprogramar3_INTMEX";
// The date and route come from the client's first history row. The reprogram flag comes from the
// NOVENTA row.
_cmd.Parameters = new Object[]{(Object)(_cursorreprogramar.GetString("NV_CLIENTE")),(Object)(_cursorreprogramar.GetString("NV_REPROGRAMAR")),(Object)(_cursorhist.GetString("HVD_FECHA")),(Object)(_cursorhist.GetString("CAT_CL_RUTA")),(Object)(_almacen)};
_reqmanager._executecommand(_cmd,"ins_reprogramar");
 };
 }
};
 };
_cursorreprogramar.Close();
_cursorpagares = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursorpagares = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select * from PAGARES")));
if (_cursorpagares.getRowCount()>0) { 
{
final int step226 = 1;
final int limit226 = (int) (_cursorpagares.getRowCount()-1);
for (int a = (int) (0); (step226 > 0 && a <= limit226) || (step226 < 0 && a >= limit226); a = ((int)(0 + a + step226)) ) {
_cursorpagares.setPosition(a);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_reparto_PAGARES_INTMEX2";
_fechas2 = new String[(int) (0)];
java.util.Arrays.fill(_fechas2,"");
// PA_FECHA_PREV is split on the space, and only the date part before it is kept.
_fechas2 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cursorpagares.GetString("PA_FECHA_PREV"));
_fechas = new String[(int) (0)];
java.util.Arrays.fill(_fechas,"");
_fechas = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_fechas2[(int) (0)]);
_aniocorto = "";
// The year keeps everything from its third character on, so DD/MM/YYYY becomes DD/MM/YY. The value
// needs three slash-separated parts and a year of at least two characters, or an index exception
// ends the whole send.
_aniocorto = _fechas[(int) (2)].substring((int) (2));
_fechaprev = "";
_fechaprev = _fechas[(int) (0)]+"/"+_fechas[(int) (1)]+"/"+_aniocorto;
_fechas3 = new String[(int) (0)];
java.util.Arrays.fill(_fechas3,"");
// PA_CAPTURA is split on "/" only. Any time part stays in the year piece, and substring(2) keeps
// it after the two-digit year.
_fechas3 = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_cursorpagares.GetString("PA_CAPTURA"));
_aniocorto2 = "";
_aniocorto2 = _fechas3[(int) (2)].substring((int) (2));
_fechapago = "";
_fechapago = _fechas3[(int) (0)]+"/"+_fechas3[(int) (1)]+"/"+_aniocorto2;
_cmd.Parameters = new Object[]{(Object)(_cursorpagares.GetString("PA_CLIENTE")),(Object)(_cursorpagares.GetString("PA_MONTO")),(Object)(_fechapago),(Object)(_cursorpagares.GetString("PA_ALMACEN")),(Object)(_cursorpagares.GetString("PA_RUTAPREV")),(Object)(_cursorpagares.GetString("PA_RUTA_REP")),(Object)(_fechaprev),(Object)(_cursorpagares.GetString("PA_USUARIO"))};
_reqmanager._executecommand(_cmd,"ins_pagares");
 }
};
 };
_cursorpagares.Close();
_cursorabonos = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only abonos whose a_enviado is still null are sent. Nothing in this method updates that column.
_cursorabonos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT * from ABONOS where a_enviado is null")));
anywheresoftware.b4a.keywords.Common.LogImpl("250004041",BA.NumberToString(_cursorabonos.getRowCount()),0);
_ultimafecha = "";
_ultimafecha = "";
if (_cursorabonos.getRowCount()>0) { 
{
final int step254 = 1;
final int limit254 = (int) (_cursorabonos.getRowCount()-1);
for (int z = (int) (0); (step254 > 0 && z <= limit254) || (step254 < 0 && z >= limit254); z = ((int)(0 + z + step254)) ) {
_cursorabonos.setPosition(z);
// Date taken from the sales history
_cursorfecha = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only the first row of the whole HIST_VENTAS table is read, so every abono in this run gets the
// same date. If the table is empty, the value from the previous iteration stays, and it starts as
// an empty string.
_cursorfecha = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT * from HIST_VENTAS")));
if (_cursorfecha.getRowCount()>0) { 
_cursorfecha.setPosition((int)(0));
_ultimafecha = _cursorfecha.GetString("HVD_FECHA");
 };
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_abono_INTMEXREP2";
// The twelfth parameter is the shared history date, not a column of the abono. "REPARTO" is sent
// as a fixed value.
_cmd.Parameters = new Object[]{(Object)(_cursorabonos.GetString("a_usuario")),(Object)(_cursorabonos.GetString("a_ruta")),(Object)(_cursorabonos.GetString("a_cliente")),(Object)(_cursorabonos.GetString("a_abono")),(Object)(_cursorabonos.GetString("a_fecha")),(Object)(_almacen),(Object)("REPARTO"),(Object)(_cursorabonos.GetString("TIPO_PAGO")),(Object)(_cursorabonos.GetString("CONSECUTIVO")),(Object)(_cursorabonos.GetString("NUM_TICKET")),(Object)(_cursorabonos.GetString("RUTA_REP")),(Object)(_ultimafecha)};
// The request tag ends with the client code, so two pending abonos for one client share a tag.
_reqmanager._executecommand(_cmd,"ins_abonosPendientes_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursorabonos.GetString("a_cliente"))));
anywheresoftware.b4a.keywords.Common.LogImpl("250004059","ins_abonosPendientes_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursorabonos.GetString("a_cliente"))),0);
 }
};
 };
_cursorabonos.Close();
// The field cursor is reused for each table in turn, and its previous query must be finished
// before it is reassigned.
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT * FROM hist_ventas WHERE HVD_RECHAZO = 1 ")));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step281 = 1;
final int limit281 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step281 > 0 && i <= limit281) || (step281 < 0 && i >= limit281); i = ((int)(0 + i + step281)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_rep_hist_ventas_REPG2_INTMEX";
_regresadas = 0;
// HVD_CANT minus HVD_RECHAZOCANT, cut to an int. If 10 were sold and 4 rejected this is 6, and it
// is 0 only when the whole quantity was rejected. A null or non-numeric column throws here.
_regresadas = (int)(Double.parseDouble(_cursorgeneral.GetString("HVD_CANT"))-Double.parseDouble(_cursorgeneral.GetString("HVD_RECHAZOCANT")));
_costodevuelto = 0;
// Unit cost is the line total over the sold quantity, so 250 over 10 gives 25. A zero HVD_CANT
// does not throw, because double division yields Infinity or NaN.
_costodevuelto = Double.parseDouble(_cursorgeneral.GetString("HVD_COSTO_TOT"))/(double)(Double.parseDouble(_cursorgeneral.GetString("HVD_CANT")));
// When the whole quantity came back, the ninth parameter is 1 and the tenth is empty. Otherwise
// the two swap. The fourth parameter is the rejected amount, so 4 rejected at 25 gives 100.
if (_regresadas==0) { 
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("HVD_CLIENTE")),(Object)(_cursorgeneral.GetString("HVD_PRONOMBRE")),(Object)(_cursorgeneral.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_cursorgeneral.GetString("HVD_RECHAZOCANT"))*_costodevuelto),(Object)(_cursorgeneral.GetString("HVD_CODPROMO")),(Object)(_cursorgeneral.GetString("HVD_PROID")),(Object)(_cursorgeneral.GetString("HVD_NUM_TICKET")),(Object)(_cursorgeneral.GetString("HVD_NUM_REGISTRO")),(Object)(1),(Object)(""),(Object)(_almacen),(Object)(_costodevuelto)};
 }else 
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("HVD_CLIENTE")),(Object)(_cursorgeneral.GetString("HVD_PRONOMBRE")),(Object)(_cursorgeneral.GetString("HVD_RECHAZOCANT")),(Object)(Double.parseDouble(_cursorgeneral.GetString("HVD_RECHAZOCANT"))*_costodevuelto),(Object)(_cursorgeneral.GetString("HVD_CODPROMO")),(Object)(_cursorgeneral.GetString("HVD_PROID")),(Object)(_cursorgeneral.GetString("HVD_NUM_TICKET")),(Object)(_cursorgeneral.GetString("HVD_NUM_REGISTRO")),(Object)(""),(Object)(1),(Object)(_almacen),(Object)(_costodevuelto)};
// Each history row with HVD_RECHAZO = 1 becomes one return record, sent with the tag
// "inst_noventa".
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
_cursorgeneral.Close();
 };
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT PE_TIPO, PE_RUTA, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_CLIENTEOR, PE_CAJAS, PE_BCAJAS, CONSECUTIVO, FECHA_PREV, RUTA_REP, PE_REGALO FROM PEDIDO")));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step302 = 1;
final int limit302 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step302 > 0 && i <= limit302) || (step302 < 0 && i >= limit302); i = ((int)(0 + i + step302)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pedido_REP_INTMEX";
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("PE_TIPO")),(Object)(_cursorgeneral.GetString("PE_RUTA")),(Object)(_cursorgeneral.GetString("PE_CEDIS")),(Object)(_cursorgeneral.GetString("PE_COSTO_TOT")),(Object)(_cursorgeneral.GetString("PE_COSTOU")),(Object)(_cursorgeneral.GetString("PE_CANT")),(Object)(_cursorgeneral.GetString("PE_PRONOMBRE")),(Object)(_cursorgeneral.GetString("PE_PROID")),(Object)(_cursorgeneral.GetString("PE_CLIENTE")),(Object)(_cursorgeneral.GetString("PE_FECHA")),(Object)(_cursorgeneral.GetString("PE_USUARIO")),(Object)(_cursorgeneral.GetString("PE_CLIENTEOR")),(Object)(_cursorgeneral.GetString("PE_CAJAS")),(Object)(_cursorgeneral.GetString("PE_BCAJAS")),(Object)(_cursorgeneral.GetString("CONSECUTIVO")),(Object)(_cursorgeneral.GetString("FECHA_PREV")),(Object)(_cursorgeneral.GetString("RUTA_REP")),(Object)(_cursorgeneral.GetString("PE_REGALO"))};
_reqmanager._executecommand(_cmd,"ins_pedido_Inmtex");
 }
};
_cursorgeneral.Close();
 };
// The pending count is logged before the loop. On an empty table only the log line appears.
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT  CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, MOTIVO, COMENTARIO,TIPO FROM REPARTO_GEO")));
anywheresoftware.b4a.keywords.Common.LogImpl("250004144","REPARTO_Cliente PENDIENTE: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cursorgeneral.getRowCount()),0);
if (_cursorgeneral.getRowCount()>0) { 
{
final int step318 = 1;
final int limit318 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step318 > 0 && i <= limit318) || (step318 < 0 && i >= limit318); i = ((int)(0 + i + step318)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_ZENVIZO";
_cmd.Parameters = new Object[]{(Object)(_cursorgeneral.GetString("CLIENTE")),(Object)(_cursorgeneral.GetString("USUARIO")),(Object)(_cursorgeneral.GetString("FECHA_PUNTEO")),(Object)(_cursorgeneral.GetString("LATITUD")),(Object)(_cursorgeneral.GetString("LONGITUD")),(Object)(_cursorgeneral.GetString("ALMACEN")),(Object)(_cursorgeneral.GetString("RUTA_REPARTO")),(Object)(_cursorgeneral.GetString("RUTA_PREV")),(Object)(_cursorgeneral.GetString("FECHA_PREVENTA")),(Object)(_cursorgeneral.GetString("MOTIVO")),(Object)(_cursorgeneral.GetString("COMENTARIO")),(Object)(_cursorgeneral.GetString("TIPO"))};
_reqmanager._executecommand(_cmd,"ins_REPARTOPendientes_head_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursorgeneral.GetString("CLIENTE"))));
 }
};
 };
_cursorgeneral.Close();
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL FROM TABULADOR_MONEDAS")));
_cursortotalvisitar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA")));
_cursorcuantos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT ID_ALMACEN FROM CAT_ALMACEN")));
_cursorruta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS")));
// Every tabulator row uses the first route, the first warehouse and the first history date.
// Whenever TABULADOR_MONEDAS has rows, these three tables need at least one row each, or reading
// them inside the loop throws.
_cursortotalvisitar.setPosition((int)(0));
_cursorcuantos.setPosition((int)(0));
_cursorruta.setPosition((int)(0));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step350 = 1;
final int limit350 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step350 > 0 && i <= limit350) || (step350 < 0 && i >= limit350); i = ((int)(0 + i + step350)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_partes = new String[(int) (0)];
java.util.Arrays.fill(_partes,"");
// Only the text before the first space of the first history date is sent.
_partes = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cursorruta.GetString("HVD_FECHA"));
_cmd.Initialize();
_cmd.Name = "insert_tabulador_monedas_INTMEX";
// Route comes before warehouse here. The billetes command below takes them in the opposite order.
_cmd.Parameters = new Object[]{(Object)(_cursortotalvisitar.GetString("RUTAA")),(Object)(_cursorcuantos.GetString("ID_ALMACEN")),(Object)(_cursorgeneral.GetString("VEINTE")),(Object)(_cursorgeneral.GetString("DIEZ")),(Object)(_cursorgeneral.GetString("CINCO")),(Object)(_cursorgeneral.GetString("DOS")),(Object)(_cursorgeneral.GetString("PESO")),(Object)(_cursorgeneral.GetString("CENTAVO")),(Object)(_partes[(int) (0)])};
_reqmanager._executecommand(_cmd,"ins_tabulador_mon");
 }
};
_cursorgeneral.Close();
_cursortotalvisitar.Close();
_cursorcuantos.Close();
_cursorruta.Close();
 };
_cursorgeneral = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE FROM TABULADOR_BILLETES")));
_cursortotalvisitar = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA")));
_cursorcuantos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT ID_ALMACEN FROM CAT_ALMACEN")));
_cursorruta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS")));
_cursortotalvisitar.setPosition((int)(0));
_cursorcuantos.setPosition((int)(0));
_cursorruta.setPosition((int)(0));
if (_cursorgeneral.getRowCount()>0) { 
{
final int step375 = 1;
final int limit375 = (_cursorgeneral.getRowCount()-1);
for (int i = (int) (0); (step375 > 0 && i <= limit375) || (step375 < 0 && i >= limit375); i = ((int)(0 + i + step375)) ) {
_cursorgeneral.setPosition(i);
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_partes = new String[(int) (0)];
java.util.Arrays.fill(_partes,"");
_partes = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_cursorruta.GetString("HVD_FECHA"));
_cmd.Initialize();
_cmd.Name = "insert_tabulador_billetes_INTMEX";
// Warehouse comes before route here, the reverse of the monedas command. Each order must match its
// own server-side command.
_cmd.Parameters = new Object[]{(Object)(_cursorcuantos.GetString("ID_ALMACEN")),(Object)(_cursortotalvisitar.GetString("RUTAA")),(Object)(_cursorgeneral.GetString("MIL")),(Object)(_cursorgeneral.GetString("QUINIENTOS")),(Object)(_cursorgeneral.GetString("DOCIENTOS")),(Object)(_cursorgeneral.GetString("CIEN")),(Object)(_cursorgeneral.GetString("CINCUENTA")),(Object)(_cursorgeneral.GetString("VEINTE")),(Object)(_partes[(int) (0)])};
_reqmanager._executecommand(_cmd,"ins_tabulador_bill");
 }
};
_cursorgeneral.Close();
_cursortotalvisitar.Close();
_cursorcuantos.Close();
_cursorruta.Close();
 };
_cmd = new zenvizo.keymon.lat.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_rep_INTMEX2";
// The summary command is queued after every insert above. It carries the user, route, the status
// label, the delivered and rejected totals, a fixed "ENVIO" marker and the app version name.
_cmd.Parameters = new Object[]{(Object)(subs._dameusuariodedb(ba)),(Object)(_l_ruta.getText()),(Object)(_almacen),(Object)(_l_ctast.getText()),(Object)(subs._traeentregados(ba).getObject()),(Object)(subs._traerechazados(ba).getObject()),(Object)("ENVIO"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName())};
_reqmanager._executecommand(_cmd,"inst_drop");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias "+_l_ruta.getText()),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Binds this instance to the given BA and returns itself, so callers can chain it.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _inv_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
// Asks the connectivity service for the active network and whether it is connected or connecting
public boolean  _isconnectedtointernet() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflection.Target = _reflection.GetContext(ba);
_reflection.Target = _reflection.RunMethod2("getSystemService","connectivity","java.lang.String");
_reflection.Target = _reflection.RunMethod("getActiveNetworkInfo");
if (_reflection.Target!= null) { 
if (true) return BA.ObjectToBoolean(_reflection.RunMethod("isConnectedOrConnecting"));
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
}
