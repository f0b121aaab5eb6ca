package app.renteno;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataGaliBidHistory;

import java.util.List;

/**
 * One row per Gali/Desawar bid (a fetchBids or wonHistory reply): market, digits, points, result
 * and time. The list is held by reference.
 */
public final class BidHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List bids;

    public BidHistoryAdapter(Context context, List bids) {
        this.context = context;
        this.bids = bids;
    }

    /**
     * Left-only and right-only bids show their one digit, every other type both digits joined.
     */
    public static String digitsOf(DataGaliBidHistory.Bid bid) {
        String type = bid.getGame_type();
        if ("left_digit".equalsIgnoreCase(type)) return bid.getLeft_digit();
        if ("right_digit".equalsIgnoreCase(type)) return bid.getRight_digit();
        return bid.getLeft_digit() + bid.getRight_digit();
    }

    /**
     * A blank status is PENDING; WIN is green, LOSS red, anything else amber (the details
     * dialog's colours).
     */
    public static int statusColor(String status) {
        if ("WIN".equalsIgnoreCase(status)) return Color.parseColor("#0A8F38");
        if ("LOSS".equalsIgnoreCase(status)) return Color.parseColor("#B94444");
        return Color.parseColor("#E0A100");
    }

    @Override
    public int getItemCount() {
        return bids.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BidHistoryViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_bid_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BidHistoryViewHolder holder = (BidHistoryViewHolder) viewHolder;
        DataGaliBidHistory.Bid bid = (DataGaliBidHistory.Bid) bids.get(position);
        holder.nameView.setText(bid.getGame_name() == null ? "" : bid.getGame_name().toUpperCase());
        holder.bidView.setText(digitsOf(bid));
        holder.pointsView.setText("₹ " + bid.getBid_points());
        String status = bid.getResult_status();
        if (status == null || status.trim().isEmpty()) status = "PENDING";
        // A win also shows what it paid.
        if ("WIN".equalsIgnoreCase(status) && bid.getWin_points() != null && !bid.getWin_points().isEmpty()) {
            holder.statusView.setText(status + " ₹ " + bid.getWin_points());
        } else {
            holder.statusView.setText(status);
        }
        holder.statusView.setTextColor(statusColor(status));
        holder.dateView.setText(bid.getCreated_at());
    }
}
