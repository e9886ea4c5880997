/*
 * Sends one PreloadMediaSource notification when run: 0 for source prepared, 1 for used by player,
 * and any other value for loaded to the end of the source. The source and the type are fixed at
 * construction, so the task can be posted to a handler.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public final class PreloadTask implements Runnable {
    public final int taskType;
    public final PreloadMediaSource source;

    public PreloadTask(PreloadMediaSource source, int taskType) {
        this.taskType = taskType;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: PreloadMediaSource.notifySourcePrepared(source); return;
            case 1: PreloadMediaSource.notifyUsedByPlayer(source); return;
            default: PreloadMediaSource.notifyLoadedToTheEndOfSource(source); return;
        }
    }
}
