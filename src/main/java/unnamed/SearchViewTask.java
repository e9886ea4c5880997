/*
 * Performs one SearchView step chosen at construction: 0 clears focus and hides the keyboard, 1
 * runs the after-search hide, 2 shows the view, and any other value requests focus and shows the
 * keyboard if needed.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewTask implements Runnable {
  public final int action;
  public final SearchView searchView;
  public SearchViewTask(SearchView searchView, int action) {
    this.action = action;
    this.searchView = searchView;
  }
  @Override
  public final void run(){
    switch (this.action){
      case 0:{
        SearchView.clearFocusAndHideKeyboard(this.searchView);
      }
      break;
      case 1:{
        SearchView.hideAfterSearch(this.searchView);
      }
      break;
      case 2:{
        this.searchView.show();
      }
      break;
      default: {
        this.searchView.requestFocusAndShowKeyboardIfNeeded();
      }
    }
  }
}
