/*
 * Robolectric tests that the small mode-switched wrapper classes reach the right library member
 * for each mode. Recorder proxies log each call into calls as a name and its bracketed arguments,
 * so a test can compare the whole log at the end. Lambdas append to the same list, and the other
 * checks read fields or results directly.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media3.common.util.*;
import androidx.media3.decoder.Decoder;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.*;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.ui.*;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.material.motion.MaterialBackHandler;
import com.google.android.material.search.SearchView;
import com.google.android.material.slider.*;
import com.google.common.collect.*;
import com.google.common.util.concurrent.SettableFuture;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallbacksTest {
    /**
     * A fresh list for each test method, since JUnit builds a new instance for every test.
     */
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Returns false for boolean methods and null for all others, so only interfaces whose
        // called methods return boolean, void or objects can be recorded. args is null for methods
        // without parameters, which leaves just the name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.add(m.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    @Test
    public void locksAndLicenceHelperGetTheirFlags() throws Exception {
        var wake = new WakeLockManager();
        var held = new AtomicBoolean();
        // Mode 1 with a wake-lock manager sets held to true; mode 2 with a wifi one sets it to
        // false.
        new CatalogLoadTask(wake, held, true, true, 1).run();
        assertTrue(held.get());
        var wifi = new WifiLockManager();
        new CatalogLoadTask(wifi, held, true, false, 2).run();
        assertEquals(false, held.get());
        // The two booleans land in enabled and stayAwake, in that order.
        new LoginResultTask(wake, true, false, 1).run();
        assertEquals("true false", wake.enabled + " " + wake.stayAwake);
        new LoginResultTask(wifi, false, true, 2).run();
        assertEquals("false true", wifi.enabled + " " + wifi.stayAwake);
        byte[] keySetId = {1, 2};
        var future = SettableFuture.<byte[]>create();
        // Mode 2 completes the future with the very array passed in.
        new MetaFetchTask(new OfflineLicenseHelper(), 2, keySetId, future, null).run();
        assertSame(keySetId, future.get());
    }

    @Test
    public void mediaCallbacksReachTheirMembers() {
        var period = new MediaSource.MediaPeriodId();
        var info = new LoadEventInfo();
        var data = new MediaLoadData();
        var dispatcher = new MediaSourceEventListener.EventDispatcher(4, period);
        var listener = recorder(MediaSourceEventListener.class);
        // Modes 0 and 1 give onLoadStarted and onLoadCompleted, each with window index 4, the
        // period id, the info and the data.
        new EventDispatcherConsumer(dispatcher, info, data, 0).accept(listener);
        new EventDispatcherConsumer(dispatcher, info, data, 1).accept(listener);
        var source = new PreloadMediaSource(recorder(PreloadMediaSource.PreloadControl.class));
        // Types 0, 1 and 2 map to onSourcePrepared, onUsedByPlayer and onLoadedToTheEndOfSource on
        // the control.
        for (int type = 0; type < 3; type++) new PreloadTask(source, type).run();
        var decoder = recorder(Decoder.Callback.class);
        new DecoderCallbackTask(decoder, 0).run();
        new DecoderCallbackTask(decoder, 1).run();
        // Built in the same form as Arrays.toString, so the expected entries match the recorder's
        // text.
        String args = " [4, " + period + ", " + info + ", " + data + "]", src = " [" + source + "]";
        assertEquals(Arrays.asList("onLoadStarted" + args, "onLoadCompleted" + args, "onSourcePrepared" + src,
                "onUsedByPlayer" + src, "onLoadedToTheEndOfSource" + src, "onOutputBufferAvailable",
                "onInputBufferAvailable"), calls);

        var builder = new TrackSelectionDialogBuilder();
        var view = new TrackSelectionView();
        view.isDisabled = true;
        // Mode 3 copies the view's disabled state into the builder and shares the same overrides
        // object.
        new DialogChoiceListener(3, builder, view).onClick(null, 0);
        assertTrue(builder.isDisabled && view.overrides == builder.overrides);
    }

    @Test
    public void searchBackAndDiagnosticsForwardByMode() {
        var search = new SearchView();
        search.showing = true;
        new SearchViewClickListener(search, 0).onClick(null);
        search.text = "abc";
        new SearchViewClickListener(search, 1).onClick(null);
        // After click modes 0 and 1, the view is hidden and its text is empty.
        assertEquals("false ", search.showing + " " + search.text);
        new SearchViewClickListener(search, 2).onClick(null);
        new SearchViewTask(search, 3).run();
        // After click mode 2 and task mode 3, it is shown and focused.
        assertEquals("true true", search.showing + " " + search.focused);
        new SearchViewTask(search, 0).run();
        new SearchViewTask(search, 1).run();
        assertEquals("false false", search.showing + " " + search.focused);
        new SearchViewTask(search, 2).run();
        assertTrue(search.showing);
        var insets = new androidx.core.view.WindowInsetsCompat();
        assertSame(insets, new SearchInsetsListener(search).onApplyWindowInsets(null, insets));
        // Both overloads hand back the same insets instance.
        assertSame(insets, new SearchInsetsListener(search).onApplyWindowInsets(null, insets, null));

        new BackInvokedForwarder(recorder(MaterialBackHandler.class), 0).onBackInvoked();
        // The casts give each lambda a functional interface type; modes 0 to 2 call
        // handleBackInvoked, invoke and run.
        new BackInvokedForwarder((Function0<Object>) () -> calls.add("invoke"), 1).onBackInvoked();
        new BackInvokedForwarder((Runnable) () -> calls.add("run"), 2).onBackInvoked();
        var diagnostics = recorder(ProfileInstaller.DiagnosticsCallback.class);
        // Mode 0 reports a result and mode 1 a diagnostic, each with its code and data.
        new ProfileDiagnosticsTask(diagnostics, 7, "x", 0).run();
        new ProfileDiagnosticsTask(diagnostics, 8, "y", 1).run();
        assertEquals(Arrays.asList("handleBackInvoked", "invoke", "run", "onResultReceived [7, x]",
                "onDiagnosticReceived [8, y]"), calls);
    }

    @Test
    public void slidersPositionsMultimapAndJobs() throws Exception {
        var slider = new Slider();
        var range = new RangeSlider();
        SliderUtils.dispatchValueChange(recorder(Slider.OnChangeListener.class), slider, 0.5f, true);
        RangeSliderHelper.dispatchValueChange(recorder(RangeSlider.OnChangeListener.class), range, 2f, false);
        assertEquals(Arrays.asList("onValueChange [" + slider + ", 0.5, true]",
                "onValueChange [" + range + ", 2.0, false]"), calls);

        assertEquals(9000L, PositionSuppliers.createConstantSupplier(9000L).get());
        var scaled = PositionSuppliers.createScaledSupplier(10000L, 1.5f);
        ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(2000));
        // 10000 ms plus 2000 ms of clock at speed 1.5 gives 10000 + 3000 = 13000.
        assertEquals(13000L, scaled.get());

        SortedSetMultimap<String, Integer> map = TreeMultimap.create();
        // TreeMultimap keeps values sorted, so 3, 1 reads back as 1, 3; removing them returns both
        // and empties the map.
        SortedSetMultimapHelper.replaceValuesAsSet(map, "a", Arrays.asList(3, 1));
        assertEquals("[1, 3]", SortedSetMultimapHelper.getValuesAsCollection(map, "a").toString());
        assertEquals("[1, 3]", SortedSetMultimapHelper.removeAllAsSet(map, "a").toString());
        assertTrue(map.isEmpty());

        var ctx = AppFixture.context();
        var scheduler = ctx.getSystemService(JobScheduler.class);
        var job = new JobInfo.Builder(5, new ComponentName(ctx, "unnamed.Job")).build();
        // Robolectric's scheduler then holds job 5 as its first pending job.
        JobWorkHelper.enqueueWork(scheduler, job, JobWorkHelper.createWorkItem(new Intent("work")));
        assertEquals(5, scheduler.getAllPendingJobs().get(0).getId());
    }

    @Test
    public void countingStreamReportsEach256KbPassed() throws Exception {
        List<Long> reported = new ArrayList<>();
        CountingInputStream in = new CountingInputStream(
                new BufferedInputStream(new ByteArrayInputStream(new byte[700 * 1024])), reported::add);
        byte[] buffer = new byte[200 * 1024];
        while (in.read(buffer, 0, buffer.length) > 0) { }
        // Reads of 200 KiB bring the count to 200, 400, 600 and 700 KiB. The expected reports at
        // 400 and 700 fit one report each time 256 KiB have passed since the last one.
        assertArrayEquals(new Object[]{400L * 1024, 700L * 1024}, reported.toArray());
        assertEquals(700L * 1024, in.count);
    }
}
