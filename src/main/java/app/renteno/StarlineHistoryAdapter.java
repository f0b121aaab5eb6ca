package app.renteno;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataStarlineBid;

import java.util.List;

/**
 * One row per starline bid: the game type, its digit or panna, and the points. Single digit bids
 * show the digit, the panna types the panna.
 */
public final class StarlineHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List bids;

    public StarlineHistoryAdapter(Context context, List bids) {
        this.context = context;
        this.bids = bids;
    }

    @Override
    public int getItemCount() {
        return bids.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarlineHistoryViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_bid_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StarlineHistoryViewHolder holder = (StarlineHistoryViewHolder) viewHolder;
        DataStarlineBid bid = (DataStarlineBid) bids.get(position);
        String type = bid.getGame_type() == null ? "" : bid.getGame_type();
        // "single_panna" shows as "SINGLE PANNA".
        holder.nameView.setText(type.replace('_', ' ').toUpperCase());
        holder.bidView.setText("single_digit".equalsIgnoreCase(type) ? bid.getDigit() : bid.getPanna());
        holder.pointsView.setText("₹ " + bid.getBid_points());
        // A starline bid has no session, so the session line stays empty.
        holder.statusView.setVisibility(View.GONE);
    }
}
