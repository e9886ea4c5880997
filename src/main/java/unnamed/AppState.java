package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.nashmi4k.iptv.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The session: settings, the catalog's three lists, the account and what is being watched. */
public final class AppState {
    public static SharedPreferences prefs;
    public static Context appContext;
    public static final ArrayList<MediaItem> liveItems = new ArrayList<>();
    public static final ArrayList<MediaItem> movieItems = new ArrayList<>();
    public static final ArrayList<MediaItem> seriesItems = new ArrayList<>();
    /** Favourite and watched ids of each section: 0 live, 1 movies, 2 series. */
    public static final List<List<Integer>> favorites = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    public static final List<List<Integer>> history = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    public static String accountId = "";
    public static String expireDate;
    public static String deviceId;
    public static String serverName;
    /** The catalog mode this build asks for; a cache written in another mode is not used. */
    public static int modeFull = 1;
    public static String hash;
    public static String baseUrl;
    public static boolean loginPending;
    public static ChannelGroup currentGroup;
    public static ChannelItem currentChannel;

    /** Binds the session to the app's settings once; later calls only re-read them. */
    public static void init(Context ctx) {
        if (prefs == null) {
            appContext = ctx.getApplicationContext();
            prefs = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
            deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        baseUrl = prefs.getString("server_url", appContext.getString(R.string.server_url));
        serverName = Uri.parse(baseUrl).getHost();
        reload();
    }

    /** Re-reads favourites, history and the account from the settings. */
    public static void reload() {
        for (int section = 0; section < 3; section++) {
            readIds("fav_" + section, favorites.get(section));
            readIds("hist_" + section, history.get(section));
        }
        accountId = prefs.getString("code", "");
        expireDate = prefs.getString("expire", expireDate);
    }

    private static void readIds(String key, List<Integer> into) {
        into.clear();
        for (String id : prefs.getString(key, "").split(",")) {
            if (!id.isEmpty()) into.add(Integer.parseInt(id));
        }
    }

    /** Writes favourites or history ("fav_" or "hist_") of a section back to the settings. */
    public static void saveIds(String prefix, int section) {
        List<Integer> ids = (prefix.equals("fav_") ? favorites : history).get(section);
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) sb.append(sb.length() == 0 ? "" : ",").append(id);
        prefs.edit().putString(prefix + section, sb.toString()).apply();
    }

    /** True while the account's expiry date (yyyy-MM-dd) is set and not past. */
    public static boolean isSubscribed() {
        if (expireDate == null || expireDate.isEmpty()) return false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return format.parse(expireDate).getTime() + 24 * 60 * 60 * 1000L > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the local content database is on the device. */
    public static boolean useLocalDb() {
        return appContext != null && new File(appContext.getFilesDir(), "content.db").exists();
    }
}
