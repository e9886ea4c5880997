/*
 * Applies a finished login attempt on the main thread, or passes its flags to a lock manager. Type
 * 0 either opens the kids or regular home screen and closes LoginActivity, or stops the loading
 * state and reports to the activity. Type 1 calls WakeLockManager.updateWakeLock and any other
 * type calls WifiLockManager.updateWifiLock, both with the two flags.
 */
package unnamed;

import android.content.Intent;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.KidsHomeActivity;
import com.vortex4k.code.LoginActivity;

public final class LoginResultTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    public LoginResultTask(Object target, boolean primaryFlag, boolean secondaryFlag, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final LoginActivity loginActivity = (LoginActivity) target;
                final boolean success = primaryFlag;
                final boolean expired = secondaryFlag;
                // On success, loginPending is cleared, and for subscribers the catalog age is
                // handed to handleCatalogAge. Then the home screen chosen by isKidsMode is
                // started, and finish removes LoginActivity from the back stack.
                if (success) {
                    AppState.loginPending = false;
                    if (AppState.isSubscribed()) loginActivity.handleCatalogAge(ApiClient.catalogAge(loginActivity));
                    Intent homeIntent = new Intent(loginActivity, ApiClient.isKidsMode() ? KidsHomeActivity.class : HomeActivity.class);
                    loginActivity.prepareIntent(homeIntent);
                    loginActivity.startActivity(homeIntent);
                    loginActivity.finish();
                    return;
                }
                // On failure the loading state is turned off first. The expired flag, which
                // CatalogLoadTask passes through unchanged, then selects onLoginSuccess when true
                // and onLoginFailed otherwise.
                loginActivity.setLoading(false);
                if (expired) loginActivity.onLoginSuccess();
                else loginActivity.onLoginFailed();
                return;
        case 1: WakeLockManager.updateWakeLock((WakeLockManager) target, primaryFlag, secondaryFlag); return;
            default: WifiLockManager.updateWifiLock((WifiLockManager) target, primaryFlag, secondaryFlag); return;
        }
    }
}
