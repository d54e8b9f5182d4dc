/*
 * Shows the favourite team's content as swipeable pages, titled with the intent's name extra. A
 * header button opens FavoritosActivity to edit favourites, and the back arrow closes the screen.
 * initApp sets the order: set the layout, bind views and lists, set the title and listeners, then
 * build the pages and attach them to the ViewPager. Tablets get three FavoriteGroupFragment pages
 * with a circle indicator; phones get six titled pages of results, fixtures, news, videos,
 * standings and scorers, all for the championship stored in UserPreference. Page swipes and
 * selections are reported to GTM.
 */
package com.dalnenia.copamovistar.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.FragmentViewPagerAdapter;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CirclePageIndicator;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.FixtureFragment;
import com.dalnenia.copamovistar.fragments.NewsFragment;
import com.dalnenia.copamovistar.fragments.PlayerPositionsFragment;
import com.dalnenia.copamovistar.fragments.TeamPositionsFragment;
import com.dalnenia.copamovistar.fragments.VideoFragment;
import com.dalnenia.copamovistar.fragments.tablet.FavoriteGroupFragment;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;

public class EquipoFavoritoActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ArrayList<String> titles;
    private ArrayList<Fragment> allItems;
    private CirclePageIndicator indicator;


    @Override
    public void initApp() {
        // Must come before seteoVariables, whose findViewById calls need this layout.
        setContentView(R.layout.activity_equipo_favorito);

        seteoVariables();

        initValues();

        initViews();
    }


    private void seteoVariables() {

        TrackingAnalitics.sendAnaliticsScreen("Equipo Favorito", this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();


        textView_actionBarTitle = (TextViewCustom) findViewById(R.id.textView_actionBarTitle);
        actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);
        rlMisEquipos = (RelativeLayout) findViewById(R.id.rlMisEquipos);

        mViewPager = (ViewPager) findViewById(R.id.pager);

        titles = new ArrayList<>();
        allItems = new ArrayList<>();

        // The indicator is only looked up on tablets, and initFragments only touches it under the
        // same check, so on phones it stays null and unused.
        if (IS_TABLET)
            indicator = (CirclePageIndicator) findViewById(R.id.indicator);


    }

    private void initValues() {
        String name = getIntent().getStringExtra("name");

        textView_actionBarTitle.setType(TextViewCustom.BOLD);
        textView_actionBarTitle.setText(name);

        actionBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipoFavoritoActivity.this.finish();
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

    private void initViews() {
        String campeonato = UserPreference.getCampeonato(EquipoFavoritoActivity.this);
        if (IS_TABLET) {
            // Tablet pages carry empty titles and differ only by group index 0, 1 and 2.
            titles.add("");
            allItems.add(FavoriteGroupFragment.newInstance(0, campeonato));
            titles.add("");
            allItems.add(FavoriteGroupFragment.newInstance(1, campeonato));
            titles.add("");
            allItems.add(FavoriteGroupFragment.newInstance(2, campeonato));
            // With three pages, an offscreen limit of 2 keeps every page alive, because the limit
            // counts pages on each side of the current one.
            initFragments("Equipo Favorito", 2);
        }else {
            // The adapter matches titles to fragments by index, so each title here must keep the
            // same position as its fragment below.
            titles.add("Últimos Resultados");
            titles.add("Próximos Partidos");
            titles.add("Noticias");
            titles.add("Últimos Videos");
            titles.add("Posiciones Acumuladas");
            titles.add("Goleadores");
            allItems.add(FixtureFragment.newInstance("last", true, true, "Home_Partidos", campeonato, false, "", 1, false));
            allItems.add(FixtureFragment.newInstance("next", true, true, "Home_Partidos", campeonato, false, "", 1, false));
            allItems.add(NewsFragment.newInstance(NewsFragment.NEWS_FAVORITO, campeonato));
            allItems.add(VideoFragment.newInstance(VideoFragment.VIDEO_FAVORITO, campeonato));
            allItems.add(TeamPositionsFragment.getInstance(true, true, "Estadisticas_Acumuladas", "acumulado", "Tabla - Acumulada", campeonato));
            allItems.add(PlayerPositionsFragment.newInstance(campeonato, true));
            // Passes 6, so every phone page is kept alive once created instead of being rebuilt on
            // swipe.
            initFragments("Equipo Favorito", allItems.size());
        }

    }

    /**
     * Opens the favourites editor on top of this screen, which is not finished and stays on the
     * stack.
     */
    private void startSelectFavorites() {
        Intent intent = new Intent(this, FavoritosActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
    }

    private void initFragments(final String titleSeccion, int size) {

        // Any exception while wiring the pager is only printed, which may leave the pager without
        // its adapter or listener.
        try {
            mViewPager.setOffscreenPageLimit(size);

            final FragmentViewPagerAdapter mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), allItems, titles);

            mViewPager.setAdapter(mFragmentViewPagerAdapter);

            mFragmentViewPagerAdapter.notifyDataSetChanged();

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Runs on every scroll callback, so this section tracking call repeats many
                    // times during one swipe; position is the leftmost visible page.
                    final String title = (String) mFragmentViewPagerAdapter.getPageTitle(position);
                    GTM.trackSeccionesVideos(EquipoFavoritoActivity.this, titleSeccion, title);

                }

                @Override
                public void onPageSelected(int position) {
                    final String title = (String) mFragmentViewPagerAdapter.getPageTitle(position);
                    String name = "";
                    // getStringExtra returns null rather than throwing when the extra is absent,
                    // so name can be null despite the empty default.
                    try {
                        name = getIntent().getStringExtra("name");
                    } catch (Exception e)
                    {

                    }
                    GTM.TrackScreenTagManager(name, title, getApplicationContext());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            if (IS_TABLET) {
                indicator.setViewPager(mViewPager);
                indicator.setPageColor(R.color.blue_base_2);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling: memory is released through Utils first, then the
        // activity finishes.
        Utils.releaseMemory();
        finish();
    }

}
