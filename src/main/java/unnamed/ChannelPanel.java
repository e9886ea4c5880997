package unnamed;

import android.view.View;

/** The channel list shown over the player, and the group it shows. */
public final class ChannelPanel {
    public View view;
    public ChannelGroup group;

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }
}
