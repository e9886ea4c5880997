/*
 * Forwards one decoder callback chosen at construction: action 0 signals that an output buffer is
 * available, and any other action signals an input buffer.
 */
package unnamed;

import androidx.media3.decoder.Decoder;

public final class DecoderCallbackTask implements Runnable {
  public final int action;
  public final Decoder.Callback callback;
  public DecoderCallbackTask(Decoder.Callback callback, int action) {
    this.action = action;
    this.callback = callback;
  }
  @Override
  public final void run(){
    switch (this.action){
      case 0:{
        this.callback.onOutputBufferAvailable();
      }
      break;
      default: {
        this.callback.onInputBufferAvailable();
      }
    }
  }
}
