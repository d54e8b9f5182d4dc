/*
 * Shows one player's details. It hides the support action bar, inflates the detail layout and adds
 * a PlayerDetailsFragment to its details container. The fragment receives the player id, the
 * "idLv" value, the crest URL and the tournament text from the intent.
 */
package com.dalnenia.copamovistar.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.fragments.PlayerDetailsFragment;
import com.dalnenia.copamovistar.util.SystemUtils;

public class DetailPlayerActivity extends BaseActivity {

	@Override
	public void initApp() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		setContentView(R.layout.activity_detail_teams);

		Bundle extras = getIntent().getExtras();

		// The "" defaults apply only when there are no extras. With extras present, a missing key
		// makes getString return null.
		String idPlayer = "", nameLeague = "", urlLogoTeam = "", btnText = "";
		if (extras != null) {
			idPlayer = extras.getString("idJugador");
			nameLeague = extras.getString("idLv");
			urlLogoTeam = extras.getString("escudo");
			btnText = extras.getString("tournament");

		}
		SystemUtils.addFragment(this, R.id.details, "PlayerDetailsFragment",
				true, null, PlayerDetailsFragment.newInstance(idPlayer,
						nameLeague, urlLogoTeam, false, btnText));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void refresh() {
	}
}
