package com.dalnenia.copamovistar.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.dalnenia.copamovistar.BuildConfig;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionshipDefault;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.dialog.SplashDialog;
import com.dalnenia.copamovistar.interfaces.permissionGrant;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;
import com.dalnenia.copamovistar.util.permissions.PermissionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * SplashActivity: Pantalla para cargar datos y verificar session o registro
 */
public class SplashActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, permissionGrant {

    /**
     * Only the last check in checkAndUpdateLogin that matches decides the returned code. Callers
     * only test it against CHANGE_NOTHING, so the specific value shows up only in the log.
     */
    private static final int CHANGE_VERSION = 1;
    private static final int CHANGE_PUSH = 2;
    private static final int CHANGE_SESSION = 3;
    private static final int CHANGE_NOTHING = 0;
    private static final int NO_FAVORITE = 4;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final int REQUEST_CODE_SAVE_FILE_PERMISSION = 225;
    PermissionManager permission;

    /**
     * Runs the delayed splash and selectEquipo runnables. Each of them clears every pending
     * callback on this handler before it finishes, and onDestroy clears them too.
     */
    private Handler handler = new Handler();
    private SplashDialog splashDialog;
    private User mUser;
    private int versionCode = 0;
    ProgressBar progress;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;

    @Override
    public void initApp() {

        setContentView(R.layout.dialog_splash);

        progress = (ProgressBar) findViewById(R.id.progressBar);

        try {
        // Any exception while tinting is ignored, and the spinner keeps its default colour.
        progress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }catch (Exception e){
        }


        GTM.trackLaunchApp(this);

        // A stored, non-empty push token lets the app start now. Otherwise it waits for a local
        // "tokenReceiver" broadcast that carries a "token" extra.
        if(!"".equals(UserPreference.getToken(this))){
            GTM.TrackScreenTagManager("no_tiene","Splash", getApplicationContext());

            startApp();
        }else{
            LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("tokenReceiver"));
        }

        permission = new PermissionManager() {
            @Override
            public List<String> setPermission() {
                List<String> customPermission = new ArrayList<>();
                customPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
                customPermission.add(Manifest.permission.READ_PHONE_STATE);
                customPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                customPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                //para calendario
                customPermission.add(Manifest.permission.WRITE_CALENDAR);
                customPermission.add(Manifest.permission.READ_CALENDAR);

                return customPermission;
            }
        };

