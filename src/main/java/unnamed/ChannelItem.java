package unnamed;

/** A live channel of the catalog. */
public class ChannelItem extends MediaItem {
    public ChannelItem(int id, String name, String url, int categoryId, String categoryName) {
        super(id, name, url, categoryId, categoryName);
    }
}
