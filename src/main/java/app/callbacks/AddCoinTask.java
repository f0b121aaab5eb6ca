/*
 * Runnable whose mode selects one of four jobs for the add-coin screen. Mode 0 does a blocking GET
 * for the payment switch settings and writes the active gateway and the ekqr key onto the
 * activity's fields, where other code such as PaymentOrderTask reads them. Mode 1 fetches a
 * deposit bonus offer and hands the parsed JSON to PaymentFailureNotifier mode 3 on the UI thread.
 * If mode 1 fails, it posts modes 2 and 3 of this class, which hide the bonus views.
 */
package app.callbacks;

import android.view.View;

import config.AppConfig;

import com.lanvevia.app.activityclass.AddCoinActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class AddCoinTask implements Runnable {

    /**
     * 0 loads the gateway switch, 1 loads the bonus offer, 2 hides the offer view, and any other
     * value hides the offer detail view.
     */
    public final int mode;
    public final AddCoinActivity activity;

    public AddCoinTask(AddCoinActivity addCoinActivity, int mode) {
        this.mode = mode;
        this.activity = addCoinActivity;
    }

    @Override
    public final void run() {
        AddCoinActivity activity = this.activity;
        switch (mode) {
            case 0: {
                try {
                    // Connect and read timeouts are both 10 seconds. getInputStream throws on a
                    // timeout or an error status of 400 or above, and the catch only prints it, so
                    // the activity's gateway fields keep their earlier values.
                    URL url = new URL(AppConfig.getBaseUrl() + "payment_switch.php");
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
                    // Lines are joined without separators, which JSON parsing tolerates. Malformed
                    // text throws JSONException into the same catch.
                    JSONObject res = new JSONObject(sb.toString());
                    if (res.optBoolean("status")) {
                        // The fields change only when status is true. A missing active_gateway
                        // falls back to "pay0", and a missing ekqr_api_key falls back to an empty
                        // string.
                        activity.activeGateway = res.optString("active_gateway", "pay0");
                        res.optString("pay0_api_key", "");
                        activity.ekqrApiKey = res.optString("ekqr_api_key", "");
                        res.optString("payupi_api_key", "");
                        res.optString("imb_api_key", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                try {
                    // The amount in the query string is fixed at 2000.
                    String endpoint = AppConfig.getBaseUrl() + "ApiController/deposit_bonus_offer?amount=2000";
                    URL url = new URL(endpoint);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    JSONObject json = new JSONObject(response.toString());
                    // The parsed offer goes to PaymentFailureNotifier in its mode 3, run on the UI
                    // thread because it touches views.
                    activity.runOnUiThread(new PaymentFailureNotifier(activity, json, 3));
                } catch (Exception e) {
                    // Any network or parsing failure posts two separate UI-thread tasks that hide
                    // both bonus views, run in the order posted.
                    activity.runOnUiThread(new AddCoinTask(activity, 2));
                    activity.runOnUiThread(new AddCoinTask(activity, 3));
                }
                return;
            }
            case 2:
                activity.bonusOfferView.setVisibility(View.GONE);
                return;
            default:
                activity.bonusOfferDetailView.setVisibility(View.GONE);
                return;
        }
    }
}
