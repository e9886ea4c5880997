/*
 * Handles taps on home-screen controls, choosing by an action code fixed at construction: two
 * menus, a short toast, an appearance picker, a live-mode PlayerActivity launch with an empty
 * remote search, and by default a dialog listing the activity's schedule events.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nashmi4k.iptv.R;
import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.PlayerActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
  public final int action;
  public final HomeActivity activity;
  public HomeMenuClickListener(HomeActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }
  @Override
  public final void onClick(View v){
    switch (this.action){
      case 0:{
        this.activity.showMainMenu();
      }
      break;
      case 1:{
        this.activity.showSecondaryMenu();
      }
      break;
      case 2:{
        Toast.makeText(this.activity, this.activity.getString(R.string.downloads_soon), Toast.LENGTH_SHORT).show();
      }
      break;
      case 3:{
        // Row 0 is the font setting and row 1 the language setting.
        CharSequence[] options = new CharSequence[]{this.activity.getString(R.string.settings_font), this.activity.getString(R.string.settings_language)};
        this.activity.showChoiceDialog(this.activity.getString(R.string.nashmi_appearance), options, new HomeMenuListener(this.activity, 1));
      }
      break;
      case 4:{
        Intent intent = new Intent(this.activity, PlayerActivity.class);
        intent.putExtra("INITIAL_MODE", 0);
        intent.putExtra("REMOTE_SEARCH", "");
        this.activity.startActivity(intent);
      }
      break;
      default:{
        // With no schedule events, the tap does nothing.
        if (!this.activity.scheduleEvents.isEmpty()) {
          CharSequence[] entries = new CharSequence[this.activity.scheduleEvents.size()];
          for (int index = 0; index < this.activity.scheduleEvents.size(); index++) {
            MatchEvent event = this.activity.scheduleEvents.get(index);
            // The second line shows the live label for live events, else the kick-off text, else
            // --:--; a league, when present, follows after a middle dot.
            String status = event.isLive ? this.activity.getString(R.string.live_now) : ((event.timeText != null && !event.timeText.isEmpty()) ? event.timeText : "--:--");
            String league = event.league != null && !event.league.isEmpty() ? "  \u00b7  " + event.league : "";
            // Each row has two lines, for example Home  vs  Away, then 19:45  ·  League; row
            // positions match scheduleEvents indexes for the item listener.
            entries[index] = HomeActivity.formatTeamName(event.homeTeam) + "  vs  " + HomeActivity.formatTeamName(event.awayTeam) + "\n" + status + league;
          }
          new AlertDialog.Builder(this.activity, android.R.style.Theme_DeviceDefault_Dialog_Alert).setTitle(R.string.home_schedule_title).setItems(entries, new HomeItemListener(this.activity, 4)).setNegativeButton(android.R.string.cancel, null).show();
        }
      }
    }
  }
}
