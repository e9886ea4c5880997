// Stand-in for androidx.media3's SimpleBasePlayer: only the members this app calls.
package androidx.media3.common;

public abstract class SimpleBasePlayer {

    public interface PositionSupplier {
        PositionSupplier ZERO = () -> 0;

        long get();
    }
}
