// Stand-in for androidx.media3's Consumer: only the members this app calls.
package androidx.media3.common.util;

public interface Consumer<T> {
    void accept(T t);
}
