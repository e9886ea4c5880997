package unnamed;

import android.content.Context;

public final class SessionHelper {
    /** Re-reads the session from the settings. */
    public static void refresh(Context ctx) {
        AppState.init(ctx);
    }
}
