/*
 * Pages the tutorial screens through FragmentViewPagerAdapter, with no tab titles.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v4.app.FragmentManager;

import com.dalnenia.copamovistar.fragments.TutorialFragment;

import java.util.ArrayList;

/**
 * Pager over the given TutorialFragment pages, handed back as they are.
 */
public class TutorialAdapter extends FragmentViewPagerAdapter {

    /**
     * The empty title list makes every page title empty.
     */
    public TutorialAdapter(FragmentManager fm, ArrayList<TutorialFragment> pages) {
        super(fm, pages, new ArrayList<String>());
    }
}
