/*
 * Robolectric tests of login. A saved code with a valid cache opens home, while a rejected cache
 * or a typed code falls back to the server, which refuses it here. Each cache rule is checked by
 * loading a crafted catalog.json directly. error waits for the pending login to end before it
 * reads the error label.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.LoginActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static LoginActivity start() {
        // A launcher intent for the app's package, as a tap on its icon would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.nashmi4k.iptv");
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private static android.view.View view(LoginActivity login, String tag) {
        return login.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static String error(LoginActivity login) throws Exception {
        AppFixture.waitFor(() -> !AppState.loginPending);
        return ((TextView) view(login, "error")).getText().toString();
    }

    @Test
    public void savedCodeAndCacheOpenHome() throws Exception {
        AppFixture.loggedIn();
        LoginActivity login = start();
        AppFixture.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // These values come from the cache: its hash, and a live list led by alpha news even
        // though the file lists Zeta Sport first.
        assertEquals("k3y", AppState.hash);
        assertEquals("alpha news", AppState.liveItems.get(0).name);
    }

    @Test
    public void rejectedCacheAsksTheServerWhichRefuses() throws Exception {
        AppFixture.writeCatalog(AppFixture.loggedIn(), AppFixture.catalog().put("v", 2));
        // Emptied first so that the later check shows the refused login loaded nothing.
        AppState.liveItems.clear();
        LoginActivity login = start();
        assertEquals("The code was not accepted. Check it and try again.", error(login));
        assertTrue(AppState.liveItems.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void typedCodeIsRefusedAndAnEmptyOneIsNotSent() throws Exception {
        AppFixture.newUser();
        LoginActivity login = start();
        EditText field = (EditText) view(login, "code");
        InputMethodManager imm = login.getSystemService(InputMethodManager.class);
        imm.showSoftInput(field, 0);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done hides the soft keyboard within 300 ms of looper time.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        view(login, "login").performClick();
        // An empty field gives this message without sending a request.
        assertEquals("Please type your code first.", error(login));
        field.setText("111222");
        view(login, "login").performClick();
        // True right after the click, while the request is under way.
        assertTrue(AppState.loginPending);
        assertEquals("The code was not accepted. Check it and try again.", error(login));
        assertEquals("", ApiClient.currentAccount());
    }

    /**
     * Runs the load task directly on this thread with login as both arguments; a started activity
     * means the cache was accepted.
     */
    private static boolean accepts(LoginActivity login, JSONObject catalog) throws Exception {
        AppFixture.writeCatalog(login, catalog);
        new CatalogLoadTask(login, login, false, false, 0).run();
        ShadowLooper.idleMainLooper();
        return shadowOf(login).getNextStartedActivity() != null;
    }

    @Test
    public void cacheRulesAndTheEpfIndex() throws Exception {
        AppFixture.newUser();
        LoginActivity login = start();
        // The code and expiry are saved only after start, so the activity began with no saved
        // code.
        AppFixture.loggedIn();
        long old = System.currentTimeMillis() - 8L * 24 * 3600 * 1000;
        // Each catalog differs from the good one in one field: version 2, another account, mode 0,
        // incomplete, or written eight days ago.
        Object[][] rejected = {{"v", 2}, {"account", "9"}, {"mode", 0}, {"complete", false}, {"time", old}};
        for (Object[] change : rejected) assertFalse(change[0] + "", accepts(login, AppFixture.catalog().put((String) change[0], change[1])));
        assertFalse(accepts(login, AppFixture.catalog().put("movie", new org.json.JSONArray())));
        AppState.expireDate = "2001-01-01";
        // With the expiry in the past, an empty hash is refused.
        assertFalse(accepts(login, AppFixture.catalog().put("hash", "")));
        assertTrue(accepts(login, AppFixture.catalog()));
        // epf is empty, so no data source is set.
        assertNull(ApiClient.dataSource);
        File dir = login.getFilesDir();
        new FileOutputStream(new File(dir, "s.dat")).close();
        // The index holds a count and one long. Count 2 is refused and count 1 accepted, after
        // which a data source is set.
        for (int count = 2; count > 0; count--) {
            try (DataOutputStream idx = new DataOutputStream(new FileOutputStream(new File(dir, "s.idx")))) {
                idx.writeInt(count);
                idx.writeLong(0);
            }
            assertEquals(count == 1, accepts(login, AppFixture.catalog().put("epf", "s.dat")));
        }
        assertNotNull(ApiClient.dataSource);
        assertEquals(0, AppState.seriesItems.get(0).record);
    }
}
