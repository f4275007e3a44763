/*
 * Pages a fixed list of fragments for a ViewPager, with tab titles taken from a second list in the
 * same order. A null fragment list gives zero pages, and a null title list makes each tab use its
 * fragment's simple class name.
 */
package com.os12.lock.screen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.os12.lock.screen.base.BaseFragment;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private List titles;
    private List fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List fragments, List titles) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The fallback casts the fragment to BaseFragment, so every page must be one when no
        // titles are given.
        return this.titles == null ? ((BaseFragment) this.fragments.get(position)).getClass().getSimpleName() : (String) this.titles.get(position);
    }
}
