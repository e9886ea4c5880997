// Stand-in for androidx.activity's OnBackPressedDispatcher: only the members this app calls.
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class OnBackPressedDispatcher {

    public static final class Api33Impl {

        // The body of the OnBackInvokedCallback built from onBackInvoked.
        public static void onBackInvoked(Function0<?> onBackInvoked) {
            onBackInvoked.invoke();
        }
    }
}
