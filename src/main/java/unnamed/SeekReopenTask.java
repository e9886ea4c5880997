package unnamed;

import com.vortex4k.code.PlayerActivity;

/** Reopens a stalled stream at the seek target, unless a newer seek or play has come since. */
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
        if (generation != player.seekGeneration) return;
        player.openStream(url, targetMs);
        // Same generation: the attempts keep counting towards the watchdog's limit.
        player.watchSeek(targetMs);
    }
}
