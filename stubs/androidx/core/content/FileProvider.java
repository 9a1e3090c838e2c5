// Stand-in for androidx.core.content.FileProvider (AndroidX Core, not on Maven Central): serves the
// files of one root, "shared" = <files dir>/shared (the folder fileprovider and appupdater use), as
// content://<authority>/shared/<path>. The manifest declares it with android:grantUriPermissions.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
	/**
	 * Unlike AndroidX FileProvider, which reads its roots from the paths XML named in the
	 * provider's meta-data, this stub has one fixed root: the shared folder under the app's files
	 * dir.
	 */
	private static final String ROOT = "shared";

	private static File root(Context context) throws IOException {
		return new File(context.getFilesDir(), ROOT).getCanonicalFile();
	}

	public static Uri getUriForFile(Context context, String authority, File file) {
		try {
			String rootPath = root(context).getPath();
			String path = file.getCanonicalPath();
			if (!path.startsWith(rootPath + "/"))
				throw new IllegalArgumentException("Failed to find configured root that contains " + path);
			return new Uri.Builder().scheme("content").authority(authority)
					.encodedPath("/" + ROOT + "/" + Uri.encode(path.substring(rootPath.length() + 1), "/")).build();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
		}
	}

	private File fileFor(Uri uri) throws FileNotFoundException {
		java.util.List<String> seg = uri.getPathSegments();
		try {
			File root = root(getContext());
			if (seg.size() < 2 || !seg.get(0).equals(ROOT))
				throw new IllegalArgumentException("Unable to find configured root for " + uri);
			File f = new File(root, uri.getPath().substring(ROOT.length() + 2)).getCanonicalFile();
			if (!f.getPath().startsWith(root.getPath() + "/"))
				throw new SecurityException("Resolved path jumped beyond configured root");
			return f;
		} catch (IOException e) {
			throw new FileNotFoundException("Failed to resolve canonical path for " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File f;
		try {
			f = fileFor(uri);
		} catch (FileNotFoundException e) {
			return null;
		}
		if (projection == null)
			projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
		MatrixCursor c = new MatrixCursor(projection, 1);
		Object[] row = new Object[projection.length];
		// Any requested column other than these two stays in the cursor with a null value here,
		// whereas AndroidX leaves such columns out of the cursor.
		for (int i = 0; i < projection.length; i++) {
			if (OpenableColumns.DISPLAY_NAME.equals(projection[i]))
				row[i] = f.getName();
			else if (OpenableColumns.SIZE.equals(projection[i]))
				row[i] = f.length();
		}
		c.addRow(row);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		String name = uri.getLastPathSegment();
		int dot = name == null ? -1 : name.lastIndexOf('.');
		if (dot >= 0) {
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
			if (mime != null)
				return mime;
		}
		return "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("No external updates");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// This stub always throws, whereas AndroidX deletes the file and returns 1, or 0 if the
		// delete failed.
		throw new UnsupportedOperationException("No external deletes");
	}
}
