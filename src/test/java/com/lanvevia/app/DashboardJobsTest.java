/*
 * Robolectric tests of DashboardActivity against BackendServer. The tests change the server's
 * static users map and fields directly, and the app then reads them over HTTP. Each test signs in
 * a fixed phone through Jobs and marks the user live. open builds the dashboard and waits until
 * the balance and phone fields show the loaded profile. Loading is asynchronous, so checks go
 * through Jobs.waitFor or Jobs.idle. Tests that change server fields restore them in finally,
 * because every test in the JVM shares the server.
 */
package com.lanvevia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.ResultsFragment;
import app.home.StarlineScreen;
import com.lanvevia.app.activityclass.*;
import com.lanvevia.app.home.*;
import com.lanvevia.app.shareprefclass.YourService;
import com.lanvevia.app.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class DashboardJobsTest {
    /**
     * The referral check derives its expected code from this number's last five digits.
     */
    static final String PHONE = "9700000001";
    String token;
    ActivityController<DashboardActivity> c;
    DashboardActivity a;

    @Before
    public void signIn() throws Exception {
        token = Jobs.signIn(PHONE);
        // A live user gets the full dashboard; pagesFollowLiveUser turns this off to check the
        // reduced one.
        BackendServer.users.get(PHONE).live = true;
    }

    void open() {
        c = Robolectric.buildActivity(DashboardActivity.class).setup();
        a = c.get();
        // Waiting until both the balance and the phone are filled means the profile reply has been
        // applied, so later checks do not race it.
        Jobs.waitFor(() -> a.amountView.length() > 0 && a.phoneView.getText().toString().endsWith(PHONE));
    }

    void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets either a connected Wi-Fi network or none at all; no network is what
        // YourService.isConnected treats as offline.
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    boolean drawer() {
        // The drawer moves by animation; idling the looper and then calling computeScroll lets it
        // settle before its state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.drawerLayout.computeScroll();
        Jobs.idle(50);
        return a.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    String next() {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns the short class name for explicit intents and the action for implicit ones such
        // as the share chooser, or null when nothing was started. Each call consumes the intent.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
    }

    @Test
    public void loadsOnOpenAndResume() {
        // Reset so the wait below proves that this open loaded the starline games.
        StarlineScreen.starlineGames = null;
        open();
        Jobs.waitFor(() -> a.marqueeText.getText().toString().equals(BackendServer.marquee) && a.resultUrl.endsWith("fast_result.php")
                && StarlineScreen.starlineGames != null && ((ResultsFragment) a.pagerAdapter.fragments.get(0)).gameRecycler.getAdapter() != null);
        assertEquals(BackendServer.upiId, ((TextView) a.findViewById(R.id.deposit_money)).getText().toString());
        assertNotEquals("Fast Result", a.headerView.getText().toString());
        assertEquals("Tester", a.userNameView.getText().toString());
        assertNotNull(AppUtils.prefs(a).getString("share_message", null));
        a.headerView.performClick();
        assertEquals(".activityclass.WebViewActivity", next());
        // The balance changes on the server and the activity is then paused and resumed; 321 can
        // only appear if resume reloads the profile.
        BackendServer.users.get(PHONE).balance = 321;
        c.pause().resume();
        Jobs.waitFor(() -> a.amountView.getText().toString().contains("321"));
        // An empty URL takes the header's other branch, which shows a toast and starts no screen.
        a.resultUrl = "";
        a.headerView.performClick();
        assertEquals("Result URL not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckAndOffline() {
        // A server version above the app's makes the dashboard start UpdateActivity and finish
        // itself; finally restores 1 so later tests open normally.
        BackendServer.versionCode = 999;
        try {
            c = Robolectric.buildActivity(DashboardActivity.class).setup();
            a = c.get();
            Jobs.waitFor(() -> a.isFinishing());
        } finally {
            BackendServer.versionCode = 1;
        }
        Intent up = shadowOf(a).getNextStartedActivity();
        UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, up).setup().get();
        u.updateButton.performClick();
        assertEquals(up.getStringExtra("update_url"), shadowOf(u).getNextStartedActivity().getDataString());
        // Nulling the field after setup tests the click's own guard rather than the intent extra.
        u.updateUrl = null;
        u.updateButton.performClick();
        assertEquals("Update link not available", ShadowToast.getTextOfLatestToast());
        online(false);
        // Offline at creation, the dashboard shows a toast and loads nothing, so the balance is
        // still empty after 1.5 s.
        a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        Jobs.idle(1500);
        assertEquals(0, a.amountView.length());
    }

    @Test
    public void dailyNotice() {
        String notice = BackendServer.notice;
        // Both dismiss buttons are tried, each on a fresh dashboard; each must hide the dialog and
        // set noticeShown.
        for (int id : new int[]{R.id.okBtn, R.id.closeDialog}) {
            open();
            Jobs.waitFor(() -> a.dialog != null && a.dialog.isShowing());
            assertEquals(notice, ((TextView) a.dialog.findViewById(R.id.noticeText)).getText().toString());
            a.dialog.findViewById(id).performClick();
            assertFalse(a.dialog.isShowing());
            assertTrue(a.getSharedPreferences("MyPref", 0).getBoolean("noticeShown", false));
        }
        // noticeShown is already set, so a newly created dashboard shows no notice even after
        // waiting.
        a = Robolectric.buildActivity(DashboardActivity.class).create().get();
        Jobs.idle(1500);
        assertNull(a.dialog);
        // A notice of a single space must also show no dialog; finally restores the real notice.
        BackendServer.notice = " ";
        try {
            open();
            Jobs.idle(1000);
            assertNull(a.dialog);
        } finally {
            BackendServer.notice = notice;
        }
    }

    @Test
    public void sideMenu() {
        open();
        a.menuButton.performClick();
        assertTrue(drawer());
        // Back closes an open drawer first.
        a.onBackPressed();
        assertFalse(drawer());
        // The profile image toggles the drawer: the first click opens it and the second closes it.
        a.profileImage.performClick();
        assertTrue(drawer());
        a.profileImage.performClick();
        assertFalse(drawer());
        // The menu rows are every second child of menuContainer. The fourth row starts no screen
        // (null), and the fifth opens the share chooser, which next() reports by its action.
        String[] want = {".activityclass.NewPassActivity", ".activityclass.AddCoinActivity", ".activityclass.WithdrawNewActivity", null,
                Intent.ACTION_CHOOSER, ".activityclass.ContactInfoActivity"};
        for (int i = 0; i < 6; i++) {
            a.menuContainer.getChildAt(2 * i).performClick();
            // Peeking leaves the intent in place for next() while its extras are checked.
            Intent n = shadowOf(a).peekNextStartedActivity();
            assertEquals(want[i], next());
            // The password screen receives the phone and the token as a string array under the key
            // R.string.data.
            if (i == 0) assertArrayEquals(new String[]{PHONE, token}, n.getStringArrayExtra(a.getString(R.string.data)));
            if (i == 4) assertTrue(((Intent) n.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("download.php"));
        }
        // After the menu rows ran, the pager is left on page 2.
        assertEquals(2, DashboardActivity.viewPager.getCurrentItem());
        // Back on a page other than 0 returns to page 0; back on page 0 finishes the activity.
        a.onBackPressed();
        assertEquals(0, DashboardActivity.viewPager.getCurrentItem());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void toolbarMenu() {
        open();
        // performIdentifierAction returns true when the item's action ran.
        assertTrue(a.toolbar.getMenu().performIdentifierAction(R.id.notification, 0));
        assertEquals(".activityclass.NotificationActivity", next());
        for (int id : new int[]{R.id.withdraw, R.id.deposit}) {
            // The pager is reset to page 0 so that each item's switch to page 2 can be seen.
            DashboardActivity.viewPager.setCurrentItem(0);
            assertTrue(a.toolbar.getMenu().performIdentifierAction(id, 0));
            assertEquals(2, DashboardActivity.viewPager.getCurrentItem());
        }
        // The refresh item reports no action handled on this path.
        assertFalse(a.toolbar.getMenu().performIdentifierAction(R.id.refresh_menu, 0));
    }

    @Test
    public void shortcuts() {
        open();
        // paytmLayout and upiLayout switch pages instead of starting a screen.
        a.findViewById(R.id.paytmLayout).performClick();
        assertEquals(2, DashboardActivity.viewPager.getCurrentItem());
        a.findViewById(R.id.upiLayout).performClick();
        assertEquals(0, DashboardActivity.viewPager.getCurrentItem());
        int[] ids = {R.id.upiDirectText, R.id.btnAddMoney, R.id.walletText};
        String[] want = {"ContactInfoActivity", "BidHistoryActivity", "AddCoinActivity"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(".activityclass." + want[i], next());
        }
        // The Refer icon's screen loads the user's own referral.
        a.findViewById(R.id.walletIcon).performClick();
        ReferralActivity r = Robolectric.buildActivity(ReferralActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The expected code is "REF" plus the last five digits of the phone, here "00001".
        String code = "REF" + PHONE.substring(5);
        Jobs.waitFor(() -> r.referralCodeText.getText().toString().equals(code));
        r.copyButton.performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // walletLayout's first child reads Logout, and its click asks for confirmation with the
        // exit text instead of leaving at once.
        assertEquals("Logout", ((TextView) a.walletLayout.getChildAt(0)).getText().toString());
        a.walletLayout.performClick();
        TextView prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(a.getString(R.string.exit), prompt.getText().toString());
    }

    @Test
    public void asksForNotificationsOnce() {
        // Overrides the runner's grant for this test only. notificationAsked is static, so it is
        // reset here to make the dashboard ask again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        DashboardActivity.notificationAsked = false;
        open();
        assertEquals(".activityclass.NotificationPermissionActivity", next());
        // A second dashboard in the same run starts nothing, because the flag stays set.
        open();
        assertNull(next());
    }

    @Test
    public void refresh() throws Exception {
        open();
        // SwipeRefreshLayout has no public getter for its listener, so reflection fetches it to
        // trigger a pull without a gesture.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) f.get(a.swipeRefreshLayout);
        Runnable[] ways = {pull::onRefresh, a.fab::performClick};
        for (Runnable way : ways) {
            // Each round adds 5 on the server, so seeing the new balance proves this refresh
            // reloaded it.
            long b = BackendServer.users.get(PHONE).balance += 5;
            a.swipeRefreshLayout.setRefreshing(true);
            way.run();
            Jobs.waitFor(() -> a.amountView.getText().toString().contains("" + b) && !a.swipeRefreshLayout.isRefreshing());
            // Offline, a refresh shows a toast and clears the spinner at once without any request.
            online(false);
            a.swipeRefreshLayout.setRefreshing(true);
            way.run();
            assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            assertFalse(a.swipeRefreshLayout.isRefreshing());
            online(true);
        }
    }

    @Test
    public void internetStatus() {
        open();
        CharSequence text = a.marqueeText.getText();
        // The dashboard starts YourService. The test then drives separate service instances by
        // hand instead of waiting for their ticks.
        assertEquals(YourService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        online(false);
        // startCommand posts one tick, and idling delivers its broadcast to the registered
        // receiver, well before the next tick is due.
        Robolectric.buildService(YourService.class).create().startCommand(0, 1);
        Jobs.idle(100);
        assertEquals("No Internet Connection", a.marqueeText.getText().toString());
        online(true);
        Robolectric.buildService(YourService.class).create().startCommand(0, 1);
        Jobs.idle(100);
        assertEquals(text, a.marqueeText.getText());
        // After pause the receiver is unregistered, so an offline broadcast leaves the text
        // unchanged.
        c.pause();
        online(false);
        Robolectric.buildService(YourService.class).create().startCommand(0, 1);
        Jobs.idle(100);
        assertEquals(text, a.marqueeText.getText());
    }

    @Test
    public void pagesFollowLiveUser() {
        open();
        // There are three pages: results, starline and wallet.
        assertEquals(3, a.pagerAdapter.getCount());
        assertSame(a.pagerAdapter, DashboardActivity.viewPager.getAdapter());
        assertTrue(a.pagerAdapter.getItem(1) instanceof StarlineScreen && a.pagerAdapter.getItem(2) instanceof WalletFragment);
        assertEquals("Wallet", a.tabLayout.getTabAt(2).getText());
        Jobs.waitFor(() -> a.refreshMenuItem.isVisible() && a.tabLayout.getVisibility() == View.VISIBLE);
        // The user stops being live on the server, so the fab's reload has to hide the refresh
        // item and the tabs.
        BackendServer.users.get(PHONE).live = false;
        a.fab.performClick();
        Jobs.waitFor(() -> !a.refreshMenuItem.isVisible() && a.tabLayout.getVisibility() == View.GONE);
    }
}
