/*
 * Builds the pages and titles that a ViewPager shows: for type 2 they come later from a playlist
 * request, for any other type they are three fixed fragments added at once. onCreate fills the
 * lists, onCreateView hands them to FragmentViewPagerAdapter, and showState refreshes the adapter
 * and toggles the spinner and empty text whenever the lists or the loading flag change. The answer
 * may arrive before or after the view exists, so showState does nothing without a view and
 * onCreateView calls it once itself. The host must be a BaseActivity.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.FragmentViewPagerAdapter;
import com.dalnenia.copamovistar.core.models.videos.NuncheePlaylist;
import com.dalnenia.copamovistar.core.models.videos.PlayList;
import com.dalnenia.copamovistar.util.UserPreference;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The phone's titled pager. Page set 0 is the home screen: the user's fixtures, news and videos.
 * Page set 2 is the videos section: one list per playlist of the selected championship.
 */
public class ViewPagerFragment extends Fragment {

    /**
     * The page set last asked for.
     */
    public static int type = 0;

    /**
     * Host captured in onAttach; onCreate uses it, relying on attach coming before create.
     */
    private BaseActivity activity;
    /**
     * Pages and titles grow in step. The adapter holds these same lists, so adding to them and
     * calling notifyDataSetChanged is how new pages appear.
     */
    private final ArrayList<Fragment> pages = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private FragmentViewPagerAdapter adapter;
    /**
     * True only between sending the playlist request and its answer.
     */
    private boolean loading;
    /**
     * progressBar doubles as the view-exists flag for showState; onDestroyView clears it.
     */
    private View progressBar, noContent;

    /**
     * Writes the static type as well as the argument; onCreate and onCreateView read only the
     * argument.
     */
    public static ViewPagerFragment newInstance(int page) {
        type = page;
        ViewPagerFragment fragment = new ViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("type", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity: its core loads the playlists.
        this.activity = (BaseActivity) activity;
    }

    /**
     * Pages are built once here, so they are not added again when the view comes back from the
     * back stack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 2 sends the request with the saved championship and waits; any other type gets the
        // three home pages.
        if (getArguments().getInt("type") == 2) {
            loading = true;
            activity.core.videos.getPlaylists(UserPreference.getCampeonato(activity), callbackPlaylists);
        } else {
            titles.add("Partidos");
            pages.add(FixtureFragment.newInstance(FixtureFragment.ULTIMO, true, true, "Home_Partidos",
                    UserPreference.getCampeonato(activity), true, "", 1, false));
            titles.add("Noticias");
            pages.add(NewsFragment.newInstance(NewsFragment.NEWS_HOME, ""));
            titles.add("Videos");
            pages.add(VideoFragment.newInstance(VideoFragment.VIDEO_HOME, ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        progressBar = view.findViewById(R.id.progressBar_loading);
        noContent = view.findViewById(R.id.textView_noContent);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // Keeps up to two pages on each side alive, so all three home pages stay created once
        // reached.
        pager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), pages, titles);
        pager.setAdapter(adapter);
        // HomeActivity rebuilds its bar on Back while the title reads "Videos".
        if (getArguments().getInt("type") == 2 && activity.textView_actionBarTitle != null) {
            activity.textView_actionBarTitle.setText("Videos");
        }
        showState();
        return view;
    }

    /**
     * Shows the pages loaded so far, the spinner while loading, and the empty text when none came.
     */
    private void showState() {
        if (progressBar == null) {
            return;
        }
        // Runs first so pages added by the callback show up before the flags are applied.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The empty text shows only after loading ended with no pages, e.g. a failure or an answer
        // without data.
        noContent.setVisibility(!loading && pages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A late callback then skips the view update, but its pages still join the lists for the
        // next onCreateView.
        progressBar = null;
    }

    private Callback<NuncheePlaylist> callbackPlaylists = new Callback<NuncheePlaylist>() {
        @Override
        public void success(NuncheePlaylist nuncheePlaylist, Response response) {
            Log.e("getPlaylists", "url: " + response.getUrl());
            // Loading ends first so showState hides the spinner even when no pages are added.
            loading = false;
            if (nuncheePlaylist != null && nuncheePlaylist.getData() != null) {
                // Each playlist becomes a titled ListViewFragment keyed by its video type id; a
                // null body or null data leaves the pages empty.
                for (PlayList playList : nuncheePlaylist.getData()) {
                    titles.add(playList.getDescription());
                    pages.add(ListViewFragment.getInstance(playList.getIdVideoType(), "Vista_" + playList.getDescription()));
                }
            }
            showState();
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("ViewPagerFragment", " No data playlist ");
            // Ends loading with no pages, so showState shows the empty text.
            loading = false;
            showState();
        }
    };
}
