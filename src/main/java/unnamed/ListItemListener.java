/*
 * Carries out one of three confirmed account actions from the home screen and ends with a toast
 * naming what was done.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.nashmi4k.iptv.R;
import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.LoginActivity;

import java.util.List;

/** 1 forgets the code and opens the login form, 2 clears history, 3 clears favourites. */
public final class ListItemListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final int action;

    public ListItemListener(HomeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Forgetting removes the code from both the settings and the session, then replaces the
        // home screen with the login form.
        if (action == 1) {
            AppState.prefs.edit().remove("code").apply();
            AppState.accountId = "";
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        } else {
            String prefix = action == 2 ? "hist_" : "fav_";
            List<List<Integer>> lists = action == 2 ? AppState.history : AppState.favorites;
            // Each section (0 live, 1 movies, 2 series) is emptied in memory and saved as an empty
            // string, which reload reads back as an empty list.
            for (int section = 0; section < 3; section++) {
                lists.get(section).clear();
                AppState.saveIds(prefix, section);
            }
        }
        // Indexed by action - 1, so action must be 1, 2 or 3; for example, action 3 shows
        // fav_cleared.
        int[] done = {R.string.code_forgotten, R.string.history_cleared, R.string.fav_cleared};
        Toast.makeText(activity, done[action - 1], Toast.LENGTH_SHORT).show();
    }
}
