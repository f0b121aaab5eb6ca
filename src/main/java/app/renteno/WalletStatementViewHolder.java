/*
 * Finds the five text views of a wallet statement row once, when the row is inflated, and keeps
 * the adapter that created the holder so that adapter can fill the views on each bind.
 */
package app.renteno;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;

/**
 * Row of the wallet statement list (layout R.layout.wallet_statement_item) bound by WalletHistoryAdapter.
 */
public final class WalletStatementViewHolder extends RecyclerView.ViewHolder {
    public final WalletHistoryAdapter adapter;
    public final TextView gameView;
    public final TextView messageView;
    public final TextView timeView;
    public final TextView amountView;
    public final TextView balanceView;

    public WalletStatementViewHolder(WalletHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each lookup searches only this row's view, so rows never share views; an id missing from
        // the layout leaves its field null.
        gameView = view.findViewById(R.id.gameView);
        messageView = view.findViewById(R.id.messageView);
        timeView = view.findViewById(R.id.timeView);
        amountView = view.findViewById(R.id.amountView);
        balanceView = view.findViewById(R.id.balanceView);
    }
}
