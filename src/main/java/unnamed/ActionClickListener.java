/*
 * Turns the remote control off from a dialog button: it stops the LAN server, saves remote_on as
 * false and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final Context context;

    public ActionClickListener(int action, AlertDialog dialog, Context context) {
        this.action = action;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Closing the server socket ends its accept loop; when the socket is already null, a
        // repeat call only sets it to null again.
        RemoteServer.stop();
        AppState.prefs.edit().putBoolean("remote_on", false).apply();
        dialog.dismiss();
    }
}
