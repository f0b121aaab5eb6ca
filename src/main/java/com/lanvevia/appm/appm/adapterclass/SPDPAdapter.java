package com.lanvevia.appm.appm.adapterclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataStarlineBid;

import app.renteno.DesawarBidHolder;

import java.util.List;

/**
 * The single/double panna bids being put together on the SP/DP screen, one bid_item_layout row
 * each (type, panna or digit, points). Tapping a row's icon hands its current position to the
 * listener, which removes the bid (BackendProxy onItemDeleted -> SPDPActivity.onItemRemoved).
 */
public final class SPDPAdapter extends RecyclerView.Adapter {

    /** Told which row's bid the user removed. */
    public interface OnItemChangeListener {
        void onItemDeleted(int position);
    }

    public final List items;
    public final OnItemChangeListener listener;

    public SPDPAdapter(List items, OnItemChangeListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DesawarBidHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DesawarBidHolder holder = (DesawarBidHolder) viewHolder;
        DataStarlineBid bid = (DataStarlineBid) items.get(position);
        String type = bid.getGame_type() == null ? "" : bid.getGame_type();
        // "double_panna" shows as "DOUBLE PANNA"; single digit bids show their digit.
        holder.gameType.setText(type.replace('_', ' ').toUpperCase());
        holder.value.setText("single_digit".equalsIgnoreCase(type) ? bid.getDigit() : bid.getPanna());
        holder.points.setText(bid.getBid_points());
        holder.actionView.setOnClickListener(new DeleteListener(holder, listener));
    }

    /**
     * Reads the row's position at tap time, so rows that moved up after an earlier removal still
     * remove their own bid.
     */
    public static final class DeleteListener implements View.OnClickListener {
        public final RecyclerView.ViewHolder holder;
        public final OnItemChangeListener listener;

        public DeleteListener(RecyclerView.ViewHolder holder, OnItemChangeListener listener) {
            this.holder = holder;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemDeleted(position);
            }
        }
    }
}
