// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): StringUtils, Base64 on
// android.util.Base64.
package anywheresoftware.b4a.objects;

import android.util.Base64;

public class StringUtils {
	/** One line, no line breaks. */
	public String EncodeBase64(byte[] Data) {
		return Base64.encodeToString(Data, Base64.NO_WRAP);
	}

	public byte[] DecodeBase64(String Data) {
		return Base64.decode(Data, Base64.DEFAULT);
	}
}
