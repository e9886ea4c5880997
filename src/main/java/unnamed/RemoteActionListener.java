/*
 * Forgets every paired remote device and redraws the remote panel at once, so its status shows a
 * count of zero.
 */
package unnamed;

import android.view.View;

public final class RemoteActionListener implements View.OnClickListener {
    public final RemoteStatusUpdater updater;
    public final int action;

    public RemoteActionListener(RemoteStatusUpdater updater, int action) {
        this.updater = updater;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        RemoteServer.forget();
        updater.run();
    }
}
