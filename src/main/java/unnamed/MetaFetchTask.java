/*
 * Loads the metadata for one item, using a JSON file in a disk cache when it can and the network
 * otherwise. A cache entry is used while it is fresh and parses. A missing, stale or unparseable
 * entry triggers a fetch, and a valid fetched result is written back through a temporary file. If
 * the fetch fails, an expired entry that still parses is used. Valid results go into the in-memory
 * MetaCache under the given key, and the result is posted to the main thread through a
 * ResultPostTask whether it is valid or not.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Mode 0 loads metadata from a disk cache or the network and posts the result to the callback.
 * Mode 1 forwards to OfflineLicenseHelper.completeLicenseRequest. The fields hold different
 * things per mode.
 */
public final class MetaFetchTask implements Runnable {
    public final int mode;
    public final Object source;
    public final int itemId;
    public final Serializable requestType;
    public final Object key;
    public final Object listener;

    /**
     * The cacheKey is the in-memory cache key, and metaCallback receives the posted result.
     */
    public MetaFetchTask(File cacheDir, String type, int id, String cacheKey, MetaCallback metaCallback) {
        this.mode = 0;
        this.source = cacheDir;
        this.requestType = type;
        this.itemId = id;
        this.key = cacheKey;
        this.listener = metaCallback;
    }

    /**
     * The license arguments are packed into the shared fields: licenseMode in itemId, keySetId in
     * requestType, the future in key and the format in listener.
     */
    public MetaFetchTask(OfflineLicenseHelper offlineLicenseHelper, int licenseMode, byte[] keySetId, SettableFuture settableFuture, Format format) {
        this.mode = 1;
        this.source = offlineLicenseHelper;
        this.itemId = licenseMode;
        this.requestType = keySetId;
        this.key = settableFuture;
        this.listener = format;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                File cacheDir = (File) this.source;
                String type = (String) this.requestType;
                int id = this.itemId;
                // The cache file name comes from the type and the id, so type "movie" with id 42
                // reads movie_42.json.
                File cacheFile = new File(cacheDir, type + "_" + id + ".json");
                String fetchedJson = null;
                String cachedJson;
                // An empty file counts as absent. The 2,000,000-byte cap bounds memory and keeps
                // the int cast of the length exact.
                if (cacheFile.exists() && cacheFile.length() != 0 && cacheFile.length() <= 2000000) {
                    try {
                        try (FileInputStream stream = new FileInputStream(cacheFile)) {
                            int length = (int) cacheFile.length();
                            byte[] bytes = new byte[length];
                            int offset;
                            int read;
                            // Reads until the buffer is full or the stream stops early. Offset
                            // then counts only the bytes actually read, so a short read yields a
                            // shorter string rather than trailing zero bytes.
                            for (offset = 0; offset < length; offset += read) {
                                read = stream.read(bytes, offset, length - offset);
                                if (read <= 0) {
                                    break;
                                }
                            }
                            cachedJson = new String(bytes, 0, offset, StandardCharsets.UTF_8);
                        }
                    } catch (Exception e) {
                        cachedJson = null;
                    }
                } else {
                    cachedJson = null;
                }
                MetaResult result;
                // A cached entry is used for up to 7 days; otherwise it is fetched again.
                if (cachedJson == null || System.currentTimeMillis() - cacheFile.lastModified() >= 604800000L
                        || !(result = MetaResult.parse(id, cachedJson)).valid) {
                    try {
                        String hash = AppState.hash;
                        // A null hash is sent as an empty parameter, so the query keeps the same
                        // shape.
                        String encodedHash = URLEncoder.encode(hash == null ? "" : hash, "UTF-8");
                        String baseUrl = AppState.baseUrl;
                        String response = ApiClient.fetch(baseUrl + "/vmeta?type=" + type + "&id=" + id + "&hash=" + encodedHash);
                        if (MetaCache.isValid(response)) {
                            fetchedJson = response;
                        } else if ("movie".equals(type)) {
                            String movieJson;
                            if (AppState.useLocalDb()) {
                                movieJson = CacheStore.lookup(id, "movies_info", "movie_id");
                            } else {
                                movieJson = ApiClient.fetch(baseUrl + "/android/vod?id=" + id + "&hash=" + encodedHash);
                            }
                            if (MetaCache.isValid(movieJson)) {
                                fetchedJson = movieJson;
                            }
                        }
                    } catch (Exception e) {
                        // After a failure, fetchedJson stays null and the parse below decides the
                        // result.
                        Log.w("VortexMeta", "fetch " + type + " " + id + " failed: " + e);
                    }
                    result = MetaResult.parse(id, fetchedJson);
                    if (result.valid) {
                        try {
                            cacheDir.mkdirs();
                            // Writing to a .tmp file and renaming it keeps a partly written file
                            // from sitting under the cache name.
                            File tmpFile = new File(cacheDir, cacheFile.getName() + ".tmp");
                            try (FileOutputStream out = new FileOutputStream(tmpFile)) {
                                out.write(fetchedJson.getBytes(StandardCharsets.UTF_8));
                            }
                            tmpFile.renameTo(cacheFile);
                        } catch (Exception e) {
                            // writing the cache is best-effort
                        }
                    } else if (cachedJson != null) {
                        MetaResult cachedResult = MetaResult.parse(id, cachedJson);
                        if (cachedResult.valid) {
                            result = cachedResult;
                        }
                    }
                }
                // Only valid results enter the memory cache, but the post below runs in either
                // case, so the listener also sees invalid results.
                if (result.valid) {
                    MetaCache.cache.put((String) this.key, result);
                }
                MetaCache.mainHandler.post(new ResultPostTask(26, this.listener, result));
                return;
            }
            default:
                // Unpacks the fields in the order the license constructor stored them.
                OfflineLicenseHelper.completeLicenseRequest((OfflineLicenseHelper) this.source, this.itemId, (byte[]) this.requestType, (SettableFuture) this.key, (Format) this.listener);
                return;
        }
    }
}
