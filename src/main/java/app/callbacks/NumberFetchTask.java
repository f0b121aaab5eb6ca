/*
 * A Runnable with two roles, picked by kind. Kind 0 runs on a background thread and issues a GET
 * to whatsappget.php under the configured base URL. It parses the reply as JSON and posts a
 * UiRunnable with the status and the whole reply back to the sign-in activity's UI thread. Any
 * exception on that path posts a new instance of kind 1 to the UI thread. Kind 1 hides the
 * progress bar and shows a failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.SignInActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import config.AppConfig;

public final class NumberFetchTask implements Runnable {
    public final int kind;
    public final SignInActivity activity;

    public NumberFetchTask(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + "whatsappget.php").openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    // The loop starts with an empty string, so the first append adds nothing. Line
                    // breaks are dropped, which JSON parsing tolerates.
                    for (String line = ""; line != null; line = reader.readLine()) {
                        sb.append(line);
                    }
                    reader.close();
                    JSONObject reply = new JSONObject(sb.toString());
                    // A reply without a "status" string makes getString throw JSONException, which
                    // takes the failure path below.
                    String status = reply.getString("status");
                    activity.runOnUiThread(new UiRunnable(activity, status, reply, 2));
                    return;
                } catch (Exception e) {
                    // The failure branch touches views, so it is posted to the UI thread instead
                    // of running here.
                    activity.runOnUiThread(new NumberFetchTask(activity, 1));
                    e.printStackTrace();
                    return;
                }
            default:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Failed to load number", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
