package unnamed;

import com.vortex4k.code.PlayerActivity;

public final class SeekReopenTask implements Runnable {
    public final PlayerActivity player;
    public final long generation;
    public final String url;
    public final long targetMs;

    public SeekReopenTask(PlayerActivity player, long generation, String url, long targetMs) {
        this.player = player;
        this.generation = generation;
        this.url = url;
        this.targetMs = targetMs;
    }

    @Override
    public void run() {
    }
}
