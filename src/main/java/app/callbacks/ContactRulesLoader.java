/*
 * Loads in two phases. Kind 0 gathers values off the UI thread: the withdrawal times from
 * preferences, the referral commission by a blocking call, and the stored Telegram link. It then
 * posts a new kind 1 instance carrying them. Kind 1 applies them to the views on the UI thread.
 * Kind 0 needs none of the three strings, so its short constructor passes nulls.
 */
package app.callbacks;

import android.text.Html;

import com.lanvevia.app.activityclass.ContactInfoActivity;
import com.lanvevia.app.responseclass.DataReferral;
import com.lanvevia.app.utils.AppUtils;

import api.ApiClient;

import retrofit2.Response;

/**
 * kind 0 runs on a background thread: it fills the "Time" and "Refer" lines that the contact
 * screen shows as "Loading...", and the Telegram link, then (kind 1, on the UI thread) rewrites
 * ratesView. Time is the withdrawal window and the Telegram link is what the app-info reply
 * stored ("phoneNumber2" holds the Telegram channel link); Refer is the referral commission,
 * asked from the backend with the stored token.
 */
public final class ContactRulesLoader implements Runnable {
    public final ContactInfoActivity activity;
    public final int kind;
    /**
     * time, refer and telegram are read only in the kind 1 branch. There telegram must not be
     * null, because isEmpty is called on it.
     */
    public final String time;
    public final String refer;
    public final String telegram;

    public ContactRulesLoader(ContactInfoActivity activity, int kind) {
        this(activity, kind, null, null, null);
    }

    public ContactRulesLoader(ContactInfoActivity activity, int kind, String time, String refer, String telegram) {
        this.activity = activity;
        this.kind = kind;
        this.time = time;
        this.refer = refer;
        this.telegram = telegram;
    }

    @Override
    public final void run() {
        ContactInfoActivity activity = this.activity;
        switch (kind) {
            case 0: {
                String open = activity.getPreferenceOrDefault("withdraw_open_time", "");
                String close = activity.getPreferenceOrDefault("withdraw_close_time", "");
                // Both ends are needed. Open "10:00" with close "" gives "Not available", while
                // "10:00" and "18:00" give "10:00 - 18:00".
                String timeLine = open.isEmpty() || close.isEmpty() ? "Not available" : open + " - " + close;
                String referLine = "Not available";
                try {
                    // A blocking call is fine here: this kind never runs on the UI thread.
                    Response<DataReferral> response = ApiClient.getApi()
                            .getReferral(AppUtils.signInToken(activity), "").execute();
                    DataReferral body = response.body();
                    // Every condition must hold. A missing data block or null commission keeps
                    // "Not available" rather than showing "null% commission".
                    if (response.isSuccessful() && body != null && "success".equalsIgnoreCase(body.getStatus())
                            && body.getData() != null && body.getData().getCommission_percent() != null) {
                        referLine = body.getData().getCommission_percent() + "% commission on friends' play";
                    }
                } catch (Exception e) {
                    System.out.println("referral Error " + e);
                }
                String telegramLink = activity.getPreferenceOrDefault("phoneNumber2", "");
                // Views may only be changed on the UI thread, so the results travel in a new kind
                // 1 runnable rather than being set here.
                activity.runOnUiThread(new ContactRulesLoader(activity, 1, timeLine, referLine, telegramLink));
                return;
            }
            default: {
                // An empty link keeps whatever telegramUsername the screen already holds.
                if (!telegram.isEmpty()) {
                    activity.telegramUsername = telegram;
                }
                // Same text as onCreate builds, with the two "Loading..." values filled in.
                String minAdd = activity.getPreferenceOrDefault("minAddamountPoints", "500");
                String minWd = activity.getPreferenceOrDefault("minextractcoins", "1000");
                String maxWd = activity.getPreferenceOrDefault("maxextractcoins", "100000");
                String ratesText =
                        "<font color='#138A19'>🟢 <b>Jodi Rate:</b> ₹10 → ₹960</font><br>" +
                                "<font color='#138A19'>🟢 <b>Haruf Rate:</b> ₹10 → ₹96</font><br>" +
                                "<font color='#138A19'>🟢 <b>Min Deposit:</b> ₹" + minAdd + "</font><br>" +
                                "<font color='#F01818'>🔴 <b>Min Withdrawal:</b> ₹" + minWd + "</font><br>" +
                                "🔝 <b>Max Withdrawal/day:</b> ₹" + maxWd + "<br>" +
                                "⏰ <b>Time:</b> " + Html.escapeHtml(time) + "<br>" +
                                "🔁 <b>Refer:</b> " + Html.escapeHtml(refer);
                // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY requires API level 24.
                activity.ratesView.setText(Html.fromHtml(ratesText, Html.FROM_HTML_MODE_LEGACY));
                return;
            }
        }
    }
}
