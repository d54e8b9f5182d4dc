package com.dalnenia.copamovistar.core.methods;

import android.util.Log;

import com.dalnenia.copamovistar.core.models.user.NuncheeActive;
import com.dalnenia.copamovistar.core.models.user.NuncheeDevice;
import com.dalnenia.copamovistar.core.models.user.NuncheeLoginVideo;
import com.dalnenia.copamovistar.core.models.user.NuncheeOauth;
import com.dalnenia.copamovistar.core.models.user.NuncheeRegister;
import com.dalnenia.copamovistar.core.models.user.NuncheeSMS;
import com.dalnenia.copamovistar.core.models.user.NuncheeUpgradeUser;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Thin wrapper over a Retrofit 1 proxy for the /users endpoints. A void method with a trailing
 * Callback is Retrofit 1's asynchronous form: each call returns at once and the result or error
 * arrives later in the Callback.
 */
public class UserMethod {

    private NuncheeUserInterface nuncheeUserInterface;
    private static UserMethod instance;

    /**
     * Only the first call builds the instance. The RestAdapter passed on later calls is ignored,
     * so the base URL and converter of the first adapter stay in use for the life of the process.
     */
    public static UserMethod getInstance(RestAdapter restAdapter) {
        if (instance == null)
            instance = new UserMethod(restAdapter);
        return instance;
    }

    private UserMethod(RestAdapter restAdapter) {
        // Retrofit turns each annotated method of the interface into an HTTP request built from
        // this adapter's settings.
        nuncheeUserInterface = restAdapter.create(NuncheeUserInterface.class);
    }

    private interface NuncheeUserInterface {

        // infoLoginVideo, function get information video
        @GET("/users/gvp")
        public void infoLoginVideo(
                Callback<NuncheeLoginVideo> callBack);

        // checkUserLogin, function for user to check if is login and change register
        @FormUrlEncoded
        @POST("/users/pre_login")
        public void checkUserLogin(@Field("idDevice") String idDevice,
                                   @Field("devicetype") String devicetype,
                                   @Field("cellphone") String cellphone,
                                   @Field("token") String token,
                                   @Field("sim") String sim,
                                   @Field("sim_number") String sim_number,
                                   Callback<NuncheeUser> callBack);

        // updateToken, function to update user token
        @FormUrlEncoded
        @POST("/users/update_token")
        public void updateToken(@Field("idDevice") String idDevice,
                                @Field("devicetype") String devicetype,
                                @Field("cellphone") String cellphone,
                                @Field("token") String token,
                                Callback<NuncheeUser> callBack);

        // registerUser, function to user register user to database
        @FormUrlEncoded
        @POST("/users/register_with_sms")
        public void registerUser(@Field("nombre") String nombre,
                                 @Field("apellido") String apellido,
                                 @Field("email") String email,
                                 @Field("appversion") String appversion,
                                 @Field("cellphone") String cellphone,
                                 Callback<NuncheeRegister> callBack);

        // registerDevice, function to user register device to database
        @FormUrlEncoded
        @POST("/users/register_device")
        public void registerDevice(@Field("idDevice") String idDevice,
                                   @Field("device") String device,
                                   @Field("deviceType") String deviceType,
                                   @Field("device_type_name") String device_type_name,
                                   @Field("deviceCarrier") String deviceCarrier,
                                   @Field("appversion") String appversion,
                                   @Field("cellphone") String cellphone,
                                   @Field("sim") String sim,
                                   Callback<NuncheeDevice> callBack);

        // resendSms, function to resend sms to user
        @FormUrlEncoded
        @POST("/users/resend_validation_code")
        public void resendSms(@Field("cellphone") String cellphone,
                              @Field("idDevice") String idDevice,
                              Callback<NuncheeSMS> callBack);

        // activeInformation, function to get information user after verify
        @GET("/users/get_active_information_new")
        public void activeInformation(@Query("cellphone") String cellphone,
                                      @Query("idDevice") String idDevice,
                                      Callback<NuncheeActive> callBack);

        // verifyCode, function to verify code to SMS
        @FormUrlEncoded
        @POST("/users/verify_code")
        public void verifyCode(@Field("cellphone") String cellphone,
                               @Field("code") String code,
                               Callback<NuncheeUser> callBack);

        // updateUser, function to update information user in database
        @GET("/users/update_new")
        public void updateUser(@Query("id") String idUser,
                               @Query("iddevice") String iddevice,
                               @Query("favorito") String favorito,
                               @Query("deviceType") String deviceType,
                               @Query("siguiendo") String siguiendo,
                               @Query("championships") String championships,
                               @Query("gol") String gol,
                               @Query("amarilla") String amarilla,
                               @Query("roja") String roja,
                               @Query("inicio") String inicio,
                               @Query("fin") String fin,
                               @Query("descanso") String descanso,
                               @Query("editorial") String editorial,
                               Callback<NuncheeUser> callBack);

        // updateTeamUser, function to update team to user in database
        @GET("/users/update_favorite_team")
        public void updateTeamUser(@Query("id") String idUser,
                                   @Query("iddevice") String iddevice,
                                   @Query("favorito") String favorito,
                                   @Query("deviceType") String deviceType,
                                   Callback<NuncheeUser> callBack);

        // updateFollowedUser, function to update follow team to user in database
        @GET("/users/update_followed_teams")
        public void updateFollowedUser(@Query("id") String idUser,
                                       @Query("iddevice") String iddevice,
                                       @Query("deviceType") String deviceType,
                                       @Query("siguiendo") String following,
                                       @Query("championships") String championships,
                                       Callback<NuncheeUser> callBack);

