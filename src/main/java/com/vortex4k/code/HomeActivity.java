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
    }

    public void toggleLayout() {
    }

    public void switchProfile() {
    }
}
