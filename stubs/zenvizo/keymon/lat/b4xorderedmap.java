// Stand-in for the B4X library class B4XOrderedMap (B4XCollections, compiled into the app's package
// by B4A): a map whose keys are kept, in order, in a live List; sorting _getkeys() reorders the map.
package zenvizo.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.HashMap;

public class b4xorderedmap {
	private ArrayList<Object> keys;
	private HashMap<Object, Object> map;

	public String _initialize(BA _ba) {
		keys = new ArrayList<Object>();
		map = new HashMap<Object, Object>();
		return "";
	}

	public String _put(Object _key, Object _value) {
		if (!map.containsKey(_key))
			keys.add(_key);
		map.put(_key, _value);
		return "";
	}

	public Object _get(Object _key) {
		return map.get(_key);
	}

	public boolean _containskey(Object _key) {
		return map.containsKey(_key);
	}

	/** The live key list: changes to it (Sort) change the map's order. */
	public List _getkeys() {
		List l = new List();
		l.setObject(keys);
		return l;
	}

	public int _getsize() {
		return keys.size();
	}

	public String _clear() {
		keys.clear();
		map.clear();
		return "";
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Object k : keys) {
			if (sb.length() > 1)
				sb.append(", ");
			sb.append(BA.ObjectToString(k)).append('=').append(BA.ObjectToString(map.get(k)));
		}
		return sb.append('}').toString();
	}
}
