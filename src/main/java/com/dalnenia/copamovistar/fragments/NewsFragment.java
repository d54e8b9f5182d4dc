/*
 * Shows a vertical list of news items fetched from the host activity's news service, filtered by
 * favourite team, championships and followed teams. newInstance stores a mode and a championship
 * id as arguments. onAttach keeps the host BaseActivity, which onCreateView and the later steps
 * rely on, so it must run first. onViewCreated turns the mode into the three filter strings and
 * calls searchNews. The callback either builds the adapter or shows the "no news" text. Tapping an
 * item converts it into an Article and opens the detail screen.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.content.Intent;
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
import com.dalnenia.copamovistar.activities.ContentDetailsActivity;
import com.dalnenia.copamovistar.adapters.NewsHightlightAdapter;
import com.dalnenia.copamovistar.core.models.news.Article;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.news.NuncheeNews;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.SpacesItemDecoration;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends Fragment {
    private static final String ARG_DONDE = "donde";
    private static final String ARG_CAMPEONATO = "campeonato";
    private RecyclerView listView_home;
    private ProgressBar progressBar_loading;
    private TextViewCustom textView_noContent;
    private BaseActivity activity;
    /**
     * Set to true before each request and cleared in both callback paths, so searchNews never
     * starts a second request while one is pending; a path that skipped the reset would block
     * every later search.
     */
    private boolean mIsDownloadInProgress = false;
    /**
     * Filter values sent to getNews; a filter the current mode does not use is left as an empty
     * string.
     */
    private String favorito = "", championships = "", seguidos = "";
    private int statusNew = 0;

    /**
     * Values for the "donde" argument read in onViewCreated; any other value matches no switch
     * case and leaves the filters at their empty defaults with statusNew 0.
     */
    public static final int NEWS_HOME = 1;
    public static final int NEWS_FAVORITO = 2;
    public static final int NEWS_TORNEOS = 3;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseActivity; the stored
        // reference supplies core, tracking and the Context for views and intents.
        this.activity = (BaseActivity) activity;
    }

    public static NewsFragment newInstance(int donde, String campeonato) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DONDE, donde);
        args.putString(ARG_CAMPEONATO, campeonato);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_listview_only, container, false);
        listView_home = (RecyclerView) view.findViewById(R.id.listView);
        textView_noContent = (TextViewCustom) view.findViewById(R.id.textView_noContent);
        progressBar_loading = (ProgressBar) view.findViewById(R.id.progressBar_loading);
        textView_noContent.setText("Por el momento no hay\nnoticias disponibles");
        TrackingAnalitics.sendAnaliticsScreen("Home_Noticias", activity);
        listView_home.addItemDecoration(new SpacesItemDecoration(2));
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself.
        listView_home.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        listView_home.setLayoutManager(llm);

        Utils.releaseMemory();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            int donde = b.getInt(ARG_DONDE);
            // Home mode sends all three user filters; favourite mode sends only the favourite
            // team; tournament mode sends only the championship passed to newInstance.
            switch (donde) {
                case NEWS_HOME:
                    favorito = UserUtils.getFavoriteTeam(activity, false, true);
                    championships = UserUtils.getFollowChampionships(activity, true);
                    seguidos = UserUtils.getFollowsTeams(activity, true);
                    statusNew = 0;
                    break;
                case NEWS_FAVORITO:
                    favorito = UserUtils.getFavoriteTeam(activity, false, true);
                    championships = "";
                    seguidos = "";
                    statusNew = 0;
                    break;
                case NEWS_TORNEOS:
                    favorito = "";
                    // Takes whatever string newInstance received, which may be null if the caller
                    // passed null.
                    championships = b.getString(ARG_CAMPEONATO);
                    seguidos = "";
                    statusNew = 0;
                    break;
            }
        } else {
            // Without arguments, the fragment was not built through newInstance, so it falls back
            // to the championship id stored in user preferences.
            favorito = "";
            championships = UserPreference.getIdCampeonato(activity);
            seguidos = "";
            statusNew = 0;
        }
        // Runs only after the filters are set, because searchNews reads them.
        searchNews();
    }

    /***
     * Requests the news list unless a download is already running
     */
    private void searchNews() {
        if (!mIsDownloadInProgress) {
            mIsDownloadInProgress = true;
            progressBar_loading.setVisibility(View.VISIBLE);
            // The result arrives asynchronously in callbackNews, which hides the progress bar in
            // every path.
            activity.core.noticias.getNews(favorito, championships, seguidos, statusNew, callbackNews);
        }
    }

    /***
     * Callback for the news request
     */
    private Callback<NuncheeNews> callbackNews = new Callback<NuncheeNews>() {
        @Override
        public void success(NuncheeNews news, Response response) {
            Log.e("getNews", "url: " + response.getUrl());

            // The status is compared case-insensitively, so "ok" also counts; any other status
            // shows the empty-state text, just as an empty list does.
            if (news.getStatus().equalsIgnoreCase("OK")) {
                if (news.getData().size() > 0) {
                    // Copies the items one by one into a fresh ArrayList, the type setAdapter
                    // takes.
                    ArrayList<NewsList> allNews = new ArrayList<>();
                    for (int i = 0; i < news.getData().size(); i++) {
                        allNews.add(news.getData().get(i));
                    }
                    setAdapter(allNews);
                } else {
                    progressBar_loading.setVisibility(View.GONE);
                    textView_noContent.setVisibility(View.VISIBLE);
                    listView_home.setVisibility(View.GONE);
                }
            } else {
                progressBar_loading.setVisibility(View.GONE);
                textView_noContent.setVisibility(View.VISIBLE);
                listView_home.setVisibility(View.GONE);
            }
            mIsDownloadInProgress = false;
        }

        @Override
        public void failure(RetrofitError retrofitError) {

            Log.e("NewsFragment", " No data news ");
            progressBar_loading.setVisibility(View.GONE);
            textView_noContent.setVisibility(View.VISIBLE);
            listView_home.setVisibility(View.GONE);
            mIsDownloadInProgress = false;
        }
    };

    /***
     * Adapter News
     *
     * @param allNews
     */
    private void setAdapter(ArrayList<NewsList> allNews) {

        // A new adapter is built for each result, and its item clicks are routed to clickElement.
        NewsHightlightAdapter adapter = new NewsHightlightAdapter(activity, allNews,
                new NewsHightlightAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(NewsList item) {
                        clickElement(item);
                    }
                });
        listView_home.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Utils.releaseMemory();
        // The progress bar is hidden only after the adapter is attached, so the spinner stays
        // until rows can be drawn.
        progressBar_loading.setVisibility(View.GONE);
    }

    /**
     * Muestra detalle de noticia
     *
     * @param article
     */
    private void clickElement(NewsList article) {
        // Maps the list item onto the Article that the detail screen takes: type 0, the big image,
        // a reformatted date and an empty video field.
        Article detailArticle = new Article();
        detailArticle.setId(article.getIdNew());
        detailArticle.setType(0);
        detailArticle.setImgUrl(article.getBigImage());
        detailArticle.setTitle(article.getTitle());
        detailArticle.setDate(DateUtils.getNewFormattedDate(article.getDate()));
        detailArticle.setDetails(article.getDescription());
        detailArticle.setText(article.getText());
        detailArticle.setVideoDetails("");
        detailArticle.setTags(article.getTags());
        // The tap is tracked before the detail screen starts, with the article id sent as text.
        GTM.trackNoticias(activity, article.getTitle(), String.valueOf(article.getIdNew()));

        Intent i = new Intent(activity, ContentDetailsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.putExtra("donde", "fragment");
        // This putExtra overload needs Article to be Serializable or Parcelable, because the
        // object travels inside the Intent.
        i.putExtra("article", detailArticle);
        activity.startActivity(i);
        Utils.releaseMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
