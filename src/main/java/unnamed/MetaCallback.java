package unnamed;

/** Told the metadata of the item it asked for, on the main thread. */
public interface MetaCallback {
    void onMeta(MetaResult result);
}
