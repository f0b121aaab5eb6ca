/*
 * Handles toolbar menu taps and pull-to-refresh on the dashboard, with the menu behaviour picked
 * by an action code. Under code 0, notification opens its screen and withdraw jumps to tab 2, and
 * the tap is always reported as handled. Any other code also sends deposit to tab 2 and returns
 * false for unknown items. onRefresh ignores the code and runs the same reloads as the dashboard's
 * refresh button.
 */
package app.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.activityclass.NotificationActivity;
import com.lanvevia.app.shareprefclass.YourService;
import com.lanvevia.app.utils.AppUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DashboardMenuListener implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final int action;
    public final DashboardActivity activity;

    public DashboardMenuListener(DashboardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DashboardActivity dashboardActivity = activity;
        switch (action) {
            // Code 0 returns true for every item, even one matching neither id, so the toolbar
            // treats every tap as consumed.
            case 0:
                if (menuItem.getItemId() == R.id.notification) {
                    dashboardActivity.startActivity(new Intent(dashboardActivity, NotificationActivity.class));
                } else if (menuItem.getItemId() == R.id.withdraw) {
                    // Page 2 is the same page that the deposit and withdraw items reach under
                    // other codes.
                    DashboardActivity.viewPager.setCurrentItem(2, true);
                }
                return true;
            default:
                int itemId = menuItem.getItemId();
                // Item R.id.deposit and the withdraw item both go to tab 2, and notification opens
                // its screen. Any other item returns false, leaving the click unconsumed.
                if (itemId != R.id.deposit) {
                    if (itemId == R.id.notification) {
                        dashboardActivity.startActivity(new Intent(dashboardActivity, NotificationActivity.class));
                        return true;
                    }
                    if (itemId != R.id.withdraw) {
                        return false;
                    }
                }
                DashboardActivity.viewPager.setCurrentItem(2, true);
                return true;
        }
    }

    @Override
    public final void onRefresh() {
        DashboardActivity dashboardActivity = activity;
        // These are the same six loads as the refresh button, code 3 in DashboardClickListener, so
        // keep both lists in step. Offline, a toast, and the pull's spinner stops.
        if (YourService.isConnected(dashboardActivity)) {
            dashboardActivity.checkUserStatusMethod();
            dashboardActivity.fetchAppInfo();
            dashboardActivity.loadGaliDesawar(dashboardActivity);
            dashboardActivity.loadTournament(dashboardActivity);
            dashboardActivity.loadPurseStatement(dashboardActivity);
            dashboardActivity.loadUserInfo(dashboardActivity, AppUtils.prefs(dashboardActivity).getString("SignInToken", null));
        } else {
            Toast.makeText(dashboardActivity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            // Only the offline path stops the pull spinner here. Online, it keeps turning until a
            // load's callback clears it.
            dashboardActivity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
