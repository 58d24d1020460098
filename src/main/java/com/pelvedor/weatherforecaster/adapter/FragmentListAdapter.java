/*
 * Feeds a pager from a list of fragments: getItem returns the fragment at a position and getCount
 * the list size. Both lists are kept by reference, not copied.
 */
package com.pelvedor.weatherforecaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;
    List<String> titles;

    public FragmentListAdapter(FragmentManager fm,List<Fragment> fragmentList, List<String> titleList) {

        super(fm);

        fragments = fragmentList;
        titles = titleList;
    }

    @Override
    public Fragment getItem(int position) {

        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

}
