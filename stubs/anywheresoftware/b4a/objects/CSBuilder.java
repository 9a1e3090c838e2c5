// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.CSBuilder): builds styled text; each
// style applies from where it was opened up to its Pop.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	private final ArrayList<Object[]> open = new ArrayList<Object[]>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}

	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}

	public CSBuilder Color(int color) {
		open.add(new Object[] { new ForegroundColorSpan(color), getObject().length() });
		return this;
	}

	public CSBuilder Pop() {
		if (open.isEmpty())
			throw new RuntimeException("CSBuilder: no style to pop.");
		Object[] s = open.remove(open.size() - 1);
		int start = (Integer) s[1];
		// An exclusive span cannot be empty: a style around no text is dropped.
		if (start < getObject().length())
			getObject().setSpan(s[0], start, getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public CSBuilder PopAll() {
		while (!open.isEmpty())
			Pop();
		return this;
	}
}
