/*
 * Shows the incident timeline of a match and plays an incident's video when it is tapped, if the
 * user's type allows it. newInstance stores the incidents and the match state as arguments.
 * onAttach sends a generic screen event, and onCreate reads the arguments and sends a second event
 * for live or last matches. onViewCreated runs loadIncidencias once the views from onCreateView
 * exist. The adapter receives two Team objects built from the match header so it can tell the two
 * sides apart.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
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

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.adapters.IncidencesAdapter;
import com.dalnenia.copamovistar.core.models.fixture.Incidence;
import com.dalnenia.copamovistar.core.models.incidents.Incidents;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.UserPreference;

import java.util.List;

public class IncidentsFragment extends Fragment {
    /**
     * Assigned in onAttach, before onCreate uses it for tracking.
     */
    private MatchDetailsActivity mActivity;
    private RecyclerView listView_incidences;
    private ProgressBar progressBar_loading;
    private Incidents incidents;
    private TextViewCustom textView_noContent;

    public static IncidentsFragment newInstance(Incidents incidents, String estado) {
        IncidentsFragment f = new IncidentsFragment();
        Bundle b = new Bundle();
        b.putParcelable("incidents", incidents);
        b.putString("estado", estado);
        f.setArguments(b);
        return f;
    }

    public IncidentsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        Log.d("AQUI", "AQUI");
        incidents = b.getParcelable("incidents");
        // With the "" default, a missing state only skips the state-specific event.
        String estado = b.getString("estado", "");
        if (estado.equalsIgnoreCase("live")) {
            TrackingAnalitics.sendAnaliticsScreen("EnVivo_Incidencias", mActivity);
        } else if (estado.equalsIgnoreCase("last")) {
            TrackingAnalitics.sendAnaliticsScreen("Ultimos_Incidencias", mActivity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MatchDetailsActivity) activity;
        TrackingAnalitics.sendAnaliticsScreen("Incidencias", mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_incident, container, false);
        listView_incidences = (RecyclerView) rootView.findViewById(R.id.listView_incidences);
        progressBar_loading = (ProgressBar) rootView.findViewById(R.id.progressBar_loading);
        textView_noContent = (TextViewCustom) rootView.findViewById(R.id.textView_noContent);
        listView_incidences.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        listView_incidences.setLayoutManager(llm);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadIncidencias();
    }

    public void loadIncidencias() {
        // A null or empty incident list shows the no-content message. Otherwise the local and
        // visiting Team objects are built from the match header's id, name and shield URL and
        // handed to the adapter. The progress bar is hidden in both cases.
        if (incidents.getIncidencias() != null && incidents.getIncidencias().size() > 0) {
            Team local = new Team();
            local.setId(incidents.getIdLocal());
            local.setName(incidents.getNombreLocal());
            local.setImgUrl(incidents.getEscudoLocal());

            Team visita = new Team();
            visita.setId(incidents.getIdVisita());
            visita.setName(incidents.getNombreVisita());
            visita.setImgUrl(incidents.getEscudoVisita());

            setAdapter(incidents.getIncidencias(), local, visita);
        } else {
            textView_noContent.setVisibility(View.VISIBLE);
        }
        progressBar_loading.setVisibility(View.GONE);
    }

    private void setAdapter(List<Incidence> incidences, Team local, Team visita) {
        IncidencesAdapter adapter = new IncidencesAdapter(mActivity, incidences,
                new IncidencesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Incidence item) {
                        clickElement(item);
                    }
                });
        // Teams are set before the adapter is attached, so they are in place before the list is
        // shown.
        adapter.setTeams(local, visita);
        listView_incidences.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void clickElement(Incidence item) {
        // Same gate as the goals screen: types 2 and 3 play the video, and any other type gets the
        // dialog with setDonde(2). Here there is no exception handling and no event is logged.
        int userType = UserPreference.getUserType(mActivity);
        if (userType == 3 || userType == 2) {
            ButtonUtils.getInstance(mActivity).videoThis(item.getVideo(), false);
        } else {
            FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
            dialogFinish.setDonde(2);
            dialogFinish.show(mActivity.getSupportFragmentManager(), "");
        }
    }
}
