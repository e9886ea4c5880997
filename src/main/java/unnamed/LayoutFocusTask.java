/*
 * Moves focus inside a layout: action 0 focuses the layout itself, and any other action focuses
 * its first child, which must exist because getChildAt returns null otherwise.
 */
package unnamed;

import android.widget.LinearLayout;

public final class LayoutFocusTask implements Runnable {
  public final int action;
  public final LinearLayout layout;
  public LayoutFocusTask(LinearLayout layout, int action) {
    this.action = action;
    this.layout = layout;
  }
  @Override
  public final void run(){
    switch (this.action){
      case 0:{
        this.layout.requestFocus();
      }
      break;
      default: {
        this.layout.getChildAt(0).requestFocus();
      }
    }
  }
}
