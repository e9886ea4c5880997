package unnamed;

import java.util.List;

public final class ChannelSorter {
    /** Orders live channels by name, ignoring case. */
    public static void sort(List<MediaItem> channels) {
        channels.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
    }
}
