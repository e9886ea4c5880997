/*
 * Robolectric tests of the home screen's buttons and today's match schedule. Each set-up restores
 * a past login, fixes the section order, points https requests at a local server that serves a
 * generated event list, and then builds HomeActivity; tap clicks a button by its index.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import com.vortex4k.code.HomeActivity;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import standin.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    HomeActivity h;
    ViewGroup root;

    static int port;

    @Before
    public void up() throws Exception {
        AppFixture.loggedIn();
        AppState.prefs.edit().putString("section_order", "2,0,1").commit();
        if (port == 0) { // X lacks a team; W's and V's times don't parse; the rest: UTC, k hours from now
            String a = "{strHomeTeam:X},{strHomeTeam:'Wolverhampton Wndrs',strAwayTeam:A,strTime:'20:30'},{strHomeTeam:V,strAwayTeam:A}";
            // k runs from 7 down to -3, naming home teams k down to a; Instant's text is split at
            // T into a dateEvent date and a strTime, k hours from now.
            for (int k = 7; k > -4; k--) a += ",{strHomeTeam:" + (char) ('d' + k) + ",strAwayTeam:A,dateEvent:'"
                    + java.time.Instant.ofEpochMilli(System.currentTimeMillis() + k * 3600000L).toString().replace("T", "',strTime:'") + "'}";
            Path data = Files.writeString(Files.createTempFile(null, null), String.format("events.%tF={events:[%s]}", new Date(), a));
            // The static port lets later set-ups reuse this server.
            port = IptvServer.start(0, data).port();
        }
        // Must follow loggedIn, whose first server call assigns httpsPort; setting it here sends
        // https requests to the events server.
        AppFixture.httpsPort = port;
        h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        root = (ViewGroup) ((ViewGroup) h.findViewById(android.R.id.content)).getChildAt(0);
    }

    void tap(int i) {
        ((ViewGroup) root.getChildAt(0)).getChildAt(i).performClick();
    }

    Intent next() {
        return shadowOf(h).getNextStartedActivity();
    }

    ShadowAlertDialog d() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void buttons() {
        // Emptied so that the schedule button opens no dialog.
        h.scheduleEvents.clear();
        tap(11);
        assertNull(ShadowDialog.getLatestDialog());
        for (int i = 0; i < 3; i++) {
            tap(i);
            // "201" lists the mode each of the first three buttons opens under section order
            // 2,0,1.
            assertEquals("201".charAt(i) - '0', next().getIntExtra("INITIAL_MODE", 5));
        }
        tap(8);
        assertEquals("Downloads are coming soon", ShadowToast.getTextOfLatestToast());
        tap(9);
        assertEquals("Switch profile", d().getItems()[0]);
        tap(10);
        assertEquals("", next().getStringExtra("REMOTE_SEARCH"));
        tap(3);
        assertNotNull(d().getMessage());
        AppState.prefs.edit().putString("fav_1", "1,2").putString("fav_2", "10").commit();
        tap(3);
        assertEquals("[Movies (2), Series (1)]", Arrays.toString(d().getItems()));
        d().clickOnItem(1);
        var i = next();
        assertTrue(i.getIntExtra("INITIAL_MODE", 5) == 2 && i.getBooleanExtra("FAVORITES", false));
        AppState.seriesItems.add(new MediaItem(0, "", "", 78, "Crime"));
        tap(7);
        assertEquals("Crime", d().getItems()[1]);
        d().clickOnItem(1);
        assertEquals(78, next().getIntExtra("CATEGORY_ID", 0));
        // Clicks child b of the dialog's third view: 0 cancels and keeps theme 0, while 1 tries
        // the theme and saves theme 1.
        for (int b = 0; b < 2; b++) { // theme: Cancel, Try
            tap(4);
            ((ViewGroup) ((ViewGroup) d().getView()).getChildAt(2)).getChildAt(b).performClick();
            assertTrue(!ShadowDialog.getLatestDialog().isShowing() && AppState.prefs.getInt("theme", 0) == b);
        }
        assertEquals(0xFFE8ECF0, ((android.graphics.drawable.ColorDrawable) root.getBackground()).getColor());
        tap(5); // reload
        assertTrue(h.isFinishing() && next().getBooleanExtra("AUTO_LOGIN", false));
    }

    @Test
    public void matches() throws Exception {
        AppFixture.waitFor(() -> !h.scheduleEvents.isEmpty());
        String s = "";
        for (MatchEvent e : h.scheduleEvents) s += e.homeTeam.charAt(0) + (e.isLive ? "!" : "");
        // b, c and d (two hours ago up to now) are live and lead. Next come a, three hours ago,
        // and then e to k by time. W's unparsed time sorts last, and X and V are dropped.
        assertEquals("b!c!d!aefghijkW", s);
        tap(11);
        // Item 11, after b to k, is W: its long name is cut with an ellipsis and its raw time goes
        // on a new line.
        assertEquals("Wolverhampton Wnd…  vs  A\n20:30", d().getItems()[11]);
        d().clickOnItem(0);
        assertEquals("b", next().getStringExtra("REMOTE_SEARCH"));
    }
}
