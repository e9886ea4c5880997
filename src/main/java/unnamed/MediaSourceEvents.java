/*
 * Static hooks, one for each MediaSourceEventListener callback: load started, canceled, completed
 * and error, upstream discarded, and downstream format changed. Each hook takes the listener first
 * and then that callback's parameters: the window index and MediaPeriodId, the load and media
 * data, plus the extras that only some events carry.
 */
package unnamed;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public abstract class MediaSourceEvents {

  /**
   * Besides the common parameters, load started carries a retryCount.
   */
  public static void onLoadStarted(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      int retryCount) {}

  public static void onLoadCanceled(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  public static void onLoadCompleted(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  /**
   * Load error carries the IOException and a wasCanceled flag on top of the common parameters.
   */
  public static void onLoadError(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {}

  /**
   * Upstream discarded and downstream format changed carry only MediaLoadData, with no
   * LoadEventInfo.
   */
  public static void onUpstreamDiscarded(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}

  public static void onDownstreamFormatChanged(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}
}
