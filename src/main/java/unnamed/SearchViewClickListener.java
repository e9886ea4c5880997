/*
 * Routes a click to one of SearchView's static handlers according to mode: 0 for the back button,
 * 1 for the clear button, and any other value for the search bar. Each handler receives both the
 * SearchView and the clicked View.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final SearchView searchView;
    public final int mode;

    public SearchViewClickListener(SearchView view, int mode) {
        this.mode = mode;
        this.searchView = view;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                SearchView.onBackButtonClick(searchView, v);
                return;
            case 1: SearchView.onClearButtonClick(searchView, v); return;
            default: SearchView.onSearchBarClick(searchView, v);
        }
    }
}
