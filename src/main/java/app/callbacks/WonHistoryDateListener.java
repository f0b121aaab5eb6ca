/*
 * Receives dates from the won-history date pickers and stores them in the activity's from and to
 * Calendar and Date fields. It also updates the matching text with activity.dateFormat. Code 0
 * handles the to date, and any other code handles the from date.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.lanvevia.app.activityclass.WonHistoryActivity;

import java.util.Calendar;

public final class WonHistoryDateListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final WonHistoryActivity activity;

    public WonHistoryDateListener(WonHistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        WonHistoryActivity activity = this.activity;
        switch (action) {
            case 0:
                // DatePicker months are zero-based like Calendar.MONTH, so they pass straight
                // through. The time-of-day fields keep whatever the calendar already held.
                activity.toCalendar.set(Calendar.YEAR, year);
                activity.toCalendar.set(Calendar.MONTH, month);
                activity.toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // A to date before the from date is refused with a toast. toCalendar has already
                // changed, but toDate and its text keep their previous values.
                if (activity.toCalendar.getTimeInMillis() < this.activity.fromCalendar.getTimeInMillis()) {
                    Toast.makeText(activity, "To Date can't be smaller then From Date", Toast.LENGTH_SHORT).show();
                } else {
                    activity.toDate = activity.toCalendar.getTime();
                    activity.toDateText.setText(activity.dateFormat.format(activity.toDate));
                }
                break;

            default:
                activity.fromCalendar.set(Calendar.YEAR, year);
                activity.fromCalendar.set(Calendar.MONTH, month);
                activity.fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The from date is not compared with the to date, so it may end up later than it.
                activity.fromDate = activity.fromCalendar.getTime();
                activity.fromDateText.setText(activity.dateFormat.format(activity.fromDate));
                break;
        }
    }
}
