/*
 * Drives the app's screens under Robolectric against the local BackendServer: a test signs a user
 * in through Jobs, opens activities, clicks their views, then runs the main looper until replies
 * from background threads appear, and checks the started intents, toasts and view state. The
 * helpers below fit together in a fixed pattern: open builds and shows an activity, next pops an
 * intent it started, tick moves the paused main looper's clock, and waitFor polls a condition
 * while draining the looper. Several tests change the app.baseUrl property or BackendServer's
 * static data (markets, whatsappNo) and restore it before they end, because later tests read the
 * same values.
 */
package com.lanvevia.app;

import static com.lanvevia.app.Jobs.*;
import static com.lanvevia.app.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stub.backend.BackendServer.*;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import app.callbacks.*;
import app.home.*;
import app.renteno.WinnerViewHolder;
import bridge.BackendProxy;
import com.lanvevia.app.activityclass.*;
import com.lanvevia.app.responseclass.DataReferral;
import com.lanvevia.app.utils.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Home page, web pages, chat, contact, notifications and referral jobs against the stand-in. */
@RunWith(AppTestRunner.class)
public class HomeChatJobsTest {
    /**
     * P is the phone number every signIn here uses; B is read once at class load, so a test that
     * points app.baseUrl at another address can set it back to B.
     */
    static final String P = "9400000001", B = System.getProperty("app.baseUrl");

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned
     * activity already has its views and has made its first requests.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Pops one intent from the activity's started-activity record; explicit intents are reported
     * by short class name such as ".activityclass.ChatActivity", implicit ones such as links by
     * their data URI; if nothing was started, i is null and this throws NullPointerException.
     */
    static String next(Activity a) {
        var i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getDataString();
    }

