/*
 * Drives the login screen, which has three panels: a home panel, a registration panel that offers
 * Facebook login or skipping, and a sign-in panel that takes a phone number. The phone path sends
 * a pre-login check to the backend through `core.user`, and `callbackPrelogin` reads the returned
 * status and code. Depending on the result, that callback forces an update, finishes the session
 * through `continueApp`, starts device registration and its SMS step, or opens the profile update
 * screen. Results are kept in `UserPreference`, and each branch ends by starting the next activity
 * and finishing this one. `showProgress` and `dismissProgress` share the single `progress` field
 * across these asynchronous steps.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.dalnenia.copamovistar.BuildConfig;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionshipDefault;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.NuncheeDevice;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.RegisterDevice;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.models.user.UserData;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * `BaseActivity` calls the `initApp` and `refresh` hooks, and also supplies `core` and
 * `IS_TABLET`.
 */
public class LoginActivity extends BaseActivity {

	private RelativeLayout relativeLayout11;
	private ImageView button_registrar, button_iniciarSesion,loginFacebook;
	private CallbackManager callbackManager;
	private LoginButton loginButton;
	private CustomProgressDialog progress;
	private AppCompatImageView bg_green;
    private ImageView logo_image;
    AppCompatTextView textView_iniciarSesion,loginOmitir,txtTitleRegistrar,txtTitleSesion,txtNumeroLogin ;
    private LinearLayout lyHomeLogin,lyRegistroLogin,lyIniciarSesion;
    RelativeLayout registroFacebook;
    AppCompatTextView txtTitleFacebook;
    /**
     * Filled from the Facebook Graph "me" response and copied into `UserPreference` when they are
     * not empty.
     */
    private String nombreFacebook="", email="",facebookId="";
    private String first_name_fb;
    private String last_name_fb;
    private String email_fb;
    /**
     * This value is sent as the device type in the login checks and the device registration.
     */
    private static String DEVICE_TYPE = "1";
    /**
     * The phone number the user last submitted for sign-in. `callbackPrelogin` and `continueApp`
     * save it, and the retry inside `callbackDevice` sends it again.
     */
    private String phone = "";
    /**
     * The user returned by a successful pre-login check. `continueApp` reads it, including after
     * the free-trial tutorial comes back through `onActivityResult`.
     */
    private User mUser;

