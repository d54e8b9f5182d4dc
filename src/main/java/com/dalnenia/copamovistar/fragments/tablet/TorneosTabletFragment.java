/*
 * Tournament screen for tablets with two titled panes, reusing the match detail layout. The
 * factory stores a pane type, a call name and an id. onViewCreated picks the pair of child
 * fragments for that type and adds one to each pane through the child fragment manager: last and
 * next fixtures, news and videos, or team and player positions. The call name and id are passed on
 * to the child fragments unchanged.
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

public class TorneosTabletFragment extends Fragment {

    /**
     * Pane types compared in onViewCreated.
     */
    public static final int TYPE_PARTIDOS = 0;
    public static final int TYPE_NEWS_VIDEO = 1;
    public static final int TYPE_ESTADISTICAS = 2;

    private TextViewCustom textView_title1, textView_title2;
    /**
     * callName and id feed the child fragment factories; a missing or null value is read back as
     * "".
     */
    public static TorneosTabletFragment newInstance(int type, String callName, String id) {

        TorneosTabletFragment f = new TorneosTabletFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("callName", callName);
        b.putString("id", id);
        f.setArguments(b);
        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as MatchDetailOneFragment: two titles over linearLayout_detail1 and
        // linearLayout_detail2.
        View v = inflater.inflate(R.layout.fragment_match_detail, container, false);
        textView_title1 = (TextViewCustom) v.findViewById(R.id.textView_title1);
        textView_title2 = (TextViewCustom) v.findViewById(R.id.textView_title2);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            String callName = b.getString("callName", "");
            String id = b.getString("id", "");
            textView_title1.setType(TextViewCustom.REGULAR);
            textView_title2.setType(TextViewCustom.REGULAR);
            // Any value other than TYPE_PARTIDOS and TYPE_NEWS_VIDEO, not only TYPE_ESTADISTICAS,
            // gets the positions panes.
            if (b.getInt("type") == TYPE_PARTIDOS) {
                textView_title1.setText("Últimos Resultados");
                textView_title2.setText("Próximos Partidos");
                // Both panes use FixtureFragment and differ only in the "last" or "next" argument
                // and in their tag.
                changeFragment(FixtureFragment.newInstance("last", false, true, "Home_Partidos", callName, false, id, 2, false), "FixtureFragment_last");
                changeFragmentTwo(FixtureFragment.newInstance("next", false, true, "Home_Partidos", callName, false, id, 2, false), "FixtureFragment_next");
            } else if (b.getInt("type") == TYPE_NEWS_VIDEO) {
                textView_title1.setText("Noticias");
                textView_title2.setText("Últimos Videos");
                // The news pane comes from FilterTabletFragment, filtered by the tournament id.
                changeFragment(FilterTabletFragment.newInstante(FilterTabletFragment.NEWS_TORNEOS, id), "FilterTabletFragment");
                changeFragmentTwo(VideoFragment.newInstance(VideoFragment.VIDEO_TORNEOS, id), "VideoFragment");
            } else {
                textView_title1.setText("Posiciones");
                textView_title2.setText("Goleadores");
                // Both position panes get callName; the id is not used on this path.
                changeFragment(TeamPositionsFragment.getInstance(true, true, "Estadisticas_Acumuladas", "acumulado", "Tabla - Acumulada", callName), "TeamPositionsFragment");
                changeFragmentTwo(PlayerPositionsFragment.newInstance(callName, false), "PlayerPositionsFragment");
            }
        }
    }


    /**
     * Adds to the top pane with no attachment check, so it must run while attached, as it does
     * from onViewCreated.
     */
    private void changeFragment(Fragment fragment, String nameFrgment) {
        SystemUtils.addFragment(getChildFragmentManager(), R.id.linearLayout_detail1, nameFrgment, false, null, fragment);
    }

    /**
     * Adds to the bottom pane under the same condition as changeFragment.
     */
    private void changeFragmentTwo(Fragment fragment, String nameFrgment) {
        SystemUtils.addFragment(getChildFragmentManager(), R.id.linearLayout_detail2, nameFrgment, false, null, fragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
