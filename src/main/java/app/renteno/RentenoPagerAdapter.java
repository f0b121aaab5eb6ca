package app.renteno;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevia.app.activityclass.DishawarappActivity;

/**
 * Three pages: 0 GaliDesawarFragment, 1 DesawarBookFragment, 2 MarketReportFragment.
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
                return new GaliDesawarFragment();

            case 1:
                return new DesawarBookFragment();

            case 2:
                return new MarketReportFragment();
        }
        // Any position outside 0-2 falls back to the first page. getItemCount keeps positions
        // within that range.
        return new GaliDesawarFragment();
    }

    @Override
    public int getItemCount() {
        return 3;
    }

}
