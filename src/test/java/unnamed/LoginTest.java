package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.nashmi4k.iptv");
    }

    @Test
    public void savedCodeAndCacheOpenHome() throws Exception {
        AppFixture.loggedIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
        AppFixture.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k3y", AppState.hash);
        assertEquals("alpha news", AppState.liveItems.get(0).name);
    }
}
