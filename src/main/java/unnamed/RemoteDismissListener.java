/*
 * Clearing the holder when the remote panel closes stops the server from calling back into it.
 */
package unnamed;

import android.content.DialogInterface;

public final class RemoteDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        RemoteSessionHolder.current = null;
    }
}
