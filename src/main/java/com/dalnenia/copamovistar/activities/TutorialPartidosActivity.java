/*
 * Shows a five-page match tutorial with the action bar hidden and a dot indicator that disappears
 * on the last page. The match id, tournament key and tournament name from the starting intent are
 * passed unchanged to every TutorialPartidoFragment.
 */
package com.dalnenia.copamovistar.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.TutorialPartidoAdapter;
import com.dalnenia.copamovistar.core.views.CirclePageIndicator;
import com.dalnenia.copamovistar.fragments.TutorialPartidoFragment;

import java.util.ArrayList;

public class TutorialPartidosActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.hide();
		}

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // getStringExtra gives null when "idpartido" is absent, and that null is handed to each
        // page.
        String idpartido = getIntent().getStringExtra("idpartido");

		// getExtras() returns null for an intent with no extras, so this activity must be started
		// with at least one extra; a missing "tournament" or "NameTorneo" key gives an empty
		// string.
		String torneo = getIntent().getExtras().getString("tournament", "");
		String NameTorneo = getIntent().getExtras().getString("NameTorneo", "");
        
        ArrayList<TutorialPartidoFragment> list = new ArrayList<TutorialPartidoFragment>();
        list.add(TutorialPartidoFragment.newInstance(1, this, idpartido, torneo, NameTorneo)); 
        list.add(TutorialPartidoFragment.newInstance(2, this, idpartido, torneo, NameTorneo)); 
        list.add(TutorialPartidoFragment.newInstance(3, this, idpartido, torneo, NameTorneo));
        list.add(TutorialPartidoFragment.newInstance(4, this, idpartido, torneo, NameTorneo));
		list.add(TutorialPartidoFragment.newInstance(5, this, idpartido, torneo, NameTorneo));

        TutorialPartidoAdapter mDemoPagerAdapter = new TutorialPartidoAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(mDemoPagerAdapter);
        // Any value below 1 is raised to 1 by the support ViewPager.
        viewPager.setOffscreenPageLimit(0); 

        final CirclePageIndicator circle = (CirclePageIndicator) findViewById(R.id.titles);
        circle.setViewPager(viewPager);
        circle.setOnPageChangeListener(new OnPageChangeListener() {

			@Override  
			public void onPageSelected(int position) {
				// Index 4 is the fifth and last page; any other selection, including swiping back
				// from it, shows the dots again.
				if(position == 4)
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
	public void initApp() {}

	@Override
	public void refresh() {}
	
}
