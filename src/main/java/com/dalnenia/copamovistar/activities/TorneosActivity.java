/*
 * Shows one championship, read from the "campeonato" Parcelable extra, as swipeable pages in a
 * ViewPager. initApp first binds the views, then reads the extra and sets the header, and only
 * then builds the pages. Phones get six single-topic fragments with visible titles, while tablets
 * get three grouped fragments with empty titles plus a circle page indicator. Both paths fill the
 * shared allItems and titles lists, which initFragments hands to the adapter and wires to
 * page-change tracking.
 */
package com.dalnenia.copamovistar.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageButton;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.FragmentViewPagerAdapter;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.CirclePageIndicator;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.FixtureFragment;
import com.dalnenia.copamovistar.fragments.NewsFragment;
import com.dalnenia.copamovistar.fragments.PlayerPositionsFragment;
import com.dalnenia.copamovistar.fragments.TeamPositionsFragment;
import com.dalnenia.copamovistar.fragments.VideoFragment;
import com.dalnenia.copamovistar.fragments.tablet.TorneosTabletFragment;

import java.util.ArrayList;

public class TorneosActivity extends BaseActivity {

    /**
     * Parallel to titles: the fragment at index i is shown under the title at index i, so both
     * lists must grow and shrink together.
     */
    private ArrayList<Fragment> allItems;
    private TextViewCustom textView_actionBarTitle;
    private ImageButton actionBar_back;

    public ViewPager mViewPager;
    private ArrayList<String> titles;
    Bundle extras;

    private ListChampionship championship;
    private CirclePageIndicator indicator;

    @Override
    public void initApp() {
        setContentView(R.layout.activity_torneos);

        //seteo variables
        seteoVariables();
        //inicio valores
        initValues();

        // This branch must agree with the one in seteoVariables, since the indicator is only
        // looked up there and only used by initFragments on tablets.
        if(IS_TABLET)
            showFragmentsTablet();
        else
            showFragments(); // Initialize fragments and pager adapter.
    }

    @Override
    public void refresh() {

    }

    private void seteoVariables(){
        //seteo actionBar
        ActionBar actionBar = getSupportActionBar();
        // The system bar is hidden because the layout's own title text and back button, bound
        // next, take its place.
        actionBar.hide();
        textView_actionBarTitle = (TextViewCustom) findViewById(R.id.textView_actionBarTitle);
        actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        titles = new ArrayList<String>();
        allItems = new ArrayList<Fragment>();

        if(IS_TABLET) {
            // On phones indicator stays null; initFragments reads it only under the same IS_TABLET
            // check.
            indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        }

    }

    private void initValues(){
        extras = getIntent().getExtras();

        if (extras != null) {
            // Every later step reads championship (title, call name, id), so callers must pass
            // this extra.
            championship = extras.getParcelable("campeonato");
        }
        textView_actionBarTitle.setType(TextViewCustom.BOLD);
        textView_actionBarTitle.setText(championship.getTitle());

        actionBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showFragments(){

        // Clearing both lists lets showFragments run again without duplicating pages or letting
        // titles and fragments fall out of step.
        if (titles.size() != 0) {
            titles.clear();
        }

        titles.add("Últimos Resultados");
        titles.add("Próximos Partidos");
        titles.add("Noticias");
        titles.add("Últimos Videos");
        titles.add("Posiciones");
        titles.add("Goleadores");

        if (allItems.size() != 0) {
            allItems.clear();
        }

        allItems.add(FixtureFragment.newInstance("last", false, true, "Home_Partidos", championship.getCallName(), false, championship.getIdChampionship(), 2, false));

        allItems.add(FixtureFragment.newInstance("next", false, true, "Home_Partidos", championship.getCallName(), false , championship.getIdChampionship(), 2, false));
        allItems.add(NewsFragment.newInstance(NewsFragment.NEWS_TORNEOS, championship.getIdChampionship()));
        allItems.add(VideoFragment.newInstance(VideoFragment.VIDEO_TORNEOS, championship.getIdChampionship()));
        //PASA EL NOMBRE DEL CAMPEONATO PARA GENERAR LA FICHA
        allItems.add(TeamPositionsFragment.getInstance(true , true, "Estadisticas_Acumuladas", "acumulado", "Tabla - Acumulada", championship.getCallName()));
        allItems.add(PlayerPositionsFragment.newInstance(championship.getCallName(), false));

        // The offscreen limit is the page count, six here, so each page stays alive once created.
        initFragments(championship.getTitle(), allItems.size());
    }

    private void showFragmentsTablet(){

        // Empty titles on tablet: the circle indicator shows the position instead of a title
        // strip.
        titles.add("");
        allItems.add(TorneosTabletFragment.newInstance(TorneosTabletFragment.TYPE_PARTIDOS, championship.getCallName(), championship.getIdChampionship()));
        titles.add("");
        allItems.add(TorneosTabletFragment.newInstance(TorneosTabletFragment.TYPE_NEWS_VIDEO, championship.getCallName(), championship.getIdChampionship()));
        titles.add("");
        allItems.add(TorneosTabletFragment.newInstance(TorneosTabletFragment.TYPE_ESTADISTICAS, championship.getCallName(), championship.getIdChampionship()));

        // With three pages a limit of two keeps every other page alive from any position; the
        // "Equipo Favorito" label only reaches the tracking calls.
        initFragments("Equipo Favorito", 2);
    }

    private void initFragments(final String titleSeccion, int pages){


        try {
            mViewPager.setOffscreenPageLimit(pages);

            // Bind the pager to the adapter
            final FragmentViewPagerAdapter mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), allItems, titles);

            mViewPager.setAdapter(mFragmentViewPagerAdapter);
            mFragmentViewPagerAdapter.notifyDataSetChanged();
            //ESTANDO EN MAS DE UN FRAGMENT AL SELECCIONADO
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires many times during a single swipe, so this tracking call
                    // repeats for each scroll step, using the leftmost visible page.
                    String page = (String) mFragmentViewPagerAdapter.getPageTitle(position);
                    GTM.trackSeccionesVideos(TorneosActivity.this, titleSeccion, page);
                }

                @Override
                public void onPageSelected(int position) {
                    String titulo = (String) mFragmentViewPagerAdapter.getPageTitle(position);

                    String campeonato_selec = "";
                    try {
                        // The championship is read again from the extras; if that throws, the
                        // screen event is still sent, with an empty championship name.
                        championship = extras.getParcelable("campeonato");
                        campeonato_selec = championship.getTitle();
                    }catch (Exception e){}

                    GTM.TrackScreenTagManager(titulo, campeonato_selec, getApplicationContext());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });

            if(IS_TABLET){
                indicator.setViewPager(mViewPager);
                indicator.setPageColor(R.color.blue_base_2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
