/*
 * Caches the views of a history row. It uses the same layout ids as bid rows but maps them
 * differently: statusView reads sessionView and pointsView reads dateView. The starline-number and
 * close-result views are looked up only to be hidden and are not kept, so binding code cannot show
 * them again through this holder.
 */
package app.renteno;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.R;

public final class StarlineHistoryViewHolder extends RecyclerView.ViewHolder {

    public final MaterialTextView nameView;
    public final MaterialTextView bidView;
    public final MaterialTextView pointsView;
    public final MaterialTextView extraView;
    public final MaterialTextView statusView;
    public final LinearLayout container;
    public final StarlineHistoryAdapter adapter;

    public StarlineHistoryViewHolder(StarlineHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = view.findViewById(R.id.nameView);
        this.bidView = view.findViewById(R.id.bidsView);
        this.pointsView = view.findViewById(R.id.dateView);
        this.extraView = view.findViewById(R.id.extraText);
        View starlineNoView = view.findViewById(R.id.starlineNoView);
        this.statusView = view.findViewById(R.id.sessionView);
        View closeResultView = view.findViewById(R.id.closeResultView);
        this.container = view.findViewById(R.id.contentLayout);
        // extraView also starts GONE, but unlike the other two it stays in a field, so a binder
        // can still reveal it.
        this.extraView.setVisibility(View.GONE);
        closeResultView.setVisibility(View.GONE);
        starlineNoView.setVisibility(View.GONE);
    }
}
