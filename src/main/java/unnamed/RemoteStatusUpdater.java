/*
 * Refreshes the remote panel with the server's address, code and paired count, and draws the
 * address as a QR code. It runs on the main thread, either posted by RemoteCallback after each
 * pairing or called directly by RemoteActionListener after a forget.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nashmi4k.iptv.R;

public final class RemoteStatusUpdater implements Runnable {
    public final TextView urlView;
    public final Context context;
    public final TextView codeView;
    public final ImageView qrView;
    public final float dp;
    public final TextView statusView;
    /** Set by RemoteCallback: the panel's views keep it alive, the session holder holds it only weakly. */
    public RemoteCallback callback;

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
        String url = RemoteServer.url();
        urlView.setText(url);
        codeView.setText(RemoteServer.code());
        statusView.setText(context.getString(R.string.remote_status, RemoteServer.paired()));
        // 190 dp converted to pixels, for example 380 at a density of 2, is both side lengths of
        // the bitmap.
        int size = (int) (190 * dp);
        try {
            BitMatrix m = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            int[] px = new int[size * size];
            // Pixels go row by row: index i is column i % size and row i / size, so with size 380
            // index 381 is (1, 1); set modules are opaque black and the rest white.
            for (int i = 0; i < px.length; i++) px[i] = m.get(i % size, i / size) ? 0xFF000000 : 0xFFFFFFFF;
            qrView.setImageBitmap(Bitmap.createBitmap(px, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException ignored) {
            // an address always fits in a QR code
        }
    }
}
