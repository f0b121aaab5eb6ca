/*
 * Holds the views of one game row for GameListAdapter, plus the one mutable field: the countdown
 * timer that each bind cancels and may replace. The adapter reference gives the bind code its
 * context.
 */
package app.renteno;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.romainpiel.shimmer.Shimmer;

import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.R;
import com.romainpiel.shimmer.ShimmerTextView;

public final class GameViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null when no countdown runs for this row; onBindViewHolder cancels and clears it before
     * binding a new game, and stores the timer it starts for a running game.
     */
    public CountDownTimer timer;
    public final TextView initials;
    public final MaterialTextView oldResult,result,closeTime,openTime,timeLabel,statusLabel,lastResultLabel,timeOutLabel;
    /**
     * Both are ShimmerTextViews so the constructor's Shimmer can run on them.
     */
    public final ShimmerTextView nameView,statusText;
    public final ImageView icon, statusIcon, arrowIcon;
    public final FrameLayout background, card, playButton, container;
    /**
     * Read during binding for its context, used to build backgrounds, drawables, Glide requests
     * and animations.
     */
    public final GameListAdapter adapter;

  public GameViewHolder(GameListAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        initials = view.findViewById(R.id.initials);
        nameView = view.findViewById(R.id.name);
        background = view.findViewById(R.id.background);
        result = view.findViewById(R.id.result);
        oldResult = view.findViewById(R.id.oldResult);
        card = view.findViewById(R.id.card);
        openTime = view.findViewById(R.id.openTime);
        closeTime = view.findViewById(R.id.closeTime);
        statusText = view.findViewById(R.id.statusText);
        playButton = view.findViewById(R.id.playButton);
        icon = view.findViewById(R.id.icon);
        statusLabel = view.findViewById(R.id.statusLabel);
        lastResultLabel = view.findViewById(R.id.lastResultLabel);
        timeLabel = view.findViewById(R.id.timeLabel);
        statusIcon = view.findViewById(R.id.statusIcon);
        timeOutLabel = view.findViewById(R.id.timeOutLabel);
        container = view.findViewById(R.id.container);
        arrowIcon = view.findViewById(R.id.arrowIcon);

        // One Shimmer is started once per holder on the name and status views, not again
        // on each bind.
        Shimmer shimmer = new Shimmer();
        shimmer.start(nameView);
        shimmer.start(statusText);

    }

}
