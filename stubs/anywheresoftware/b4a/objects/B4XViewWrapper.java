// Stand-in for the B4A XUI library (anywheresoftware.b4a.objects.B4XViewWrapper): B4XView, a
// wrapper around any view, with XUI (panels, bitmaps) and B4XBitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

@SuppressWarnings("deprecation")
public class B4XViewWrapper extends ViewWrapper<View> {
	public B4XViewWrapper GetView(int index) {
		ViewGroup vg = (ViewGroup) getObject();
		if (index < 0 || index >= vg.getChildCount())
			throw new IndexOutOfBoundsException("GetView(" + index + "): the panel has " + vg.getChildCount() + " views.");
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(vg.getChildAt(index));
		return w;
	}

	public void LoadLayout(String layoutName, BA ba) {
		LayoutLoader.load((ViewGroup) getObject(), layoutName, ba);
	}

	/** Sets the position and size at once (the new values apply immediately). */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		// The duration argument is never read, so the view jumps straight to its new place and
		// size, unlike B4XView.SetLayoutAnimated in XUI, which animates the change over that many
		// milliseconds.
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams || lp == null) {
			v.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
			return;
		}
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
			((ViewGroup.MarginLayoutParams) lp).topMargin = top;
		}
		lp.width = width;
		lp.height = height;
		v.setLayoutParams(lp);
	}

	public String getText() {
		return String.valueOf(textView().getText());
	}

	public void setText(CharSequence text) {
		textView().setText(text);
	}

	private TextView textView() {
		if (!(getObject() instanceof TextView))
			throw new RuntimeException("Text is not supported by " + getObject().getClass().getSimpleName() + ".");
		return (TextView) getObject();
	}

	public static class XUI {
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			BALayout panel = new BALayout(ba.context);
			if (eventName != null && eventName.length() > 0)
				LayoutLoader.wireViewEvents(panel, ba, eventName.toLowerCase(Locale.ROOT));
			B4XViewWrapper w = new B4XViewWrapper();
			w.setObject(panel);
			return w;
		}

		/** Loads the bitmap scaled to width x height (to fit inside it when keepAspectRatio). */
		public B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
				boolean keepAspectRatio) throws IOException {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			decode(dir, fileName, o);
			int sample = 1;
			while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height)
				sample *= 2;
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = sample;
			Bitmap b = decode(dir, fileName, o2);
			if (b == null)
				throw new IOException("Error loading bitmap: " + fileName);
			float sx = width / (float) b.getWidth(), sy = height / (float) b.getHeight();
			if (keepAspectRatio)
				sx = sy = Math.min(sx, sy);
			int w = Math.max(1, Math.round(b.getWidth() * sx)), h = Math.max(1, Math.round(b.getHeight() * sy));
			B4XBitmapWrapper r = new B4XBitmapWrapper();
			r.setObject(w == b.getWidth() && h == b.getHeight() ? b : Bitmap.createScaledBitmap(b, w, h, true));
			return r;
		}

		private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) throws IOException {
			InputStream in = (InputStream) File.OpenInput(dir, fileName).getObject();
			try {
				return BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}
