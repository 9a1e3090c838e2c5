// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ListViewWrapper): ListView with
// single-line and two-line rows styled from the template labels of SingleLineLayout/TwoLinesLayout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ListViewWrapper extends ViewWrapper<ListView> {
	public void AddSingleLine(CharSequence text) {
		adapter().add(new Item(false, text, null, text));
	}

	public void AddTwoLines(CharSequence text1, CharSequence text2) {
		adapter().add(new Item(true, text1, text2, text1));
	}

	public void Clear() {
		adapter().clear();
	}

	public SingleLineLayout getSingleLineLayout() {
		return adapter().single;
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return adapter().two;
	}

	private Items adapter() {
		return prepare(getObject());
	}

	/** Gives the ListView its items adapter (once). */
	static Items prepare(ListView lv) {
		if (lv.getAdapter() instanceof Items)
			return (Items) lv.getAdapter();
		Items a = new Items(lv.getContext());
		lv.setAdapter(a);
		return a;
	}

	/** Raises ItemClick / ItemLongClick (Position, Value) for the subs that exist. */
	static void wireEvents(final ListView lv, final BA ba, final String eventName) {
		final Items items = prepare(lv);
		if (ba.subExists(eventName + "_itemclick"))
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(lv, eventName + "_itemclick", position, items.items.get(position).value);
				}
			});
		if (ba.subExists(eventName + "_itemlongclick"))
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(lv, eventName + "_itemlongclick", position, items.items.get(position).value);
					return true;
				}
			});
	}

	public static class SingleLineLayout {
		public LabelWrapper Label;
		int itemHeight;
	}

	public static class TwoLinesLayout {
		public LabelWrapper Label;
		public LabelWrapper SecondLabel;
		int itemHeight;

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	private static class Item {
		final boolean twoLines;
		final CharSequence text1, text2;
		final Object value;

		Item(boolean twoLines, CharSequence text1, CharSequence text2, Object value) {
			this.twoLines = twoLines;
			this.text1 = text1;
			this.text2 = text2;
			this.value = value;
		}
	}

	static class Items extends BaseAdapter {
		final ArrayList<Item> items = new ArrayList<Item>();
		final SingleLineLayout single = new SingleLineLayout();
		final TwoLinesLayout two = new TwoLinesLayout();
		private final Context context;

		Items(Context context) {
			this.context = context;
			single.itemHeight = dip(50);
			single.Label = template(0, dip(50), 18);
			two.itemHeight = dip(60);
			two.Label = template(0, dip(35), 18);
			two.SecondLabel = template(dip(35), dip(25), 14);
		}

		private int dip(int dip) {
			return Math.round(dip * context.getResources().getDisplayMetrics().density);
		}

		private LabelWrapper template(int top, int height, float textSize) {
			TextView t = new TextView(context);
			t.setTextSize(textSize);
			t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			t.setPadding(dip(5), 0, dip(5), 0);
			t.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, top));
			LabelWrapper w = new LabelWrapper();
			w.setObject(t);
			return w;
		}

		void add(Item item) {
			items.add(item);
			notifyDataSetChanged();
		}

		void clear() {
			items.clear();
			notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		/** A new row each time, so that it follows the templates as they are now. */
		public View getView(int position, View convertView, ViewGroup parent) {
			Item it = items.get(position);
			BALayout row = new BALayout(context);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					it.twoLines ? two.itemHeight : single.itemHeight));
			if (it.twoLines) {
				row.addView(copy(two.Label.getObject(), it.text1));
				row.addView(copy(two.SecondLabel.getObject(), it.text2));
			} else
				row.addView(copy(single.Label.getObject(), it.text1));
			return row;
		}

		private TextView copy(TextView t, CharSequence text) {
			TextView c = new TextView(context);
			c.setText(text);
			c.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
			c.setTextColor(t.getTextColors());
			c.setGravity(t.getGravity());
			c.setTypeface(t.getTypeface());
			c.setPadding(t.getPaddingLeft(), t.getPaddingTop(), t.getPaddingRight(), t.getPaddingBottom());
			c.setVisibility(t.getVisibility());
			Drawable bg = t.getBackground();
			if (bg != null && bg.getConstantState() != null)
				c.setBackground(bg.getConstantState().newDrawable());
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) t.getLayoutParams();
			c.setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width, lp.height, lp.x, lp.y));
			return c;
		}
	}
}
