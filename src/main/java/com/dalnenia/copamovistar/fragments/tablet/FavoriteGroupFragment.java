/*
 * Builds a tablet screen of two titled panes for one favorites section, chosen by the "type"
 * argument that newInstance stores with a championship name. onCreateView inflates the layout and
 * keeps the two title views. onViewCreated runs after that: it sets both titles and adds one child
 * fragment into each pane through the child fragment manager. No panes or titles are set when the
 * fragment has no arguments.
 */
package com.dalnenia.copamovistar.fragments.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.FixtureFragment;
import com.dalnenia.copamovistar.fragments.PlayerPositionsFragment;
import com.dalnenia.copamovistar.fragments.TeamPositionsFragment;
import com.dalnenia.copamovistar.fragments.VideoFragment;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;

public class FavoriteGroupFragment extends Fragment {

    /**
     * Values for the "type" argument. onViewCreated compares only TYPE_PARTIDOS and
     * TYPE_NEWS_VIDEO, so TYPE_ESTADISTICAS and any other number get the statistics panes.
     */
    public static final int TYPE_PARTIDOS = 0;
    public static final int TYPE_NEWS_VIDEO = 1;
    public static final int TYPE_ESTADISTICAS = 2;

    private TextViewCustom textView_title1;
    private TextViewCustom textView_title2;

    /**
     * The championship is stored as given; an empty one is replaced later in onViewCreated.
     */
    public static FavoriteGroupFragment newInstance(int type, String campeonato) {
        FavoriteGroupFragment fragment = new FavoriteGroupFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("campeonato", campeonato);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_detail, container, false);
        // Kept in fields because onViewCreated, which runs after this method, sets their type and
        // text.
        textView_title1 = (TextViewCustom) v.findViewById(R.id.textView_title1);
        textView_title2 = (TextViewCustom) v.findViewById(R.id.textView_title2);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();

        if (b != null) {

            // An empty or null championship falls back to the one stored in UserPreference when
            // that is not null; otherwise the empty value goes on to the child fragments.
            String campeonato = b.getString("campeonato", "");
            if((campeonato == null || "".equalsIgnoreCase(campeonato)) && UserPreference.getCampeonato(getActivity()) != null) {
                campeonato = UserPreference.getCampeonato(getActivity());
            }

            textView_title1.setType(TextViewCustom.REGULAR);
            textView_title2.setType(TextViewCustom.REGULAR);

            if (b.getInt("type") == TYPE_PARTIDOS) {

                textView_title1.setText("Últimos Resultados");
                textView_title2.setText("Próximos Partidos");

                // The "last" and "next" fixture lists differ only in that first argument and in
                // their tags, so each pane gets its own fragment.
                changeFragment(FixtureFragment.newInstance("last", true, true, "Home_Partidos", campeonato, false, "", 1, false), "FixtureFragment_last");
                changeFragmentTwo(FixtureFragment.newInstance("next", true, true, "Home_Partidos", campeonato, false, "", 1, false), "FixtureFragment_next");

            } else if (b.getInt("type") == TYPE_NEWS_VIDEO) {

                textView_title1.setText("Noticias");
                textView_title2.setText("Últimos Videos");

                changeFragment(FilterTabletFragment.newInstante(FilterTabletFragment.NEWS_FAVORITO, campeonato), "FilterTabletFragment");
                changeFragmentTwo(VideoFragment.newInstance(VideoFragment.VIDEO_FAVORITO, campeonato), "VideoFragment");

            } else {

                textView_title1.setText("Posiciones Acumuladas");
                textView_title2.setText("Goleadores");

                changeFragment(TeamPositionsFragment.getInstance(true, true, "Estadisticas_Acumuladas", "acumulado", "Tabla - Acumulada", campeonato), "TeamPositionsFragment");
                changeFragmentTwo(PlayerPositionsFragment.newInstance(campeonato, true), "PlayerPositionsFragment");

            }
        }
    }

    /**
     * Adds into linearLayout_detail1 through the child fragment manager, so the pane's fragment
     * belongs to this fragment; changeFragmentTwo does the same for linearLayout_detail2.
     */
    private void changeFragment(Fragment fragment, String nameFragment) {
        SystemUtils.addFragment(getChildFragmentManager(), R.id.linearLayout_detail1, nameFragment, false, null, fragment);
    }

    private void changeFragmentTwo(Fragment fragment, String nameFragment) {
        SystemUtils.addFragment(getChildFragmentManager(), R.id.linearLayout_detail2, nameFragment, false, null, fragment);
    }
}
