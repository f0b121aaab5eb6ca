/*
 * Builds the home page's view and starts its loads. onCreateView binds the views, sets up the
 * three lists and the banner pager, and wires the nine shortcuts. It then shows any stored games
 * and starts four ResultLoaderTask threads, a Volley request for the contact values and a Retrofit
 * getReferral call. Those loaders fill the views later, so they depend on the fields assigned
 * here. Two main-thread handlers keep apart the ticker posts and the banner slide. The banner runs
 * only between onResume and onPause, and both handlers are emptied before the views are destroyed.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanvevia.app.R;
import com.lanvevia.app.adapterclass.NonSwipeableViewPager;
import com.lanvevia.app.model.Winner;
import com.lanvevia.app.model.Withdrawal;
import com.lanvevia.app.utils.AppUtils;

import app.renteno.GameListAdapter;
import app.renteno.ImagePagerAdapter;
import api.ApiClient;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's home page: banner slider, today's results ticker, the Gali/Desawar market list,
 * top winners, today's winners and withdrawals, the WhatsApp/Telegram cards, the shortcuts and
 * Refer & Earn.
 * The dashboard builds it as its first page. Loads run on their own threads through
 * ResultLoaderTask and post their view work back to the UI thread.
 */
public class ResultsFragment extends Fragment {

    // WhatsApp (banner) and Telegram (offer) cards, wired by UiRunnable mode 4.
    public View whatsappCard, telegramCard;
    /**
     * Made visible just before the loader threads start.
     */
    public View loadingView;
    // Refer & Earn: hidden until the getReferral reply (ReferralCallback) brings its data.
    public View referView;
    public ViewPager bannerPager;
    public HorizontalScrollView resultsScroll;
    // Result chips (TextViews only) and top-winner rows (LinearLayouts of TextViews).
    public LinearLayout resultsLayout, topWinnersLayout;
    public RecyclerView gameRecycler;
    public RecyclerView winnerRecycler, withdrawRecycler;
    /**
     * Final, so the same list objects last across view re-creations; only their contents change.
     */
    public final ArrayList<Winner> winners = new ArrayList<>();
    public final ArrayList<Withdrawal> withdrawals = new ArrayList<>();
    /**
     * Ticker handler. ResultLoaderTask 7 clears all its posts, so the banner slide runs on its own
     * bannerHandler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Emptied in both onPause and onDestroyView, so the slide stops while the page is hidden and
     * never touches a destroyed view.
     */
    public final Handler bannerHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by GameActionHandler.onResponse; empty until the contact reply came.
     */
    public String telegramLink = "";
    /**
     * The markets of the last GaliDesawarMethod reply; kept so a reply that arrives before the
     * views exist is shown once they do.
     */
    public List games;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds it to the container.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        whatsappCard = view.findViewById(R.id.whatsappCard);
        telegramCard = view.findViewById(R.id.telegramCard);
        loadingView = view.findViewById(R.id.resultsLoading);
        referView = view.findViewById(R.id.referCard);
        bannerPager = view.findViewById(R.id.bannerPager);
        resultsScroll = view.findViewById(R.id.resultsScroll);
        resultsLayout = view.findViewById(R.id.resultsLayout);
        topWinnersLayout = view.findViewById(R.id.topWinnersLayout);
        gameRecycler = view.findViewById(R.id.gameRecycler);
        winnerRecycler = view.findViewById(R.id.winnerRecycler);
        withdrawRecycler = view.findViewById(R.id.withdrawRecycler);

        // The lists sit inside the page's scroll view, so they give their scrolling to it.
        gameRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        gameRecycler.setNestedScrollingEnabled(false);
        winnerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        winnerRecycler.setNestedScrollingEnabled(false);
        withdrawRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        withdrawRecycler.setNestedScrollingEnabled(false);

