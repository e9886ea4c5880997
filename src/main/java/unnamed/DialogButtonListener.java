/*
 * Click handler for the theme dialog's Try button: it flips the saved theme between 0 and 1 and
 * has the home screen apply it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.vortex4k.code.HomeActivity;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final HomeActivity activity;
    public final AlertDialog[] holder;

    public DialogButtonListener(int mode, HomeActivity activity, AlertDialog[] holder) {
        this.mode = mode;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Mode 1: the theme dialog's Try saves the other theme and shows it.
        holder[0].dismiss();
        // 1 - value toggles it: the default 0 saves 1, and a saved 1 saves 0, which applyTheme
        // then reads.
        AppState.prefs.edit().putInt("theme", 1 - AppState.prefs.getInt("theme", 0)).apply();
        activity.applyTheme();
    }
}
