/*
 * Builds the tablet video screen as one titled, swipeable strip of videos per playlist of the
 * selected championship. Once the view exists, a progress dialog is shown and the playlists are
 * fetched; each playlist then gets its own video request, and quevideos counts the requests still
 * unanswered. Each answer stores its list in videosByPlaylist under the playlist's index. When the
 * last answer arrives and at least one list was stored, mHandler builds every strip in index order
 * and reveals the content; otherwise lockScreen shows the no-content message. onAttach must run
 * first, because every request and view goes through activity.
 */
package com.dalnenia.copamovistar.fragments.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.VideoTabletFragmentAdapter;
import com.dalnenia.copamovistar.core.models.videos.NuncheePlaylist;
import com.dalnenia.copamovistar.core.models.videos.NuncheeVideos;
import com.dalnenia.copamovistar.core.models.videos.PlayList;
import com.dalnenia.copamovistar.core.models.videos.Video;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoTabletFragment extends Fragment{


    private int current = 1;
    /**
     * Number of playlists returned, which is also how many video requests are started.
     */
    private int total;
    private List<Video> videos = new ArrayList<>();
    /**
     * Keyed by playlist index in videoTypes, not by playlist id, so each stored list lines up with
     * its title when the strips are built.
     */
    private HashMap<Integer,List<Video>> videosByPlaylist = new HashMap<>();
    /**
     * Only its size matters: every answer polls the head, whichever playlist it belongs to, so an
     * empty queue means every request has answered.
     */
    private Queue<Integer> quevideos = new LinkedList<>();
    private List<PlayList> videoTypes;

    private LinearLayout contenedor_playlist;
    private TextViewCustom no_content;

    private BaseActivity activity;
    private CustomProgressDialog progress;
    /**
     * Flipped after each strip is built, so consecutive strips alternate between the two adapter
     * types and heights.
     */
    private int lastPagerType = VIEWPAGER_TYPE_1;
    public static final int VIEWPAGER_TYPE_1 = 0;
    public static final int VIEWPAGER_TYPE_2 = 1;
    private View scrollView_videos;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity or this cast throws; its core field carries both network
        // requests.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_videos, container, false);

        no_content = (TextViewCustom)v.findViewById(R.id.no_content);
        scrollView_videos = v.findViewById(R.id.scrollView_videos);
        contenedor_playlist = (LinearLayout)v.findViewById(R.id.contenedor_playlist);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fillVideos();
    }

    private void fillVideos(){
        showProgress();

        searchPlaylists();
    }

    //MOSTRAR CONTENIDO y ocultar el mensaje "No posee videos"
    private void unlockScreen(){
        dismissProgress();
        scrollView_videos.setVisibility(View.VISIBLE);
        no_content.setVisibility(View.GONE);

    }
    //NO MOSTRAR CONTENIDO Y MOSTRAR el mensaje de "No posee videos"
    private void lockScreen(){
        dismissProgress();
        scrollView_videos.setVisibility(View.GONE);
        no_content.setVisibility(View.VISIBLE);
    }


    private void searchPlaylists() {

        activity.core.videos.getPlaylists(UserPreference.getCampeonato(activity), new retrofit.Callback<NuncheePlaylist>() {

            @Override
            public void success(NuncheePlaylist nuncheePlaylist, Response response) {

                Log.e("getPlaylists","url: "+response.getUrl());

                if(nuncheePlaylist!=null) {
                    if (nuncheePlaylist.getData().size() > 0) {

                        videoTypes = nuncheePlaylist.getData();
                        // Each index is queued just before its request, so the queue grows by one
                        // per request that is started.
                        total = videoTypes.size();
                        for (int i = 0; i < total; i++) {
                            quevideos.add(i);
                            searchVideos(videoTypes.get(i).getIdVideoType(), i);
                        }

                    }else{
                        lockScreen();
                    }
                }else{
                    lockScreen();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("VideoTabletFragment"," No data playlist ");
                lockScreen();
                // Called after lockScreen, so the no-content message is already showing when the
                // error dialog appears.
                activity.showErrorDialog(2);
            }
        });

    }

    /** The N of a video's first date "Fecha N", or 0 when it has no date in that form. */
    private static int fecha(Video video) {
        // A missing date, a null along the chain or non-numeric text throws a RuntimeException,
        // which yields 0; "Fecha 12" becomes " 12", then 12.
        try {
            return Integer.parseInt(video.getDates().get(0).getIdDateDate().getDescription().replace("Fecha", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void orderPlayLists(){
        int i = 0;
        for (PlayList pl : videoTypes){
            // lastPagerType is read on each pass and flipped inside setPlayListViewpager, so
            // heights alternate 20, 22, 20 for playlists 0, 1, 2.
            setPlayListViewpager(i,(lastPagerType%2==0)?20:22);
            i++;
        }
    }
    private void searchVideos(final int id, final int position)
    {        activity.core.videos.getVideosTypes(id, new retrofit.Callback<NuncheeVideos>() {
        @Override
        public void success(NuncheeVideos nuncheeVideos, Response response) {

            Log.e("getVideos","url: "+response.getUrl());

            // A status other than "OK" skips storing and is handled in the last branch below.
            if(nuncheeVideos.getStatus().equals("OK")) {
                if (nuncheeVideos.getData().size() > 0) {
                    Log.e("getVideos", "url toatal: " + nuncheeVideos.getData().size());
                    // Sorts only when the first video's first date reads like "Fecha N". A video
                    // without a date in that form counts as round 0, so it goes last.
                    if(nuncheeVideos.getData().get(0).getDates().size() > 0 && nuncheeVideos.getData().get(0).getDates().get(0).getIdDateDate().getDescription().startsWith("Fecha")) {
                        // Sorts the response list in place, so the list stored below is the sorted
                        // one.
                        Collections.sort(nuncheeVideos.getData(), new Comparator<Video>() {
                            @Override
                            public int compare(Video lhs, Video rhs) {
                                int int_fecha_lhs = fecha(lhs);
                                int int_fecha_rhs = fecha(rhs);
                                // Comparing right to left gives descending order: Fecha 5, then
                                // Fecha 3, then Fecha 1.
                                return Integer.valueOf(int_fecha_rhs).compareTo(int_fecha_lhs);
                            }
                        });
                    }
                    videosByPlaylist.put(position, nuncheeVideos.getData()); 	//Guardando la lista de Videos al respectivo Map


                    quevideos.poll();
                    Log.e("getVideos", "url: videodd  quequq" + quevideos.size());
                    if (quevideos != null && quevideos.size() == 0) {
                        if (videosByPlaylist != null && videosByPlaylist.size() > 0) {
                            Log.e("getVideos", "url: videodd  " + videosByPlaylist.size());

                            // Building is left to mHandler so that all strips are added at once,
                            // in index order, rather than in the order the answers happened to
                            // arrive.
                            mHandler.sendEmptyMessage(0);

                        } else {
                            Log.e("getVideos", "url: videodd  buehhh");

                            lockScreen();

                        }
                    } else {
                        // While other requests are still pending, the progress dialog stays up
                        // until the last response unlocks or locks the screen.
                        Log.e("getVideos", "url: videodd  algo paso");

                    }
                } else {

                    // An empty playlist still counts as answered but stores nothing, so
                    // videosByPlaylist has no entry for this position.
                    quevideos.poll();
                    Log.e("getVideos", "url: videodd  quequq" + quevideos.size());
                    if (quevideos != null && quevideos.size() == 0) {
                        if (videosByPlaylist != null && videosByPlaylist.size() > 0) {
                            Log.e("getVideos", "url: videodd  " + videosByPlaylist.size());

                            mHandler.sendEmptyMessage(0);

                        } else {
                            Log.e("getVideos", "url: videodd  buehhh");

                            lockScreen();

                        }
                    } else {
                        Log.e("getVideos", "url: videodd  algo paso");

                    }
                }
            }else{
                // Counts as answered too, so the other playlists are still shown once all are in.
                lockScreen();
                activity.showErrorDialog(2);
                quevideos.poll();
                if (quevideos.isEmpty() && !videosByPlaylist.isEmpty()) mHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("VideoTabletFragment"," No data videos ");
            lockScreen();
            activity.showErrorDialog(2);
            // If this was the last pending request and other playlists stored videos, the handler
            // still runs and unlockScreen undoes the lockScreen above.
            quevideos.poll();
            if (quevideos.isEmpty() && !videosByPlaylist.isEmpty()) mHandler.sendEmptyMessage(0);
        }
    });
    }

    /**
     * Adds one vertical block to contenedor_playlist: the playlist title, a hidden-by-default "not
     * available" message, and a ViewPager whose height comes from activity.calcSize(pager_size)
     * and whose adapter gets the stored list for this index.
     */
    private void setPlayListViewpager(final int VIEWPAGER_POSITION ,double pager_size) {

        //Container
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutLP);
        // Only the left padding is converted from dp; the top and bottom values are raw pixels.
        linearLayout.setPadding(SystemUtils.dpToPx(activity,16),16,0,32);


        //Texto Titulo
        TextViewCustom textView = new TextViewCustom(activity);
        textView.setTextSize(18);
        textView.setType(TextViewCustom.BOLD);
        textView.setTextColor(activity.getResources().getColor(R.color.blue_base_2));
        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLP.setMargins(SystemUtils.dpToPx(activity,4),0,0,16);
        textView.setLayoutParams(textViewLP);
        textView.setText(videoTypes.get(VIEWPAGER_POSITION).getDescription());
        linearLayout.addView(textView);
        // Sends one analytics screen hit per strip built, named after the playlist description.
        TrackingAnalitics.sendAnaliticsScreen("Vista_" + videoTypes.get(VIEWPAGER_POSITION).getDescription(),activity);

        //Texto No Contenido
        TextViewCustom no_content = new TextViewCustom(activity);
        no_content.setTextSize(18);
        no_content.setType(TextViewCustom.BOLD);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        no_content.setLayoutParams(params);
        no_content.setGravity(Gravity.CENTER);
        no_content.setText("Contenido no disponible por el momento");
        linearLayout.addView(no_content);

        ViewPager viewPager = new ViewPager(activity);
        ViewGroup.LayoutParams viewPagerLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.calcSize(pager_size));
        viewPager.setLayoutParams(viewPagerLP);
        linearLayout.addView(viewPager);


        // The adapter receives lastPagerType before the toggle further down, so strip 0 uses
        // VIEWPAGER_TYPE_1, strip 1 uses VIEWPAGER_TYPE_2, and so on.
        VideoTabletFragmentAdapter adapter = new VideoTabletFragmentAdapter(activity, videosByPlaylist.get(VIEWPAGER_POSITION),lastPagerType);
        viewPager.setAdapter     (adapter);
        adapter.notifyDataSetChanged();



        try{
            // A playlist that was empty or failed has no map entry, so get returns null and size()
            // throws; the catch then shows the message.
            Log.d("VIDEOW",String.valueOf(videosByPlaylist.get(VIEWPAGER_POSITION).size()));
            if (videosByPlaylist.get(VIEWPAGER_POSITION).size() == 0) {
                no_content.setVisibility(View.VISIBLE);
            }else{
                no_content.setVisibility(View.GONE);
            }
        }catch (Exception e){
            no_content.setVisibility(View.VISIBLE);
        }
        lastPagerType=(lastPagerType==VIEWPAGER_TYPE_1)?VIEWPAGER_TYPE_2:VIEWPAGER_TYPE_1;    // alterno Entre Pagertype 1 o 2 cada vez que se llama esta funcion para crear el VIEWPAGER
        linearLayout.setTag("playlist");
        contenedor_playlist.addView(linearLayout);

    }private Handler mHandler = new Handler()
{
    @Override
    public void handleMessage(Message msg)
    {
        orderPlayLists();   //se colocan los videos pendientes ahora si de forma ORDERADA y CORRECTA
        unlockScreen(); //se muestra el contenido
    }
};
    private void showProgress(){
        // Any failure while creating or showing the dialog is swallowed, so loading continues
        // without it.
        try {
            progress = new CustomProgressDialog(activity);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {}

    }

    private void dismissProgress(){
        try {
            // The null check covers the case where showProgress failed before assigning progress.
            if(progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception e) {}
    }


}
