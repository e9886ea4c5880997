// Stand-in for the IPTV panel server (not the real one): answers the app's requests from a small data file.
// Its login refuses every code: the subscription check stays in force.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IptvServer {
    private static final String NOT_FOUND = "{\"error\":\"not found\"}";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataFile;

    private IptvServer(HttpServer server, ExecutorService executor, Path dataFile) {
        this.server = server;
        this.executor = executor;
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = args.length > 1 ? Path.of(args[1]) : null;
        IptvServer s = start(port, data);
        System.out.println("IPTV stand-in server on http://127.0.0.1:" + s.port());
    }

    /** Starts the server; port 0 picks a free port; dataFile null uses the bundled data. */
    public static IptvServer start(int port, Path dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService ex = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "iptv-standin");
            t.setDaemon(true);
            return t;
        });
        IptvServer s = new IptvServer(http, ex, dataFile);
        http.createContext("/", s::handle);
        http.setExecutor(ex);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Properties data = load();
            int code = 200;
            String body;
            if (path.equals("/")) {
                body = "{\"status\":\"ok\"}";
            } else if (path.equals("/android/login")) {
                code = 403;
                body = "{\"error\":\"invalid code\"}";
            } else if (path.equals("/vmeta")) {
                body = data.getProperty("vmeta." + q.get("type") + "." + q.get("id"));
            } else if (path.equals("/android/vod")) {
                body = data.getProperty("vod." + q.get("id"));
            } else if (path.equals("/android/update")) {
                body = data.getProperty("update");
            } else if (path.equals("/api/v1/json/3/eventsday.php")) {
                body = data.getProperty("events." + q.get("d"), "{\"events\":null}");
            } else {
                body = null;
            }
            if (body == null) {
                code = 404;
                body = NOT_FOUND;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Re-read on each request so a test can rewrite the file. */
    private Properties load() throws IOException {
        Properties p = new Properties();
        Path local = dataFile != null ? dataFile : Path.of("stubs/server/standin/data.properties");
        InputStream in = dataFile == null ? IptvServer.class.getResourceAsStream("/standin/data.properties") : null;
        if (in == null && Files.exists(local)) {
            in = Files.newInputStream(local);
        }
        if (in != null) {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                p.load(r);
            }
        }
        return p;
    }
}
