/*
 * Robolectric tests of PlayerActivity. Before each test, load writes a one-episode series data
 * file, registers it in the catalog under "epf", and waits until LoginActivity has started its
 * next activity. open builds the player with INITIAL_MODE and REMOTE_SEARCH and clicks the given
 * channel-panel rows in order; the static controller c lets a test pause that activity. All timing
 * runs on the paused main looper: idle advances the clock, and stall also pauses the player stub
 * so that its position stops.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vortex4k.code.LoginActivity;
import com.vortex4k.code.PlayerActivity;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Before
    public void load() throws Exception {
        var d = AppFixture.loggedIn().getFilesDir().toPath();
        // One season "S" with a single episode, id 9, whose url "u" later shows up as streamUrl.
        byte[] j = "{'seasons':[{'name':'S','episodes':[{'id':9,'name':'E','url':'u'}]}]}".getBytes();
        // A four-byte length, big-endian by ByteBuffer default, then the bytes; e.g. a length of
        // 70 is written as 00 00 00 46.
        Files.write(d.resolve("s.dat"), ByteBuffer.allocate(j.length + 4).putInt(j.length).put(j).array());
        Files.write(d.resolve("s.idx"), ByteBuffer.allocate(12).putInt(1).array());
        AppFixture.writeCatalog(AppFixture.context(), AppFixture.catalog().put("epf", "s.dat"));
        var l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Polls until login has launched another activity, so the catalog has been loaded before a
        // test opens the player.
        AppFixture.waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
    }

    /**
     * Static so that helpers and tests can pause the last opened player; every open replaces it.
     */
    static ActivityController<PlayerActivity> c;

    static PlayerActivity open(int mode, String search, int... rows) {
        c = Robolectric.buildActivity(PlayerActivity.class, new Intent()
                .putExtra("INITIAL_MODE", mode).putExtra("REMOTE_SEARCH", search)).setup();
        // Clicks the rows one after another on the same ListView, each acting on the list as the
        // previous click left it.
        for (int r : rows) ((ListView) c.get().channelPanel.view).performItemClick(null, r, 0);
        return c.get();
    }

    static void idle(int ms) {
        // Advances the looper and Robolectric's SystemClock together, which is the clock the
        // MediaPlayer stub reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // n steps of 0.1 s with the player held still
    static void stall(PlayerActivity p, int n) {
        // Pausing before each 100 ms step freezes the stub's position, e.g. n = 50 holds the
        // player still for 5 s of looper time.
        while (n-- > 0) {
            if (p.mediaPlayer != null) p.mediaPlayer.pause();
            idle(100);
        }
    }

    // b 0 cancels; then replays the row.
    static void answer(PlayerActivity p, int b, int ms) {
        // b is a DialogInterface button: -1 positive, -2 negative.
        var d = ShadowAlertDialog.getLatestAlertDialog();
        if (b == 0) d.cancel();
        else d.getButton(b).performClick();
        idle(0);
        // Position is checked within 99 ms of the expected value; playItem then brings the dialog
        // back for the next answer.
        assertEquals(ms, p.mediaPlayer.getTime(), 99);
        new PlayerCommandHandler(p).playItem(0, 0, 0);
        idle(2000);
    }

    static void select(PlayerActivity p, int i, int row) {
        // Calls the spinner's listener directly, with row used as both position and id.
        var s = (AdapterView<?>) p.controls.getChildAt(i);
        s.getOnItemSelectedListener().onItemSelected(s, null, row, row);
    }

    @Test
    public void seriesEpisodeSeekTo() {
        // Mode 2 and four row clicks are expected to reach the single episode from load, whose url
        // is "u".
        var p = open(2, null, 2, 0, 0, 0);
        assertEquals("u", p.streamUrl);
        new PlayerCommandHandler(p).seekTo(60000);
        // The looper clock has not moved since setTime, so the stub reports exactly 60000.
        assertEquals(60000, p.mediaPlayer.getTime());
    }

    @Test
    public void resumeDialogKnownInfo() {
        // Seeds a saved position of 5000 ms for key pos_1_1 and cached metadata text "M" under
        // "1_1".
        AppState.prefs.edit().putLong("pos_1_1", 5000).commit();
        MetaCache.cache.put("1_1", new MetaResult(1, true, "M"));
        var p = open(1, null, 2, 1);
        new PlayerCommandHandler(p).playItem(0, 0, 0);
        c.pause();
        // Pausing while the resume dialog is up is expected to leave the saved 5000 ms unchanged.
        assertEquals(5000, AppState.prefs.getLong("pos_1_1", 0));
        answer(p, 0, 5000);
        // After cancelling, the first child of the results list's parent is expected to show the
        // cached text "M".
        assertEquals("M", ((TextView) ((ViewGroup) p.resultsList.getParent()).getChildAt(0)).getText());
        answer(p, -1, 5000);
        // Positive is expected to resume at 5000, negative to start from 0.
        answer(p, -2, 0);
    }

    @Test
    public void seekWatchdog() {
        var p = open(1, null, 2, 0);
        var h = new PlayerCommandHandler(p);
        h.seekTo(60000);
        // 5 s stalled, then a second seek to the same place; the checks below count from that
        // seek.
        stall(p, 50);
        h.seekTo(60000);
        stall(p, 121);
        // 12.1 s after the second seek, a "Still loading…" toast is expected.
        assertEquals("Still loading…", getTextOfLatestToast());
        stall(p, 309);
        // 43 s after it, the reopen counter is expected to be back at 0.
        assertEquals(0, p.seekReopenAttempts);
        stall(p, 1420);
        // 185 s after it, the give-up toast is expected.
        assertEquals("Could not seek in this stream", getTextOfLatestToast());
    }

    @Test
    public void search() {
        // A leading space, reversed word order and mixed case are expected to still match exactly
        // one item.
        var p = open(1, " moon PAPER");
        assertEquals(1, p.resultsList.getCount());
        p.searchField.setText("harb");
        // 6 is EditorInfo.IME_ACTION_DONE; focus is then expected to move to the results list.
        p.searchField.onEditorAction(6);
        assertTrue(p.resultsList.isFocused());
        p.resultsList.performItemClick(null, 0, 0);
        assertTrue(p.streamUrl.endsWith("/1.ts"));
    }

    @Test
    public void spinners() {
        var p = open(0, null, 2);
        select(p, 2, 1);
        // Choosing a row in spinner 2 before anything plays is expected to create no player.
        assertNull(p.mediaPlayer);
        new PlayerCommandHandler(p).playItem(0, 0, 0);
        select(p, 2, 1);
        assertTrue(p.streamUrl.endsWith("/7.ts"));
        select(p, 3, 2);
        // Spinner 3, row 2 is expected to add a 720 preferred-resolution option to the media.
        assertTrue(p.currentMedia.options.contains(":preferred-resolution=720"));
    }

    @Test
    public void panelKeysAutoHide() {
        var p = open(1, null);
        idle(5000);
        // Action 0 is ACTION_DOWN and code 21 is KEYCODE_DPAD_LEFT.
        p.channelPanel.view.dispatchKeyEvent(new KeyEvent(0, 21));
        assertFalse(p.channelPanel.isShowing());
        assertTrue(p.controls.getChildAt(0).isFocused());
        idle(5000);
        assertTrue(p.controls.isShown());
        idle(2000);
        // The controls are expected to stay visible 5 s after the key and to be hidden 7 s after
        // it.
        assertFalse(p.controls.isShown());
    }

    @Test
    public void progressFavouriteCaching() {
        // Network mode "on" is expected to give a 3000 ms network-caching option when an item
        // plays.
        AppState.prefs.edit().putString("net_mode", "on").commit();
        var p = open(1, null, 2);
        var l = (ListView) p.channelPanel.view;
        l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 0);
        // A long click on row 1 is expected to store id "2" as the favourite for list 1.
        assertEquals("2", AppState.prefs.getString("fav_1", ""));
        l.performItemClick(null, 1, 0);
        assertTrue(p.currentMedia.options.contains(":network-caching=3000"));
        idle(4000);
        c.pause();
        // 4 s of looper time while playing is expected to be saved as 4000 ms on pause, and the id
        // to be recorded in hist_1.
        assertEquals(4000, AppState.prefs.getLong("pos_1_2", 0));
        assertEquals("2", AppState.prefs.getString("hist_1", ""));
    }
}
