/*
 * Handles a dialog click according to mode. Mode 0 restarts a PlayerActivity at the URL held in
 * value. Mode 14 opens PlayerActivity in favourites mode for the section of the clicked row. Any
 * other mode hands the click to TrackSelectionDialogBuilder.applySelection.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import com.vortex4k.code.PlayerActivity;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object value;
    public final int mode;

    public DialogChoiceListener(int mode, Object target, Object value) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        switch (mode) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) target;
                // Clears both resume fields before playUrl, which is the reverse of
                // PlayerResumeClickListener, where they are set to a saved position.
                playerActivity.resumePosition = 0L;
                playerActivity.resumeIndex = -1;
                playerActivity.playUrl((String) value);
                break;
            // Favourites: row which opens the player on the favourites of section value[which].
            case 14:
                android.content.Context home = (android.content.Context) target;
                // value must be a List<Integer> indexed by the clicked row. For example, the list
                // [2, 0] with which = 1 starts the player with INITIAL_MODE 0.
                home.startActivity(new android.content.Intent(home, PlayerActivity.class)
                        .putExtra("INITIAL_MODE", (int) ((java.util.List<Integer>) value).get(which)).putExtra("FAVORITES", true));
                break;
            default:
        // In this mode target must be the TrackSelectionDialogBuilder and value its
        // TrackSelectionView.
        TrackSelectionDialogBuilder.applySelection((TrackSelectionDialogBuilder) target, (TrackSelectionView) value, d, which);
        }
    }
}
