package app.renteno;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevia.app.activityclass.DishawarappActivity;

import app.home.BidReviewFragment;
import app.home.BidSlipFragment;
import app.home.NumberGridFragment;

/**
 * Three pages: 0 the number grid, 1 the crossing review, 2 the jodi slip. ViewPager2 tags them
 * "f0", "f1", "f2", the tags ActionClickListener looks them up by.
 */
public  final class RentenoPagerAdapter extends FragmentStateAdapter {

    public RentenoPagerAdapter(@NonNull DishawarappActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        switch (position) {
            case 0:
                return new NumberGridFragment();

            case 1:
                return new BidReviewFragment();

            case 2:
                return new BidSlipFragment();
        }
        // Any position outside 0-2 falls back to the first page. getItemCount keeps positions
        // within that range.
        return new NumberGridFragment();
    }

    @Override
    public int getItemCount() {
        return 3;
    }

}