        // getSignatureGvp, function to get oauth signature
        @FormUrlEncoded
        @POST("/users/get_oauth_signature")
        public void getSignatureGvp(@Field("userName") String userName,
                                    @Field("password") String password,
                                    @Field("type_of_base") String type_of_base,
                                    Callback<NuncheeOauth> callBack);

        // upgradeUser, function to upgrader Client to user
        @FormUrlEncoded
        @POST("/users/upgrade")
        public void upgradeUser(@Field("cellphone") String cellphone,
                                @Field("type") String type,
                                @Field("dni") String dni,
                                @Field("code") String code,
                                Callback<NuncheeUpgradeUser> upgradeUserCallBack);
    }

    // infoLoginVideo, function get information video
    public void infoLoginVideo(Callback<NuncheeLoginVideo> callBack) {
        nuncheeUserInterface.infoLoginVideo(callBack);
    }

    // checkUserLogin, function for user to check if is login and change register
    public void checkUserLogin(String idDevice, String devicetype, String cellphone,
                               String token, String sim, String sim_number, Callback<NuncheeUser> callBack) {
        // Writes every request value except token to logcat under the tag "TAG PRE".
        Log.d("TAG PRE",idDevice+" "+devicetype + " "+cellphone+" "+sim+" "+ sim_number);
        nuncheeUserInterface.checkUserLogin(idDevice, devicetype, cellphone, token, sim, sim_number, callBack);
    }

    // updateToken, function to update user token
    public void updateToken(String idDevice, String devicetype, String cellphone,
                            String token, Callback<NuncheeUser> callBack) {
        nuncheeUserInterface.updateToken(idDevice, devicetype, cellphone, token, callBack);
    }

    // registerUser, function to user register user to database
    public void registerUser(String nombre, String apellido, String email,
                             String appversion, String cellphone, Callback<NuncheeRegister> callBack) {
        nuncheeUserInterface.registerUser(nombre, apellido, email, appversion, cellphone, callBack);
    }

    // registerDevice, function to user register device to database
    public void registerDevice(String idDevice, String device, String deviceType,
                               String device_type_name, String deviceCarrier, String appversion,
                               String cellphone, String sim, Callback<NuncheeDevice> callBack) {
        // Eight form fields, matched by position. All are Strings, so a swapped argument still
        // compiles. This call sends deviceType in camel case, while checkUserLogin and updateToken
        // send devicetype.
        nuncheeUserInterface.registerDevice(idDevice, device, deviceType, device_type_name,
                deviceCarrier, appversion, cellphone, sim, callBack);
    }

    // resendSms, function to resend sms to user
    public void resendSms(String cellphone, String idDevice, Callback<NuncheeSMS> callBack) {
        nuncheeUserInterface.resendSms(cellphone, idDevice, callBack);
    }

    // activeInformation, function to get information user after verify
    public void activeInformation(String cellphone, String idDevice, Callback<NuncheeActive> callBack) {
        // A GET, so cellphone and idDevice appear in the query string.
        nuncheeUserInterface.activeInformation(cellphone, idDevice, callBack);
    }

    // verifyCode, function to verify code to SMS
    public void verifyCode(String cellphone, String code, Callback<NuncheeUser> callBack) {
        // Returns the same NuncheeUser model as checkUserLogin and the update calls.
        nuncheeUserInterface.verifyCode(cellphone, code, callBack);
    }

    // updateUser, function to update information user in database
    public void updateDataUser(String idUser, String iddevice, String favorito, String deviceType,
                               String following, String championships, String gol, String amarilla, String roja,
                               String inicio, String fin, String descanso, String editorial,
                               Callback<NuncheeUser> callBack) {
        // The wrapper is named updateDataUser but calls updateUser. Arguments are matched by
        // position and are all Strings, so a swap compiles silently. following goes out as
        // siguiendo. Because this is a GET, all thirteen values travel in the URL.
        nuncheeUserInterface.updateUser(idUser, iddevice, favorito, deviceType, following, championships, gol,
                amarilla, roja, inicio, fin, descanso, editorial, callBack);
    }

    // updateTeamUser, function to update team to user in database
    public void updateTeamUser(String idUser, String iddevice, String favorito, String deviceType,
                               Callback<NuncheeUser> callBack) {
        // Uses the same id and iddevice keys as updateDataUser, but sends only the favourite team
        // and device type.
        nuncheeUserInterface.updateTeamUser(idUser, iddevice, favorito, deviceType, callBack);
    }

    // updateFollowedUser, function to update follow team to user in database
    public void updateFollowedUser(String idUser, String iddevice, String deviceType, String following,
                                   String championships, Callback<NuncheeUser> callBack) {
        // Here deviceType comes before following, unlike the order in updateDataUser.
        nuncheeUserInterface.updateFollowedUser(idUser, iddevice, deviceType, following, championships, callBack);
    }

    // getSignatureGvp, function to get oauth signature
    public void getSignatureGvp(String userName, String password, String typeBase,
                                Callback<NuncheeOauth> callBack) {
        // A form POST, so userName and password go in the request body rather than the URL.
        // typeBase is sent as type_of_base.
        nuncheeUserInterface.getSignatureGvp(userName, password, typeBase, callBack);
    }

    // upgradeUser, function to upgrader Client to user
    public void upgradeUser(String cellphone, String type, String dni, String code,
                            Callback<NuncheeUpgradeUser> callBack) {
        // The callback parameter is named differently in the interface, but the Callback type is
        // the same.
        nuncheeUserInterface.upgradeUser(cellphone, type, dni, code, callBack);
    }

}
