/*
 * Looks up a bid row's three text views and its tap target once, when the row is created, so the
 * adapter only fills them in on each bind.
 */
package app.renteno;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;

/**
 * Row of R.layout.bid_item_layout for GameBidAdapter. It reads the same ids as GameCardViewHolder,
 * under other field names: gameType reads titleView, value reads viewAll, points reads timeView,
 * and the icon is the row's action (tap) view.
 */
public final class DesawarBidHolder extends RecyclerView.ViewHolder {
    /**
     * findViewById returns null for an id the inflated layout lacks, and these fields then stay
     * null.
     */
    public final TextView gameType;
    public final TextView value;
    public final TextView points;
    public final View actionView;

    public DesawarBidHolder(View view) {
        super(view);
        gameType = view.findViewById(R.id.titleView);
        value = view.findViewById(R.id.viewAll);
        points = view.findViewById(R.id.timeView);
        actionView = view.findViewById(R.id.iconView);
    }
}
