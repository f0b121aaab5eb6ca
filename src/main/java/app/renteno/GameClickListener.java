/*
 * Forwards a click to a StarlineGameListener together with the game the listener was built for.
 * The argument order of the constructor picks the behaviour. (listener, game) forwards every
 * click. (game, listener) forwards a click only when the game reports isPlay().
 */
package app.renteno;

import app.callbacks.StarlineGameListener;

import android.view.View;

import com.lanvevia.app.responseclass.DataStarlineGameList;

public final class GameClickListener implements View.OnClickListener {
    public final StarlineGameListener listener;
    public final DataStarlineGameList.Data.StarlineGame game;
    // 0: forwards the click only while the game is open, 1: forwards every click
    public final int mode;

    public GameClickListener(StarlineGameListener listener, DataStarlineGameList.Data.StarlineGame game) {
        this.mode = 1;
        this.listener = listener;
        this.game = game;
    }

    public GameClickListener(DataStarlineGameList.Data.StarlineGame game, StarlineGameListener listener) {
        this.mode = 0;
        this.game = game;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DataStarlineGameList.Data.StarlineGame selected = this.game;
                if (selected.isPlay()) {
                    this.listener.onGameClick(selected, view);
                    return;
                }
                // A click on a game that is not playing is dropped silently, and nothing else is
                // notified.
                break;
            default:
                this.listener.onGameClick(this.game, view);
        }
    }
}
