/*
 * Finds the four row TextViews once per inflated view, so each bind only sets their text.
 */
package app.renteno;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;

/**
 * One BidAdapter row: market name, time, number of bids and their total.
 */
public final class BidEntryHolder extends RecyclerView.ViewHolder {
    /**
     * These are null if the row layout lacks the matching ids, and the bind would then fail.
     */
    public final TextView nameView, timeView, countView, totalView;

    public BidEntryHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.entryName);
        timeView = view.findViewById(R.id.entryTime);
        countView = view.findViewById(R.id.entryCount);
        totalView = view.findViewById(R.id.entryTotal);
    }
}
