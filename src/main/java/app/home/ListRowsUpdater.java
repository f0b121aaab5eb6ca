/*
 * Builds the home page's result chips or top-winner rows from a fetched JSON array, then hands the
 * built views to ResultLoaderTask to set up their looping scroll. It must run on the UI thread.
 * Items that are not JSON objects are skipped, and missing fields fall back to empty strings or
 * "0".
 */
package app.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs on the UI thread with a "data" array a ResultLoaderTask fetched. kind 1 (today_results.php,
 * items {name, result}): one chip per market in resultsLayout, then ResultLoaderTask 7 doubles the
 * chips and starts the ticker. kind 0 (top_winners.php, items {username, amount}): one row per
 * winner in topWinnersLayout, likewise doubled and scrolled. Rows are rebuilt, not appended, so a
 * reload never repeats them.
 */
public final class ListRowsUpdater implements Runnable {
    public final ResultsFragment fragment;
    /**
     * Must be non-null, since length() is called on it directly.
     */
    public final JSONArray data;
    public final int kind;

    public ListRowsUpdater(ResultsFragment fragment, JSONArray data, int kind) {
        this.fragment = fragment;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ResultsFragment fragment = this.fragment;
        // The load may end after the page's views are gone.
        if (fragment.getView() == null) return;
        switch (kind) {
            case 1: {
                fragment.resultsLayout.removeAllViews();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // Non-object entries are skipped, so there can be fewer chips than array
                    // items.
                    if (item == null) continue;
                    String result = item.optString("result", "");
                    // "**" is the backend's "not declared yet", as in the game list.
                    if (result.isEmpty() || result.equals("**")) result = "--";
                    TextView chip = new TextView(fragment.getContext());
                    // Example: {name: "A", result: "123"} shows "A : 123", and a missing result
                    // shows "A : --".
                    chip.setText(item.optString("name", "") + " : " + result);
                    // ResultLoaderTask 7 copies these chips with the same size and margins.
                    chip.setTextSize(12f);
                    chip.setTextColor(Color.WHITE);
                    chip.setTypeface(Typeface.DEFAULT_BOLD);
                    chip.setGravity(Gravity.CENTER);
                    chip.setSingleLine(true);
                    // Padding goes through dpToPx, while the margins below are raw pixels.
                    chip.setPadding(fragment.dpToPx(12), 0, fragment.dpToPx(12), 0);
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.parseColor("#117C31"));
                    // A corner radius of 17 dp is half the 34 dp chip height, which gives round
                    // ends.
                    background.setCornerRadius(fragment.dpToPx(17));
                    chip.setBackground(background);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fragment.dpToPx(34));
                    params.setMargins(10, 0, 10, 0);
                    fragment.resultsLayout.addView(chip, params);
                }
                // The loading view hides even when no chip was built.
                fragment.loadingView.setVisibility(View.GONE);
                // The strip goes back to the start, so the ticker begins from the first chip after
                // a reload.
                fragment.resultsScroll.scrollTo(0, 0);
                // With no chips the ticker is never started, so nothing scrolls.
                if (fragment.resultsLayout.getChildCount() > 0) {
                    // run() is called directly, on this thread, not posted.
                    new ResultLoaderTask(fragment, 7).run();
                }
                return;
            }
            default: {
                // Old rows go first, so a reload replaces them.
                fragment.topWinnersLayout.removeAllViews();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if (item == null) continue;
                    LinearLayout row = new LinearLayout(fragment.getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(fragment.dpToPx(12), fragment.dpToPx(8), fragment.dpToPx(12), fragment.dpToPx(8));
                    // The rank comes from the array index, so a skipped item keeps its number:
                    // rows read #1, #3 if item 1 is not an object.
                    row.addView(cell("#" + (i + 1), 0.5f, Color.parseColor("#117C31")));
                    // Weights of 0.5, 2 and 1 split the row width, giving the name the widest
                    // cell.
                    row.addView(cell(item.optString("username", ""), 2f, Color.BLACK));
                    row.addView(cell("₹" + item.optString("amount", "0"), 1f, Color.parseColor("#117C31")));
                    fragment.topWinnersLayout.addView(row);
                }
                // As for the chips: the default ResultLoaderTask doubles the rows, which then loop.
                if (data.length() > 0) {
                    new ResultLoaderTask(fragment, 9).run();
                    // Scrolling starts after 1 s and then keeps rescheduling itself every 40 ms.
                    fragment.topWinnersLayout.postDelayed(new DelayedRefreshTask(fragment, 2), 1000);
                }
                return;
            }
        }
    }

    /**
     * A width of 0 with a weight lets the row share its width among the cells by weight.
     */
    private TextView cell(String text, float weight, int color) {
        TextView view = new TextView(fragment.getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(14f);
        view.setSingleLine(true);
        return view;
    }
}
