/*
 * Serves pages and tab titles from two parallel lists. The count comes from the fragments list,
 * and position i returns fragment i and title i. Both lists must be assigned before the pager asks
 * for pages, and titles must be at least as long as fragments.
 */
package app.renteno;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    public ArrayList titles;
    public ArrayList fragments;

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int pos) {
        return (Fragment) this.fragments.get(pos);
    }

    @Override
    public final CharSequence getPageTitle(int pos) {
        return (CharSequence) this.titles.get(pos);
    }

    public FragmentTitlePagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }
}
