/*
 * Builds the home screen in code as a centred LinearLayout around a GridLayout of buttons, where
 * each click hands an action number to HomeDialogTask or a menu index to HomeMenuClickListener.
 * onCreate initialises AppState first, starts RemoteServer when the remote_on pref is set, applies
 * the theme and builds the buttons, then runs HomeDialogTask action 9 on its own thread. The prefs
 * theme, layout_grid and section_order decide how the screen looks, and applyTheme, buildButtons
 * and toggleLayout can be called again later to redraw it. Other screens open through intents:
 * PlayerActivity with a mode and category, KidsHomeActivity after kids_on is saved.
 */
package com.vortex4k.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nashmi4k.iptv.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.HomeDialogTask;
import unnamed.HomeMenuClickListener;
import unnamed.HomeMenuListener;
import unnamed.MatchEvent;
import unnamed.MediaItem;
import unnamed.RemoteServer;

/** The home screen: section buttons in the saved order, favourites, theme, menus and today's matches. */
public class HomeActivity extends Activity {
    /** HomeDialogTask actions of the live, movies and series buttons, by section. */
    private static final int[] SECTION_ACTIONS = {11, 0, 1};
    /** The category shortcuts: HomeDialogTask actions and the category each opens. */
    private static final int[] SHORTCUTS = {3, 5, 6, 7, 8, 12, 13, 14, 15, 16};
    /**
     * Parallel to SHORTCUTS: showSecondaryMenu reads both arrays with the same index, so both must
     * keep the same length and order.
     */
    private static final int[] SHORTCUT_CATEGORIES = {119, 78, 123, 12332, 121, 124, 9342, 12001, 12365, 12378};
    public final List<MatchEvent> scheduleEvents = new ArrayList<>();
    /**
     * Carries the theme background; grid holds every button and is emptied on each rebuild.
     */
    private LinearLayout root;
    private GridLayout grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppState.prefs is read on the next line, so init has to run first.
        AppState.init(this);
        if (AppState.prefs.getBoolean("remote_on", false)) RemoteServer.start();
        root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        grid = new GridLayout(this);
        root.addView(grid);
        setContentView(root);
        // Both calls need root and grid, so they come after the views are created.
        applyTheme();
        buildButtons();
        // Unlike the button actions, which call run() on the main thread, action 9 runs on a new
        // background thread.
        new Thread(new HomeDialogTask(this, 9)).start();
    }

    /** Shows the saved theme: 0 dark, 1 light. */
    public void applyTheme() {
        // Any value other than 1, including a missing pref, gives the dark colour.
        root.setBackgroundColor(AppState.prefs.getInt("theme", 0) == 1 ? 0xFFE8ECF0 : 0xFF101418);
    }

    /** Lays the buttons in a grid or a single column, the sections in the saved order. */
    public void buildButtons() {
        // Emptying the grid first means a repeated call does not add a second set of buttons.
        grid.removeAllViews();
        // Four columns in grid mode, the default, or one column otherwise.
        grid.setColumnCount(AppState.prefs.getBoolean("layout_grid", true) ? 4 : 1);
        int[] labels = {R.string.order_pick_live, R.string.order_pick_movies, R.string.order_pick_series};
        // Each entry is an index into both labels and SECTION_ACTIONS: "2,0,1" puts series first
        // with action SECTION_ACTIONS[2] = 1. An entry that is not a number, or falls outside 0 to
        // 2, throws.
        for (String section : AppState.prefs.getString("section_order", "0,1,2").split(",")) {
            int s = Integer.parseInt(section);
            addButton(labels[s], v -> new HomeDialogTask(this, SECTION_ACTIONS[s]).run());
        }
        // After the sections come three fixed buttons: favourites (action 2), theme (action 4) and
        // reload (action 10).
        addButton(R.string.fav_title, v -> new HomeDialogTask(this, 2).run());
        addButton(R.string.theme_title, v -> new HomeDialogTask(this, 4).run());
        addButton(R.string.home_reload, v -> new HomeDialogTask(this, 10).run());
        int[] menus = {R.string.home_menu, R.string.home_categories, R.string.home_downloads,
                R.string.nashmi_appearance, R.string.home_search, R.string.home_schedule_title};
        // The listener gets the row's position in menus, so reordering this array changes what
        // each button does.
        for (int i = 0; i < menus.length; i++) addButton(menus[i], new HomeMenuClickListener(this, i));
    }

    private void addButton(int label, View.OnClickListener listener) {
        // Density turns the 6 dp margins into pixels; at a density of 2 each margin is 12 px.
        float dp = getResources().getDisplayMetrics().density;
        Button button = ApiClient.createButton(dp, this, listener, getString(label));
        button.setTextColor(0xFFFFFFFF);
        // Each button gets its own drawable from buttonBackground.
        button.setBackground(buttonBackground());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setMargins((int) (6 * dp), (int) (6 * dp), (int) (6 * dp), (int) (6 * dp));
        grid.addView(button, params);
    }

    public static int favoriteCount(int section) {
        // Counts the saved favourite ids in one section's list, indexed by section.
        return AppState.favorites.get(section).size();
    }

    /** Shortens a team name to fit one line. */
    public static String formatTeamName(String name) {
        // A 20-character name becomes its first 17 characters plus the ellipsis, 18 in all; names
        // of 18 characters or fewer are returned unchanged.
        return name.length() > 18 ? name.substring(0, 17) + "…" : name;
    }

    /** Flips the grid/column pref and lays the buttons again. */
    public void toggleLayout() {
        // apply updates the in-memory prefs at once, so buildButtons reads the flipped value even
        // before the disk write finishes.
        AppState.prefs.edit().putBoolean("layout_grid", !AppState.prefs.getBoolean("layout_grid", true)).apply();
        buildButtons();
    }

    public void showChoiceDialog(String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        // The listener receives the index of the row the user picks.
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).show();
    }

    public void openCategory(int mode, int categoryId) {
        // PlayerActivity reads INITIAL_MODE as its section (0 live, 1 movies, 2 series) and
        // CATEGORY_ID as the group to open first.
        startActivity(new Intent(this, PlayerActivity.class).putExtra("INITIAL_MODE", mode)
                .putExtra("CATEGORY_ID", categoryId));
    }

    /** A button background whose focused or pressed state stands out. */
    public Drawable buttonBackground() {
        StateListDrawable background = new StateListDrawable();
        ColorDrawable active = new ColorDrawable(0xFF2F80ED);
        // StateListDrawable uses the first state set that matches, so the empty default set must
        // stay last; placed first, it would match every state.
        background.addState(new int[]{android.R.attr.state_focused}, active);
        background.addState(new int[]{android.R.attr.state_pressed}, active);
        background.addState(new int[0], new ColorDrawable(0xFF2A3038));
        return background;
    }

    /** The main menu: HomeMenuListener mode 0 runs row i as its action i. */
    public void showMainMenu() {
        // The row order is the action number HomeMenuListener runs, so inserting a row shifts
        // every later action.
        int[] ids = {R.string.sub_title, R.string.menu_updates, R.string.menu_order, R.string.clear_history_title,
                R.string.clear_fav_title, R.string.change_code_title, R.string.about_title, R.string.diag_title,
                R.string.settings_language, R.string.weaknet_title, R.string.menu_settings, R.string.remote_title,
                R.string.settings_font};
        CharSequence[] labels = new CharSequence[ids.length];
        for (int i = 0; i < ids.length; i++) labels[i] = getString(ids[i]);
        showChoiceDialog(getString(R.string.home_menu), labels, new HomeMenuListener(this, 0));
    }

    /** The category shortcuts, named as the catalog names their categories. */
    public void showSecondaryMenu() {
        CharSequence[] labels = new CharSequence[SHORTCUTS.length];
        for (int i = 0; i < SHORTCUTS.length; i++) {
            // The default label is numbered from 1 and is kept only when no catalog item has the
            // shortcut's category.
            labels[i] = getString(R.string.home_category, i + 1);
            // Shortcut 0 opens a movie category, the others series categories.
            for (MediaItem item : i == 0 ? AppState.movieItems : AppState.seriesItems) {
                // The scan does not stop at a match, so the last matching item's name becomes the
                // label.
                if (item.categoryId == SHORTCUT_CATEGORIES[i]) labels[i] = item.categoryName;
            }
        }
        // which is the row index, and it picks the HomeDialogTask action at the same index in
        // SHORTCUTS.
        showChoiceDialog(getString(R.string.home_categories), labels,
                (d, which) -> new HomeDialogTask(this, SHORTCUTS[which]).run());
    }

    public void checkForUpdates() {
        // Kept when the package lookup throws.
        String mine = "1.0.0";
        try {
            mine = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {}
        // The regex escapes the dot, because split would otherwise treat "." as any character.
        String[] have = mine.split("\\.");
        new Thread(() -> {
            // The network call runs off the main thread; the dialog and toast are sent back with
            // runOnUiThread.
            String body = ApiClient.fetch(AppState.baseUrl + "/android/update");
            runOnUiThread(() -> {
                // Stays as the failure message when the body cannot be parsed, has no version, or
                // holds a non-numeric part.
                int msg = R.string.update_failed;
                try {
                    JSONObject info = new JSONObject(body);
                    String[] got = info.getString("version").split("\\.");
                    // Remote "1.2" against installed "1.1.5": part 0 ties 1 to 1, part 1 gives 2 >
                    // 1 so cmp = 1 and an update is offered; "1.1" against "1.1.0" stays 0.
                    int cmp = 0;
                    // Part by part as numbers; a missing part counts as 0.
                    for (int i = 0; cmp == 0 && i < Math.max(got.length, have.length); i++)
                        cmp = Integer.compare(i < got.length ? Integer.parseInt(got[i]) : 0,
                                i < have.length ? Integer.parseInt(have[i]) : 0);
                    // Reached only after every part parsed, so a clean comparison that finds
                    // nothing newer reports no update.
                    msg = R.string.update_none;
                    if (cmp > 0) {
                        new AlertDialog.Builder(this)
                            .setTitle(R.string.update_title)
                            .setMessage(getString(R.string.update_msg, info.getString("version"), info.optString("notes")))
                            .setPositiveButton(R.string.update_download, (d, w) -> startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(info.optString("url")))))
                            .setNegativeButton(R.string.close, null)
                            .show();
                        // The return skips the toast while the update dialog is showing.
                        return;
                    }
                } catch (Exception e) {}
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    public void switchProfile() {
        // kids_on is written before the switch so the profile choice persists.
        AppState.prefs.edit().putBoolean("kids_on", true).apply();
        startActivity(new Intent(this, KidsHomeActivity.class));
        // finish takes home off the back stack, so Back from the kids screen does not return here.
        finish();
    }
}
