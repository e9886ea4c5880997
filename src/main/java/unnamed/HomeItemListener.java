package unnamed;

import android.content.DialogInterface;

import com.vortex4k.code.HomeActivity;

public final class HomeItemListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final int mode;

    public HomeItemListener(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
