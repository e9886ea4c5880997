package unnamed;

import android.app.AlertDialog;
import android.os.SystemClock;

import com.nashmi4k.iptv.R;
import com.vortex4k.code.HomeActivity;

import java.util.List;

/**
 * Hands a result to where it is shown. 14 puts today's events into the home's schedule, 13 runs
 * the diagnostics into its dialog (on the caller's thread), 26 gives a MetaResult to its callback.
 */
public final class ResultPostTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object value;

    public ResultPostTask(int action, Object target, Object value) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 14: {
                HomeActivity home = (HomeActivity) target;
                home.scheduleEvents.clear();
                home.scheduleEvents.addAll((List<MatchEvent>) value);
                break;
            }
            case 13: {
                HomeActivity home = (HomeActivity) target;
                long start = SystemClock.elapsedRealtime();
                String body = ApiClient.fetch(AppState.baseUrl + "/");
                long ms = SystemClock.elapsedRealtime() - start;
                String message = body != null ? home.getString(R.string.diag_ok, AppState.baseUrl, ms)
                        : home.getString(R.string.diag_failed, AppState.baseUrl);
                home.runOnUiThread(() -> ((AlertDialog) value).setMessage(message));
                break;
            }
            default:
                ((MetaCallback) target).onMeta((MetaResult) value);
        }
    }
}
