/*
 * Manages favourite teams through two tabs, one listing the user's teams and one for adding teams,
 * each with its own container. initApp binds views, applies fonts, the title and the starting tab,
 * then attaches click listeners. Each tab click swaps the visible container, recolours both tab
 * titles, disables the chosen tab and reloads its fragment after clearing the back stack. Both the
 * back button and the header arrow leave by opening HomeActivity and finishing.
 */
package com.dalnenia.copamovistar.activities;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.AgregarEquiposFragment;
import com.dalnenia.copamovistar.fragments.MisEquiposFragment;
import com.dalnenia.copamovistar.util.SystemUtils;

public class FavoritosActivity extends BaseActivity {

    private ImageButton actionBar_back;


    private RelativeLayout rlFragmentOne;
    private RelativeLayout rlFragmentTwo;
    private RelativeLayout rlMisEquiposTab;
    private RelativeLayout rlAgregarEquipo;


    private TextViewCustom titleMisEquipos, titleAgregarEquipos;
    private TextViewCustom textView_actionBarTitle;

    @Override
    public void initApp() {
        setContentView(R.layout.activity_favorites);

        initVariables();

        initValues();

        clickListener();
    }

    private void initVariables() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();


        actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);
        titleMisEquipos = (TextViewCustom) findViewById(R.id.titleMisEquipos);
        titleAgregarEquipos = (TextViewCustom) findViewById(R.id.titleAgregarEquipos);
        textView_actionBarTitle = (TextViewCustom) findViewById(R.id.textView_actionBarTitle);
        rlMisEquiposTab = (RelativeLayout) findViewById(R.id.rlMisEquiposTab);
        rlAgregarEquipo = (RelativeLayout) findViewById(R.id.rlAgregarEquipo);

        rlFragmentOne = (RelativeLayout) findViewById(R.id.rlFragmentOne);
        rlFragmentTwo = (RelativeLayout) findViewById(R.id.rlFragmentTwo);

    }

    private void initValues() {
        titleMisEquipos.setType(TextViewCustom.REGULAR);
        titleAgregarEquipos.setType(TextViewCustom.REGULAR);
        textView_actionBarTitle.setType(TextViewCustom.BOLD);

        textView_actionBarTitle.setText("Favoritos y Seguidos");

        // Starts on the Mis Equipos tab, disabled so tapping it cannot reload it, while the add
        // tab stays clickable.
        rlMisEquiposTab.setEnabled(false);
        rlAgregarEquipo.setEnabled(true);

        changeFragment(MisEquiposFragment.class.getSimpleName(), MisEquiposFragment.newInstance(), R.id.fragmentEquipos);
    }

    private void clickListener() {
        actionBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHome();
            }
        });

        rlMisEquiposTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFragmentOne.setVisibility(View.VISIBLE);
                rlFragmentTwo.setVisibility(View.GONE);

                // The active tab title uses #005c84; the other uses #403a3a3a, an eight-digit ARGB
                // value whose leading 0x40 alpha makes it mostly transparent.
                titleMisEquipos.setTextColor(Color.parseColor("#005c84"));
                titleAgregarEquipos.setTextColor(Color.parseColor("#403a3a3a"));

                // Disabling the tab being shown means a second tap on it does not rebuild its
                // fragment; re-enabling the other tab lets the user switch back.
                rlMisEquiposTab.setEnabled(false);
                rlAgregarEquipo.setEnabled(true);
                changeFragment(MisEquiposFragment.class.getSimpleName(), MisEquiposFragment.newInstance(), R.id.fragmentEquipos);
            }
        });

        rlAgregarEquipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFragmentOne.setVisibility(View.GONE);
                rlFragmentTwo.setVisibility(View.VISIBLE);

                titleMisEquipos.setTextColor(Color.parseColor("#403a3a3a"));
                titleAgregarEquipos.setTextColor(Color.parseColor("#005c84"));

                rlMisEquiposTab.setEnabled(true);
                rlAgregarEquipo.setEnabled(false);
                // The add fragment goes into its own container, fragmentAgregar, separate from
                // fragmentEquipos used by the list tab.
                changeFragment(AgregarEquiposFragment.class.getSimpleName(), AgregarEquiposFragment.newInstance(), R.id.fragmentAgregar);
            }
        });



    }

    /**
     * Each tab switch clears the back stack through SystemUtils before the new fragment replaces
     * the given container, with the class's simple name passed along as its name.
     */
    private void changeFragment(String nameFragment, Fragment currentFragment, int container) {

        clearBackStack(false);

        SystemUtils.replaceFragment(this, container, nameFragment, true, null, currentFragment);

    }

    private void clearBackStack(boolean condition) {

        SystemUtils.cleanBackStack(this, condition);

    }

    @Override
    public void refresh() {

    }

    /**
     * Back does not return to whatever launched this screen; it always goes to HomeActivity, the
     * same path as the header arrow.
     */
    @Override
    public void onBackPressed() {
        startHome();
    }

    /**
     * The transition override must follow startActivity to apply to it, and finish removes this
     * screen from the stack behind HomeActivity.
     */
    private void startHome() {
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        finish();
    }
}
