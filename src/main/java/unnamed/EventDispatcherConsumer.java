/*
 * Delivers one stored media load event to whichever MediaSourceEventListener it is given.
 * eventType 0 sends it as load started and any other value as load completed, in each case through
 * the static EventDispatcher helpers. The dispatcher, LoadEventInfo and MediaLoadData are fixed at
 * construction, so one instance can be applied to each listener in turn with identical data.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class EventDispatcherConsumer implements Consumer<MediaSourceEventListener> {

    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int eventType;

    public EventDispatcherConsumer(
        MediaSourceEventListener.EventDispatcher dispatcher,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData,
        int eventType) {
      this.dispatcher = dispatcher;
      this.loadEventInfo = loadEventInfo;
      this.mediaLoadData = mediaLoadData;
      this.eventType = eventType;
    }

    @Override
    public final void accept(MediaSourceEventListener listener) {
      // Only 0 is checked explicitly; every other eventType, including negative values, is
      // reported as a completed load.
      switch (eventType) {
        case 0:
          MediaSourceEventListener.EventDispatcher.dispatchLoadStarted(dispatcher, loadEventInfo, mediaLoadData, listener);
          break;
        default:
          MediaSourceEventListener.EventDispatcher.dispatchLoadCompleted(dispatcher, loadEventInfo, mediaLoadData, listener);
          break;
      }
    }
}
