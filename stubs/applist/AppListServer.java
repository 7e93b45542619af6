/*
 * Stand-in for the app-list server, which can't be had here: a plain HTTP server that answers
 * GET list/<app id> from apps/<app id>.json beside this file (privacy_link, ac_link and the apps
 * under "data") as {"status":true, ...}, any other id with {"status":false}, and serves the icons
 * in icons/. "{server}" in a data file stands for the address the request came to.
 * Run from the project's root: java stubs/applist/AppListServer.java [port, 8080 by default]
 */
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/applist"));
        System.out.println("App-list server on port " + server.getAddress().getPort());
    }

    /**
     * Starts the server on localhost; port 0 takes a free one.
     */
    public static HttpServer start(int port, final File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/list/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File data = new File(dir, "apps/" + name(exchange) + ".json");
                String body = "{\"status\":false}";
                if (data.isFile()) {
                    String entry = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).trim();
                    String server = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                    body = "{\"status\":true," + entry.substring(1).replace("{server}", server);
                }
                send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/icons/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File icon = new File(dir, "icons/" + name(exchange));
                if (icon.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        });
        server.start();
        return server;
    }

    /**
     * The last part of the request path: the app id or the icon's file name.
     */
    static String name(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
