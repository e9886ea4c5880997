package unnamed;

import com.vortex4k.code.HomeActivity;

/** 15: the chosen section goes first, the others keep their order; the home is rebuilt in it. */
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
        StringBuilder sb = new StringBuilder().append(order[which]);
        for (int section : order) if (section != order[which]) sb.append(',').append(section);
        AppState.prefs.edit().putString("section_order", sb.toString()).apply();
        activity.buildButtons();
    }
}
