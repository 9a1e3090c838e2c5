// Stand-in for the B4X XUI Views library (class b4xcombobox, compiled into the app's package by
// B4A): B4XComboBox, a Spinner that fills the designer's base panel and raises
// <event>_SelectedIndexChanged (Index As Int) on its callback when the user picks an item.
package zenvizo.keymon.lat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings("deprecation")
public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "zenvizo.keymon.lat.b4xcombobox");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}

	public String _meventname = "";
	/** The BA of the class that created the combo box: its events go there. */
	public BA _mcallback = null;
	public Spinner _cmbbox = null;
	private ArrayAdapter<String> adapter;
	/** The index last selected by the code or reported to the callback. */
	private int lastIndex = -1;

	public String _class_globals() throws Exception {
		_meventname = "";
		_mcallback = null;
		_cmbbox = null;
		return "";
	}

	public String _initialize(BA _ba, String _eventname) throws Exception {
		innerInitialize(_ba);
		_mcallback = _ba;
		_meventname = _eventname;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		_cmbbox = new Spinner(ba.context);
		adapter = new ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item, new ArrayList<String>());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_cmbbox.setAdapter(adapter);
		_cmbbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				picked(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		((ViewGroup) _base).addView(_cmbbox, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		return "";
	}

	private void picked(int position) {
		if (position == lastIndex)
			return;
		lastIndex = position;
		_mcallback.raiseEvent(this, _meventname + "_selectedindexchanged", position);
	}

	/** Replaces the items; the first one becomes selected. */
	public String _setitems(List _items) throws Exception {
		adapter.clear();
		for (int i = 0; i < _items.getSize(); i++)
			adapter.add(BA.ObjectToString(_items.Get(i)));
		adapter.notifyDataSetChanged();
		_setselectedindex(adapter.getCount() > 0 ? 0 : -1);
		return "";
	}

	public String _getselecteditem() throws Exception {
		int i = _cmbbox.getSelectedItemPosition();
		return i < 0 || i >= adapter.getCount() ? "" : adapter.getItem(i);
	}

	public String _setselectedindex(int _index) throws Exception {
		lastIndex = _index;
		if (_index >= 0)
			_cmbbox.setSelection(_index);
		return "";
	}

	@Override
	public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
		BA.senderHolder.set(_sender);
		return BA.SubDelegator.SubNotFound;
	}
}
