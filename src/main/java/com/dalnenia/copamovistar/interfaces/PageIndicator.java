/*
 * Contract for an indicator that follows a ViewPager: attach it, optionally at a start page, jump
 * to an item, refresh it and forward page changes.
 */
package com.dalnenia.copamovistar.interfaces;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void notifyDataSetChanged();
    public void setViewPager(ViewPager view);
    public void setViewPager(ViewPager view, int initialPosition);
    public void setCurrentItem(int item);
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
