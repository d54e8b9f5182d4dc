/*
 * Shows a vertical list of videos. onAttach turns the donde argument into three filter strings for
 * favourite team, followed championships and followed teams. onCreateView sets up the list and the
 * empty-state text, and onViewCreated sends those filters to the videos service with
 * callbackVideos as the callback. The callback either hands the results to setAdapter or switches
 * the screen to the no-content message. Tapping an item goes through clickElement, which plays the
 * video only for user types 2 and 3 and otherwise shows the free-trial dialog.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.VideoAdapter;
import com.dalnenia.copamovistar.core.models.videos.NuncheeVideos;
import com.dalnenia.copamovistar.core.models.videos.Video;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.SpacesItemDecoration;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoFragment extends Fragment {

    /**
     * Values for the donde argument; each selects a different mix of filters in onAttach.
     */
    public static final int VIDEO_HOME = 1;
    public static final int VIDEO_FAVORITO = 2;
    public static final int VIDEO_TORNEOS = 3;
    private static final String ARG_DONDE = "donde";
    private static final String ARG_CAMPEONATO = "campeonato";

    private RecyclerView listView;
    public VideoAdapter adapter;
    private ProgressBar progressBar_loading;
    private BaseActivity activity;
    private TextViewCustom textView_noContent;

    /**
     * All three start empty and stay empty for any filter the chosen donde does not fill,
     * including when donde is outside 1 to 3.
     */
    private String favorito = "";
    private String championships = "";
    private String seguidos = "";

    public VideoFragment() {
    }

    public static VideoFragment newInstance(int _donde, String _campeonato) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DONDE, _donde);
        args.putString(ARG_CAMPEONATO, _campeonato);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity _activity) {
        super.onAttach(_activity);
        // The filter fields are filled here, before onCreateView and onViewCreated run, so the
        // getVideos call in onViewCreated already has them.
        activity = (BaseActivity) _activity;
        TrackingAnalitics.sendAnaliticsScreen("Home_Videos", activity);
        Bundle b = getArguments();
        if (b != null) {
            // A missing key reads as 0, which matches no case and leaves all three filters empty.
            int _donde = b.getInt(ARG_DONDE);
            switch (_donde) {
                // Example: donde 1 uses all three user filters, donde 2 only the favourite team,
                // and donde 3 only the championship passed to newInstance.
                case VIDEO_HOME:
                    favorito = UserUtils.getFavoriteTeam(activity, false, true);
                    championships = UserUtils.getFollowChampionships(activity, true);
                    seguidos = UserUtils.getFollowsTeams(activity, true);
                    break;
                case VIDEO_FAVORITO:
                    favorito = UserUtils.getFavoriteTeam(activity, false, true);
                    championships = "";
                    seguidos = "";
                    break;
                case VIDEO_TORNEOS:
                    favorito = "";
                    championships = b.getString(ARG_CAMPEONATO);
                    seguidos = "";
                    break;
            }
        } else {
            // Without arguments, the stored championship id becomes the only filter.
            favorito = "";
            championships = UserPreference.getIdCampeonato(activity);
            seguidos = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview_only, container, false);
        listView = (RecyclerView) view.findViewById(R.id.listView);
        textView_noContent = (TextViewCustom) view.findViewById(R.id.textView_noContent);
        progressBar_loading = (ProgressBar) view.findViewById(R.id.progressBar_loading);
        textView_noContent.setText("Por el momento no hay\nvideos disponibles");
        // Spacing and a fixed size are set up front; the adapter itself is attached only once data
        // arrives.
        listView.addItemDecoration(new SpacesItemDecoration(2));
        listView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        listView.setLayoutManager(llm);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request goes out each time the view is created, so coming back to this fragment
        // fetches the list again. The callback relies on the views found in onCreateView.
        activity.core.videos.getVideos(favorito, championships, seguidos, callbackVideos);
    }

    private Callback<NuncheeVideos> callbackVideos = new Callback<NuncheeVideos>() {

        @Override
        public void success(NuncheeVideos nuncheeVideos, Response response) {
            Log.e("getVideos", "url: " + response.getUrl());
            // The status is compared without regard to case. Any other status, like an empty data
            // list, ends in the no-content text with the list hidden.
            if (nuncheeVideos.getStatus().equalsIgnoreCase("OK")) {
                if (nuncheeVideos.getData().size() > 0) {
                    // Copies the response data one item at a time into a new list, which is then
                    // handed to setAdapter.
                    List<Video> videos = new ArrayList<Video>();
                    for (int i = 0; i < nuncheeVideos.getData().size(); i++) {
                        videos.add(nuncheeVideos.getData().get(i));
                    }
                    setAdapter(videos);
                } else {
                    progressBar_loading.setVisibility(View.GONE);
                    textView_noContent.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } else {
                progressBar_loading.setVisibility(View.GONE);
                textView_noContent.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A Retrofit failure, whether from the network, the HTTP status or conversion, ends in
            // the same empty state as an empty result.
            Log.e("VideosFragment", " No data videos ");
            progressBar_loading.setVisibility(View.GONE);
            textView_noContent.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    };

    private void setAdapter(List<Video> videos) {
        // A new adapter is built for each result, and clicks on its rows are routed to
        // clickElement.
        VideoAdapter adapter = new VideoAdapter(activity, videos, new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Video unVideo) {
                clickElement(unVideo);
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Utils.releaseMemory();
        // Only the progress bar is hidden here; the list keeps whatever visibility it already has.
        progressBar_loading.setVisibility(View.GONE);
    }

    private void clickElement(Video unVideo) {
        int userType = UserPreference.getUserType(activity);
        // only user types 2 and 3 may play videos
        if (userType != 3 && userType != 2) {
            // For any other type, for example 1, the dialog is told donde 2, and the method
            // returns before any tracking or playback.
            FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
            dialogFinish.setDonde(2);
            dialogFinish.show(activity.getSupportFragmentManager(), "");
            return;
        }
        // Tracking is sent before playback starts, with the numeric video id converted to text.
        GTM.trackVideos(activity, unVideo.getTitle(), String.valueOf(unVideo.getIdVideo()));
        // Plays the URL stored under the "Smooth streaming" key, passing the false flag unchanged
        // to videoThis.
        ButtonUtils.getInstance(activity).videoThis(unVideo.getUrlString("Smooth streaming"), false);
    }
}
