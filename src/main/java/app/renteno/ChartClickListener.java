/*
 * Click listener bound to a game row that opens ChartActivity from the row's context, with no
 * extras on the Intent.
 */
package app.renteno;

import android.content.Intent;
import android.view.View;

import com.lanvevia.app.activityclass.ChartActivity;

public final class ChartClickListener implements View.OnClickListener {
    public final int action;
    public final GameViewHolder holder;

    public ChartClickListener(GameViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Action 0 and every other action start the same ChartActivity; the value only picks the
        // branch.
        switch (action){
            case 0:
                Intent intent = new Intent(holder.itemView.getContext(), ChartActivity.class);
                holder.itemView.getContext().startActivity(intent);
                break;
            default:
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), ChartActivity.class));
        }



    }
}
