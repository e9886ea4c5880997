package unnamed;

import android.content.DialogInterface;

import com.vortex4k.code.HomeActivity;

public final class ListItemListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final int action;

    public ListItemListener(HomeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
