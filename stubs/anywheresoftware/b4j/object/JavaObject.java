// Stand-in for the JavaObject library (anywheresoftware.b4j.object, the name it keeps in B4A):
// an object, or a class for static calls, whose methods and constructors are called by Java
// reflection, chosen by name, argument count and compatible argument types.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** The class itself: RunMethod then calls its static methods. */
	public JavaObject InitializeStatic(String ClassName) throws ClassNotFoundException {
		setObject(Class.forName(ClassName));
		return this;
	}

	/** The context of the module (its Activity or Service). */
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.context != null ? ba.context : BA.applicationContext);
		return this;
	}

	public JavaObject InitializeNewInstance(String ClassName, Object[] Params) throws Exception {
		Object[] args = Params == null ? new Object[0] : Params;
		for (Constructor<?> c : Class.forName(ClassName).getConstructors()) {
			if (matches(c.getParameterTypes(), args)) {
				try {
					setObject(c.newInstance(convert(c.getParameterTypes(), args)));
				} catch (InvocationTargetException e) {
					throw unwrap(e);
				}
				return this;
			}
		}
		throw new NoSuchMethodException("No constructor of " + ClassName + " matches " + args.length + " argument(s).");
	}

	public Object RunMethod(String MethodName, Object[] Params) throws Exception {
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		Object[] args = Params == null ? new Object[0] : Params;
		for (Method m : cls.getMethods()) {
			if (!m.getName().equals(MethodName) || !matches(m.getParameterTypes(), args))
				continue;
			if (isStatic && !Modifier.isStatic(m.getModifiers()))
				continue;
			try {
				return m.invoke(isStatic ? null : target, convert(m.getParameterTypes(), args));
			} catch (InvocationTargetException e) {
				throw unwrap(e);
			}
		}
		throw new NoSuchMethodException("No method " + cls.getName() + "." + MethodName + " matches " + args.length
				+ " argument(s).");
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable t = e.getCause();
		return t instanceof Exception ? (Exception) t : e;
	}

	private static boolean matches(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Object a = args[i];
			Class<?> t = box(types[i]);
			if (a == null) {
				if (types[i].isPrimitive())
					return false;
			} else if (!t.isInstance(a) && !(Number.class.isAssignableFrom(t) && a instanceof Number)) {
				return false;
			}
		}
		return true;
	}

	/** Numbers are converted to the numeric type of the parameter. */
	private static Object[] convert(Class<?>[] types, Object[] args) {
		Object[] r = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			Class<?> t = box(types[i]);
			if (a instanceof Number && !t.isInstance(a))
				a = number((Number) a, t);
			r[i] = a;
		}
		return r;
	}

	private static Object number(Number n, Class<?> t) {
		if (t == Integer.class)
			return n.intValue();
		if (t == Long.class)
			return n.longValue();
		if (t == Double.class)
			return n.doubleValue();
		if (t == Float.class)
			return n.floatValue();
		if (t == Short.class)
			return n.shortValue();
		if (t == Byte.class)
			return n.byteValue();
		return n;
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive())
			return t;
		if (t == int.class)
			return Integer.class;
		if (t == long.class)
			return Long.class;
		if (t == double.class)
			return Double.class;
		if (t == float.class)
			return Float.class;
		if (t == boolean.class)
			return Boolean.class;
		if (t == short.class)
			return Short.class;
		if (t == byte.class)
			return Byte.class;
		if (t == char.class)
			return Character.class;
		return t;
	}
}
