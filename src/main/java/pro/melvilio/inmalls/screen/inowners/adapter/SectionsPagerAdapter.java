/*
 * Supplies a ViewPager with two fixed pages: the owner list at position 0 and owner search at
 * every other position.
 */
package pro.melvilio.inmalls.screen.inowners.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import pro.melvilio.inmalls.screen.inowners.INOwnerListFragment;
import pro.melvilio.inmalls.screen.inowners.INOwnerSearchFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller creates these fragments and hands them in, so getItem returns the same objects
     * each time instead of building new ones.
     */
    private INOwnerListFragment inOwnersListFragment;
    private INOwnerSearchFragment inOwnerSearchFragment;

    public SectionsPagerAdapter(final FragmentManager fm,
                                final INOwnerListFragment inOwnersListFragment,
                                final INOwnerSearchFragment inOwnerSearchFragment) {
        super(fm);
        this.inOwnersListFragment = inOwnersListFragment;
        this.inOwnerSearchFragment = inOwnerSearchFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        if (position == 0) {
            return inOwnersListFragment;
        }
        return inOwnerSearchFragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem, which maps only position 0 to the list.
        return 2;
    }

}
