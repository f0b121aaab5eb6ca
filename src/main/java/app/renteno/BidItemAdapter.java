package app.renteno;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataGaliBidHistory;

import java.util.List;

/**
 * The bids of one BidHistoryEntry, one row each: digits, type (JODI/ANDAR/BAHAR), points and
 * result. Time and date are the entry's, so BidItemHolder hides them.
 */
public final class BidItemAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List bids;

    public BidItemAdapter(Context context, List bids) {
        this.context = context;
        this.bids = bids;
    }

    @Override
    public int getItemCount() {
        return bids.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BidItemHolder(this, LayoutInflater.from(context).inflate(R.layout.item_bid_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BidItemHolder holder = (BidItemHolder) viewHolder;
        DataGaliBidHistory.Bid bid = (DataGaliBidHistory.Bid) bids.get(position);
        String type = bid.getGame_type();
        // Same names as the details dialog: null or jodi_digit is JODI.
        String label = "JODI";
        if (type != null && !type.equalsIgnoreCase("jodi_digit")) {
            label = type.equalsIgnoreCase("left_digit") ? "ANDAR" : type.equalsIgnoreCase("right_digit") ? "BAHAR" : type.toUpperCase();
        }
        holder.title.setText(BidHistoryAdapter.digitsOf(bid));
        holder.type.setText(label);
        holder.points.setText("₹ " + bid.getBid_points());
        String status = bid.getResult_status();
        if (status == null || status.trim().isEmpty()) status = "PENDING";
        holder.status.setText(status);
        holder.status.setTextColor(BidHistoryAdapter.statusColor(status));
    }
}