        // Banners are the poster URLs stored from the app-info reply; unset ones are left out.
        ArrayList<String> posters = new ArrayList<>();
        // Reads the preference keys posterImages1 to posterImages3 in order, so the banner order
        // follows those numbers.
        for (int i = 1; i <= 3; i++) {
            // The "" default makes a missing key count as unset; the null check also covers a
            // stored null.
            String url = AppUtils.prefs(requireContext()).getString("posterImages" + i, "");
            if (url != null && !url.isEmpty()) posters.add(url);
        }
        // The adapter is always set, with an empty array when there are no posters.
        bannerPager.setAdapter(new ImagePagerAdapter(requireContext(), posters.toArray(new String[0])));
        NonSwipeableViewPager.useSlowScroller(bannerPager);
        // With no posters the pager is hidden rather than shown empty.
        bannerPager.setVisibility(posters.isEmpty() ? View.GONE : View.VISIBLE);

        // Shortcut kinds as NavigationClickListener numbers them; the Telegram button is its default.
        view.findViewById(R.id.addMoneyButton).setOnClickListener(new NavigationClickListener(this, 0));
        view.findViewById(R.id.withdrawButton).setOnClickListener(new NavigationClickListener(this, 1));
        view.findViewById(R.id.depositShortcut).setOnClickListener(new NavigationClickListener(this, 2));
        view.findViewById(R.id.withdrawShortcut).setOnClickListener(new NavigationClickListener(this, 3));
        view.findViewById(R.id.resultsSiteShortcut).setOnClickListener(new NavigationClickListener(this, 4));
        view.findViewById(R.id.chatShortcut).setOnClickListener(new NavigationClickListener(this, 5));
        view.findViewById(R.id.passwordShortcut).setOnClickListener(new NavigationClickListener(this, 6));
        view.findViewById(R.id.gameRatesShortcut).setOnClickListener(new NavigationClickListener(this, 7));
        view.findViewById(R.id.telegramShortcut).setOnClickListener(new NavigationClickListener(this, 8));

        // showGames stores the list even when no view exists, so a reply that came earlier, or the
        // list from a previous view, is shown now.
        if (games != null) {
            showGames(games);
        }

        // Today's results, the contact values for the cards, winners with withdrawals, and top
        // winners: each a blocking request on its own thread.
        loadingView.setVisibility(View.VISIBLE);
        // Each view creation starts a new set of threads, kinds 0, 1, 2 and 8.
        new Thread(new ResultLoaderTask(this, 0)).start();
        new Thread(new ResultLoaderTask(this, 1)).start();
        new Thread(new ResultLoaderTask(this, 2)).start();
        new Thread(new ResultLoaderTask(this, 8)).start();
        // The Telegram link for the shortcut comes through Volley with GameActionHandler as both
        // listeners.
        GameActionHandler contactHandler = new GameActionHandler(this);
        // A new request queue is made each time the view is created; the same handler object
        // receives both the success and the error.
        Volley.newRequestQueue(requireContext()).add(new JsonObjectRequest(AppConfig.getBaseUrl() + "whatsappget.php", contactHandler, contactHandler));
        // The reply is handled by ReferralCallback in fragment mode, which reveals referView.
        ApiClient.getApi().getReferral(AppUtils.signInToken(requireContext()), "").enqueue(new ReferralCallback(this));

        return view;
    }

    /**
     * Shows the markets in the game list (running first, then the upcoming ones); a tap goes to
     * GameActionHandler.
     */
    public final void showGames(List games) {
        // The list is saved before the view check, so a call made before onCreateView is still
        // remembered for it.
        this.games = games;
        // getContext() is null once the fragment is detached; returning keeps requireContext()
        // below from throwing.
        if (gameRecycler == null || getContext() == null) return;
        // Each call builds a new adapter and a new GameActionHandler.
        gameRecycler.setAdapter(new GameListAdapter(requireContext(), games, new GameActionHandler(this)));
    }

    /**
     * Truncates, like the dashboard's: at density 2.75, 34 dp gives 93 px.
     */
    public final int dpToPx(int dp) {
        // dp 0 gives 0, and negative values truncate toward zero.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner advances every 3 s while the page is shown.
        bannerHandler.removeCallbacksAndMessages(null);
        // The first slide step is posted 3000 ms after the page resumes.
        bannerHandler.postDelayed(new DelayedRefreshTask(this, 0), 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // No ticker step may touch the views after they are gone.
        handler.removeCallbacksAndMessages(null);
        bannerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
