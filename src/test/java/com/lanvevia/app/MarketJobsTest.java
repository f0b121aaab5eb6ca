/*
 * Drives the dashboard's market screens end to end against BackendServer under Robolectric: the
 * results list, the desawar bid pages, starline, charts, bid and win history, and the smaller
 * screens. Each test signs in through Jobs in open, sets the wallet to 100000 and builds a fresh
 * DashboardActivity, then reads views with t and compares whole strings with eq. Bids are checked
 * twice: through the toast the screen shows, and through BackendServer.bids and the user's balance
 * via placed. next consumes the shadow's queue of started activities, so each launch can be read
 * only once.
 */
package com.lanvevia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.*;
import app.home.*;
import app.renteno.*;
import bridge.BackendProxy;
import com.lanvevia.app.activityclass.*;
import com.lanvevia.app.responseclass.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import stub.backend.BackendServer;

import com.lanvevia.app.utils.AppUtils;

/**
 * The h4000dp qualifier gives a very tall screen, so lists lay out many rows at once and a scroll
 * is enough for findViewHolderForAdapterPosition to find them.
 */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h4000dp")
public class MarketJobsTest {
    static {
        // Runs once when the class loads, before any test, removing yesterday's entry from the
        // results of the market at index 2, so the row texts asserted below do not depend on it.
        BackendServer.markets.get(2).results.remove(java.time.LocalDate.now().minusDays(1));
    }

    DashboardActivity d;
    DishawarappActivity a;
    String token;
    BackendServer.User user;

    @Before
    public void open() throws Exception {
        open("9600000001");
    }

    void open(String p) throws Exception {
        token = Jobs.signIn(p);
        user = BackendServer.users.get(p);
        // A known starting balance makes the later balance checks exact: 100000 minus ₹250 of bids
        // gives the ₹99750 asserted in crossingSlipAndClear.
        user.balance = 100000;
        d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Tests that read limits or rows need the dashboard's settings, so this waits until the
        // before_max setting has been stored.
        Jobs.waitFor(() -> AppUtils.setting(d, "before_max") != null);
    }

