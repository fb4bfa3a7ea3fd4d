/*
 * Stand-in for the update service the update checker (com.norvarix) asks, which cannot be had
 * here: a small local HTTP server. Every GET is answered with the update info in a JSON file
 * (the UpdateAppInfo field names), read anew for each request, so editing the file changes the
 * answer. Run it with
 *     java stubs/updateserver/UpdateServer.java stubs/updateserver/update-info.json 8080
 * and point the app at it with the system property norvarix.update.endpoint=http://localhost:8080/latest
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " at http://localhost:" + server.getAddress().getPort() + "/latest");
    }

    /** Starts serving the file on this machine's loopback; port 0 takes a free one. */
    public static HttpServer start(final File updateInfo, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                byte[] body = Files.readAllBytes(updateInfo.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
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
