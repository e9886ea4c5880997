/*
 * Passes each edit of a search field to PlayerActivity.onSearchTextChanged with the text trimmed,
 * once the change is applied; the before-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.vortex4k.code.PlayerActivity;

public final class PlayerSearchWatcher implements TextWatcher {
  public final PlayerActivity player;
  public PlayerSearchWatcher(PlayerActivity player) {
    this.player = player;
  }
  @Override
  public final void afterTextChanged(Editable editable){
    // A query made only of spaces arrives as an empty string.
    String query = editable.toString().trim();
    PlayerActivity.onSearchTextChanged(this.player, query);
  }
  @Override
  public final void beforeTextChanged(CharSequence sequence, int start, int count, int after){
  }
  @Override
  public final void onTextChanged(CharSequence sequence, int start, int before, int count){
  }
}
