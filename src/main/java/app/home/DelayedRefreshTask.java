/*
 * Each pass reschedules the same instance, so a task keeps running until the fragment's view is
 * gone or its queue is cleared. Every pass reads the current view sizes and adapter count, so
 * later layout or data changes take effect on the next step.
 */
package app.home;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Repeating step of the home page. kind 0: the banner slider moves to its next poster every 3 s
 * (on bannerHandler). kind 1: the results ticker: ResultLoaderTask 7 has doubled the chips, so the
 * strip scrolls on and jumps back by the width of one copy when that copy has passed, which looks
 * like an endless loop (on handler, whose posts ResultLoaderTask 7 clears before it restarts).
 * kind 2: the top-winner rows, doubled by ResultLoaderTask's default kind, scroll up likewise.
 */
public final class DelayedRefreshTask implements Runnable {
    public final ResultsFragment fragment;
    public final int kind;

    public DelayedRefreshTask(ResultsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ResultsFragment fragment = this.fragment;
        // No step runs once the page's views are gone.
        if (fragment.getView() == null) return;
        switch (kind) {
            case 0: {
                PagerAdapter adapter = fragment.bannerPager.getAdapter();
                // A pager without an adapter counts as empty.
                int count = adapter == null ? 0 : adapter.getCount();
                // With one poster or none nothing moves, but the task still reschedules, so
                // sliding begins once more posters arrive.
                if (count > 1) {
                    // The modulo wraps the last page back to the first: on 5 pages, page 4 goes to
                    // 0.
                    fragment.bannerPager.setCurrentItem((fragment.bannerPager.getCurrentItem() + 1) % count, true);
                }
                fragment.bannerHandler.postDelayed(this, 3000);
                return;
            }
            case 2: {
                // The top-winner rows scroll up the same way, on the rows' own queue.
                View scroll = (View) fragment.topWinnersLayout.getParent();
                int half = fragment.topWinnersLayout.getHeight() / 2;
                // The rows advance by one dp on each 40 ms tick.
                int y = scroll.getScrollY() + fragment.dpToPx(1);
                // Rows whose one copy fits the window have nothing to wrap, so they stay still.
                if (half > scroll.getHeight()) scroll.scrollTo(0, y >= half ? y - half : y);
                // This is rescheduled on the rows' own view, not on handler.
                fragment.topWinnersLayout.postDelayed(this, 40);
                return;
            }
            default: {
                // Half the strip is one full copy of the chips.
                int half = fragment.resultsLayout.getWidth() / 2;
                int x = fragment.resultsScroll.getScrollX() + fragment.dpToPx(1);
                // half > 0 skips the wrap before layout, while the width is still 0. Example: half
                // 500, scroll 499 plus a step of 2 gives 501, which wraps to 1.
                if (half > 0 && x >= half) {
                    x -= half;
                }
                fragment.resultsScroll.scrollTo(x, 0);
                // Steps of 20 ms; the ticker stops only when the view is gone or handler's posts
                // are removed.
                fragment.handler.postDelayed(this, 20);
                return;
            }
        }
    }
}
