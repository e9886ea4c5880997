package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public final class RemoteStatusUpdater implements Runnable {
    public final TextView urlView;
    public final Context context;
    public final TextView codeView;
    public final ImageView qrView;
    public final float dp;
    public final TextView statusView;

    public RemoteStatusUpdater(TextView urlView, Context context, TextView codeView, ImageView qrView, float dp, TextView statusView) {
        this.urlView = urlView;
        this.context = context;
        this.codeView = codeView;
        this.qrView = qrView;
        this.dp = dp;
        this.statusView = statusView;
    }

    @Override
    public void run() {
    }
}
