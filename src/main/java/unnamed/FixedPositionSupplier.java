package unnamed;

import androidx.media3.common.SimpleBasePlayer;

/** A position supplier that always gives the same position. */
public final class FixedPositionSupplier implements SimpleBasePlayer.PositionSupplier {
    public final long value;

    public FixedPositionSupplier(long value) {
        this.value = value;
    }

    @Override
    public long get() {
        return PositionSuppliers.fixedPosition(value);
    }
}
