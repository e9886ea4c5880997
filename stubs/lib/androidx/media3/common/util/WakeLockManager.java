// Stand-in for androidx.media3's WakeLockManager: only the members this app calls.
package androidx.media3.common.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WakeLockManager {
    public boolean enabled;
    public boolean stayAwake;
    // Whether the wake lock would be held: enabled && stayAwake.
    public boolean held;

    // Updates the lock from the two flags and reports the held state in flag.
    public static void updateWakeLock(WakeLockManager manager, AtomicBoolean flag, boolean enabled, boolean stayAwake) {
        manager.held = enabled && stayAwake;
        flag.set(manager.held);
    }

    public static void updateWakeLock(WakeLockManager manager, boolean enabled, boolean stayAwake) {
        manager.enabled = enabled;
        manager.stayAwake = stayAwake;
        manager.held = enabled && stayAwake;
    }
}
