/*
 * Robolectric tests of the kids home. A login with kids_on set opens it, its first three buttons
 * open modes 0 to 2, and leaving asks for confirmation.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import com.vortex4k.code.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KidsTest {
    KidsHomeActivity kids;

    @Before
    public void setUp() throws Exception {
        AppFixture.loggedIn();
        AppState.prefs.edit().putBoolean("kids_on", true).apply();
        kids = Robolectric.buildActivity(KidsHomeActivity.class).setup().get();
    }

    /**
     * Each button sits one child after its number. A nonzero answer clicks that dialog button, -1
     * for positive or -2 for negative, before the looper runs.
     */
    Intent press(int button, int answer) {
        ((ViewGroup) ((ViewGroup) kids.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button + 1).performClick();
        if (answer != 0) ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        shadowOf(kids.getMainLooper()).idle();
        return shadowOf(kids).getNextStartedActivity();
    }

    static boolean opens(Intent i, Class<?> c) {
        return i.getComponent().getClassName().equals(c.getName());
    }

    @Test
    public void kidsOnStart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With kids_on set, the first activity login starts is the kids home.
        AppFixture.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(opens(shadowOf(login).getNextStartedActivity(), KidsHomeActivity.class));
    }

    @Test
    public void buttons() {
        for (int i = 0; i < 3; i++) assertEquals(i, press(i, 0).getIntExtra("INITIAL_MODE", -1));
    }

    @Test
    public void leave() {
        // Declining keeps kids mode and the activity, and starts nothing.
        assertNull(press(3, -2));
        assertTrue(ApiClient.isKidsMode() && !kids.isFinishing());
        // Confirming ends kids mode and starts HomeActivity in a new task.
        Intent home = press(3, -1);
        assertTrue(opens(home, HomeActivity.class) && !ApiClient.isKidsMode()
                && (home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
