/*
 * Browses one section (live, movies or series) and plays the chosen stream with LibVLC. onCreate
 * sorts the section's items into ChannelGroups, after fixed favourites and history groups, all
 * under a hidden top group, and shows them in a ListView panel laid over a column made of an info
 * line, a results list and a control bar. Clicking a row either descends into a group or hands the
 * row to PlayerCommandHandler.playItem; startPlayback then reads channelPanel.group,
 * positionGroupIndex and itemIndex to pick currentItem. playStream opens a new player through
 * openStream, records history and shows metadata. seekGeneration changes with every stream opened
 * and on destroy, so SeekWatchdog instances created earlier carry an older number.
 */
package com.vortex4k.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nashmi4k.iptv.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ChannelGroup;
import unnamed.ChannelItem;
import unnamed.ChannelPanel;
import unnamed.ControlsHideTask;
import unnamed.DialogChoiceListener;
import unnamed.MediaItem;
import unnamed.MetaCache;
import unnamed.MetaFetchTask;
import unnamed.MetaResult;
import unnamed.PlayerCancelListener;
import unnamed.PlayerCommandHandler;
import unnamed.PlayerKeyListener;
import unnamed.PlayerResumeClickListener;
import unnamed.PlayerSearchWatcher;
import unnamed.PlayerSpinnerListener;
import unnamed.SearchEditorActionListener;
import unnamed.SeekWatchdog;

/** Browses a section's groups in a panel over the video and plays the chosen stream. */
public class PlayerActivity extends Activity {
    /**
     * Splits search queries on any run of whitespace.
     */
    public static final Pattern WHITESPACE = Pattern.compile("\\s+");
    /** LibVLC's preferred-resolution of each quality row. */
    private static final int[] QUALITY = {-1, 1080, 720, 480};

    /** Where playback stands in the current list. */
    public static final class PlaybackState {
        /**
         * Stays -1 until something plays; after that it is the index of the played row in its
         * list.
         */
        public int index = -1;
    }

