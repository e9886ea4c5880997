// Stand-in for androidx.core's WindowInsetsCompat: the app only passes one along.
package androidx.core.view;

public final class WindowInsetsCompat {
}
