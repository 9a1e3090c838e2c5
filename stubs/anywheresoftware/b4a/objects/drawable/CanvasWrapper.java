// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.drawable.CanvasWrapper): Canvas that
// draws on a mutable bitmap, with Bitmap and Rect.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	private Canvas canvas;

	public void Initialize2(Bitmap bitmap) {
		if (!bitmap.isMutable())
			throw new RuntimeException("Canvas: the bitmap must be mutable.");
		canvas = new Canvas(bitmap);
	}

	/** Draws the src part of the bitmap (all of it when src is null) into dest. */
	public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
		canvas.drawBitmap(bitmap, src, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
	}

	/** (x, y) is the baseline point; the size is scaled by the screen density, like a label's. */
	public void DrawText(BA ba, String text, float x, float y, Object typeface, float textSize, int color,
			Paint.Align align) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (typeface instanceof AbsObjectWrapper)
			typeface = ((AbsObjectWrapper<?>) typeface).getObjectOrNull();
		p.setTypeface((Typeface) typeface);
		p.setTextSize(textSize * ba.context.getResources().getDisplayMetrics().density);
		p.setColor(color);
		p.setTextAlign(align);
		canvas.drawText(text, x, y, p);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = (InputStream) File.OpenInput(dir, fileName).getObject();
			try {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new IOException("Error loading bitmap: " + fileName);
				setObject(b);
			} finally {
				in.close();
			}
		}

		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
