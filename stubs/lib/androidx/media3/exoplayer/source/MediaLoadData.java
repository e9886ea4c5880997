// Stand-in for androidx.media3's MediaLoadData: the app only passes one along.
package androidx.media3.exoplayer.source;

public final class MediaLoadData {
}
