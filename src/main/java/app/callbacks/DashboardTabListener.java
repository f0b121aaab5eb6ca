/*
 * Moves the dashboard's shared static viewPager when a tab button is tapped. Code 0 goes to page
 * 0, and code 1 or any other code goes to page 2, both with smooth scrolling.
 */
package app.callbacks;

import android.view.View;

import com.lanvevia.app.activityclass.DashboardActivity;

public final class DashboardTabListener implements View.OnClickListener {
    public final int action;

    public DashboardTabListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DashboardActivity.viewPager.setCurrentItem(0, true);
                break;
            case 1:
            default:
                DashboardActivity.viewPager.setCurrentItem(2, true);
                break;
        }
    }
}
