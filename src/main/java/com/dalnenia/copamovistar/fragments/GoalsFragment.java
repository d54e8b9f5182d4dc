/*
 * Lists a match's goal clips and plays one when it is tapped, if the user's type allows it.
 * newInstance stores the clip list and the match state as arguments. onCreate reads them back and
 * sends a screen event for live or last matches, onCreateView sets up the RecyclerView, and
 * onViewCreated fills it through loadVideoGoles. Users of other types get a dialog instead of the
 * clip.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.adapters.GoalFragmentAdapter;
import com.dalnenia.copamovistar.core.models.fixture.Incidence;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.SpacesItemDecoration;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;

public class GoalsFragment extends Fragment {

    /**
     * Assigned in onAttach, which runs before onCreate, so the tracking calls in onCreate receive
     * it.
     */
    private MatchDetailsActivity mActivity;
    private RecyclerView listView_goals;
    private ArrayList<Incidence> videosGoles;
    private TextViewCustom textView_noContent;

    public static GoalsFragment newInstance(ArrayList<Incidence> videosGoles, String estado) {
        GoalsFragment f = new GoalsFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("videosGoles", videosGoles);
        b.putString("estado", estado);
        f.setArguments(b);
        return f;
    }

    public GoalsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        videosGoles = b.getParcelableArrayList("videosGoles");
        // The "" default means a missing state sends neither event, instead of failing on
        // equalsIgnoreCase.
        String estado = b.getString("estado", "");
        if (estado.equalsIgnoreCase("live")) {
            TrackingAnalitics.sendAnaliticsScreen("EnVivo_ClipDeGoles", mActivity);
        } else if (estado.equalsIgnoreCase("last")) {
            TrackingAnalitics.sendAnaliticsScreen("Ultimos_ClipDeGoles", mActivity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MatchDetailsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_goals, container, false);
        listView_goals = (RecyclerView) rootView.findViewById(R.id.listView_goals);
        textView_noContent = (TextViewCustom) rootView.findViewById(R.id.textView_noContent);
        // Adds a spacing decoration of 8 between the clip items.
        listView_goals.addItemDecoration(new SpacesItemDecoration(8));
        listView_goals.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        listView_goals.setLayoutManager(llm);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadVideoGoles();
    }

    public void loadVideoGoles() {
        // With an empty list, only the no-content message is visible; otherwise only the list is
        // visible and the adapter is attached.
        if (videosGoles.isEmpty()) {
            textView_noContent.setVisibility(View.VISIBLE);
            listView_goals.setVisibility(View.GONE);
        } else {
            textView_noContent.setVisibility(View.GONE);
            listView_goals.setVisibility(View.VISIBLE);
            setAdapter();
        }
    }

    private void setAdapter() {
        GoalFragmentAdapter adapter = new GoalFragmentAdapter(videosGoles,
                new GoalFragmentAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Incidence item) {
                        clickElement(item);
                    }
                });
        listView_goals.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Utils.releaseMemory();
    }

    private void clickElement(Incidence item) {
        // User types 2 and 3 play the clip and log an event; every other type gets the dialog,
        // with setDonde(2) and an empty tag. Any exception from the lookup, playback or dialog is
        // printed and swallowed, so a failed tap does not crash the screen.
        try {
            int userType = UserPreference.getUserType(mActivity);
            if (userType == 3 || userType == 2) {
                ButtonUtils.getInstance(mActivity).videoThis(item.getVideo(), false);
                TrackingAnalitics.sendAnalitics("Partidos", "Partidos_Anteriores", "Anteriores_ClipDeGoles", mActivity);
            } else {
                FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
                dialogFinish.setDonde(2);
                dialogFinish.show(mActivity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
