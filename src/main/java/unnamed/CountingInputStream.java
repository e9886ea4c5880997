/*
 * Passes reads through to a buffered stream, adds each read's byte count to count, and calls the
 * listener with the running total once 256 KB or more have arrived since lastReported.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * A pass-through stream that counts the bytes read and reports the running
 * total through a {@link ProgressListener}.
 */
public final class CountingInputStream extends FilterInputStream {

    public long count;
    public long lastReported;
    public final ProgressListener listener;

    /** Progress is reported every 256 KB. */
    private static final long REPORT_STEP_BYTES = 256L * 1024L;

    public CountingInputStream(BufferedInputStream in, ProgressListener listener) {
        super(in);
        this.listener = listener;
    }

    @Override
    public final int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            count++;
            report();
        }
        return b;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            count += n;
            report();
        }
        return n;
    }

    private void report() {
        // Reports follow read sizes rather than exact steps: from lastReported 0, a single 300 KB
        // read reports 307200 and moves the mark there. A null listener turns reporting off.
        if (listener != null && count - lastReported >= REPORT_STEP_BYTES) {
            lastReported = count;
            listener.onProgress(count);
        }
    }
}
