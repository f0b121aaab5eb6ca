/*
 * Runs click handling for many screens. It opens a video link, starts the referral screen from
 * referral data, saves and applies a chosen language, shows a bid's details in a dialog, and
 * forwards game taps to listeners. It also clears bid pages after a confirmation. Kind 10 builds
 * that confirmation and attaches a new instance of this class, with the page's kind and the prompt
 * as payload, to the Yes button. The clearing kinds 5, 6 and 8 then empty their fragment and reset
 * the shared static DishawarappActivity.totalText to "₹0".
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.activityclass.DishawarappActivity;
import com.lanvevia.app.activityclass.LanguageActivity;
import com.lanvevia.app.activityclass.ReferralActivity;
import com.lanvevia.app.activityclass.WelcomeActivity;
import com.lanvevia.app.responseclass.DataDesawarList;
import com.lanvevia.app.responseclass.DataGaliBidHistory;
import com.lanvevia.app.responseclass.DataReferral;
import com.lanvevia.app.responseclass.DataStarlineGameList;
import com.lanvevia.app.utils.AppUtils;

import app.renteno.BidAdapter;
import app.renteno.BidHistoryEntry;
import app.renteno.GaliDesawarGameListener;
import app.renteno.GameViewHolder;
import app.home.BidReviewFragment;
import app.home.BidSlipFragment;
import app.home.NumberGridFragment;
import app.home.ReferralCallback;

import java.util.Locale;

/**
 * One listener class serves many screens. The kind value picks the branch, and target and payload
 * must have the types that branch casts them to, or onClick throws ClassCastException. Any kind
 * other than 0 to 10 falls through to the starline branch at the end.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Holds a URL or language String, referral data, a bid entry, a game, a dialog, or an Integer
     * kind for kind 10, depending on the branch.
     */
    public final Object payload;

    public DispatchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AddCoinActivity addCoinActivity = (AddCoinActivity) target;
                String url = (String) payload;
                // An empty URL only shows a toast. Any other string is passed to ACTION_VIEW, so
                // whatever app handles it opens the link.
                if (url.isEmpty()) {
                    Toast.makeText(addCoinActivity, "Video URL not found", Toast.LENGTH_SHORT).show();
                } else {
                    addCoinActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return;
            case 1:
                ReferralHost referralHost = (ReferralHost) target;
                Context context = referralHost.context;
                Intent referralIntent = new Intent(context, ReferralActivity.class);
                DataReferral.Data data = (DataReferral.Data) payload;
                // Kinds 1 and 7 put the same six extras under the same keys, so both entry points
                // give ReferralActivity identical data. The referral URL travels under the key
                // "share_link".
                referralIntent.putExtra("referral_code", data.getReferral_code());
                referralIntent.putExtra("username", data.getUsername());
                referralIntent.putExtra("commission_percent", data.getCommission_percent());
                referralIntent.putExtra("share_text", data.getShare_text());
                referralIntent.putExtra("total_earned", data.getTotal_earned());
                referralIntent.putExtra("share_link", data.getReferral_url());
                context.startActivity(referralIntent);
                return;
            case 2:
                LanguageActivity languageActivity = (LanguageActivity) target;
                String language = (String) payload;
                // The choice is kept in the field and in preferences, and IsLanguageSet is marked
                // true. The locale is applied before the next screen starts, so that screen opens
                // in the new language.
                languageActivity.selectedLanguage = language;
                AppUtils.putText(languageActivity, "SelectedLanguage", language);
                AppUtils.putFlag(languageActivity, "IsLanguageSet", true);
                LanguageActivity.applyLanguage(languageActivity, languageActivity.selectedLanguage);
                // A missing signinSuccess flag counts as false, so a user who has not signed in
                // goes to WelcomeActivity.
                if (AppUtils.prefs(languageActivity).getBoolean("signinSuccess", false)) {
                    Intent intent = new Intent(languageActivity, DashboardActivity.class);
                    // NEW_TASK with CLEAR_TASK replaces the whole back stack, so Back cannot
                    // return to the language screen or to screens built in the old language.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    languageActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(languageActivity, WelcomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    languageActivity.startActivity(intent);
                }
                languageActivity.finish();
                return;
            case 3:
                BidAdapter bidAdapter = (BidAdapter) target;
                final BidHistoryEntry bidHistoryEntry = (BidHistoryEntry) payload;
                // A new dialog is built for each tap and filled from the tapped entry.
                final Dialog dialog = new Dialog(bidAdapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.bid_details_dialog);
                if (dialog.getWindow() != null) {
                    // With a transparent window background, only the layout's own background is
                    // drawn.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                TextView gameNameText = (TextView) dialog.findViewById(R.id.tvGameName);
                TextView timeText = (TextView) dialog.findViewById(R.id.tvTime);
                TextView creditText = (TextView) dialog.findViewById(R.id.tvTotalCredit);
                TextView debitText = (TextView) dialog.findViewById(R.id.tvTotalDebit);
                TextView closeButton = (TextView) dialog.findViewById(R.id.btnCloseDialog);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.llBidList);
                gameNameText.setText(bidHistoryEntry.name.toUpperCase());
                timeText.setText(BidAdapter.formatTimestamp(bidHistoryEntry.timestamp).toUpperCase());
                // Locale.US fixes the decimal point whatever the device locale. A total of 150.5
                // shows as "150.50".
                creditText.setText("TOTAL⁺ ₹ " + String.format(Locale.US, "%.2f", bidHistoryEntry.total));
                debitText.setText("TOTAL - ₹ " + String.format(Locale.US, "%.2f", bidHistoryEntry.total));
                linearLayout.removeAllViews();
                for (DataGaliBidHistory.Bid bid : bidHistoryEntry.bids) {
                    View inflate = LayoutInflater.from(bidAdapter.context).inflate(R.layout.bid_details_row, linearLayout, false);
                    TextView typeText = (TextView) inflate.findViewById(R.id.tvType);
                    TextView statusText = (TextView) inflate.findViewById(R.id.tvResultStatus);
                    TextView numberText = (TextView) inflate.findViewById(R.id.tvNumber);
                    TextView rupeesText = (TextView) inflate.findViewById(R.id.tvRupees);
                    String game_type = bid.getGame_type();
                    String typeLabel = "JODI";
                    // Null or jodi_digit shows JODI, left_digit shows ANDAR, and right_digit shows
                    // BAHAR, with case ignored. Any other type is shown upper-cased, so
                    // "single_digit" becomes "SINGLE_DIGIT".
                    if (!(game_type == null || game_type.equalsIgnoreCase("jodi_digit"))) {
                        typeLabel = game_type.equalsIgnoreCase("left_digit") ? "ANDAR" : game_type.equalsIgnoreCase("right_digit") ? "BAHAR" : game_type.toUpperCase();
                    }
                    typeText.setText(typeLabel);
                    String result_status = bid.getResult_status();
                    // A null or blank status is shown as PENDING and gets the third color along
                    // with any status other than WIN or LOSS.
                    if (result_status == null || result_status.trim().isEmpty()) {
                        result_status = "PENDING";
                    }
                    statusText.setText(result_status);
                    if (result_status.equalsIgnoreCase("WIN")) {
                        statusText.setTextColor(Color.parseColor("#0A8F38"));
                    } else if (result_status.equalsIgnoreCase("LOSS")) {
                        statusText.setTextColor(Color.parseColor("#B94444"));
                    } else {
                        statusText.setTextColor(Color.parseColor("#E0A100"));
                    }
                    // Left-digit bids show only the left digit and right-digit bids only the
                    // right. Every other type, including a null type, shows the left and right
                    // digits joined with +.
                    numberText.setText("left_digit".equalsIgnoreCase(game_type) ? bid.getLeft_digit() : "right_digit".equalsIgnoreCase(game_type) ? bid.getRight_digit() : bid.getLeft_digit() + bid.getRight_digit());
                    // The points string is parsed as a double, so "50" shows as "₹ 50.00". A value
                    // that is not numeric throws NumberFormatException and the dialog is never
                    // shown.
                    rupeesText.setText("₹ " + String.format(Locale.US, "%.2f", Double.parseDouble(bid.getBid_points())));
                    linearLayout.addView(inflate);
                }
                // The close button gets an ActionClickListener holding this dialog.
                closeButton.setOnClickListener(new ActionClickListener(dialog, 9));
                dialog.show();
                return;
            case 4:
                ((GameViewHolder) target).adapter.listener.onGameClick((DataDesawarList.Data.GaliDesawarGame) payload, view);
                return;
            case 5:
                BidSlipFragment bidSlipFragment = (BidSlipFragment) target;
                androidx.appcompat.app.AlertDialog slipPrompt = (androidx.appcompat.app.AlertDialog) payload;
                // Both the bid list and its views are cleared, so the data and the screen stay in
                // step.
                bidSlipFragment.bids.clear();
                ViewGroup container = bidSlipFragment.bidListContainer;
                if (container != null) {
                    container.removeAllViews();
                }
                // totalText is static and may be null when no screen has set it, so it is checked
                // before it is reset.
                if (DishawarappActivity.totalText != null) {
                    DishawarappActivity.totalText.setText("₹0");
                }
                // Dismissing here is required: the Yes listener was replaced in kind 10, so the
                // dialog no longer closes by itself.
                slipPrompt.dismiss();
                return;
            case 6:
                BidReviewFragment bidReviewFragment = (BidReviewFragment) target;
                androidx.appcompat.app.AlertDialog reviewPrompt = (androidx.appcompat.app.AlertDialog) payload;
                bidReviewFragment.bids.clear();
                bidReviewFragment.listContainer.removeAllViews();
                if (DishawarappActivity.totalText != null) {
                    DishawarappActivity.totalText.setText("₹0");
                }
                reviewPrompt.dismiss();
                return;
            case 7:
                // The fragment held by the ReferralCallback is both the context for the intent and
                // the one that starts it.
                Fragment fragment = ((ReferralCallback) target).fragment;
                Intent fragmentIntent = new Intent(fragment.getActivity(), ReferralActivity.class);
                DataReferral.Data referral = (DataReferral.Data) payload;
                fragmentIntent.putExtra("referral_code", referral.getReferral_code());
                fragmentIntent.putExtra("username", referral.getUsername());
                fragmentIntent.putExtra("commission_percent", referral.getCommission_percent());
                fragmentIntent.putExtra("share_text", referral.getShare_text());
                fragmentIntent.putExtra("total_earned", referral.getTotal_earned());
                fragmentIntent.putExtra("share_link", referral.getReferral_url());
                fragment.startActivity(fragmentIntent);
                return;
            case 8:
                NumberGridFragment numberGridFragment = (NumberGridFragment) target;
                androidx.appcompat.app.AlertDialog gridPrompt = (androidx.appcompat.app.AlertDialog) payload;
                // Each input is blanked rather than removed, so the grid layout stays the same.
                for (EditText input : numberGridFragment.inputFields) {
                    input.setText("");
                }
                if (DishawarappActivity.totalText != null) {
                    DishawarappActivity.totalText.setText("₹0");
                }
                gridPrompt.dismiss();
                return;
            case 9:
                // The market list's listener (GameListAdapter's GaliDesawarGameListener) gets the
                // tapped market, as in kind 4.
                ((GaliDesawarGameListener) target).onGameClick((DataDesawarList.Data.GaliDesawarGame) payload, view);
                return;
            case 10: {
                // A bid page's Clear button asks first; Yes empties the page by the kind given
                // (5 slip, 6 crossing, 8 grid).
                androidx.appcompat.app.AlertDialog prompt = new androidx.appcompat.app.AlertDialog.Builder(view.getContext())
                        .setMessage("Clear all bids?").setPositiveButton("Yes", null).setNegativeButton("No", null).show();
                // The payload Integer becomes the kind of the new listener. It must be 5, 6 or 8
                // to match the fragment type in target.
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DispatchClickListener((Integer) payload, target, prompt));
                return;
            }
            default:
                ((StarlineGameListener) target).onGameClick((DataStarlineGameList.Data.StarlineGame) payload, view);
                return;
        }
    }
}
