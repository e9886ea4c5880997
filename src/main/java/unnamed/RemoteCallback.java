package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RemoteCallback {
    public final RemoteStatusUpdater updater;
    public final Context context;

    public RemoteCallback(RemoteStatusUpdater updater, Context context) {
        this.updater = updater;
        this.context = context;
        updater.callback = this;
    }

    /** Called on the server's thread when a device pairs: refreshes the panel on the UI thread. */
    public void onPaired() {
        new Handler(Looper.getMainLooper()).post(updater);
    }
}
