/*
 * Pages the match tutorial screens through FragmentViewPagerAdapter, without tab titles.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v4.app.FragmentManager;

import com.dalnenia.copamovistar.fragments.TutorialPartidoFragment;

import java.util.ArrayList;

/**
 * Pager over the given TutorialPartidoFragment pages, handed back as they are.
 */
public class TutorialPartidoAdapter extends FragmentViewPagerAdapter {

    /**
     * Because the title list passed is empty, every page's title is an empty string.
     */
    public TutorialPartidoAdapter(FragmentManager fm, ArrayList<TutorialPartidoFragment> pages) {
        super(fm, pages, new ArrayList<String>());
    }
}
