/*
 * Runnable with two jobs, chosen by the constructor used. The activity constructor builds mode 0:
 * a blocking POST to the ekqr create_order endpoint that reads activity.ekqrApiKey, filled by
 * AddCoinTask mode 0, together with the order id, the amount, and the user's name and phone from
 * shared preferences. The result goes to the UI thread as PaymentRedirectTask on success,
 * PaymentFailureNotifier on a false status, or PaymentErrorNotifier on an exception. The relay
 * constructor builds mode 1, which passes the amount and value straight to the relay's listener on
 * the calling thread.
 */
package app.callbacks;

import android.content.Context;

import config.AppConfig;
import app.results.ResultRelay;

import com.lanvevia.app.activityclass.AddCoinActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class PaymentOrderTask implements Runnable {
    /**
     * In mode 0, target is an AddCoinActivity and value the order id String. In mode 1, target is
     * a ResultRelay and value any Serializable.
     */
    public final Object target;
    public final int mode;
    public final Serializable value;
    public final int amount;

    public PaymentOrderTask(AddCoinActivity addCoinActivity, String orderId, int amount) {
        this.mode = 0;
        this.target = addCoinActivity;
        this.value = orderId;
        this.amount = amount;
    }

    public PaymentOrderTask(ResultRelay relay, int amount, Serializable value) {
        this.mode = 1;
        this.target = relay;
        this.amount = amount;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                String orderId = (String) value;
                int amount = this.amount;
                AddCoinActivity activity = (AddCoinActivity) target;
                try {
                    JSONObject body = new JSONObject();
                    body.put("key", activity.ekqrApiKey);
                    body.put("client_txn_id", orderId);
                    // The amount is sent as a string, so 500 becomes "500".
                    body.put("amount", String.valueOf(amount));
                    body.put("p_info", "Wallet Topup");
                    // If the prefs lack userName or phoneNumber, getString returns null;
                    // org.json's put with a null value removes the key, so that field is left out
                    // of the body.
                    body.put("customer_name", activity.getSharedPreferences("appName", Context.MODE_PRIVATE).getString("userName", null));
                    // The same literal email is sent with every order.
                    body.put("customer_email", "user@gmail.com");
                    body.put("customer_mobile", activity.getSharedPreferences("appName", Context.MODE_PRIVATE).getString("phoneNumber", null));
                    // The gateway redirects to payment-success.php on the app's own base URL.
                    body.put("redirect_url", AppConfig.getBaseUrl() + "payment-success.php");
                    body.put("udf1", "wallet");
                    body.put("udf2", "android");
                    body.put("udf3", "v1");
                    // No timeouts are set on this connection, so connect and read use the
                    // connection defaults.
                    URL url = new URL(AppConfig.getEkqrUrl() + "api/create_order");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    os.write(body.toString().getBytes());
                    os.flush();
                    os.close();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    JSONObject res = new JSONObject(response.toString());
                    // Only a true status continues. A true status without data.payment_url throws
                    // JSONException and goes to the error notifier.
                    if (res.optBoolean("status")) {
                        String paymentUrl = res.getJSONObject("data").getString("payment_url");
                        // The redirect must run on the UI thread because it hides the loading view
                        // and starts an activity.
                        activity.runOnUiThread(new PaymentRedirectTask(activity, paymentUrl, amount, orderId, 0));
                    } else {
                        activity.runOnUiThread(new PaymentFailureNotifier(activity, res, 4));
                    }
                } catch (Exception e) {
                    activity.runOnUiThread(new PaymentErrorNotifier(activity, e, 4));
                }
                return;
            }
            default: {
                ((ResultRelay) target).listener.onResult(this.amount, value);
                return;
            }
        }
    }
}
