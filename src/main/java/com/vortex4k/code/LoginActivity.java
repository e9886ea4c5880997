/*
 * Shows a numeric code form and loads the catalog with it. When a code is already saved, or
 * AUTO_LOGIN is set, onCreate hides the form and starts CatalogLoadTask on a thread right away.
 * Otherwise login waits for a code, then on a background thread fetches the catalog over HTTP,
 * writes catalog.json, stores the code and expiry in prefs and AppState, and runs CatalogLoadTask
 * on the same thread. Its public callbacks (setLoading, onLoginSuccess, onLoginFailed,
 * handleCatalogAge, prepareIntent) are for that task; failures come back through mainHandler, and
 * AppState.loginPending is set while a login runs and cleared when it fails.
 */
package com.vortex4k.code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nashmi4k.iptv.R;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.CatalogLoadTask;
import unnamed.CountingInputStream;
import unnamed.SearchEditorActionListener;

/** The start: logs in with the saved code, or asks for one, and loads the catalog. */
public class LoginActivity extends Activity {
    /**
     * Lets background threads post UI changes such as progress text and onLoginFailed to the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LinearLayout form;
    private EditText codeField;
    private TextView statusView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.init(this);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF101418);
        root.addView(ApiClient.createLabel(this, getString(R.string.login_title), 26, true, 0xFFFFFFFF));
        statusView = ApiClient.createLabel(this, "", 15, false, 0xFFB8C2CC);
        root.addView(statusView);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setGravity(Gravity.CENTER_HORIZONTAL);
        codeField = new EditText(this);
        codeField.setHint(R.string.login_hint);
        // Brings up a number keyboard, which matches the digit-only codes the form asks for.
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeField.setTextColor(0xFFFFFFFF);
        codeField.setHintTextColor(0xFF8A949E);
        codeField.setMinWidth((int) (260 * dp));
        codeField.setOnEditorActionListener(new SearchEditorActionListener(codeField, 0));
        codeField.setTag("code");
        form.addView(codeField);
        // Trimming makes " 123 " send "123", and a blank field reach the empty-code message.
        Button loginButton = ApiClient.createButton(dp, this, v -> login(codeField.getText().toString().trim()), getString(R.string.login_button));
        loginButton.setTag("login");
        form.addView(loginButton);
        errorView = ApiClient.createLabel(this, "", 14, false, 0xFFFF6B6B);
        errorView.setTag("error");
        form.addView(errorView);
        root.addView(form);
        setContentView(root);
        // Either a saved account or the AUTO_LOGIN extra skips the form.
        if (!ApiClient.currentAccount().isEmpty() || getIntent().getBooleanExtra("AUTO_LOGIN", false)) {
            // A saved code starts at once from the cache; an expired or missing cache asks the server.
            setLoading(true);
            new Thread(new CatalogLoadTask(this, this, false, true, 0)).start();
        } else {
            setLoading(false);
        }
    }

    public void setLoading(boolean loading) {
        // GONE hides the form and frees its space, while the status line shows the loading text
        // instead.
        form.setVisibility(loading ? View.GONE : View.VISIBLE);
        statusView.setText(loading ? getString(R.string.loading) : "");
    }

    /** The saved code stands: the catalog is fetched again with it. */
    public void onLoginSuccess() {
        login(ApiClient.currentAccount());
    }

    public void onLoginFailed() {
        AppState.loginPending = false;
        setLoading(false);
        errorView.setText(R.string.login_failed);
    }

    public void handleCatalogAge(long ageMs) {
        // Integer division gives whole minutes: 150000 ms shows 2.
        Toast.makeText(this, getString(R.string.catalog_age, ageMs / 60000), Toast.LENGTH_SHORT).show();
    }

    /** Makes the screen the intent opens the root of a new task. */
    public void prepareIntent(Intent intent) {
        // Together the flags clear this screen from the back stack, so Back cannot return to
        // login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private void login(String code) {
        // An empty code gets the message straight away, with no network call.
        if (code.isEmpty()) {
            setLoading(false);
            errorView.setText(R.string.login_empty);
            return;
        }
        errorView.setText("");
        setLoading(true);
        AppState.loginPending = true;
        new Thread(() -> {
            try {
                JSONObject answer = fetchCatalog(code);
                // commit writes synchronously, so the code and expiry are stored before the
                // catalog load that follows.
                AppState.prefs.edit().putString("code", code).putString("expire", answer.optString("expire")).commit();
                AppState.accountId = code;
                AppState.expireDate = answer.optString("expire");
                // Runs on this same thread, not a new one; it differs from the onCreate call only
                // in its fourth argument.
                new CatalogLoadTask(this, this, false, false, 0).run();
            } catch (Exception e) {
                // Any failure ends here, including a non-200 reply, a network error, bad JSON or a
                // failed file write.
                mainHandler.post(this::onLoginFailed);
            }
        }).start();
    }

    /** Asks the server for the code's catalog and writes it to catalog.json as the cache keeps it. */
    private JSONObject fetchCatalog(String code) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppState.baseUrl + "/android/login?code="
                + URLEncoder.encode(code, "UTF-8")).openConnection();
        // The connect attempt gives up after 10 s, and each read waits up to 30 s.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        JSONObject answer;
        try {
            // Any status other than 200 throws, which login turns into onLoginFailed.
            if (conn.getResponseCode() != 200) throw new IllegalStateException("refused: " + conn.getResponseCode());
            // The byte-count callback fires on this background thread, so the label is updated
            // through mainHandler, in KiB: 204800 bytes shows 200.
            try (CountingInputStream in = new CountingInputStream(new BufferedInputStream(conn.getInputStream()),
                    bytes -> mainHandler.post(() -> statusView.setText(getString(R.string.download_progress, bytes / 1024))))) {
                answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // Runs on success and failure alike, releasing the connection.
            conn.disconnect();
        }
        // Wraps the answer in the cache format (version 3, save time, mode, complete flag,
        // account). getJSONArray throws when live, movie or serie is missing, so no file is
        // written and the login fails.
        JSONObject catalog = new JSONObject().put("v", 3).put("time", System.currentTimeMillis())
                .put("mode", AppState.modeFull).put("complete", true).put("account", code)
                .put("hash", answer.optString("hash")).put("expire", answer.optString("expire"))
                .put("epf", answer.optString("epf")).put("live", answer.getJSONArray("live"))
                .put("movie", answer.getJSONArray("movie")).put("serie", answer.getJSONArray("serie"));
        // Overwrites catalog.json in the app's private files directory.
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "catalog.json"))) {
            out.write(catalog.toString().getBytes(StandardCharsets.UTF_8));
        }
        return answer;
    }
}
