// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection): calls methods of
// Target by Java reflection. Types are named as the library names them: "java.lang.String",
// "java.lang.int", "java.lang.boolean" ... for the primitives, or a class name.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		Context c = ba.context;
		return c != null ? c : BA.applicationContext;
	}

	public Object RunMethod(String Method) throws Exception {
		return invoke(Method, new Object[0], new Class<?>[0]);
	}

	/** Arg1 is given as text and converted to Type1. */
	public Object RunMethod2(String Method, String Arg1, String Type1) throws Exception {
		Class<?> type = classOf(Type1);
		return invoke(Method, new Object[] { fromString(Arg1, type) }, new Class<?>[] { type });
	}

	public Object RunMethod4(String Method, Object[] Args, String[] Types) throws Exception {
		Class<?>[] types = new Class<?>[Types.length];
		for (int i = 0; i < Types.length; i++)
			types[i] = classOf(Types[i]);
		return invoke(Method, Args, types);
	}

	private Object invoke(String name, Object[] args, Class<?>[] types) throws Exception {
		Method m = find(Target.getClass(), name, types);
		try {
			return m.invoke(Target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				throw (Exception) t;
			throw e;
		}
	}

	/** A public method (inherited too), else a declared one of the class or a superclass. */
	private static Method find(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
		try {
			return cls.getMethod(name, types);
		} catch (NoSuchMethodException e) {
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				try {
					Method m = c.getDeclaredMethod(name, types);
					m.setAccessible(true);
					return m;
				} catch (NoSuchMethodException ignored) {
				}
			}
			throw e;
		}
	}

	private static Class<?> classOf(String type) throws ClassNotFoundException {
		switch (type) {
		case "java.lang.boolean": return boolean.class;
		case "java.lang.byte": return byte.class;
		case "java.lang.char": return char.class;
		case "java.lang.short": return short.class;
		case "java.lang.int": return int.class;
		case "java.lang.long": return long.class;
		case "java.lang.float": return float.class;
		case "java.lang.double": return double.class;
		default: return Class.forName(type);
		}
	}

	private static Object fromString(String s, Class<?> type) {
		if (type == boolean.class)
			return Boolean.parseBoolean(s);
		if (type == byte.class)
			return (byte) Double.parseDouble(s);
		if (type == char.class)
			return s.charAt(0);
		if (type == short.class)
			return (short) Double.parseDouble(s);
		if (type == int.class)
			return (int) Double.parseDouble(s);
		if (type == long.class)
			return (long) Double.parseDouble(s);
		if (type == float.class)
			return Float.parseFloat(s);
		if (type == double.class)
			return Double.parseDouble(s);
		return s;
	}
}
