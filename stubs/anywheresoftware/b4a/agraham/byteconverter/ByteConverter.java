// Stand-in for the ByteConverter library (anywheresoftware.b4a.agraham.byteconverter): bytes to
// text in a named encoding.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
	public String StringFromBytes(byte[] Data, String Encoding) throws UnsupportedEncodingException {
		return new String(Data, Encoding);
	}
}
