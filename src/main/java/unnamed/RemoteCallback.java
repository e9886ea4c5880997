package unnamed;

import android.content.Context;

public final class RemoteCallback {
    public final RemoteStatusUpdater updater;
    public final Context context;

    public RemoteCallback(RemoteStatusUpdater updater, Context context) {
        this.updater = updater;
        this.context = context;
    }
}
