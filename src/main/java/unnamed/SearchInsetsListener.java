/*
 * Adapts a SearchView's inset handling to two listener interfaces: the two-argument AndroidX
 * callback goes to the status bar spacer handler, and the Material callback, which also gets the
 * view's relative padding, goes to the toolbar handler. Each returns the insets its handler gives
 * back.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
  public final SearchView searchView;
  public SearchInsetsListener(SearchView searchView) {
    this.searchView = searchView;
  }
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets){
    return SearchView.applyStatusBarSpacerInsets(this.searchView, view, insets);
  }
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding){
    return SearchView.applyToolbarInsets(this.searchView, view, insets, padding);
  }
}
