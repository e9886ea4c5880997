/*
 * Robolectric tests of the home's main menu, one per item. Each selects its item through
 * HomeMenuListener mode 0, runs the main looper, then checks the newest dialog, toast, saved
 * setting or started activity. has polls the looper until the dialog's message holds the text.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.KidsHomeActivity;
import com.vortex4k.code.LoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppFixture.loggedIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    AlertDialog menu(int item) {
        new HomeMenuListener(home, 0).onMenuSelected(item);
        return idle();
    }

    AlertDialog idle() {
        shadowOf(home.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void has(AlertDialog d, String s) throws Exception {
        AppFixture.waitFor(() -> shadowOf(d).getMessage().toString().contains(s));
        assertTrue(shadowOf(d).getMessage().toString().contains(s));
    }

    void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    static void toast(String s) {
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscription() throws Exception {
        AppState.serverName = "";
        // An empty server name shows as a dash.
        has(menu(0), "Server: -");
    }

    @Test
    public void update() throws Exception {
        menu(1);
        AppFixture.waitFor(() -> idle() != null);
        // The local server offers 1.0.1, and OK opens its download address.
        has(idle(), "1.0.1");
        ok(idle());
        assertEquals("http://127.0.0.1/download/app.apk", started().getDataString());
        // Nothing answers on port 1, so the check fails with a toast.
        AppState.baseUrl = "http://127.0.0.1:1";
        menu(1);
        AppFixture.waitFor(() -> ShadowToast.getLatestToast() != null);
        toast("Could not check for updates.");
    }

    @Test
    public void order() {
        // From order 0,1,2, choosing item 1 puts section 1 first and keeps 0 and 2 after it; the
        // rebuilt first button reads Movies.
        shadowOf(menu(2)).clickOnItem(1);
        assertEquals("1,0,2", AppState.prefs.getString("section_order", ""));
        ViewGroup root = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Movies", ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText());
    }

    @Test
    public void clear() {
        AppState.prefs.edit().putString("hist_1", "1").putString("fav_0", "7").apply();
        // Loads the new history and favourite prefs into memory so that clearing has something to
        // remove.
        AppState.reload();
        // Confirming items 3 and 4 clears history and favourites, both in memory and in the prefs.
        ok(menu(3));
        ok(menu(4));
        toast("Favourites cleared");
        assertTrue(AppState.history.get(1).isEmpty() && AppState.favorites.get(0).isEmpty());
        assertEquals("", AppState.prefs.getString("hist_1", "") + AppState.prefs.getString("fav_0", ""));
    }

    @Test
    public void changeCode() {
        ok(menu(5));
        // Changing the code empties the account and the saved code, opens login and finishes home.
        assertEquals("", AppState.accountId + AppState.prefs.getString("code", ""));
        assertTrue(started().filterEquals(new Intent(home, LoginActivity.class)));
        assertTrue(home.isFinishing());
    }

    @Test
    public void about() throws Exception {
        has(menu(6), "1.0.0");
    }

    @Test
    public void diagnostics() throws Exception {
        // The diagnostics dialog shows the timed result of a request to the base address, and then
        // the failure message once the address points at port 1.
        has(menu(7), "answered");
        AppState.baseUrl = "http://127.0.0.1:1";
        has(menu(7), "not be reached");
    }

    @Test
    public void layout() {
        menu(8);
        // The layout item saves layout_grid as false.
        assertFalse(AppState.prefs.getBoolean("layout_grid", true));
    }

    @Test
    public void netMode() {
        shadowOf(menu(9)).clickOnItem(2);
        assertEquals("off", AppState.prefs.getString("net_mode", ""));
        toast("Off");
        // Choosing item 2 saves off and shows it in a toast; reopening the menu marks that item
        // with a check.
        assertTrue(("" + shadowOf(menu(9)).getItems()[2]).startsWith("✓"));
    }

    @Test
    public void settings() {
        menu(10);
        assertEquals("android.settings.SETTINGS", started().getAction());
    }

    @Test
    public void switchProfile() {
        // Switching profile turns kids_on on and opens the kids home.
        menu(12);
        assertTrue(AppState.prefs.getBoolean("kids_on", false));
        assertTrue(started().filterEquals(new Intent(home, KidsHomeActivity.class)));
    }
}
