/*
 * Fills four text views from intent extras and wires three buttons to ReferralClickListener.
 * onCreate reads every extra through extra(), so missing values show as empty text, and then calls
 * show(). Only an intent with no extras at all triggers the getReferral request, whose
 * ReferralCallback receives this activity. The share text and link fields are kept for the share
 * button.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiClient;

import app.callbacks.ReferralClickListener;
import app.home.ReferralCallback;

import com.lanvevia.app.R;
import com.lanvevia.app.utils.AppUtils;

/**
 * Referral screen: shows the six extras DispatchClickListener kinds 1 and 7 put on the intent;
 * ReferralClickListener copies the code (0), shares it on WhatsApp (1) or answers the status
 * button (other). Opened without extras (the dashboard's Refer icon) it loads the signed-in
 * user's referral through the home page's getReferral call.
 */
public class ReferralActivity extends AppCompatActivity {
    public TextView referralCodeText;
    public TextView usernameText;
    public TextView commissionText;
    public TextView totalEarnedText;
    public Button copyButton;
    public Button shareButton;
    public Button statusButton;

    public String appName;
    public String referralCode = "";
    public String username = "";
    public String commissionPercent = "";
    public String totalEarned = "";
    /** The server's share text; null or empty makes ReferralClickListener use its template. */
    public String shareMessage;
    public String downloadLink;

    /** An extra as text whatever type the reply gave it (numbers come as numbers). */
    public final String extra(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        // Bundle.get returns the stored object, so an Integer 12 comes back as "12"; an absent key
        // gives "" rather than null.
        return value == null ? "" : String.valueOf(value);
    }

    public final void show() {
        referralCodeText.setText(referralCode);
        usernameText.setText(username);
        // The suffix and symbol are added even to empty values, so with no data the views read "%"
        // and "₹" alone.
        commissionText.setText(commissionPercent + "%");
        totalEarnedText.setText("₹" + totalEarned);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        referralCodeText = findViewById(R.id.referralCodeText);
        usernameText = findViewById(R.id.usernameText);
        commissionText = findViewById(R.id.commissionText);
        totalEarnedText = findViewById(R.id.totalEarnedText);
        copyButton = findViewById(R.id.copyButton);
        shareButton = findViewById(R.id.shareButton);
        statusButton = findViewById(R.id.statusButton);

        appName = getString(R.string.app_name);
        referralCode = extra("referral_code");
        username = extra("username");
        commissionPercent = extra("commission_percent");
        totalEarned = extra("total_earned");
        // Read only as a String, so a share_text extra of another type leaves this null.
        shareMessage = getIntent().getStringExtra("share_text");
        downloadLink = extra("share_link");
        // An absent or empty share_link falls back to the configured download URL.
        if (downloadLink.isEmpty()) downloadLink = config.AppConfig.getDownloadUrl();
        show();
        // Any extra at all, even one unrelated to referrals, skips the request, and the screen
        // keeps the values read above.
        if (getIntent().getExtras() == null) {
            ApiClient.getApi().getReferral(AppUtils.signInToken(this), "").enqueue(new ReferralCallback(this));
        }

        copyButton.setOnClickListener(new ReferralClickListener(this, 0));
        shareButton.setOnClickListener(new ReferralClickListener(this, 1));
        statusButton.setOnClickListener(new ReferralClickListener(this, 2));
    }
}
