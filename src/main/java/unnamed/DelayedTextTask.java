/*
 * Runnable that closes the soft keyboard shown for a text view, finding the input service through
 * the view's own context.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Action 1 hides the keyboard of the view once its editing is done. */
public final class DelayedTextTask implements Runnable {
    public final TextView view;
    public final int action;

    public DelayedTextTask(TextView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token says which window's keyboard to hide; flag 0 asks for no special
        // hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
