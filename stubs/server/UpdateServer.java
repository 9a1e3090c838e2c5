/*
 * Stand-in for the app's update server (https://updates.example): serves the files of a directory
 * over HTTPS, with the key pair of a PKCS12 key store (a certificate made for the run).
 *
 *   java -cp target/classes [-Dupdateserver.bind=<address>] server.UpdateServer <dir> <keystore> <password> [port]
 *
 * GET /<path> answers the file <dir>/<path> (200, application/octet-stream), or 404 when there is
 * none. The app reads /mobile/app.ver (tab-separated: version, new message, up-to-date message,
 * APK link) and then the APK the link names. The port defaults to 443. When it listens it prints
 * one line, "UpdateServer listening on <port>", to stdout.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {
    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[0]).toAbsolutePath().normalize();
        char[] password = args[2].toCharArray();
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(
                InetAddress.getByName(System.getProperty("updateserver.bind", "127.0.0.1")), port), 16);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> serve(root, exchange));
        server.start();
        System.out.println("UpdateServer listening on " + port);
        System.out.flush();
    }

    private static void serve(Path root, HttpExchange exchange) throws java.io.IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
