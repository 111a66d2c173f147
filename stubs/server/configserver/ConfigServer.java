/*
 * Stand-in for the game's config server (not rebuilt here): it serves the files of one folder, by
 * default stubs/config (app_settings.json, app_ads.json and the placeholder ad image ad.png), on
 * 127.0.0.1, to the app's POST as to a GET. "{server}" in a served JSON file becomes this server's
 * own address, so that ad images point back at it.
 * Run from the project folder: java stubs/server/configserver/ConfigServer.java [port]
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    private final Path folder;
    private final HttpServer server;

    /** Starts serving the folder; port 0 takes a free one. */
    public ConfigServer(Path folder, int port) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String url(String file) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (InputStream request = exchange.getRequestBody()) {
            while (request.read() != -1) {
                // the app's signed form is read and not checked
            }
        }
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        int status = 200;
        byte[] body;
        if (file.startsWith(folder) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            if (file.toString().endsWith(".json")) {
                String own = "http://127.0.0.1:" + server.getAddress().getPort();
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", own).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream response = exchange.getResponseBody()) {
            response.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(Paths.get("stubs/config"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving " + server.url("app_settings.json") + " and " + server.url("app_ads.json"));
    }
}
