/*
 * Carries out HomeActivity menu actions. In mode 0, the action numbers 0 to 12 open subscription
 * info, check for updates, pick a section order, clear history or favourites, change the code,
 * show about, run diagnostics, toggle the layout, choose the network mode, open settings, show the
 * remote-control panel, or switch profile. Most of these build an AlertDialog whose buttons carry
 * helper listeners, or they call straight into HomeActivity. Any other action number in mode 0
 * does nothing. In any other mode there are only two choices: 0 switches profile and everything
 * else toggles the layout.
 */
package unnamed;

import android.widget.TextView;

import com.nashmi4k.iptv.R;
import com.vortex4k.code.HomeActivity;

public final class HomeMenuListener implements OptionSelectListener {
    public final int mode;
    public final HomeActivity activity;

    public HomeMenuListener(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMenuSelected(int action) {
        switch (mode) {
            case 0: {
                HomeActivity h = this.activity;
        switch (action) {
            case 0: { // subs
        // deviceId and serverName show "-" when null or empty. accountId is only tested for
        // emptiness, so it has to be non-null.
        String deviceText = (AppState.deviceId != null && !AppState.deviceId.isEmpty()) ? AppState.deviceId : "-";
        String serverText = (AppState.serverName != null && !AppState.serverName.isEmpty()) ? AppState.serverName : "-";
        // Falls back to "1.0.0" when the package lookup throws; every exception is swallowed.
        String appVersion = "1.0.0";
        try {
            appVersion = h.getPackageManager().getPackageInfo(h.getPackageName(), 0).versionName;
        } catch (Exception e) {}
        // The sub_info string receives five arguments in this order: account, expiry, device,
        // server, app version.
        new android.app.AlertDialog.Builder(h)
            .setTitle(h.getString(R.string.sub_title))
            .setMessage(h.getString(R.string.sub_info,
                (AppState.accountId.isEmpty() ? "-" : AppState.accountId),
                (AppState.expireDate != null && !AppState.expireDate.isEmpty()) ? AppState.expireDate : "-", deviceText, serverText,
                appVersion))
            .setPositiveButton(h.getString(R.string.ok), null)
            .show();
        // This break only leaves the inner action switch; the method then returns after it.
        break;
    }
    case 1: // update
        h.checkForUpdates();
        break;
    case 2: {
        // susunan buat siaran
        CharSequence[] names = {
            h.getString(R.string.order_pick_live),
            h.getString(R.string.order_pick_movies),
            h.getString(R.string.order_pick_series)
        };
        // The labels and order entries are aligned by index: live with 0, movies with 1, series
        // with 2.
        int[] order = {0, 1, 2};
        h.showChoiceDialog(h.getString(R.string.order_pick_title), names, new SelectionActionListener(15, h, order));
        break;
    }
    case 3: // hps riwayat
        // Only the positive button acts, through ListItemListener mode 2. The cancel button has a
        // null listener and just closes the dialog.
        new android.app.AlertDialog.Builder(h)
            .setTitle(h.getString(R.string.clear_history_title))
            .setMessage(h.getString(R.string.clear_history_msg))
            .setPositiveButton(h.getString(R.string.clear), new ListItemListener(h, 2))
            .setNegativeButton(h.getString(R.string.cancel), null)
            .show();
        break;
    case 4: // hps fav
        // The same confirm pattern is used, this time with ListItemListener mode 3.
        new android.app.AlertDialog.Builder(h)
            .setTitle(h.getString(R.string.clear_fav_title))
            .setMessage(h.getString(R.string.clear_fav_msg))
            .setPositiveButton(h.getString(R.string.clear), new ListItemListener(h, 3))
            .setNegativeButton(h.getString(R.string.cancel), null)
            .show();
        break;
    case 5:
        // The same confirm pattern is used, this time with ListItemListener mode 1.
        new android.app.AlertDialog.Builder(h)
            .setTitle(h.getString(R.string.change_code_title))
            .setMessage(h.getString(R.string.change_code_msg))
            .setPositiveButton(h.getString(R.string.change_code_btn), new ListItemListener(h, 1))
            .setNegativeButton(h.getString(R.string.cancel), null)
            .show();
        break;
    case 6: { // tentang
        String appVersion = "1.0.0";
        try {
            appVersion = h.getPackageManager().getPackageInfo(h.getPackageName(), 0).versionName;
        } catch (Exception e) {}
        new android.app.AlertDialog.Builder(h)
            .setTitle(h.getString(R.string.about_title))
            .setMessage(h.getString(R.string.about_msg, appVersion))
            .setPositiveButton(h.getString(R.string.ok), null)
            .show();
        break;
    }
    case 7: { // Diagnosa
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(h)
            .setTitle(h.getString(R.string.diag_title))
            .setMessage(h.getString(R.string.diag_running))
            .setNegativeButton(h.getString(R.string.close), null)
            .create();
        // The dialog is shown first with its running message. ResultPostTask mode 13 then runs on
        // a new thread holding the dialog, so the diagnostic work stays off the UI thread.
        dlg.show();
        new Thread(new ResultPostTask(13, h, dlg)).start();
        break;
    }
    case 8:
        h.toggleLayout();
        break;
    case 9: {
        // cara sambung
        final String[] modes = {"auto", "on", "off"};
        String current = (AppState.prefs != null) ? AppState.prefs.getString("net_mode", "auto") : "auto";
        final String[] labels = {
            h.getString(R.string.weaknet_auto),
            h.getString(R.string.weaknet_on),
            h.getString(R.string.weaknet_off)
        };
        CharSequence[] items = new CharSequence[3];
        for (int i = 0; i < 3; i++) {
            boolean sel = modes[i].equals(current);
            // The current entry gets a check mark and the others are padded with spaces so the
            // labels line up. With "on" stored, only the middle row is marked; an unknown stored
            // value marks none.
            items[i] = (sel ? "✓  " : "     ") + labels[i];
        }
        h.showChoiceDialog(h.getString(R.string.weaknet_title), items, new LabeledChoiceListener(h, 4, modes, labels));
        break;
    }
    case 10: // Pengaturan
        ApiClient.openSettings(h);
        break;
    case 11: {
        // remote: aktifkan server lalu tampilkan panel
        if (AppState.prefs != null && AppState.prefs.getBoolean("remote_on", false)) {
            RemoteServer.start();
        } else if (AppState.prefs != null) {
            AppState.prefs.edit().putBoolean("remote_on", true).apply();
            RemoteServer.start();
        }

        // All sizes are given in dp and scaled by density. At density 2.0, the 22 dp padding is 44
        // px and the 190 dp QR square is 380 px.
        float dp = h.getResources().getDisplayMetrics().density;
        android.widget.LinearLayout panel = new android.widget.LinearLayout(h);
        panel.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        panel.setGravity(android.view.Gravity.CENTER_VERTICAL);
        int pad = (int) (22 * dp);
        panel.setPadding(pad, pad, pad, pad);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        // An alpha of 0xF0 makes the dark panel nearly opaque; the dialog window itself is later
        // made transparent so only this rounded panel shows.
        bg.setColor(0xF01A1A1E);
        bg.setCornerRadius(18 * dp);
        panel.setBackground(bg);

        android.widget.ImageView qrView = new android.widget.ImageView(h);
        int qrSize = (int) (190 * dp);
        android.widget.LinearLayout.LayoutParams qrLp = new android.widget.LinearLayout.LayoutParams(qrSize, qrSize);
        qrLp.setMarginEnd(pad);
        panel.addView(qrView, qrLp);

        android.widget.LinearLayout right = new android.widget.LinearLayout(h);
        right.setOrientation(android.widget.LinearLayout.VERTICAL);
        panel.addView(right);
        right.addView(ApiClient.createLabel(h, "\uD83D\uDCF1  " + h.getString(R.string.remote_title),
            20, true, 0xFFFFFFFF));
        TextView howTo = ApiClient.createLabel(h, h.getString(R.string.remote_how),
            14, false, 0xFFB8C2CC);
        howTo.setPadding(0, (int) (6 * dp), 0, (int) (10 * dp));
        howTo.setMaxWidth((int) (380 * dp));
        right.addView(howTo);
        // The URL, code and status labels start empty and are filled by RemoteStatusUpdater.
        TextView urlView = ApiClient.createLabel(h, "", 17, true, 0xFF7FB3FF);
        right.addView(urlView);
        TextView codeView = ApiClient.createLabel(h, "", 34, true, 0xFFFFFFFF);
        codeView.setLetterSpacing(0.30f);
        codeView.setPadding(0, (int) (6 * dp), 0, (int) (4 * dp));
        right.addView(codeView);
        TextView statusView = ApiClient.createLabel(h, "", 13, false, 0xFF9AA6B2);
        right.addView(statusView);

        // The dialog is created before the buttons so that the turn-off button's listener can hold
        // it.
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(h).setView(panel).create();
        android.widget.LinearLayout btns = new android.widget.LinearLayout(h);
        btns.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        btns.setPadding(0, (int) (14 * dp), 0, 0);
        right.addView(btns);

        // The updater shares the URL, code, QR and status views, and it is used by the forget
        // button, the callback and the delayed refresh.
        final RemoteStatusUpdater updater = new RemoteStatusUpdater(urlView, h, codeView, qrView, dp, statusView);

        btns.addView(ApiClient.createButton(dp, h, new RemoteActionListener(updater, 1),
            h.getString(R.string.remote_forget)));
        btns.addView(ApiClient.createButton(dp, h, new ActionClickListener(5, dlg, h),
            h.getString(R.string.remote_off)));

        RemoteCallback remoteCallback = new RemoteCallback(updater, h);
        // The session holder keeps the callback only through a WeakReference.
        RemoteSessionHolder.current = new java.lang.ref.WeakReference<>(remoteCallback);
        dlg.setOnDismissListener(new RemoteDismissListener());
        dlg.show();
        if (dlg.getWindow() != null)
            dlg.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The updater runs once right away to fill the panel, and is also scheduled on the panel
        // 300 ms later.
        panel.postDelayed(updater, 300);
        updater.run();

        // tmbl default
        btns.getChildAt(0).post(new LayoutFocusTask(btns, 1));
        break;
    }
    case 12: // change mode
        h.switchProfile();
        break;
}
                return;
            }
            default: {
                HomeActivity h = this.activity;
                // In the non-menu mode, action 0 switches profile and any other value toggles the
                // layout.
                if (action == 0)
                    h.switchProfile();
                else h.toggleLayout();
                return;
            }
        }
    }

}
