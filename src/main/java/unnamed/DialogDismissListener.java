package unnamed;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog[] holder;
    public final int mode;

    public DialogDismissListener(AlertDialog[] holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        holder[mode].dismiss();
    }
}
