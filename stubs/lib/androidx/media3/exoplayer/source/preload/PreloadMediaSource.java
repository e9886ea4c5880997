// Stand-in for androidx.media3's PreloadMediaSource: only the members this app calls.
package androidx.media3.exoplayer.source.preload;

public final class PreloadMediaSource {

    public interface PreloadControl {
        boolean onSourcePrepared(PreloadMediaSource mediaSource);

        void onUsedByPlayer(PreloadMediaSource mediaSource);

        void onLoadedToTheEndOfSource(PreloadMediaSource mediaSource);
    }

    public final PreloadControl preloadControl;

    public PreloadMediaSource(PreloadControl preloadControl) {
        this.preloadControl = preloadControl;
    }

    // The control's decision is not acted on here: this stand-in loads nothing.
    public static void notifySourcePrepared(PreloadMediaSource source) {
        source.preloadControl.onSourcePrepared(source);
    }

    public static void notifyUsedByPlayer(PreloadMediaSource source) {
        source.preloadControl.onUsedByPlayer(source);
    }

    public static void notifyLoadedToTheEndOfSource(PreloadMediaSource source) {
        source.preloadControl.onLoadedToTheEndOfSource(source);
    }
}
