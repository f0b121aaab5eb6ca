/*
 * Exercises the wallet screens against BackendServer: adding money through each gateway and its
 * web pages, errors when servers cannot be reached, withdrawal rules, transfers, the statement and
 * the wallet tab's links. in signs in a new phone number for every test, and out restores the
 * gateway, video URL and the two URL system properties that tests change, since these are global
 * and would leak into later tests. Views are driven by id name through click, and payment pages
 * are finished by handing their results back to AddCoinActivity through cancel.
 */
package com.lanvevia.app;

import static com.lanvevia.app.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stub.backend.BackendServer.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.renteno.WalletStatementViewHolder;
import com.lanvevia.app.activityclass.*;
import com.lanvevia.app.home.WalletFragment;
import com.lanvevia.app.utils.AppUtils;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Wallet jobs against the stand-in. */
@RunWith(AppTestRunner.class)
public class WalletJobsTest {
    /**
     * DEAD is a loopback address on port 1, used where a server must be unreachable; VIDEO keeps
     * the video URL as loaded so out can restore it.
     */
    static final String DEAD = "http://127.0.0.1:1/", VIDEO = videoUrl;
    /**
     * The base URL is captured when each test instance is built, before any test changes it.
     */
    String base = System.getProperty("app.baseUrl"), token;
    User user;

    @Before
    public void in() throws Exception {
        // The number counts BackendServer's users, so each call gives a new ten-digit number, e.g.
        // 3 users give 9500010003; the token then maps back to its User.
        user = tokens.get(token = signIn("95000" + (10000 + users.size())));
    }

