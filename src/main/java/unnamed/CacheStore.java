package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CacheStore {
    public static final Map<String, String> entries = new HashMap<>();

    public static String lookup(int id, String table, String column) {
        return null;
    }
}
