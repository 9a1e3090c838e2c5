// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.streams): File, file access on
// java.io. The folder "AssetsDir" (File.DirAssets) is read through the AssetManager, with the file
// name in lower case as B4A packages assets.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
	private static final String assetsDir = "AssetsDir";

	public static String getDirAssets() {
		return assetsDir;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String Combine(String Dir, String FileName) {
		return new java.io.File(Dir, FileName).toString();
	}

	private static String assetName(String FileName) {
		return FileName.toLowerCase(Locale.ROOT);
	}

	public static boolean Exists(String Dir, String FileName) {
		if (Dir.equals(assetsDir)) {
			try {
				BA.applicationContext.getAssets().open(assetName(FileName)).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(Dir, FileName).exists();
	}

	public static boolean IsDirectory(String Dir, String FileName) {
		return new java.io.File(Dir, FileName).isDirectory();
	}

	public static void MakeDir(String Parent, String Dir) {
		new java.io.File(Parent, Dir).mkdirs();
	}

	public static boolean Delete(String Dir, String FileName) {
		return new java.io.File(Dir, FileName).delete();
	}

	public static long Size(String Dir, String FileName) {
		return new java.io.File(Dir, FileName).length();
	}

	private static InputStream open(String Dir, String FileName) throws IOException {
		if (Dir.equals(assetsDir))
			return BA.applicationContext.getAssets().open(assetName(FileName));
		return new FileInputStream(new java.io.File(Dir, FileName));
	}

	public static InputStreamWrapper OpenInput(String Dir, String FileName) throws IOException {
		InputStreamWrapper is = new InputStreamWrapper();
		is.setObject(open(Dir, FileName));
		return is;
	}

	public static OutputStreamWrapper OpenOutput(String Dir, String FileName, boolean Append)
			throws FileNotFoundException {
		if (Dir.equals(assetsDir))
			throw new FileNotFoundException("Assets folder is read-only: " + FileName);
		OutputStreamWrapper os = new OutputStreamWrapper();
		os.setObject(new FileOutputStream(new java.io.File(Dir, FileName), Append));
		return os;
	}

	/** Copies all the data; the input stream is closed at the end. */
	public static void Copy2(InputStream In, OutputStream Out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = In.read(buffer)) > 0)
				Out.write(buffer, 0, count);
		} finally {
			In.close();
		}
	}

	public static void Copy(String DirSource, String FileSource, String DirTarget, String FileTarget)
			throws IOException {
		InputStream in = open(DirSource, FileSource);
		OutputStream out = OpenOutput(DirTarget, FileTarget, false).getObject();
		try {
			Copy2(in, out);
		} finally {
			out.close();
		}
	}

	public static byte[] ReadBytes(String Dir, String FileName) throws IOException {
		InputStream in = open(Dir, FileName);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Copy2(in, out);
		return out.toByteArray();
	}

	public static String ReadString(String Dir, String FileName) throws IOException {
		return new String(ReadBytes(Dir, FileName), StandardCharsets.UTF_8);
	}

	public static void WriteString(String Dir, String FileName, String Text) throws IOException {
		OutputStream out = OpenOutput(Dir, FileName, false).getObject();
		try {
			out.write(Text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	/**
	 * Only holds the stream. Unlike the B4A InputStream, it has no Close, ReadBytes or
	 * BytesAvailable of its own, so the wrapped stream must be closed directly, as Copy2 does.
	 */
	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] Buffer, int StartOffset, int Length) throws IOException {
			getObject().write(Buffer, StartOffset, Length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** A text writer; the app never opens one, only closes it. */
	public static class TextWriterWrapper extends AbsObjectWrapper<java.io.BufferedWriter> {
		/**
		 * Close is the only member here. The B4A TextWriter also has Initialize, Write, WriteLine
		 * and Flush.
		 */
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
