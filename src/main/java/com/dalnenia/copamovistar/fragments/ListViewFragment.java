/*
 * Shows the videos for one numeric code, fetched from the host activity's core video service, in a
 * vertical RecyclerView. getInstance puts the code and a tracking screen name into the fragment
 * arguments, and onAttach keeps the host as a BaseActivity. onCreateView binds the views, then
 * onViewCreated sends the screen hit, shows the spinner and starts the request. The callback
 * either installs an adapter or shows a no-content message, and hides the spinner on both success
 * and failure. Tapping a row plays that video for user types 2 and 3 only; every other type gets a
 * free-trial dialog.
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
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.ListViewFragmentAdapter;
import com.dalnenia.copamovistar.core.models.videos.NuncheeVideos;
import com.dalnenia.copamovistar.core.models.videos.Video;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.UserPreference;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListViewFragment extends Fragment {

	private BaseActivity activity;
	private ProgressBar progressBar;
	private RecyclerView listView;
	private TextViewCustom noContent;

	/**
	 * The code goes under key "tag" and the screen name under "tracking"; onViewCreated reads the
	 * same keys, so renaming one means changing both.
	 */
	public static ListViewFragment getInstance(int codeVideo, String track) {
		ListViewFragment fragment = new ListViewFragment();
		Bundle b = new Bundle();
		b.putInt("tag", codeVideo);
		b.putString("tracking", track);
		fragment.setArguments(b);

		return fragment;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for a host that is not a BaseActivity, and later
		// steps need its core services and fragment manager.
		this.activity = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_listview_only,
				container, false);
		listView = (RecyclerView) rootView.findViewById(R.id.listView);
		noContent = (TextViewCustom) rootView
				.findViewById(R.id.textView_noContent);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressBar_loading);

		listView.setHasFixedSize(true);

		// use a linear layout manager
		LinearLayoutManager llm = new LinearLayoutManager(activity);
		listView.setLayoutManager(llm);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle b = getArguments();
		// Without arguments no screen hit is sent and no request is made.
		if (b != null) {
			int codigVideos = b.getInt("tag");
			TrackingAnalitics.sendAnaliticsScreen(b.getString("tracking"),
					activity);
			progressBar.setVisibility(View.VISIBLE);
			// The request starts only after onCreateView has bound progressBar, listView and
			// noContent, because the callback writes to all three.
			activity.core.videos.getVideosTypes(codigVideos, callbackVideos);

		}
	}

	/**
	 * Assigned at construction, so the callback already exists when onViewCreated passes it to the
	 * service.
	 */
	private Callback<NuncheeVideos> callbackVideos = new Callback<NuncheeVideos>() {
		@Override
		public void success(NuncheeVideos nuncheeVideos, Response response) {
			Log.e("getVideos", "url: " + response.getUrl());
			try {

				// A null data list throws here and is caught below, so it ends in the same
				// no-content state as an empty list.
				if (nuncheeVideos.getData().size() > 0) {
					setAdapter(nuncheeVideos.getData());
				} else {
					noContent.setVisibility(View.VISIBLE);
					noContent.setText("Por el momento no hay\nvideos disponibles");
					listView.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				listView.setVisibility(View.GONE);
				noContent.setVisibility(View.VISIBLE);
				noContent.setText("Por el momento no hay\nvideos disponibles");
				e.printStackTrace();
			}
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void failure(RetrofitError error) {
			Log.e("ListViewFragment", " No data videos ");
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			// Failure leaves noContent with its layout text, while the success path writes the
			// no-videos message itself.
			noContent.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * A fresh adapter replaces any previous one; its row clicks go to clickElement with the tapped
	 * Video.
	 */
	private void setAdapter(List<Video> data) {
		ListViewFragmentAdapter adapter = new ListViewFragmentAdapter(data,
				activity, new ListViewFragmentAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(Video unVideo) {
						clickElement(unVideo);
					}
				});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listView.setVisibility(View.VISIBLE);
	}

	private void clickElement(Video video) {
		try {
			int userType = UserPreference.getUserType(activity);

			// Only user types 2 and 3 may play. Any other value, for example 1, opens
			// FreeTrialFinishDialog with setDonde(2) instead.
			if (userType != 3 && userType != 2) {
				FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
				dialogFinish.setDonde(2);
				dialogFinish.show(activity.getSupportFragmentManager(), "");
			} else {
				GTM.trackVideos(activity, video.getTitle(),
						String.valueOf(video.getIdVideo()));
				// Plays the URL stored under the "Smooth streaming" key. Any exception from
				// tracking or playback is printed and swallowed.
				ButtonUtils.getInstance(activity).videoThis(
						video.getUrlString("Smooth streaming"), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
