/*
 * Binds BidHistoryEntry items into item_bid_entry rows held by BidEntryHolder. Nothing is passed
 * to the constructor, so context must be set before the first row is created, and items may stay
 * null, which shows an empty list. Each bind attaches a fresh tap listener carrying that row's
 * entry.
 */
package app.renteno;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;

import app.callbacks.DispatchClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Bid history list of BidHistoryActivity. The activity sets context and items after construction;
 * items holds BidHistoryEntry objects and is the activity's own list, so notifyDataSetChanged shows
 * its changes. A tap opens the details dialog through DispatchClickListener kind 3.
 */
public final class BidAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before onCreateViewHolder, which inflates rows with it.
     */
    public Context context;
    /**
     * A raw list; any item that is not a BidHistoryEntry throws ClassCastException when bound.
     */
    public ArrayList items;

    public BidAdapter() {
    }

    /**
     * Day, month, year and 12-hour time in English whatever the device locale, e.g.
     * "05 Mar 2025, 02:30 pm".
     */
    public static String formatTimestamp(long timestamp) {
        // A new formatter each call, using the device's default time zone.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date(timestamp));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bid_entry, parent, false);
        return new BidEntryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BidEntryHolder holder = (BidEntryHolder) viewHolder;
        BidHistoryEntry entry = (BidHistoryEntry) items.get(position);
        holder.nameView.setText(entry.name);
        holder.timeView.setText(formatTimestamp(entry.timestamp));
        holder.countView.setText(entry.bids.size() + " bids");
        // Locale.US keeps the dot decimal: a total of 1500 shows as "₹ 1500.00".
        holder.totalView.setText("₹ " + String.format(Locale.US, "%.2f", entry.total));
        // Replaced on every bind, so a recycled row never keeps the previous entry's listener.
        holder.itemView.setOnClickListener(new DispatchClickListener(3, this, entry));
    }
}
