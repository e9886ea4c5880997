package unnamed;

public final class CacheKeys {
    /** The prefix in sb, then id, then suffix: "movie_" + 12 + ".json". */
    public static String build(StringBuilder sb, String suffix, int id) {
        return sb.append(id).append(suffix).toString();
    }
}
