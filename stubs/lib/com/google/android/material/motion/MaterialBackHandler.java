// Stand-in for Material Components' MaterialBackHandler: only the members this app calls.
package com.google.android.material.motion;

public interface MaterialBackHandler {
    void handleBackInvoked();
}
