package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator<MatchEvent> {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MatchEvent a, MatchEvent b) {
        return 0;
    }
}
