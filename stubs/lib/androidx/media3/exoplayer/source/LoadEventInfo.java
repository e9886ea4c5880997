// Stand-in for androidx.media3's LoadEventInfo: the app only passes one along.
package androidx.media3.exoplayer.source;

public final class LoadEventInfo {
}
