/*
 * Loads the WhatsApp number for the registration screen. Mode 0 GETs whatsappget.php, parses the
 * JSON and posts UiRunnable mode 1 with the status string and the whole object, which then either
 * opens WhatsApp or shows a toast. On any exception, including a missing status field, it posts
 * mode 1 of this class instead, which hides the loader and shows a failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import config.AppConfig;

import com.lanvevia.app.activityclass.RegistrationActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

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
                    // No timeouts are set, so connect and read use the connection defaults.
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(is));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    JSONObject json = new JSONObject(response.toString());
                    // getString throws if "status" is missing, so control goes to the failure path
                    // instead of UiRunnable.
                    String status = json.getString("status");
                    activity.runOnUiThread(new UiRunnable(activity, status, json, 1));
                } catch (Exception e) {
                    // The UI task is only posted here; it runs later on the main thread, after the
                    // stack trace prints.
                    activity.runOnUiThread(new WhatsappFetchTask(activity, 1));
                    e.printStackTrace();
                }
                return;
            }
            default: {
                activity.loadingView.setVisibility(View.GONE);
                Toast.makeText(activity, "Failed to load number", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
