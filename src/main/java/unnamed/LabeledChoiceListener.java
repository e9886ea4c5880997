package unnamed;

import com.vortex4k.code.HomeActivity;

public final class LabeledChoiceListener implements OptionSelectListener {
    public final HomeActivity activity;
    public final int mode;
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
    }
}
