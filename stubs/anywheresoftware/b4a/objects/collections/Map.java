// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.collections): Map, a wrapper of a
// java.util.Map that keeps the insertion order (a LinkedHashMap when created here).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	public Object Put(Object Key, Object Value) {
		return getObject().put(Key, Value);
	}

	public Object Get(Object Key) {
		return getObject().get(Key);
	}

	public Object Remove(Object Key) {
		return getObject().remove(Key);
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int Index) {
		if (Index < 0 || Index >= getSize())
			throw new IndexOutOfBoundsException("Index: " + Index + ", Size: " + getSize());
		Iterator<Object> it = getObject().keySet().iterator();
		for (int i = 0; i < Index; i++)
			it.next();
		return it.next();
	}

	/** The keys, in the map's order. */
	public BA.IterableList Keys() {
		List l = new List();
		l.setObject(new ArrayList<Object>(getObject().keySet()));
		return l;
	}
}
