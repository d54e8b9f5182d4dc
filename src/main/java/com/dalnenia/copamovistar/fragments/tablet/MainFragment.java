/*
 * Home screen for tablets: a fixture pane placed through the activity, and a RecyclerView that
 * mixes news and videos in rows of one or two items. onAttach keeps the host as a BaseActivity and
 * sends the "Home" screen view. onCreateView styles the headers, configures the list and places
 * the fixture. onViewCreated opens a progress dialog and asks the core news service for the mixed
 * list; callbackMix fills the list or shows the no-content text, then closes the dialog. Taps come
 * back from the adapter to clickElement, which opens the news detail in the activity container or,
 * depending on the user type, plays a video.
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

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.NewsAndVideoAdapter;
import com.dalnenia.copamovistar.core.models.news.NewsVideoRequest;
import com.dalnenia.copamovistar.core.models.news.NuncheeNewsMix;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.fragments.FixtureFragment;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.SpacesItemDecoration;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainFragment extends Fragment{

    /**
     * Cast in onAttach, so the host must be a BaseActivity. It is used for its news service, its
     * fragment manager and as the context throughout.
     */
    private BaseActivity activity;
    /**
     * Created in showProgress and closed by dismissProgress on both callback paths.
     */
    private CustomProgressDialog progress;
    private RecyclerView listView_newsAndVideos;
    private TextViewCustom textView_noContent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
        TrackingAnalitics.sendAnaliticsScreen("Home", activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_home, container, false);

        listView_newsAndVideos = (RecyclerView) view.findViewById(R.id.listView_newsAndVideos);
        textView_noContent = (TextViewCustom) view.findViewById(R.id.textView_noContent);

        TextViewCustom textView_newsAndVideos = (TextViewCustom) view.findViewById(R.id.textView_newsAndVideos);
        TextViewCustom txtUltimo = (TextViewCustom) view.findViewById(R.id.txtUltimo);
        textView_newsAndVideos.setType(TextViewCustom.REGULAR);
        textView_newsAndVideos.setTextColor(getResources().getColor(R.color.blue_deep));
        txtUltimo.setType(TextViewCustom.REGULAR);
        txtUltimo.setTextColor(getResources().getColor(R.color.blue_deep));

        listView_newsAndVideos.addItemDecoration(new SpacesItemDecoration(8));
        listView_newsAndVideos.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        listView_newsAndVideos.setLayoutManager(llm);

        // The fixture is placed while the view is still being built, with the championship saved
        // in UserPreference. It goes through SystemUtils with the activity, not the child fragment
        // manager, into linearLayout_fixture.
        showFixture();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog opens before the request, so it covers the wait until callbackMix runs.
        showProgress();
        searchNewsAndVideos();
    }

    /**
     * este metodo es para mostrar en la tablet el fixture. The pane is not a back stack entry:
     * Back leaves the home screen whole.
     */
    private void showFixture() {
        SystemUtils.replaceFragment(activity, R.id.linearLayout_fixture, "HomeFixtureFragment", false, null, FixtureFragment.newInstance("last", true, true, "Home_Partidos", UserPreference.getCampeonato(activity), true, "", 1, false));
    }

    /**
     * este metodo es para buscar las noticias y videos.
     */
    private void searchNewsAndVideos() {

        //Analitycs
        TrackingAnalitics.sendAnaliticsScreen("Home_Videos", activity);
        TrackingAnalitics.sendAnaliticsScreen("Home_Noticias", activity);

        // The favorite team, followed championships and followed teams come from UserUtils as
        // strings and are sent with the current championship to getNewMix.
        String favorito = UserUtils.getFavoriteTeam(activity, false, true);
        String championships = UserUtils.getFollowChampionships(activity, true);
        String seguidos = UserUtils.getFollowsTeams(activity, true);
        activity.core.noticias.getNewMix(UserPreference.getCampeonato(activity), favorito, championships, seguidos, callbackMix);
    }

    /**
     * este metodo es para enviar la lista de noticias y video al adapter.
     * @param listTablet : son la lista de noticias y video .
     */
    private void setAdapter(ArrayList<NewsVideoRequest[]> listTablet) {
        // The listener forwards each tap unchanged to clickElement, so the adapter decides the
        // values of "donde" and "position".
        NewsAndVideoAdapter adapter = new NewsAndVideoAdapter(activity, listTablet, new NewsAndVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object mObject, int donde, int position, ArrayList<NewsVideoRequest> newsList) {
                clickElement(mObject, donde, position, newsList);
            }
        });
        listView_newsAndVideos.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Utils.releaseMemory();
    }

    /**
     * Este motodo es para dar click en video o noticia.
     * @param mObject : este es el objeto de la seleccion.
     * @param donde : pos es para saber si es video o noticia.
     * @param position : es la posicion.
     * @param newsList : es la lista que se pasa al detalle de noticias.
     */
    private void clickElement(Object mObject, int donde, int position, ArrayList<NewsVideoRequest> newsList) {

        // A "donde" of 1 means a news item; any other value is handled as a video.
        if (donde == 1) {
            // News
            clickNews((NewsVideoRequest) mObject, position, newsList );

        } else {

            int userType = UserPreference.getUserType(activity);
            //Video
            final NewsVideoRequest article = (NewsVideoRequest) mObject;
            // Only user types 2 and 3 are tracked in GTM and play the item's "Smooth streaming"
            // URL. Every other type gets FreeTrialFinishDialog with setDonde(2) instead.
            if (userType == 3 || userType == 2) {

                //Analitycs
                GTM.trackVideos(activity, article.getTitle(), String.valueOf(article.getIdVideo()));

                ButtonUtils.getInstance(activity).videoThis(article.getUrlString("Smooth streaming"), false);
            } else {
                FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
                dialogFinish.setDonde(2);
                dialogFinish.show(activity.getSupportFragmentManager(), "");
            }
        }

    }

    /**
     * Este metodo es para dar click sobre la noticia.
     * @param article : este es el objeto de la seleccion.
     * @param position : es la posicion.
     * @param newsList : es la lista que se pasa al detalle de noticias.
     */
    private void clickNews(NewsVideoRequest article, int position, ArrayList<NewsVideoRequest> newsList) {

        //Analitycs
        GTM.trackNoticias(activity, article.getTitle(), String.valueOf(article.getIdNew()));

        // The detail fragment gets the whole list and the tapped position, so it can start at that
        // item. It replaces R.id.container under the "DetalleNoticiasTablet" tag.
        Fragment currentFragment = NewsTabletFragment.newInstance(newsList, NewsTabletFragment.TYPE_NEWS_HOME, position);
        SystemUtils.replaceFragment(activity, R.id.container, "DetalleNoticiasTablet", true, null, currentFragment);
    }


    private void showProgress() {
        // The dialog can be cancelled with Back but not by a touch outside it. Any exception while
        // it is created or shown is swallowed, which can leave progress null or not showing;
        // dismissProgress allows for both.
        try {
            progress = new CustomProgressDialog(activity);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception ignore) {}
    }

    private void dismissProgress() {
        try {
            // The null and isShowing checks make the call do nothing when showProgress failed or
            // the dialog was already cancelled with Back.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception ignore) {}
    }

    //----------------------------------------------Callback-----------------------------------------
    private Callback<NuncheeNewsMix> callbackMix = new Callback<NuncheeNewsMix>() {
        @Override
        public void success(NuncheeNewsMix mix, Response response) {

            Log.e("getNewMix","url: "+response.getUrl());
            // The status match ignores case; a reply without a status or a data block shows the message.
            if ("OK".equalsIgnoreCase(mix.getStatus())) {
                // Each level of the reply is checked for null, so a partial response falls to the
                // no-content branch instead of throwing.
                if (mix.getData() != null && mix.getData().getData() != null && mix.getData().getData().size()>0) {
                    // Rows alternate one element, then two. Four elements a, b, c, d give [a],
                    // [b,c], [d]; three give [a], [b,c].
                    ArrayList<NewsVideoRequest[]> listTablet = new ArrayList<>();
                    List<NewsVideoRequest> listNews = mix.getData().getData();
                    NewsVideoRequest[] arrData = new NewsVideoRequest[2];
                    int count = 0;
                    // agrupa los elementos en filas alternadas de uno y dos elementos
                    for (int i=0, lengthData = listNews.size();i<lengthData;){
                        try{
                            switch (count%2){
                                case 0:
                                    arrData[0] = listNews.get(i);
                                    i++;
                                    break;
                                case 1:
                                    if(listNews.size()!=(i+1)) {
                                        arrData[0] = listNews.get(i);
                                        arrData[1]= listNews.get(i + 1);
                                    }else{
                                        arrData[0] = listNews.get(i);
                                    }
                                    i+=2;
                                    break;
                            }
                        }catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        // Each row array is added and then replaced, so rows never share slots; a
                        // single row keeps a null second slot.
                        listTablet.add(arrData);
                        arrData = new NewsVideoRequest[2];
                        count++;
                    }
                    setAdapter(listTablet);
                } else {
                    listView_newsAndVideos.setVisibility(View.GONE);
                    textView_noContent.setVisibility(View.VISIBLE);
                }
            } else {
                listView_newsAndVideos.setVisibility(View.GONE);
                textView_noContent.setVisibility(View.VISIBLE);
            }
            // Runs after every success branch, once the list or the message is in place.
            dismissProgress();
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("MainFragment", " No data New Mix ");
            // The list is hidden and the message shown, then the dialog is closed as on success.
            listView_newsAndVideos.setVisibility(View.GONE);
            textView_noContent.setVisibility(View.VISIBLE);
            dismissProgress();
        }
    };

}
