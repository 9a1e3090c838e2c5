/*
 * Saves a cash count taken in twelve text fields, six coins and six notes, whose views come from
 * the "tabulador" layout. On Guardar, _b_guardar_click reads every field through _cuenta, which
 * turns a blank field into "0". It adds up the coin counts and clears and refills one row in each
 * of the two tables of starter._skmt. It then shows Principal again. The only state is the field
 * wrappers, and a save works only after B4XPAGE_CREATED has loaded the layout.
 */
package zenvizo.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// The B4XPage "tabulador": the cash count of the day, one count per coin (TABULADOR_MONEDAS) and per
// note (TABULADOR_BILLETES); Principal's Subir sends them.
public class c_tabulador extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.c_tabulador");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", c_tabulador.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
/**
 * et_veinte is the twenty coin and et_veinteb the twenty note; both are written to a VEINTE
 * column, but in different tables.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _et_veinte = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_diez = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_cinco = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_dos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_peso = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_centavo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_mil = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_quinientos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_docientos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_cien = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_cincuenta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_veinteb = null;
public String  _b_guardar_click() throws Exception{
String _total = "";
// TOTAL adds the six coin counts as plain numbers and does not weight them by face value, so
// counts 1, 2, 3, 4, 5, 6 give 21, stored as "21". This parsing happens before any DELETE, so text
// that does not parse throws here and the rows saved earlier stay in place.
_total = BA.NumberToString((double)(Double.parseDouble(_cuenta(_et_veinte)))+(double)(Double.parseDouble(_cuenta(_et_diez)))+(double)(Double.parseDouble(_cuenta(_et_cinco)))+(double)(Double.parseDouble(_cuenta(_et_dos)))+(double)(Double.parseDouble(_cuenta(_et_peso)))+(double)(Double.parseDouble(_cuenta(_et_centavo))));
// One row each: the count replaces the one saved before
starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_MONEDAS");
// The columns receive the typed text, or "0" for a blank field, not the parsed numbers.
starter._skmt.ExecNonQuery2("INSERT INTO TABULADOR_MONEDAS(VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL) VALUES (?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cuenta(_et_veinte)),(Object)(_cuenta(_et_diez)),(Object)(_cuenta(_et_cinco)),(Object)(_cuenta(_et_dos)),(Object)(_cuenta(_et_peso)),(Object)(_cuenta(_et_centavo)),(Object)(_total)}));
starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_BILLETES");
// The notes table has no TOTAL column; blank note fields are stored as "0" like the coins.
starter._skmt.ExecNonQuery2("INSERT INTO TABULADOR_BILLETES(MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE) VALUES (?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cuenta(_et_mil)),(Object)(_cuenta(_et_quinientos)),(Object)(_cuenta(_et_docientos)),(Object)(_cuenta(_et_cien)),(Object)(_cuenta(_et_cincuenta)),(Object)(_cuenta(_et_veinteb))}));
// Principal is shown only after both tables have been rewritten.
b4xpages._showpage(ba,"Principal");
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Supplies the views behind the twelve et_ fields; until this runs they are the unattached
// wrappers made in _class_globals.
_root.LoadLayout("tabulador",ba);
return "";
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_et_veinte = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_diez = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_cinco = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_dos = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_peso = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_centavo = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_mil = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_quinientos = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_docientos = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_cien = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_cincuenta = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_veinteb = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
// An empty field counts none
public String  _cuenta(anywheresoftware.b4a.objects.EditTextWrapper _et) throws Exception{
// Only exactly empty text becomes "0". Anything else, including spaces or letters, is returned as
// typed and goes to parseDouble in _b_guardar_click.
if ((_et.getText()).equals("")) { 
return BA.NumberToString(0);};
return _et.getText();
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Only B4XPAGE_CREATED is routed here; any other name, b_guardar_click included, gets SubNotFound.
 */
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
