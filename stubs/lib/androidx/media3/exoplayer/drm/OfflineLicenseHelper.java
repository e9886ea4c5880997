// Stand-in for androidx.media3's OfflineLicenseHelper: only the members this app calls.
package androidx.media3.exoplayer.drm;

import androidx.media3.common.Format;

import com.google.common.util.concurrent.SettableFuture;

public final class OfflineLicenseHelper {

    // Completes the license request: the future gets keySetId; mode and format are not used.
    public static void completeLicenseRequest(OfflineLicenseHelper helper, int mode, byte[] keySetId,
            SettableFuture<byte[]> future, Format format) {
        future.set(keySetId);
    }
}
