/*
 * Restores the catalog from a cached JSON file when taskType is 0, and otherwise passes its fields
 * on to a wake-lock or Wi-Fi-lock update. In the catalog branch, the file's header fields and
 * three item lists are read into local holders first. These are checked against the current
 * account, mode, age and completeness. Only after every check passes are ApiClient's series index
 * and AppState's hash, expiry and item lists replaced. The outcome is sent as a LoginResultTask
 * posted to the LoginActivity's main handler. Each failed check posts ok=false and returns at
 * once, before any later global change.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

import com.vortex4k.code.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CatalogLoadTask implements Runnable {
    /**
     * Selects the branch in run: 0 loads the catalog, 1 updates a wake lock, and any other value
     * updates a Wi-Fi lock.
     */
    public final int taskType;
    /**
     * In the catalog branch target must be a LoginActivity and argument a Context; in the lock
     * branches target is the lock manager and argument an AtomicBoolean.
     */
    public final Object target;
    public final Object argument;
    /**
     * In the catalog branch primaryFlag forces a refresh, and secondaryFlag is passed unchanged
     * into the LoginResultTask as its expired flag.
     */
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    public CatalogLoadTask(Object target, Object argument, boolean primaryFlag, boolean secondaryFlag, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final LoginActivity loginActivity = (LoginActivity) target;
                final Context ctx = (Context) argument;
                boolean forceRefresh = primaryFlag;
                final boolean expired = secondaryFlag;
                // The limit 12·60·60·1000 = 43,200,000 is twelve hours in milliseconds.
                final boolean freshEnough = ApiClient.catalogAge(ctx) < 12 * 60 * 60 * 1000L;
                boolean ok;
                // The cache is read only when no refresh is forced and the catalog is fresh
                // enough. Otherwise ok stays false and the file is never opened.
                if (!forceRefresh && freshEnough) {
                    // ini yang di cache
                    File catalogFile = new File(ctx.getFilesDir(), "catalog.json");
                    // A missing file or a zero-length file counts as a failure without being
                    // parsed.
                    if (catalogFile.exists() && catalogFile.length() != 0L) {
                        // One-element arrays hold each header field while it is parsed. The
                        // defaults (version 0, mode -1, complete false) make the validity check
                        // fail when a key is absent.
                        int[] cachedVersion = {0};
                        int[] cachedMode = {-1};
                        long[] cachedTime = {0};
                        boolean[] cachedComplete = {false};
                        String[] cachedAccount = {""};
                        String[] cachedHash = {""};
                        String[] cachedExpire = {""};
                        String[] cachedEpf = {""};
                        ArrayList liveBuf = new ArrayList<>();
                        ArrayList movieBuf = new ArrayList<>();
                        ArrayList serieBuf = new ArrayList<>();

                        // baca cache
                        try (android.util.JsonReader reader = new android.util.JsonReader(
                            new java.io.InputStreamReader(new java.io.FileInputStream(catalogFile), "UTF-8"))) {
                            // Keys may appear in any order. Unknown keys are skipped with
                            // skipValue, and a repeated scalar key keeps its last value.
                            reader.beginObject();
                            while (reader.hasNext()) {
                        switch (reader.nextName()) {
                    case "v": cachedVersion[0] = reader.nextInt(); break;
                    case "time": cachedTime[0] = reader.nextLong(); break;
                        case "mode": cachedMode[0] = reader.nextInt(); break;
                    case "complete": cachedComplete[0] = reader.nextBoolean(); break;
                case "account": cachedAccount[0] = reader.nextString(); break;
                case "hash": cachedHash[0] = reader.nextString(); break;
                case "expire": cachedExpire[0] = reader.nextString(); break;
                    case "epf": cachedEpf[0] = reader.nextString(); break;
                        case "live": ApiClient.readItems(reader, liveBuf); break;
                        case "movie": ApiClient.readItems(reader, movieBuf); break;
                        case "serie": ApiClient.readItems(reader, serieBuf); break;
                                    default: reader.skipValue();
                                }
                            }
                            reader.endObject();
                        } catch (Throwable ignored) {
                            // Any Throwable while parsing, such as malformed JSON or a value of
                            // the wrong type, reports failure before any global state is touched.
                            ok = false;
                            loginActivity.mainHandler.post(new LoginResultTask(loginActivity, ok, expired, 0));
                            return;
                        }

                        // cek cache valid
                        if (cachedVersion[0] != 3 || !ApiClient.currentAccount().equals(cachedAccount[0]) || cachedMode[0] != AppState.modeFull || !cachedComplete[0]) {
                            ok = false;
                            loginActivity.mainHandler.post(new LoginResultTask(loginActivity, ok, expired, 0));
                            return;
                        }
                        // s/d seminggu
                        long cacheAge = System.currentTimeMillis() - cachedTime[0];
                        if (cacheAge < 0 || cacheAge > 7L * 24 * 60 * 60 * 1000L) {
                            ok = false;
                            loginActivity.mainHandler.post(new LoginResultTask(loginActivity, ok, expired, 0));
                            return;
                        }
                        // Live, movie and series lists must each hold at least one item.
                        if (liveBuf.isEmpty() || movieBuf.isEmpty() || serieBuf.isEmpty()) {
                            ok = false;
                            loginActivity.mainHandler.post(new LoginResultTask(loginActivity, ok, expired, 0));
                            return;
                        }
                        // Without a subscription, the cached hash is the only credential, so an
                        // empty one rejects the cache.
                        if (!AppState.isSubscribed() && cachedHash[0].isEmpty()) {
                            ok = false;
                            loginActivity.mainHandler.post(new LoginResultTask(loginActivity, ok, expired, 0));
                            return;
                        }

                        // setup seri source
                        PlayerCommandHandler seriesSource = null;
                        // epf names a data file under the files directory. Its index is the same
                        // path with ".dat" replaced by ".idx", so "series.dat" pairs with
                        // "series.idx".
                        if (!cachedEpf[0].isEmpty()) {
                            File epfFile = new File(ctx.getFilesDir(), cachedEpf[0]);
                            File idxFile = new File(epfFile.getParentFile(), epfFile.getName().replace(".dat", ".idx"));
                            if (epfFile.exists() && idxFile.exists()) {
                                try {
                                    PlayerCommandHandler opened = null;
                                    try (java.io.DataInputStream din = new java.io.DataInputStream(
                                        new java.io.BufferedInputStream(new java.io.FileInputStream(idxFile), 65536))) {
                                        // readInt takes the first four bytes of the index as a
                                        // big-endian count.
                                        int count = din.readInt();
                                        // The index holds an int count, then count longs. Its
                                        // length must equal 4 + 8·count, e.g. 100 entries gives
                                        // 804 bytes. A wrong length leaves seriesSource null.
                                        if (count >= 0 && (long)count * 8L + 4L == idxFile.length()) {
                                            long[] readOffsets = new long[count];
                                            for (int i = 0; i < count; i++) readOffsets[i] = din.readLong();
                                            // ApiClient's offsets and dataSource are assigned as
                                            // soon as the index validates, before seriesSource is
                                            // known to the caller.
                                            opened = new PlayerCommandHandler(epfFile);
                                            ApiClient.offsets = readOffsets;
                                            ApiClient.dataSource = opened;
                                        }
                                    }
                                    seriesSource = opened;
                                } catch (IOException | OutOfMemoryError ignored) { }
                            }
                            // seriesSource is still null here if either file is missing, the index
                            // length does not match, or reading threw an IOException or an
                            // OutOfMemoryError (for example, an index so large that the offsets
                            // array cannot be allocated).
                            if (seriesSource == null) { ok = false; loginActivity.mainHandler.post(new LoginResultTask(loginActivity, ok, expired, 0)); return; }
                            // set source
                            ApiClient.setSeriesSource(serieBuf, seriesSource);
                        } else {
                            // Without an epf entry, the series index is emptied so that offsets
                            // from an earlier load do not linger.
                            ApiClient.offsets = new long[0];
                            ApiClient.dataSource = null;
                        }
                        // Global state is committed only here, after all checks. The hash is
                        // always replaced, but an empty cached expiry keeps the current
                        // expireDate.
                        AppState.hash = cachedHash[0];
                        if (!cachedExpire[0].isEmpty()) AppState.expireDate = cachedExpire[0];
                        // sortir
                        ChannelSorter.sort(liveBuf);
                        // Each list is cleared and refilled in place, so the same AppState list
                        // objects stay in use.
                        AppState.liveItems.clear(); AppState.liveItems.addAll(liveBuf);
                        AppState.movieItems.clear(); AppState.movieItems.addAll(movieBuf);
                        AppState.seriesItems.clear(); AppState.seriesItems.addAll(serieBuf);
                        ok = true;
                    } else { ok = false; }
                } else { ok = false; }

                // Posts the result for the success path and for the two branches where the cache
                // was not read.
                loginActivity.mainHandler.post(new LoginResultTask(loginActivity, ok, expired, 0));
                return;
        // Passes the AtomicBoolean and both flags straight to WakeLockManager.updateWakeLock; the
        // default case does the same with WifiLockManager.updateWifiLock.
        case 1: WakeLockManager.updateWakeLock((WakeLockManager) target, (AtomicBoolean) argument, primaryFlag, secondaryFlag); return;
            default: WifiLockManager.updateWifiLock((WifiLockManager) target, (AtomicBoolean) argument, primaryFlag, secondaryFlag); return;
        }
    }
}
