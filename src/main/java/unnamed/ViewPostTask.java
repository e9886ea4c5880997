/*
 * Runnable that asks its view for focus each time it runs; the view and action are fixed when it
 * is built.
 */
package unnamed;

import android.view.View;

public final class ViewPostTask implements Runnable {
    public final View view;
    public final int action;

    public ViewPostTask(View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        // Action 5 focuses the view.
        view.requestFocus();
    }
}
