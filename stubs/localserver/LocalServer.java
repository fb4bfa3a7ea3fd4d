/*
 * Stand-in for the servers the app asks that cannot be had here (the update service of the update
 * checker, the materials service the looks are downloaded from): a small local HTTP server. Given
 * a file, it answers every GET with that file; given a folder, it answers a GET with the file at
 * the request's path in that folder, or 404. Files are read anew for each request, so editing one
 * changes the answer. Run it with
 *     java stubs/localserver/LocalServer.java stubs/localserver/update-info.json 8080
 *     java stubs/localserver/LocalServer.java stubs/materials 8081
 * and point the app at it with the system properties norvarix.update.endpoint and
 * lanvenex.materials.endpoint (see the README).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class LocalServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving the file or folder on this machine's loopback; port 0 takes a free one. */
    public static HttpServer start(final File served, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                File file = served.isDirectory() ? new File(served, exchange.getRequestURI().getPath()) : served;
                if (!file.isFile() || !file.getCanonicalPath().startsWith(served.getCanonicalPath())) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
