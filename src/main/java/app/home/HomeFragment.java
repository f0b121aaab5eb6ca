package app.home;

/**
 * Dashboard page 0 under the name the dashboard builds it by. It is the home/results page itself:
 * ResultLoaderTask hands its ResultsFragment to UiRunnable mode 4, which casts it to HomeFragment,
 * so the page must be both.
 */
public final class HomeFragment extends ResultsFragment {
}
