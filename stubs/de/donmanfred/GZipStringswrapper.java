// Stand-in for the GZipStrings library (de.donmanfred.GZipStringswrapper): gzip of a text's UTF-8
// bytes and back, on java.util.zip.
package de.donmanfred;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipStringswrapper {
	public byte[] compress(String Text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(Text.getBytes(StandardCharsets.UTF_8));
		gz.close();
		return out.toByteArray();
	}

	public String decompress(byte[] Compressed) throws IOException {
		return new String(new GZIPInputStream(new ByteArrayInputStream(Compressed)).readAllBytes(), StandardCharsets.UTF_8);
	}
}