    /**
     * Advances the main looper's clock by s seconds and runs the delayed work that falls due, so
     * timed behaviour such as the banner moving to the next page can be checked without real
     * waiting.
     */
    static void tick(long s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    static void toast(String t) {
        // Only the latest toast is compared, so a later toast hides an earlier one; each check
        // must follow the action that shows it.
        assertEquals(t, ShadowToast.getTextOfLatestToast());
    }

    static Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static void pref(String k, String v) {
        // Tests use this to seed the values screens read from AppUtils: banner images, minimum
        // amounts, withdraw hours and a channel handle.
        AppUtils.putBanner(ctx(), k, v);
    }

    static ResultsFragment home() throws Exception {
        signIn(P);
        // The first pager fragment is the home page; its views fill in asynchronously, so the wait
        // below requires results, the winner adapter, a Telegram link and the referral view before
        // any test reads them.
        var f = (ResultsFragment) open(DashboardActivity.class, null).pagerAdapter.fragments.get(0);
        waitFor(() -> f.resultsLayout.getChildCount() > 0 && f.winnerRecycler.getAdapter() != null && f.telegramLink.length() > 0
                && f.referView.isShown());
        return f;
    }

    @Test
    public void homePage() throws Exception {
        // Four winning bids named t7w4 to t7w1 with points 4 down to 1, dated today; each map is
        // copied into a HashMap because Map.of gives a map that refuses changes.
        for (int r = 4; r > 0; r--) {
            var w = new User();
            w.name = "t7w" + r;
            bids.add(new HashMap<>(Map.of("user", w, "result_status", "WIN", "win_points", "" + r, "created_at", LocalDate.now() + " 09")));
        }
        // One pending withdrawal for today, so the withdraw list has at least one item to show.
        withdrawals.add(Map.of("username", "t7", "amount", 700L, "time", "09:00 AM", "status", "pending", "date", LocalDate.now()));
        // Three banner images, posterImages1 to posterImages3, which makes the banner pager report
        // three pages.
        for (int i = 1; i < 4; i++) pref("posterImages" + i, B + "img/b.png");
        var f = home();
        waitFor(() -> f.topWinnersLayout.getChildCount() > 0);
        // The results strip holds two child views for each market the server returns.
        assertEquals(2 * markets.size(), f.resultsLayout.getChildCount());
        assertEquals(View.GONE, f.loadingView.getVisibility());
        assertEquals(3, f.bannerPager.getAdapter().getCount());
        // After three seconds of looper time the banner has moved from page 0 to page 1 and both
        // the results strip and the winners list have begun scrolling.
        tick(3);
        assertEquals(1, f.bannerPager.getCurrentItem());
        assertTrue(f.resultsScroll.getScrollX() > 0);
        var winners = (View) f.topWinnersLayout.getParent();
        assertTrue(winners.getScrollY() > 0);
        // Fewer rows, so that one copy fits the window but two do not: nothing to wrap, so they stay still.
        int h = f.topWinnersLayout.getHeight();
        // h is tracked by hand because removed rows don't change getHeight until the next layout
        // pass; for example with h 1000 and a window 300 high, rows are dropped until h is at most
        // 600.
        while (h / 2 > winners.getHeight()) {
            h -= f.topWinnersLayout.getChildAt(f.topWinnersLayout.getChildCount() - 1).getHeight();
            f.topWinnersLayout.removeViewAt(f.topWinnersLayout.getChildCount() - 1);
        }
        // One second lets the shortened list lay out before the scroll is reset; two more seconds
        // then must leave it at 0.
        tick(1);
        winners.scrollTo(0, 0);
        tick(2);
        assertEquals(0, winners.getScrollY());
        // findViewHolderForAdapterPosition returns only holders that are bound, so positions 0 and
        // 3 must both be laid out; row 0 shows its rank in topRankView, row 3 in rankView.
        var top = (WinnerViewHolder) f.winnerRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("1", top.topRankView.getText());
        assertTrue(((WinnerViewHolder) f.winnerRecycler.findViewHolderForAdapterPosition(3)).rankView.isShown());
        assertTrue(f.withdrawRecycler.getAdapter().getItemCount() > 0);
        // Loading also hides on empty or failed results.
        var keep = new ArrayList<>(markets);
        markets.clear();
        for (String url : new String[]{B, "http://127.0.0.1:9/", B}) {
            System.setProperty("app.baseUrl", url);
            // 0 is View.VISIBLE; each run starts visible so the wait below proves the loader hid
            // it again.
            f.loadingView.setVisibility(0);
            // The task runs on a plain thread, as it would from the app, so its view update has to
            // be posted to the main looper, which waitFor drains.
            new Thread(new ResultLoaderTask(f, 0)).start();
            waitFor(() -> f.loadingView.getVisibility() == View.GONE);
        }
        markets.addAll(keep);
    }

    @Test
    public void homeLinksAndShortcuts() throws Exception {
        var f = home();
        var a = f.requireActivity();
        var tg = f.requireView().findViewById(telegramShortcut);
        f.whatsappCard.performClick();
        f.telegramCard.performClick();
        tg.performClick();
        // Both Telegram controls open telegramLink and the WhatsApp card opens a wa.me link with
        // the server's whatsappNo.
        assertEquals(telegramLink, next(a));
        assertEquals(telegramLink, next(a));
        assertEquals("https://wa.me/" + whatsappNo, next(a));
        // With the link blank the shortcut shows a toast instead of starting anything.
        f.telegramLink = "";
        tg.performClick();
        toast("Telegram link not available");
        new GameActionHandler(f).onError();
        toast("Unable to load contact details");
        // ids and want are parallel: the click on ids[i] must start the activity named by want[i],
        // for example resultsSiteShortcut starts ".activityclass.WebSiteActivity"; each start is
        // checked before the next click.
        int[] ids = {addMoneyButton, withdrawButton, depositShortcut, withdrawShortcut, resultsSiteShortcut,
                chatShortcut, passwordShortcut, gameRatesShortcut};
        String[] want = {"AddCoin", "WithdrawNew", "AddCoin", "WithdrawNew", "WebSite", "Chat", "NewPass", "GameValues"};
        for (int i = 0; i < 8; i++) {
            f.requireView().findViewById(ids[i]).performClick();
            assertEquals(".activityclass." + want[i] + "Activity", next(a));
        }
    }

    @Test
    public void webPages() {
        // The same intent, carrying B as "url", opens all three web screens.
        var i = new Intent().putExtra("url", B);
        var s = open(WebSiteActivity.class, i);
        assertEquals(B, shadowOf(s.webView).getLastLoadedUrl());
        // The client returns true and the view then loads "x:", so WebSiteActivity loads every
        // link in its own view.
        assertTrue(shadowOf(s.webView).getWebViewClient().shouldOverrideUrlLoading(s.webView, "x:"));
        assertEquals("x:", shadowOf(s.webView).getLastLoadedUrl());
        var w = open(WebViewActivity.class, i);
        shadowOf(w.webView).getWebViewClient().onPageFinished(w.webView, B);
        // swipeRefresh is static, so it belongs to the most recently created WebViewActivity; the
        // finished page stops refreshing and the proxy's onRefresh, called as the swipe layout
        // would, starts it again.
        assertFalse(WebViewActivity.swipeRefresh.isRefreshing());
        new BackendProxy(w.webView, 5).onRefresh();
        assertTrue(WebViewActivity.swipeRefresh.isRefreshing());
        var t = open(TableActivity.class, i);
        // Progress 100 is a fully loaded page, which hides the bar.
        shadowOf(t.webView).getWebChromeClient().onProgressChanged(t.webView, 100);
        assertEquals(View.GONE, t.progressBar.getVisibility());
        for (Activity a : new Activity[]{w, t}) {
            a.findViewById(backButton).performClick();
            assertTrue(a.isFinishing());
        }
    }

    static String last(ChatActivity a) {
        // Gives the newest message as "type text", for example "text t7 poll", and "" for an empty
        // list so waitFor can compare without an index error.
        var m = a.messageAdapter.messages;
        return m.isEmpty() ? "" : m.get(m.size() - 1).getType() + " " + m.get(m.size() - 1).getMessage();
    }

    @Test
    public void chat() throws Exception {
        signIn(P);
        var c = Robolectric.buildActivity(ChatActivity.class);
        // Created but not started: the chat has no session yet, so sending "hi" only shows the
        // not-ready toast.
        var a = c.create().get();
        a.messageInput.setText("hi");
        a.attachButton.performClick();
        toast("Chat is not ready.");
        c.start().resume().visible();
        // chatId turns positive once the started screen has set up its chat with the server.
        waitFor(() -> a.chatId > 0);
        for (String m : new String[]{"text t7 poll", "text t7 poll2"}) {
            // m minus its first five characters is the text posted, so "text t7 poll" posts "t7
            // poll"; two seconds of looper time let the screen poll before the wait.
            postAdminMessage(a.chatId, m.substring(5));
            tick(2);
            waitFor(() -> last(a).equals(m));
        }
        // While paused, a new admin message is not shown even after five seconds of looper time
        // and 300 ms of real time, so the screen does not poll between pause and resume.
        c.pause();
        postAdminMessage(a.chatId, "t7 later");
        tick(5);
        idle(300);
        assertEquals("text t7 poll2", last(a));
        c.resume();
        // Whitespace-only text sends nothing and leaves the send control enabled.
        a.messageInput.setText("  ");
        a.attachButton.performClick();
        assertTrue(a.attachButton.isEnabled());
        a.messageInput.setText("t7 hello");
        a.attachButton.performClick();
        waitFor(() -> last(a).equals("text t7 hello"));
        // This control starts a picker for a result; the reply carries a three-byte temporary
        // file, which the screen sends as an image message.
        a.micButton.performClick();
        var pick = shadowOf(a).getNextStartedActivityForResult().intent;
        var img = File.createTempFile("t7x", ".png");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        waitFor(() -> last(a).startsWith("image"));
    }

    @Test
    public void chatVoice() throws Exception {
        // Recording needs RECORD_AUDIO, and every media source reports a 1000 ms length so the
        // player can start playback.
        shadowOf(ctx()).grantPermissions("android.permission.RECORD_AUDIO");
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        signIn(P);
        var a = open(ChatActivity.class, null);
        waitFor(() -> a.chatId > 0);
        // Two rounds: round 0 discards the note with cameraButton, round 1 plays it, pauses it
        // with a second click and then sends it with deleteButton; both must delete the file and
        // bring back the text input.
        for (int i = 0; i < 2; i++) {
            // Pressing the voice control starts recording and shows inputBar; releasing it stops
            // recording and leaves the note in voiceFile.
            a.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertTrue(a.recording && a.inputBar.isShown());
            a.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            var note = a.voiceFile;
            // What the microphone recorded.
            Files.write(note.toPath(), new byte[]{4, 5, 6});
            if (i == 0) {
                a.cameraButton.performClick();
            } else {
                a.sendButton.performClick();
                assertTrue(a.mediaPlayer.isPlaying());
                a.sendButton.performClick();
                assertFalse(a.mediaPlayer.isPlaying());
                a.deleteButton.performClick();
                waitFor(() -> last(a).startsWith("voice"));
            }
            assertFalse(note.exists() || a.inputBar.isShown());
            assertTrue(a.messageInput.isShown());
        }
    }

    @Test
    public void chatNoToken() {
        // No signIn here, so the screen finds no stored token, toasts and finishes itself.
        var a = open(ChatActivity.class, null);
        toast("Session expired. Please login again.");
        assertTrue(a.isFinishing());
    }

    @Test
    public void contactUs() throws Exception {
        signIn(P);
        // Mode 0 is MODE_PRIVATE; "appName" is the preferences file the dashboard writes the
        // WhatsApp number into, with a "+91" prefix.
        var stored = ctx().getSharedPreferences("appName", 0);
        open(DashboardActivity.class, null);
        waitFor(() -> ("+91" + whatsappNo).equals(stored.getString("whtappNumber", null)));
        // Values the contact screen reads; its rates text must show ₹200, the server's
        // minWithdraw, the hours joined as "10:00 - 22:00" and a 5% figure, and (?s) lets the
        // pattern span lines.
        pref("minAddamountPoints", "200");
        pref("withdraw_open_time", "10:00");
        pref("withdraw_close_time", "22:00");
        pref("phoneNumber2", "@t7chan");
        var a = open(ContactInfoActivity.class, null);
        waitFor(() -> !a.ratesView.getText().toString().contains("Loading"));
        assertTrue(a.ratesView.getText().toString().matches("(?s).*₹200.*₹" + minWithdraw + ".*10:00 - 22:00.*5%.*"));
        a.whatsappLayout.performClick();
        // The stored "+91" number appears in the link without its plus sign, and the "@t7chan"
        // handle appears without its at sign.
        assertEquals("https://wa.me/91" + whatsappNo, next(a));
        a.telegramLayout.performClick();
        assertEquals("https://t.me/t7chan", next(a));
        // Without a number from the server none is stored, and the screen keeps its own.
        String number = whatsappNo;
        whatsappNo = "";
        open(DashboardActivity.class, null);
        waitFor(() -> "".equals(stored.getString("whtappNumber", null)));
        // whatsappNo is restored once the dashboard has stored the empty value, so the second
        // contact screen reads only what is stored.
        whatsappNo = number;
        var b = open(ContactInfoActivity.class, null);
        b.whatsappLayout.performClick();
        assertEquals("https://wa.me/15555550100", next(b));
    }

    @Test
    public void notifications() throws Exception {
        // Inserted at index 0 so it is the first notification the list shows.
        notifications.add(0, Map.of("message", "t7 note"));
        var a = open(NotificationActivity.class, null);
        waitFor(() -> a.notificationListView.getCount() > 0);
        assertEquals("t7 note", a.notificationListView.getItemAtPosition(0));
        notifications.add(0, Map.of("message", "t7 later"));
        // The loader runs on its own thread and is joined, so the fetch has ended before the
        // check, yet the shown list changes only after waitFor drains the main looper.
        Thread fetch = new Thread(new NotificationLoader(a, 0));
        fetch.start();
        fetch.join();
        assertEquals("t7 note", a.notificationList.get(0)); // the worker leaves the shown list to the UI thread
        waitFor(() -> "t7 later".equals(a.notificationListView.getItemAtPosition(0)));
        a.backButton.performClick();
        assertTrue(a.isFinishing());
        // Pointing at loopback port 9 makes the fetch fail; 500 ms lets the failure toast post,
        // and the property is reset before the check so later code uses B again.
        System.setProperty("app.baseUrl", "http://127.0.0.1:9/");
        open(NotificationActivity.class, null);
        idle(500);
        System.setProperty("app.baseUrl", B);
        toast("Failed to load notifications");
        shadowOf(ctx()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        var p = open(NotificationPermissionActivity.class, null);
        // g takes 0 then -1, which are PERMISSION_GRANTED and PERMISSION_DENIED; each round clicks
        // allow and answers the request the click recorded, and after the denial the screen
        // finishes and opens the app's settings page.
        for (int g = 0; g > -2; g--) {
            p.allowButton.performClick();
            p.onRequestPermissionsResult(shadowOf(p).getNextStartedActivityForResult().requestCode,
                    new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{g});
        }
        assertTrue(p.isFinishing());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(p).getNextStartedActivity().getAction());
    }

    @Test
    public void referral() throws Exception {
        var f = home();
        f.referView.performClick();
        // The intent the home page started is passed on so the referral screen gets the extras
        // home gave it.
        var r = open(ReferralActivity.class, shadowOf(f.requireActivity()).getNextStartedActivity());
        r.copyButton.performClick();
        assertEquals("REF00001", ((ClipboardManager) r.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText());
        r.shareButton.performClick();
        // The share link's text is URL-encoded, spaces as %20; with shareMessage blank, a text
        // containing "Referral Code" is used instead.
        assertTrue(next(r).contains("Join%20with%20my%20code"));
        r.shareMessage = "";
        r.shareButton.performClick();
        assertTrue(next(r).contains("Referral%20Code"));
        r.statusButton.performClick();
        toast("Referral Status Clicked");
        // Kind 1 (no caller yet) opens it likewise.
        var d = new DataReferral.Data();
        d.referral_code = "X";
        // onClick(null) must start an activity whose "referral_code" extra is the code in d.
        new DispatchClickListener(1, new ReferralHost(r), d).onClick(null);
        assertEquals("X", shadowOf(r).getNextStartedActivity().getStringExtra("referral_code"));
    }

    @Test
    public void accountScreens() throws Exception {
        // The extra under R.string.data holds the phone and the token signIn returns; submitting
        // changes the user's password in BackendServer's users map.
        var i = new Intent().putExtra(ctx().getString(R.string.data), new String[]{P, signIn(P)});
        var n = open(NewPassActivity.class, i);
        n.newPasswordInput.setText("t7pass");
        n.confirmPasswordInput.setText("t7pass");
        n.submitButton.performClick();
        waitFor(() -> "t7pass".equals(users.get(P).password));
        for (Activity s : new Activity[]{n, open(UserInfoActivity.class, null), open(UserHelpActivity.class, null), open(UpdateActivity.class, null)}) {
            s.findViewById(backButton).performClick();
            assertTrue(s.isFinishing());
        }
        var s = open(SignInActivity.class, null);
        // The first country-code row shows "+91".
        var row = ((ArrayAdapter) s.countryCodeInput.getAdapter()).getView(0, null, null);
        assertEquals("+91", ((TextView) row.findViewById(txtCountry)).getText());
    }
}
