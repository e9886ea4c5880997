package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Valid metadata by cache key, and the handler that hands results to the main thread. */
public final class MetaCache {
    public static final Map<String, MetaResult> cache = new ConcurrentHashMap<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True for a JSON object without an "error" key. */
    public static boolean isValid(String response) {
        try {
            return !new JSONObject(response).has("error");
        } catch (Exception e) {
            return false;
        }
    }
}
