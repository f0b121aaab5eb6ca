/*
 * One click listener for three controls on the referral screen, chosen by mode: 0 copies the
 * referral code to the clipboard, 1 opens a wa.me share link carrying a message, and any other
 * mode only shows a toast.
 */
package app.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.ReferralActivity;

public final class ReferralClickListener implements View.OnClickListener {

    public final int mode;
    public final ReferralActivity activity;

    public ReferralClickListener(ReferralActivity referralActivity, int mode) {
        this.mode = mode;
        this.activity = referralActivity;
    }

    @Override
    public final void onClick(View view) {
        ReferralActivity activity = this.activity;
        switch (mode) {
            case 0: {
                ClipboardManager clipboard =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries the label "Referral Code" and replaces whatever the primary
                // clip held.
                ClipData clip = ClipData.newPlainText(
                        "Referral Code", activity.referralCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity,
                        "Referral code copied", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                String shareMsg;
                // A null or empty server message falls back to text built from the app name,
                // referral code, download link and commission percent, each inserted as-is, so a
                // null field shows as "null".
                if (activity.shareMessage != null && !activity.shareMessage.isEmpty()) {
                    shareMsg = activity.shareMessage;
                } else {
                    shareMsg = "Apne dosto ko " + activity.appName + " app share karo.\n\n"
                            + "Referral Code: " + activity.referralCode + "\n"
                            + "Download App: " + activity.downloadLink + "\n\n"
                            + "Earn " + activity.commissionPercent + "% on every deposit + Lifetime earning!";
                }
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                // Uri.encode percent-encodes spaces, newlines and the "%" sign so the whole
                // message survives as the text query parameter.
                String encodedMsg = Uri.encode(shareMsg);
                whatsappIntent.setData(Uri.parse("https://wa.me/?text=" + encodedMsg));
                activity.startActivity(whatsappIntent);
                return;
            }
            default: {
                Toast.makeText(activity, "Referral Status Clicked", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
