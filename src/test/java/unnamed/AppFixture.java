package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.IptvServer;

/** What the tests share: the stand-in server, and the state a past login left. */
public final class AppFixture {
    public static final String CODE = "482913";
    private static IptvServer server;
    /** Where https requests, such as the fixed sports address, go. */
    public static int httpsPort;

    public static IptvServer server() throws Exception {
        if (server == null) {
            server = IptvServer.start(0, null);
            httpsPort = server.port();
            try {
                URL.setURLStreamHandlerFactory(p -> !p.equals("https") ? null : new URLStreamHandler() {
                    protected URLConnection openConnection(URL u) throws IOException {
                        return new URL("http", "127.0.0.1", httpsPort, u.getFile()).openConnection();
                    }
                });
            } catch (Error installedAlready) {
            }
        }
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at the stand-in server with no saved code: a new user. */
    public static Context newUser() throws Exception {
        Context ctx = context();
        ctx.getSharedPreferences("settings", 0).edit().clear()
                .putString("server_url", "http://127.0.0.1:" + server().port()).commit();
        AppState.prefs = null;
        AppState.init(ctx);
        return ctx;
    }

    /** A saved code, a current subscription and a catalog.json as a past login left them. */
    public static Context loggedIn() throws Exception {
        Context ctx = newUser();
        ctx.getSharedPreferences("settings", 0).edit().putString("code", CODE)
                .putString("expire", "2099-01-01").commit();
        AppState.init(ctx);
        writeCatalog(ctx, catalog());
        return ctx;
    }

    /** The catalog a past login wrote: two live channels, two movies, one series. */
    public static JSONObject catalog() throws Exception {
        return new JSONObject().put("v", 3).put("time", System.currentTimeMillis())
                .put("mode", AppState.modeFull).put("complete", true).put("account", CODE)
                .put("hash", "k3y").put("expire", "2099-01-01").put("epf", "")
                .put("live", new JSONArray().put(item(7, "Zeta Sport", "live", 5, "Sport"))
                        .put(item(3, "alpha news", "live", 6, "News")))
                .put("movie", new JSONArray().put(item(1, "Harbour Lights", "movie", 119, "Drama"))
                        .put(item(2, "Paper Moon Road", "movie", 119, "Drama")))
                .put("serie", new JSONArray().put(item(10, "Night Shift", "series", 78, "Crime")));
    }

    static JSONObject item(int id, String name, String type, int cat, String catName) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("type", type)
                .put("url", "http://127.0.0.1:9/" + type + "/" + id + ".ts").put("cat", cat).put("cat_name", catName);
    }

    public static void writeCatalog(Context ctx, JSONObject catalog) throws Exception {
        Files.writeString(ctx.getFilesDir().toPath().resolve("catalog.json"), catalog.toString());
    }

    /** Runs the main looper until condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
