package app.callbacks;

import android.view.View;

import config.AppConfig;

import com.lanvevia.app.activityclass.RegistrationActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Mode 0 fetches the WhatsApp number off the main thread. Any other mode runs on the UI thread
 * after a failure.
 */
public final class WhatsappFetchTask implements Runnable {

    public final int mode;
    public final RegistrationActivity activity;

    public WhatsappFetchTask(RegistrationActivity registrationActivity, int mode) {
        this.mode = mode;
        this.activity = registrationActivity;
    }

    @Override
    public final void run() {
        RegistrationActivity activity = this.activity;
        switch (mode) {
            case 0: {
                try {
                    URL url = new URL(AppConfig.getBaseUrl() + "whatsappget.php");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    java.io.InputStream is = conn.getInputStream();
                    java.io.BufferedReader reader = new java.io.BufferedReader(
                            new java.io.InputStreamReader(is));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    org.json.JSONObject json = new org.json.JSONObject(response.toString());
                    // getString throws when "status" is absent, which sends control to the failure
                    // path instead of UiRunnable.
                    String status = json.getString("status");
                    // The status goes in as extra and the whole reply as payload, matching the
                    // casts of UiRunnable mode 1.
                    activity.runOnUiThread(new UiRunnable(activity, status, json, 1));
                } catch (Exception e) {
                    activity.runOnUiThread(new WhatsappFetchTask(activity, 1));
                    e.printStackTrace();
                }
                return;
            }
            default: {
                // Hides the loader and shows a toast. Must run on the UI thread.
                activity.loadingView.setVisibility(View.GONE);
                android.widget.Toast.makeText(activity, "Failed to load number", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
