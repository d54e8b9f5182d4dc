/*
 * Builds a two-pane match detail screen for tablets inside its host MatchDetailsActivity. The
 * factory packs the pane type, the match Incidents, the tournament and the state into the
 * arguments. onViewCreated reads them and fills the top pane (R.id.linearLayout_detail1) and the
 * bottom pane (R.id.linearLayout_detail2) with child fragments. For TYPE_STATS_INCIDENCES both
 * panes are built at once from the passed incidents. For any other type, statistics and formations
 * are requested through the activity's core.details calls, and each Retrofit callback sets its
 * pane title and adds its child fragment, using an empty model when the request fails.
 */
package com.dalnenia.copamovistar.fragments.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.core.models.fixture.Incidence;
import com.dalnenia.copamovistar.core.models.formations.FormationDetails;
import com.dalnenia.copamovistar.core.models.formations.NuncheeFormations;
import com.dalnenia.copamovistar.core.models.incidents.Incidents;
import com.dalnenia.copamovistar.core.models.statistics.Estadisticas;
import com.dalnenia.copamovistar.core.models.statistics.NuncheeEstadisticas;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.FormationsFragment;
import com.dalnenia.copamovistar.fragments.GoalsFragment;
import com.dalnenia.copamovistar.fragments.IncidentsFragment;
import com.dalnenia.copamovistar.fragments.StatisticsFragment;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MatchDetailOneFragment extends Fragment {

    /**
     * Pane types read back in onViewCreated; any value other than TYPE_STATS_INCIDENCES takes the
     * statistics and formations path.
     */
    public static final int TYPE_STATS_INCIDENCES = 0;
    public static final int TYPE_GOALS_FORMATION = 1;

    /**
     * Set in onAttach by casting, so hosting this fragment in any other activity throws
     * ClassCastException there; its core.details makes the statistics and formation requests.
     */
    private MatchDetailsActivity activity;
    private TextViewCustom textView_title1, textView_title2;
    /**
     * Kept as a field because the formation callbacks read it after onViewCreated has returned.
     */
    private String tournament;

    /**
     * Incidents must be non-null for either type, since onViewCreated reads its incidences on one
     * path and its ids on the other.
     */
    public static MatchDetailOneFragment newInstance(int type, Incidents incidents, String tournament, String estado) {

        MatchDetailOneFragment f = new MatchDetailOneFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putParcelable("incidents", incidents);
        b.putString("tournament", tournament);
        b.putString("estado", estado);
        f.setArguments(b);
        return f;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MatchDetailsActivity) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the tournament tablet screen: two titles over two pane containers.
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
            Incidents incidents = b.getParcelable("incidents");
            tournament = b.getString("tournament", null);
            String estado = b.getString("estado", null);
            // A null tournament argument falls back to the one stored in user preferences; if both
            // are null it stays null and is passed on to FormationsFragment as such.
            if (tournament == null && UserPreference.getCampeonato(getActivity()) != null)
                tournament = UserPreference.getCampeonato(getActivity());

            textView_title1.setType(TextViewCustom.REGULAR);
            textView_title2.setType(TextViewCustom.REGULAR);
            // Titles for the other path are set only when each network call answers.
            if (b.getInt("type") == TYPE_STATS_INCIDENCES) {
                textView_title1.setText("Minuto a minuto");
                textView_title2.setText("Clip de goles");
                // Computed before either pane is added so GoalsFragment gets only the goal
                // incidences that carry a clip.
                ArrayList<Incidence> videosGoles = getVideoGoles(incidents);
                changeFragment(IncidentsFragment.newInstance(incidents, estado), "IncidentsFragment");
                changeFragmentTwo(GoalsFragment.newInstance(videosGoles, estado), "GoalsFragment");
            } else {
                // Two independent requests; their answers can arrive in either order, and each
                // fills only its own pane.
                searchStatistics(incidents.getIdLocal(), incidents.getIdVisita(), incidents.getIdPartido(), estado);
                searchFormation(incidents, estado);
            }
        }
    }

    /**
     * Adds to the top pane and does nothing once the fragment is detached; any exception thrown
     * while adding is caught and dropped.
     */
    private void changeFragment(Fragment fragment, String nameFrgment) {
        try {
            if (getActivity() != null)
                SystemUtils.addFragment(getChildFragmentManager(), R.id.linearLayout_detail1, nameFrgment, false, null, fragment);

        } catch (Exception e) {
        }

    }

    /**
     * Adds to the bottom pane, skipped when the fragment is detached or its activity is finishing;
     * unlike changeFragment it does not catch exceptions.
     */
    private void changeFragmentTwo(Fragment fragment, String nameFrgment) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        SystemUtils.addFragment(getChildFragmentManager(), R.id.linearLayout_detail2, nameFrgment, false, null, fragment);
    }


    /**
     * Keeps incidences whose numeric id is one of 9, 10, 11, 12, 13 or 55 and whose video is
     * non-empty. Example: id "10" with a video link is kept, id "10" with video "" is dropped, and
     * id "" is skipped before parsing. A non-numeric id makes Integer.parseInt throw
     * NumberFormatException.
     */
    private ArrayList<Incidence> getVideoGoles(Incidents incidents) {
        ArrayList<Incidence> videos = new ArrayList<>();
        for (Incidence i : incidents.getIncidencias()) {
            if (!"".equalsIgnoreCase(i.getId())) {
                int id_incidencia = Integer.parseInt(i.getId());
                if (id_incidencia == 9 || id_incidencia == 10 || id_incidencia == 11 || id_incidencia == 12 || id_incidencia == 13 || id_incidencia == 55) {
                    if (i.getVideo() != null && !i.getVideo().equals(""))
                        videos.add(i);
                }
            }
        }
        return videos;
    }


    /**
     * The match id is turned into a string for the request; on failure the pane is still added,
     * with an empty Estadisticas.
     */
    private void searchStatistics(final String idLocal, final String idVisita, int idPartido, final String estado) {
        activity.core.details.getEstadisticas(String.valueOf(idPartido), new Callback<NuncheeEstadisticas>() {
            @Override
            public void success(NuncheeEstadisticas estadisticas, Response response) {
                Log.e("getEstadisticas", "url: " + response.getUrl());
                textView_title1.setText("Estadísticas");
                changeFragment(StatisticsFragment.newInstance(idLocal, idVisita, estadisticas.getData(), estado), "StatisticsFragmen");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("StatisticsFragment", " No data statistics ");
                textView_title1.setText("Estadísticas");
                changeFragment(StatisticsFragment.newInstance(idLocal, idVisita, new Estadisticas(), estado), "StatisticsFragmen");
            }
        });
    }

    private void searchFormation(final Incidents incidents, final String estado) {
        // Follows the same pattern for the bottom pane: a failed request hands FormationsFragment
        // an empty FormationDetails, so the formations pane still appears.
        activity.core.details.getFormaciones(incidents.getIdPartido(), new Callback<NuncheeFormations>() {
            @Override
            public void success(NuncheeFormations formations, Response response) {
                Log.e("getFormaciones", "url: " + response.getUrl());
                textView_title2.setText("Formaciones");
                // Reads the tournament field at callback time, after the preference fallback in
                // onViewCreated.
                changeFragmentTwo(FormationsFragment.newInstance(formations.getData(), incidents, tournament, estado), "FormationsFragment");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("FormationsFragment", " No data formation ");
                textView_title2.setText("Formaciones");
                changeFragmentTwo(FormationsFragment.newInstance(new FormationDetails(), incidents, tournament, estado), "FormationsFragment");
            }
        });
    }

}
