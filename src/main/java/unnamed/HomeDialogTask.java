/*
 * Runs one home-screen action chosen by the action code given at construction. Some cases launch
 * PlayerActivity with an INITIAL_MODE extra or call openCategory with fixed arguments. Others
 * build dialogs: a favourites picker built from per-section counts, and a custom-view theme dialog
 * whose buttons reach the dialog through a shared holder. Case 9 downloads today's soccer events
 * from a sports events API, turns them into MatchEvent objects, then sorts and trims them and
 * hands the list to the activity on the UI thread. Case 10 clears the shared in-memory lists and
 * reopens the login screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nashmi4k.iptv.R;
import com.vortex4k.code.HomeActivity;
import com.vortex4k.code.LoginActivity;
import com.vortex4k.code.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeDialogTask implements Runnable {
  public final int action;
  public final HomeActivity activity;
  public HomeDialogTask(HomeActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }
  @Override
  public final void run(){
    // Each case ends in break, so one action runs; unknown codes fall to the default, which opens
    // a category like several other cases.
    switch (this.action){
      case 0:{
        Intent moviesIntent = new Intent(this.activity, PlayerActivity.class);
        // PlayerActivity reads INITIAL_MODE to pick its starting section: this task passes 1 here,
        // 2 for series and 0 for live in case 11.
        moviesIntent.putExtra("INITIAL_MODE", 1);
        this.activity.startActivity(moviesIntent);
      }
      break;
      case 1:{
        Intent seriesIntent = new Intent(this.activity, PlayerActivity.class);
        seriesIntent.putExtra("INITIAL_MODE", 2);
        this.activity.startActivity(seriesIntent);
      }
      break;
      case 2:{
        // The reload runs only when preferences exist; the counts are read afterwards either way.
        if (AppState.prefs != null) {
          AppState.reload();
        }
        int liveCount = HomeActivity.favoriteCount(0);
        int movieCount = HomeActivity.favoriteCount(1);
        int seriesCount = HomeActivity.favoriteCount(2);
        // With no favourites in any section, a plain message with one OK button is shown instead
        // of an empty picker.
        if (liveCount + movieCount + seriesCount == 0) {
          new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.fav_title)).setMessage(this.activity.getString(R.string.fav_empty)).setPositiveButton(this.activity.getString(R.string.ok), null).show();
        }
        else {
          ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
          // sections runs parallel to labels, so a picked row maps back to its section id: with
          // counts 0, 3 and 2 the labels hold the movie and series rows, sections holds [1, 2],
          // and row 0 means section 1.
          ArrayList<Integer> sections = new ArrayList<Integer>();
          if (liveCount > 0) {
            labels.add(this.activity.getString(R.string.fav_section_live, liveCount));
            sections.add(0);
          }
          if (movieCount > 0) {
            labels.add(this.activity.getString(R.string.fav_section_movies, movieCount));
            sections.add(1);
          }
          if (seriesCount > 0) {
            labels.add(this.activity.getString(R.string.fav_section_series, seriesCount));
            sections.add(2);
          }
          this.activity.showChoiceDialog(this.activity.getString(R.string.fav_title), labels.toArray(new CharSequence[0]), new DialogChoiceListener(14, this.activity, sections));
        }
      }
      break;
      case 3:{
        this.activity.openCategory(1, 119);
      }
      break;
      case 4:{
        // Sizes are given in dp and converted with the screen density, truncating: at density 2.0
        // the side padding 22 becomes 44 px, the top padding 36 px and the small gap 20 px.
        float density = this.activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int sidePadding = (int)(22.0f * density);
        int topPadding = (int)(18.0f * density);
        int smallPadding = (int)(10.0f * density);
        root.setPadding(sidePadding, topPadding, sidePadding, smallPadding);
        TextView title = new TextView(this.activity);
        title.setText(this.activity.getString(R.string.theme_title));
        title.setTextColor(Color.WHITE);
        title.setTextSize(17.0f);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        root.addView(title);
        TextView message = new TextView(this.activity);
        message.setText(this.activity.getString(R.string.theme_try_msg));
        message.setTextColor(Color.LTGRAY);
        message.setTextSize(14.0f);
        message.setPadding(0, smallPadding, 0, topPadding);
        root.addView(message);
        LinearLayout buttonRow = new LinearLayout(this.activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END);
        root.addView(buttonRow);
        // A one-slot array lets click listeners made before the dialog exists reach it; the slot
        // is filled right after create and before show.
        AlertDialog[] dialogHolder = new AlertDialog[1];
        Button cancelButton = new Button(this.activity);
        cancelButton.setText(this.activity.getString(R.string.cancel));
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setBackground(this.activity.buttonBackground());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(smallPadding);
        cancelButton.setLayoutParams(params);
        cancelButton.setOnClickListener(new DialogDismissListener(dialogHolder, 0));
        buttonRow.addView(cancelButton);
        Button tryButton = new Button(this.activity);
        tryButton.setText(this.activity.getString(R.string.theme_try_btn));
        tryButton.setTextColor(Color.WHITE);
        tryButton.setBackground(this.activity.buttonBackground());
        tryButton.setOnClickListener(new DialogButtonListener(1, this.activity, dialogHolder));
        buttonRow.addView(tryButton);
        AlertDialog dialog = new AlertDialog.Builder(this.activity).setView(root).create();
        dialogHolder[0] = dialog;
        dialog.show();
        tryButton.post(new ViewPostTask(tryButton, 5));
      }
      break;
      case 5:{
        this.activity.openCategory(2, 78);
      }
      break;
      case 6:{
        this.activity.openCategory(2, 123);
      }
      break;
      case 7:{
        this.activity.openCategory(2, 12332);
      }
      break;
      case 8:{
        this.activity.openCategory(2, 121);
      }
      break;
      case 9:{
        // result starts as the full list and becomes a view of at most 12 items only after a
        // successful sort; each path out of the labeled block posts result, so the UI gets a list,
        // possibly empty.
        ArrayList<MatchEvent> events = new ArrayList<MatchEvent>();
        List<MatchEvent> result = events;
        loadEvents: {
          String today;
          JSONArray array;
          long now;
          try {
            // The query date is the current date in the device's default time zone, written with
            // US digits as year-month-day.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            today = dayFormat.format(new Date());
            String body = ApiClient.fetch("https://www.thesportsdb.com/api/v1/json/3/eventsday.php?d=" + today + "&s=Soccer");
            // A missing or empty body, or JSON with no events array, leaves the list empty;
            // malformed JSON throws and is handled by the catch below.
            if (body == null) break loadEvents;
            if (body.isEmpty()) break loadEvents;
            JSONObject json = new JSONObject(body);
            array = json.optJSONArray("events");
            if (array == null) break loadEvents;
            now = System.currentTimeMillis();
          }
          catch (Exception e) {
            // A failure before parsing starts still posts the empty list, then returns so that the
            // post after the block does not run a second time.
            this.activity.runOnUiThread(new ResultPostTask(14, this.activity, result));
            return;
          }
          for (int index = 0; index < array.length(); ++index) {
            try {
              JSONObject item = array.getJSONObject(index);
              MatchEvent event = new MatchEvent();
              event.homeTeam = item.optString("strHomeTeam", "");
              event.awayTeam = item.optString("strAwayTeam", "");
              event.homeBadge = item.optString("strHomeTeamBadge", "");
              event.awayBadge = item.optString("strAwayTeamBadge", "");
              event.league = item.optString("strLeague", "");
              // Events missing either team name are dropped; the other text fields default to
              // empty strings.
              if (event.homeTeam.isEmpty() || event.awayTeam.isEmpty()) continue;
              String date = item.optString("dateEvent", today);
              String time = item.optString("strTime", "");
              event.startTime = ApiClient.parseEventTime(date, time);
              // When parseEventTime gives no usable time, the display time falls back to the first
              // five characters of the raw text, so 19:45:00 shows as 19:45, and a shorter text
              // shows nothing.
              if (event.startTime <= 0L) {
                String timeText;
                if (time != null && time.length() >= 5) {
                  timeText = time.substring(0, 5);
                } else {
                  timeText = "";
                }
                event.timeText = timeText;
              } else {
                // A parsed start time is shown as 24-hour hours and minutes in the device's
                // default time zone.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
                timeFormat.setTimeZone(TimeZone.getDefault());
                event.timeText = timeFormat.format(new Date(event.startTime));
              }
              // Live for 2.5 hours after kick-off.
              boolean live = event.startTime > 0L && now >= event.startTime && now < event.startTime + 9000000L;
              event.isLive = live;
              events.add(event);
            }
            catch (Exception e) {
              // Show what was read so far, unsorted.
              break loadEvents;
            }
          }
          try {
            // If sorting throws, result keeps the whole unsorted list. Otherwise a list of more
            // than 12 events is cut to the first 12, so 20 sorted events post items 0 to 11;
            // subList returns a view backed by events.
            Collections.sort(events, new SortComparator(1));
            if (events.size() > 12) {
              result = events.subList(0, 12);
            }
          }
          catch (Exception e) {}
        }
        this.activity.runOnUiThread(new ResultPostTask(14, this.activity, result));
      }
      break;
      case 10:{
        // The shared live, movie and series lists and the cache entries are emptied before the
        // login screen opens, so no items from this session remain in them.
        AppState.liveItems.clear();
        AppState.movieItems.clear();
        AppState.seriesItems.clear();
        CacheStore.entries.clear();
        Intent loginIntent = new Intent(this.activity, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing login screen in the task; AUTO_LOGIN is
        // passed as true, and this activity then finishes.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.putExtra("AUTO_LOGIN", true);
        this.activity.startActivity(loginIntent);
        this.activity.finish();
      }
      break;
      case 11:{
        Intent liveIntent = new Intent(this.activity, PlayerActivity.class);
        liveIntent.putExtra("INITIAL_MODE", 0);
        this.activity.startActivity(liveIntent);
      }
      break;
      case 12:{
        this.activity.openCategory(2, 124);
      }
      break;
      case 13:{
        this.activity.openCategory(2, 9342);
      }
      break;
      case 14:{
        this.activity.openCategory(2, 12001);
      }
      break;
      case 15:{
        this.activity.openCategory(2, 12365);
      }
      break;
      default:{
        this.activity.openCategory(2, 12378);
      }
    }
  }
}
