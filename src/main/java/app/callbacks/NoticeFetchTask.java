/*
 * Fetches a daily notice from a URL and shows it in a dialog on the dashboard, with one Runnable
 * doing both jobs by action code. Any non-zero code does a blocking GET and reads the JSON
 * "notice" field. If that field is non-empty, it posts a new task with code 0 and the notice text
 * through runOnUiThread. Code 0 builds the dialog, stores it in the activity's dialog field, and
 * wires its buttons to DashboardClickListener codes 8 and 9, which dismiss it through that field.
 * Because the fetch does network I/O, it must run off Android's main thread.
 */
package app.callbacks;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DashboardActivity;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public final class NoticeFetchTask implements Runnable {
    public final int action;
    public final DashboardActivity activity;
    /**
     * message holds the URL for the fetch branch and the notice text for the display branch.
     */
    public final String message;

    public NoticeFetchTask(DashboardActivity activity, String message, int action) {
        this.action = action;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        DashboardActivity dashboardActivity = this.activity;
        String str = this.message;
        switch (action) {
            case 0:
                // The notice is dropped unless the activity's isResumed field is true and the
                // activity is neither finishing nor destroyed. No retry follows.
                if (dashboardActivity.isResumed && !dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(dashboardActivity, R.style.DailyNoticeDialog);
                        View inflate = dashboardActivity.getLayoutInflater().inflate(R.layout.custom_daily_msg, null);

                        builder.setView(inflate);
                        // Storing the dialog on the activity lets DashboardClickListener codes 8
                        // and 9 find and dismiss it.
                        dashboardActivity.dialog = builder.create();
                        // Not cancelable, so Back or an outside tap leaves it open, and only the
                        // two buttons close it.
                        dashboardActivity.dialog.setCancelable(false);

                        TextView noticeTv = inflate.findViewById(R.id.noticeText);
                        AppCompatButton okBtn = inflate.findViewById(R.id.okBtn);
                        ImageView closeBtn = inflate.findViewById(R.id.closeDialog);

                        noticeTv.setText(str);

                        okBtn.setOnClickListener(new DashboardClickListener(dashboardActivity, 8));
                        closeBtn.setOnClickListener(new DashboardClickListener(dashboardActivity, 9));

                        // The window adjustments below are made after show().
                        dashboardActivity.dialog.show();

                        Window window = dashboardActivity.dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(ContextCompat.getDrawable(dashboardActivity, R.drawable.radius_white_transparent));

                            // ── Centered, 88% of the screen width, wrapped height ──
                            window.setGravity(Gravity.CENTER);
                            android.view.WindowManager.LayoutParams params = window.getAttributes();
                            int screenWidth = dashboardActivity.getResources().getDisplayMetrics().widthPixels;
                            // For example, a 1080-pixel-wide screen gives 1080 × 0.88 = 950.4,
                            // truncated to 950 pixels.
                            params.width = (int) (screenWidth * 0.88f);
                            params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(params);
                        }

                    } catch (Exception e) {
                        // Any failure while building or showing the dialog is printed, and the
                        // notice is not shown.
                        e.printStackTrace();
                    }
                }
                break;

            default:
                java.io.InputStream inputStream = null;
                java.net.HttpURLConnection urlConnection = null;

                try {
                    urlConnection = (java.net.HttpURLConnection)
                            new URL(str).openConnection();

                    urlConnection.setRequestMethod("GET");
                    // Connect and read each give up after 8 seconds and throw, and the catch below
                    // handles it.
                    urlConnection.setConnectTimeout(8000);
                    urlConnection.setReadTimeout(8000);
                    urlConnection.connect();

                    if (urlConnection.getResponseCode() ==
                            java.net.HttpURLConnection.HTTP_OK) {

                        inputStream = urlConnection.getInputStream();
                        // The \A delimiter makes the Scanner return the whole body as one token.
                        // An empty body gives "", which JSONObject rejects, so it ends in the
                        // catch.
                        Scanner sc = new Scanner(inputStream).useDelimiter("\\A");
                        String result = sc.hasNext() ? sc.next() : "";

                        JSONObject jsonObject = new JSONObject(result);
                        // optString gives "" for a missing key, and trim makes a whitespace-only
                        // notice count as empty.
                        String notice = jsonObject.optString("notice", "").trim();

                        if (notice.isEmpty()) {
                            // Returning here still runs the finally block, so the stream and
                            // connection are closed.
                            return;
                        }

                        dashboardActivity.runOnUiThread(
                                new NoticeFetchTask(dashboardActivity, notice, 0)
                        );
                    }

                } catch (Exception e) {
                    // Non-200 replies produce nothing. A bad URL, timeout or invalid JSON lands
                    // here and is only printed.
                    e.printStackTrace();

                } finally {
                    // Close stream
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception ignored) {
                    }

                    // Disconnect connection
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                break;
        }
    }
}
