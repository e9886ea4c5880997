// Stand-in for androidx.media3's Format: the app only passes one along.
package androidx.media3.common;

public final class Format {
}
