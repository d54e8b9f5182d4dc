/*
 * Hosts the tablet news detail screen. It hides the support action bar, sets up a custom bar
 * titled "Noticias" with a back button and a button that opens FavoritosActivity, and places a
 * NewsTabletFragment in the details container. initApp finds the views before binding their
 * listeners, because initValues uses the fields that seteoVariables fills.
 */
package com.dalnenia.copamovistar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.tablet.NewsTabletFragment;
import com.dalnenia.copamovistar.util.SystemUtils;

import java.util.ArrayList;

public class ContentDetailsTabletActivity extends BaseActivity {

	@Override
	public void initApp() {
		setContentView(R.layout.activity_detail_news);
		seteoVariables();
		initValues();
		initData();
	}
	
	/**
	 * Without extras the fragment gets an empty list and position 0. Otherwise it gets the "temp"
	 * list and the "position" int (0 if absent), in DETALLE_NEWS mode.
	 */
	private void initData() {
		Bundle extras = getIntent().getExtras();
		ArrayList<NewsList> temp = new ArrayList<NewsList>();
		int position = 0;
		if (extras != null) {
			temp = extras.getParcelableArrayList("temp");
			position = extras.getInt("position");
		}
		SystemUtils.replaceFragment(this, R.id.details, "DetalleNoticiasTablet", true, null,
				NewsTabletFragment.newInstance(temp, NewsTabletFragment.DETALLE_NEWS, position));
	}

	private void seteoVariables() {
		TrackingAnalitics.sendAnaliticsScreen("Detalle Noticias",this);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.hide();

		textView_actionBarTitle = (TextViewCustom) findViewById(R.id.textView_actionBarTitle);

		actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);
		rlMisEquipos = (RelativeLayout) findViewById(R.id.rlMisEquipos);
	}

	private void initValues() {
		textView_actionBarTitle.setType(TextViewCustom.BOLD);

		textView_actionBarTitle.setText("Noticias");

		actionBar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rlMisEquipos.setVisibility(View.VISIBLE);
		rlMisEquipos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSelectFavorites();
			}
		});
	}
	
	/**
	 * The left_in / anim_bottom transition pair is applied right after startActivity, which is
	 * where the platform expects overridePendingTransition to be called.
	 */
	private void startSelectFavorites() {
		Intent nextScreen = new Intent(this, FavoritosActivity.class);
		startActivity(nextScreen);
		overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void refresh() {
	}
}
