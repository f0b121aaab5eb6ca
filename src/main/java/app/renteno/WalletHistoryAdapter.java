/*
 * Shows wallet statements as rows. Each row has a message, an optional game label, a formatted
 * time, a signed amount and the balance after the transaction. The constructor sorts the given
 * list in place with WalletStatementComparator before any binding. onBindViewHolder parses each
 * statement's text timestamp and numbers, falls back when parsing fails, and formats money with
 * two decimals in the US locale.
 */
package app.renteno;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataWalletHistory;
import com.lanvevia.app.utils.AdapterUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class WalletHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List statements;

    public WalletHistoryAdapter(Context context, List statements) {
        this.context = context;
        this.statements = statements;
        // The sort changes the caller's own list, so the list must be modifiable, or
        // Collections.sort throws.
        Collections.sort(statements, new WalletStatementComparator(this, 0));
    }

    /**
     * Always two decimals with no grouping separator. For example, 1234.5 becomes "1234.50".
     */
    public static String formatAmount(WalletHistoryAdapter adapter, double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds in the device's default time
     * zone. It returns 0 when the text is null or does not parse, because both cases throw and the
     * exception is caught.
     */
    public static long parseTimeMillis(String value) {
        long fallback = 0L;

        long millis;
        Date date;
        try {
            date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).parse(value);
            if (date != null) {
                millis = date.getTime();
            } else {
                millis = 0L;
            }
        } catch (Exception e) {
            millis = fallback;
        }

        return millis;
    }

    @Override
    public final int getItemCount() {
        return this.statements.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WalletStatementViewHolder holder = (WalletStatementViewHolder) viewHolder;
        DataWalletHistory.Data.Statement statement = (DataWalletHistory.Data.Statement) this.statements.get(position);
        String message = statement.getTransMsg();
        // With a game name present, a message containing "won" in any letter case is replaced by
        // "<GAME> Bid Won" and the label shows the bid number. Otherwise the label shows the game
        // name in upper case. For example, the game "alpha" with a winning message gives "ALPHA
        // Bid Won".
        if (statement.getGameName() != null && !statement.getGameName().isEmpty()) {
            if (statement.getTransMsg() != null && statement.getTransMsg().toLowerCase().contains("won")) {
                message = statement.getGameName().toUpperCase() + " Bid Won";
                holder.gameView.setText(statement.getBidNumber());
            } else {
                holder.gameView.setText(statement.getGameName().toUpperCase());
            }

            holder.gameView.setVisibility(View.VISIBLE);
        } else {
            // Hidden when there is no game name, so a reused row does not keep an older label.
            holder.gameView.setVisibility(View.GONE);
        }

        holder.messageView.setText(message);
        String createdAt = statement.getCreatedAt();
        WalletHistoryAdapter adapter = holder.adapter;

        // Reformats the timestamp as "MMM d, hh:mm a" in 12-hour time, so hour 14 shows as 02 PM.
        // If the text is null or does not parse, the raw createdAt text is shown unchanged.
        try {
            Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).parse(createdAt);
            createdAt = (new SimpleDateFormat("MMM d, hh:mm a", Locale.US)).format(date);
        } catch (Exception e) {
        }

        holder.timeView.setText(createdAt);
        String points = statement.getPoints();

        double amount;
        // Null or non-numeric points show as 0.00 instead of failing the bind.
        try {
            amount = Double.parseDouble(points);
        } catch (Exception e) {
            amount = 0.0D;
        }

        // Only a transType equal to "credit", ignoring case, gets "+" and green. Every other value
        // is shown as a debit in red. transType must be non-null, because equalsIgnoreCase is
        // called on it.
        boolean credit = statement.getTransType().equalsIgnoreCase("credit");
        Context context = adapter.context;
        if (credit) {
            holder.amountView.setText("+ ₹ " + formatAmount(adapter, amount));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.green_text));
        } else {
            holder.amountView.setText("- ₹ " + formatAmount(adapter, amount));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.red_text));
        }

        String balanceAfter = statement.getBalanceAfter();

        double balance;
        try {
            balance = Double.parseDouble(balanceAfter);
        } catch (Exception e) {
            balance = 0.0D;
        }

        // The balance uses the same zero fallback, so a balance that cannot be parsed reads "₹
        // 0.00".
        holder.balanceView.setText("₹ " + formatAmount(adapter, balance));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletStatementViewHolder(this, AdapterUtils.inflate(parent, R.layout.wallet_statement_item, parent, false));
    }
}
