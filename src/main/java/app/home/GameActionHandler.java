/*
 * Handles three callbacks for ResultsFragment: a game tap either shows a closed-game dialog or
 * opens DishawarappActivity, a JSON response stores telegram_link into the fragment's
 * telegramLink, and an error shows a toast. Whether a game is open comes only from game.isPlay().
 */
package app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DishawarappActivity;
import app.callbacks.ActionClickListener;
import app.renteno.GaliDesawarGameListener;
import com.lanvevia.app.responseclass.DataDesawarList;

import network.ErrorCallback;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameActionHandler implements ErrorCallback, GaliDesawarGameListener, Response.Listener<JSONObject> {
  public final ResultsFragment fragment;

  public GameActionHandler(ResultsFragment fragment)
  {this.fragment=fragment;
  }

  @Override
  public void onError() {
    Toast.makeText(fragment.requireContext(), "Unable to load contact details", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onGameClick(DataDesawarList.Data.GaliDesawarGame game, View view) {
    if (!game.isPlay()) {
      if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;

      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.TransparentDialog);
      View dialogView = fragment.getLayoutInflater().inflate(R.layout.dilog_divawar_close, null);
      builder.setView(dialogView);

      Dialog dialog = builder.create();
      // Not cancelable, so back presses and outside taps leave it open and the OK view is the only
      // control wired here.
      dialog.setCancelable(false);

      TextView okButton = dialogView.findViewById(R.id.ok);
      okButton.setOnClickListener(new ActionClickListener(dialog, 12));

      dialog.show();

      if (dialog.getWindow() != null) {
        // A transparent window background lets only the inflated layout's own drawing show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
        // Width is 85% of the screen width in pixels, cut down to an int, so 1080 px gives 918;
        // the window is sized after show().
        params.width=(int)(fragment.getResources().getDisplayMetrics().widthPixels*0.85);

        dialog.getWindow().setAttributes(params);
      }
    } else {
      // Start game activity
Intent intent=new Intent(fragment.requireContext(), DishawarappActivity.class);
// The id goes under a key read from string resources, while name and seconds use literal keys, so
// the receiving activity must read them the same way.
intent.putExtra(fragment.getString(R.string.desawer_id_key), game.getId());
      intent.putExtra("game_name", game.getName());
      intent.putExtra("remaining_seconds", game.getRemainingSeconds());
fragment.startActivity(intent);
    }
  }

  @Override
  public void onResponse(JSONObject response) {
    try {
      // Only an exact, case-sensitive "success" updates telegramLink; a missing status or
      // telegram_link throws JSONException, which is logged and leaves the field as it was.
      if (response.getString("status").equals("success")) {
        response.getString("whatsapp_no");
        fragment.telegramLink = response.getString("telegram_link");

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
