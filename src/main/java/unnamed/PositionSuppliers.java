/*
 * Creates SimpleBasePlayer position suppliers. One always returns a fixed position; the other
 * returns a base position plus the elapsed real time since creation, scaled by a playback speed.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

public abstract class PositionSuppliers {

  public static long fixedPosition(long fixedPlaybackPositionMs) {
    return fixedPlaybackPositionMs;
  }

  public static SimpleBasePlayer.PositionSupplier createConstantSupplier(long fixedPlaybackPositionMs) {
    return new FixedPositionSupplier(fixedPlaybackPositionMs);
  }

  public static SimpleBasePlayer.PositionSupplier createScaledSupplier(
      long basePositionMs, float playbackSpeedMultiplier) {
    // The start time is captured when the supplier is created, not on its first use.
    long startTimeMs = SystemClock.elapsedRealtime();
    return () -> {
      long elapsedTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
      // For example, base 10,000 ms at speed 2.0 with 1,500 ms elapsed gives 10,000 + 3,000 =
      // 13,000 ms. The cast truncates the fraction toward zero.
      long scaledPositionMs = (long) (playbackSpeedMultiplier * elapsedTimeMs);
      return basePositionMs + scaledPositionMs;
    };
  }
}
