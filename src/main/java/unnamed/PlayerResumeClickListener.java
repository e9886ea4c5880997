/*
 * Resumes playback when the dialog button is pressed. It stores the saved position and the current
 * playbackState index as the activity's resume fields, then calls playUrl with the stored URL.
 * Which button was pressed is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.vortex4k.code.PlayerActivity;

public final class PlayerResumeClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final long position;
    public final String url;

    public PlayerResumeClickListener(PlayerActivity activity, long position, String url) {
        this.activity = activity;
        this.position = position;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        PlayerActivity playerActivity = this.activity;
        // Both resume fields are set before playUrl is called.
        playerActivity.resumePosition = position;
        playerActivity.resumeIndex = playerActivity.playbackState.index;
        playerActivity.playUrl(url);
    }
}
