// Stand-in for androidx.media3's MediaSourceEventListener: only the members this app calls.
package androidx.media3.exoplayer.source;

public interface MediaSourceEventListener {

    void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    class EventDispatcher {
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        /**
         * Calls the listener directly on the calling thread, whereas the library's dispatcher
         * posts each event to every registered listener through its handler.
         */
        public static void dispatchLoadStarted(EventDispatcher dispatcher, LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData, MediaSourceEventListener listener) {
            listener.onLoadStarted(dispatcher.windowIndex, dispatcher.mediaPeriodId,
                    loadEventInfo, mediaLoadData);
        }

        public static void dispatchLoadCompleted(EventDispatcher dispatcher, LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData, MediaSourceEventListener listener) {
            listener.onLoadCompleted(dispatcher.windowIndex, dispatcher.mediaPeriodId,
                    loadEventInfo, mediaLoadData);
        }
    }
}
