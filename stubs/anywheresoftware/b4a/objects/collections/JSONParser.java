// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.collections): JSONParser and
// JSONGenerator, on org.json. Parsed objects become Maps (java.util.Map inside) and arrays
// java.util.Lists, recursively; JSON null becomes null.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String Text) {
		tokener = new JSONTokener(Text);
	}

	public Map NextObject() throws JSONException {
		Object value = tokener.nextValue();
		if (!(value instanceof JSONObject))
			throw new JSONException("JSON object expected, found: " + value);
		Map m = new Map();
		m.setObject(toMap((JSONObject) value));
		return m;
	}

	private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
		java.util.Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			m.put(k, fromJson(o.get(k)));
		}
		return m;
	}

	private static java.util.List<Object> toList(JSONArray a) throws JSONException {
		java.util.List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < a.length(); i++)
			l.add(fromJson(a.get(i)));
		return l;
	}

	private static Object fromJson(Object v) throws JSONException {
		if (v instanceof JSONObject)
			return toMap((JSONObject) v);
		if (v instanceof JSONArray)
			return toList((JSONArray) v);
		if (v == JSONObject.NULL)
			return null;
		return v;
	}

	/** Builds the JSON text of a Map; nested Maps and Lists (wrapped or not) and arrays are converted. */
	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map Map) throws JSONException {
			json = toJsonObject(Map.getObject());
		}

		public String ToString() {
			return json.toString();
		}

		private static JSONObject toJsonObject(java.util.Map<?, ?> m) throws JSONException {
			JSONObject o = new JSONObject();
			for (java.util.Map.Entry<?, ?> e : m.entrySet())
				o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
			return o;
		}

		private static Object toJson(Object v) throws JSONException {
			if (v instanceof AbsObjectWrapper)
				v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
			if (v == null)
				return JSONObject.NULL;
			if (v instanceof java.util.Map)
				return toJsonObject((java.util.Map<?, ?>) v);
			if (v instanceof java.util.List) {
				JSONArray a = new JSONArray();
				for (Object item : (java.util.List<?>) v)
					a.put(toJson(item));
				return a;
			}
			if (v.getClass().isArray()) {
				JSONArray a = new JSONArray();
				for (int i = 0; i < java.lang.reflect.Array.getLength(v); i++)
					a.put(toJson(java.lang.reflect.Array.get(v, i)));
				return a;
			}
			if (v instanceof Number || v instanceof Boolean || v instanceof String)
				return v;
			return String.valueOf(v);
		}
	}
}
