/*
 * Stand-in for the app's two servers, which cannot be reached from here: the finger-photo server
 * and the ad server. A plain program on the JDK's own HTTP server, for runs and tests on this
 * machine only:
 *
 *   java stubs/server/StandInServer.java <port> [admob|adfit|house]
 *
 * Port 0 takes a free port; the first line printed names it. It serves
 *   finger_img/<name>      the PNG of that name from the finger_img folder beside this file
 *                          (URL-decoded, so C%23m7_1.png is C#m7_1.png), 404 for anything else;
 *   .../ip_check.php       which ad network the app shows first (the argument, AdMob by default),
 *                          with the house banner and its store link;
 *   .../click_insert.php   a click report: printed with every parameter and a running count;
 *   .../house_banner.png   the house banner.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    static final Path FOLDER = Path.of(System.getProperty("user.dir"), "stubs", "server");

    public static void main(String[] args) throws IOException {
        String network = args.length > 1 ? args[1] : "admob";
        AtomicInteger clicks = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (path.startsWith("/finger_img/")) {
                sendFile(exchange, FOLDER.resolve("finger_img").resolve(Path.of(path).getFileName().toString()));
            } else if (path.endsWith("/house_banner.png")) {
                sendFile(exchange, FOLDER.resolve("house_banner.png"));
            } else if (path.endsWith("/ip_check.php")) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + path.substring(0, path.lastIndexOf('/') + 1);
                send(exchange, 200, "{\"ad_info\":{\"ads\":\"" + network + "\",\"house_img\":\"" + base
                        + "house_banner.png\",\"house_url\":\"market://details?id=com.obratro.android.skychord\"}}");
            } else if (path.endsWith("/click_insert.php")) {
                System.out.println("click " + clicks.incrementAndGet() + ": "
                        + URLDecoder.decode(query == null ? "" : query, StandardCharsets.UTF_8));
                send(exchange, 200, "{\"ad_info\":{\"result\":1}}");
            } else {
                send(exchange, 404, "not found");
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort() + ", ads: " + network);
    }

    static void sendFile(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "not found");
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
