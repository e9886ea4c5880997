/*
 * Handles key presses on the player view. Each key-down restarts the seven-second timer that hides
 * the controls. Back, left and right close the open panel, move focus to control 0 and consume the
 * event.
 */
package unnamed;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.vortex4k.code.PlayerActivity;

public final class PlayerKeyListener implements View.OnKeyListener {
    public final PlayerActivity player;

    public PlayerKeyListener(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        PlayerActivity playerActivity = this.player;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            Handler handler = playerActivity.controlsHandler;
            ControlsHideTask controlsHideTask = playerActivity.hideControlsTask;
            // Removing the pending task before posting keeps a single hide pending, so each key
            // press restarts the countdown instead of adding another one.
            handler.removeCallbacks(controlsHideTask);
            handler.postDelayed(controlsHideTask, 7000L);
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                playerActivity.closePanel();
                playerActivity.focusControl(0);
                return true;
            }
        }
        return false;
    }
}
