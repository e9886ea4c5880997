package unnamed;

import com.vortex4k.code.PlayerActivity;

public final class ControlsHideTask implements Runnable {
    public final PlayerActivity player;

    public ControlsHideTask(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public void run() {
    }
}
