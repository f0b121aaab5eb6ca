/*
 * Retrofit callback for the wallet statement request of a TakeOutActivity. A successful body with
 * a success status fills statementList through a WalletHistoryAdapter and shows or hides
 * emptyView. Code "505" clears the session and moves to AuthActivity, and failures show an error
 * toast. activity and toastActivity are separate references, both typed TakeOutActivity. The
 * refresh spinner is stopped on every path except the 505 path, which returns early.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.renteno.WalletHistoryAdapter;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.TakeOutActivity;
import com.lanvevia.app.responseclass.DataWalletHistory;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletStatementCallback implements Callback {
    private final TakeOutActivity activity;
    private final TakeOutActivity toastActivity;

    public WalletStatementCallback(TakeOutActivity activity, TakeOutActivity toastActivity) {
        this.activity = activity;
        this.toastActivity = toastActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        TakeOutActivity activity = this.activity;
        activity.swipeRefresh.setRefreshing(false);
        // The failure is printed to standard output, and the user sees only the generic error
        // string.
        System.out.println("walletStatement error " + throwable);
        Toast.makeText(toastActivity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        TakeOutActivity toastActivity = this.toastActivity;
        TakeOutActivity activity = this.activity;
        if (response.isSuccessful()) {
            DataWalletHistory res = (DataWalletHistory) response.body();
            // Code "505", compared ignoring case, sends the user to AuthActivity, finishes this
            // screen and returns.
            if (res.getCode().equalsIgnoreCase("505")) {
                AppUtils.clearSession(toastActivity);
                Toast.makeText(toastActivity, res.getMessage(), Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(toastActivity, AuthActivity.class));
                activity.finish();
                return;
            }
            // The status is compared, ignoring case, with the success string resource. On any
            // other status the list is left as it was, but the server message is still shown.
            if (res.getStatus().equalsIgnoreCase(activity.getString(R.string.success))) {
                activity.statements = res.getData().getStatement();
                LinearLayoutManager layoutManager = new LinearLayoutManager(toastActivity);
                activity.statementList.setLayoutManager(layoutManager);
                WalletHistoryAdapter adapter = new WalletHistoryAdapter(toastActivity, activity.statements);
                activity.statementList.setAdapter(adapter);
                // emptyView is shown only when the returned statement list is empty.
                if (activity.statements.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                }
            }
            Toast.makeText(toastActivity, res.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Non-2xx responses show the generic server_error text instead of a message from the
            // server.
            Toast.makeText(toastActivity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        activity.swipeRefresh.setRefreshing(false);
    }
}
