package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Rows of the local content database (files/content.db) as JSON text. */
public final class CacheStore {
    /** Rows already read, by table + ":" + id. */
    public static final Map<String, String> entries = new HashMap<>();

    /** The first row of table whose column is id, as a JSON object's text; null when none. */
    public static String lookup(int id, String table, String column) throws JSONException {
        String key = table + ":" + id, row = entries.get(key);
        if (row != null) return row;
        String path = new File(AppState.appContext.getFilesDir(), "content.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE " + column + " = ?",
                     new String[] {String.valueOf(id)})) {
            if (!c.moveToFirst()) return null;
            JSONObject json = new JSONObject();
            for (int i = 0; i < c.getColumnCount(); i++) {
                if (!c.isNull(i)) json.put(c.getColumnName(i), c.getString(i));
            }
            entries.put(key, row = json.toString());
            return row;
        }
    }
}
