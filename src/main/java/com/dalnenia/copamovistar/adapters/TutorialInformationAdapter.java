/*
 * Pages the tutorial information screens through FragmentViewPagerAdapter, without tab titles.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v4.app.FragmentManager;

import com.dalnenia.copamovistar.fragments.TutorialInformationFragment;

import java.util.ArrayList;

/**
 * Pager over the given TutorialInformationFragment pages, handed back as they are.
 */
public class TutorialInformationAdapter extends FragmentViewPagerAdapter {

    /**
     * A fresh empty title list is passed, so getPageTitle gives each page an empty string.
     */
    public TutorialInformationAdapter(FragmentManager fm, ArrayList<TutorialInformationFragment> pages) {
        super(fm, pages, new ArrayList<String>());
    }
}
