// Stand-in for the B4A runtime's layout loader (anywheresoftware.b4a.objects): builds a layout from
// the JSON file src/main/assets/<name>.json in place of the designer's .bal file, binds each view to
// the field _<name> of the class that loads it and wires the events whose subs exist.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings("deprecation")
final class LayoutLoader {
	private LayoutLoader() {
	}

	static void load(ViewGroup panel, String layoutName, BA ba) {
		String file = layoutName.toLowerCase(Locale.ROOT) + ".json";
		try {
			JSONArray views = new JSONObject(readAsset(ba.context, file)).getJSONArray("views");
			HashMap<String, View> named = new HashMap<String, View>();
			for (int i = 0; i < views.length(); i++)
				addView(panel, views.getJSONObject(i), ba, named, file);
		} catch (IOException e) {
			throw new RuntimeException("Layout " + file + " not found in the assets.", e);
		} catch (JSONException e) {
			throw new RuntimeException("Layout " + file + ": " + e.getMessage(), e);
		}
	}

	private static String readAsset(Context context, String file) throws IOException {
		InputStream in = context.getAssets().open(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void addView(ViewGroup panel, JSONObject def, BA ba, HashMap<String, View> named, String file)
			throws JSONException {
		String name = def.getString("name");
		String type = def.optString("type", "").toLowerCase(Locale.ROOT);
		String event = def.optString("event", "");
		if (event.length() == 0)
			event = name;
		String ev = event.toLowerCase(Locale.ROOT);
		ViewGroup parent = parentOf(panel, def.optString("parent", ""), named, file, name);
		Context ctx = ba.context;
		float density = ctx.getResources().getDisplayMetrics().density;
		int left = (int) Math.round(def.optDouble("left", 0) * density);
		int top = (int) Math.round(def.optDouble("top", 0) * density);
		int width = size(def.optDouble("width", -1), parent, true, density);
		int height = size(def.optDouble("height", -1), parent, false, density);
		View v = create(type, ctx, file, name);
		v.setTag("");
		parent.addView(v, new AbsoluteLayout.LayoutParams(width, height, left, top));
		if (v instanceof ScrollView)
			((ScrollView) v).addView(new BALayout(ctx), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					height >= 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
		setProperties(v, def, ctx, type);
		named.put(name.toLowerCase(Locale.ROOT), v);
		Object custom = null;
		if (type.equals("customview"))
			custom = createCustomView((ViewGroup) v, def, ba, event, file);
		else
			wireEvents(v, ba, ev);
		bind(ba, name.toLowerCase(Locale.ROOT), v, custom, file);
	}

	private static ViewGroup parentOf(ViewGroup panel, String parentName, HashMap<String, View> named, String file,
			String name) {
		if (parentName.length() == 0)
			return panel;
		View p = named.get(parentName.toLowerCase(Locale.ROOT));
		if (p instanceof ScrollView)
			return (ViewGroup) ((ScrollView) p).getChildAt(0);
		if (p instanceof BALayout)
			return (ViewGroup) p;
		throw new RuntimeException("Layout " + file + ": the parent of " + name + " (" + parentName
				+ ") is not a Panel or ScrollView defined before it.");
	}

	/** A size in dip, or -1: the parent's current size (or match_parent when it is not known yet). */
	private static int size(double dip, ViewGroup parent, boolean horizontal, float density) {
		if (dip != -1)
			return (int) Math.round(dip * density);
		ViewGroup.LayoutParams plp = parent.getLayoutParams();
		int current = horizontal ? ViewWrapper.currentWidth(parent) : ViewWrapper.currentHeight(parent);
		int declared = plp == null ? -1 : (horizontal ? plp.width : plp.height);
		return current > 0 || declared >= 0 ? current : ViewGroup.LayoutParams.MATCH_PARENT;
	}

	private static View create(String type, Context ctx, String file, String name) {
		switch (type) {
		case "panel":
		case "customview":
			return new BALayout(ctx);
		case "label":
			TextView label = new TextView(ctx);
			label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			return label;
		case "button":
			return new Button(ctx);
		case "edittext":
			return new EditText(ctx);
		case "imageview":
			ImageView iv = new ImageView(ctx);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			return iv;
		case "listview":
			ListView lv = new ListView(ctx);
			ListViewWrapper.prepare(lv);
			return lv;
		case "scrollview":
			return new ScrollView(ctx);
		case "checkbox":
			return new CheckBox(ctx);
		case "radiobutton":
			return new RadioButton(ctx);
		case "spinner":
			return new Spinner(ctx);
		default:
			throw new RuntimeException("Layout " + file + ": view " + name + " has an unknown type: " + type);
		}
	}

	private static void setProperties(View v, JSONObject def, Context ctx, String type) {
		if (v instanceof TextView)
			setTextProperties((TextView) v, def);
		if (v instanceof EditText)
			setEditTextProperties((EditText) v, def);
		if (v instanceof CompoundButton && def.has("checked"))
			((CompoundButton) v).setChecked(def.optBoolean("checked"));
		if (def.has("color"))
			v.setBackgroundColor(Color.parseColor(def.optString("color")));
		if (def.has("image")) {
			Bitmap b = assetBitmap(ctx, def.optString("image"));
			if (v instanceof ImageView)
				((ImageView) v).setImageBitmap(b);
			else
				v.setBackground(new BitmapDrawable(ctx.getResources(), b));
		}
		v.setEnabled(def.optBoolean("enabled", true));
		v.setVisibility(def.optBoolean("visible", true) ? View.VISIBLE : View.GONE);
	}

	private static void setTextProperties(TextView t, JSONObject def) {
		if (def.has("text"))
			t.setText(def.optString("text"));
		if (def.has("textSize"))
			t.setTextSize((float) def.optDouble("textSize"));
		if (def.has("textColor"))
			t.setTextColor(Color.parseColor(def.optString("textColor")));
		String g = def.optString("gravity", "");
		if (g.equals("left"))
			t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		else if (g.equals("center"))
			t.setGravity(Gravity.CENTER);
		else if (g.equals("right"))
			t.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}

	private static void setEditTextProperties(EditText e, JSONObject def) {
		String input = def.optString("inputType", "text");
		int type;
		if (input.equals("number"))
			type = InputType.TYPE_CLASS_NUMBER;
		else if (input.equals("decimal"))
			type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
		else if (input.equals("phone"))
			type = InputType.TYPE_CLASS_PHONE;
		else if (input.equals("password"))
			type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		else if (input.equals("multiline") || !def.optBoolean("singleLine", false))
			type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		else
			type = InputType.TYPE_CLASS_TEXT;
		// Every type but multi-line text makes the EditText single-line.
		e.setInputType(type);
		if (def.has("hint"))
			e.setHint(def.optString("hint"));
	}

	private static Bitmap assetBitmap(Context ctx, String file) {
		try {
			InputStream in = ctx.getAssets().open(file);
			try {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new IOException("not an image");
				return b;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Layout image " + file + ": " + e.getMessage(), e);
		}
	}

	private static void wireEvents(View v, BA ba, String ev) {
		if (v instanceof ListView)
			ListViewWrapper.wireEvents((ListView) v, ba, ev);
		else if (v instanceof Spinner)
			wireSpinner((Spinner) v, ba, ev);
		else
			wireViewEvents(v, ba, ev);
		if (v instanceof EditText)
			wireEditText((EditText) v, ba, ev);
		if (v instanceof CompoundButton)
			wireCompoundButton((CompoundButton) v, ba, ev);
	}

	/** Click and LongClick, for the subs that exist. */
	static void wireViewEvents(final View v, final BA ba, final String ev) {
		if (ba.subExists(ev + "_click"))
			v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
		if (ba.subExists(ev + "_longclick"))
			v.setOnLongClickListener(x -> {
				ba.raiseEvent(v, ev + "_longclick");
				return true;
			});
	}

	private static void wireEditText(final EditText e, final BA ba, final String ev) {
		if (ba.subExists(ev + "_textchanged"))
			e.addTextChangedListener(new TextWatcher() {
				private String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(e, ev + "_textchanged", old, s.toString());
				}
			});
		if (ba.subExists(ev + "_enterpressed"))
			e.setOnEditorActionListener((t, actionId, key) -> {
				if (key == null) {
					ba.raiseEvent(e, ev + "_enterpressed");
					return false;
				}
				if (key.getKeyCode() != KeyEvent.KEYCODE_ENTER)
					return false;
				if (key.getAction() == KeyEvent.ACTION_DOWN)
					ba.raiseEvent(e, ev + "_enterpressed");
				return true;
			});
		if (ba.subExists(ev + "_focuschanged"))
			e.setOnFocusChangeListener((x, hasFocus) -> ba.raiseEvent(e, ev + "_focuschanged", hasFocus));
	}

	/** CheckedChange; a RadioButton that becomes checked unchecks the RadioButtons beside it. */
	private static void wireCompoundButton(final CompoundButton b, final BA ba, final String ev) {
		final boolean radio = b instanceof RadioButton;
		final boolean sub = ba.subExists(ev + "_checkedchange");
		if (!radio && !sub)
			return;
		b.setOnCheckedChangeListener((x, checked) -> {
			if (radio) {
				if (!checked)
					return;
				ViewGroup parent = (ViewGroup) b.getParent();
				for (int i = 0; parent != null && i < parent.getChildCount(); i++)
					if (parent.getChildAt(i) instanceof RadioButton && parent.getChildAt(i) != b)
						((RadioButton) parent.getChildAt(i)).setChecked(false);
			}
			if (sub)
				ba.raiseEvent(b, ev + "_checkedchange", checked);
		});
	}

	/** ItemClick (Position, Value) when the selection changes. */
	private static void wireSpinner(final Spinner s, final BA ba, final String ev) {
		if (!ba.subExists(ev + "_itemclick"))
			return;
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			private int last = s.getSelectedItemPosition();

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == last)
					return;
				last = position;
				ba.raiseEvent(s, ev + "_itemclick", position, parent.getItemAtPosition(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** Creates the class, then _initialize(ba, eventName) and _designercreateview(base, lbl, props). */
	private static Object createCustomView(ViewGroup base, JSONObject def, BA ba, String event, String file)
			throws JSONException {
		String cls = def.optString("class", "");
		TextView t = new TextView(ba.context);
		setTextProperties(t, def);
		LabelWrapper lbl = new LabelWrapper();
		lbl.setObject(t);
		Map props = new Map();
		props.Initialize();
		for (Iterator<String> it = def.keys(); it.hasNext();) {
			String k = it.next();
			props.Put(k, def.get(k));
		}
		try {
			Class<?> c = Class.forName(cls);
			Object instance = c.getDeclaredConstructor().newInstance();
			c.getMethod("_initialize", BA.class, String.class).invoke(instance, ba, event);
			c.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(instance, base, lbl,
					props);
			return instance;
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Layout " + file + ": custom view class " + cls + ": " + e, e);
		}
	}

	/** Sets the field _<name> of the loading class (or static module), if it has one. */
	private static void bind(BA ba, String key, View view, Object custom, String file) {
		Object target = ba.eventsTarget;
		Class<?> cls;
		try {
			cls = target != null ? target.getClass() : Class.forName(ba.className);
		} catch (ClassNotFoundException e) {
			return;
		}
		Field f;
		try {
			f = cls.getField("_" + key);
		} catch (NoSuchFieldException e) {
			return;
		}
		if (target == null && !Modifier.isStatic(f.getModifiers()))
			return;
		Class<?> type = f.getType();
		try {
			Object value;
			if (custom != null)
				value = custom;
			else if (AbsObjectWrapper.class.isAssignableFrom(type)) {
				Class<?> wrapped = wrappedType(type);
				if (wrapped != null && !wrapped.isInstance(view))
					throw new RuntimeException("Layout " + file + ": view " + key + " is a "
							+ view.getClass().getSimpleName() + ", but the field is a " + type.getSimpleName() + ".");
				value = AbsObjectWrapper.ConvertToWrapper(type.getDeclaredConstructor().newInstance(), view);
			} else
				value = view;
			if (!type.isInstance(value))
				throw new RuntimeException("Layout " + file + ": view " + key + " cannot be set to a field of type "
						+ type.getSimpleName() + ".");
			f.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The view class a wrapper type holds (LabelWrapper: TextView), from its generic superclass. */
	private static Class<?> wrappedType(Class<?> wrapper) {
		for (Class<?> c = wrapper; c != null && c != Object.class; c = c.getSuperclass()) {
			Type s = c.getGenericSuperclass();
			if (s instanceof ParameterizedType) {
				Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
				return arg instanceof Class ? (Class<?>) arg : null;
			}
		}
		return null;
	}
}
