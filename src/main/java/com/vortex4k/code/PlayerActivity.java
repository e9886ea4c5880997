package com.vortex4k.code;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ChannelGroup;
import unnamed.ChannelItem;
import unnamed.ChannelPanel;
import unnamed.ControlsHideTask;
import unnamed.MediaItem;

public class PlayerActivity extends Activity {
    public static final Pattern PATTERN = Pattern.compile("\\s+");

    /** Where playback stands in the current list. */
    public static final class PlaybackState {
        public int index = -1;
    }

    public final ChannelPanel channelPanel = new ChannelPanel();
    public final List<ChannelGroup> groups = new ArrayList<>();
    public final List<MediaItem> channels = new ArrayList<>();
    public final PlaybackState playbackState = new PlaybackState();
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Handler seekHandler = new Handler(Looper.getMainLooper());
    public final ControlsHideTask hideControlsTask = new ControlsHideTask(this);
    public MediaItem currentItem;
    public MediaItem lastItem;
    public boolean pendingPlay;
    public long startPositionMs;
    public int startItemId = -1;
    public int groupIndex;
    public int subGroupIndex;
    public int positionGroupIndex = -1;
    public int itemIndex;
    public long resumePosition;
    public int resumeIndex = -1;
    public int selectedIndex;
    public int selectedQuality;
    public int listMode;
    public ListView resultsList;
    public MediaPlayer mediaPlayer;
    public Media currentMedia;
    public String streamUrl;
    public long seekGeneration;
    public int seekReopenAttempts;
    public View seekProgressView;

    public static void onSearchTextChanged(PlayerActivity player, String query) {
    }

    public void saveProgress(boolean finished) {
    }

    public void startPlayback(boolean fromPanel) {
    }

    public void playUrl(String url) {
    }

    public void playStream(String url) {
    }

    public void playChannel(ChannelItem channel, boolean fromPanel) {
    }

    public void applyQuality() {
    }

    public void releasePlayer() {
    }

    public void closePanel() {
    }

    public void focusControl(int index) {
    }
}
