/*
 * Feeds a ViewPager with fragments and tab titles taken from two lists that the caller keeps and
 * may go on filling.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages and titles are the caller's own lists, read on every call: pages added to them later show
 * after notifyDataSetChanged. A page without a title gets "".
 */
public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The wildcard type lets subclasses pass a list of one fragment type, as the tutorial adapters
     * do.
     */
    private final ArrayList<? extends Fragment> pages;
    private final ArrayList<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> pages, ArrayList<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a page here only when it holds no saved fragment for that position.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages; the tutorial adapters pass an empty list, so every one
        // of their pages gets an empty title.
        return position < titles.size() ? titles.get(position) : "";
    }
}