    @After
    public void out() {
        activeGateway = "pay0";
        videoUrl = VIDEO;
        System.setProperty("app.baseUrl", base);
        System.setProperty("app.ekqrUrl", base);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    static void click(Activity a, String id) {
        // Looks the id up by its resource name in the app package, so views can be named as
        // strings.
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
    }

    static void back(Activity a) {
        click(a, "backButton");
        assertTrue(a.isFinishing());
    }

    static DashboardActivity dash() {
        var d = open(DashboardActivity.class, null);
        // maxextractcoins appears in preferences once the dashboard's settings have loaded.
        waitFor(() -> AppUtils.prefs(d).getString("maxextractcoins", null) != null);
        return d;
    }

    static AddCoinActivity coin(String gateway) {
        // Sets which gateway BackendServer reports, then waits until the screen has loaded the
        // video link and the EKQR key.
        activeGateway = gateway;
        var a = open(AddCoinActivity.class, null);
        waitFor(() -> a.videoButton.isEnabled() && !a.ekqrApiKey.isEmpty());
        return a;
    }

    static String fail(AddCoinActivity a, String sum) {
        // Resetting toasts lets the loop tell a new toast from an old one; after 50 idle rounds it
        // gives up and returns null.
        ShadowToast.reset();
        a.amountInput.setText(sum);
        click(a, "payButton");
        for (int i = 0; i < 50 && toast() == null; i++) idle(100);
        return toast();
    }

    static Intent pay(AddCoinActivity a, Class<?> c) {
        a.amountInput.setText("500");
        click(a, "payButton");
        // peek waits without consuming the intent; get then takes it for checking.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static Intent cancel(AddCoinActivity a, Intent page, Activity web) {
        var result = shadowOf(web).getResultIntent();
        // Hands the web screen's result code and intent back to AddCoinActivity as if that screen
        // had returned.
        shadowOf(a).receiveResult(page, shadowOf(web).getResultCode(), result);
        assertEquals("Payment cancelled (order " + page.getStringExtra("order_id") + ")", toast());
        return result;
    }

    @Test
    public void addMoney() {
        var a = coin("pay0");
        waitFor(a.englishTextView::isShown);
        for (String n : ("amount50 amount100 amount200 amount500 amount1000 amount2000 offerAmount50 offerAmount100 offerAmount500"
                + " offerAmount1000 offerAmount2000").split(" ")) {
            click(a, n);
            // Each button fills in the digits of its own name, e.g. offerAmount1000 gives 1000.
            assertEquals(n.replaceAll("\\D", ""), text(a.amountInput));
        }
        String[] apps = {"GooglePay", "paytm", "phonePe", "allUpiApps"};
        for (int i = 0; i < 4; i++) {
            click(a, apps[i]);
            // The four app buttons map in order to paymentMethod's ordinals 0 to 3.
            assertEquals(i, a.paymentMethod.ordinal());
        }
        click(a, "videoButton");
        assertEquals(Uri.parse(VIDEO), shadowOf(a).getNextStartedActivity().getData());
        back(a);
        // With an empty video URL a newly opened screen reports it instead of launching anything.
        videoUrl = "";
        click(coin("pay0"), "videoButton");
        assertEquals("Video URL not found", toast());
    }

    @Test
    public void serverDownErrors() {
        System.setProperty("app.baseUrl", DEAD);
        var a = open(AddCoinActivity.class, null);
        waitFor(() -> a.videoButton.isEnabled() && !a.bonusOfferDetailView.isShown());
        assertEquals("Video load failed", toast());
        // Pairs of gateway key and expected error prefix; setting the activity's own activeGateway
        // field picks the payment path without reloading the screen.
        String[] errors = {"pay0", "Pay0 Backend Error:", "create_payment", "Backend Error:", "imb", "Connection refused",
                "x", "PayIndia Error :"};
        for (int i = 0; i < 8; i += 2) {
            a.activeGateway = errors[i];
            assertTrue(fail(a, "500").startsWith(errors[i + 1]));
        }
    }

    @Test
    public void pay0ImbPayIndia() {
        String[] gateways = {"imb", "payupi", "pay0"}, extras = {"imb", "payupi", null};
        AddCoinActivity a = null;
        Intent page = null;
        for (int i = 0; i < 3; i++) {
            a = coin(gateways[i]);
            // Amounts below ₹100 are refused before any payment page opens.
            assertEquals("Minimum deposit is ₹100", fail(a, "50"));
            page = pay(a, Pay0WebView.class);
            // All three gateways open the same web screen, told apart by the gateway extra, which
            // is absent for pay0.
            assertEquals(extras[i], page.getStringExtra("gateway"));
        }
        var web = open(Pay0WebView.class, page);
        assertEquals(page.getStringExtra("payment_url"), shadowOf(web.webView).getLastLoadedUrl());
        // Back shows a confirm dialog: the first pass continues, so the screen stays, and the
        // second cancels and ends it.
        for (int button : new int[] {R.id.continuePaymentButton, R.id.cancelPaymentButton}) {
            assertFalse(web.isFinishing());
            web.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        }
        cancel(a, page, web);
        // Only pay0's page is cancelled; once its order is marked paid, the dashboard's button
        // refresh shows 0 + 500 = ₹500.
        var d = dash();
        waitFor(() -> "₹0".equals(text(WalletFragment.balanceText)));
        markPaid(page.getStringExtra("order_id"));
        d.fab.performClick();
        waitFor(() -> "₹500".equals(text(WalletFragment.balanceText)));
    }

    /** Where the page at url ends up, following its redirects as the web view does. */
    static String landed(String url) throws Exception {
        var c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // getResponseCode sends the request, and HttpURLConnection follows redirects by itself, so
        // getURL gives the final address.
        c.getResponseCode();
        return c.getURL().toString();
    }

    @Test
    public void ekqr() throws Exception {
        var a = coin("create_payment");
        assertEquals("Minimum deposit is ₹100", fail(a, "50"));
        var page = pay(a, WebViewActivityqr.class);
        var qr = open(WebViewActivityqr.class, page);
        Uri[][] picked = {null};
        // The file chooser starts a picker, and its RESULT_OK reply with a uri must reach the
        // page's callback.
        shadowOf(qr.webView).getWebChromeClient().onShowFileChooser(qr.webView, files -> picked[0] = files, null);
        var shot = Uri.parse("content://shot");
        shadowOf(qr).receiveResult(shadowOf(qr).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(shot));
        assertEquals(shot, picked[0][0]);
        // Unpaid, the page stays where it is; paid, it goes on to the redirect URL, which ends it as a success.
        String url = page.getStringExtra("payment_url");
        // landed is asked each time because where the URL leads depends on the order's state at
        // that moment.
        shadowOf(qr.webView).getWebViewClient().onPageStarted(qr.webView, landed(url), null);
        assertFalse(qr.isFinishing());
        qr.onBackPressed();
        assertEquals("500", cancel(a, page, qr).getStringExtra("amount"));
        int notes = notifications.size();
        markPaid(page.getStringExtra("order_id"));
        // Marking this order paid adds no notification.
        assertEquals(notes, notifications.size());
        var paid = open(WebViewActivityqr.class, page);
        shadowOf(paid.webView).getWebViewClient().onPageStarted(paid.webView, landed(url), null);
        // The paid page's result, handed back, gives the submitted toast rather than a credited
        // balance.
        shadowOf(a).receiveResult(page, shadowOf(paid).getResultCode(), shadowOf(paid).getResultIntent());
        assertEquals("Payment submitted. Your balance updates once it is confirmed.", toast());
        a.ekqrApiKey = "wrong";
        assertEquals("Invalid API key", fail(a, "500"));
        System.setProperty("app.ekqrUrl", DEAD);
        assertTrue(fail(a, "500").startsWith("EKQR Error:"));
    }

    @Test
    public void withdraw() {
        // Opening the dashboard first loads the settings the withdraw screen relies on.
        dash();
        user.balance = 5000;
        user.bankName = "SBI";
        user.accountNo = "1";
        var w = open(WithdrawNewActivity.class, null);
        waitFor(() -> "SBI".equals(text(w.bankNameInput)));
        // The withdraw window opens at midnight; its close time is set for each step.
        AppUtils.putContact(w, "withdraw_open_time", "00:00:00");
        String[] rules = {"", "Enter amount", "100", "Minimum withdraw is 500", "60000", "Maximum withdraw is 50000",
                "1000", "Withdraw time is not active", "1000", "Select withdraw method"};
        // Each pair is an amount and its toast. Amount checks come before the time check: the
        // first three fail on the amount although the window closed at 00:00:01, 1000 then fails
        // on time, and with the window open until 23:59:59 it fails on the missing method.
        for (int i = 0; i < 10; i += 2) {
            AppUtils.putContact(w, "withdraw_close_time", i < 8 ? "00:00:01" : "23:59:59");
            w.amountInput.setText(rules[i]);
            click(w, "submitButton");
            assertEquals(rules[i + 1], toast());
        }
        // Both options are hidden, yet clicking paytmOption still selects it and asks for a mobile
        // number.
        assertFalse(w.paytmOption.isShown() || w.gpayOption.isShown());
        w.amountInput.setText("3000");
        click(w, "paytmOption");
        click(w, "submitButton");
        assertEquals("Enter mobile number", toast());
        click(w, "bankOption");
        click(w, "submitButton");
        assertEquals("Enter complete bank details", toast());
        w.ifscInput.setText("I");
        click(w, "submitButton");
        waitFor(w::isFinishing);
        // The withdrawal takes 3000 from 5000, leaving 2000.
        assertEquals(2000, user.balance);
        back(open(WithdrawNewActivity.class, null));
    }

    @Test
    public void transfer() throws Exception {
        var to = "95000" + (10000 + users.size());
        // send_otp registers the new number under the name Ram.
        post("send_otp.php", "mobile=" + to + "&name=Ram", null);
        user.balance = 1000;
        var t = open(TCoinActivity.class, null);
        // Nine digits keep verify disabled; the full ten enable it.
        t.receiverInput.setText(to.substring(1));
        assertFalse(t.verifyButton.isEnabled());
        t.receiverInput.setText(to);
        assertTrue(t.verifyButton.isEnabled());
        click(t, "verifyButton");
        waitFor(t.transferButton::isShown);
        assertEquals("User verified", toast());
        assertEquals("Ram", text(t.receiverNameText));
        t.amountInput.setText("300");
        click(t, "transferButton");
        waitFor(() -> "₹300 transferred to Ram".equals(toast()));
        assertFalse(t.amountInput.isShown());
        // The receiver holds 300 after the transfer.
        assertEquals(300, users.get(to).balance);
        back(t);
    }

    @Test
    public void statement() throws Exception {
        var s = open(TakeOutActivity.class, null);
        // The new user starts with no statement rows.
        waitFor(s.emptyView::isShown);
        user.balance = 1000;
        // A 600 withdraw posted directly and a 90 credit added to BackendServer's statements give
        // two rows after the refresh, debit first in red and credit second in green.
        post("withdraw_request.php", "amount=600&method=gpay_mobile_no&mobile=9500011111", token);
        statements.get(user).add(Map.of("trans_msg", "Bid Won", "game_name", "desawar", "bid_number", "47",
                "created_at", "2024-01-01 10:00:00", "points", "90", "trans_type", "credit"));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(s.swipeRefresh, "mListener")).onRefresh();
        waitFor(() -> s.statements.size() == 2);
        assertFalse(s.emptyView.isShown());
        String[] amounts = {"- ₹ 600.00", "+ ₹ 90.00"};
        WalletStatementViewHolder row = null;
        for (int i = 0; i < 2; i++) {
            row = (WalletStatementViewHolder) s.statementList.findViewHolderForAdapterPosition(i);
            assertEquals(amounts[i], text(row.amountView));
            assertEquals(s.getColor(i == 0 ? R.color.red_text : R.color.green_text), row.amountView.getCurrentTextColor());
        }
        // The last row's message joins the upper-cased game name with the transaction message.
        assertEquals("DESAWAR Bid Won", text(row.messageView));
        assertEquals("47", text(row.gameView));
        back(s);
    }

    @Test
    public void walletTab() {
        var d = dash();
        // Each pair is a wallet button id suffix and the activity it must open; getShortClassName
        // gives the name relative to the package, starting with a dot.
        String[] screens = {"AddMoney AddCoin", "Withdraw WithdrawNew", "BidHistory BidHistory", "Transfer TCoin",
                "Statement TakeOut", "WinHistory WonHistory", "Upi UPID", "PMethod PMethod"};
        for (String s : screens) {
            var n = s.split(" ");
            click(d, "wallet" + n[0]);
            assertEquals(".activityclass." + n[1] + "Activity", shadowOf(d).getNextStartedActivity().getComponent().getShortClassName());
        }
        back(open(UPIDActivity.class, null));
        back(open(PMethodActivity.class, null));
    }
}
