/*
 * Stand-in for the route planner the app asks for a visit order (http://routes.example:9002):
 *
 *   java -cp target/classes [-Drouteserver.bind=<address>] server.RouteServer [port]
 *
 * GET /ruteador?m=OSRM&r=<route>&a=<warehouse>&f=CEDIS,<lon>,<lat>&c=<id>,<lon>,<lat>;<id>,<lon>,<lat>...
 * orders the stops of c from the first one (the driver's position, "ACTUAL"): each next stop is the
 * nearest one not yet visited, by straight-line (great-circle) distance. It answers JSON:
 *   {"code":"OK","puntos":<stops of c>,"coords":[{"id":"c<id>","pos":1},...],"duration":<s>,
 *    "distance":<m>,"mensaje":"..."}
 * coords lists the stops after the first in visiting order; each id carries a one-letter prefix.
 * distance is the length of the trip in metres, duration its time at 30 km/h in seconds. Stops whose
 * coordinates are not numbers are refused with 400. The port defaults to 9002. When it listens it
 * prints one line, "RouteServer listening on <port>", to stdout.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RouteServer {
    private static final double SPEED = 30 / 3.6;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9002;
        HttpServer server = HttpServer.create(new InetSocketAddress(
                InetAddress.getByName(System.getProperty("routeserver.bind", "127.0.0.1")), port), 16);
        server.createContext("/ruteador", RouteServer::plan);
        server.start();
        System.out.println("RouteServer listening on " + port);
        System.out.flush();
    }

    private static void plan(HttpExchange exchange) throws java.io.IOException {
        String stops = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&"))
            if (pair.startsWith("c="))
                stops = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        try {
            answer = order(stops);
        } catch (RuntimeException e) {
            status = 400;
            answer = "{\"code\":\"InvalidQuery\",\"mensaje\":\"" + e.getMessage().replace("\"", "'") + "\"}";
        }
        byte[] data = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Nearest next stop from the first one; the JSON answer. */
    static String order(String stops) {
        List<String> ids = new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        for (String stop : stops.split(";")) {
            String[] p = stop.split(",");
            if (p.length != 3)
                throw new IllegalArgumentException("stop without id, longitude and latitude: " + stop);
            ids.add(p[0]);
            points.add(new double[] { Double.parseDouble(p[1]), Double.parseDouble(p[2]) });
        }
        StringBuilder coords = new StringBuilder();
        boolean[] visited = new boolean[ids.size()];
        visited[0] = true;
        int at = 0;
        double distance = 0;
        for (int pos = 1; pos < ids.size(); pos++) {
            int next = -1;
            for (int i = 1; i < ids.size(); i++)
                if (!visited[i] && (next < 0 || metres(points.get(at), points.get(i)) < metres(points.get(at), points.get(next))))
                    next = i;
            visited[next] = true;
            distance += metres(points.get(at), points.get(next));
            at = next;
            coords.append(pos > 1 ? "," : "").append("{\"id\":\"c").append(ids.get(next).replace("\"", "")).append("\",\"pos\":")
                    .append(pos).append('}');
        }
        return String.format(Locale.ROOT,
                "{\"code\":\"OK\",\"puntos\":%d,\"coords\":[%s],\"duration\":%.1f,\"distance\":%.1f,\"mensaje\":\"Ruta de %d paradas\"}",
                ids.size(), coords, distance / SPEED, distance, ids.size() - 1);
    }

    /** Great-circle distance between two [lon, lat] points. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
