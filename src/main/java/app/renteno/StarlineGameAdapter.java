/*
 * Binds a list of Starline games to rows and marks each one as running or closed from isPlay().
 * onCreateViewHolder inflates starline_game_item into a StarlineGameViewHolder. onBindViewHolder
 * sets the name, result and status, fades the result in, and attaches two GameClickListener
 * instances. The inner row forwards clicks only for playable games, while the whole item view
 * forwards every click to the same listener.
 */
package app.renteno;

import app.callbacks.StarlineGameListener;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataStarlineGameList;
import com.lanvevia.app.utils.AdapterUtils;

import java.util.List;

public final class StarlineGameAdapter extends RecyclerView.Adapter {
    public final StarlineGameListener clickListener;
    public final Context context;
    public final List games;

    public StarlineGameAdapter(Context context, List games, StarlineGameListener clickListener) {
        this.context = context;
        this.games = games;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return this.games.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StarlineGameViewHolder holder = (StarlineGameViewHolder) viewHolder;
        DataStarlineGameList.Data.StarlineGame game = (DataStarlineGameList.Data.StarlineGame) this.games.get(position);
        holder.nameView.setText(game.getName());
        holder.resultView.setText(game.getResult());
        Context context = this.context;
        // Each branch sets every styled property: text, colour, icon, alpha and enabled state.
        // Holders are reused, so a row first bound as closed must be fully reset when it is
        // rebound as running.
        if (game.isPlay()) {
            holder.statusView.setText("Running now");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.green_text));
            holder.iconView.setImageResource(R.drawable.play1);
            holder.row.setAlpha(1.0F);
            holder.row.setEnabled(true);
        } else {
            holder.statusView.setText("Closed for Today");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red_text));
            holder.iconView.setImageResource(R.drawable.calendar_icon);
            // Closed rows are dimmed to 60% opacity and disabled.
            holder.row.setAlpha(0.6F);
            holder.row.setEnabled(false);
        }

        // The fade-in animation starts again on every bind, including a rebind of a row that is
        // already visible.
        holder.resultView.startAnimation(AnimationUtils.loadAnimation(context, com.lanvevia.app.R.anim.fade_in_animation));
        // The (game, listener) argument order creates the playable-only listener. The next line
        // uses the reverse order, which forwards every click.
        holder.row.setOnClickListener(new GameClickListener(game, this.clickListener));
        holder.itemView.setOnClickListener(new GameClickListener(this.clickListener, game));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarlineGameViewHolder(AdapterUtils.inflate(parent, R.layout.starline_game_item, parent, false));
    }
}
