/*
 * Handles replies for four unrelated screens in one class, switching on kind in both onResponse
 * and onFailure. Each branch casts target to its screen, ends that screen's waiting state, then
 * shows a toast or fills views. Bid-history replies are grouped into entries, chart replies become
 * a table, and a placed gali bid clears the three bid pages. The kind passed in must match
 * target's type, and any kind other than 3, 4 or 5 is handled as the bid-placing screen.
 */
package app.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.BidHistoryActivity;
import com.lanvevia.app.activityclass.ChartActivity;
import com.lanvevia.app.activityclass.DishawarappActivity;
import com.lanvevia.app.responseclass.DataChart;
import com.lanvevia.app.responseclass.DataGaliBidHistory;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;
import com.lanvevia.appm.appm.adapterclass.SPDPAdapter;

import app.callbacks.MultiCountDownTimer;
import app.home.BidReviewFragment;
import app.home.BidSlipFragment;
import app.home.NumberGridFragment;
import app.renteno.BidHistoryEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One Retrofit callback for several screens, chosen by kind: 3 resendOtp (AuthActivity),
 * 4 fetchBids (BidHistoryActivity), 5 fetchChart/getChart (ChartActivity), 7 galiDesawarPlaceBid
 * (DishawarappActivity). It is also the row-action listener of GameBidAdapter: BidClickListener
 * hands it the tapped row, and it hands that on to its target, an SPDPAdapter.OnItemChangeListener.
 */
public final class ActivityCallback implements Callback {
    /**
     * This is either a screen activity, for replies, or an SPDPAdapter.OnItemChangeListener, for
     * row taps; the cast in each path decides which is expected.
     */
    public final Object target;
    public final int kind;

