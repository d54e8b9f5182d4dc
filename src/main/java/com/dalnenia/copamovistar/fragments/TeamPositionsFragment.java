/*
 * Loads a championship's standings from the ranking service and lists them in a RecyclerView,
 * either flat or split into group sections. onViewCreated reads the arguments and starts the
 * request, and callbackPosiciones chooses the grouped or flat path. Each path builds its own
 * adapter with its own tap handler. In grouped mode teams are sorted by group and renumbered from
 * 1 within each group, and a tap opens a separate detail activity. In flat mode teams without an
 * id are dropped, and a tap adds TeamDetailsFragment to the activity's container. An empty list or
 * a failed call hides the table and shows the no-content text.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.DetailTeamsActivity;
import com.dalnenia.copamovistar.adapters.TeamPositionsAdapter;
import com.dalnenia.copamovistar.core.models.positions.NuncheePosicionesEquipo;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SpacesItemDecorationColor;
import com.dalnenia.copamovistar.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamPositionsFragment extends Fragment {


    private RecyclerView listView_livePositions;


    /**
     * Set in onAttach; used as the context for the views and adapters, and as the route to the
     * ranking service.
     */
    private BaseActivity activity;

    private ProgressBar progressBar_loading;
    private TextViewCustom textView_noContent;
    private RelativeLayout rlContainer;

    private TeamPositionsAdapter adapter;

    /**
     * isGrouped chooses the sectioned list in the callback; isImagen is handed to both adapters.
     */
    private boolean isGrouped;
    private boolean isImagen;
    private String campeonato;

    /**
     * Sent to the ranking service together with the championship.
     */
    private String filtro;

    /**
     * Packs the arguments that onViewCreated reads back; tracking names the analytics screen sent
     * there.
     */
    public static TeamPositionsFragment getInstance(boolean isGrouped, boolean isImagen, String tracking, String filtro, String gtm, String campeonato) {
        TeamPositionsFragment fragment = new TeamPositionsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGrouped", isGrouped);
        bundle.putBoolean("isImagen", isImagen);
        bundle.putString("tracking", tracking);
        bundle.putString("filtro", filtro);
        bundle.putString("gtm", gtm);
        bundle.putString("campeonato", campeonato);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teams_positions, container, false);

        listView_livePositions = (RecyclerView) rootView.findViewById(R.id.listView_livePositions);

        progressBar_loading = (ProgressBar) rootView.findViewById(R.id.progressBar_loading);
        textView_noContent = (TextViewCustom) rootView.findViewById(R.id.textView_noContent);
        rlContainer = (RelativeLayout) rootView.findViewById(R.id.rlContainer);

        TextViewCustom posicion = (TextViewCustom) rootView.findViewById(R.id.posicion);
        TextViewCustom equipo = (TextViewCustom) rootView.findViewById(R.id.equipo);
        TextViewCustom pts = (TextViewCustom) rootView.findViewById(R.id.pts);
        TextViewCustom dg = (TextViewCustom) rootView.findViewById(R.id.dg);
        TextViewCustom pp = (TextViewCustom) rootView.findViewById(R.id.pp);
        TextViewCustom pe = (TextViewCustom) rootView.findViewById(R.id.pe);
        TextViewCustom pg = (TextViewCustom) rootView.findViewById(R.id.pg);
        TextViewCustom pj = (TextViewCustom) rootView.findViewById(R.id.pj);
        posicion.setType(TextViewCustom.BOLD);
        equipo.setType(TextViewCustom.BOLD);
        pts.setType(TextViewCustom.BOLD);
        dg.setType(TextViewCustom.BOLD);
        pp.setType(TextViewCustom.BOLD);
        pe.setType(TextViewCustom.BOLD);
        pg.setType(TextViewCustom.BOLD);
        pj.setType(TextViewCustom.BOLD);

        // The list gets a spacing decoration, a fixed size and a vertical linear layout before any
        // adapter is set.
        listView_livePositions.addItemDecoration(new SpacesItemDecorationColor(activity));

        listView_livePositions.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        listView_livePositions.setLayoutManager(llm);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read here rather than in onCreate, and before searchPositions uses them;
        // without arguments, campeonato and filtro stay null and no screen is tracked.
        Bundle b = getArguments();
        if (b != null) {
            isGrouped = b.getBoolean("isGrouped", false);
            isImagen = b.getBoolean("isImagen", false);
            filtro = b.getString("filtro", "");
            campeonato = b.getString("campeonato", "");
            TrackingAnalitics.sendAnaliticsScreen(b.getString("tracking"), activity);
        }
        searchPositions();
    }


    private void searchPositions() {
        activity.core.details.getTeamRanking(campeonato, filtro, callbackPosiciones);
    }

    private Callback<NuncheePosicionesEquipo> callbackPosiciones = new Callback<NuncheePosicionesEquipo>() {
        @Override
        public void success(NuncheePosicionesEquipo posiciones, Response response) {
            Log.e("getTeamRanking", "url: " + response.getUrl());

            // A non-empty list hides the no-content text; an empty one hides the whole table
            // instead.
            if (posiciones.getData().size() > 0) {
                if (isGrouped) {
                    // Collections.sort is stable, so teams of one group keep the order the server
                    // sent, and fillGroupListview turns that order into positions.
                    Collections.sort(posiciones.getData(), new Comparator<Team>() {
                        @Override
                        public int compare(Team o1, Team o2) {
                            String zona1 = zona(o1);
                            String zona2 = zona(o2);
                            return zona1.compareToIgnoreCase(zona2);
                        }
                    });

                    fillGroupListview(posiciones.getData());
                } else {
                    fillNormalListview(posiciones.getData());
                }
                textView_noContent.setVisibility(View.GONE);
            } else {
                rlContainer.setVisibility(View.GONE);
                textView_noContent.setVisibility(View.VISIBLE);
            }
            progressBar_loading.setVisibility(View.GONE);

        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("TeamPositionsFragment", " No data positions teams ");
            progressBar_loading.setVisibility(View.GONE);
            textView_noContent.setVisibility(View.VISIBLE);
            rlContainer.setVisibility(View.GONE);
        }
    };


    /** A team's group as the sort and the sections read it: "Grupo a" and "Group A" both give "A". */
    private static String zona(Team team) {
        return team.getZona().replace("Grupo ", "").replace("Group ", "").toUpperCase();
    }

    /**
     * Walks the sorted teams and adds a separator each time the normalized group changes, labelled
     * with the raw getZona text. Positions restart at 1 in each group and overwrite the team's own
     * position: sorted zones A, A, B give 1, 2, 1.
     */
    private void fillGroupListview(List<Team> data) {

        String last = "";

        // newTeams is handed to the adapter while still empty; the loop below fills it, and the
        // adapter is set and notified afterwards.
        ArrayList<Team> newTeams = new ArrayList<>();
        //Separar por Zona
        adapter = new TeamPositionsAdapter(activity, newTeams, isImagen, new TeamPositionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Team team, int position) {
                clickElementTwo(team, position);
            }
        });

        int position = 1;
        for (Team t : data) {
            String zona = zona(t);
            if (!last.equals(zona)) {
                //Agregar Seccion
                adapter.addSeparatorItem(t.getZona());
                last = zona;
                position = 1;
            }
            t.setPosicion(position);
            newTeams.add(t);
            position++;
        }

        listView_livePositions.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps only teams with a non-null id, because clickElement calls getId on the tapped team.
     */
    private void fillNormalListview(List<Team> data) {
        ArrayList<Team> aux = new ArrayList<>();

        for (Team team : data) {
            if(team.getId() != null){
                aux.add(team);
            }
        }

        setAdapter(aux);
    }

    /**
     * Builds the flat-mode adapter, whose taps go to clickElement.
     */
    private void setAdapter(ArrayList<Team> data) {
        adapter = new TeamPositionsAdapter(activity, data, isImagen, new TeamPositionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Team team, int position) {
                clickElement(team, position);
            }
        });

        listView_livePositions.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only rows of view type TYPE_ITEM open the detail screen, in a new activity. The tracking
     * event is sent for any tapped row.
     */
    private void clickElementTwo(Team team, int position) {
        if (adapter.getItemViewType(position) == TeamPositionsAdapter.TYPE_ITEM) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("team", team);
            //cargar pantalla detalle equipo
            Intent teamIntent = new Intent(activity, DetailTeamsActivity.class);
            // The championship travels as the "tournament" extra next to the team.
            teamIntent.putExtra("tournament", campeonato);
            teamIntent.putExtras(bundle);

            startActivity(teamIntent);
            activity.overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        }
        TrackingAnalitics.sendAnalitics("Posiciones", "Posiciones_Equipo", team.getNombre(), activity);
    }

    /**
     * Ignores the team with id "0" and rows that are not items. Otherwise it adds
     * TeamDetailsFragment to R.id.container with restoreMenuButton true, so the navigation icon
     * comes back when that fragment is detached.
     */
    private void clickElement(Team team, int position) {
        if (!team.getId().equals("0") && adapter.getItemViewType(position) == TeamPositionsAdapter.TYPE_ITEM) {
            SystemUtils.addFragment(activity, R.id.container, "TeamDetailsFragment", true, null, TeamDetailsFragment.newInstance(team, true, campeonato));
        }
    }
}
