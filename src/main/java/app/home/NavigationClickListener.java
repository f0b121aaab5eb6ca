/*
 * Maps a fixed action code to one navigation from ResultsFragment: codes 0 to 7 each start an
 * activity, and any other code opens the fragment's telegramLink or shows a toast when it is
 * empty.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.ChatActivity;
import com.lanvevia.app.activityclass.GameValuesActivity;
import com.lanvevia.app.activityclass.NewPassActivity;
import com.lanvevia.app.activityclass.WebSiteActivity;
import com.lanvevia.app.activityclass.WithdrawNewActivity;

public final class NavigationClickListener implements View.OnClickListener {
  public final int action;
  public final ResultsFragment fragment;

  public NavigationClickListener(ResultsFragment fragment,int action){
    this.action=action;
this.fragment=fragment;

  }
  @Override
  public void onClick(View view) {
    switch (action){
      // Codes 0 and 2 open the same activity, as do 1 and 3; 0 and 1 use requireActivity, which
      // throws IllegalStateException when the fragment is detached, while the others pass
      // getActivity.
      case 0:
        fragment.startActivity(new Intent(fragment.requireActivity(), AddCoinActivity.class));
        break;
      case 1:
        fragment.startActivity(new Intent(fragment.requireActivity(), WithdrawNewActivity.class));
        break;
      case 2:
        fragment.startActivity(new Intent(fragment.getActivity(), AddCoinActivity.class));
        break;
      case 3:
        fragment.startActivity(new Intent(fragment.getActivity(), WithdrawNewActivity.class));
        break;
      case 4:
        // The target page reaches WebSiteActivity as the url extra.
        Intent intent=new Intent(fragment.getActivity(), WebSiteActivity.class);
      intent.putExtra("url", "https://satta-king-fast.com/");
        fragment.startActivity(intent);
        break;
      case 5:
        // requireContext here throws IllegalStateException when the fragment is detached.
        fragment.startActivity(new Intent(fragment.requireContext(), ChatActivity.class));
        break;
      case 6:
        fragment.startActivity(new Intent(fragment.getActivity(), NewPassActivity.class));
        break;
      case 7:
        Intent ratesIntent=new Intent(fragment.getActivity(), GameValuesActivity.class);
        // The extra is the int 1 under a key taken from string resources.
        ratesIntent.putExtra(fragment.getString(R.string.start_game_timer_edit_key), 1);
        fragment.startActivity(ratesIntent);
        break;
     // Any other action opens telegramLink as a URI with ACTION_VIEW.
     // GameActionHandler.onResponse fills that field from telegram_link. It must not be null here,
     // or isEmpty throws.
     default:

       // Check if telegram link exists
       if(!fragment.telegramLink.isEmpty()) {
         Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
         // A link that Uri.parse accepts but no app can handle makes startActivity throw
         // ActivityNotFoundException.
         telegramIntent.setData(Uri.parse(fragment.telegramLink));
         fragment.startActivity(telegramIntent);
       } else {
         Toast.makeText(fragment.requireContext(), "Telegram link not available", Toast.LENGTH_SHORT).show();
       }

       break;
    }

  }
}
