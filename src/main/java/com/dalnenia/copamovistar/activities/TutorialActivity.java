/*
 * Shows the start-up tutorial as three swipeable TutorialFragment pages, with the action bar
 * hidden and a dot indicator bound to the pager. The integer extra "donde" is read once and handed
 * to every page. Screen labels are passed to GTM.TrackScreenTagManager when the activity is
 * created. The dots are hidden on the last page and shown again on any other page.
 */
package com.dalnenia.copamovistar.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.TutorialAdapter;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.CirclePageIndicator;
import com.dalnenia.copamovistar.fragments.TutorialFragment;

import java.util.ArrayList;

public class TutorialActivity extends BaseActivity {

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        
        GTM.TrackScreenTagManager("no_tiene", "Tutorial de inicio", 
				getApplicationContext());
        
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
        	actionBar.hide();
        }
        
        // Falls back to 2 when the starting intent has no "donde" extra.
        int donde = getIntent().getIntExtra("donde", 2);
        
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        ArrayList<TutorialFragment> list = new ArrayList<TutorialFragment>();
        list.add(TutorialFragment.newInstance(1, donde, this));
        list.add(TutorialFragment.newInstance(2, donde, this));
        list.add(TutorialFragment.newInstance(3, donde, this));


        TutorialAdapter mDemoPagerAdapter = new TutorialAdapter(getSupportFragmentManager(),list);

        viewPager.setAdapter(mDemoPagerAdapter);
        // The support ViewPager raises any limit below 1 to 1, so the page on each side of the
        // current one is still kept.
        viewPager.setOffscreenPageLimit(0);

        final CirclePageIndicator circle = (CirclePageIndicator) findViewById(R.id.titles);
        circle.setViewPager(viewPager);
        circle.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Index 2 is the third and last page; both branches are needed because swiping
				// back from it must make the dots visible again.
				if(position == 2)
					circle.setVisibility(View.GONE);
				else
					circle.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
       
        
    }

	@Override
	public void refresh() {}

	@Override
	public void initApp() {}

}
