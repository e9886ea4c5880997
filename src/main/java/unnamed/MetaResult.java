/*
 * Turns an item's metadata JSON into the text the player shows, marking it invalid on an error
 * key, an empty name or unparsable text.
 */
package unnamed;

import org.json.JSONObject;

/** An item's metadata as the player shows it; valid false (text "") when there was none. */
public final class MetaResult {
    public final int id;
    public final boolean valid;
    public final String text;

    public MetaResult(int id, boolean valid, String text) {
        this.id = id;
        this.valid = valid;
        this.text = text;
    }

    /** "Name (year)\nGenre · ★ rating\nplot", each part only when present. */
    public static MetaResult parse(int id, String json) {
        try {
            JSONObject o = new JSONObject(json);
            // Falls back to title when name is missing; optString gives "" when neither key is
            // present.
            String name = o.optString("name", o.optString("title"));
            if (o.has("error") || name.isEmpty()) return new MetaResult(id, false, "");
            String year = o.optString("year"), genre = o.optString("genre");
            String rating = o.optString("rating"), plot = o.optString("plot");
            StringBuilder sb = new StringBuilder(name);
            if (!year.isEmpty()) sb.append(" (").append(year).append(')');
            // The dot goes only between both parts: genre Crime with rating 8.3 gives "Crime · ★
            // 8.3", while rating alone gives "★ 8.3".
            String info = genre + (genre.isEmpty() || rating.isEmpty() ? "" : " \u00b7 ")
                    + (rating.isEmpty() ? "" : "\u2605 " + rating);
            if (!info.isEmpty()) sb.append('\n').append(info);
            if (!plot.isEmpty()) sb.append('\n').append(plot);
            return new MetaResult(id, true, sb.toString());
        } catch (Exception e) {
            // Text that is not a JSON object ends here as invalid too.
            return new MetaResult(id, false, "");
        }
    }
}
