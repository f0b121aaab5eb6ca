/*
 * Turns a tap on a contact row into a VIEW intent for a URL built from the screen's WhatsApp
 * number or Telegram value. A toast appears instead when the value is empty or when no installed
 * app handles the link.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.ContactInfoActivity;

/**
 * Rows of the contact screen: kind 0 opens a WhatsApp chat with whatsappNumber, kind 1 the
 * Telegram link or username that ContactRulesLoader filled in.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final ContactInfoActivity activity;
    public final int kind;

    public ContactClickListener(ContactInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ContactInfoActivity activity = this.activity;
        String uri;
        // Only kind 0 is WhatsApp. Every other kind builds the Telegram link.
        switch (kind) {
            case 0: {
                // wa.me wants digits only: "+91 98765 43210" becomes "919876543210".
                String number = activity.whatsappNumber == null ? "" : activity.whatsappNumber.replaceAll("[^0-9]", "");
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(activity, "Invalid WhatsApp number", Toast.LENGTH_SHORT).show();
                    return;
                }
                uri = "https://wa.me/" + number;
                break;
            }
            default: {
                // trim makes a value of spaces count as missing.
                String telegram = activity.telegramUsername == null ? "" : activity.telegramUsername.trim();
                if (TextUtils.isEmpty(telegram)) {
                    Toast.makeText(activity, "Telegram link not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A stored link opens as it is; a bare name ("@support" or "support") goes to t.me.
                uri = telegram.startsWith("http") ? telegram : "https://t.me/" + telegram.replace("@", "");
                break;
            }
        }
        // startActivity throws ActivityNotFoundException when nothing can open the URL; catching
        // it shows a toast instead of crashing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
