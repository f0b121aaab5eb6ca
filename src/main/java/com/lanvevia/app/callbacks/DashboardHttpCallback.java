/*
 * Runs three dashboard loads through plain OkHttp in two stages. An instance built without a reply
 * is enqueued as the OkHttp Callback. It parses the body on OkHttp's thread and, when the status
 * is "success", posts a fresh instance that carries the parsed JSONObject to the activity's UI
 * thread as a Runnable. The kind number picks both the request's meaning and the branch in run, so
 * it is copied from the first instance to the second. Views are touched only in run, after a check
 * that the activity is still alive.
 */
package com.lanvevia.app.callbacks;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.pm.PackageInfoCompat;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.activityclass.UpdateActivity;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The dashboard's three OkHttp loads, by kind: 0 get_account_details.php (deposit UPI id and
 * Paytm number into the two deposit rows), 1 get_fast_result.php (the result page URL that the
 * header opens, and its title), 2 app_version.php (a newer version on the server opens
 * UpdateActivity). OkHttp answers on its own thread, so the parsed reply is handed to a second
 * instance that runs on the UI thread.
 */
public final class DashboardHttpCallback implements Callback, Runnable {
    public final DashboardActivity activity;
    /**
     * Only 0 and 1 have branches of their own; every other value falls into the version-check
     * branch.
     */
    public final int kind;
    /**
     * Null in the instance enqueued with OkHttp, and run reads it without a check, so run must
     * only be posted from onResponse, which always passes a parsed object.
     */
    public final JSONObject reply;

    public DashboardHttpCallback(DashboardActivity activity, int kind) {
        this(activity, kind, null);
    }

    public DashboardHttpCallback(DashboardActivity activity, int kind, JSONObject reply) {
        this.activity = activity;
        this.kind = kind;
        this.reply = reply;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Nothing on screen depends on these loads finishing; the layout's texts stay.
        System.out.println("dashboard http " + kind + " Error " + e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            // An HTTP error or a missing body is dropped without a message; the finally block
            // still closes the response.
            if (!response.isSuccessful() || response.body() == null) return;
            JSONObject json = new JSONObject(response.body().string());
            // Any other status, including a missing one (optString then gives an empty string),
            // leaves the screen unchanged.
            if (!"success".equalsIgnoreCase(json.optString("status"))) return;
            // A new instance is posted instead of this one because reply is final and null here.
            activity.runOnUiThread(new DashboardHttpCallback(activity, kind, json));
        } catch (Exception e) {
            System.out.println("dashboard http " + kind + " Error " + e);
        } finally {
            // Closing in finally releases the connection on every path, including the early
            // returns and a JSON parse failure.
            response.close();
        }
    }

    @Override
    public final void run() {
        DashboardActivity activity = this.activity;
        // The reply can arrive after the dashboard was closed, and its views must not be changed
        // then.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        switch (kind) {
            case 0: {
                // deposit_money is the UPI row's text, tvUPI the Paytm row's (DashboardActivity).
                TextView upiText = activity.findViewById(R.id.deposit_money);
                TextView paytmText = activity.findViewById(R.id.tvUPI);
                String upi = reply.optString("upi_id", "");
                String paytm = reply.optString("paytm_number", "");
                // A missing or empty field keeps the layout's default text instead of blanking the
                // row.
                if (upiText != null && !upi.isEmpty()) upiText.setText(upi);
                if (paytmText != null && !paytm.isEmpty()) paytmText.setText(paytm);
                return;
            }
            case 1: {
                // DashboardClickListener 1 opens resultUrl when the header is tapped.
                activity.resultUrl = reply.optString("result_url", "");
                String title = reply.optString("title", "");
                // resultUrl is overwritten even with an empty string, while the header text
                // changes only when a title is given.
                if (!title.isEmpty()) activity.headerView.setText(title);
                return;
            }
            default: {
                long installed;
                try {
                    // PackageInfoCompat gives the installed version code as a long on every API
                    // level, so it compares directly with version_code.
                    installed = PackageInfoCompat.getLongVersionCode(
                            activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
                } catch (Exception e) {
                    // If the package lookup fails, no update check is made.
                    return;
                }
                // A missing version_code counts as 0, which opens no update for any positive
                // installed code; for example, server 12 against installed 11 opens
                // UpdateActivity, while 11 against 11 does nothing.
                if (reply.optLong("version_code", 0) > installed) {
                    // The update screen replaces the dashboard: an old version is not used on.
                    Intent intent = new Intent(activity, UpdateActivity.class);
                    intent.putExtra("update_url", reply.optString("update_url", ""));
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            }
        }
    }
}
