/*
 * Static defaults for PreloadControl callbacks that take the control and the source: the decision
 * default returns false, and the callback default does nothing.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

/**
 * Default behaviour for {@link PreloadMediaSource.PreloadControl} callbacks.
 */
public abstract class PreloadControlUtils {

  public static boolean defaultDecision(
      PreloadMediaSource.PreloadControl control, PreloadMediaSource source) {
    return false;
  }

  public static void defaultCallback(
      PreloadMediaSource.PreloadControl control, PreloadMediaSource source) {}
}
