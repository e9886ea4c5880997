package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class MetaCache {
    public static final Map<String, MetaResult> cache = new HashMap<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isValid(String response) {
        return false;
    }
}
