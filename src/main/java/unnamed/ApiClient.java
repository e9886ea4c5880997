package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.JsonReader;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nashmi4k.iptv.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Talks to the server and holds the helpers the screens share. */
public final class ApiClient {
    /** Record offsets of the series in the epf data source, by series index. */
    public static long[] offsets = new long[0];
    /** The epf data source of seasons and episodes, or null without one. */
    public static PlayerCommandHandler dataSource;

    /** GET url: its body, or null on any failure or an answer other than 2xx. */
    public static String fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() / 100 != 2) return null;
                return readAll(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Milliseconds since catalog.json was written; Long.MAX_VALUE when there is none. */
    public static long catalogAge(Context ctx) {
        File file = new File(ctx.getFilesDir(), "catalog.json");
        return file.exists() ? System.currentTimeMillis() - file.lastModified() : Long.MAX_VALUE;
    }

    /** Reads one JSON array of items into list; entries of type "live" become ChannelItems. */
    public static void readItems(JsonReader reader, List list) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            int id = 0, categoryId = 0;
            String name = "", url = "", categoryName = "", type = "";
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "id": id = reader.nextInt(); break;
                    case "name": name = reader.nextString(); break;
                    case "url": url = reader.nextString(); break;
                    case "cat": categoryId = reader.nextInt(); break;
                    case "cat_name": categoryName = reader.nextString(); break;
                    case "type": type = reader.nextString(); break;
                    default: reader.skipValue();
                }
            }
            reader.endObject();
            list.add("live".equals(type) ? new ChannelItem(id, name, url, categoryId, categoryName)
                    : new MediaItem(id, name, url, categoryId, categoryName));
        }
        reader.endArray();
    }

    /** The saved access code, empty when there is none. */
    public static String currentAccount() {
        return AppState.prefs == null ? "" : AppState.prefs.getString("code", "");
    }

    /** Gives series i of the list its record i of source. */
    public static void setSeriesSource(List series, PlayerCommandHandler source) {
        for (int i = 0; i < series.size() && i < offsets.length; i++) {
            ((MediaItem) series.get(i)).record = i;
        }
    }

    public static boolean isKidsMode() {
        return AppState.prefs != null && AppState.prefs.getBoolean("kids_on", false);
    }

    /** Asks before an action; OK runs it. */
    public static void confirmThen(Activity activity, Runnable action) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.confirm_msg))
                .setPositiveButton(activity.getString(R.string.ok), (d, which) -> action.run())
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .show();
    }

    public static void openSettings(Context ctx) {
        ctx.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A UTC day (yyyy-MM-dd) and time (HH:mm:ss) in ms, or 0 when they don't parse. */
    public static long parseEventTime(String date, String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            return format.parse(date + " " + time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static TextView createLabel(Context ctx, String text, int sp, boolean bold, int color) {
        TextView label = new TextView(ctx);
        label.setText(text);
        label.setTextSize(sp);
        label.setTextColor(color);
        if (bold) label.setTypeface(Typeface.DEFAULT_BOLD);
        return label;
    }

    public static Button createButton(float dp, Context ctx, View.OnClickListener listener, String text) {
        Button button = new Button(ctx);
        button.setText(text);
        button.setAllCaps(false);
        button.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
        button.setOnClickListener(listener);
        return button;
    }
}
