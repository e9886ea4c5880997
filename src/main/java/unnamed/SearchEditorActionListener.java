/*
 * Handles the keyboard action key on a text field, with behaviour chosen by mode. Mode 0 posts a
 * DelayedTextTask for the target text view 300 ms later. Any other mode moves focus to the
 * player's results list and selects its first row. Both modes consume the action.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.vortex4k.code.PlayerActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public SearchEditorActionListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                TextView input = (TextView) this.target;
                textView.postDelayed(new DelayedTextTask(input, 1), 300L);
                return true;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) this.target;
                activity.resultsList.requestFocus();
                // The selection is skipped when the list is empty, because position 0 does not
                // exist then.
                if (activity.resultsList.getCount() > 0) {
                    activity.resultsList.setSelection(0);
                }
                return true;
            }
        }
    }
}
