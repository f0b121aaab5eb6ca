package app.callbacks;

import android.widget.Button;

import config.AppConfig;

import com.lanvevia.app.activityclass.AddCoinActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Mode 0 reads video settings and must run off the main thread. Any other mode runs on the UI
 * thread after a failure.
 */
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
                    URL url = new URL(AppConfig.getBaseUrl() + "video_settings.php");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    java.io.BufferedReader reader = new java.io.BufferedReader(
                            new java.io.InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    org.json.JSONObject res = new org.json.JSONObject(sb.toString());
                    // A false status re-enables the button and shows the failure toast.
                    if (res.optBoolean("status")) {
                        // A missing URL becomes an empty string and is still handed to UiRunnable
                        // mode 0.
                        String videoUrl = res.optString("youtube_url", "");
                        activity.runOnUiThread(new UiRunnable(activity, button, videoUrl, 0));
                    } else {
                        activity.runOnUiThread(new VideoLoadTask(activity, button, 1));
                    }
                } catch (Exception e) {
                    // Any exception, including unparsable JSON, re-enables the button and shows a
                    // toast.
                    activity.runOnUiThread(new VideoLoadTask(activity, button, 1));
                }
                return;
            }
            default: {
                button.setEnabled(true);
                android.widget.Toast.makeText(activity, "Video load failed",
                        android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
