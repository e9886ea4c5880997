// Stand-in for androidx.media3's WifiLockManager: only the members this app calls.
package androidx.media3.common.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WifiLockManager {
    public boolean enabled;
    public boolean stayAwake;
    // Whether the Wi-Fi lock would be held: enabled && stayAwake.
    public boolean held;

    // Updates the lock from the two flags and reports the held state in flag.
    public static void updateWifiLock(WifiLockManager manager, AtomicBoolean flag, boolean enabled, boolean stayAwake) {
        manager.held = enabled && stayAwake;
        flag.set(manager.held);
    }

    public static void updateWifiLock(WifiLockManager manager, boolean enabled, boolean stayAwake) {
        manager.enabled = enabled;
        manager.stayAwake = stayAwake;
        manager.held = enabled && stayAwake;
    }
}
