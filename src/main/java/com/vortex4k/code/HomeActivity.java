package com.vortex4k.code;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;
import java.util.List;

import unnamed.MatchEvent;

public class HomeActivity extends Activity {
    public final List<MatchEvent> scheduleEvents = new ArrayList<>();

    public static int favoriteCount(int section) {
        return 0;
    }

    public static String formatTeamName(String name) {
        return name;
    }

    public void showChoiceDialog(String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
    }

    public void openCategory(int mode, int categoryId) {
    }

    public Drawable buttonBackground() {
        return new StateListDrawable();
    }

    public void showMainMenu() {
    }

    public void showSecondaryMenu() {
    }

    public void checkForUpdates() {
        String mine = "1.0.0";
        try {
            mine = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {}
        String[] have = mine.split("\\.");
        new Thread(() -> {
            String body = unnamed.ApiClient.fetch(unnamed.AppState.baseUrl + "/android/update");
            runOnUiThread(() -> {
                int msg = com.nashmi4k.iptv.R.string.update_failed;
                try {
                    org.json.JSONObject info = new org.json.JSONObject(body);
                    String[] got = info.getString("version").split("\\.");
                    int cmp = 0;
                    // Part by part as numbers; a missing part counts as 0.
                    for (int i = 0; cmp == 0 && i < Math.max(got.length, have.length); i++)
                        cmp = Integer.compare(i < got.length ? Integer.parseInt(got[i]) : 0,
                                i < have.length ? Integer.parseInt(have[i]) : 0);
                    msg = com.nashmi4k.iptv.R.string.update_none;
                    if (cmp > 0) {
                        new android.app.AlertDialog.Builder(this)
                            .setTitle(com.nashmi4k.iptv.R.string.update_title)
                            .setMessage(getString(com.nashmi4k.iptv.R.string.update_msg, info.getString("version"), info.optString("notes")))
                            .setPositiveButton(com.nashmi4k.iptv.R.string.update_download, (d, w) -> startActivity(
                                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(info.optString("url")))))
                            .setNegativeButton(com.nashmi4k.iptv.R.string.close, null)
                            .show();
                        return;
                    }
                } catch (Exception e) {}
                android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    public void toggleLayout() {
    }

    public void switchProfile() {
        unnamed.AppState.prefs.edit().putBoolean("kids_on", true).apply();
        startActivity(new android.content.Intent(this, KidsHomeActivity.class));
        finish();
    }
}
