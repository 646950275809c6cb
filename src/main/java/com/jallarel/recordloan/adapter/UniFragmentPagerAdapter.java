/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles in a parallel list.
 * The page count comes from the fragment list alone. A titles list therefore needs at least as
 * many entries, or getPageTitle throws for the later positions.
 */
package com.jallarel.recordloan.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class UniFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mBaseFragmentList;
    private List<String> mTitles;


    public UniFragmentPagerAdapter(FragmentManager fm,@NonNull List<Fragment> mBaseFragmentList) {
        super(fm);
        this.mBaseFragmentList = mBaseFragmentList;
    }

    public UniFragmentPagerAdapter(FragmentManager fm,@NonNull List<Fragment> mBaseFragmentList,@NonNull List<String> titles) {
        super(fm);
        this.mBaseFragmentList = mBaseFragmentList;
        this.mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With the two-argument constructor every page gets an empty title.
        if (mTitles == null) {
            return "";
        }
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mBaseFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mBaseFragmentList.size();
    }
}
