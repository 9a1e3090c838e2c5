// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.collections): List, a wrapper of a
// java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object Item) {
		getObject().add(Item);
	}

	public void AddAll(List List) {
		getObject().addAll(List.getObject());
	}

	public void InsertAt(int Index, Object Item) {
		getObject().add(Index, Item);
	}

	public Object Get(int Index) {
		return getObject().get(Index);
	}

	public int getSize() {
		return getObject().size();
	}

	public int IndexOf(Object Item) {
		return getObject().indexOf(Item);
	}

	public void RemoveAt(int Index) {
		getObject().remove(Index);
	}

	/** Numbers are compared by value, strings as strings, like B4A. */
	public void Sort(boolean Ascending) {
		Comparator<Object> c = new Comparator<Object>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public int compare(Object a, Object b) {
				if (a instanceof Number && b instanceof Number)
					return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
				if (a instanceof Comparable && a.getClass() == b.getClass())
					return ((Comparable) a).compareTo(b);
				return String.valueOf(a).compareTo(String.valueOf(b));
			}
		};
		Collections.sort(getObject(), Ascending ? c : Collections.reverseOrder(c));
	}
}
