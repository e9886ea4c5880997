/*
 * Opens the live player for a tapped row of the home screen's schedule list, handing it the
 * match's home team as a search.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.PlayerActivity;

public final class HomeItemListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final int mode;

    public HomeItemListener(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * which is the row index into activity.scheduleEvents, so that list must match the rows shown;
     * the extras are the same ones RemoteServer sends.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A schedule row opens the live player searching its home team.
        activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("INITIAL_MODE", 0)
                .putExtra("REMOTE_SEARCH", activity.scheduleEvents.get(which).homeTeam));
    }
}
