package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A named list of items, or of child groups (a series' seasons, a category's series). */
public final class ChannelGroup {
    public final String name;
    public final List<MediaItem> items = new ArrayList<>();
    public final List<ChannelGroup> children = new ArrayList<>();
    /** Set on a series' group: the series whose seasons its children are, read when opened. */
    public MediaItem series;

    public ChannelGroup(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
