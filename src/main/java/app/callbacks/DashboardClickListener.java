/*
 * Routes clicks on dashboard controls to one behaviour, chosen by the action code given at
 * construction, so one class serves many buttons. Each branch works on the DashboardActivity it
 * was built with. Branches open other screens, move the shared static viewPager, drive the side
 * menu, reload dashboard data, dismiss the daily notice dialog, share the app or confirm logout.
 * Codes 0 to 15 have their own cases, and any other value falls through to the logout
 * confirmation. Several branches close the side menu right after starting a screen.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.BidHistoryActivity;
import com.lanvevia.app.activityclass.ContactInfoActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.activityclass.NewPassActivity;
import com.lanvevia.app.activityclass.ReferralActivity;
import com.lanvevia.app.activityclass.WebViewActivity;
import com.lanvevia.app.activityclass.WithdrawNewActivity;
import com.lanvevia.app.shareprefclass.YourService;
import com.lanvevia.app.utils.AppUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import config.AppConfig;

/**
 * Both fields are final, so a listener's behaviour is fixed once it is created and cannot be
 * switched later.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final int action;
    public final DashboardActivity activity;

    /**
     * The caller picks the code. For example, NoticeFetchTask builds one with 8 for the notice
     * dialog's OK button and one with 9 for its close icon.
     */
    public DashboardClickListener(DashboardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DashboardActivity dashboardActivity = this.activity;

        switch (action) {
            case 0:
                // Code 0 only opens the side menu, while code 15 toggles it.
                dashboardActivity.sideMenu.openMenu();
                break;

            case 1:
                // A null or empty resultUrl shows a toast instead of opening the WebView.
                if (dashboardActivity.resultUrl != null && !dashboardActivity.resultUrl.isEmpty()) {
                    Intent intent = new Intent(dashboardActivity, WebViewActivity.class);
                    intent.putExtra("url", dashboardActivity.resultUrl);
                    dashboardActivity.startActivity(intent);
                } else {
                    Toast.makeText(dashboardActivity, "Result URL not found", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                dashboardActivity.startActivity(new Intent(dashboardActivity, ReferralActivity.class));
                break;

            case 3:
                // Code 3 spins the tapped view once (360 degrees over 700 ms) and turns on the
                // swipe-refresh spinner before reloading.
                view.animate().rotationBy(360).setDuration(700).start();
                dashboardActivity.swipeRefreshLayout.setRefreshing(true);

                // This branch never stops the spinner when online. It stays on until other code
                // calls setRefreshing(false), as GameListCallback does after its reply.
                if (YourService.isConnected(dashboardActivity)) {
                    dashboardActivity.checkUserStatusMethod();
                    dashboardActivity.fetchAppInfo();
                    dashboardActivity.loadGaliDesawar(dashboardActivity);
                    dashboardActivity.loadTournament(dashboardActivity);
                    dashboardActivity.loadPurseStatement(dashboardActivity);
                    // The stored SignInToken is passed as it is, and null is passed if none was
                    // ever saved.
                    dashboardActivity.loadUserInfo(dashboardActivity, AppUtils.prefs(dashboardActivity).getString("SignInToken", null));
                } else {
                    Toast.makeText(dashboardActivity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    dashboardActivity.swipeRefreshLayout.setRefreshing(false);
                }
                break;

            case 4:
                dashboardActivity.startActivity(new Intent(dashboardActivity, ContactInfoActivity.class));
                break;

            case 5:
                // Code 5 packs the stored phone number and sign-in token into a two-element array,
                // in that order, and sends it to NewPassActivity along with StatusCode 1. A
                // missing preference becomes a null entry rather than an error.
                String[] data = {AppUtils.prefs(dashboardActivity).getString("phoneNumber", null), AppUtils.prefs(dashboardActivity).getString("SignInToken", null)};
                Intent intent = new Intent(dashboardActivity, NewPassActivity.class);
                intent.putExtra(dashboardActivity.getString(R.string.StatusCode), 1);
                intent.putExtra(dashboardActivity.getString(R.string.data), data);
                dashboardActivity.startActivity(intent);
                dashboardActivity.sideMenu.closeMenu(false);
                break;

            case 6:
                dashboardActivity.startActivity(new Intent(dashboardActivity, BidHistoryActivity.class));
                break;

            case 7:
                dashboardActivity.startActivity(new Intent(dashboardActivity, AddCoinActivity.class));
                break;

            case 8:
                // Codes 8 and 9 do the same thing: they save noticeShown as true in MyPref, then
                // dismiss. The null and isShowing check lets the tap succeed even when no dialog
                // was built or it is already gone.
                dashboardActivity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("noticeShown", true).apply();
                if (dashboardActivity.dialog != null && dashboardActivity.dialog.isShowing()) {
                    dashboardActivity.dialog.dismiss();
                }
                break;

            case 9:
                dashboardActivity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("noticeShown", true).apply();
                if (dashboardActivity.dialog != null && dashboardActivity.dialog.isShowing()) {
                    dashboardActivity.dialog.dismiss();
                }
                break;

            case 10:
                // Code 10 opens the same AddCoinActivity as code 7 but also closes the side menu.
                dashboardActivity.startActivity(new Intent(dashboardActivity, AddCoinActivity.class));
                dashboardActivity.sideMenu.closeMenu(false);
                break;

            case 11:
                dashboardActivity.startActivity(new Intent(dashboardActivity, WithdrawNewActivity.class));
                dashboardActivity.sideMenu.closeMenu(false);
                break;

            case 12:
                // Page 2 of the shared static viewPager is the same page that
                // DashboardMenuListener and DashboardTabListener jump to for withdraw. The move is
                // a smooth scroll.
                DashboardActivity.viewPager.setCurrentItem(2, true);
                dashboardActivity.sideMenu.closeMenu(false);
                break;

            case 13:
                // The stored share_message comes last. If it is absent, the text ends with the
                // download link.
                String message = "🔥 Download the best gaming app now and earn daily!\n\n"
                        + "🎯 Fast Deposit & Withdrawal\n"
                        + "💰 Daily Winning Chances\n"
                        + "⚡ Smooth & Secure Experience\n\n"
                        + "📲 Download Now:\n"
                        + AppConfig.getDownloadUrl() + "\n\n"
                        + AppUtils.prefs(dashboardActivity).getString("share_message", "");
                // The chooser asks the user to pick a target app on every share.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                dashboardActivity.startActivity(Intent.createChooser(sendIntent, "Share App"));
                dashboardActivity.sideMenu.closeMenu(false);
                break;

            case 14:
                // Code 14 matches code 4, plus closing the side menu.
                dashboardActivity.startActivity(new Intent(dashboardActivity, ContactInfoActivity.class));
                dashboardActivity.sideMenu.closeMenu(false);
                break;

            case 15:
                dashboardActivity.sideMenu.toggleMenu();
                break;

            default:
                // Any code outside 0 to 15 reaches this branch. YES goes to ConfirmLogoutListener
                // and NO to CancelDialogListener.
                dashboardActivity.sideMenu.closeMenu(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(dashboardActivity);
                builder.setTitle(dashboardActivity.getString(R.string.logout));
                builder.setMessage(dashboardActivity.getString(R.string.exit));
                builder.setPositiveButton("YES", new ConfirmLogoutListener(dashboardActivity));
                builder.setNegativeButton("NO", new CancelDialogListener());
                AlertDialog dialog = builder.create();
                dialog.show();
                // Styling follows show(): both buttons get black bold text.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT_BOLD);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD);
                // The dialog window's background is replaced with the dailogdesign drawable.
                dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(dashboardActivity, R.drawable.dailogdesign));
                // Fixed 900 pixels wide, the height wraps the content.
                dialog.getWindow().setLayout(900, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
    }
}
