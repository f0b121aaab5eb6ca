/*
 * Turns the reply to a wallet or bid request into feedback on the calling screen. Both outcomes
 * first release the waiting UI through finishWaiting. A failed or unreadable reply then shows a
 * server-error toast, and a 505 code logs the user out. Otherwise the message is shown, and when
 * the status matches the success string, onSuccess updates the screen for the kind. Both
 * finishWaiting and onSuccess cast the activity by kind, so the kind must match the activity's
 * class.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.renteno.WalletHistoryAdapter;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.TCoinActivity;
import com.lanvevia.app.activityclass.WithdrawNewActivity;
import com.lanvevia.app.activityclass.WonHistoryActivity;
import com.lanvevia.app.responseclass.DataWalletHistory;
import com.lanvevia.app.utils.AppUtils;
import com.lanvevia.appm.appm.activityclass.SPDPActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies of the wallet and bid screens' requests, by kind: 0 transfer (TCoinActivity),
 * 1 withdraw (WithdrawNewActivity), 2 starline bid (SLBPActivity), 3 digit/panna bid
 * (PlayingActivity) - each a JSON {status, message, code} body - and 4 the winnings list
 * (WonHistoryActivity, DataWalletHistory). Code "505" ends the session as elsewhere.
 */
public final class ScreenReplyCallback implements Callback {
    public final int kind;
    public final Activity activity;

    public ScreenReplyCallback(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // On a transport failure nothing is parsed; the screen is only told and released.
        System.out.println("screenReply " + kind + " error " + t);
        Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        finishWaiting();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The UI is released before anything else, so a parse error, a logout or an early return
        // still leaves the button enabled and the bar hidden.
        finishWaiting();
        // A non-2xx reply and an empty body never reach parsing; the same toast covers both.
        if (!response.isSuccessful() || response.body() == null) {
            Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            return;
        }
        String status;
        String message;
        String code;
        // This stays null for kinds 0 to 3; only kind 4's onSuccess reads it.
        DataWalletHistory history = null;
        try {
            if (kind == 4) {
                // Kind 4's body must be a DataWalletHistory; any other body type fails the cast
                // and lands in the catch below.
                history = (DataWalletHistory) response.body();
                status = history.getStatus();
                message = history.getMessage();
                code = history.getCode();
            } else {
                // The other kinds get a raw body that string() reads through once. optString gives
                // an empty string for a missing key, so a reply without a message shows no toast.
                JSONObject json = new JSONObject(((ResponseBody) response.body()).string());
                status = json.optString("status");
                message = json.optString("message");
                code = json.optString("code");
            }
        } catch (Exception e) {
            // Broken JSON, an IO error while reading the body, or a wrong cast all end here with
            // the generic error and no further action.
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // This is checked before status, so the session ends whatever the status says. For kind 4
        // a null code simply fails the comparison.
        if ("505".equalsIgnoreCase(code)) {
            AppUtils.clearSession(activity);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, AuthActivity.class));
            activity.finish();
            return;
        }
        // The status is compared, ignoring case, with the app's success string. A null status from
        // kind 4 gives false, so onSuccess is skipped.
        boolean success = activity.getString(R.string.success).equalsIgnoreCase(status);
        // The server's message shows whether or not the request worked; an empty one is skipped.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        if (success) onSuccess(history);
    }

    /**
     * Hides the progress view and re-enables the button that sent the request, on every path.
     */
    public final void finishWaiting() {
        switch (kind) {
            case 0: {
                TCoinActivity screen = (TCoinActivity) activity;
                screen.progressBar.setVisibility(View.GONE);
                screen.transferButton.setEnabled(true);
                return;
            }
            case 1: {
                WithdrawNewActivity screen = (WithdrawNewActivity) activity;
                screen.progressBar.setVisibility(View.GONE);
                screen.submitButton.setEnabled(true);
                return;
            }
            // Both bid screens share SPDPActivity's submit button, and no progress view is touched
            // for them.
            case 2:
            case 3:
                ((SPDPActivity) activity).submitButton.setEnabled(true);
                return;
            // Kind 4, and any other kind, treats the activity as WonHistoryActivity.
            default:
                ((WonHistoryActivity) activity).progressBar.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * history is non-null only for kind 4, the only branch that reads it.
     */
    public final void onSuccess(DataWalletHistory history) {
        switch (kind) {
            case 0:
                // Emptying the number makes InputWatcher hide the amount views and verify again.
                ((TCoinActivity) activity).amountInput.setText("");
                ((TCoinActivity) activity).receiverInput.setText("");
                return;
            case 1:
                // The withdraw screen closes after a successful request, returning to the screen
                // below it.
                activity.finish();
                return;
            case 2:
            case 3: {
                // The placed bids leave the list.
                SPDPActivity screen = (SPDPActivity) activity;
                screen.bids.clear();
                screen.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                WonHistoryActivity screen = (WonHistoryActivity) activity;
                RecyclerView list = screen.historyList;
                // A reply with no data or no statement list becomes an empty list, so the empty
                // view shows instead of the code failing.
                List statements = history.getData() == null || history.getData().getStatement() == null
                        ? new ArrayList() : history.getData().getStatement();
                // A new adapter is set on each reply, so a repeated search replaces the rows
                // rather than adding to them.
                list.setAdapter(new WalletHistoryAdapter(screen, statements));
                screen.emptyView.setVisibility(statements.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }
}
