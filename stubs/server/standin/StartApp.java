// Stand-in for the device: starts the app in Robolectric, its host here, with the stand-in server
// running, launches the manifest's launcher activity through its launcher intent and prints what
// its screen shows. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        IptvServer server = IptvServer.start(0, null);
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("settings", 0).edit().putString("server_url", "http://127.0.0.1:" + server.port()).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        String name = ctx.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        // Work posted during setup waits in Robolectric's paused main looper until this idle,
        // unlike a device, whose looper runs it unprompted.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + name + "; its screen shows:");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Lists only visible text views, by hint when empty, where a device screen also draws every
     * other view.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
