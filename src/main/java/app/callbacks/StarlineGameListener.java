/*
 * Callback type through which a row adapter hands a tapped starline game and its view to the
 * screen.
 */
package app.callbacks;

import android.view.View;

import com.lanvevia.app.responseclass.DataStarlineGameList;

/**
 * Click on a starline game row (StarlineGameAdapter, through GameClickListener).
 */
public interface StarlineGameListener {
    void onGameClick(DataStarlineGameList.Data.StarlineGame game, View view);
}