        // When this returns false, getUserDetails is reached only through onPermission. That
        // method finishes the activity if the answer is no.
        if(permission.checkAndRequestPermissions(this, this)){
            Log.d("PERMISOS", "DATOS");
            getUserDetails(true);
        }
    }

    /**
     * luego del push
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String token_push = intent.getStringExtra("token");
            // A broadcast without a "token" extra is ignored, and the splash keeps waiting.
            if (token_push != null) {
                startApp();
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * inicia el splash
     */
    private void startApp() {

    }


    /**
     * With permission false, nothing is loaded, and the custom spinner stays visible.
     */
    private void getUserDetails(boolean permission){
        showProgressCustom();
        if(permission){
            //GET ALL TEAMS IN A GRUP FOR SELECT LUEGO VER EL CONTRINUAR
            if(UserPreference.getCampeonato(this) == null){
                showProgress();
                core.championship.getChampionshipDefault(callbackDefault);
            } else{
                //ya se cargo con anterioriddad
                showProgress();
                checkValues();
            }
        }
    }

    /**
     * refresco
     */
    @Override public void refresh() {}

    /**
     * Si esta logueado le permite loguearse con esse id, si no lo envia a la pantalla para que lo haga
     */
    private void checkValues(){
        // Routing: not logged in goes to login after 4 s. Logged in without teams goes to team
        // selection after 4 s. Otherwise HomeActivity opens at once, or a server pre-login check
        // runs first when checkAndUpdateLogin reports a change.
        if(UserPreference.isIniciarSesion(this)){
            if(UserPreference.isSelectEquipos(this)){
                //SELECT CHANNEL ACA SE GENERAN LOS DATOS PARA LAS SECCIONES DE INICIO
                //get last session

                loadData();
                int cambio_datos = checkAndUpdateLogin();
                if(cambio_datos!=CHANGE_NOTHING){
                    dismissProgressCustom();
                    String num = UserPreference.getTelefono(this);
                    //ASYNC PARA CHECK SI EL USUARIO YA ACEPTO LOS TERMINOS Y EL VALIDATE DEL NUMERO
                    checkUserLogin(num);
                }else{
                    startActivity(new Intent(this, HomeActivity.class));
                    overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
                    finish();
                }
            }else{
                //seleccionar equipo
                dismiss(true, 2);
            }
        }else{
            dismiss(true, 1);
        }
    }

    /**
     * espera la espera del splash y va a la pantalla que corresponde
     * @param wait si espera el splash
     * @param donde 1 login, otro seleccionar equipos
     */
    public void dismiss(boolean wait, int donde){

        // donde 1 posts splash, which opens LoginActivity. Any other value posts selectEquipo.
        // With wait false, HomeActivity opens immediately with no delay.
        if(wait){

            if(donde == 1){
                //logueado
                handler.postDelayed(splash, 4000);
            }else{
                //seleccionar equipos
                handler.postDelayed(selectEquipo, 4000);
            }
        }else{
            //token
            dismissProgressCustom();
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            finish();
        }
    }

    /**
     * verifica si va a la pantalla para registrarse o no
     * @param number numero de telefono
     */
    private void checkUserLogin(String number){
        String DEVICE_TYPE = "1";
        String push_token = UserPreference.getToken(this);

        Log.d("PRE", UserPreference.getIdDevice(this) + " " + DEVICE_TYPE + " " + number + " " +push_token + " " + isMovistar());

        // Both the Movistar flag and the SIM number are sent along with the device id and push
        // token. The callback decides between continueApp and cerrarSesion.
        core.user.checkUserLogin(UserPreference.getIdDevice(this), DEVICE_TYPE, number, push_token, isMovistar(), Utils.geSimNumber(this), callbackPrelogin);
    }

    /**
     * devuelve valor
     * @return
     */
    private String isMovistar(){
        // The flag is passed to the service as the text "true" or "false", not as a boolean.
        return Utils.isMovistar(this) ? "true" : "false";
    }

    /**
     * Continua la carga de la aplicacion
     */
    private void continueApp(){
        // mUser must already hold the pre-login response. It is only assigned in
        // callbackPrelogin.success before this runs. The session data and start time (milliseconds
        // since epoch) are stored before HomeActivity starts.
        UserPreference.saveUser(this, mUser);
        UserPreference.saveChampionshipFollow(this, mUser.getListChampionships());
        UserPreference.setIniciarSesion(true, this);
        UserPreference.setIdUser(mUser.getListUser().getIdUsers(), this);
        UserPreference.setDurationSession(new Date().getTime(), this);
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        finish();
    }

    /**
     * Si es user free de create account
     */
    private void startTutorial(int donde){
        Intent intent = new Intent(this, TutorialInformationActivity.class);
        intent.putExtra("donde", donde);
        startActivityForResult(intent, 1010);
    }

    /**
     * retorno al tutorial
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1010 comes from startTutorial. Any result code, including a cancel, marks the
        // tutorial as seen and continues. Any other request code closes the splash.
        switch (requestCode) {
            case 1010:
                UserPreference.setTutorialFreeTrial(true, this);
                continueApp();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Limpiar back y cerrar sesion si algo salio mal
     */
    private void cerrarSesion(){
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes a LoginActivity instance already on the stack instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        SystemUtils.cleanBackStack(this, false);
    }

    /**
     * carga los datos de version, id dispoositivo, token necesarios
     */
    private void loadData(){
        Log.d("DEVICE ID", Utils.getIdDevice(this));

        // The device id is saved only when none is stored, so the first id ever saved is kept.
        if("".equals(UserPreference.getIdDevice(this))){
            UserPreference.setIdDevice(Utils.getIdDevice(this), getApplication());
        }

        versionCode = Integer.parseInt(BuildConfig.VERSION_NAME.replace(".", ""));
    }

    /**
     * verifica el cambio de la app, el token push o la fecha de expiracion de sesion
     * @return cambios
     */
    private int checkAndUpdateLogin(){
        // HAY QUE CHECKEARLO!
        int changes = CHANGE_NOTHING;
        // The "Login" file keeps the last seen push token and version. Both start as "", so the
        // first run always reports a version change.
        SharedPreferences checkValues = getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = checkValues.edit();

        String DEVICE_TYPE = "1";
        String token = UserPreference.getToken(this);

        Log.d("UPDATE", UserPreference.getIdDevice(this) + " " + DEVICE_TYPE + " 99999999999 " +token + " " + isMovistar());

        String push = checkValues.getString("push","");
        String version = checkValues.getString("version","");
        // The new values are saved right away, so the same token or version does not count as a
        // change on the next launch.
        if(!push.equals(UserPreference.getToken(this))) {
            //si se actualizo el servicio push
            changes = CHANGE_PUSH;
            edit.putString("push",UserPreference.getToken(this));
            edit.apply();
        }

        //si la version se actualizo
        if(!version.equals(String.valueOf(versionCode))){
            Log.e("SplashActivity", "version changed! "+versionCode);
            changes = CHANGE_VERSION;
            edit.putString("version",String.valueOf(versionCode));
            edit.apply();
        }

        //si vencio la session
        if(!UserPreference.isSession(this)){
            changes = CHANGE_SESSION;
        }

        if(UserPreference.loadTeamFavorite(this) == null){
            //no tiene ninguno
            changes = NO_FAVORITE;
        }

        Log.e("SplashActivity", "checkAndUpdateLogin: "+changes );
        return changes;
    }

    /**
     * Muestra dialog para actualizar el app
     */
    private void showMessageUpdate(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Existe una nueva versión de esta aplicación. Para continuar por favor descárgala.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // Ok opens this package's Play Store page but leaves the splash open. "No
                    // gracias" closes it.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        dialog.cancel();

                        String url = "https://play.google.com/store/apps/details?id="
                                + getPackageName();

                        Intent marketUpdate = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        Log.e("SplashActivity", "url: "+url);
                        startActivity(marketUpdate);
                    }
                })
                .setNegativeButton("No gracias", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        dialog.cancel();
                        finish();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert);

        alertDialogBuilder.show();
    }


    /**
     * retrofit call preferences - se hara una sola vez
     */
    private Callback<NuncheeChampionshipDefault> callbackDefault = new Callback<NuncheeChampionshipDefault>() {
        @Override
        public void success(NuncheeChampionshipDefault nunchee, Response response) {
            Log.e("getChampionshipDefault","url: " + response.getUrl());
            // Missing data shows error dialog 3, and nothing is saved. That means the next launch
            // requests the championship again.
            if(nunchee.getData() != null) {

                List<Teams> allTeams = new ArrayList<Teams>();
                for(Teams auxTeams : nunchee.getData().getTeams()){

                    Teams team = new Teams();
                    // The team id is stored as a String copy of the server value.
                    team.setIdTeam(String.valueOf(auxTeams.getIdTeam()));
                    team.setDescription(auxTeams.getDescription());
                    team.setShield_images(auxTeams.getShield_images());
                    allTeams.add(team);
                }

                //save teams
                UserPreference.saveTeams(SplashActivity.this, allTeams);
                //gurdado el campo de campeonato temporal porque se tiene que se;ccionar
                //ESTO PRINCIPALMENTE LO USA EL FREETRIAL!
                UserPreference.setCampeonato(nunchee.getData().getCallName(), SplashActivity.this);
                UserPreference.setIdCampeonato(nunchee.getData().getCallName(), SplashActivity.this);


                showProgress();
                checkValues();
            }else{
                showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
            }
        }

        @Override
        public void failure(RetrofitError retrofitError)
        {
            Log.e("SplashActivity", " No data championship default "+retrofitError);
            showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
        }
    };

    /**
     * Controlador del splash una ves animado
     */
    private Runnable splash = new Runnable() {
        @Override
        public void run() {
            dismissProgress();
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));

            SplashActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Clearing all callbacks with null also drops a pending selectEquipo, so only one
            // screen is opened.
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    };

    /**
     * INICIAR CON LA APP CON ID SELECCIONADO
     */
    private Runnable selectEquipo = new Runnable() {
        @Override
        public void run() {
            dismissProgress();
            Intent i = new Intent(SplashActivity.this, SelectTeamActivity.class);
            // Tells SelectTeamActivity this is the first team selection.
            i.putExtra("first-time", true);
            SplashActivity.this.startActivity(i);
            SplashActivity.this.overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    };

    /**
     * retrofit call - pre-check para verificar si ya el nro esta logueado y aceptado los terminos
     */
    private Callback<NuncheeUser> callbackPrelogin = new Callback<NuncheeUser>() {
        @Override
        public void success(NuncheeUser nunchee, Response response) {

            dismissProgressCustom();

            Log.e("checkUserLogin","url: " + response.getUrl());
            dismissProgress();
            // Any status other than "OK" sends the user back to login with the back stack cleared.
            if(nunchee.getStatus().equalsIgnoreCase("OK")){
                mUser = nunchee.getData();

                //TEST
                Log.d("USER TYPE", String.valueOf(mUser.getType_user()));

                //verifico version
                Log.e("checkUserLogin","url: " + String.valueOf(mUser.getVersion().replace(".","")));
                Log.e("checkUserLogin","url: buil " + BuildConfig.VERSION_NAME.replace(".","") );

                int versionService = versionNumber(mUser.getVersion());
                int versionApp = versionNumber(BuildConfig.VERSION_NAME);


                                if(versionService <= versionApp && versionService != 0){
                                    //versiones iguales
                                    continueApp();
                                }else{
                                    //version vieja
                                    showMessageUpdate();
                                }

            }else{
                cerrarSesion();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError)
        {
            Log.e("SplashActivity", " No data pre login");
            //ERROR NO SE PUEDE CONTINUAR
            showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
            dismissProgressCustom();
        }
    };

    /**
     * bloqueo
     */
    private void showProgress() {
    }

    /**
     * desbloqueo
     */
    private void dismissProgress() {
    }



    //metodos que se necesitan para el googlePlay

    //called when the Activity becomes visible.
    @Override
    public void onStart() {

        super.onStart();

        //creamos el client api google play
        buildGoogleApiClient();

        // When Play Services cannot be resolved, checkPlayServices finishes the activity and the
        // client is not built. Skipping connect here avoids a call on a null client.
        if (checkPlayServices()) {
            //se verifica que se pueda establecer la conexión con el servicio de Google location
            mGoogleApiClient.connect();
        }
    }

    //called when the Activity is no longer visible.
    @Override
    public void onStop() {
        super.onStop();

        try {
            //verificamos cuando se cancela el servicio de localizacion
            if (checkPlayServices() && mGoogleApiClient.isConnected()) {
                // Any exception during disconnect closes the activity.
                mGoogleApiClient.disconnect();
            }
        } catch (Exception pie) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
            splash = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its wait is over opens no screen after it.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        try {
            dismissProgress();
            dismissProgressCustom();
        } catch (Exception e) {
            e.printStackTrace();
            splash = null;
        }
    }

    //metodos que se necesitan para el googlePlay
    // construimos el cliente API de Google.
    protected synchronized void buildGoogleApiClient() {
        // verificamos si se tiene instalado google play services
        if (checkPlayServices()) {

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    //checked PLAY SERVICES
    private boolean checkPlayServices() {
        boolean success = true;
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(this);
        if (code != ConnectionResult.SUCCESS) {
            // Errors the user can resolve are only logged, and the method still returns true. That
            // lets the client build and attempt to connect.
            if (api.isUserResolvableError(code)) {
                //error
                Log.d("ER", "·4wer");
                Log.d("ER", String.valueOf(code));
            } else {
                success = false;
                Log.i("TAG", "This device is not supported. Google Play Services not installed!");
                Toast.makeText(getApplicationContext(), "This device is not supported. Google Play Services not installed!", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        return success;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Provides a simple way of getting a device's location and is well suited for
        // applications that do not require a fine-grained location and that do not need location
        // updates. Gets the best and most recent location currently available, which may be null
        // in rare cases when a location is not available.
        //connection with service

        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        // The last known location can be null. Latitude and longitude are stored as text only when
        // it is present.
        if (mLastLocation != null) {
            Log.e("LOCATION","LAT"+mLastLocation.getLatitude() + " LOG "+ mLastLocation.getLongitude());
            UserPreference.setKeyLatitude(getApplicationContext(), String.valueOf(mLastLocation.getLatitude()));
            UserPreference.setKeyLongitude(getApplicationContext(), String.valueOf(mLastLocation.getLongitude()));
        }


    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // mostramos cuando no se puede establecer la conexion con el servicio de google play.
        Log.i("TAG", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        //EN CASO DE SACARLOS A MANO O CANCELAR
        permission.checkResult(permsRequestCode,permissions, grantResults);

        // Assumes the PermissionManager status list has at least one entry after checkResult.
        ArrayList<String> granted = permission.getStatus().get(0).granted;
        ArrayList<String> denied =  permission.getStatus().get(0).denied;
    }

    @Override
    public void onPermission(boolean opcion) {
        if(opcion){
          getUserDetails(true);
        }else finish();
    }


    // SPINNER PROGRESS _VISIBLE _DISMISS
    private void showProgressCustom(){
        // This spinner is separate from showProgress and dismissProgress, which do nothing.
        progress.setVisibility(View.VISIBLE);
    }

    private void dismissProgressCustom(){
        progress.setVisibility(View.GONE);
    }
}
