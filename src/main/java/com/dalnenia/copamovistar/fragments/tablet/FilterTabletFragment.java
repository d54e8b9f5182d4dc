/*
 * Loads news for a tablet pane and shows it in a RecyclerView whose rows hold one or two news
 * items. onViewCreated turns the arguments from newInstante into three filter strings and a status
 * number. searchNews then hands them to the activity's core news service with callbackNews. The
 * callback hides the progress bar and either groups the items into rows and builds a new adapter,
 * or shows the no-content text for an empty list, an exception or a failed request. The filter
 * fields are shared state, so they must be set before searchNews runs.
 */
package com.dalnenia.copamovistar.fragments.tablet;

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
import com.dalnenia.copamovistar.adapters.NewsFilterTabletAdapter;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.news.NuncheeNews;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SpacesItemDecoration;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FilterTabletFragment extends Fragment{

    /**
     * Values for the "donde" argument: NEWS_FAVORITO filters by the user's favorite team,
     * NEWS_TORNEOS by the championship argument.
     */
    public static final int NEWS_FAVORITO = 1;
    public static final int NEWS_TORNEOS = 2;

    /**
     * Set in onAttach by a cast, so the host must be a BaseActivity. It supplies the news service
     * and is the context for the layout manager and the adapter.
     */
    private BaseActivity activity;

    /**
     * Request filters passed unchanged to getNews. They start empty, with statusNew at 0, and a
     * "donde" value other than the two constants leaves them that way.
     */
    private String favorito = "";
    private String championships = "";
    private String seguidos = "";
    private int statusNew=0;

    private RecyclerView listView;
    private ProgressBar progressBar_loading;
    private TextViewCustom textView_noContent;

    public static FilterTabletFragment newInstante(int donde,  String campeonato){
        FilterTabletFragment f = new FilterTabletFragment();
        Bundle b = new Bundle();
        b.putInt("donde", donde);
        b.putString("campeonato", campeonato);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.filter_tablet_fragment, container, false);
        listView = (RecyclerView) v.findViewById(R.id.listView);

        progressBar_loading = (ProgressBar) v.findViewById(R.id.progressBar_loading);
        textView_noContent = (TextViewCustom) v.findViewById(R.id.textView_noContent);

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        listView.setLayoutManager(llm);
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new SpacesItemDecoration(10));

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {

            int donde = b.getInt("donde");
            // Each case clears the filters it does not use, so at most one of favorito and
            // championships is non-empty.
            switch (donde) {
                case NEWS_FAVORITO:
                    favorito = UserUtils.getFavoriteTeam(activity, false, true);
                    championships = "";
                    seguidos = "";
                    statusNew=0;
                    break;
                case NEWS_TORNEOS:
                    favorito = "";
                    championships = b.getString("campeonato");
                    seguidos = "";
                    statusNew=0;
                    break;
            }
        } else {
            // Without arguments, the championship id from UserPreference is used, with statusNew 3
            // instead of 0.
            favorito = "";
            championships = UserPreference.getIdCampeonato(activity);
            seguidos = "";
            statusNew=3;
        }

        TrackingAnalitics.sendAnaliticsScreen("Vista_Noticias", activity);
        // The message is set here but stays hidden until the callback finds nothing to show.
        textView_noContent.setText("Por el momento no hay\nnoticias disponibles");
        searchNews();
    }


    private void searchNews() {
        activity.core.noticias.getNews(favorito, championships, seguidos, statusNew, callbackNews);
    }

    private void setAdapterNews(ArrayList<NewsList[]> rows) {
        NewsFilterTabletAdapter adapter = new NewsFilterTabletAdapter(activity, rows);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs when the request from searchNews completes; the progress bar is hidden on every path
     * through both methods.
     */
    private Callback<NuncheeNews> callbackNews = new Callback<NuncheeNews>() {
        @Override
        public void success(NuncheeNews news, Response response) {

            Log.e("getNews","url: "+response.getUrl());
            try {
                progressBar_loading.setVisibility(View.GONE);
                // A null status or data list throws here and ends in the catch below, which hides
                // the list and shows the message.
                if (news.getStatus().equals("OK") && news.getData().size()>0) {

                    // Rows alternate one item, then two. With five news a, b, c, d, e the rows are
                    // [a], [b,c], [d], [e]: at the fourth row only e remains, so that row is
                    // single.
                    ArrayList<NewsList[]> listDataNews = new ArrayList<>();
                    List<NewsList> listNews = news.getData();
                    NewsList[] arrNews = new NewsList[2];
                    int count = 0;
                    // agrupa las noticias en filas alternadas de una y dos noticias
                    for (int i=0, lenghtNews= listNews.size();i<lenghtNews;){
                        try {
                            switch (count%2){
                                case 0:
                                    arrNews[0] = listNews.get(i);
                                    i++;
                                    break;
                                case 1:

                                    if(listNews.size()!=(i+1)) {
                                        arrNews[0] = listNews.get(i);
                                        arrNews[1] = listNews.get(i + 1);
                                    }else{
                                        arrNews[0] = listNews.get(i);
                                    }

                                    i += 2;
                                    break;
                            }
                        }catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }

                        // The row is added as it is and then replaced by a fresh array, so no two
                        // rows share slots. A single-item row keeps a null second slot, which the
                        // adapter receives.
                        listDataNews.add(arrNews);
                        arrNews = new NewsList[2];
                        count++;
                    }
                    // A new adapter is built on every successful load.
                    setAdapterNews(listDataNews);
                } else {
                    // This branch shows the message but leaves the list's visibility unchanged,
                    // unlike the catch and failure paths.
                    textView_noContent.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                progressBar_loading.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                textView_noContent.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("FilterTabletFragment", " No data news ");
            // A failed request hides the list as well as the progress bar and shows the no-content
            // message.
            progressBar_loading.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            textView_noContent.setVisibility(View.VISIBLE);
        }
    };


}
