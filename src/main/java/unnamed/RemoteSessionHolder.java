/*
 * Weak link from the server's connection threads to the open remote panel's callback.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class RemoteSessionHolder {
    public static WeakReference<RemoteCallback> current;
}
