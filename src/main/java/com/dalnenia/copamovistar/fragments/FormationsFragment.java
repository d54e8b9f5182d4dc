/*
 * Shows the lineups of both teams in a match as two lists inside a view switcher, one list per
 * team, each split into starters and substitutes. newInstance stores the formation, the match
 * incidents, the tournament and the match state as arguments, and onCreate reads them back.
 * onCreateView wires the views, and onViewCreated then fills both lists through loadFormations.
 * Two buttons flip the switcher, with the state field recording which list is showing, and
 * toggleButtons animates the buttons and their indicator views to match. Tapping a player row
 * opens the player detail screen with that player's team.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.DetailPlayerActivity;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.adapters.FormationsAdapter;
import com.dalnenia.copamovistar.core.models.formations.FormationDetails;
import com.dalnenia.copamovistar.core.models.formations.Jugadores;
import com.dalnenia.copamovistar.core.models.incidents.Incidents;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;

public class FormationsFragment extends Fragment {

    /**
     * Assigned in onAttach, which runs before onCreate, so the tracking calls in onCreate already
     * receive the activity.
     */
    private MatchDetailsActivity mActivity;
    private FormationDetails formation;
    private RecyclerView listView_formationsLocal;
    private RecyclerView listView_formationsVisita;
    private Incidents incidents;
    private ButtonCustom button_formationLocal;
    private ButtonCustom button_formationVisita;

    private LinearInterpolator linearInterpolator = new LinearInterpolator();
    private ReverseInterpolator reverseInterpolator = new ReverseInterpolator();
    /**
     * 0 while the local list is showing and 1 while the visiting list is; the click listener
     * switches only when the tapped button's list is not already showing.
     */
    private int state = 0;
    private ViewSwitcher viewSwitcher_formations;
    private View view_formationLocal;
    private View view_formationVisita;
    private ProgressBar progressBar_loading;
    private TextViewCustom textView_noContent;
    private RelativeLayout rlContainer;
    private String tournament;

    /**
     * The values go into the arguments Bundle so the framework can hand them back if it recreates
     * the fragment.
     */
    public static FormationsFragment newInstance(FormationDetails formation, Incidents incidents, String tournament,
                                                 String estado) {
        FormationsFragment f = new FormationsFragment();
        Bundle b = new Bundle();
        b.putParcelable("formation", formation);
        b.putParcelable("incidents", incidents);
        b.putString("tournament", tournament);
        b.putString("estado", estado);
        f.setArguments(b);
        return f;
    }

    /**
     * The framework needs this public no-argument constructor to re-instantiate the fragment; the
     * data comes only from the arguments.
     */
    public FormationsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        formation = b.getParcelable("formation");
        // Defaults to "" when absent; it is only forwarded to the player detail screen.
        tournament = b.getString("tournament", "");
        incidents = b.getParcelable("incidents");
        String estado = b.getString("estado");
        // Matching ignores case, so "LIVE" or "Last" also count; any other value sends no extra
        // event here beyond the generic "Formaciones" screen sent in onAttach.
        if (estado.equalsIgnoreCase("live")) {
            TrackingAnalitics.sendAnaliticsScreen("EnVivo_Formaciones", mActivity);
        } else if (estado.equalsIgnoreCase("last")) {
            TrackingAnalitics.sendAnaliticsScreen("Ultimos_Formaciones", mActivity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MatchDetailsActivity) activity;
        TrackingAnalitics.sendAnaliticsScreen("Formaciones", mActivity);
        // Loaded here because onAttach runs before onCreateView, which installs these animations
        // on the switcher; the click listener later swaps their interpolators and their in/out
        // roles.
        slide_in_left = AnimationUtils.loadAnimation(activity,
                android.R.anim.slide_in_left);

        slide_out_right = AnimationUtils.loadAnimation(activity,
                android.R.anim.slide_out_right);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_formation, container, false);
        listView_formationsLocal = (RecyclerView) rootView.findViewById(R.id.listView_formationsLocal);
        listView_formationsVisita = (RecyclerView) rootView.findViewById(R.id.listView_formationsVisita);
        progressBar_loading = (ProgressBar) rootView.findViewById(R.id.progressBar_loading);
        button_formationLocal = (ButtonCustom) rootView.findViewById(R.id.button_formationLocal);
        button_formationVisita = (ButtonCustom) rootView.findViewById(R.id.button_formationVisita);
        viewSwitcher_formations = (ViewSwitcher) rootView.findViewById(R.id.viewSwitcher_formations);
        view_formationLocal = rootView.findViewById(R.id.view_formationLocal);
        view_formationVisita = rootView.findViewById(R.id.view_formationVisita);
        textView_noContent = (TextViewCustom) rootView.findViewById(R.id.textView_noContent);
        rlContainer = (RelativeLayout) rootView.findViewById(R.id.rlContainer);
        viewSwitcher_formations.setInAnimation(slide_in_left);
        viewSwitcher_formations.setOutAnimation(slide_out_right);
        button_formationLocal.setOnClickListener(switchClickListener);
        button_formationVisita.setOnClickListener(switchClickListener);
        button_formationLocal.setType(ButtonCustom.BOLD);
        button_formationVisita.setType(ButtonCustom.BOLD);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        LinearLayoutManager llm2 = new LinearLayoutManager(mActivity);
        listView_formationsLocal.setHasFixedSize(true);
        listView_formationsVisita.setHasFixedSize(true);
        listView_formationsLocal.setLayoutManager(llm);
        listView_formationsVisita.setLayoutManager(llm2);
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        // Heights are still zero before the first layout pass, and toggleButtons uses the
        // indicator heights as scale pivots, so the initial highlight waits for layout; the
        // listener removes itself so it runs only once, with the pre-JELLY_BEAN method name on
        // older devices.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Index 1 highlights the local button, matching the initial state 0 where the
                // local list is showing.
                toggleButtons(1);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFormations();
    }

    /**
     * Index 1 highlights the local side and any other value highlights the visiting side, over 250
     * ms. For index 1, the local button fades from alpha 0.2 to 1.0 and its indicator grows from
     * scaleY 1 to 4, while the visiting button and indicator do the reverse. Setting the pivot at
     * the bottom edge makes the indicators grow and shrink upward from their base.
     */
    private void toggleButtons(int index) {
        AnimatorSet set = new AnimatorSet();
        ViewHelper.setPivotY(view_formationLocal, view_formationLocal.getHeight());
        ViewHelper.setPivotY(view_formationVisita, view_formationVisita.getHeight());
        set.setDuration(250);
        if (index == 1) {
            set.playTogether(
                    ObjectAnimator.ofFloat(button_formationLocal, "alpha", 0.2f, 1.0f),
                    ObjectAnimator.ofFloat(button_formationVisita, "alpha", 1.0f, 0.2f),
                    ObjectAnimator.ofFloat(view_formationLocal, "scaleY", 1.0f, 4.0f),
                    ObjectAnimator.ofFloat(view_formationVisita, "scaleY", 4.0f, 1.0f)
            );
        } else {
            set.playTogether(
                    ObjectAnimator.ofFloat(button_formationLocal, "alpha", 1.0f, 0.2f),
                    ObjectAnimator.ofFloat(button_formationVisita, "alpha", 0.2f, 1.0f),
                    ObjectAnimator.ofFloat(view_formationLocal, "scaleY", 4.0f, 1.0f),
                    ObjectAnimator.ofFloat(view_formationVisita, "scaleY", 1.0f, 4.0f)
            );
        }

        set.start();
    }

    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Memory is released before every tap, including taps that end up changing nothing.
            Utils.releaseMemory();
            if (v.getId() == R.id.button_formationLocal) {
                // Local tapped while the visiting list shows: the linear interpolator undoes any
                // earlier reversed timing and the normal in/out roles are restored before
                // showPrevious. toggleButtons still receives the old state 1, which highlights
                // local, and only then does state become 0.
                if (state == 1) {
                    slide_in_left.setInterpolator(linearInterpolator);
                    slide_out_right.setInterpolator(linearInterpolator);
                    viewSwitcher_formations.setInAnimation(slide_in_left);
                    viewSwitcher_formations.setOutAnimation(slide_out_right);
                    viewSwitcher_formations.showPrevious();
                    toggleButtons(state);
                    state = 0;
                }
            } else {
                if (state == 0) {
                    // With reversed timing both animations run backwards, and they swap roles: the
                    // incoming view enters from the right and the outgoing one leaves to the left.
                    slide_in_left.setInterpolator(reverseInterpolator);
                    slide_out_right.setInterpolator(reverseInterpolator);
                    viewSwitcher_formations.setInAnimation(slide_out_right);
                    viewSwitcher_formations.setOutAnimation(slide_in_left);
                    viewSwitcher_formations.showNext();
                    // Called before state changes, so it receives 0, which highlights the visiting
                    // side.
                    toggleButtons(state);
                    state = 1;
                }
            }
        }
    };

    /**
     * Declared here but assigned in onAttach; both the switcher and the click listener share these
     * two instances.
     */
    private Animation slide_out_right;
    private Animation slide_in_left;

    public void loadFormations() {

        // With no teams, the list container is hidden and the no-content message is shown instead.
        // Otherwise the buttons get the team names and both lists are filled, local first;
        // setAdapterVisita is the step that hides the progress bar.
        if (formation.getEquipo().size() > 0) {
            button_formationLocal.setText(incidents.getNombreLocal());
            button_formationVisita.setText(incidents.getNombreVisita());
            setAdapterLocal();
            setAdapterVisita();
        } else {
            rlContainer.setVisibility(View.GONE);
            textView_noContent.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterLocal() {
        // all1 is passed to the adapter while still empty and only filled after the adapter is
        // built.
        ArrayList<Jugadores> all1 = new ArrayList<Jugadores>();
        ArrayList<Jugadores> titulares1 = new ArrayList<Jugadores>();
        ArrayList<Jugadores> suplentes1 = new ArrayList<Jugadores>();
        if (formation.getEquipo().size() > 0) {
            for (Team auxTeam : formation.getEquipo()) {
                // Only the team whose id equals the match's local id, ignoring case, contributes
                // players. Players with a null type are dropped, and each kept player receives the
                // team's shirt and shield images. The type check is case-sensitive: types
                // "Titular", "titular" and null give one starter, one substitute and one dropped
                // player.
                if (auxTeam.getId().equalsIgnoreCase(incidents.getIdLocal())) {
                    for (Jugadores j : auxTeam.getJugadores()) {
                        if (j.getTipo() != null) {
                            j.setImagen_camiseta(auxTeam.getShirtImage());
                            j.setImagen_escudo(auxTeam.getShieldImage());
                            if (j.getTipo().equals("Titular")) {
                                titulares1.add(j);
                            } else {
                                suplentes1.add(j);
                            }
                        }
                    }
                }
            }
        }
        FormationsAdapter adapterLocal = new FormationsAdapter(mActivity, all1,
                new FormationsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Jugadores item) {
                        clickLocal(item);
                    }
                });

        // The calls alternate between separators and groups in this order: the "Titulares"
        // separator, the starters, the "Suplentes" separator, then the substitutes.
        adapterLocal.addSeparatorItem("Titulares");
        all1.addAll(titulares1);
        adapterLocal.addSeparatorItem("Suplentes");
        all1.addAll(suplentes1);
        listView_formationsLocal.setAdapter(adapterLocal);
        adapterLocal.notifyDataSetChanged();
        Utils.releaseMemory();
    }

    private void setAdapterVisita() {
        // Same steps as setAdapterLocal but matched against the visiting team id, and the adapter
        // is created before the players are sorted.
        ArrayList<Jugadores> all2 = new ArrayList<Jugadores>();
        ArrayList<Jugadores> titulares2 = new ArrayList<Jugadores>();
        ArrayList<Jugadores> suplentes2 = new ArrayList<Jugadores>();
        FormationsAdapter adapterVisita = new FormationsAdapter(mActivity, all2,
                new FormationsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Jugadores item) {
                        clickVisita(item);
                    }
                });

        if (formation.getEquipo().size() > 0) {
            for (Team auxTeam : formation.getEquipo()) {
                if (auxTeam.getId().equalsIgnoreCase(incidents.getIdVisita())) {
                    for (Jugadores j : auxTeam.getJugadores()) {
                        if (j.getTipo() != null) {
                            j.setImagen_camiseta(auxTeam.getShirtImage());
                            j.setImagen_escudo(auxTeam.getShieldImage());
                            if (j.getTipo().equals("Titular")) {
                                titulares2.add(j);
                            } else {
                                suplentes2.add(j);
                            }
                        }
                    }
                }
            }
        }
        adapterVisita.addSeparatorItem("Titulares");
        all2.addAll(titulares2);
        adapterVisita.addSeparatorItem("Suplentes");
        all2.addAll(suplentes2);
        listView_formationsVisita.setAdapter(adapterVisita);
        adapterVisita.notifyDataSetChanged();
        // Hiding the progress bar here marks the end of loadFormations, since this list is filled
        // after the local one.
        progressBar_loading.setVisibility(View.GONE);
        Utils.releaseMemory();
    }

    private void clickLocal(Jugadores item) {
        // Rows whose player id equals either separator label, ignoring case, do nothing; every
        // other row opens the detail screen with the local team id and shield.
        if (!item.getIdJugador().equalsIgnoreCase("Suplentes") && !item.getIdJugador().equalsIgnoreCase("Titulares")) {
            startDetailPlayer(item.getIdJugador(), incidents.getIdLocal(), incidents.getEscudoLocal());
            progressBar_loading.setVisibility(View.GONE);
            TrackingAnalitics.sendAnaliticsScreen("Formaciones_JugadorLocal", mActivity);
        }
    }

    private void clickVisita(Jugadores item) {
        // Same filter as clickLocal, but passes the visiting team's id and shield and logs a
        // different screen name.
        if (!item.getIdJugador().equalsIgnoreCase("Suplentes") && !item.getIdJugador().equalsIgnoreCase("Titulares")) {
            startDetailPlayer(item.getIdJugador(), incidents.getIdVisita(), incidents.getEscudoVisita());
            progressBar_loading.setVisibility(View.GONE);
            TrackingAnalitics.sendAnaliticsScreen("Formaciones_JugadorVisita", mActivity);
        }
    }

    /**
     * The third argument is the shield of whichever team was tapped, local or visiting.
     */
    private void startDetailPlayer(String idJugador, String idLv, String escudo) {
        // The detail screen receives the player id, the team id, the shield and the tournament as
        // extras. overridePendingTransition must come right after startActivity so the custom
        // enter and exit animations apply to this launch.
        Intent intent = new Intent(mActivity, DetailPlayerActivity.class);
        intent.putExtra("idJugador", idJugador);
        intent.putExtra("idLv", idLv);
        intent.putExtra("escudo", escudo);
        intent.putExtra("tournament", tournament);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
    }

    /**
     * Maps input t to |t − 1|, which is 1 − t across the 0..1 range: 0 gives 1, 0.25 gives 0.75
     * and 1 gives 0, so an animation using it plays from its end back to its start.
     */
    public class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return Math.abs(input - 1f);
        }
    }
}
