package app.renteno;

import android.view.View;

import com.lanvevia.app.responseclass.DataDesawarList;

/**
 * Receives the tapped game and the view that was clicked.
 */
public interface GameClickListener2 {
    void onGameClick(DataDesawarList.Data.GaliDesawarGame game, View view);
}
