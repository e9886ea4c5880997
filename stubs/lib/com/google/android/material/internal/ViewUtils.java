// Stand-in for Material Components' ViewUtils: only the members this app calls.
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class ViewUtils {

    public interface OnApplyWindowInsetsListener {
        WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets,
                RelativePadding initialPadding);
    }

    public static class RelativePadding {
    }
}
