/*
 * Handles the Retrofit reply for the starline game list and stores it in static fields of
 * StarlineScreen. A successful body is first checked for code 505, which signs the user out. On
 * success status, the chart, rates and games are saved, up to four rate labels are filled, and
 * showGames redraws the list. Every reply ends with the dashboard's swipe-refresh spinner cleared,
 * and errors become toasts.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataStarlineGameList;
import com.lanvevia.app.utils.AppUtils;

import app.home.StarlineScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GameListCallback implements Callback {
    /**
     * context supplies the spinner, tab layout, strings and navigation. screen is used for toasts,
     * session clearing and showGames. Both are DashboardActivity instances and may be the same
     * object.
     */
    public final DashboardActivity context, screen;

    public GameListCallback(DashboardActivity context, DashboardActivity screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        DashboardActivity context = this.context;
        // On failure the indicator is cleared and a generic error toast is shown.
        context.swipeRefreshLayout.setRefreshing(false);
        // The throwable is printed to standard output.
        System.out.println("game list Error " + th);
        String str = context.getString(R.string.SOMETHING_WENT_WRONG);
        Toast.makeText(screen, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Success here means a 2xx HTTP status on the raw response. The body is then cast to
        // DataStarlineGameList.
        boolean successful = response.raw().isSuccessful();
        DashboardActivity dashboardActivity = this.context;
        DashboardActivity screen = this.screen;
        if (successful) {
            DataStarlineGameList data = (DataStarlineGameList) response.body();
            // Code "505" calls AppUtils.clearSession, shows the server message, opens AuthActivity
            // and finishes the dashboard.
            if (data.getCode().equalsIgnoreCase("505")) {
                AppUtils.clearSession(screen);

                Toast.makeText(screen, data.getMessage(), Toast.LENGTH_SHORT).show();
                dashboardActivity.startActivity(new Intent(screen, AuthActivity.class));
                dashboardActivity.finish();
            }
            // Status is matched ignoring case, so "SUCCESS" counts too.
            if (data.getStatus().equalsIgnoreCase("success")) {
                DataStarlineGameList.Data lists = data.getData();
                StarlineScreen.starlineChart = lists.getStarlineChart();

                StarlineScreen.starlineRates = lists.getStarlineRates();

                // Each rate becomes "cost-earning": a cost of 10 and earning of 95 give "10-95".
                // Only indices 0 to 3 have labels, so a fifth rate is stored but not shown. A
                // label still null because the screen is not built is skipped.
                for (int i = 0; i < StarlineScreen.starlineRates.size(); i++) {
                    String rate = StarlineScreen.starlineRates.get(i).getCost_amount() + "-" + StarlineScreen.starlineRates.get(i).getEarning_amount();
                    if (i == 0) {
                        TextView label = StarlineScreen.firstRateText;
                        if (label != null) {
                            label.setText(rate);
                        }
                    }
                    if (i == 1) {
                        TextView label = StarlineScreen.secondRateText;
                        if (label != null) {
                            label.setText(rate);
                        }
                    }
                    if (i == 2) {
                        TextView label = StarlineScreen.thirdRateText;
                        if (label != null) {
                            label.setText(rate);
                        }
                    }
                    if (i == 3) {
                        TextView label = StarlineScreen.fourthRateText;
                        if (label != null) {
                            label.setText(rate);
                        }
                    }
                }
                // Games are stored before showGames is called, so it sees this response's list.
                StarlineScreen.starlineGames = lists.getStarlineGame();
                StarlineScreen.showGames(screen);
            }

            TabLayout tabLayout = dashboardActivity.tabLayout;
            if (tabLayout != null) {
                tabLayout.getSelectedTabPosition();
            }

        } else {
            // A non-2xx status shows the server_error string and leaves the StarlineScreen fields
            // unchanged.
            Toast.makeText(screen, dashboardActivity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }

        // Reached by every onResponse path, including the 505 one, so the spinner never stays on
        // after a reply.
        dashboardActivity.swipeRefreshLayout.setRefreshing(false);
    }
}
