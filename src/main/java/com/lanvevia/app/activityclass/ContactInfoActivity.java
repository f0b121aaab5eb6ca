/*
 * Shows a contact and rules screen: it reads the saved WhatsApp number and the deposit and
 * withdrawal limits from the private "appName" preferences, with fixed defaults when a value is
 * absent, and renders them with help text as HTML in text views. Clicks on the WhatsApp and
 * Telegram rows go to ContactClickListener with kinds 0 and 1. A ContactRulesLoader is started on
 * a new thread once the views are filled.
 */
package com.lanvevia.app.activityclass;

import com.lanvevia.app.R;
import app.callbacks.ContactClickListener;
import app.callbacks.ContactRulesLoader;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ContactInfoActivity extends AppCompatActivity {

    public LinearLayout whatsappLayout, telegramLayout;
    public TextView ratesView;
    public TextView helpView;
    public TextView whatsappNumberView;
    public TextView telegramView;
    /**
     * Both start as empty strings so they are never null, and in this class only whatsappNumber is
     * assigned again, in onCreate.
     */
    public String whatsappNumber = "";
    public String telegramUsername = "";

    /**
     * Returns the trimmed stored value, or defaultValue when the key is missing or holds only
     * whitespace; for example a stored " 750 " gives "750", while "   " gives the default.
     */
    public final String getPreferenceOrDefault(String key, String defaultValue) {
        SharedPreferences sp = getSharedPreferences("appName", MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        return value.trim();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);

        ratesView = findViewById(R.id.ratesView);
        helpView = findViewById(R.id.helpView);
        whatsappNumberView = findViewById(R.id.whatsappNumberView);
        telegramView = findViewById(R.id.telegramView);
        whatsappLayout = findViewById(R.id.whatsappLayout);
        telegramLayout = findViewById(R.id.telegramLayout);

        SharedPreferences sp = getSharedPreferences("appName", MODE_PRIVATE);
        // Read directly instead of through getPreferenceOrDefault, so a non-blank number keeps any
        // surrounding spaces; only a missing or blank value takes the fixed fallback.
        whatsappNumber = sp.getString("whtappNumber", null);
        if (whatsappNumber == null || whatsappNumber.trim().isEmpty()) whatsappNumber = "+15555550100";
        whatsappNumberView.setText(whatsappNumber);
        telegramView.setText("Telegram");

        // 🔹 Help text
        String helpText =
                "❓ <b>मदद चाहिए?</b> <font color='#159B22'>WhatsApp</font> या " +
                        "<font color='#078BD6'>Telegram</font> पर मैसेज करें।";
        helpView.setText(Html.fromHtml(helpText, Html.FROM_HTML_MODE_LEGACY));


        // 🔹 Rates & Rules (DYNAMIC FROM SHARED PREF)
        String minAdd = getPreferenceOrDefault("minAddamountPoints", "500");
        String minWd = getPreferenceOrDefault("minextractcoins", "1000");
        String maxWd = getPreferenceOrDefault("maxextractcoins", "100000");

        // The limits are joined into the HTML as plain strings with no number check, and the time
        // and refer rows start out as "Loading..." text.
        String ratesText =
                "<font color='#138A19'>🟢 <b>Jodi Rate:</b> ₹10 → ₹960</font><br>" +
                        "<font color='#138A19'>🟢 <b>Haruf Rate:</b> ₹10 → ₹96</font><br>" +
                        "<font color='#138A19'>🟢 <b>Min Deposit:</b> ₹" + minAdd + "</font><br>" +
                        "<font color='#F01818'>🔴 <b>Min Withdrawal:</b> ₹" + minWd + "</font><br>" +
                        "🔝 <b>Max Withdrawal/day:</b> ₹" + maxWd + "<br>" +
                        "⏰ <b>Time:</b> Loading...<br>" +
                        "🔁 <b>Refer:</b> Loading...";


        ratesView.setText(Html.fromHtml(ratesText, Html.FROM_HTML_MODE_LEGACY));
        // 🔹 WhatsApp click
        whatsappLayout.setOnClickListener(new ContactClickListener(this, 0));

        telegramLayout.setOnClickListener(new ContactClickListener(this, 1));


        // Load remaining details in background
        new Thread(new ContactRulesLoader(this, 0)).start();
    }
}
