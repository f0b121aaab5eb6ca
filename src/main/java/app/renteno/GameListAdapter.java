/*
 * Adapter for the game list that puts running games first, then an "UPCOMING" header row, then the
 * games not yet running. String entries in items become header rows and game entries become
 * GameViewHolder rows. Each bind of a game row cancels the holder's old countdown, resets its
 * colours and backgrounds, loads the icon with Glide, fills names, initials, results and times,
 * and wires the click listeners. Running games with time left get a new MultiCountDownTimer stored
 * on the holder, so the next bind of that holder can cancel it.
 */
package app.renteno;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataDesawarList;
import com.lanvevia.app.utils.AdapterUtils;

import app.callbacks.DispatchClickListener;
import app.callbacks.MultiCountDownTimer;

import java.util.ArrayList;
import java.util.List;

public final class GameListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final GaliDesawarGameListener listener;
    /**
     * Mixes the header String with GaliDesawarGame objects; getItemViewType tells them apart by
     * type.
     */
    public final ArrayList items = new ArrayList<>();

    public GameListAdapter(Context context, List games, GaliDesawarGameListener listener) {
        this.context = context;
        this.listener = listener;

        ArrayList playing = new ArrayList<>();
        ArrayList upcoming = new ArrayList<>();

        // Each element of games must be a GaliDesawarGame or the cast fails. Each group keeps its
        // input order: upcoming A, playing B, upcoming C gives B, "UPCOMING", A, C.
        for (DataDesawarList.Data.GaliDesawarGame game : (List<DataDesawarList.Data.GaliDesawarGame>) games) {
            if (game.isPlay()) {
                playing.add(game);
            } else {
                upcoming.add(game);
            }
        }

        items.addAll(playing);

        // Games that are not running yet go under an "UPCOMING" header row
        if (!upcoming.isEmpty()) {
            items.add("UPCOMING");
            items.addAll(upcoming);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A String entry is a header (type 1); anything else is a game row (type 2).
        return (items.get(position) instanceof String) ? 1 : 2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = AdapterUtils.inflate(parent, R.layout.game_header, parent, false);
            // The header's title and icon fields are filled here, right after construction, before
            // the holder is returned.
            HeaderViewHolder header = new HeaderViewHolder(view);
            header.title = view.findViewById(R.id.headerTitle);
            header.icon = view.findViewById(R.id.headerIcon);
            return header;
        } else if (viewType == 3) {
            View view = AdapterUtils.inflate(parent, R.layout.game_item_shimmer, parent, false);

            TextView name = view.findViewById(R.id.name);
            TextView time = view.findViewById(R.id.time);

            TextView start = view.findViewById(R.id.openTime);
            TextView end = view.findViewById(R.id.closeTime);
            View line = view.findViewById(R.id.line);

            return new PlaceholderViewHolder(view);
        } else {
            View view = AdapterUtils.inflate(parent, R.layout.select_game_layout, parent, false);
            return new GameViewHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder header = (HeaderViewHolder) holder;

            String text = (String) items.get(pos);

            // Any header text other than "UPCOMING" gets the FAST RESULTS title and sun icon.
            if ("UPCOMING".equals(text)) {

                header.title.setText("UPCOMING GAMES");
                header.icon.setImageResource(R.drawable.calendar_icon);

            } else {

                header.title.setText("FAST RESULTS");
                header.icon.setImageResource(R.drawable.sun_icon);

            }

            return;
        }

        if (holder instanceof PlaceholderViewHolder) {
            // Placeholder rows have no binding: binding one throws the exception that
            // AdapterUtils.unhandledEntry builds.
            throw AdapterUtils.unhandledEntry(pos, items);
        }

        DataDesawarList.Data.GaliDesawarGame game = (DataDesawarList.Data.GaliDesawarGame) items.get(pos);

        GameViewHolder vh = (GameViewHolder) holder;
        // A recycled holder may still hold the countdown started for an earlier game; cancelling
        // it first keeps that countdown from running on after its row is reused.
        if (vh.timer != null) {
            vh.timer.cancel();
            vh.timer = null;
        }

        int black = Color.parseColor("#000000");
        int lightPink = Color.parseColor("#EDFBE2");

        vh.nameView.setTextColor(black);

        GradientDrawable background = new GradientDrawable();
        background.setColor(lightPink);
        Context context = vh.adapter.context;
        // The 12 dp corner radius is turned into pixels: at density 2.0 it becomes 24 px.
        background.setCornerRadius(
                12 * context.getResources().getDisplayMetrics().density
        );

        vh.container.setBackground(background);

        vh.arrowIcon.setColorFilter(black);

        Drawable drawable =
                context.getDrawable(R.drawable.gametheme_card_bg);

        vh.card.setBackground(drawable);

        vh.statusText.setTextColor(black);
        vh.statusIcon.setColorFilter(black);

        vh.background.setBackgroundResource(R.drawable.ring_white);

        // Null or empty icon URLs skip Glide and show the money drawable directly; otherwise that
        // drawable is the placeholder while loading and the image on error.
        if (game.getGameIcon() != null && !game.getGameIcon().isEmpty()) {

            RequestManager requestManager = Glide.with(context);
            String gameIcon = game.getGameIcon();
            requestManager.asDrawable()
                    .load(gameIcon)
                    .placeholder(R.drawable.money)
                    .error(R.drawable.money)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(vh.icon);

        } else {

            vh.icon.setImageResource(R.drawable.money);

        }

        vh.nameView.setText(game.getName());

        String name = game.getName();
        String initials = "";

        // Initials: one word gives its first two letters upper-cased, several words give the first
        // letter of each. "Gali" gives "GA", "Delhi Bazar Day" gives "DBD", "x" gives "X", and a
        // null or blank name leaves it empty.
        if (name != null && !name.trim().isEmpty()) {

            String[] words = name.trim().split("\\s+");

            if (words.length == 1) {

                String word = words[0];

                if (word.length() >= 2) {
                    initials = word.substring(0, 2).toUpperCase();
                } else {
                    initials = word.toUpperCase();
                }

            } else {

                StringBuilder sb = new StringBuilder();

                for (String w : words) {
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0)));
                    }
                }

                initials = sb.toString();
            }
        }

        vh.initials.setText(initials);

        String result = game.getResult();
        // Dashes are removed before the checks, so "12-3" shows as "123"; null, blank or "**"
        // shows "XX".
        if (result != null) result = result.replace("-", "");

        if (result == null || result.trim().isEmpty() || result.equals("**")) {
            vh.result.setText("XX");
        } else {
            vh.result.setText(result);
        }

        String old = game.getOld_result();
        // The old result follows the same rule but falls back to "--".
        if (old != null) old = old.replace("-", "");

        if (old == null || old.trim().isEmpty() || old.equals("**")) {
            vh.oldResult.setText("--");
        } else {
            vh.oldResult.setText(old);
        }

        vh.openTime.setText(game.getOpen_time());
        vh.closeTime.setText(game.getClose_time());

        // Taps on the container and on the play button both go to a ChartClickListener, with
        // actions 0 and 1.
        vh.container.setOnClickListener(
                new ChartClickListener(vh, 0)
        );

        ChartClickListener chartClickListener =
                new ChartClickListener(vh, 1);

        vh.playButton.setOnClickListener(
                chartClickListener
        );

        if (game.isPlay()) {

            // A remaining time of zero or less starts no countdown, so vh.timer stays null from
            // the cancel above; otherwise seconds become milliseconds, 90 becomes 90000, and the
            // started timer is kept on the holder.
            long time = game.getRemainingSeconds();

            if (time <= 0) {

                vh.timeOutLabel.setText("Time Out");
                vh.timeOutLabel.setVisibility(View.GONE);

            } else {

                vh.timeOutLabel.setVisibility(View.GONE);

                vh.timer = new MultiCountDownTimer(
                        vh,
                        time * 1000,
                        2
                ).start();

            }

            vh.statusLabel.setText("RUNNING");

            vh.statusLabel.setTextColor(
                    Color.parseColor("#1A7A50")
            );

            vh.statusText.setText("\u0916\u0947\u0932\u0947\u0902");
            vh.statusText.setTextColor(Color.parseColor("#ffffff"));
            vh.statusIcon.setColorFilter(Color.parseColor("#117c31"));

            vh.statusIcon.setImageResource(
                    R.drawable.play1
            );

            vh.result.setVisibility(View.VISIBLE);

            // Reads oldResult after it was filled above, so this label repeats its text, "--" when
            // there is no old result.
            vh.lastResultLabel.setText(
                    "Last Result : " +
                            vh.oldResult.getText().toString()
            );
            vh.timeLabel.setText(
                    "Result Time : " +
                            game.getClose_time()
            );

        } else {

            vh.timeOutLabel.setVisibility(View.GONE);

            vh.statusLabel.setText("WAITING");

            vh.statusLabel.setTextColor(
                    Color.parseColor("#E53935")
            );

            vh.statusText.setText("WAIT");
            // Waiting games replace the gametheme card background set earlier in this bind.
            vh.card.setBackground(
                    context.getDrawable(
                            R.drawable.game_bg_closed_new
                    )
            );
            vh.statusText.setTextColor(Color.parseColor("#ffffff"));
            vh.statusIcon.setColorFilter(Color.parseColor("#117c31"));

            vh.statusIcon.setImageResource(
                    R.drawable.calendar_icon
            );

            vh.result.setVisibility(View.VISIBLE);

            vh.lastResultLabel.setText(
                    "Open Time : " +
                            game.getOpen_time()
            );

            vh.timeLabel.setText(
                    "Close Time : " +
                            game.getClose_time()
            );
        }

        // The card's own click goes through DispatchClickListener with code 4, the holder and this
        // game.
        vh.card.setOnClickListener(
                new DispatchClickListener(4, vh, game)
        );

        // The fade-in animation is attached to the result view again on every bind.
        vh.result.setAnimation(
                AnimationUtils.loadAnimation(
                        context,
                        R.anim.fade_in_animation
                )
        );
    }


}
