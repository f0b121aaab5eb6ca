/*
 * Creates a payment order on the app's backend with blocking HttpURLConnection calls, so instances
 * must run off the UI thread. Each branch posts "amount=<encoded amount>" with the saved sign-in
 * token as a header and reads the whole reply into one JSON object. It then hands the outcome back
 * to AddCoinActivity through runOnUiThread: a PaymentRedirect on a success status, a
 * PaymentFailureNotifier for any other status, or a PaymentErrorNotifier when anything throws. The
 * kind picks the endpoint and the follow-up kinds passed to those three classes.
 */
package app.callbacks;

import android.content.Context;

import com.lanvevia.app.activityclass.AddCoinActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class PaymentRequest implements Runnable {
    /**
     * Selects one of four order endpoints under the base URL; any value other than 0, 1 or 2 takes
     * the last one.
     */
    public final int kind;
    public final AddCoinActivity activity;
    /**
     * Sent as received after URL encoding, with no numeric check here; kind 1 later parses it as
     * an int in PaymentRedirect.
     */
    public final String amount;
    
    public PaymentRequest(AddCoinActivity activity, String amount, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.amount = amount;
    }
    
    @Override
    public final void run() {
        AddCoinActivity ctx = activity;
        String payAmount = amount;
        // Each kind creates the order at a different payment gateway endpoint
        switch (kind) {
            case 0:
                try {
                    // URL encoding keeps the form body valid: "500" stays "amount=500", and "1
                    // 000" becomes "amount=1+000".
                    String body = "amount=" + URLEncoder.encode(payAmount, "UTF-8");
                    // Each request opens its own connection from AppConfig's base URL plus the
                    // endpoint path.
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.AppConfig.getBaseUrl()
                            + "ApiController/create_pay0_payment").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Read from the "appName" preferences when the request runs, not when the
                    // object is built.
                    connection.setRequestProperty("token",
                            ctx.getSharedPreferences("appName", Context.MODE_PRIVATE).getString("SignInToken", null));
                    // The body is written and the stream closed before the reply is read.
                    // getInputStream then sends the request and throws on a status of 400 or more,
                    // which ends in the catch block.
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(body.getBytes("UTF-8"));
                    outputStream.flush();
                    outputStream.close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so the lines join without separators; the JSON
                    // still parses because its strings cannot hold raw newlines.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    JSONObject result = new JSONObject(builder.toString());
                    // A missing status counts as failure, as does any value other than success in
                    // any letter case.
                    if ("success".equalsIgnoreCase(result.optString("status"))) {
                        // A success reply without data, payment_url or order_id throws here and is
                        // reported as an error, not as a failure.
                        JSONObject data = result.getJSONObject("data");
                        String paymentUrl = data.getString("payment_url");
                        String orderId = data.getString("order_id");
                        // Kind 3 falls to PaymentRedirect's default, which opens the web view
                        // without a gateway extra.
                        ctx.runOnUiThread(new PaymentRedirect(ctx, paymentUrl, orderId, 3));
                        // Returning skips the failure notice below, so exactly one follow-up is
                        // posted per request.
                        return;
                    }
                    ctx.runOnUiThread(new PaymentFailureNotifier(ctx, result, 2));
                } catch (Exception e) {
                    // Any exception, from the connection, the streams or JSON parsing, goes to
                    // error kind 3.
                    ctx.runOnUiThread(new PaymentErrorNotifier(ctx, e, 3));
                }
                break;
            case 1:
                try {
                    String body = "amount=" + URLEncoder.encode(payAmount, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.AppConfig.getBaseUrl()
                            + "ApiController/create_payment").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("token",
                            ctx.getSharedPreferences("appName", Context.MODE_PRIVATE).getString("SignInToken", null));
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(body.getBytes("UTF-8"));
                    outputStream.flush();
                    outputStream.close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    JSONObject result = new JSONObject(builder.toString());
                    if ("success".equalsIgnoreCase(result.optString("status"))) {
                        // This endpoint answers with a txn_id and no payment URL.
                        String txnId = result.getJSONObject("data").getString("txn_id");
                        // The amount, not a URL, goes to PaymentRedirect kind 1, which parses it
                        // and starts the next order task.
                        ctx.runOnUiThread(new PaymentRedirect(ctx, payAmount, txnId, 1));
                        return;
                    }
                    ctx.runOnUiThread(new PaymentFailureNotifier(ctx, result, 0));
                } catch (Exception e) {
                    // Error kind 1 hides the bar and adds its own prefix.
                    ctx.runOnUiThread(new PaymentErrorNotifier(ctx, e, 1));
                }
                break;
            case 2:
                try {
                    String body = "amount=" + URLEncoder.encode(payAmount, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.AppConfig.getBaseUrl()
                            + "ApiController/create_imb_payment").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("token",
                            ctx.getSharedPreferences("appName", Context.MODE_PRIVATE).getString("SignInToken", null));
                    OutputStream outputStream = connection.getOutputStream();
                    // The URL-encoded body is plain ASCII, so the default charset yields the same
                    // bytes as UTF-8.
                    outputStream.write(body.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    JSONObject result = new JSONObject(builder.toString());
                    if ("success".equalsIgnoreCase(result.optString("status"))) {
                        JSONObject data = result.getJSONObject("data");
                        String paymentUrl = data.getString("payment_url");
                        String orderId = data.getString("order_id");
                        // Redirect kind 0 opens the web view with its own gateway extra.
                        ctx.runOnUiThread(new PaymentRedirect(ctx, paymentUrl, orderId, 0));
                        return;
                    }
                    // Shares failure kind 0 with create_payment, so both show "Txn failed" when no
                    // message is given.
                    ctx.runOnUiThread(new PaymentFailureNotifier(ctx, result, 0));
                } catch (Exception e) {
                    // Error kind 0 shows the bare exception message.
                    ctx.runOnUiThread(new PaymentErrorNotifier(ctx, e, 0));
                }
                break;
            default:
                try {
                    String body = "amount=" + URLEncoder.encode(payAmount, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.AppConfig.getBaseUrl()
                            + "ApiController/createPayIndiaOrder").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("token",
                            ctx.getSharedPreferences("appName", Context.MODE_PRIVATE).getString("SignInToken", null));
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(body.getBytes("UTF-8"));
                    outputStream.flush();
                    outputStream.close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    JSONObject result = new JSONObject(builder.toString());
                    if ("success".equalsIgnoreCase(result.optString("status"))) {
                        JSONObject data = result.getJSONObject("data");
                        String paymentUrl = data.getString("payment_url");
                        String orderId = data.getString("order_id");
                        // Redirect kind 2 opens the web view with a different gateway extra.
                        ctx.runOnUiThread(new PaymentRedirect(ctx, paymentUrl, orderId, 2));
                        return;
                    }
                    // Failure kind 1 uses its own fallback text when no message is given.
                    ctx.runOnUiThread(new PaymentFailureNotifier(ctx, result, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only this branch also prints the stack trace before posting.
                    ctx.runOnUiThread(new PaymentErrorNotifier(ctx, e, 2));
                }
                break;
        }
    }
}
