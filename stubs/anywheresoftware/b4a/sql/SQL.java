// Stand-in for the B4A runtime (anywheresoftware.b4a.sql): the SQL library, a SQLite database
// opened through android.database.sqlite, with its Cursor and ResultSet wrappers.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String Dir, String FileName, boolean CreateIfNecessary) {
		int flags = SQLiteDatabase.NO_LOCALIZED_COLLATORS;
		if (CreateIfNecessary)
			flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
		db = SQLiteDatabase.openDatabase(new java.io.File(Dir, FileName).toString(), null, flags);
	}

	public boolean IsInitialized() {
		return db != null && db.isOpen();
	}

	private SQLiteDatabase db() {
		if (db == null)
			throw new RuntimeException("Object should first be initialized (SQL).");
		return db;
	}

	public void ExecNonQuery(String Statement) {
		db().execSQL(Statement);
	}

	/** Binds the arguments by type, like DatabaseUtils.bindObjectToProgram. */
	public void ExecNonQuery2(String Statement, List Args) {
		SQLiteStatement s = db().compileStatement(Statement);
		try {
			int n = Args == null || !Args.IsInitialized() ? 0 : Args.getSize();
			for (int i = 0; i < n; i++)
				bind(s, i + 1, Args.Get(i));
			s.execute();
		} finally {
			s.close();
		}
	}

	private static void bind(SQLiteStatement s, int index, Object value) {
		if (value == null)
			s.bindNull(index);
		else if (value instanceof Double || value instanceof Float)
			s.bindDouble(index, ((Number) value).doubleValue());
		else if (value instanceof Number)
			s.bindLong(index, ((Number) value).longValue());
		else if (value instanceof Boolean)
			s.bindLong(index, ((Boolean) value) ? 1 : 0);
		else if (value instanceof byte[])
			s.bindBlob(index, (byte[]) value);
		else
			s.bindString(index, value.toString());
	}

	public Cursor ExecQuery(String Query) {
		return db().rawQuery(Query, null);
	}

	public Cursor ExecQuery2(String Query, String[] StringArgs) {
		return db().rawQuery(Query, StringArgs);
	}

	public void BeginTransaction() {
		db().beginTransaction();
	}

	public void TransactionSuccessful() {
		db().setTransactionSuccessful();
	}

	public void EndTransaction() {
		db().endTransaction();
	}

	/** A query result; columns are found by name as Cursor.getColumnIndexOrThrow does. */
	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public void setPosition(int Value) {
			getObject().moveToPosition(Value);
		}

		public int getRowCount() {
			return getObject().getCount();
		}

		private int column(String ColumnName) {
			return getObject().getColumnIndexOrThrow(ColumnName);
		}

		public String GetString(String ColumnName) {
			return getObject().getString(column(ColumnName));
		}

		public int GetInt(String ColumnName) {
			return getObject().getInt(column(ColumnName));
		}

		public byte[] GetBlob(String ColumnName) {
			return getObject().getBlob(column(ColumnName));
		}

		public void Close() {
			getObject().close();
		}
	}

	/** The same result read forward with NextRow. */
	public static class ResultSetWrapper extends CursorWrapper {
		public boolean NextRow() {
			return getObject().moveToNext();
		}
	}
}
