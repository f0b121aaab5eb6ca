/*
 * One-method callback that lets a list report which game was tapped, together with the card view
 * that was clicked, without knowing which screen acts on it.
 */
package app.renteno;

import android.view.View;

import com.lanvevia.app.responseclass.DataDesawarList;

/**
 * Click on a Gali/Desawar market card (GameListAdapter, through DispatchClickListener kind 4);
 * the counterpart of StarlineGameListener.
 */
public interface GaliDesawarGameListener {
    void onGameClick(DataDesawarList.Data.GaliDesawarGame game, View view);
}
