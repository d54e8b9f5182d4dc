/*
 * Shows an information tutorial whose page sequence is chosen by the integer extra "donde": 1
 * gives pages 1, 2, 4, 5; 2 gives pages 1 to 6; 3 gives pages 2, 4, 5; 4 gives pages 2 to 6. Each
 * page also receives the donde value. Any other value leaves the pager with no pages. onCreate
 * stores donde and the dot indicator in fields so that hideCircle, called on each page selection,
 * can decide from the sequence and the index whether the dots are shown.
 */
package com.dalnenia.copamovistar.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.TutorialInformationAdapter;
import com.dalnenia.copamovistar.core.views.CirclePageIndicator;
import com.dalnenia.copamovistar.fragments.TutorialInformationFragment;

import java.util.ArrayList;

public class TutorialInformationActivity extends BaseActivity {

	/**
	 * Set in onCreate; hideCircle relies on it being assigned before any page is selected.
	 */
	private CirclePageIndicator circle; 
	private int donde;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.hide();
		}
		
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Defaults to 2, the six-page sequence, when the extra is missing.
        donde = getIntent().getIntExtra("donde", 2);
        
        ArrayList<TutorialInformationFragment> list = new ArrayList<TutorialInformationFragment>();

        if(donde == 1){
        list.add(TutorialInformationFragment.newInstance(1, this, 1)); 
        list.add(TutorialInformationFragment.newInstance(2, this, 1)); 
        list.add(TutorialInformationFragment.newInstance(4, this, 1));
        list.add(TutorialInformationFragment.newInstance(5, this, 1));}
        else if(donde == 2){
        list.add(TutorialInformationFragment.newInstance(1, this, 2));
        list.add(TutorialInformationFragment.newInstance(2, this, 2)); 
        list.add(TutorialInformationFragment.newInstance(3, this, 2));
        list.add(TutorialInformationFragment.newInstance(4, this, 2)); 
        list.add(TutorialInformationFragment.newInstance(5, this, 2)); 
        list.add(TutorialInformationFragment.newInstance(6, this, 2)); }
        else if(donde == 3){
        list.add(TutorialInformationFragment.newInstance(2, this, 3));
        list.add(TutorialInformationFragment.newInstance(4, this, 3));
        list.add(TutorialInformationFragment.newInstance(5, this, 3));}
        else if(donde == 4){
        list.add(TutorialInformationFragment.newInstance(2, this, 4));
        list.add(TutorialInformationFragment.newInstance(3, this, 4));
        list.add(TutorialInformationFragment.newInstance(4, this, 4));
        list.add(TutorialInformationFragment.newInstance(5, this, 4));
        list.add(TutorialInformationFragment.newInstance(6, this, 4));}


        TutorialInformationAdapter mDemoPagerAdapter = new TutorialInformationAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(mDemoPagerAdapter);
        // Values below 1 are raised to 1 by the support ViewPager, so adjacent pages are still
        // created.
        viewPager.setOffscreenPageLimit(0); 

        circle = (CirclePageIndicator) findViewById(R.id.titles);
        circle.setViewPager(viewPager);
        circle.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				hideCircle(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});


	}
	
	/**
	 * Maps a zero-based page index to indicator visibility for the current sequence; donde values
	 * outside 1 to 4 leave the visibility as it is.
	 */
	private void hideCircle(int position){
		switch (donde) {
		case 1:
			// For donde 1, only index 1 (the second of the four pages, page number 2) hides the
			// dots; indexes 0, 2 and 3 show them.
			if(position == 1)
				circle.setVisibility(View.GONE);
			else
				circle.setVisibility(View.VISIBLE);
			break;
		case 2:
			// Index 5 is the sixth and last page of the donde 2 sequence.
			if(position == 5)
				circle.setVisibility(View.GONE);
			else
				circle.setVisibility(View.VISIBLE);
			break;
		case 3:
			// The three-page donde 3 sequence hides the dots on every selection, whatever the
			// index.
			circle.setVisibility(View.GONE);
			break;
		case 4:
			// Index 4 is the fifth and last page of the donde 4 sequence.
			if(position == 4)
				circle.setVisibility(View.GONE);
			else
				circle.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initApp() {}
	
	@Override
	public void refresh() {}
}
