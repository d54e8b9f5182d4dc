/*
 * Shows a player ranking for either a tournament or the user's favourite team, and opens a
 * player's detail screen when a row is tapped. newInstance stores the arguments, and onViewCreated
 * reads them and starts the request. The request runs only after onCreateView, because the shared
 * callbackPosiciones writes to the views found there. On success the callback either binds a
 * PlayerPositionsAdapter or shows an empty-state message. Row taps go through clickElement to
 * startDetailPlayer, which also passes the tournament string along, and both the screen view and
 * each tap are reported to TrackingAnalitics.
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
import com.dalnenia.copamovistar.activities.DetailPlayerActivity;
import com.dalnenia.copamovistar.adapters.PlayerPositionsAdapter;
import com.dalnenia.copamovistar.core.models.positions.NuncheePosicionJugador;
import com.dalnenia.copamovistar.core.models.positions.RankingJugador;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SpacesItemDecorationColor;
import com.dalnenia.copamovistar.util.UserUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayerPositionsFragment extends Fragment {

    private RecyclerView listView_livePositions;
    private TextViewCustom textView_noContent;
    private BaseActivity activity;
    private ProgressBar progressBar_loading;
    private RelativeLayout rlContainer;
    private String campeonato;
    private boolean isFavorite;

    /**
     * The "campeonato" and "isFavorite" keys written here must match the ones read in
     * onViewCreated. The tournament string is stored even in favourite mode, because
     * startDetailPlayer still passes it on.
     */
    public static PlayerPositionsFragment newInstance(String torneo, boolean isFavorite) {
        PlayerPositionsFragment fragment = new PlayerPositionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("campeonato", torneo);
        bundle.putBoolean("isFavorite", isFavorite);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activities) {
        super.onAttach(activities);
        // Throws ClassCastException unless the host is a BaseActivity. The cast reference supplies
        // core.details for the requests and serves as the Context for views, adapters and intents.
        activity = (BaseActivity) activities;
        TrackingAnalitics.sendAnaliticsScreen("Estadisticas_Goleadores", activities);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player_positions, container, false);

        listView_livePositions = (RecyclerView) rootView.findViewById(R.id.listView_livePositions);
        progressBar_loading = (ProgressBar) rootView.findViewById(R.id.progressBar_loading);
        textView_noContent = (TextViewCustom) rootView.findViewById(R.id.textView_noContent);
        rlContainer = (RelativeLayout) rootView.findViewById(R.id.rlContainer);

        TextViewCustom pos = (TextViewCustom) rootView.findViewById(R.id.pos);
        TextViewCustom jugador = (TextViewCustom) rootView.findViewById(R.id.jugador);
        TextViewCustom goles = (TextViewCustom) rootView.findViewById(R.id.goles);


        // Only the three column header labels are made bold; the rows are styled by the adapter.
        pos.setType(TextViewCustom.BOLD);
        jugador.setType(TextViewCustom.BOLD);
        goles.setType(TextViewCustom.BOLD);

        // setHasFixedSize(true) tells RecyclerView that adapter content changes never alter the
        // list's own size, so it can skip relayout of the list itself.
        listView_livePositions.addItemDecoration(new SpacesItemDecorationColor(activity));
        listView_livePositions.setHasFixedSize(true);


        LinearLayoutManager llm = new LinearLayoutManager(activity);
        listView_livePositions.setLayoutManager(llm);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // The defaults ("" and false) apply only to missing keys. getArguments returns null for an
        // instance created without newInstance, so this line needs newInstance.
        campeonato = bundle.getString("campeonato", "");
        isFavorite = bundle.getBoolean("isFavorite", false);

        // Called here rather than in onAttach, so the views the callback touches already exist.
        searchLivePositions();
    }

    private void searchLivePositions() {
        // Favourite mode ignores campeonato and queries by the team that UserUtils returns. Both
        // branches pass the same "15" and the same callback.
        if (isFavorite) {
            activity.core.details.getPlayerRankingFavorite(UserUtils.getFavoriteTeam(activity, false, true)
                    , "15", callbackPosiciones);
        } else {
            activity.core.details.getPlayerRanking(campeonato, "15", callbackPosiciones);
        }
    }

    /**
     * A single callback instance, created with the fragment, serves both request variants. Each
     * path hides the progress bar.
     */
    private Callback<NuncheePosicionJugador> callbackPosiciones = new Callback<NuncheePosicionJugador>() {
        @Override
        public void success(NuncheePosicionJugador posiciones, Response response) {
            Log.e("getPlayerRanking", "url: " + response.getUrl());
            // For an empty list, the callback sets an explicit message and hides rlContainer,
            // leaving only that text visible.
            if (posiciones.getData().size() > 0) {
                setAdapter(posiciones.getData());
                progressBar_loading.setVisibility(View.GONE);
                textView_noContent.setVisibility(View.GONE);
            } else {
                progressBar_loading.setVisibility(View.GONE);
                textView_noContent.setText("No hay goleadores\nen el torneo");
                textView_noContent.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("PlayerPositionsFragment", " No data positions players ");
            progressBar_loading.setVisibility(View.GONE);
            // The failure path sets no text, so the view shows whatever text the layout gives it.
            textView_noContent.setVisibility(View.VISIBLE);
            rlContainer.setVisibility(View.GONE);
        }
    };

    private void setAdapter(List<RankingJugador> data) {
        // A new adapter is built for each result. Its click listener forwards the tapped
        // RankingJugador to clickElement.
        PlayerPositionsAdapter adapter = new PlayerPositionsAdapter(activity, data,
                new PlayerPositionsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RankingJugador rankingJugador) {
                        clickElement(rankingJugador);
                    }
                });
        listView_livePositions.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void clickElement(RankingJugador j) {
        // The numeric player id is turned into a String. The team id and crest both come from the
        // player's team object.
        startDetailPlayer(String.valueOf(j.getId()), j.getTeam().getIdEquipo(), j.getTeam().getEscudo());
        TrackingAnalitics.sendAnalitics("Posiciones",
                "Posiciones_Goleador",
                j.getNombreCompleto(),
                activity);
    }

    /**
     * The four extras use fixed key strings, so renaming one changes the key the intent carries.
     * "tournament" is the argument given to newInstance.
     */
    private void startDetailPlayer(String idJugador, String idLv, String escudo) {
        Intent intent = new Intent(activity, DetailPlayerActivity.class);
        intent.putExtra("idJugador", idJugador);
        intent.putExtra("idLv", idLv);
        intent.putExtra("escudo", escudo);
        intent.putExtra("tournament", campeonato);
        startActivity(intent);
        // Calling this right after startActivity makes these enter and exit animations apply to
        // that transition.
        activity.overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
    }
}