    public ActivityCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A tap on the action view of row position of a GameBidAdapter list. A screen's adapter lists
     * one kind (1 PlayingActivity's, 2 SLBPActivity's bids) and its callback targets a BackendProxy
     * of that screen, so the row leaves the list of its own kind.
     */
    public final void onItemClick(int position, int listKind) {
        ((SPDPAdapter.OnItemChangeListener) target).onItemDeleted(position);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A non-2xx reply is treated as an empty body, so each branch's null check covers both
        // cases.
        Object body = response.isSuccessful() ? response.body() : null;
        switch (kind) {
            case 3: {
                AuthActivity activity = (AuthActivity) target;
                // The bar hides before the status check, whatever the outcome.
                activity.progressBar.setVisibility(View.GONE);
                DataLogIN data = (DataLogIN) body;
                if (data != null && "success".equalsIgnoreCase(data.getStatus())) {
                    Toast.makeText(activity, data.getMessage() != null ? data.getMessage() : "OTP sent", Toast.LENGTH_SHORT).show();
                    // A new 30 s wait starts; its finish enables the resend text again.
                    if (activity.countDownTimer != null) activity.countDownTimer.cancel();
                    activity.countDownTimer = new MultiCountDownTimer(activity);
                    activity.countDownTimer.start();
                } else {
                    Toast.makeText(activity, data != null && data.getMessage() != null ? data.getMessage() : "Server error", Toast.LENGTH_SHORT).show();
                    // On a failed resend the text is enabled at once, so the user can retry
                    // without waiting for a countdown.
                    activity.resendText.setEnabled(true);
                }
                return;
            }
            case 4: {
                BidHistoryActivity activity = (BidHistoryActivity) target;
                // The refresh spinner stops on every reply path.
                activity.swipeRefresh.setRefreshing(false);
                DataGaliBidHistory data = (DataGaliBidHistory) body;
                if (data == null || !"success".equalsIgnoreCase(data.getStatus())) {
                    Toast.makeText(activity, data != null && data.getMessage() != null ? data.getMessage() : "Server error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is replaced in place and the adapter is notified, so a refresh never
                // duplicates entries.
                activity.bidItems.clear();
                activity.bidItems.addAll(group(data.getData()));
                activity.historyAdapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                ChartActivity activity = (ChartActivity) target;
                DataChart data = (DataChart) body;
                // The old rows go before the check, so a failed load leaves an empty table rather
                // than stale data.
                activity.calendarTable.removeAllViews();
                if (data == null || !"success".equalsIgnoreCase(data.getStatus()) || data.getData() == null) {
                    Toast.makeText(activity, data != null && data.getMessage() != null ? data.getMessage() : "Chart not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                buildChart(activity, data.getData());
                return;
            }
            default: {
                DishawarappActivity activity = (DishawarappActivity) target;
                // The button is re-enabled before the body is read, so no outcome leaves submit
                // disabled.
                activity.submitButton.setEnabled(true);
                DataLogIN data = (DataLogIN) body;
                if (data == null) {
                    Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The message is shown on every parsed reply, including a 505 logout.
                Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
                if ("505".equalsIgnoreCase(data.getCode())) {
                    AppUtils.clearSession(activity);
                    activity.startActivity(new Intent(activity, AuthActivity.class));
                    activity.finish();
                    return;
                }
                // Only a success status clears the pages; any other status keeps the bids for
                // another try.
                if ("success".equalsIgnoreCase(data.getStatus())) {
                    clearBids(activity);
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Each failure branch undoes the waiting state of its own screen, as in onResponse.
        System.out.println("ActivityCallback " + kind + " Error " + t);
        switch (kind) {
            case 3: {
                AuthActivity activity = (AuthActivity) target;
                activity.progressBar.setVisibility(View.GONE);
                activity.resendText.setEnabled(true);
                Toast.makeText(activity, "Unable to resend OTP", Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                BidHistoryActivity activity = (BidHistoryActivity) target;
                activity.swipeRefresh.setRefreshing(false);
                Toast.makeText(activity, "Unable to load bids", Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                // A chart failure leaves the table as it was, because nothing is cleared on this
                // path.
                Toast.makeText((ChartActivity) target, "Unable to load chart", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                DishawarappActivity activity = (DishawarappActivity) target;
                // The bids stay in place, so the same slip can be sent again.
                activity.submitButton.setEnabled(true);
                Toast.makeText(activity, "Unable to place bid", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Bids of one market placed at one time form one history entry; the reply lists them one
     * after another, so a new entry starts when the market or the time changes.
     */
    private static ArrayList<BidHistoryEntry> group(List<DataGaliBidHistory.Bid> bids) {
        // Example: rows (A, t, 5), (A, t, 7), (B, t, 3), (A, t, 2) give three entries: A with
        // total 12, B with 3, then A again with 2. Only neighbouring rows merge.
        ArrayList<BidHistoryEntry> entries = new ArrayList<>();
        // A null list gives no entries rather than an error.
        if (bids == null) return entries;
        // The US locale keeps digit parsing the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String name = null;
        String time = null;
        ArrayList<DataGaliBidHistory.Bid> current = null;
        double total = 0;
        for (DataGaliBidHistory.Bid bid : bids) {
            // String.valueOf turns a null name or time into "null", so rows missing them still
            // compare and group together instead of throwing.
            if (current == null || !String.valueOf(bid.getGame_name()).equals(name) || !String.valueOf(bid.getCreated_at()).equals(time)) {
                // The finished group is flushed before a new one starts; on the very first row
                // there is nothing to flush.
                if (current != null) entries.add(new BidHistoryEntry(name, parseMillis(format, time), total, current));
                name = String.valueOf(bid.getGame_name());
                time = String.valueOf(bid.getCreated_at());
                current = new ArrayList<>();
                total = 0;
            }
            current.add(bid);
            try {
                total += Double.parseDouble(bid.getBid_points());
            } catch (Exception ignored) {
                // A row without numeric points still shows; it just adds nothing to the total.
            }
        }
        // The last group has no later change to flush it, so it is added here. With an empty list,
        // current stays null and nothing is added.
        if (current != null) entries.add(new BidHistoryEntry(name, parseMillis(format, time), total, current));
        return entries;
    }

    private static long parseMillis(SimpleDateFormat format, String time) {
        try {
            return format.parse(time).getTime();
        } catch (Exception e) {
            // A missing or unparsable time becomes 0, the epoch, rather than dropping the entry.
            return 0L;
        }
    }

    /**
     * Header row of market names on gray cells, then one row per day: the date on the first tile
     * colour and each result on its market's tile colour.
     */
    private static void buildChart(ChartActivity activity, DataChart.Data chart) {
        // A missing games list still yields the DATE header and rows holding only the date.
        List<String> games = chart.getGames() != null ? chart.getGames() : new ArrayList<String>();
        TableRow header = new TableRow(activity);
        header.addView(ChartActivity.createGrayCell(activity, "DATE"));
        for (String game : games) {
            header.addView(ChartActivity.createGrayCell(activity, game));
        }
        activity.calendarTable.addView(header);
        // With no rows, the table keeps just its header.
        if (chart.getRows() == null) return;
        for (DataChart.Row day : chart.getRows()) {
            TableRow row = new TableRow(activity);
            // tileColors[0] is kept for the date column; the markets use the colours after it.
            row.addView(ChartActivity.createTintedCell(activity, day.getDate(), activity.tileColors[0]));
            List<String> results = day.getResults();
            for (int i = 0; i < games.size(); i++) {
                // A results list shorter than games is padded, so every row has one cell per
                // market.
                String result = results != null && i < results.size() ? results.get(i) : null;
                // A null result, an empty one and "**" all show as "-".
                if (result == null || result.isEmpty() || result.equals("**")) result = "-";
                // Example with four colours: markets 0, 1, 2 and 3 take colours 1, 2, 3 and 0,
                // because the index wraps past the end.
                row.addView(ChartActivity.createColoredCell(activity, result, activity.tileColors[(i + 1) % activity.tileColors.length]));
            }
            activity.calendarTable.addView(row);
        }
    }

    /**
     * After a placed bid the three pages start empty again, as their clear buttons leave them
     * (DispatchClickListener 5, 6 and 8).
     */
    private static void clearBids(DishawarappActivity activity) {
        // A page that has not been created yet returns null and is skipped.
        NumberGridFragment grid = (NumberGridFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        BidReviewFragment review = (BidReviewFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        BidSlipFragment slip = (BidSlipFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        if (grid != null) {
            for (EditText input : grid.inputFields) {
                input.setText("");
            }
        }
        if (review != null) {
            review.bids.clear();
            // The container is checked separately, since a fragment can exist without its view.
            if (review.listContainer != null) review.listContainer.removeAllViews();
        }
        if (slip != null) {
            slip.bids.clear();
            if (slip.bidListContainer != null) slip.bidListContainer.removeAllViews();
        }
        // totalText is read through the class rather than from this activity, so it may be null.
        TextView total = DishawarappActivity.totalText;
        if (total != null) total.setText("₹0");
    }
}
