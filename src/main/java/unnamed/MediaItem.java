package unnamed;

/** One catalog entry: a movie, a series or (as ChannelItem) a live channel. */
public class MediaItem {
    public final int id;
    public final String name;
    public final String url;
    public final int categoryId;
    public final String categoryName;
    /** Series only: its record in the epf data source, set by ApiClient.setSeriesSource. */
    public int record = -1;

    public MediaItem(int id, String name, String url, int categoryId, String categoryName) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return name;
    }
}
