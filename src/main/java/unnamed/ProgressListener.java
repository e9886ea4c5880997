package unnamed;

/** Told the running byte count of a download. */
public interface ProgressListener {
    void onProgress(long bytes);
}
