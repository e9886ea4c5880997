package unnamed;

import com.vortex4k.code.HomeActivity;

public final class SelectionActionListener implements OptionSelectListener {
    public final int mode;
    public final HomeActivity activity;
    public final int[] order;

    public SelectionActionListener(int mode, HomeActivity activity, int[] order) {
        this.mode = mode;
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onMenuSelected(int which) {
    }
}
