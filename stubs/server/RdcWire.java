/*
 * Stand-in for the wire format between the app's DBRequestManager and the company's remote
 * database server (the RDC server the app sends its named SQL commands to). The real protocol is
 * not in the checkout; this one is ours, shared by the client class dbrequestmanager and the
 * stand-in server DbServer. It keeps byte[] and null both ways.
 *
 * Request (POST body):  writeUTF(method "query"|"command"), writeUTF(command name), int count, values.
 * Query answer:         int column count, each column name (writeUTF), int row count, each row's values.
 * Command answer:       a query answer with one column AffectedRows and one row: the count of rows changed.
 * Value:                one tag byte, then
 *                         0 null
 *                         1 String  (int length + UTF-8 bytes)
 *                         2 byte[]  (int length + bytes)
 *                         3 long    (Integer, Long, Short, Byte)
 *                         4 double  (Float, Double)
 *                       any other object is written as a String, String.valueOf(value).
 * Errors are not part of the format: the server answers HTTP 500 with the error text.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class RdcWire {
    public static final String QUERY = "query";
    public static final String COMMAND = "command";

    private static final byte T_NULL = 0;
    private static final byte T_STRING = 1;
    private static final byte T_BYTES = 2;
    private static final byte T_LONG = 3;
    private static final byte T_DOUBLE = 4;

    private RdcWire() {
    }

    /** The body of one request. params may be null (no parameters). */
    public static byte[] request(String method, String name, Object[] params) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(method);
            out.writeUTF(name);
            int count = params == null ? 0 : params.length;
            out.writeInt(count);
            for (int i = 0; i < count; i++) {
                writeValue(out, params[i]);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a request: {String method, String name, Object[] params}. */
    public static Object[] readRequest(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        String method = in.readUTF();
        String name = in.readUTF();
        int count = in.readInt();
        if (count < 0) {
            throw new IOException("bad parameter count " + count);
        }
        Object[] params = new Object[count];
        for (int i = 0; i < count; i++) {
            params[i] = readValue(in);
        }
        return new Object[] {method, name, params};
    }

    /** The body of a query answer. */
    public static byte[] queryAnswer(String[] columns, List<Object[]> rows) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(columns.length);
            for (String column : columns) {
                out.writeUTF(column);
            }
            out.writeInt(rows.size());
            for (Object[] row : rows) {
                for (int c = 0; c < columns.length; c++) {
                    writeValue(out, row[c]);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a query answer: {String[] columns, List<Object[]> rows}. */
    public static Object[] readQueryAnswer(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        int columnCount = in.readInt();
        if (columnCount < 0) {
            throw new IOException("bad column count " + columnCount);
        }
        String[] columns = new String[columnCount];
        for (int c = 0; c < columnCount; c++) {
            columns[c] = in.readUTF();
        }
        int rowCount = in.readInt();
        if (rowCount < 0) {
            throw new IOException("bad row count " + rowCount);
        }
        List<Object[]> rows = new ArrayList<>(rowCount);
        for (int r = 0; r < rowCount; r++) {
            Object[] row = new Object[columnCount];
            for (int c = 0; c < columnCount; c++) {
                row[c] = readValue(in);
            }
            rows.add(row);
        }
        return new Object[] {columns, rows};
    }



    public static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(T_NULL);
        } else if (value instanceof byte[]) {
            byte[] b = (byte[]) value;
            out.writeByte(T_BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            out.writeByte(T_LONG);
            out.writeLong(((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            out.writeByte(T_DOUBLE);
            out.writeDouble(((Number) value).doubleValue());
        } else {
            byte[] b = (value instanceof String ? (String) value : String.valueOf(value))
                    .getBytes(StandardCharsets.UTF_8);
            out.writeByte(T_STRING);
            out.writeInt(b.length);
            out.write(b);
        }
    }

    /** Reads one value: null, String, byte[], Long or Double. */
    public static Object readValue(DataInputStream in) throws IOException {
        byte tag = in.readByte();
        switch (tag) {
            case T_NULL:
                return null;
            case T_STRING: {
                byte[] b = new byte[checkedLength(in.readInt())];
                in.readFully(b);
                return new String(b, StandardCharsets.UTF_8);
            }
            case T_BYTES: {
                byte[] b = new byte[checkedLength(in.readInt())];
                in.readFully(b);
                return b;
            }
            case T_LONG:
                return in.readLong();
            case T_DOUBLE:
                return in.readDouble();
            default:
                throw new IOException("unknown value tag " + tag);
        }
    }

    private static int checkedLength(int length) throws IOException {
        if (length < 0) {
            throw new IOException("bad length " + length);
        }
        return length;
    }
}
