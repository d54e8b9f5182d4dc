/*
 * Shows one team's details. It hides the action bar, loads the layout and places a
 * TeamDetailsFragment in the details container; the fragment is built from the team and tournament
 * taken from the launching intent's extras. Back simply finishes the activity.
 */
package com.dalnenia.copamovistar.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.fragments.TeamDetailsFragment;
import com.dalnenia.copamovistar.util.SystemUtils;

public class DetailTeamsActivity extends BaseActivity {

    @Override
    public void initApp() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        setContentView(R.layout.activity_detail_teams);

        Bundle extras = getIntent().getExtras();
        String tournament = "";
        Team team = new Team();

        // Without extras the fragment gets an empty Team and an empty tournament; with extras but
        // a missing key, Bundle returns null instead.
        if (extras != null) {
            tournament = extras.getString("tournament");
            team = getIntent().getExtras().getParcelable("team");
        }
        SystemUtils.replaceFragment(this, R.id.details, TeamDetailsFragment.class.getSimpleName(), true, null, TeamDetailsFragment.newInstance(team, false, tournament));
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
