/*
 * Loads the video setting for the add-coin screen. Mode 0 does a blocking GET to
 * video_settings.php. On a true status it posts UiRunnable mode 0, which re-enables the button
 * with the youtube_url. On a false status or any exception it posts this class in mode 1 instead.
 * Any mode other than 0 runs on the UI thread, re-enables the button and shows the "Video load
 * failed" toast.
 */
package app.callbacks;

import android.widget.Button;
import android.widget.Toast;

import config.AppConfig;

import com.lanvevia.app.activityclass.AddCoinActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class VideoLoadTask implements Runnable {

    public final int mode;
    public final AddCoinActivity activity;
    public final Button button;

    public VideoLoadTask(AddCoinActivity addCoinActivity, Button button, int mode) {
        this.mode = mode;
        this.activity = addCoinActivity;
        this.button = button;
    }

    @Override
    public final void run() {
        Button button = this.button;
        AddCoinActivity activity = this.activity;
        switch (mode) {
            case 0: {
                try {
                    // Connect and read timeouts are 10 seconds; a timeout or an error status
                    // throws into the catch.
                    URL url = new URL(AppConfig.getBaseUrl() + "video_settings.php");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    JSONObject res = new JSONObject(sb.toString());
                    // A false status re-enables the button and shows the failure toast.
                    if (res.optBoolean("status")) {
                        // A true status without youtube_url yields an empty string, which is still
                        // passed on as the URL.
                        String videoUrl = res.optString("youtube_url", "");
                        activity.runOnUiThread(new UiRunnable(activity, button, videoUrl, 0));
                    } else {
                        activity.runOnUiThread(new VideoLoadTask(activity, button, 1));
                    }
                } catch (Exception e) {
                    // Network and parsing errors take the same UI-thread failure path as a false
                    // status, and the exception is not logged.
                    activity.runOnUiThread(new VideoLoadTask(activity, button, 1));
                }
                return;
            }
            default: {
                // Re-enabling lets the user tap again after a failure.
                button.setEnabled(true);
                Toast.makeText(activity, "Video load failed",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