    private int[] images = new int[] { R.drawable.iphone_bg_login_1, R.drawable.iphone_bg_login_2, R.drawable.iphone_bg_login_3};
    private int[] imagesTablet = new int[] { R.drawable.login_1_tablet, R.drawable.login_2_tablet, R.drawable.login_3_tablet};

	
	@Override
	public void initApp() {
		Utils.releaseMemory();
		setContentView(R.layout.activity_login);
		TrackingAnalitics.sendAnaliticsScreen("Login",this);
		GTM.TrackScreenTagManager("no_tiene", "Login", getApplicationContext());
		// The progress dialog shown here is closed right away by `init`, so it only covers the
		// layout inflation and the device id setup.
		showProgress();
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();

        // Seeds the stored device id with the hardware id only when none is stored yet. A Facebook
        // login or `continueApp` can overwrite it later.
        if ("".equals(UserPreference.getIdDevice(this))) {
            UserPreference.setIdDevice(Utils.getIdDevice(this),getApplication());
        }

		init();

    }
	/**
	 * Binds only the home panel controls. The views of the registration and sign-in panels are
	 * looked up when those panels are first opened.
	 */
	private void init() {		
		dismissProgress();

        lyHomeLogin = (LinearLayout)findViewById(R.id.lyHomeLogin);
        lyIniciarSesion = (LinearLayout)findViewById(R.id.lyIniciarSesion);
        lyRegistroLogin = (LinearLayout)findViewById(R.id.lyRegistroLogin);
        button_registrar = (ImageView)findViewById(R.id.button_registrar);
        button_iniciarSesion = (ImageView)findViewById(R.id.button_iniciarSesion);

        button_registrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxRegistro();

            }
        });

        button_iniciarSesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxSesion();
            }
        });

        txtTitleRegistrar = (AppCompatTextView)findViewById(R.id.txtTitleRegistrar);
        textView_iniciarSesion = (AppCompatTextView)findViewById(R.id.textView_iniciarSesion);
        loginOmitir = (AppCompatTextView) findViewById(R.id.textView_saltar);
        txtTitleFacebook = (AppCompatTextView) findViewById(R.id.txtTitleFacebook);
        txtTitleSesion = (AppCompatTextView) findViewById(R.id.txtTitleSesion);
        txtNumeroLogin = (AppCompatTextView) findViewById(R.id.txtNumeroLogin);


	}

	/**
	 * Runs on every open of the registration panel, including the one from `callbackPrelogin` on
	 * an unrecognised error code. Each run creates a new `CallbackManager` and registers the login
	 * button callback on it again, so the newest manager is the one `onActivityResult` forwards
	 * to.
	 */
	private void boxRegistro(){

        lyHomeLogin.setVisibility(View.GONE);
        lyIniciarSesion.setVisibility(View.GONE);
        lyRegistroLogin.setVisibility(View.VISIBLE);

        loginButton = (LoginButton)findViewById(R.id.login_button);
        registroFacebook = (RelativeLayout)findViewById(R.id.registroFacebook);
        loginFacebook = (ImageView) findViewById(R.id.button_facebook);
        ImageView button_omitir = (ImageView)findViewById(R.id.button_omitir);
        AppCompatTextView txtVolverRegistro = (AppCompatTextView)findViewById(R.id.txtVolverRegistro);
        // Must exist before any Facebook login starts: the login result returns through
        // `onActivityResult`, which hands it to this manager.
        callbackManager = CallbackManager.Factory.create();

        txtVolverRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyHomeLogin.setVisibility(View.VISIBLE);
                lyIniciarSesion.setVisibility(View.GONE);
                lyRegistroLogin.setVisibility(View.GONE);
            }
        });

        registroFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the login through `LoginManager` instead of the hidden `LoginButton`. The
                // outcome still arrives at the callback registered below, because the result
                // passes through `callbackManager`.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("user_friends", "email" ));
            }
        });

        button_omitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginStantard();
            }
        });
        loginButton.setReadPermissions(Collections.singletonList("public_profile,email"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.v("loginFacebook", "onSuccess");
                // The dialog stays up across the Graph request and is closed in its callback or in
                // `loginFacebook`.
                showProgress();
                // Asks for the profile of the account just logged in. The callback runs once the
                // request finishes, and an error in the response logs the SDK session out so the
                // next attempt starts clean.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            dismissProgress();
                            UserUtils.showToast("Problemas al iniciar sesión", LoginActivity.this);
                            LoginManager.getInstance().logOut();
                            Log.v("loginFacebook", "ERROR");
                        }else {
                            Log.v("loginFacebook", "Success");
                            try {
                                // `getString` throws `JSONException` when a field is absent, for
                                // example when email permission was not granted. The catch branch
                                // then logs out and shows the error toast without storing anything
                                // further.
                                nombreFacebook = object.getString("name");
                                email = object.getString("email");
                                facebookId = object.getString("id");
                                if (!nombreFacebook.isEmpty()) {
                                    UserPreference.setNameUser(nombreFacebook, LoginActivity.this);
                                }
                                if (!email.isEmpty()) {
                                    UserPreference.setMailUser(email, LoginActivity.this);
                                }
                                if (!facebookId.isEmpty()) {
                                    // The Facebook id is stored in the same preference as the
                                    // device id, so the next `checkUserLogin` or `registerDevice`
                                    // call sends it in place of the hardware id.
                                    UserPreference.setIdDevice(facebookId, LoginActivity.this);
                                }
                                loginFacebook();
                            } catch (JSONException e) {
                                dismissProgress();
                                LoginManager.getInstance().logOut();
                                e.printStackTrace();
                                UserUtils.showToast("Problemas al iniciar sesión", LoginActivity.this);
                            }
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Lists the fields the Graph API should return. Only `id`, `name` and `email` are
                // read above.
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.v("LoginActivity", "onCancel");
                dismissProgress();
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onError(FacebookException exception) {
                Log.v("LoginActivity", "onError");
                dismissProgress();
                LoginManager.getInstance().logOut();
                UserUtils.showToast("Problemas al iniciar sesión", LoginActivity.this);
            }

        });

    }

    /**
     * Uses an existing Facebook profile directly if there is one. Otherwise it clicks the hidden
     * `LoginButton`, which works only after `boxRegistro` has bound `loginFacebook` and
     * `loginButton`.
     */
    public void onClick(View view) {
        if(view == loginFacebook){
            Profile profile = Profile.getCurrentProfile();
            if(profile != null){
                loginFacebook();
            }else{
                loginButton.performClick();
            }
        }
    }

    /**
     * Shows the phone-number panel. The submit button goes through `checkNumber`, so an empty or
     * invalid number never reaches the backend.
     */
    private void boxSesion(){

        lyHomeLogin.setVisibility(View.GONE);
        lyIniciarSesion.setVisibility(View.VISIBLE);
        lyRegistroLogin.setVisibility(View.GONE);

        final EditText editNumberLogin = (EditText) findViewById(R.id.editNumberLogin);
        AppCompatTextView txtVolverIniciar = (AppCompatTextView)findViewById(R.id.txtVolverIniciar);
        ImageView button_sesion = (ImageView)findViewById(R.id.button_sesion) ;

        button_sesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GTM.trackInicioSesion(LoginActivity.this);
                checkNumber(editNumberLogin.getText().toString());
            }
        });

        txtVolverIniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyHomeLogin.setVisibility(View.VISIBLE);
                lyIniciarSesion.setVisibility(View.GONE);
                lyRegistroLogin.setVisibility(View.GONE);

                // Toggles the soft keyboard and sets resize mode while returning to the home
                // panel, so the layout adjusts to the keyboard.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            }
        });

    }
	
	/**
	 * Checks emptiness before format. An empty string gets the "must enter your number" toast, and
	 * any other value that `Utils.validateNumber` rejects gets "incorrect number".
	 */
	private void checkNumber(String number) {
		if (!"".equals(number)) {		
			if(Utils.validateNumber(number)){
				checkUserLogin(number);
			}else{
                UserUtils.showToast("Número incorrecto",this);
			}
		}else{
            UserUtils.showToast("Debe ingresar su número para iniciar sesión",this);
		}
	}

	/**
	 * On the first launch this sends the user to the tutorial with origin 1. Later launches open
	 * `RegistroActivity` with the Facebook flag set and update off. Either way this activity
	 * finishes.
	 */
	private void loginFacebook() {
		TrackingAnalitics.sendAnalitics("Login-FB",this);
		TrackingAnalitics.sendAnalitics("Login","Login_Usuario","Usuario_Facebook",this);
		GTM.trackRegitro(this);

        if(UserPreference.isFirstTime(LoginActivity.this)) {
            showTutorial(1);
        }else
        {
            Intent intent = new Intent(LoginActivity.this, RegistroActivity.class);
            intent.putExtra("loginFaceboook",true);
            intent.putExtra("actualizar",false);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            finish();
        }
		dismissProgress();
	}

	/**
	 * The skip path mirrors `loginFacebook`, but uses tutorial origin 2 and passes
	 * `loginFaceboook` as false.
	 */
	private void loginStantard(){
		TrackingAnalitics.sendAnalitics("Login-Device",this);
		TrackingAnalitics.sendAnalitics("Login","Login_Usuario","Usuario_Omitir",this);
		GTM.trackRegitro(this);
        if(UserPreference.isFirstTime(LoginActivity.this)) {
            showTutorial(2);
        }else
        {
            Intent intent = new Intent(LoginActivity.this, RegistroActivity.class);
            intent.putExtra("loginFaceboook",false);
            intent.putExtra("actualizar",false);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            finish();
        }


	}

    /**
     * Clears the first-time flag before leaving, so the next login from this screen goes straight
     * to `RegistroActivity`. The `donde` extra tells the tutorial which path started it: 1 for
     * Facebook, 2 for skip.
     */
    private void showTutorial(int donde) {
        UserPreference.setFirstTime(false,this);
        Intent intent = new Intent(LoginActivity.this, TutorialActivity.class);
        intent.putExtra("donde", donde);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        finish();
    }

    /**
     * Stores the number in `phone` before the call so that the `callbackPrelogin` branches can
     * save it or resend it.
     */
    private void checkUserLogin(String number) {

		phone = number;
		showProgress();
		String token = UserPreference.getToken(this);
        core.user.checkUserLogin(UserPreference.getIdDevice(this), DEVICE_TYPE, number, token, isMovistar(), Utils.geSimNumber(this), callbackPrelogin);
    }

    /**
     * The backend expects the carrier flag as the text "true" or "false", not as a boolean.
     */
    private String isMovistar() {
        return Utils.isMovistar(this) ? "true" : "false";
    }

    /**
     * Handles the pre-login answer. Status "OK" means the user can sign in, subject to the version
     * check. Any other status carries a code that selects device registration, a profile update, a
     * plain stop, or a return to the registration panel.
     */
    private retrofit.Callback<NuncheeUser> callbackPrelogin = new retrofit.Callback<NuncheeUser>() {

        @Override
        public void success(NuncheeUser data, Response response) {
            Log.e("checkUserLogin", "url: " + response.getUrl());
            Log.e("checkUserLogin", "xd: " + data.getStatus());
            Log.e("checkUserLogin", "xd: " + data.getCode());

            dismissProgress();
            if (data.getStatus().equalsIgnoreCase("OK")) {

                mUser = data.getData();

                // Versions are compared part by part, as versionNumber reads them
                int versionService = versionNumber(mUser.getVersion());
                int versionApp = versionNumber(BuildConfig.VERSION_NAME);

                // A service version of 0 also forces the update prompt. The prompt cannot be
                // dismissed and ends this activity, so no user data is saved in that case.
                if (versionService > versionApp || versionService == 0) {
                    showMessageUpdate();
                } else {
                    // Type 3 is treated as premium and continues at once. Types 1 and 2 save the
                    // free-trial days and show the trial tutorial only until it has been seen
                    // once; type 2 opens it with origin 1 and type 1 with origin 2. Any other type
                    // saves the trial data and stops here.
                    UserPreference.setUserType(mUser.getType_user(), LoginActivity.this);
                    if (mUser.getType_user() == 3) {
                        continueApp();
                        UserPreference.setPremium(true, LoginActivity.this);
                    }else{
                        UserPreference.saveDiasFreeTrial(mUser.getFree_trial(),LoginActivity.this);
                        UserPreference.setPremium(false, LoginActivity.this);
                        if(mUser.getType_user() == 2){
                            if(!(UserPreference.isTutorialFreeTrial(LoginActivity.this))){
                                startTutorial(1);
                            }else{
                                continueApp();
                            }
                        }else if(mUser.getType_user() == 1){
                            if(!(UserPreference.isTutorialFreeTrial(LoginActivity.this))){
                                startTutorial(2);
                            }else{
                                continueApp();
                            }
                        }

                    }
                }
            } else {


                // Even when the check fails, the server can return the user's name and email. They
                // are stored so later registration screens can use them.
                if(data.getData() != null){
                    UserData userData = data.getData().getUser_data();
                    String name = userData.getFirst_name() + " " + userData.getLast_name();
                    UserPreference.setMailUser(userData.getEmail(),LoginActivity.this);
                    UserPreference.setNameUser(name,LoginActivity.this);
                }
                String code = data.getCode();
                UserPreference.setTelefono(phone,LoginActivity.this);
                UserUtils.showToast(data.getDescription(), LoginActivity.this);
                // Codes 33, 15 and 16 start device registration. Codes 31 and 32 open
                // `RegistroActivity` in update mode with the code attached. Code 100 only closes
                // the progress dialog, and any other code reopens the registration panel. The
                // server description has already been shown as a toast in every case.
                if (code.equalsIgnoreCase("33") || code.equalsIgnoreCase("15") || code.equalsIgnoreCase("16")) {
                    registerDevice();

                } else if (code.equalsIgnoreCase("31") || code.equalsIgnoreCase("32")) {
                    updateUser(code);
                } else if (code.equalsIgnoreCase("100")) {
                    dismissProgress();
                } else {
                    dismissProgress();
                    boxRegistro();
                }
            }

        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("LoginActivity", " No data pre login");
            // Network or parse failures do not toast. They show the shared service error dialog.
            showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
        }
    };

    /**
     * Saves the session and moves on. It stores the user, the followed championships, the
     * logged-in flag, the user id, the session start time and the phone, and it resets the device
     * id to the hardware id, replacing any Facebook id stored earlier.
     */
    private void continueApp() {

        UserPreference.saveUser(LoginActivity.this,mUser);
        UserPreference.saveChampionshipFollow(LoginActivity.this, mUser.getListChampionships());
        UserPreference.setIniciarSesion(true,LoginActivity.this);
        UserPreference.setIdUser(mUser.getListUser().getIdUsers(),LoginActivity.this);
        UserPreference.setDurationSession(new Date().getTime(),LoginActivity.this);
        UserPreference.setTelefono(phone,this);
        UserPreference.setIdDevice(Utils.getIdDevice(this),this);

        // A user with no favourite teams must choose some first. Otherwise the selection is marked
        // done and `loadSettingsNewLogin` decides between Home and team selection.
        if(mUser.getListFavorite().isEmpty()){
            Intent intent = new Intent(LoginActivity.this, SelectTeamActivity.class);
            intent.putExtra("first-time", true);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            finish();
        }else{
            UserPreference.setSelectEquipos(true,LoginActivity.this);
            loadSettingsNewLogin();
        }
    }

    /**
     * Started for a result so that `onActivityResult` can resume the login through `continueApp`
     * once the tutorial returns.
     */
    private void startTutorial(int donde) {
        Intent intent = new Intent(LoginActivity.this, TutorialInformationActivity.class);
        intent.putExtra("donde", donde);
        LoginActivity.this.startActivityForResult(intent, 1010);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Request 1010 comes only from `startTutorial`. The result code is not checked, so the
        // tutorial is marked as seen even when the user backs out of it.
        if(requestCode==1010){
            UserPreference.setTutorialFreeTrial(true,LoginActivity.this);
            continueApp();
        }else{
            // Every other result is treated as a Facebook login result. If the manager is missing,
            // the login cannot be delivered, so the user is asked to retry while a fresh manager
            // and button reference are set up.
            if(callbackManager != null ){
                callbackManager.onActivityResult(requestCode, responseCode, data);
            }else{
                UserUtils.showToast("Problemas al iniciar sesión. Intenta en unos momentos.", this);
                callbackManager = CallbackManager.Factory.create();
                loginButton = (LoginButton) findViewById(R.id.login_button);
            }
        }
    }

    /**
     * The error code is passed on as `codeError`, so `RegistroActivity` knows which update case
     * triggered it.
     */
    private void updateUser(String codeError) {
		dismissProgress();
        TrackingAnalitics.sendAnalitics("Login-Device",this);
        TrackingAnalitics.sendAnalitics("Login","Login_Usuario","Usuario_Omitir",this);
        Intent intent = new Intent(LoginActivity.this, RegistroActivity.class);
        intent.putExtra("loginFaceboook",false);
        intent.putExtra("actualizar",true);
        intent.putExtra("codeError",codeError);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        finish();
	}

    /**
     * Registers this device and phone with the backend. The answer goes to `callbackDevice`, which
     * either opens SMS verification or retries the pre-login check.
     */
    private void registerDevice() {

        String idDevice = UserPreference.getIdDevice(this);
        String token = UserPreference.getToken(this);
        String version = Utils.getCarrier(this);
        // Removes the dots from the version name and parses the rest as an integer, so "2.1.3" is
        // sent as "213".
        String version_app = String.valueOf(Integer.parseInt(BuildConfig.VERSION_NAME.replace(".", "")));
        // This local `phone` hides the field and is read back from preferences, where
        // `callbackPrelogin` saved the field value just before calling here.
        String phone = UserPreference.getTelefono(this);
        Log.d("TOKE", " " + idDevice + " " + DEVICE_TYPE + " " + getDevice() + " " + version + " " + version_app + " " + phone + " "+isMovistar()+" " + callbackDevice);
        core.user.registerDevice(idDevice, token, DEVICE_TYPE, getDevice(), version, version_app, phone, isMovistar(), callbackDevice);

    }

    /**
     * Status "OK" with data code "1" shows the server message, and its button then opens SMS
     * verification with that code. "OK" with any other code resends the pre-login check using the
     * `phone` field. Any other status shows a fixed "user not registered" message.
     */
    private retrofit.Callback<NuncheeDevice> callbackDevice = new retrofit.Callback<NuncheeDevice>() {

        @Override
        public void success(NuncheeDevice device, Response response) {
            Log.d("registerDevice", "url: " + response.getUrl());
            Log.d("registerDevice", "url: " + response.getStatus());
            Log.d("registerDevice", "url: " + device.getStatus());
            Log.d("registerDevice", "url: " + (device.getData() != null ? device.getData().getCode() : null));

            dismissProgress();
            // `getData()` is read here without a null check. The log line above checks it only for
            // display.
            if (device.getStatus().equalsIgnoreCase("OK")) {
                if (device.getData().getCode().equals("1")) {

                    if (device.getStatus().equalsIgnoreCase("OK")) {
                        Log.d("registerDevice", "ENTRO AL IF: " + device.getStatus());
                        RegisterDevice deviceData = device.getData();
                        UserData user = deviceData.getUser_data();

                        TrackingAnalitics.sendAnalitics("RegistroDevice", "Registrar_dispositivo", "registro_exito", LoginActivity.this);
                        UserPreference.setNameUser(user.getFirst_name() + " " + user.getLast_name(), LoginActivity.this);
                        showMessageSMS(deviceData.getDescription(), deviceData.getCode());
                    } else {
                        Log.d("registerDevice", "ENTRO AL ELSE: " + device.getStatus());
                        TrackingAnalitics.sendAnalitics("RegistroDevice", "Registrar_dispositivo", "registro_error", LoginActivity.this);
                        showMessage(device.getDescription());
                    }
                } else {
                    if (device.getData().getCode().equals("1")) {
                        TrackingAnalitics.sendAnalitics("RegistroDevice", "Registrar_dispositivo", "registro_error", LoginActivity.this);
                        showMessage(device.getDescription());
                    }
                    String token = UserPreference.getToken(LoginActivity.this);
                    // Repeats the pre-login request with the same device id, token and number, so
                    // the `callbackPrelogin` decisions are made again against the new server
                    // state.
                    core.user.checkUserLogin(UserPreference.getIdDevice(LoginActivity.this), DEVICE_TYPE, phone, token, isMovistar(), Utils.geSimNumber(LoginActivity.this), callbackPrelogin);
                }
            } else {
                showMessage("Usuario no se encuentra registrado ");
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.d("LoginActivity", " No data register device");
            showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
        }
    };


    /**
     * A simple alert with a single "Aceptar" button that only closes the dialog; the user stays on
     * this screen.
     */
    private void showMessage(String mensaje) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.app_name))
				.setMessage(mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						dialog.cancel();
					}
				}).setIcon(android.R.drawable.ic_dialog_alert);
		builder.show();
	}

	/**
	 * The `data` value is the code returned by device registration. It is passed to
	 * `RegistroSmsActivity` only when the user presses the button, and this activity finishes at
	 * that point. Any exception while the dialog is built or shown is reported to Crashlytics, not
	 * thrown.
	 */
	private void showMessageSMS(String mensaje, final String data){
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(LoginActivity.this, RegistroSmsActivity.class);
                            intent.putExtra("code", data);
                            intent.putExtra("loginFaceboook",false);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
                            finish();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_info);
            builder.show();

        }catch(Exception e){
            Crashlytics.logException(e);
        }

	}

    /**
     * Marked not cancelable, so the user must pick a button. Both buttons finish this activity:
     * one opens the app's store page first, the other just closes.
     */
    private void showMessageUpdate() {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage("Existe una nueva versión de esta aplicación. Para continuar por favor descárgala.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            dialog.cancel();

                            Intent i;
                            // The store link is built from this app's own package name, so it
                            // points to this app's listing.
                            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            Log.e("SplashActivity", "url: https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(i);
                            finish();
                        }
                    }).setNegativeButton("No gracias", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            dialog.cancel();
                            finish();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        }catch (Exception e){
            Crashlytics.logException(e);
        }

    }

    /**
     * Reported to the backend in `registerDevice` and chosen from the inherited `IS_TABLET` flag.
     */
    private String getDevice() {
		return !IS_TABLET ? "smartphone" : "tablet";
	}

	/**
	 * The team list is read from local storage. If none is stored, the default championship is
	 * fetched and `callbackDefault` continues the flow. If a list is stored, this goes to Home and
	 * clears the activities above it in the task.
	 */
	private void loadSettingsNewLogin() {

        List<Teams> listFavorite = UserPreference.loadTeams(this);

        if(listFavorite == null){
            core.championship.getChampionshipDefault(callbackDefault);
        }else {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            dismissProgress();
            finish();
        }
	}

    /**
     * Rebuilds the default championship's teams with only id, description and shield images, and
     * turns the id into a string. It saves them as the local team list and then opens team
     * selection in first-time mode.
     */
    private retrofit.Callback<NuncheeChampionshipDefault> callbackDefault= new retrofit.Callback<NuncheeChampionshipDefault>() {

        @Override
        public void success(NuncheeChampionshipDefault championship, Response response) {
            Log.e("getChampionshipDefault", "url: " + response.getUrl());
            if(championship.getData() != null){

                List<Teams> list = new ArrayList<>();
                Teams team;

                for(Teams auxTeams: championship.getData().getTeams()){
                    team = new Teams();
                    team.setIdTeam(String.valueOf(auxTeams.getIdTeam()));
                    team.setDescription(auxTeams.getDescription());
                    team.setShield_images(auxTeams.getShield_images());

                    list.add(team);
                }

                UserPreference.saveTeams(LoginActivity.this, list);

                Intent intent = new Intent(LoginActivity.this, SelectTeamActivity.class);
                // `FLAG_ACTIVITY_NO_HISTORY` keeps team selection off the back stack once the user
                // leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("first-time",true);
                startActivity(intent);
                dismissProgress();
                finish();

            }else{
                UserUtils.showToast("Problemas al consultar servicios", LoginActivity.this);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("LoginActivity", " No data championship default ");
            UserUtils.showToast("Problemas al consultar servicios", LoginActivity.this);
        }
    };

    /**
     * Part of the hooks `BaseActivity` requires. Nothing on this screen needs refreshing.
     */
    @Override
	public void refresh() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	private void animate(final ImageView imageView, final int images[], final int imageIndex, final boolean forever) {
		
		int fadeInDuration = 3000; 
		int timeBetween = 3000; 
		int fadeOutDuration = 500;
		imageView.setVisibility(View.INVISIBLE);
		imageView.setBackgroundResource(images[imageIndex]);
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(fadeInDuration);
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(fadeInDuration + timeBetween);
		fadeOut.setDuration(fadeOutDuration);
		AnimationSet animation = new AnimationSet(false); 
		animation.addAnimation(fadeIn);
		animation.addAnimation(fadeOut);
		animation.setRepeatCount(1);
		imageView.setAnimation(animation);
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// Advance to the next image, or restart from the first one when looping forever
				if (images.length - 1 > imageIndex) {
					try{
						animate(imageView, images, imageIndex + 1,forever);
					}catch(OutOfMemoryError oom){
						
					}
				}					
				else {
					if (forever == true){
						try{
							animate(imageView, images, 0,forever);
						}catch(OutOfMemoryError oom){							
						}
					}
				}

			}
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {				
			}
		});
	}



	/**
	 * Recreates the Facebook manager and button reference if they are missing, so
	 * `onActivityResult` has a manager after the activity returns. A manager created here has no
	 * login callback registered until `boxRegistro` runs again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(callbackManager == null ){
            callbackManager = CallbackManager.Factory.create();
        }
        if(loginButton == null){
            loginButton = (LoginButton) findViewById(R.id.login_button);
        }
	}

	/**
	 * Back is forwarded to `onBackPressed`. Returning false for every key, Back included, leaves
	 * the event marked as not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onBackPressed();
		}
		return false;
	}

	/**
	 * Closes any open progress dialog when the screen leaves the foreground, so it does not
	 * outlive the activity.
	 */
	@Override
	public void onPause(){
		super.onPause();		
		dismissProgress();
	}

	/**
	 * Each call builds a new dialog and stores it in `progress`. Only the most recent one can be
	 * closed later through `dismissProgress`. Exceptions from showing it are caught and ignored.
	 */
	private void showProgress(){
		try{
			progress = new CustomProgressDialog(this);
			progress.show();
			progress.setCancelable(true);
			progress.setCanceledOnTouchOutside(false);
		}catch(Exception e){

		}
	}
	
	/**
	 * Safe to call repeatedly or when nothing is shown. It acts only on a dialog that exists and
	 * is visible, and it swallows any exception.
	 */
	private void dismissProgress(){
		try{
			if(progress != null && progress.isShowing()){				
				progress.dismiss();
				progress.cancel();
			}
		}catch(Exception e){
			
		}
	}



}
