/*
 * Closes the dialog in one slot of a shared array; the slot is read only at click time, so it may
 * be filled after this listener is built.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog[] holder;
    public final int index;

    public DialogDismissListener(AlertDialog[] holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        holder[index].dismiss();
    }
}
