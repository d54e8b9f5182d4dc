package com.dalnenia.copamovistar.core.methods;

import com.dalnenia.copamovistar.core.models.videos.NuncheePlaylist;
import com.dalnenia.copamovistar.core.models.videos.NuncheeTimeStamp;
import com.dalnenia.copamovistar.core.models.videos.NuncheeVideoDetail;
import com.dalnenia.copamovistar.core.models.videos.NuncheeVideos;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Same shape as UserMethod, but for the /video endpoints. Every call is asynchronous through its
 * Callback.
 */
public class VideosMethod {

    private NuncheeVideosInterface nuncheevideosInterface;
    private static VideosMethod instance;

    /**
     * Only the first call builds the instance; the RestAdapter passed on later calls is ignored.
     */
    public static VideosMethod getInstance(RestAdapter restAdapter) {
        if (instance == null)
            instance = new VideosMethod(restAdapter);
        return instance;
    }

    private VideosMethod(RestAdapter restAdapter) {
        nuncheevideosInterface = restAdapter.create(NuncheeVideosInterface.class);
    }

    private interface NuncheeVideosInterface {

        //getVideos, function get information video
        @GET("/video/list")
        public void getVideos(@Query("favorito") String favorito,
                              @Query("championships") String championships,
                              @Query("seguidos") String seguidos,
                              Callback<NuncheeVideos> callBack);

        //getTimeStampVideo, function to get time to order video
        @GET("/video/get_timestamp")
        public void getTimeStampVideo(Callback<NuncheeTimeStamp> callback);

        //getVideosTypes, function get information video by types
        @GET("/video/list")
        public void getVideosTypes(
                @Query("types") int id,
                Callback<NuncheeVideos> callBack);

        //getVideoDetail, function to get player from video selected
        @GET("/video/video_viewer")
        public void getVideoDetail(
                @Query("id") String id,
                Callback<NuncheeVideoDetail> callBack);

        //getPlaylists, function get video types of a championship
        @GET("/video/list_video_types")
        public void getPlaylists(
                @Query("championship") String championship,
                Callback<NuncheePlaylist> callBack);

    }

    // getVideos, function get information video
    public void getVideos(String favorito, String championships, String seguidos, Callback<NuncheeVideos> callBack) {
        // getVideos and getVideosTypes hit the same /video/list path. This one sends favorito,
        // championships and seguidos, and no types key.
        nuncheevideosInterface.getVideos(favorito, championships, seguidos, callBack);
    }

    // getTimeStampVideo, function to get time to order video
    public void getTimeStampVideo(Callback<NuncheeTimeStamp> callback) {
        nuncheevideosInterface.getTimeStampVideo(callback);
    }

    // getPlaylists, function get video types of a championship
    public void getPlaylists(String idChampionship, Callback<NuncheePlaylist> callBack) {
        // Sent under the singular key championship, unlike the plural championships in getVideos.
        nuncheevideosInterface.getPlaylists(idChampionship, callBack);
    }

    // getVideosTypes, function get information video by types
    public void getVideosTypes(int id, Callback<NuncheeVideos> callBack) {
        // id is an int and goes out as its decimal text, for example 3 becomes types=3.
        nuncheevideosInterface.getVideosTypes(id, callBack);
    }

    // getVideoDetail, function to get player from video selected
    public void getVideoDetail(String id, Callback<NuncheeVideoDetail> callBack) {
        nuncheevideosInterface.getVideoDetail(id, callBack);
    }

}
