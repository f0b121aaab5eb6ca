/*
 * Turns a stored contact value into a view intent on click. The value is trimmed, made into a
 * wa.me or t.me address by kind, and handed to whatever app handles it. A toast is shown when the
 * value is empty or no app can open it.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Contact cards of the home page (UiRunnable mode 4): kind 0 opens a WhatsApp chat with the
 * number, kind 1 opens the Telegram link. Both values come from whatsappget.php.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final ResultsFragment fragment;
    /**
     * May be null; it is then treated as empty.
     */
    public final String link;
    public final int kind;

    public LinkClickListener(ResultsFragment fragment, String link, int kind) {
        this.fragment = fragment;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ResultsFragment fragment = this.fragment;
        String value = link == null ? "" : link.trim();
        String uri;
        switch (kind) {
            case 0: {
                // wa.me wants digits only.
                String number = value.replaceAll("[^0-9]", "");
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(fragment.requireContext(), "WhatsApp number not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                uri = "https://wa.me/" + number;
                break;
            }
            default: {
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(fragment.requireContext(), "Telegram link not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                uri = value.startsWith("http") ? value : "https://t.me/" + value.replace("@", "");
                break;
            }
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
