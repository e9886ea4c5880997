/*
 * Runs one kids-home action chosen by a code given at construction: actions 0 to 2 open
 * PlayerActivity in modes 0, 1 and 2, action 3 routes the exit through a confirmation helper, and
 * any other code leaves kids mode and returns to HomeActivity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.KidsHomeActivity;
import com.vortex4k.code.PlayerActivity;

public final class KidsHomeClickTask implements Runnable {
  public final int action;
  public final KidsHomeActivity activity;
  public KidsHomeClickTask(KidsHomeActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }
  @Override
  public final void run(){
    switch (this.action){
      case 0:{
        Intent liveIntent = new Intent(this.activity, PlayerActivity.class);
        liveIntent.putExtra("INITIAL_MODE", 0);
        this.activity.startActivity(liveIntent);
      }
      break;
      case 1:{
        Intent moviesIntent = new Intent(this.activity, PlayerActivity.class);
        moviesIntent.putExtra("INITIAL_MODE", 1);
        this.activity.startActivity(moviesIntent);
      }
      break;
      case 2:{
        Intent seriesIntent = new Intent(this.activity, PlayerActivity.class);
        seriesIntent.putExtra("INITIAL_MODE", 2);
        this.activity.startActivity(seriesIntent);
      }
      break;
      case 3:{
        // The exit is handed to ApiClient.confirmThen as a new task with action 4, which takes the
        // default branch.
        ApiClient.confirmThen(this.activity, new KidsHomeClickTask(this.activity, 4));
      }
      break;
      default:{
        SharedPreferences prefs = AppState.prefs;
        if (prefs != null) {
          // kids_on is set to false only when preferences exist; the refresh and restart below run
          // either way.
          prefs.edit().putBoolean("kids_on", false).apply();

        }
        SessionHelper.refresh(this.activity);
        Intent homeIntent = new Intent(this.activity, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task and drops the existing back
        // stack.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(homeIntent);
        this.activity.finish();
      }
    }
  }
}
