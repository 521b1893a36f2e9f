/*
 * Stand-in for the game's config server, run on this machine. GET /config/{id} answers the file
 * {id}.json of the folder it is given, as JSON, and 404 when there is none.
 * Run: java -cp target/classes configserver.ConfigServer PORT FOLDER
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    public static HttpServer start(int port, final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/config/".length());
            Path file = folder.resolve(id + ".json");
            boolean found = id.matches("[A-Za-z0-9_-]+") && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Config server on http://127.0.0.1:" + args[0] + "/config/{id} from " + args[1]);
    }
}
