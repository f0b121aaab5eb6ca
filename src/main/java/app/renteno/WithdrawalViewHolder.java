/*
 * Holds three text views for a withdrawal row. The fields start null, and WinnerWithdrawalAdapter
 * assigns them after construction.
 */
package app.renteno;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WithdrawalViewHolder extends RecyclerView.ViewHolder {
    public TextView amountView;
    public TextView timeView;
    public TextView usernameView;

    public WithdrawalViewHolder(View view) {
        super(view);
    }
}
