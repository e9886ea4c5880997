package unnamed;

import java.util.Comparator;

/** Orders today's matches (mode 1). */
public final class SortComparator implements Comparator<MatchEvent> {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MatchEvent a, MatchEvent b) {
        // Live first, then by start time; unknown times (0) last.
        if (a.isLive != b.isLive) return a.isLive ? -1 : 1;
        if ((a.startTime > 0) != (b.startTime > 0)) return a.startTime > 0 ? -1 : 1;
        return Long.compare(a.startTime, b.startTime);
    }
}
