/*
 * Lists either Winner or Withdrawal items in one adapter, chosen once by the type given to the
 * constructor. Type 0 inflates item_winner and binds winners. Any other type inflates
 * item_withdrawal and binds withdrawals. The items and context fields start null and must be
 * assigned before the RecyclerView asks for a count or a view. The layout is picked from the
 * field, not from viewType, so every row in one adapter shares one layout. Every item must be of
 * the class that matches type, or the cast in onBindViewHolder throws ClassCastException.
 */
package app.renteno;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.model.Winner;
import com.lanvevia.app.model.Withdrawal;

import java.util.ArrayList;

public final class WinnerWithdrawalAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public Context context;
    // 0 lists winners, any other value lists withdrawals
    public final int type;

    @Override
    public int getItemCount() {
        // Both branches return the list size, so the count does not depend on type.
        int size = this.items.size();
        switch (this.type) {
            case 0:
                return size;
            default:
                return size;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0: {
                WinnerViewHolder winnerViewHolder = (WinnerViewHolder) holder;
                Winner winner = (Winner) this.items.get(position);
                winnerViewHolder.usernameView.setText(winner.getUsername());
                // The amount is joined to "₹" by string concatenation, so it shows in whatever
                // string form getAmount returns, with no decimal formatting.
                winnerViewHolder.amountView.setText("₹" + winner.getAmount());
                // Ranks of 3 and below show in topRankView with rankView hidden, and higher ranks
                // swap the two. For example, rank 2 shows "2" in topRankView and rank 7 shows "7"
                // in rankView. Both visibilities are set on every bind so that reused rows are
                // reset.
                if (winner.getRank() <= 3) {
                    winnerViewHolder.topRankView.setVisibility(View.VISIBLE);
                    winnerViewHolder.rankView.setVisibility(View.GONE);
                    winnerViewHolder.topRankView.setText(String.valueOf(winner.getRank()));
                } else {
                    winnerViewHolder.topRankView.setVisibility(View.GONE);
                    winnerViewHolder.rankView.setVisibility(View.VISIBLE);
                    winnerViewHolder.rankView.setText(String.valueOf(winner.getRank()));
                }
                return;
            }
            default: {
                WithdrawalViewHolder withdrawalViewHolder = (WithdrawalViewHolder) holder;
                Withdrawal withdrawal = (Withdrawal) this.items.get(position);
                withdrawalViewHolder.usernameView.setText(withdrawal.getUsername());
                withdrawalViewHolder.amountView.setText("₹" + withdrawal.getAmount());
                withdrawalViewHolder.timeView.setText(withdrawal.getTime());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                // Inflated against parent with attachToRoot false, so the root's layout params
                // apply, and RecyclerView adds the view itself.
                View view = LayoutInflater.from(context).inflate(R.layout.item_winner, parent, false);
                WinnerViewHolder winnerViewHolder = new WinnerViewHolder(view);
                // The holder's views are assigned here, not in its constructor, so a
                // WinnerViewHolder built anywhere else would have null views.
                winnerViewHolder.topRankView = view.findViewById(R.id.topRankView);
                winnerViewHolder.rankView = view.findViewById(R.id.rankView);
                winnerViewHolder.usernameView = view.findViewById(R.id.winnerNameView);
                winnerViewHolder.amountView = view.findViewById(R.id.winnerAmountView);
                return winnerViewHolder;
            }
            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_withdrawal, parent, false);
                WithdrawalViewHolder withdrawalViewHolder = new WithdrawalViewHolder(view);
                withdrawalViewHolder.usernameView = view.findViewById(R.id.usernameView);
                withdrawalViewHolder.amountView = view.findViewById(R.id.amountView);
                withdrawalViewHolder.timeView = view.findViewById(R.id.timeView);
                return withdrawalViewHolder;
            }
        }
    }

    /**
     * Only type is fixed here. items and context must be assigned separately before use.
     */
    public WinnerWithdrawalAdapter(int type) {
        this.type = type;
    }
}
