/*
 * Stand-in for the company's remote database server that the app's DBRequestManager talks to
 * (an RDC-style server that runs named SQL commands). It serves the app's commands from a local
 * SQLite database through JDBC (org.xerial:sqlite-jdbc), over plain HTTP on 127.0.0.1.
 *
 *   java -cp target/classes:<sqlite-jdbc jar> [-Ddbserver.db=target/dbserver.db] server.DbServer [port ...]
 *
 * Ports default to 1781 and 1782, both served by the same database. At each start the database
 * file is created fresh from the class path resources /server/schema.sql and /server/seed.sql.
 *
 *   POST /rdc   body and answer in the RdcWire format. The SQL text of a command is the line
 *               sql.<name> of /server/commands.properties; its ? are bound in order from the
 *               request's parameters. A query answers its columns (by label) and rows, a command
 *               the count of rows changed. An unknown command, a wrong parameter count or an SQL
 *               error answers HTTP 500 with the error text (text/plain).
 *   GET  /test  answers 200 "OK".
 *
 * One database connection; requests run one at a time. When it listens it prints one line,
 * "DbServer listening on 1781,1782", to stdout.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DbServer {
    private final Connection connection;
    private final Properties commands;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "DbServer");
        t.setDaemon(true);
        return t;
    });

    public static void main(String[] args) throws Exception {
        int[] ports;
        if (args.length == 0) {
            ports = new int[] {1781, 1782};
        } else {
            ports = new int[args.length];
            for (int i = 0; i < args.length; i++) {
                ports[i] = Integer.parseInt(args[i].trim());
            }
        }
        start(System.getProperty("dbserver.db", "target/dbserver.db"), ports);
    }

    /** Creates the database fresh at dbPath, listens on the ports and prints the listening line. */
    public static DbServer start(String dbPath, int... ports) throws Exception {
        DbServer server = new DbServer(dbPath);
        try {
            server.listen(ports);
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        StringBuilder line = new StringBuilder("DbServer listening on ");
        for (int i = 0; i < ports.length; i++) {
            line.append(i == 0 ? "" : ",").append(ports[i]);
        }
        System.out.println(line);
        System.out.flush();
        return server;
    }

    private DbServer(String dbPath) throws Exception {
        Path path = Paths.get(dbPath).toAbsolutePath();
        if (path.getParent() != null) {
            Files.createDirectories(path.getParent());
        }
        for (String suffix : new String[] {"", "-journal", "-wal", "-shm"}) {
            Files.deleteIfExists(Paths.get(path + suffix));
        }
        connection = new org.sqlite.JDBC().connect("jdbc:sqlite:" + path, new Properties());
        runScript(resource("/server/schema.sql"));
        runScript(resource("/server/seed.sql"));
        commands = new Properties();
        try (InputStream in = resourceStream("/server/commands.properties")) {
            commands.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private void listen(int[] ports) throws IOException {
        InetAddress loopback = InetAddress.getByName(System.getProperty("dbserver.bind", "127.0.0.1"));
        for (int port : ports) {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            http.createContext("/rdc", this::handleRdc);
            http.createContext("/test", exchange -> {
                try {
                    exchange.getRequestBody().readAllBytes();
                    send(exchange, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            });
            http.setExecutor(executor);
            http.start();
            servers.add(http);
        }
    }

    /** Stops listening and closes the database. */
    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
        synchronized (this) {
            try {
                connection.close();
            } catch (SQLException ignored) {
                // closing anyway
            }
        }
    }

    private void handleRdc(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8",
                        "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] answer;
            try {
                Object[] request = RdcWire.readRequest(new ByteArrayInputStream(body));
                answer = run((String) request[0], (String) request[1], (Object[]) request[2]);
            } catch (Exception e) {
                String text = e.getMessage() == null ? e.toString() : e.getMessage();
                System.err.println("DbServer: error: " + text);
                send(exchange, 500, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/octet-stream", answer);
        } finally {
            exchange.close();
        }
    }

    private synchronized byte[] run(String method, String name, Object[] params) throws SQLException {
        String sql = commands.getProperty("sql." + name);
        if (sql == null) {
            throw new IllegalArgumentException("unknown command: " + name);
        }
        if (!RdcWire.QUERY.equals(method) && !RdcWire.COMMAND.equals(method)) {
            throw new IllegalArgumentException("unknown method: " + method);
        }
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int expected = statement.getParameterMetaData().getParameterCount();
            if (expected != params.length) {
                throw new IllegalArgumentException("command " + name + " expects " + expected
                        + " parameters, got " + params.length);
            }
            for (int i = 0; i < params.length; i++) {
                Object value = params[i];
                if (value == null) {
                    statement.setNull(i + 1, Types.NULL);
                } else if (value instanceof byte[]) {
                    statement.setBytes(i + 1, (byte[]) value);
                } else {
                    statement.setObject(i + 1, value);
                }
            }
            if (RdcWire.COMMAND.equals(method)) {
                int count = statement.executeUpdate();
                System.err.println("DbServer: command " + name + " -> " + count);
                return RdcWire.queryAnswer(new String[] {"AffectedRows"}, java.util.Collections.singletonList(new Object[] {(long) count}));
            }
            try (ResultSet rs = statement.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                String[] columns = new String[meta.getColumnCount()];
                for (int c = 0; c < columns.length; c++) {
                    columns[c] = meta.getColumnLabel(c + 1);
                }
                List<Object[]> rows = new ArrayList<>();
                while (rs.next()) {
                    Object[] row = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) {
                        row[c] = value(rs, c + 1);
                    }
                    rows.add(row);
                }
                System.err.println("DbServer: query " + name + " -> " + rows.size() + " rows");
                return RdcWire.queryAnswer(columns, rows);
            }
        }
    }

    /** A result value as the driver gives it, as Long, Double, String, byte[] or null. */
    private static Object value(ResultSet rs, int column) throws SQLException {
        Object value = rs.getObject(column);
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof java.util.Date || value instanceof java.time.temporal.TemporalAccessor) {
            return rs.getString(column);
        }
        return value;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs a script of ;-separated statements (-- comments, '...' strings). */
    private void runScript(String script) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            StringBuilder current = new StringBuilder();
            boolean inString = false;
            for (int i = 0; i < script.length(); i++) {
                char ch = script.charAt(i);
                if (!inString && ch == '-' && i + 1 < script.length() && script.charAt(i + 1) == '-') {
                    while (i < script.length() && script.charAt(i) != '\n') {
                        i++;
                    }
                    current.append('\n');
                    continue;
                }
                if (ch == '\'') {
                    inString = !inString;
                }
                if (ch == ';' && !inString) {
                    execute(statement, current.toString());
                    current.setLength(0);
                } else {
                    current.append(ch);
                }
            }
            execute(statement, current.toString());
        }
    }

    private static void execute(Statement statement, String sql) throws SQLException {
        if (!sql.trim().isEmpty()) {
            statement.executeUpdate(sql);
        }
    }

    private static InputStream resourceStream(String name) throws IOException {
        InputStream in = DbServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("class path resource not found: " + name);
        }
        return in;
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = resourceStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
