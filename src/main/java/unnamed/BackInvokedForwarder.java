/*
 * Calls one of three kinds of back handler when the platform reports a back gesture. Mode 0 calls
 * a Material back handler, mode 1 passes a Kotlin function to the dispatcher's API 33 helper, and
 * any other mode runs a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final int mode;
    public final Object callback;

    /**
     * The callback must match the mode, because onBackInvoked casts it without any check.
     */
    public BackInvokedForwarder(Object callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.mode) {
            case 0:
                ((MaterialBackHandler) this.callback).handleBackInvoked();
                return;
            case 1:
                OnBackPressedDispatcher.Api33Impl.onBackInvoked((Function0) this.callback);
                return;
            default:
                ((Runnable) this.callback).run();
                return;
        }
    }
}
