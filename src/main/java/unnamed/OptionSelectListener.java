package unnamed;

import android.content.DialogInterface;

/** A list dialog's row choice, handed on as a menu action. */
public interface OptionSelectListener extends DialogInterface.OnClickListener {
    void onMenuSelected(int action);

    @Override
    default void onClick(DialogInterface dialog, int which) {
        onMenuSelected(which);
    }
}
