/*
 * Handles the starline page's taps in two roles: row taps arrive through StarlineGameListener, and
 * the chart link through View.OnClickListener. Both start activities from the stored context. The
 * shown callers pass an activity, which avoids the FLAG_ACTIVITY_NEW_TASK requirement that Android
 * places on starting activities from other contexts.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.SLBPActivity;
import com.lanvevia.app.activityclass.WebViewActivity;
import com.lanvevia.app.responseclass.DataStarlineGameList;

import app.callbacks.StarlineGameListener;

/**
 * The starline page's taps: a game opens its bid screen (SLBPActivity) with the game id under the
 * same string-resource key the Gali/Desawar screen uses, and the game name; the chart link opens
 * StarlineScreen.starlineChart in WebViewActivity.
 */
public final class StarlineGameHandler implements StarlineGameListener, View.OnClickListener {
    /**
     * Used for the resource key, the intents and the toast.
     */
    public final Context context;

    public StarlineGameHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onGameClick(DataStarlineGameList.Data.StarlineGame game, View view) {
        // StarlineGameAdapter's item listener passes closed games too; only a running one opens.
        if (!game.isPlay()) return;
        Intent intent = new Intent(context, SLBPActivity.class);
        // The extra key comes from a string resource, so the bid screen must read it through the
        // same resource.
        intent.putExtra(context.getString(R.string.desawer_id_key), game.getId());
        intent.putExtra("game_name", game.getName());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The static value is read at tap time, so a chart address stored after the page was built
        // is still used.
        String chart = StarlineScreen.starlineChart;
        if (chart != null && !chart.isEmpty()) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", chart);
            context.startActivity(intent);
        } else {
            // A null or empty address gives this toast instead of an empty web page.
            Toast.makeText(context, "Chart not available", Toast.LENGTH_SHORT).show();
        }
    }
}
