/*
 * Shows the kids profile: a title and four stacked buttons (live, movies, series, leave), each
 * running a KidsHomeClickTask built with that row's index 0 to 3.
 */
package com.vortex4k.code;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.nashmi4k.iptv.R;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.KidsHomeClickTask;

/** The kids profile: live, movies, series, and a way back to the full home. */
public class KidsHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.init(this);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF1B2B4B);
        root.addView(ApiClient.createLabel(this, getString(R.string.kids_title), 26, true, 0xFFFFFFFF));
        int[] labels = {R.string.order_pick_live, R.string.order_pick_movies, R.string.order_pick_series, R.string.kids_leave};
        for (int i = 0; i < labels.length; i++) {
            // Each row gets its own task object, so every click lambda holds that row's index and
            // not the loop variable.
            KidsHomeClickTask task = new KidsHomeClickTask(this, i);
            root.addView(ApiClient.createButton(dp, this, v -> task.run(), getString(labels[i])));
        }
        setContentView(root);
    }
}
