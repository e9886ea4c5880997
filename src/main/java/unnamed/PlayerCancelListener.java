/*
 * When a dialog is cancelled, replays the stored url with the player's start position set to the
 * saved positionMs and tied to the id of the player's last item, so playback resumes at that
 * point.
 */
package unnamed;

import android.content.DialogInterface;

import com.vortex4k.code.PlayerActivity;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
  public final String url;
  public final long positionMs;
  public final PlayerActivity player;
  public PlayerCancelListener(PlayerActivity player, long positionMs, String url) {
    this.player = player;
    this.positionMs = positionMs;
    this.url = url;
  }
  @Override
  public final void onCancel(DialogInterface d){
    this.player.startPositionMs = this.positionMs;
    this.player.startItemId = this.player.lastItem.id;
    this.player.playStream(this.url);
  }
}
