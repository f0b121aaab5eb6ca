/*
 * Sends clicks and swipe refreshes from the wallet screens to one method of the target screen. The
 * kind given at construction picks the branch, so one instance serves one button or one refresh
 * layout. Every branch casts target to its screen, which means the kind and the target must be
 * chosen together.
 */
package app.callbacks;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.TCoinActivity;
import com.lanvevia.app.activityclass.TakeOutActivity;
import com.lanvevia.app.activityclass.WonHistoryActivity;

/**
 * Click and pull-to-refresh listener of the wallet screens' own buttons, told apart by kind:
 * 0 AddCoinActivity pay, 1 TCoinActivity verify, 2 TCoinActivity transfer, 3 and 4 the
 * WonHistoryActivity From and To pickers, 5 its submit; any other kind is TakeOutActivity's
 * refresh. The target must match the kind or the cast throws.
 */
public final class ScreenActionListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public ScreenActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // kind is final, so a given listener always calls the same method.
        switch (kind) {
            case 0:
                ((AddCoinActivity) target).startPayment();
                return;
            case 1:
                ((TCoinActivity) target).verifyReceiver();
                return;
            case 2:
                ((TCoinActivity) target).transferPoints();
                return;
            case 3:
                // Any action other than 0 is the From date in WonHistoryDateListener.
                ((WonHistoryActivity) target).showDatePicker(1);
                return;
            case 4:
                ((WonHistoryActivity) target).showDatePicker(0);
                return;
            case 5:
                ((WonHistoryActivity) target).loadWonHistory();
                return;
            default:
                // Any unlisted kind runs the same reload as a pull to refresh, so a refresh button
                // and the swipe layout share one path.
                onRefresh();
                return;
        }
    }

    /**
     * This always casts to TakeOutActivity whatever the kind, so only a TakeOutActivity target may
     * be registered as the refresh listener.
     */
    @Override
    public final void onRefresh() {
        ((TakeOutActivity) target).loadStatement();
    }
}