    /**
     * group is the group the playing rows come from; view is the panel ListView, or null while no
     * panel is shown.
     */
    public final ChannelPanel channelPanel = new ChannelPanel();
    /**
     * Index 0 is favourites and index 1 is history, both rebuilt by refresh; after them comes one
     * group per category in the order categories first appear.
     */
    public final List<ChannelGroup> groups = new ArrayList<>();
    /**
     * Always the live items, whatever the mode; they feed the live channel spinner and
     * playChannel's index lookup.
     */
    public final List<MediaItem> channels = new ArrayList<>();
    public final PlaybackState playbackState = new PlaybackState();
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Handler seekHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so showControls can cancel the pending hide before posting it again.
     */
    public final ControlsHideTask hideControlsTask = new ControlsHideTask(this);
    public MediaItem currentItem;
    public MediaItem lastItem;
    public boolean pendingPlay;
    /**
     * Used only when startItemId equals the id of the item being played; playStream then resets
     * startItemId to -1, so the position applies once.
     */
    public long startPositionMs;
    public int startItemId = -1;
    public int groupIndex;
    public int subGroupIndex;
    /**
     * -1 means startPlayback takes rows from the group's own items; otherwise from that child
     * group's items, such as one season's episodes.
     */
    public int positionGroupIndex = -1;
    public int itemIndex;
    public long resumePosition;
    public int resumeIndex = -1;
    public int selectedIndex;
    /**
     * Row of the quality spinner, used as an index into QUALITY.
     */
    public int selectedQuality;
    public int listMode;
    public ListView resultsList;
    public MediaPlayer mediaPlayer;
    public Media currentMedia;
    public String streamUrl;
    public long seekGeneration;
    /**
     * Reset to 0 each time playStream opens a stream.
     */
    public int seekReopenAttempts;
    public View seekProgressView;
    /** 0 live, 1 movies, 2 series. */
    public int mode;
    /** The control bar; hidden 7 s after the last input. */
    public LinearLayout controls;
    public EditText searchField;
    private TextView infoView;
    private FrameLayout root;
    private float dp;
    /** The panel's first level: the groups. */
    private final ChannelGroup top = new ChannelGroup("");
    /** The series of an episode, else the item: what history and metadata name. */
    private MediaItem owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.init(this);
        Intent intent = getIntent();
        // Without the extra the screen opens in live mode.
        mode = intent.getIntExtra("INITIAL_MODE", 0);
        // These two groups must stay at positions 0 and 1, because refresh rebuilds exactly those
        // two.
        groups.add(new ChannelGroup(getString(R.string.fav_title)));
        groups.add(new ChannelGroup(getString(R.string.player_history)));
        Map<Integer, List<MediaItem>> categories = new LinkedHashMap<>();
        // LinkedHashMap keeps categories in first-seen order: items in categories 5, 7, 5 give the
        // groups 5 and then 7.
        for (MediaItem item : items()) categories.computeIfAbsent(item.categoryId, k -> new ArrayList<>()).add(item);
        int categoryId = intent.getIntExtra("CATEGORY_ID", -1);
        // FAVORITES opens the favourites group; otherwise top, unless a category below matches
        // CATEGORY_ID.
        ChannelGroup open = intent.getBooleanExtra("FAVORITES", false) ? groups.get(0) : top;
        for (List<MediaItem> list : categories.values()) {
            groups.add(fill(new ChannelGroup(list.get(0).categoryName), list));
            // A category matching CATEGORY_ID replaces the starting group chosen above.
            if (list.get(0).categoryId == categoryId) open = groups.get(groups.size() - 1);
        }
        // top holds the same group objects, so refreshed favourites and history show through it.
        top.children.addAll(groups);
        channels.addAll(AppState.liveItems);
        buildViews();
        refresh();
        String search = intent.getStringExtra("REMOTE_SEARCH");
        // With a remote search the search text is filled in and focused, and no panel is opened.
        if (search == null) showPanel(open, -1);
        else {
            searchField.setText(search);
            searchField.requestFocus();
        }
    }

    private List<MediaItem> items() {
        return mode == 0 ? AppState.liveItems : mode == 1 ? AppState.movieItems : AppState.seriesItems;
    }

    /** Adds items to g; in series mode as child groups, one a series. */
    private ChannelGroup fill(ChannelGroup g, List<MediaItem> items) {
        for (MediaItem item : items) {
            // Live and movie items go in directly; in series mode each item becomes a child group
            // whose seasons are only read when it is first opened.
            if (mode < 2) g.items.add(item);
            else {
                ChannelGroup series = new ChannelGroup(item.name);
                series.series = item;
                g.children.add(series);
            }
        }
        return g;
    }

    /**
     * Rebuilds favourites and history from their saved ids in saved order, keeping only ids found
     * among this mode's items.
     */
    private void refresh() {
        for (int i = 0; i < 2; i++) {
            ChannelGroup g = groups.get(i);
            g.items.clear();
            g.children.clear();
            List<MediaItem> found = new ArrayList<>();
            for (int id : (i == 0 ? AppState.favorites : AppState.history).get(mode)) {
                for (MediaItem item : items()) if (item.id == id) found.add(item);
            }
            fill(g, found);
        }
    }

    private void buildViews() {
        dp = getResources().getDisplayMetrics().density;
        root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        infoView = ApiClient.createLabel(this, "", 15, false, 0xFFFFFFFF);
        column.addView(infoView);
        resultsList = new ListView(this);
        // A height of 0 with weight 1 makes the list take all the height the info line and
        // controls leave.
        column.addView(resultsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        controls = new LinearLayout(this);
        controls.addView(ApiClient.createButton(dp, this, v -> showPanel(top, -1), getString(R.string.player_list)));
        LinearLayout seek = new LinearLayout(this);
        // Each lambda holds its own s, so the buttons seek -30 000 and +30 000 ms.
        for (int s : new int[]{-30, 30}) seek.addView(ApiClient.createButton(dp, this, v -> seekBy(s * 1000), getString(R.string.player_seek_by, s)));
        controls.addView(seekProgressView = seek);
        // Only live mode gets the channel spinner (spinner mode 0), before the quality spinner
        // (mode 1).
        if (mode == 0) controls.addView(spinner(channels.toArray(), 0));
        controls.addView(spinner(getResources().getStringArray(R.array.player_qualities), 1));
        searchField = new EditText(this);
        searchField.setHint(R.string.player_search);
        searchField.setSingleLine();
        searchField.addTextChangedListener(new PlayerSearchWatcher(this));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        controls.addView(searchField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        column.addView(controls);
        root.addView(column);
        setContentView(root);
        // Starts the 7-second hide timer as soon as the controls exist.
        showControls();
    }

    private Spinner spinner(Object[] rows, int spinnerMode) {
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, rows));
        spinner.setOnItemSelectedListener(new PlayerSpinnerListener(this, spinnerMode));
        return spinner;
    }

    /** Lists child c's items (c >= 0), else g's items or its children. */
    private void listRows(ListView list, ChannelGroup g, int c) {
        // Child c's items when c >= 0 (a season's episodes); otherwise a group's children
        // (categories, series or seasons), or its items when it has no children.
        List<?> rows = c >= 0 ? g.children.get(c).items : g.children.isEmpty() ? g.items : g.children;
        // The adapter gets a copy of the rows.
        list.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, new ArrayList<>(rows)));
        list.setOnItemClickListener((parent, view, pos, id) -> openRow(g, c, pos));
        // A long click toggles the favourite for the row at that position and consumes the click
        // only when toggleFavorite returns true.
        list.setOnItemLongClickListener((parent, view, pos, id) -> toggleFavorite(rows.get(pos), g));
    }

    private void showPanel(ChannelGroup g, int c) {
        // Removing the open panel first means at most one panel is on screen.
        closePanel();
        // Reopening the top level picks up favourites or history changed since the last time it
        // was shown.
        if (g == top) refresh();
        channelPanel.group = g;
        ListView panel = new ListView(this);
        panel.setBackgroundColor(0xE0101418);
        panel.setOnKeyListener(new PlayerKeyListener(this));
        listRows(panel, g, c);
        channelPanel.view = panel;
        // The panel is 320 dp wide and full height, laid over the left side of the column.
        root.addView(panel, new FrameLayout.LayoutParams((int) (320 * dp), FrameLayout.LayoutParams.MATCH_PARENT));
        panel.requestFocus();
    }

    private void openRow(ChannelGroup g, int c, int pos) {
        // A leaf is either an episode listed under its series (c >= 0) or a row of a group with no
        // children.
        if (c >= 0 || g.children.isEmpty()) {
            channelPanel.group = g;
            new PlayerCommandHandler(this).playItem(c, pos, 0);
            return;
        }
        ChannelGroup child = g.children.get(pos);
        // Seasons are read the first time a series opens; if reading fails the group stays empty,
        // and the next open tries again.
        if (child.series != null && child.children.isEmpty()) readSeasons(child);
        // A season's episodes are listed under its series: playItem looks for them there.
        if (g.series != null) showPanel(g, pos);
        else showPanel(child, -1);
    }

    private void readSeasons(ChannelGroup g) {
        MediaItem s = g.series;
        try {
            // The series record is JSON with a seasons array; each season has a name and an
            // episodes array of id, name and url.
            JSONArray seasons = new JSONObject(ApiClient.dataSource.readRecord(ApiClient.offsets[s.record])).getJSONArray("seasons");
            for (int i = 0; i < seasons.length(); i++) {
                ChannelGroup season = new ChannelGroup(seasons.getJSONObject(i).getString("name"));
                JSONArray episodes = seasons.getJSONObject(i).getJSONArray("episodes");
                for (int j = 0; j < episodes.length(); j++) {
                    JSONObject e = episodes.getJSONObject(j);
                    // Episodes take the series' category.
                    season.items.add(new MediaItem(e.getInt("id"), e.getString("name"), e.getString("url"), s.categoryId, s.categoryName));
                }
                g.children.add(season);
            }
        } catch (Exception e) {
            // No source or no record: no seasons.
        }
    }

    private boolean toggleFavorite(Object row, ChannelGroup g) {
        // A series row gives its series; in series mode an episode row gives the group's series,
        // so favourites hold series ids; any other row is itself the item. A category row has no
        // series, so the result is null.
        MediaItem item = row instanceof ChannelGroup ? ((ChannelGroup) row).series : mode == 2 ? g.series : (MediaItem) row;
        // Returning false leaves the long click unconsumed.
        if (item == null) return false;
        List<Integer> favorites = AppState.favorites.get(mode);
        // Removing an Integer removes by value: id 5 is removed, not the element at position 5.
        boolean had = favorites.remove(Integer.valueOf(item.id));
        if (!had) favorites.add(item.id);
        AppState.saveIds("fav_", mode);
        Toast.makeText(this, had ? R.string.player_fav_removed : R.string.player_fav_added, Toast.LENGTH_SHORT).show();
        return true;
    }

    public static void onSearchTextChanged(PlayerActivity player, String query) {
        String[] words = WHITESPACE.split(query.toLowerCase(Locale.ROOT));
        List<MediaItem> found = new ArrayList<>();
        for (MediaItem item : player.items()) {
            // An empty query matches nothing; otherwise every word must appear in the name. "the
            // news" matches "The Evening News". A leading space yields an empty first word, which
            // every name contains.
            boolean match = !query.isEmpty();
            for (String word : words) match &= item.name.toLowerCase(Locale.ROOT).contains(word);
            if (match) found.add(item);
        }
        // fill turns series-mode results into series groups, so the results list shows them like
        // panel rows.
        player.listRows(player.resultsList, player.fill(new ChannelGroup(""), found), -1);
    }

    @Override
    public void onUserInteraction() {
        showControls();
    }

    private void showControls() {
        controls.setVisibility(View.VISIBLE);
        controlsHandler.removeCallbacks(hideControlsTask);
        // Each input restarts the 7000 ms countdown to hiding.
        controlsHandler.postDelayed(hideControlsTask, 7000);
    }

    private void seekBy(long deltaMs) {
        // The relative step becomes an absolute target for seekTo.
        if (mediaPlayer != null) new PlayerCommandHandler(this).seekTo(mediaPlayer.getTime() + deltaMs);
    }

    public void saveProgress(boolean finished) {
        // While the resume question is open, the player still runs the previous item's stream.
        if (mode == 0 || mediaPlayer == null || !currentItem.url.equals(streamUrl)) return;
        // The key is pos_<mode>_<id>; a finished item stores 0, so no resume will be offered for
        // it.
        AppState.prefs.edit().putLong("pos_" + mode + "_" + currentItem.id, finished ? 0 : mediaPlayer.getTime()).apply();
        AppState.saveIds("hist_", mode);
    }

    /** Plays the row playItem chose (offering a saved position first), or restarts currentItem. */
    public void startPlayback(boolean fromPanel) {
        // itemIndex >= 0 means a fresh pick from the panel; otherwise currentItem is restarted.
        boolean chosen = itemIndex >= 0;
        if (chosen) {
            ChannelGroup g = channelPanel.group;
            currentItem = (positionGroupIndex < 0 ? g.items : g.children.get(positionGroupIndex).items).get(itemIndex);
            owner = g.series != null ? g.series : currentItem;
            playbackState.index = itemIndex;
            // Used up: a later seekTo restarts currentItem whatever the panel shows.
            itemIndex = -1;
        }
        lastItem = currentItem;
        long saved = AppState.prefs.getLong("pos_" + mode + "_" + currentItem.id, 0);
        // A resume is offered only for a fresh pick with a saved position, and only when
        // startItemId does not already target this item.
        if (chosen && saved > 0 && startItemId != currentItem.id) {
            new AlertDialog.Builder(this).setTitle(currentItem.name)
                    .setPositiveButton(R.string.player_resume, new PlayerResumeClickListener(this, saved, currentItem.url))
                    .setNegativeButton(R.string.player_start_over, new DialogChoiceListener(0, this, currentItem.url))
                    .setOnCancelListener(new PlayerCancelListener(this, saved, currentItem.url)).show();
        } else playStream(currentItem.url);
    }

    /** The resume dialog's choice: resumePosition when resumeIndex is this item's, else 0. */
    public void playUrl(String url) {
        // startItemId names currentItem only when resumeIndex is the index now playing, so a stale
        // resume falls back to 0 in playStream.
        startPositionMs = resumePosition;
        startItemId = resumeIndex == playbackState.index ? currentItem.id : -1;
        playStream(url);
    }

    /** Plays url as currentItem, at startPositionMs (a seek) when startItemId names it. */
    public void playStream(String url) {
        // With startItemId 42, currentItem 42 and startPositionMs 90000, playback opens at 90 s.
        long position = startItemId == currentItem.id ? startPositionMs : 0;
        startItemId = -1;
        openStream(url, position);
        // The new generation is the one watchSeek passes to SeekWatchdog.
        seekGeneration++;
        seekReopenAttempts = 0;
        seekProgressView.setVisibility(View.VISIBLE);
        if (position > 0) watchSeek(position);
        // Marks that playback has started.
        listMode = 2;
        List<Integer> history = AppState.history.get(mode);
        // Moves the entry to the front and removes any duplicate: [3, 7, 9] playing 9 becomes [9,
        // 3, 7].
        history.remove(Integer.valueOf(owner.id));
        history.add(0, owner.id);
        AppState.saveIds("hist_", mode);
        infoView.setText(owner.name);
        if (mode > 0) {
            // A result this run already fetched is shown as it is; only a missing one is fetched.
            String metaKey = mode + "_" + owner.id;
            MetaResult known = MetaCache.cache.get(metaKey);
            if (known != null) infoView.setText(known.text);
            else new Thread(new MetaFetchTask(getCacheDir(), mode == 1 ? "movie" : "series", owner.id, metaKey, r -> {
                // owner may change while the fetch runs, so a result is shown only if it is still
                // for the playing item.
                if (r.valid && r.id == owner.id) infoView.setText(r.text);
            })).start();
        }
        showControls();
    }

    public void playChannel(ChannelItem channel, boolean fromPanel) {
        currentItem = owner = channel;
        // indexOf gives -1 for a channel not in channels.
        playbackState.index = channels.indexOf(channel);
        playStream(channel.url);
    }

    /** A new player on url at positionMs with the chosen caching and quality. */
    public void openStream(String url, long positionMs) {
        releasePlayer();
        streamUrl = url;
        currentMedia = new Media(url);
        String net = AppState.prefs.getString("net_mode", "auto");
        // Network caching in ms: 3000 when net_mode is "on", 300 when "off", 1000 otherwise,
        // including "auto".
        currentMedia.addOption(":network-caching=" + (net.equals("on") ? 3000 : net.equals("off") ? 300 : 1000));
        // Quality row 0 passes -1; the others pass 1080, 720 or 480.
        currentMedia.addOption(":preferred-resolution=" + QUALITY[selectedQuality]);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setMedia(currentMedia);
        mediaPlayer.play();
        // The start position is set after play.
        if (positionMs > 0) mediaPlayer.setTime(positionMs);
    }

    public void watchSeek(long targetMs) {
        // Passes the current generation, the start time from elapsedRealtime, one-element arrays
        // starting at -1 and false, and the target.
        seekHandler.post(new SeekWatchdog(this, seekGeneration, new long[]{-1}, SystemClock.elapsedRealtime(), new boolean[1], targetMs));
    }

    public void applyQuality() {
        // Reopens the same URL at the current time, so a quality change keeps the position.
        if (mediaPlayer != null) openStream(streamUrl, mediaPlayer.getTime());
    }

    /** A watchdog then stops; a pending reopen makes a new player. */
    public void releasePlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        // Setting the fields to null lets later null checks see that no player is open.
        mediaPlayer = null;
        currentMedia = null;
    }

    public void closePanel() {
        if (channelPanel.isShowing()) root.removeView(channelPanel.view);
        channelPanel.view = null;
    }

    public void focusControl(int index) {
        showControls();
        // Index into the control bar: 0 is the list button and 1 the seek row; in live mode 2 is
        // the channel spinner, so the quality spinner and search field move one place later.
        controls.getChildAt(index).requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position whenever the screen leaves the foreground.
        saveProgress(false);
    }

    @Override
    protected void onDestroy() {
        // A new generation ends any watchdog or reopen still pending.
        seekGeneration++;
        releasePlayer();
        super.onDestroy();
    }
}
