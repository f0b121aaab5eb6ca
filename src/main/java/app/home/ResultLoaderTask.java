/*
 * Runs one of several jobs for ResultsFragment, picked by taskId. Codes 0, 1, 2 and 8 read a JSON
 * endpoint under AppConfig.getBaseUrl() with blocking HttpURLConnection calls, so they must run
 * off the main thread, and they hand results back by posting another task to the UI thread: a new
 * ResultLoaderTask with codes 3 to 6, a ListRowsUpdater or a UiRunnable. Codes 3 to 7 and the
 * default touch the fragment's views and must run on the UI thread. Results flow through the
 * fragment's public fields, such as winners, withdrawals and loadingView.
 */
package app.home;

import config.AppConfig;

import app.callbacks.UiRunnable;
import app.renteno.WinnerWithdrawalAdapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevia.app.model.Winner;
import com.lanvevia.app.model.Withdrawal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultLoaderTask implements Runnable {
  /**
   * Chooses the switch branch in run(); it is fixed at construction, so each job needs its own
   * instance.
   */
  public final int taskId;

  public final ResultsFragment fragment;

  public ResultLoaderTask(ResultsFragment fragment, int taskId) {
    this.taskId=taskId;
    this.fragment=fragment;

  }



  @Override
  public  void run() {
    switch (taskId){
      case 0:
        // Declared outside try so finally can disconnect even when reading or parsing throws.
        HttpURLConnection conn=null;
        try {
          String urlString = AppConfig.getBaseUrl() + "today_results.php";
          URL url = new URL(urlString);
          conn = (HttpURLConnection) url.openConnection();
          conn.setRequestMethod("GET");
          // Connect and read each wait at most 10000 ms, so a stalled server ends in the catch and
          // task 5.
          conn.setConnectTimeout(10000);
          conn.setReadTimeout(10000);

          InputStream inputStream = conn.getInputStream();
          InputStreamReader isReader = new InputStreamReader(inputStream);
          BufferedReader reader = new BufferedReader(isReader);
          StringBuilder response = new StringBuilder();
          String line;
          while ((line = reader.readLine()) != null) {
            // Lines are joined without separators, which the JSON parse does not need.
            response.append(line);
          }
          reader.close();

          String json = response.toString();
          JSONObject obj = new JSONObject(json);
          String status = obj.optString("status");

          // optString gives an empty string for a missing status, so that case also counts as
          // failure; the check ignores case, so "SUCCESS" passes.
          if (!status.equalsIgnoreCase("success")) {
            // Each UI post is skipped when getActivity() is null, that is when the fragment is no
            // longer attached, so no result reaches the screen.
            if (fragment.getActivity() != null) {
              fragment.getActivity().runOnUiThread(new ResultLoaderTask(fragment,3));
            }
            return;
          }
          // getJSONArray throws if data is missing or not an array, which ends in the catch and
          // task 5.
          JSONArray dataArray = obj.getJSONArray("data");
          if (dataArray.length() == 0) {
            if (fragment.getActivity() != null) {
              fragment.getActivity().runOnUiThread(new ResultLoaderTask(fragment,4));
            }
            return;
          }
          if (fragment.getActivity() != null) {
            // Mode 1 of ListRowsUpdater gets the non-empty rows; case 8 uses mode 0 for top
            // winners.
            fragment.getActivity().runOnUiThread(new ListRowsUpdater(fragment,dataArray,1));
          }
        } catch (Exception e) {
          // Network, timeout and JSON errors all end here and hide loadingView through task 5.
          if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ResultLoaderTask(fragment,5));
          }
        } finally {
          if (conn != null) {
            conn.disconnect();
          }
        }
        break;
      case 1:
        try {
          String urlString = AppConfig.getBaseUrl() + "whatsappget.php";
          URL url = new URL(urlString);
          HttpURLConnection connection = (HttpURLConnection) url.openConnection();
          connection.setRequestMethod("GET");

          InputStream inputStream = connection.getInputStream();
          InputStreamReader isReader = new InputStreamReader(inputStream);
          BufferedReader reader = new BufferedReader(isReader);
          StringBuilder response = new StringBuilder();
          String line;
          while ((line = reader.readLine()) != null) {
            response.append(line);
          }
          reader.close();

          String json = response.toString();
          JSONObject obj = new JSONObject(json);

          String whatsappNo = obj.optString("whatsapp_no");
          String telegramLink = obj.optString("telegram_link");

          // whatsapp_no and telegram_link come through optString, so missing keys arrive as empty
          // strings; requireActivity throws when detached, and the catch only logs that.
          fragment.requireActivity().runOnUiThread(new UiRunnable(fragment,whatsappNo,telegramLink,4));

        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      case 2:
        try {
          String urlString = AppConfig.getBaseUrl() + "winner_withdraw.php";
          URL url = new URL(urlString);
          HttpURLConnection connection = (HttpURLConnection) url.openConnection();
          connection.setRequestMethod("GET");

          InputStream inputStream = connection.getInputStream();
          InputStreamReader isReader = new InputStreamReader(inputStream);
          BufferedReader reader = new BufferedReader(isReader);
          StringBuilder response = new StringBuilder();
          String line;
          while ((line = reader.readLine()) != null) {
            response.append(line);
          }
          reader.close();

          String json = response.toString();
          JSONObject obj = new JSONObject(json);

          // Here status is read as a boolean, unlike the string in case 0; a false status leaves
          // both lists untouched and posts nothing.
          if (obj.getBoolean("status")) {
            JSONArray winners = obj.getJSONArray("today_top_winners");
            // The lists are cleared and refilled on this worker thread before task 6 is posted to
            // show them.
            fragment.winners.clear();
            for (int i = 0; i < winners.length(); i++) {
              JSONObject winnerObj = winners.getJSONObject(i);
              // getInt and getString throw on a missing key, so one bad entry stops the loop,
              // leaves the list partly filled and skips task 6.
              int rank = winnerObj.getInt("rank");
              String username = winnerObj.getString("username");
              int amount = winnerObj.getInt("amount");
              fragment.winners.add(new Winner(rank, username, amount));
            }

            JSONArray withdrawals = obj.getJSONArray("today_withdrawals");
            fragment.withdrawals.clear();
            for (int i = 0; i < withdrawals.length(); i++) {
              JSONObject wdObj = withdrawals.getJSONObject(i);
              String username = wdObj.getString("username");
              int amount = wdObj.getInt("amount");
              String time = wdObj.getString("time");
              String status = wdObj.getString("status");

              fragment.withdrawals.add(new Withdrawal(username, amount, time, status));
            }

            // ✅ Update UI on main thread
            fragment.requireActivity().runOnUiThread(new ResultLoaderTask(fragment,6));
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 3:
        // Codes 3, 4 and 5 stand for bad status, empty data and an error in case 0, and all three
        // are handled the same way.
        fragment.loadingView.setVisibility(View.GONE);
        break;
      case 4:
        fragment.loadingView.setVisibility(View.GONE);
        break;
      case 5:
        fragment.loadingView.setVisibility(View.GONE);
        break;
      // Builds fresh adapters each time: type 0 for winners into winnerRecycler, type 1 for
      // withdrawals into withdrawRecycler. The adapters hold the fragment's own list objects, not
      // copies.
      case 6:

        WinnerWithdrawalAdapter winnerAdapter = new WinnerWithdrawalAdapter(0);
        winnerAdapter.context = fragment.getContext();
        winnerAdapter.items = fragment.winners;
        fragment.winnerRecycler.setAdapter(winnerAdapter);
        // ✅ Set up RecyclerView for Withdraw Offers
        WinnerWithdrawalAdapter withdrawalAdapter = new WinnerWithdrawalAdapter(1);
        withdrawalAdapter.context = fragment.getContext();
        withdrawalAdapter.items = fragment.withdrawals;
        fragment.withdrawRecycler.setAdapter(withdrawalAdapter);
        break;
      case 7:
        // Drops all pending callbacks and messages on handler before the new delayed post at the
        // end of this branch.
        fragment.handler.removeCallbacksAndMessages(null);

        // Append a copy of each current result view
        int resultCount=fragment.resultsLayout.getChildCount();
        for (int i=0;i<resultCount;i++) {

          // The cast needs every child of resultsLayout to be a TextView, or ClassCastException is
          // thrown.
          TextView original=(TextView) fragment.resultsLayout.getChildAt(i);
          TextView updated=new TextView(fragment.getContext());
          updated.setText(original.getText());
          updated.setTextSize(12f);
          updated.setTextColor(original.getCurrentTextColor());
          updated.setTypeface(original.getTypeface());
          Drawable background=original.getBackground();
          // newDrawable gives the copy its own drawable, as in the default branch.
          updated.setBackground(background == null ? null : background.getConstantState().newDrawable());
          updated.setSingleLine(true);
         updated.setPadding(original.getPaddingLeft(),original.getPaddingTop(),original.getPaddingRight(),original.getPaddingBottom());

          // Each copy gets a fixed 34 dp height converted by dpToPx and 10 px side margins, not
          // the original's layout params.
          int heightPx=fragment.dpToPx(34);
          LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,heightPx);
          params.setMargins(10, 0, 10, 0);
         fragment.resultsLayout.addView(updated,params);
        }
        // The next step is queued on handler 1000 ms later as DelayedRefreshTask with code 1.
        fragment.handler.postDelayed(new DelayedRefreshTask(fragment,1),1000);
        break;
      case 8:

        try {
          String urlString = AppConfig.getBaseUrl() + "top_winners.php";
          URL url = new URL(urlString);
          HttpURLConnection connection = (HttpURLConnection) url.openConnection();

          // No request method is set, so HttpURLConnection uses its GET default.
          InputStream inputStream = connection.getInputStream();
          InputStreamReader isReader = new InputStreamReader(inputStream);
          BufferedReader reader = new BufferedReader(isReader);
          StringBuilder response = new StringBuilder();

          String line;
          while ((line = reader.readLine()) != null) {
            response.append(line);
          }
          reader.close();
          String json = response.toString();
          JSONObject obj = new JSONObject(json);
          // Unlike case 0 there is no status or empty check: the data array goes to
          // ListRowsUpdater mode 0 as it is, and a missing data key ends in the logged catch.
          JSONArray dataArray = obj.getJSONArray("data");
          fragment.requireActivity().runOnUiThread(new ListRowsUpdater(fragment,dataArray,0));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      // Any other taskId copies each LinearLayout child of topWinnersLayout along with its TextView
      // children. Other view types are skipped. The count is read first, so the new copies are not
      // copied again.
      default:

        int rowCount=fragment.topWinnersLayout.getChildCount();
        for (int j=0;j<rowCount;j++) {
          View child=fragment.topWinnersLayout.getChildAt(j);
          LinearLayout copy=null;

          if(child instanceof LinearLayout){
            LinearLayout original=(LinearLayout) child;
            copy=new LinearLayout(fragment.getContext());

copy.setOrientation(original.getOrientation());
copy.setGravity(original.getGravity());
copy.setPadding(original.getPaddingLeft(),original.getPaddingTop(),original.getPaddingRight(),original.getPaddingBottom());



// Copy background if any
if(original.getBackground()!=null){

  copy.setBackground(original.getBackground().getConstantState().newDrawable());
}
// Copy children (only TextViews are copied)
for(int i=0;i<original.getChildCount();i++){
  View originalChild=original.getChildAt(i);
if(originalChild instanceof TextView){
  TextView originalText=(TextView) originalChild;
  TextView newText=new TextView(fragment.getContext());
  newText.setText(originalText.getText());
  newText.setTextColor(originalText.getCurrentTextColor());
  // getTextSize returns pixels, so setting the copy with COMPLEX_UNIT_PX keeps the size exact
  // instead of scaling it again as sp.
  newText.setTextSize(TypedValue.COMPLEX_UNIT_PX,originalText.getTextSize());
  newText.setTypeface(originalText.getTypeface());
  newText.setPadding(originalText.getPaddingLeft(),originalText.getPaddingTop(),originalText.getPaddingRight(),originalText.getPaddingBottom());

  if(originalText.getBackground()!=null){

    newText.setBackground(originalText.getBackground().getConstantState().newDrawable());
  }

  // Copied TextViews are added without the original's layout params.
  copy.addView(newText);
}
}

          }
          if (copy != null)
          {
            // Copies are appended after the originals, so the rows double each run, for example 5
            // rows become 10.
            fragment.topWinnersLayout.addView(copy);
          }
        }

    }

  }
}
