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

/**
 * action picks the destination. Cases 0 and 1 use requireActivity, which throws when the fragment
 * is detached, while cases 2 and 3 open the same screens with getActivity.
 */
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
      case 0:
        ResultsFragment resultsFragment=fragment;
        resultsFragment.startActivity(new Intent(resultsFragment.requireActivity(), AddCoinActivity.class));
        break;
      case 1:
        ResultsFragment resultsFragment1=fragment;
        resultsFragment1.startActivity(new Intent(resultsFragment1.requireActivity(), WithdrawNewActivity.class));
        break;
      case 2:
        ResultsFragment resultsFragment2=fragment;
        resultsFragment2.startActivity(new Intent(resultsFragment2.getActivity(), AddCoinActivity.class));
        break;
      case 3:
        ResultsFragment resultsFragment3=fragment;
        resultsFragment3.startActivity(new Intent(resultsFragment3.getActivity(), WithdrawNewActivity.class));
        break;
      case 4:
        ResultsFragment resultsFragment4=fragment;
        // Opens WebSiteActivity with a fixed page passed under the "url" extra.
        Intent intent=new Intent(resultsFragment4.getActivity(), WebSiteActivity.class);
      intent.putExtra("url", "https://satta-king-fast.com/");
        resultsFragment4.startActivity(intent);
        break;
      case 5:
        ResultsFragment resultsFragment5=fragment;
        resultsFragment5.startActivity(new Intent(resultsFragment5.requireContext(), ChatActivity.class));
        break;
      case 6:
        ResultsFragment resultsFragment6=fragment;
        resultsFragment6.startActivity(new Intent(resultsFragment6.getActivity(), NewPassActivity.class));
        break;
      case 7:
        ResultsFragment resultsFragment7=fragment;
        Intent intent1=new Intent(resultsFragment7.getActivity(), GameValuesActivity.class);
        // The extra key comes from a string resource, and the receiving activity must read that
        // same key. The value passed is 1.
        intent1.putExtra(resultsFragment7.getString(R.string.start_game_timer_edit_key), 1);
        resultsFragment7.startActivity(intent1);
        break;
     // Any other action opens whatsappNumber as a URI with ACTION_VIEW.
     // GameActionHandler.onResponse fills that field from telegram_link. It must not be null here,
     // or isEmpty throws.
     default:
       ResultsFragment resultsFragment8=fragment;

       // Check if telegram link exists
       if(!resultsFragment8.whatsappNumber.isEmpty()) {
         Intent intent2 = new Intent(Intent.ACTION_VIEW);
         intent2.setData(Uri.parse(resultsFragment8.whatsappNumber));
         // Throws ActivityNotFoundException if no installed app handles the URI.
         resultsFragment8.startActivity(intent2);
       } else {
         Toast.makeText(resultsFragment8.requireContext(), "Telegram link not available", Toast.LENGTH_SHORT).show();
       }

       break;
    }

  }
}
