/*
 * Holds the five views a Starline game row binds: name, result, status text, icon and the row
 * container. The adapter changes the row's alpha and enabled state and attaches the playable-only
 * click listener to it.
 */
package app.renteno;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.R;

public final class StarlineGameViewHolder extends RecyclerView.ViewHolder {
    public final View row;
    public final MaterialTextView statusView;
    public final MaterialTextView resultView;
    public final ShapeableImageView iconView;
    public final MaterialTextView nameView;

    public StarlineGameViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.nameView);
        resultView = view.findViewById(R.id.resultText);
        iconView = view.findViewById(R.id.icon);
        row = view.findViewById(R.id.row);
        statusView = view.findViewById(R.id.statusView);
    }
}
