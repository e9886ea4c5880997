// Stand-in for androidx.media3's MediaSource: only the members this app calls.
package androidx.media3.exoplayer.source;

public interface MediaSource {

    final class MediaPeriodId {
    }
}
