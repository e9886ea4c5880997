// Stand-in for Material Components' SearchView: only the members this app calls.
package com.google.android.material.search;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public class SearchView {
    public boolean showing;
    public String text = "";
    // Whether the edit text has focus with the soft keyboard up.
    public boolean focused;
    public WindowInsetsCompat lastInsets;

    public void show() {
        showing = true;
    }

    public void requestFocusAndShowKeyboardIfNeeded() {
        focused = true;
    }

    // Status bar spacer insets: recorded and passed on unconsumed.
    public static WindowInsetsCompat applyStatusBarSpacerInsets(SearchView searchView, View view,
            WindowInsetsCompat insets) {
        searchView.lastInsets = insets;
        return insets;
    }

    // Toolbar insets: recorded and passed on unconsumed; the padding is not changed.
    public static WindowInsetsCompat applyToolbarInsets(SearchView searchView, View view,
            WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        searchView.lastInsets = insets;
        return insets;
    }

    // Back button click: hides the view.
    public static void onBackButtonClick(SearchView searchView, View clicked) {
        searchView.showing = false;
    }

    // Clear button click: empties the text.
    public static void onClearButtonClick(SearchView searchView, View clicked) {
        searchView.text = "";
    }

    // Search bar click: shows the view.
    public static void onSearchBarClick(SearchView searchView, View clicked) {
        searchView.show();
    }

    // Clears focus and hides the keyboard.
    public static void clearFocusAndHideKeyboard(SearchView searchView) {
        searchView.focused = false;
    }

    // Hides the view once a search is done.
    public static void hideAfterSearch(SearchView searchView) {
        searchView.showing = false;
    }
}
