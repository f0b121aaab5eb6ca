/*
 * A holder whose four text view fields start null; WinnerWithdrawalAdapter fills them right after
 * construction.
 */
package app.renteno;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WinnerViewHolder extends RecyclerView.ViewHolder {
    public TextView usernameView;
    public TextView amountView;
    public TextView rankView;
    public TextView topRankView;

    public WinnerViewHolder(View view) {
        super(view);
    }
}
