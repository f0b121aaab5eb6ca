package app.callbacks;

import android.widget.Toast;

import com.lanvevia.app.activityclass.NotificationActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Serves three roles chosen by kind. 0 fetches notifications and must run off the UI thread. 1
 * puts them in the adapter's list and any other value shows the failure toast; both of these touch
 * views, so they must run on the UI thread.
 */
public final class NotificationLoader implements Runnable {
    public final int kind;
    public final NotificationActivity activity;
    /** The messages fetched by kind 0, handed to kind 1. */
    public ArrayList<String> fetched;
    
    public NotificationLoader(NotificationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Fetches the notification messages, then refreshes the list on the UI thread
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.AppConfig.getBaseUrl() + "notification.php")
                            .openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    JSONArray array = new JSONArray(builder.toString());
                    // Collected apart from the adapter's list, which only kind 1 on the UI thread
                    // changes.
                    ArrayList<String> messages = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // An entry without "message" throws here and switches to the failure
                        // toast, leaving the list as it was.
                        messages.add(array.getJSONObject(i).getString("message"));
                    }
                    NotificationLoader refresh = new NotificationLoader(activity, 1);
                    refresh.fetched = messages;
                    activity.runOnUiThread(refresh);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new NotificationLoader(activity, 2));
                }
                break;
            case 1:
                // Cleared and refilled in place so the adapter already bound to this list sees
                // the new rows.
                activity.notificationList.clear();
                activity.notificationList.addAll(fetched);
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                Toast.makeText(activity, "Failed to load notifications", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
