/*
 * Maps a preset amount button's click to AddCoinActivity.selectAmount, with the amount string
 * picked by the kind fixed at construction. Kinds 0 to 5 and 6 to 11 each cover the same six
 * values (50, 100, 200, 500, 1000 and 2000), in different orders.
 */
package app.callbacks;

import android.view.View;

import com.lanvevia.app.activityclass.AddCoinActivity;

public final class AmountClickListener implements View.OnClickListener {
    /**
     * Fixed per button, so each listener instance always sends the same amount.
     */
    public final int kind;
    public final AddCoinActivity activity;
    
    public AmountClickListener(AddCoinActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // For example, kind 4 sends "100" and kind 7 sends "50".
        switch (kind) {
            case 0:
                activity.selectAmount("500");
                break;
            case 1:
                activity.selectAmount("1000");
                break;
            case 2:
                activity.selectAmount("2000");
                break;
            case 3:
                activity.selectAmount("50");
                break;
            case 4:
                activity.selectAmount("100");
                break;
            case 5:
                activity.selectAmount("200");
                break;
            case 6:
                activity.selectAmount("500");
                break;
            case 7:
                activity.selectAmount("50");
                break;
            case 8:
                activity.selectAmount("1000");
                break;
            case 9:
                activity.selectAmount("2000");
                break;
            case 10:
                activity.selectAmount("100");
                break;
            // Kind 11, and also any negative or larger kind, falls through to "200".
            default:
                activity.selectAmount("200");
                break;
        }
    }
}
