/*
 * Routes clicks for many unrelated screens and widgets through one listener, picking the action by
 * the kind given at construction. The target is stored as Object and cast to the type that kind
 * expects, so a wrong pairing throws ClassCastException when clicked. Most kinds simply call
 * onBackPressed on a given activity. Two kinds start a background number fetch. The rest cancel a
 * bottom sheet, toggle a calendar view, dispatch alert-dialog button messages, finish an action
 * mode, or collapse a toolbar.
 */
package app.callbacks;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MonthYearCalendar;
import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.DesawarTurnaActivity;
import com.lanvevia.app.activityclass.PMethodActivity;
import com.lanvevia.app.activityclass.RegistrationActivity;
import com.lanvevia.app.activityclass.SLTurnamentActivity;
import com.lanvevia.app.activityclass.SignInActivity;
import com.lanvevia.app.activityclass.TCoinActivity;
import com.lanvevia.app.activityclass.TableActivity;
import com.lanvevia.app.activityclass.TakeOutActivity;
import com.lanvevia.app.activityclass.UPIDActivity;
import com.lanvevia.app.activityclass.UserInfoActivity;
import com.lanvevia.app.activityclass.WebViewActivity;
import com.lanvevia.app.activityclass.WonHistoryActivity;

import h.AlertController;

import T1.BottomSheetDialog;

public final class BackClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 16 have their own branches. Any other value, negative ones included, reaches the
     * Toolbar branch.
     */
    public final int kind;
    public final Object target;

    public BackClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AddCoinActivity) this.target).onBackPressed();
                return;
            case 1:
                ((DesawarTurnaActivity) this.target).onBackPressed();
                return;
            case 2:
                ((PMethodActivity) this.target).onBackPressed();
                return;
            case 3:
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                // The loading view is shown first, and the fetch then runs on a new thread so the
                // network call stays off the main thread.
                registrationActivity.loadingView.setVisibility(View.VISIBLE);
                new Thread(new WhatsappFetchTask(registrationActivity, 0)).start();
                return;
            case 4:
                ((SLTurnamentActivity) this.target).onBackPressed();
                return;
            case 5:
                SignInActivity signInActivity = (SignInActivity) this.target;
                signInActivity.progressBar.setVisibility(View.VISIBLE);
                // NumberFetchTask kind 0 performs the HTTP request. It posts its result, or the
                // failure handling that hides this progress bar, back to the UI thread.
                new Thread(new NumberFetchTask(signInActivity, 0)).start();
                return;
            case 6:
                ((TCoinActivity) this.target).onBackPressed();
                return;
            case 7:
                ((TableActivity) this.target).onBackPressed();
                return;
            case 8:
                ((TakeOutActivity) this.target).onBackPressed();
                return;
            case 9:
                ((UPIDActivity) this.target).onBackPressed();
                return;
            case 10:
                ((UserInfoActivity) this.target).onBackPressed();
                return;
            case 11:
                ((WebViewActivity) this.target).onBackPressed();
                return;
            case 12:
                ((WonHistoryActivity) this.target).onBackPressed();
                return;
            case 13:
                BottomSheetDialog cancelableDialog = (BottomSheetDialog) this.target;
                // A click does nothing unless the dialog is cancelable and showing. The
                // close-on-outside-touch attribute is read from the theme only once and then
                // reused. It counts as true when the theme leaves it out.
                if (cancelableDialog.cancelable && cancelableDialog.isShowing()) {
                    if (!cancelableDialog.canceledOnTouchOutsideSet) {
                        // The attribute array has a single entry, so index 0 in getBoolean below
                        // refers to windowCloseOnTouchOutside.
                        TypedArray styledAttributes = cancelableDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        cancelableDialog.canceledOnTouchOutside = styledAttributes.getBoolean(0, true);
                        // Recycling returns the TypedArray to the framework once the one value has
                        // been copied into the field.
                        styledAttributes.recycle();
                        cancelableDialog.canceledOnTouchOutsideSet = true;
                    }
                    if (cancelableDialog.canceledOnTouchOutside) {
                        cancelableDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                MonthYearCalendar calendar = (MonthYearCalendar) this.target;
                int selector = calendar.calendarSelector;
                // DAY and YEAR swap with each other. Any other value stays unchanged, and the
                // toggle is updated with the view in every case.
                if (selector == MonthYearCalendar.YEAR) {
                    calendar.setSelector(MonthYearCalendar.DAY);
                } else if (selector == MonthYearCalendar.DAY) {
                    calendar.setSelector(MonthYearCalendar.YEAR);
                }
                calendar.updateToggle(calendar.getView());
                return;
            case 15:
                AlertController controller = (AlertController) this.target;
                // The nested conditions check the positive, negative and neutral buttons in that
                // order. A button counts only if it matches the clicked view and has a stored
                // message. A copy is sent through Message.obtain, which keeps the stored message
                // reusable for later clicks. Example: tapping the negative button while
                // negativeMessage is null leaves toSend null, so only the dismiss below is sent.
                Message toSend = (view != controller.positiveButton || controller.positiveMessage == null) ? (view != controller.negativeButton || controller.negativeMessage == null) ? (view != controller.neutralButton || controller.neutralMessage == null) ? null : Message.obtain(controller.neutralMessage) : Message.obtain(controller.negativeMessage) : Message.obtain(controller.positiveMessage);
                if (toSend != null) {
                    toSend.sendToTarget();
                }
                // The dismiss message is sent after any button message and on every click, so each
                // button closes the dialog even when it has no message of its own.
                controller.handler.obtainMessage(AlertController.MSG_DISMISS_DIALOG, controller.dialog).sendToTarget();
                return;
            case 16:
                ((ActionMode) this.target).finish();
                return;
            default:
                // Collapses only when both the presenter and its item exist; Toolbar checks both.
                ((Toolbar) this.target).collapseActionView();
                return;
        }
    }
}
