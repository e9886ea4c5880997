/*
 * Handles spinner selections for a PlayerActivity. Mode 0 treats the spinner as a channel list and
 * any other mode treats it as a quality list. Clearing the selection in either mode changes
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vortex4k.code.PlayerActivity;

public final class PlayerSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerSpinnerListener(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void onNoChannelSelected(AdapterView p) {
    }

    private void onNoQualitySelected(AdapterView p) {
    }

    @Override
    public final void onItemSelected (AdapterView p, View v, int pos, long id) {
        switch (mode) {
            case 0:
            PlayerActivity playerActivity = this.activity;
            // selectedIndex is stored for any position. A channel is played only when listMode is
            // 2 and pos lies within the channel list, so pos 5 with three channels is recorded but
            // plays nothing.
            playerActivity.selectedIndex = pos;
            if (playerActivity.listMode == 2) {
                if (pos >= 0 && pos < playerActivity.channels.size()) {
                    AppState.currentChannel = (ChannelItem) playerActivity.channels.get(pos);
                    playerActivity.playChannel(AppState.currentChannel, false);
                }
            }
            return;
            default:
            // The quality index is stored before applyQuality so that it is in place when that
            // call runs.
            this.activity.selectedQuality = pos;
            this.activity.applyQuality();
        }
    }

    @Override
    public final void onNothingSelected (AdapterView p) {
        switch (mode) {
            case 0:
            onNoChannelSelected(p);
            return;
            default:
            onNoQualitySelected(p);
        }
    }
}
