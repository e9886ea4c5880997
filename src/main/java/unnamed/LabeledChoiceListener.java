/*
 * Stores the weak-network mode picked from a list dialog and confirms the choice with a short
 * toast of its label.
 */
package unnamed;

import android.widget.Toast;

import com.vortex4k.code.HomeActivity;

/** 4: saves the chosen weak-network mode as net_mode. */
public final class LabeledChoiceListener implements OptionSelectListener {
    public final HomeActivity activity;
    public final int mode;
    /**
     * values and labels are parallel: the row index picks from both, so each needs an entry for
     * every row.
     */
    public final String[] values;
    public final String[] labels;

    public LabeledChoiceListener(HomeActivity activity, int mode, String[] values, String[] labels) {
        this.activity = activity;
        this.mode = mode;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public void onMenuSelected(int which) {
        AppState.prefs.edit().putString("net_mode", values[which]).apply();
        Toast.makeText(activity, labels[which], Toast.LENGTH_SHORT).show();
    }
}
