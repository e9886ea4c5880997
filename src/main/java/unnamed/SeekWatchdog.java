/*
 * Polls playback once a second after a seek to detect a stall. Each chain of runs belongs to one
 * seek generation and ends when the activity's generation moves on. The one-element arrays are
 * shared across reposts and hold the last seen position and whether the loading hint was shown.
 * The watchdog stops once the position moves by more than 300 ms between polls. Otherwise it shows
 * a hint after 12 s, and after 45 s it releases the player and schedules a reopen, giving up after
 * three attempts.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nashmi4k.iptv.R;
import com.vortex4k.code.PlayerActivity;

public final class SeekWatchdog implements Runnable {
    public final PlayerActivity activity;
    public final long generation;
    public final long[] lastSeenPosition;
    public final long startElapsedMs;
    public final boolean[] loadingHintShown;
    public final long seekTargetMs;

    public SeekWatchdog(PlayerActivity playerActivity, long generation, long[] lastSeenPosition, long startElapsedMs, boolean[] loadingHintShown, long seekTargetMs) {
        this.activity = playerActivity;
        this.generation = generation;
        this.lastSeenPosition = lastSeenPosition;
        this.startElapsedMs = startElapsedMs;
        this.loadingHintShown = loadingHintShown;
        this.seekTargetMs = seekTargetMs;
    }

    @Override
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        // A newer seek has changed the generation, so this run returns without reposting and the
        // old chain ends.
        if (this.generation != playerActivity.seekGeneration) return;
        long time;
        try {
            time = playerActivity.mediaPlayer.getTime();
        } catch (Exception e) {
            return;
        }
        long[] lastSeen = this.lastSeenPosition;
        // A negative last-seen value means there is no earlier sample, so the first poll never
        // counts as advancing. With a last-seen value of 5000 and a current time of 5400, the 400
        // ms jump counts as progress.
        boolean advancing = lastSeen[0] >= 0 && Math.abs(time - lastSeen[0]) > 300;
        Log.i("VortexSeek", "watchdog poll gen=" + this.generation + " cur=" + time + " lastSeen=" + lastSeen[0] + " advancing=" + advancing);
        if (advancing) return;
        lastSeen[0] = time;
        long elapsedMs = SystemClock.elapsedRealtime() - this.startElapsedMs;
        if (!this.loadingHintShown[0] && elapsedMs >= 12000) {
            this.loadingHintShown[0] = true;
            Toast.makeText(playerActivity, playerActivity.getString(R.string.seek_still_loading), Toast.LENGTH_LONG).show();
        }
        Handler handler = playerActivity.seekHandler;
        if (elapsedMs >= 45000) {
            Log.w("VortexSeek", "seek stalled — position stuck at " + time + "ms with no real progress after " + elapsedMs + "ms — reopening fresh at " + (this.seekTargetMs / 1000) + "s");
            String url = playerActivity.streamUrl;
            if (url == null || playerActivity.mediaPlayer == null || playerActivity.currentMedia == null) return;
            // The attempt counter lives on the activity, so it survives across reopens. The fourth
            // stall gives up and hides the progress view.
            playerActivity.seekReopenAttempts++;
            if (playerActivity.seekReopenAttempts > 3) {
                Log.w("VortexSeek", "seek reopen gave up after 3 attempts at " + (this.seekTargetMs / 1000) + "s");
                View view = playerActivity.seekProgressView;
                if (view != null) view.setVisibility(View.GONE);
                Toast.makeText(playerActivity, playerActivity.getString(R.string.seek_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            // The generation is read before the release so that the reopen task is tied to this
            // seek.
            long currentGeneration = playerActivity.seekGeneration;
            playerActivity.releasePlayer();
            handler.postDelayed(new SeekReopenTask(playerActivity, currentGeneration, url, this.seekTargetMs), 1500L);
        } else handler.postDelayed(this, 1000L);
    }
}
