/*
 * Tests the remote-control panel opened by HomeActivity's menu item 11. The panel is expected to
 * show a QR code, a URL and a four-digit code. ZXing decodes the QR image to check it matches the
 * URL, and real HTTP requests then go to RemoteServer on loopback. The right code is expected to
 * give 200, start PlayerActivity with the query and count one paired client; a wrong code gets 403
 * and starts nothing. Forget resets the count; turning off clears remote_on, closes the dialog and
 * session, and makes later connections fail.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nashmi4k.iptv.R;
import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.net.*;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private HomeActivity home;
    private TextView status;

    @After
    public void stop() {
        // Runs after each test so that the fixed port is free for the next one.
        RemoteServer.stop();
    }

    /**
     * The "+" in q decodes to a space on the server, so the expected search text is "zeta sport".
     * getResponseCode returns 403 without throwing, and the 9 s read timeout bounds a hung
     * request.
     */
    private static int search(String code) throws Exception {
        var c = (HttpURLConnection) new URL("http://127.0.0.1:" + RemoteServer.PORT + "/search?code=" + code
                + "&q=zeta+sport").openConnection();
        c.setReadTimeout(9000);
        return c.getResponseCode();
    }

    private void paired(int n) {
        // Drains the main looper first so that status updates posted from the server thread have
        // been applied.
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.remote_status, n), status.getText().toString());
    }

    @Test
    public void panelPairsRefusesForgetsAndTurnsOff() throws Exception {
        AppFixture.loggedIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new HomeMenuListener(home, 0).onMenuSelected(11);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // Panel layout: child 0 is the QR image; the right column holds the URL at 2, the code at
        // 3, the status at 4 and the buttons at 5.
        LinearLayout panel = (LinearLayout) shadowOf(dlg).getView(), right = (LinearLayout) panel.getChildAt(1);
        String url = ((TextView) right.getChildAt(2)).getText().toString();
        String code = ((TextView) right.getChildAt(3)).getText().toString();
        status = (TextView) right.getChildAt(4);
        assertTrue(url, url.matches("http://[\\d.]+:" + RemoteServer.PORT));
        assertTrue(code.matches("\\d{4}"));
        paired(0);
        assertTrue(AppState.prefs.getBoolean("remote_on", false));
        Bitmap qr = ((BitmapDrawable) ((ImageView) panel.getChildAt(0)).getDrawable()).getBitmap();
        // The QR bitmap is treated as square: its width serves for both dimensions.
        int w = qr.getWidth();
        int[] px = new int[w * w];
        qr.getPixels(px, 0, w, 0, 0, w, w);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, w, px)))).getText());

        System.gc();
        // A connected socket that sends nothing stays open while the search is expected to be
        // answered with 200.
        try (var idle = new Socket("127.0.0.1", RemoteServer.PORT)) {
            assertEquals(200, search(code));
        }
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zeta sport", next.getStringExtra("REMOTE_SEARCH"));
        assertEquals(0, next.getIntExtra("INITIAL_MODE", -1));
        paired(1);
        // Prefixing "0" makes a five-digit code that is wrong, so a 403 is expected, no activity
        // starts and the count stays at 1.
        assertEquals(403, search("0" + code));
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        paired(1);

        LinearLayout btns = (LinearLayout) right.getChildAt(5);
        // Child 0 forgets paired clients; child 1 turns the remote off.
        btns.getChildAt(0).performClick();
        paired(0);
        btns.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppState.prefs.getBoolean("remote_on", true));
        assertFalse(dlg.isShowing());
        assertNull(RemoteSessionHolder.current);
        // With the server stopped, connecting is expected to throw.
        assertThrows(IOException.class, () -> search(code));
    }
}
