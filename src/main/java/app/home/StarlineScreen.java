/*
 * Keeps the starline page's views and data in static fields so GameListCallback can reach them
 * without a reference to the fragment. onCreateView assigns the static views, then repeats any
 * rates and games that arrived earlier. showGames binds the games whenever both the list view and
 * the data exist. onDestroyView sets the view fields back to null, so static writers must check
 * them first.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataStarlineGameList;

import app.renteno.StarlineGameAdapter;

import java.util.List;

/**
 * The dashboard's starline page. GameListCallback writes the
 * slTurnament reply into the static fields and views and rebuilds the list with showGames; a
 * reply that comes before the views exist is shown when they are created.
 */
public class StarlineScreen extends Fragment {

    /**
     * Null whenever no page view exists, before the first onCreateView and after onDestroyView.
     */
    public static TextView firstRateText, secondRateText, thirdRateText, fourthRateText;
    public static RecyclerView gameRecycler;
    // Address of the starline result chart page.
    public static String starlineChart;
    /**
     * Only the first four rates are shown, one per label.
     */
    public static List<DataStarlineGameList.Data.StarlineRate> starlineRates;
    /**
     * Survives view destruction, so a re-created page shows it again without a new reply.
     */
    public static List<DataStarlineGameList.Data.StarlineGame> starlineGames;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starline, container, false);
        firstRateText = view.findViewById(R.id.firstRate);
        secondRateText = view.findViewById(R.id.secondRate);
        thirdRateText = view.findViewById(R.id.thirdRate);
        fourthRateText = view.findViewById(R.id.fourthRate);
        gameRecycler = view.findViewById(R.id.starlineRecycler);
        // Reassigned on every view creation, so the static always points at the current view's
        // list.
        gameRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The chart link opens the stored chart page.
        view.findViewById(R.id.starlineChart).setOnClickListener(new StarlineGameHandler(requireActivity()));

        // Same "cost-earning" labels GameListCallback writes, for rates that came earlier.
        if (starlineRates != null) {
            // Label order matches rate order: rate 0 goes to the first label.
            TextView[] labels = {firstRateText, secondRateText, thirdRateText, fourthRateText};
            // Stops at whichever runs out first: with six rates only four are shown, and with two
            // rates the last two labels keep their layout text.
            for (int i = 0; i < starlineRates.size() && i < labels.length; i++) {
                // With cost 10 and earning 95 the label reads "10-95".
                labels[i].setText(starlineRates.get(i).getCost_amount() + "-" + starlineRates.get(i).getEarning_amount());
            }
        }
        // showGames needs a DashboardActivity, so under any other host no adapter is set here.
        if (requireActivity() instanceof DashboardActivity) {
            showGames((DashboardActivity) requireActivity());
        }
        return view;
    }

    /**
     * Shows starlineGames in the page's list; a running game's row opens its bid screen. Does
     * nothing until both the list view and the games exist.
     */
    public static void showGames(DashboardActivity context) {
        if (gameRecycler == null || starlineGames == null) return;
        // Each call replaces the adapter, so the rows always come from the current starlineGames.
        gameRecycler.setAdapter(new StarlineGameAdapter(context, starlineGames, new StarlineGameHandler(context)));
    }

    @Override
    public void onDestroyView() {
        // The static views belong to this page's view; later replies must not write into it.
        firstRateText = null;
        secondRateText = null;
        thirdRateText = null;
        fourthRateText = null;
        gameRecycler = null;
        super.onDestroyView();
    }
}