    /**
     * Joins the texts of TextViews and plain values with single spaces. A ViewGroup is first
     * flattened by folding t over its children and trimming, so t(g.initials, g.result) reads "DE
     * XX", and an empty field adds an empty word, as in "₹50  ₹0".
     */
    static String t(Object... vs) {
        String s = "";
        for (Object v : vs) {
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                v = "";
                for (int i = 0; i < g.getChildCount(); i++) v = t(v, g.getChildAt(i)).trim();
            }
            s += " " + (v instanceof TextView ? ((TextView) v).getText() : v);
        }
        // Drops the space added before the first value; at least one value must be passed, or
        // substring throws.
        return s.substring(1);
    }

    static void eq(Object e, Object a) {
        assertEquals(e, a);
    }

    static void click(View... vs) {
        for (View v : vs) v.performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the adapter holds more than i items, then scrolls so the row gets bound and
     * idles so layout runs; without the scroll an off-screen position gives a null holder.
     */
    static <T extends RecyclerView.ViewHolder> T at(RecyclerView r, int i) {
        Jobs.waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > i);
        r.scrollToPosition(i);
        Jobs.idle(50);
        return (T) r.findViewHolderForAdapterPosition(i);
    }

    GameViewHolder row(int i) {
        // Rows come from the game list of the first pager page; in these tests row 0 is an open
        // market and row 3 an upcoming one.
        return at(((ResultsFragment) d.pagerAdapter.fragments.get(0)).gameRecycler, i);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls read two successive
     * launches, and null means nothing was started.
     */
    Intent next() {
        return shadowOf(d).getNextStartedActivity();
    }

    String nextName() {
        // The greedy pattern strips everything up to the last dot, leaving a simple class name
        // such as ChartActivity.
        return next().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Builds one bid object for bid: j(2, "jodi", 4, 7) gives game 2, type jodi_digit, 20 points
     * and digits 4 and 7; an empty string leaves that side blank.
     */
    static String j(int m, String k, Object l, Object r) {
        return "{game_id:" + m + ",game_type:" + k + "_digit,bid_points:20,left_digit:'" + l + "',right_digit:'" + r + "'}";
    }

    /** The fields of the user's last n bids in the stand-in, and the wallet's balance. */
    String placed(int n, String... fields) {
        String s = "";
        // Only this test's user counts, compared by reference, and each bid adds its chosen fields
        // glued together, e.g. left 1 and right 1 give 11.
        for (Map<String, Object> b : BackendServer.bids) {
            if (b.get("user") != user) continue;
            String one = "";
            for (String f : fields) one += b.get(f);
            s += " " + one;
        }
        String[] all = s.trim().split(" ");
        // Keeps the last n words, so n must not exceed the user's bid count, then appends the
        // balance, as in "550 ₹99950".
        return String.join(" ", Arrays.copyOfRange(all, all.length - n, all.length)) + " ₹" + user.balance;
    }

    void bid(String json) throws Exception {
        // Posts straight to the bid endpoint with the signed-in token, bypassing the screens, to
        // set up history data.
        Jobs.post("gali_desawar_place_bid.php", "bid_data=[" + json + "]", token);
    }

    @Test
    public void marketList() {
        GameViewHolder g = row(0), up = row(3);
        // The header is looked up at position 2 in the same list that holds row 0.
        HeaderViewHolder h = at((RecyclerView) g.itemView.getParent(), 2);
        eq("DE XX UPCOMING GAMES GHAZIABAD --", t(g.initials, g.result, h.title, up.nameView, up.oldResult));
        assertTrue(t(g.timeOutLabel).matches("\\d+h \\d+m \\d+sec left"));
        // Calling onFinish directly ends the countdown without waiting out the remaining hours.
        g.timer.onFinish();
        eq("Time Out", t(g.timeOutLabel));
        eq(R.drawable.money, shadowOf(row(1).icon.getDrawable()).getCreatedFromResId());
        click(g.container, g.playButton);
        eq("ChartActivity ChartActivity", t(nextName(), nextName()));
    }

    @Test
    public void openMarket() {
        // An upcoming market shows a dialog that back and outside taps cannot dismiss; only its OK
        // button closes it.
        click(row(3).card);
        Dialog box = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(box).isCancelable());
        click(box.findViewById(R.id.ok));
        assertFalse(box.isShowing());
        click(row(0).card);
        var i = next();
        eq("1 DESAWAR", t(i.getStringExtra(d.getString(R.string.desawer_id_key)), i.getStringExtra("game_name")));
    }

    <T> T page(int n, long left) {
        // Opens the first market, optionally passing remaining_seconds so the page's timer starts
        // from that value, then returns the page tagged "f" + n, the tag ViewPager2's
        // FragmentStateAdapter gives each page; the idle lets the pages attach first.
        click(row(0).card);
        var i = next();
        if (left > 0) i.putExtra("remaining_seconds", left);
        a = start(DishawarappActivity.class, i);
        Jobs.idle(50);
        return (T) a.getSupportFragmentManager().findFragmentByTag("f" + n);
    }

    void clear(Fragment f) {
        // Confirms through BUTTON_POSITIVE (-1); the activity's static total must then read ₹0.
        click(f.getView().findViewById(R.id.clearBids));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1));
        eq("₹0", t(DishawarappActivity.totalText));
    }

    /**
     * Lists each bid as its left and right digits glued together, then the total, e.g. "11 21 22
     * ₹150".
     */
    static String digits(List<DataDesawarBid> bids) {
        String s = "";
        for (DataDesawarBid b : bids) s += b.getLeft_digit() + b.getRight_digit() + " ";
        return s + DishawarappActivity.totalText.getText();
    }

    @Test
    public void gridSubmitAndClear() {
        NumberGridFragment g = page(0, 0);
        var in = g.inputFields;
        // The asserted ₹50 is 20 + 30, so the 6000 entry, above the 5000 maximum, is left out of
        // the total.
        in.get(47).setText("20");
        in.get(100).setText("30");
        in.get(119).setText("6000");
        eq("₹50", t(DishawarappActivity.totalText));
        click(a.submitButton);
        eq("Min: 10  Max: 5000 Enter bid points", t(in.get(119).getError(), toast()));
        in.get(119).setText("");
        click(a.submitButton);
        // The submit button stays disabled while the request runs; enabled again means the reply
        // has been handled.
        Jobs.waitFor(a.submitButton::isEnabled);
        // After success the filled field and the total are emptied; the empty field's text is what
        // leaves the double space before ₹0.
        eq("2 bids placed, ₹50  ₹0", t(toast(), in.get(47), DishawarappActivity.totalText));
        in.get(5).setText("20");
        clear(g);
        eq("", t(in.get(5)));
        a.getIntent().removeExtra(a.getString(R.string.desawer_id_key));
        // Without the market id extra the screen refuses to send.
        click(a.submitButton);
        eq("Game ID missing", toast());
    }

    @Test
    public void crossingSlipAndClear() {
        BidReviewFragment r = page(1, 100);
        eq("Before Limit Active", t(a.timerText));
        r.numberInput.setText("12");
        r.pointsInput.setText("50");
        // Number 12 at 50 points adds four crossing bids, 11 12 21 22; the click on child 2 of row
        // 1 removes 12, leaving 3 × 50 = ₹150.
        click(r.submitButton);
        click(((ViewGroup) r.listContainer.getChildAt(1)).getChildAt(2));
        eq("11 21 22 ₹150", digits(r.bids));
        clear(r);
        eq(0, r.bids.size() + r.listContainer.getChildCount());
        // The inputs still hold 12 and 50, so this press adds the four crossing bids again; they
        // are part of the seven bids sent later.
        click(r.submitButton);
        BidSlipFragment s = (BidSlipFragment) a.getSupportFragmentManager().findFragmentByTag("f2");
        View add = a.findViewById(R.id.place_a_bid);
        // The slip needs a four-digit number: 123 is rejected, 5633 passes but needs a palti
        // choice, and with openRadio checked 2000 points exceeds the 1000 maximum.
        s.numberField.setText("123");
        click(add);
        assertNotNull(s.numberField.getError());
        s.numberField.setText("5633");
        s.pointsField.setText("2000");
        click(add);
        eq("Select With / Without Palti", toast());
        s.openRadio.setChecked(true);
        click(add);
        eq("Min: 10  Max: 1000", s.pointsField.getError());
        s.pointsField.setText("20");
        click(add);
        s.numberField.setText("12");
        s.pointsField.setText("10");
        s.closeRadio.setChecked(true);
        click(add);
        // Removing the first slip row leaves bids of 20, 20 and 10 points, hence ₹50.
        click(((ViewGroup) s.bidListContainer.getChildAt(0)).getChildAt(2));
        eq("65 33 12 ₹50", digits(s.bids));
        click(a.submitButton);
        Jobs.waitFor(a.submitButton::isEnabled);
        // One submit sends both pages: 4 crossing bids + 3 slip bids = 7, worth 200 + 50 = ₹250,
        // and empties both lists.
        eq("7 bids placed, ₹250 0", t(toast(), r.bids.size() + s.bids.size()));
        eq("11 12 21 22 65 33 12 ₹99750", placed(7, "left_digit", "right_digit"));
        // A fresh slip row is added so clear has something to remove.
        click(add);
        clear(s);
        eq(0, s.bids.size() + s.bidListContainer.getChildCount());
    }

    @Test
    public void starline() {
        // StarlineScreen keeps its list in a static field; row 0 is closed for the day and row 5
        // is running.
        RecyclerView r = StarlineScreen.gameRecycler;
        StarlineGameViewHolder closed = at(r, 0), running = at(r, 5);
        eq("10-95 Closed for Today Running now", t(StarlineScreen.firstRateText, closed.statusView, running.statusView));
        click(closed.row, closed.itemView);
        assertNull(next());
        click(running.row);
        var s = start(SLBPActivity.class, next());
        // Submitting with no rows must not reach BackendServer, so the bid count stays where it
        // was.
        int sent = BackendServer.bids.size();
        click(s.submitButton);
        eq("Enter 1 digit " + sent, t(s.numberInput.getError(), BackendServer.bids.size()));
        // Adds digits 5, 6 and 7 at 50, 60 and 70 points.
        for (int n = 5; n < 8; n++) {
            s.numberInput.setText("" + n);
            s.pointsInput.setText(n + "0");
            click(s.proceedButton);
        }
        // The middle row goes, then the last one, which has moved up.
        DesawarBidHolder row = at(s.bidList, 1);
        eq("Single Digit 6 60", t(row.gameType, row.value, row.points));
        click(row.actionView);
        // This tap hits position 1 again, now digit 7, leaving only 5 at 50 points: placed glues 5
        // and 50 into 550, and 100000 − 50 leaves ₹99950.
        click(MarketJobsTest.<DesawarBidHolder>at(s.bidList, 1).actionView);
        click(s.submitButton);
        Jobs.waitFor(s.submitButton::isEnabled);
        eq("1 bids placed, ₹50 0", t(toast(), s.bids.size()));
        eq("550 ₹99950", placed(1, "digit", "bid_points"));
        click(s.backButton);
        assertTrue(s.isFinishing());
    }

    @Test
    public void chart() {
        click(row(0).playButton);
        var c = start(ChartActivity.class, next());
        // Rows beyond the header appear only once the chart data arrives.
        Jobs.waitFor(() -> c.calendarTable.getChildCount() > 1);
        assertTrue(t(c.calendarTable.getChildAt(0)).startsWith("DATE DESAWAR FARIDABAD"));
        // The cell's first layer tint is read by reflection from the drawable's constant state,
        // field mTint, and compared with the first entry of tileColors.
        var cell = (android.graphics.drawable.LayerDrawable) ((TableRow) c.calendarTable.getChildAt(1)).getChildAt(0).getBackground();
        android.content.res.ColorStateList tint = org.robolectric.util.ReflectionHelpers.getField(cell.getDrawable(0).getConstantState(), "mTint");
        eq(android.graphics.Color.parseColor(c.tileColors[0]), tint.getDefaultColor()); // each cell keeps its own tint
        c.monthSpinner.setSelection(0);
        c.yearSpinner.setSelection(0);
        // Refresh reloads the table for the earliest month and year in the spinners, and the wait
        // checks its first data row.
        click(c.refreshButton);
        eq("Chart for January 2024", t(c.chartTitle));
        Jobs.waitFor(() -> t(c.calendarTable.getChildAt(1)).startsWith("01-01-2024"));
    }

    @Test
    public void bidHistory() throws Exception {
        // A different phone keeps this user's bid history apart from the other tests.
        open("9600000002");
        // Three 20-point bids on game 2: jodi 47, left 4 and right 9; declaring 47 makes the jodi
        // and left bids win and the right bid lose.
        bid(j(2, "jodi", 4, 7) + "," + j(2, "left", 4, "") + "," + j(2, "right", "", 9));
        BackendServer.declareResult("2", "47");
        click(d.findViewById(R.id.btnAddMoney));
        var h = start(BidHistoryActivity.class, next());
        click(at(h.historyList, 0).itemView);
        Dialog box = ShadowDialog.getLatestDialog();
        ViewGroup rows = box.findViewById(R.id.llBidList);
        // The dialog lists the bids in reverse of the order they were placed, with their total of
        // 3 × 20 = ₹60.
        eq("TOTAL⁺ ₹ 60.00 BAHAR 9 ₹ 20.00 LOSS ANDAR 4 ₹ 20.00 WIN JODI 47 ₹ 20.00 WIN", t(box.findViewById(R.id.tvTotalCredit), rows));
        // The losing row and a winning row must use different status colours.
        eq(0xffb94444, rows.getChildAt(0).<TextView>findViewById(R.id.tvResultStatus).getCurrentTextColor());
        eq(0xff0a8f38, rows.getChildAt(2).<TextView>findViewById(R.id.tvResultStatus).getCurrentTextColor());
        click(box.findViewById(R.id.btnCloseDialog));
        assertFalse(box.isShowing());
        // A bid on game 1, followed by a refresh through the BackendProxy read by reflection from
        // SwipeRefreshLayout's private mListener, must grow the list to two entries.
        bid(j(1, "jodi", 1, 2));
        ((BackendProxy) org.robolectric.util.ReflectionHelpers.getField(h.swipeRefresh, "mListener")).onRefresh();
        Jobs.waitFor(() -> h.bidItems.size() == 2);
    }

    @Test
    public void wonHistory() throws Exception {
        open("9600000003");
        bid(j(2, "jodi", 4, 7));
        BackendServer.declareResult("2", "47");
        click(d.findViewById(R.id.walletWinHistory));
        var w = start(WonHistoryActivity.class, next());
        // The single 20-point jodi win shows as ₹1800, 90 times its points.
        eq("+ ₹ 1800.00", t(at(w.historyList, 0).itemView.findViewById(R.id.amountView)));
        String to = t(w.toDateText);
        // From is set to tomorrow and To to today; the earlier To is rejected with a toast and its
        // text stays as before.
        pick(w.fromDateText, 1);
        pick(w.toDateText, 0);
        eq("To Date can't be smaller then From Date " + to, t(toast(), w.toDateText));
        pick(w.toDateText, 1);
        click(w.submitButton);
        // With both dates on tomorrow the range holds no wins, so the empty view appears.
        Jobs.waitFor(w.emptyView::isShown);
    }

    /**
     * Opens the date dialog of v, sets it n days from today and confirms; Calendar field 5 is
     * DATE, 1 YEAR, 2 MONTH, and button -1 is BUTTON_POSITIVE.
     */
    static void pick(View v, int n) {
        click(v);
        var p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        var day = Calendar.getInstance();
        day.add(5, n);
        p.updateDate(day.get(1), day.get(2), day.get(5));
        click(p.getButton(-1));
        Jobs.idle(20);
    }

    @Test
    public void otherScreens() throws Exception {
        // Mode 6 with game 2 opens the panna-and-digit form; choosing the close session makes the
        // first box ask for an open panna.
        var p = start(PlayingActivity.class, new Intent().putExtra("mode", 6).putExtra("game_id", "2"));
        p.sessionGroup.check(R.id.close);
        eq("Open Panna", p.firstInput.getHint());
        click(p.submitButton);
        eq("Enter 3 digits", t(p.firstInput.getError()));
        // Adds 123 with close digit 1 at 10 points and 223 with 2 at 20.
        for (int n = 1; n < 3; n++) {
            p.firstInput.setText(n + "23");
            p.secondInput.setText("" + n);
            p.pointsInput.setText(n + "0");
            click(p.proceedButton);
        }
        ResultViewHolder h = at(p.bidList, 1);
        eq("Open Panna 223 Close Digit 2 20 close", t(h.openLabel, h.openValue, h.closeLabel, h.closeValue, h.bidPoints, h.session));
        var jodi = new DataPlaying();
        jodi.game_type = "jodi_digit";
        // The adapter is built directly with a jodi row first and the second panna row, so one
        // holder can be bound to both in turn.
        var rows = new GameBidAdapter(new ArrayList<>(List.of(jodi, p.bids.get(1))), null, 1);
        ResultViewHolder r = (ResultViewHolder) rows.onCreateViewHolder(p.bidList, 1);
        rows.onBindViewHolder(r, 0);
        rows.onBindViewHolder(r, 1); // a recycled row shows every box again
        eq("0 0 0", t(r.openBox.getVisibility(), r.halfBox.getVisibility(), r.closeBox.getVisibility()));
        // Removes the 223 row, so one bid is sent: placed glues 123, 1 and 10 into 123110, and
        // 100000 − 10 leaves ₹99990.
        click(h.image);
        click(p.submitButton);
        Jobs.waitFor(p.submitButton::isEnabled);
        eq("1 bids placed, ₹10 0", t(toast(), p.bids.size()));
        eq("123110 ₹99990", placed(1, "open_panna", "close_digit", "bid_points"));
        // A direct post for game 4 is expected to be refused as closed.
        assertTrue(Jobs.post("playing_place_bid.php", "game_id=4&bid_data=[{bid_points:20}]", token).contains("Betting is closed for GALI"));
        // Entry k − 10 is the screen for code k; code 15 has no screen and uses the dashboard,
        // where it moves the pager from page 1 back to page 0.
        Class[] screens = {TurnamentActivity.class, SLTurnamentActivity.class, DesawarTurnaActivity.class, PlayingActivity.class, BActivity.class, null, DisawarActivity.class, GameValuesActivity.class, UserHelpActivity.class};
        DashboardActivity.viewPager.setCurrentItem(1);
        for (int k = 10; k < 19; k++) {
            Activity x = k == 15 ? d : start(screens[k - 10], null);
            // Codes 10 to 13 close through their back button and the rest through
            // ActionClickListener with that code; every screen but the dashboard must finish.
            if (k < 14) click(x.findViewById(R.id.backButton));
            else new ActionClickListener(x, k).onClick(null);
            assertTrue(k == 15 ? DashboardActivity.viewPager.getCurrentItem() == 0 : x.isFinishing());
        }
        click(d.findViewById(R.id.gameRatesShortcut));
        var i = next();
        // The rates shortcut passes 1 under the start-game-timer key, and the values screen it
        // opens lists 5000.
        eq(1, i.getIntExtra(d.getString(R.string.start_game_timer_edit_key), 0));
        assertTrue(t(start(GameValuesActivity.class, i).valuesText).contains("5000"));
        GameListAdapter list = row(0).adapter;
        // DispatchClickListener routes code 9 with a market to the desawar bid page and code 11
        // with a starline game to the starline bid screen.
        new DispatchClickListener(9, list.listener, list.items.get(0)).onClick(null);
        eq("DishawarappActivity", nextName());
        new DispatchClickListener(11, new StarlineGameHandler(d), StarlineScreen.starlineGames.get(5)).onClick(null);
        eq("SLBPActivity", nextName());
        // A refresh through BackendProxy reloads the markets, shown by row 0 getting a new
        // adapter.
        new BackendProxy(d, 0).onRefresh();
        Jobs.waitFor(() -> row(0).adapter != list);
    }
}
