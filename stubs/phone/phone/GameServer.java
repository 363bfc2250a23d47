// Stand-in for the game's server (the host behind BuildConfig.SERVER_ENDPOINT), the remote-config
// service and the country lookup: a small HTTP server on 127.0.0.1 that serves the data files kept in
// a folder.
package phone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class GameServer {
    private final HttpServer mServer;
    private final Path mDataDir;

    private GameServer(HttpServer server, Path dataDir) {
        mServer = server;
        mDataDir = dataDir;
    }

    /**
     * Starts a server on 127.0.0.1 at a free port that answers each request with the file under
     * dataDir at the request's path (the query string is ignored), or 404 where there is none.
     */
    public static GameServer start(Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        GameServer gameServer = new GameServer(server, dataDir.toAbsolutePath().normalize());
        server.createContext("/", gameServer::handle);
        server.start();
        return gameServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = mDataDir.resolve(path.replaceFirst("^/+", "")).normalize();
        byte[] body;
        int status;
        // Any file but a folder: a named pipe (FIFO) is read too, so that a test can hold an answer back
        if (file.startsWith(mDataDir) && Files.exists(file) && !Files.isDirectory(file)) {
            body = Files.readAllBytes(file);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type",
                    file.toString().endsWith(".json") || file.toString().endsWith(".txt")
                            ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        } else {
            body = ("Not found: " + path).getBytes("UTF-8");
            status = 404;
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        }
        // Only 200 or 404 here; a real server can also fail or be slow, which only a named pipe
        // imitates.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
