// Stand-in for the B4A runtime (anywheresoftware.b4a): the base of every wrapper, holding the
// wrapped Android or Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings("unchecked")
	public static Object ConvertToWrapper(Object wrapper, Object object) {
		if (object instanceof AbsObjectWrapper)
			object = ((AbsObjectWrapper<?>) object).getObjectOrNull();
		((AbsObjectWrapper<Object>) wrapper).setObject(object);
		return wrapper;
	}

	@Override
	public String toString() {
		return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
		return object == null ? o == null : object.equals(o);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}
}
