package unnamed;

import android.view.View;

import com.vortex4k.code.PlayerActivity;

/** Hides the player's control bar; re-armed for 7 s on each input. */
public final class ControlsHideTask implements Runnable {
    public final PlayerActivity player;

    public ControlsHideTask(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controls.setVisibility(View.GONE);
    }
}
