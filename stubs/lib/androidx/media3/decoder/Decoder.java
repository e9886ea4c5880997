// Stand-in for androidx.media3's Decoder: only the members this app calls.
package androidx.media3.decoder;

public interface Decoder {

    interface Callback {
        void onOutputBufferAvailable();

        void onInputBufferAvailable();
    }
}
