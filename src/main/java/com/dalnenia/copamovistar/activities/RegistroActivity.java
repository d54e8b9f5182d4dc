/*
 * Collects a user's name, phone and email, checks them locally, then runs a chain of server calls
 * that registers the user and the device, and then either moves to SMS code entry or logs the user
 * straight in. Launch extras set the mode: a Facebook login fills the fields from stored
 * preferences and shows the profile picture, and update mode relabels the button and also fills
 * the fields. A click runs checkNumber and then registreUser, whose success leads to
 * registerDevice or, for one error code in update mode, to checkUserLogin. The login check uses
 * the shared callbackPrelogin, which compares versions before continueApp stores the session and
 * routes to team selection, the home screen or a fetch of default championship teams. The
 * callbacks share one progress dialog reference, the user returned by the login check, and the
 * typed email.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.dalnenia.copamovistar.BuildConfig;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionshipDefault;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.NuncheeDevice;
import com.dalnenia.copamovistar.core.models.user.NuncheeRegister;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.RegisterDevice;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Relies on core, IS_TABLET, versionNumber and showErrorDialog, which this class does not declare
 * and so inherits; initApp is the entry point it overrides.
 */
public class RegistroActivity extends BaseActivity {

    private EditText editNombreRegistro;
    private EditText editFonoRegistro;
    private EditText editCorreoRegistro;
    private Typeface regular;
    private SimpleDraweeView image_user;
    private ImageView imgFacebook;
    private User mUser;

    private AppCompatButton btnGenerarCodigo;
    private RelativeLayout btnGenerarCodigo1;
    private RelativeLayout container;
    /**
     * Read from the launch extras. When true the fields are filled from preferences and the
     * profile picture is shown; the value is also forwarded to the SMS screen and to the login
     * screen.
     */
    private boolean loginFaceboook = false;
    /**
     * Update mode from the launch extras. It changes the button label, fills the fields, and
     * decides which server call follows a successful registration.
     */
    private boolean actualizar = false;
    /**
     * Holds the most recent progress dialog. showProgress replaces it on every call, so
     * dismissProgress can close only the last one created.
     */
    private CustomProgressDialog progress = null;

    private String mail = "";
    private String typeDevice = "";
    /**
     * Error code handed in by the caller. Only the value "31" is checked, and only in update mode,
     * to go straight to the login check instead of registering the device.
     */
    private String codeError = "";
    /**
     * Email captured when registration starts. It is saved to preferences by registerDevice's
     * success path and again by continueApp.
     */
    String correo;
    /**
     * Sent unchanged as the device-type argument of every registerDevice and checkUserLogin call;
     * the phone-or-tablet distinction travels separately in typeDevice.
     */
    static String DEVICE_TYPE = "1";

    @Override
    public void initApp() {

        Utils.releaseMemory();
        setContentView(R.layout.activity_completar_registro);
        TrackingAnalitics.sendAnaliticsScreen("Registro", this);
        GTM.TrackScreenTagManager("no_tiene",
                "Registro",
                getApplicationContext());
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // The order matters: getData loads the typeface and the mode flags, seteoVariables finds
        // the views and applies that typeface, and setData needs both the flags and the views.
        getData();
        seteoVariables();
        setData();
        initActivity();
    }

    private void getData() {

        // Loaded here, before the views are found, because seteoVariables applies it to all three
        // input fields.
        regular = Typeface.createFromAsset(getAssets(), "MovistarText-Regular.ttf");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key makes getBoolean return false and codeError fall back to an empty
            // string, so absent extras leave the plain registration mode.
            try {

                loginFaceboook = extras.getBoolean("loginFaceboook");
                actualizar = extras.getBoolean("actualizar");
                codeError = extras.getString("codeError", "");

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    private void seteoVariables() {

        AppCompatTextView texto = findViewById(R.id.txtTextoRegistro);
        AppCompatTextView tvRegistro = findViewById(R.id.registro_title);

        editNombreRegistro = findViewById(R.id.editNombreRegistro);
        editFonoRegistro = findViewById(R.id.editFonoRegistro);
        editCorreoRegistro = findViewById(R.id.editCorreoRegistro);
        image_user = findViewById(R.id.image_user);
        btnGenerarCodigo = findViewById(R.id.btnGenerarCodigo);
        imgFacebook = findViewById(R.id.imgFacebook);

        editFonoRegistro.setTypeface(regular);
        editNombreRegistro.setTypeface(regular);
        editCorreoRegistro.setTypeface(regular);

        editNombreRegistro.requestFocus();

    }

    private void setData() {

        // Facebook mode builds the Graph API picture URL from the stored device id, asking for a
        // 200 by 200 image.
        if (loginFaceboook == true) {
            editNombreRegistro.setText(UserPreference.getNameUser(this));
            editCorreoRegistro.setText(UserPreference.getMailUser(this));
            // replace removes every "+51" in the stored phone, so the field shows the number
            // without that prefix; this is the text later validated and sent.
            editFonoRegistro.setText(UserPreference.getTelefono(this).replace("+51", ""));
            image_user.setImageURI(Uri.parse("https://graph.facebook.com/" + UserPreference.getIdDevice(this) + "/picture?width=200&height=200"));
            image_user.setVisibility(View.VISIBLE);
            imgFacebook.setVisibility(View.VISIBLE);
        } else {
            image_user.setVisibility(View.GONE);
            imgFacebook.setVisibility(View.GONE);
        }

        // Runs after the Facebook branch. When both flags are set, the same preference values are
        // written into the fields a second time, and the button label changes.
        if (actualizar) {
            btnGenerarCodigo.setText("ACTUALIZAR DATOS");
            editNombreRegistro.setText(UserPreference.getNameUser(this));
            editCorreoRegistro.setText(UserPreference.getMailUser(this));
            editFonoRegistro.setText(UserPreference.getTelefono(this).replace("+51", ""));
        }

        // Only the tablet flag decides this text, which registerDevice sends alongside
        // DEVICE_TYPE.
        if (!IS_TABLET) {
            typeDevice = "smartphone";
        } else {
            typeDevice = "tablet";
        }
    }


    private void initActivity() {


        btnGenerarCodigo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The phone text is read at click time. The other two fields are read inside
                // checkNumber and registreUser.
                checkNumber(editFonoRegistro.getText().toString());
            }
        });


    }

    private void checkNumber(final String number) {

        // The checks stop at the first failure, each with its own toast: all three fields must be
        // non-empty, then Utils.validateNumber must accept the phone, then the email format must
        // match. Nothing is trimmed, so a field holding only spaces passes the empty check.
        if (!"".equals(number) && !"".equals(editCorreoRegistro.getText().toString()) &&
                !"".equals(editNombreRegistro.getText().toString())) {
            if (Utils.validateNumber(number)) {

                if (isValidEmail(editCorreoRegistro.getText().toString())) {

                    // The dialog opened here stays up through the whole server chain and is closed
                    // by whichever branch ends it.
                    showProgress();
                    registreUser(number);

                } else {
                    UserUtils.showToast("El email ingresado no es correcto", this);
                }
            } else {
                UserUtils.showToast("El número ingresado no es correcto", this);

            }
        } else {
            UserUtils.showToast("Debe ingresar todos los valores para continuar", this);

        }
    }

    private boolean isValidEmail(CharSequence target) {
        // Empty text fails before the pattern is tried. matches() requires the whole string to fit
        // the platform's EMAIL_ADDRESS pattern, so leading or trailing spaces make the email
        // invalid.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /*
     * Registro del Usuario
     * */
    private void registreUser(final String number) {
        String name = editNombreRegistro.getText().toString();
        correo = editCorreoRegistro.getText().toString();
        // Splits on single spaces. The word at index 0 becomes the first name, and each later
        // non-empty word is added to last_name after a space. For "Ana María  Pérez" the parts are
        // "Ana", "María", "", "Pérez", which gives "Ana" and " María Pérez". A name that starts
        // with a space leaves index 0 empty, so every word goes to last_name.
        String split[] = name.split(" ");
        String name_user = "";
        String last_name = "";
        for (int x = 0; x < split.length; x++) {
            if (split[x] != null && !"".equals(split[x]) && x == 0) {
                name_user = name_user + split[x];
            } else if (split[x] != null && !"".equals(split[x])) {
                last_name = last_name + " " + split[x];
            }
        }

        // A one-word name leaves last_name empty. The dialog shown by checkNumber is then closed
        // and the user is asked for a surname.
        if (!"".equals(last_name)) {

            // The version argument is the version name with its dots removed and parsed as an
            // integer, so "1.2.3" is sent as "123". A version name containing non-digits makes
            // parseInt throw before any request is made.
            core.user.registerUser(name_user, last_name.trim(), correo, String.valueOf(Integer.parseInt(BuildConfig.VERSION_NAME.replace("."
                    , ""))), number, new Callback<NuncheeRegister>() {
                @Override
                public void success(NuncheeRegister nuncheeRegister, Response response) {

                    Log.e("registerUser", "url: " + response.getUrl());
                    Log.e("registerUser r4", "url: " + response.getStatus());
                    // Any status other than "error", compared ignoring case, counts as success.
                    // The progress dialog stays open because the next server call continues the
                    // flow.
                    if (!nuncheeRegister.getStatus().equalsIgnoreCase("error")) {
                        Log.e("ACTUALIZAR", String.valueOf(actualizar));
                        if (actualizar) {
                            // In update mode only codeError "31" goes to the login check. Every
                            // other update, and every new registration, registers the device.
                            if (codeError.equalsIgnoreCase("31")) {
                                checkUserLogin(correo, number);

                            } else {
                                registerDevice(correo, number);
                            }
                        } else {

                            TrackingAnalitics.sendAnalitics("RegistroUser", "Registrar_user", "registro_exito", RegistroActivity.this);
                            registerDevice(correo, number);
                        }
                    } else {
                        dismissProgress();
                        TrackingAnalitics.sendAnalitics("RegistroUser", "Registrar_user", "registro_error", RegistroActivity.this);
                        // The server's own description is shown, after the dialog is closed and
                        // the error is tracked.
                        showMessage(nuncheeRegister.getData().getDescription());

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("RegistroActivity", " No data Register ");
                    dismissProgress();
                    // A network or parse failure closes the dialog and shows the inherited
                    // service-error dialog.
                    showErrorDialog(HomePlayerActivity.ERROR_SERVICE);

                }
            });
        } else {
            dismissProgress();
            UserUtils.showToast("Ingresa tu Apellido", this);
        }
    }

    // OBJETO PARA CONTROLAR NUEVO LOGIN DE USUARIO
    private retrofit.Callback<NuncheeUser> callbackPrelogin = new retrofit.Callback<NuncheeUser>() {
        @Override
        public void success(NuncheeUser nuncheeUser, Response response) {
            // Shared by checkUserLogin and by registerDevice's branch for codes other than "1".
            // The progress dialog is closed before the response is examined.
            Log.e("checkUserLogin", "url: " + response.getUrl());
            dismissProgress();
            // Only status "OK", in any case, keeps the returned user in mUser; any other status
            // ends the session through cerrarSesion.
            if (nuncheeUser.getStatus().equalsIgnoreCase("OK")) {
                mUser = nuncheeUser.getData();
                Log.d("USER TYPE", String.valueOf(mUser.getType_user()));
                Log.e("checkUserLogin", "url: " + mUser.getVersion().replace(".", ""));
                Log.e("checkUserLogin", "url: buil " + BuildConfig.VERSION_NAME.replace(".", ""));
                int versionService = versionNumber(mUser.getVersion());
                int versionApp = versionNumber(BuildConfig.VERSION_NAME);

                // Continues only when the server's version number is nonzero and not above the
                // app's. With server 120 and app 130 the app continues; with 140, or with 0, the
                // user gets the update prompt.
                if (versionService <= versionApp && versionService != 0) {
                    continueApp();
                } else {
                    showMessageUpdate();
                }
            } else {
                cerrarSesion();

            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("SplashActivity", " No data pre login");
            // This path leaves the progress dialog as it is and shows the inherited service-error
            // dialog.
            showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
        }
    };

    //Obtener informacion validada de Copa --
    private void checkUserLogin(String correo, String number) {

        // mail records the email, but the server call does not receive it. It gets the stored
        // device id, DEVICE_TYPE, the phone, the stored push token, the carrier check as text and
        // the SIM number.
        mail = correo;
        showProgress();
        String FCM_TOKEN = UserPreference.getToken(this);
        core.user.checkUserLogin(UserPreference.getIdDevice(this), DEVICE_TYPE, number, FCM_TOKEN, isMovistar(),
                Utils.geSimNumber(this), callbackPrelogin);
    }

    private String isMovistar() {
        // Turns the carrier check into the literal text "true" or "false", which both server calls
        // receive.
        return Utils.isMovistar(this) ? "true" : "false";
    }

    private void registerDevice(final String correo, final String number) {
        String idUser = UserPreference.getIdDevice(this);
        String fcm_token = UserPreference.getToken(this);
        String carrier = Utils.getCarrier(this);

        // Same encoding as in registreUser: the version name without dots, parsed as an integer.
        String version_code = String.valueOf(Integer.parseInt(BuildConfig.VERSION_NAME.replace(".", "")));


        core.user.registerDevice(idUser, fcm_token, DEVICE_TYPE, typeDevice, carrier, version_code, number, isMovistar(), new Callback<NuncheeDevice>() {
            @Override
            public void success(NuncheeDevice nuncheeDevice, Response response) {
                // The dialog is closed first in every outcome. The branch for codes other than "1"
                // opens a new one before making its next call.
                dismissProgress();
                if (nuncheeDevice.getStatus().equalsIgnoreCase("OK")) {
                    // Status "OK" with data code "1" completes the device registration and leads
                    // to SMS entry. Status "OK" with any other code falls through to the login
                    // check.
                    if (nuncheeDevice.getData().getCode().equals("1")) {

                        if (nuncheeDevice.getStatus().equalsIgnoreCase("OK")) {

                            RegisterDevice deviceData = nuncheeDevice.getData();
                            TrackingAnalitics.sendAnalitics("RegistroDevice", "Registrar_dispositivo", "registro_exito", RegistroActivity.this);
                            // Saves the phone as typed (without the prefix), the typed name and
                            // the validated email, so the SMS screen and any later updates can
                            // read them.
                            UserPreference.setTelefono(editFonoRegistro.getText().toString(), RegistroActivity.this);
                            UserPreference.setNameUser(editNombreRegistro.getText().toString(), RegistroActivity.this);
                            UserPreference.setMailUser(correo, RegistroActivity.this);
                            showMessageSMS(deviceData.getDescription(), deviceData.getValidation_code(), deviceData.getCode());
                        } else {
                            TrackingAnalitics.sendAnalitics("RegistroDevice", "Registrar_dispositivo", "registro_error", RegistroActivity.this);
                            showMessage(nuncheeDevice.getDescription());
                        }
                    } else {
                        showProgress();
                        String FCM_TOKEN = UserPreference.getToken(RegistroActivity.this);
                        // Repeats checkUserLogin's request inline using the phone field's current
                        // text, and routes the result through the same callbackPrelogin.
                        core.user.checkUserLogin(UserPreference.getIdDevice(RegistroActivity.this), DEVICE_TYPE, editFonoRegistro.getText().toString(), FCM_TOKEN,
                                isMovistar(), Utils.geSimNumber(RegistroActivity.this), callbackPrelogin);
                    }
                } else {
                    // Any status other than "OK" is reported to the user as an existing
                    // registration.
                    showMessage("Usuario ya registrado intente iniciar session");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("RegistroActivity", " No data register device");
                dismissProgress();
                showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
            }
        });

    }


    private void showMessage(String mensaje) {

        try {
            // Plain alert with one button. Any exception while building or showing it is
            // swallowed, so a display failure leaves no message and no log.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(mensaje)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();

        } catch (Exception e) {
        }
    }

    public void showMessageSMS(String mensaje, String sms, final String data) {

        try {
            // Cannot be cancelled, so Aceptar is the only way out. It opens the SMS screen with
            // the device code and both mode flags. This activity is not finished, so it remains
            // underneath the SMS screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(mensaje)
                    .setCancelable(false)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(RegistroActivity.this, RegistroSmsActivity.class);
                            intent.putExtra("code", data);
                            intent.putExtra("loginFaceboook", loginFaceboook);
                            intent.putExtra("actualizar", actualizar);
                            RegistroActivity.this.startActivity(intent);
                            RegistroActivity.this.overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);


                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info);
            builder.show();

        } catch (Exception e) {
        }
    }

    private void showProgress() {
        try {
            // A new dialog is created on every call, even if one is already showing, and
            // exceptions are swallowed.
            progress = new CustomProgressDialog(this);
            progress.show();
            // The back key can dismiss the dialog, but a touch outside it cannot.
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }

    private void dismissProgress() {
        try {
            // The null and isShowing checks make a call with no dialog, or a second call, do
            // nothing.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {

        // Logs out of the Facebook SDK session before returning to the login screen with the
        // Facebook flag, then finishes this screen instead of leaving it on the stack.
        LoginManager.getInstance().logOut();
        Intent intent = new Intent(RegistroActivity.this, LoginActivity.class);
        intent.putExtra("loginFaceboook", loginFaceboook);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        finish();
        Utils.releaseMemory();
    }

    @Override
    public void refresh() {

    }


    public void showMessageUpdate() {


        // Shown when the server's version is newer than the app's, or is zero. "Ok" opens the
        // store page built from this app's package name, and "No gracias" closes this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Existe una nueva versión de esta aplicación. Para continuar por favor descárgala.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();

                        // ACTION_VIEW with a web URL lets the system choose the handler. This
                        // screen stays open behind it.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Log.e("SplashActivity", "url: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(i);
                    }
                })
                .setNegativeButton("No gracias", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        finish();

                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    private void cerrarSesion() {

        // DETENEMOS SESION
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TOP brings the login screen to the front and clears activities above
        // it. finish then removes this screen, and SystemUtils.cleanBackStack runs last.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        SystemUtils.cleanBackStack(this, false);
    }

    /*
     *
     * Guarda variables de preferencias de usuario
     * Carga de configuraciones generales de copa
     * Pantalla de seleccion de equipo de primera vez
     * Pantalla home slider principal
     * */
    private void continueApp() {


        // GUARDAMOS DATOS DE SESSION
        UserPreference.saveUser(this, mUser);
        // Stores the user, type, followed championships, logged-in flag and user id. The session
        // start is saved as epoch milliseconds from the current Date.
        UserPreference.setUserType(mUser.getType_user(), this);
        UserPreference.saveChampionshipFollow(this, mUser.getListChampionships());
        UserPreference.setIniciarSesion(true, this);
        UserPreference.setIdUser(mUser.getListUser().getIdUsers(), this);
        UserPreference.setDurationSession(new Date().getTime(), this);
        // The phone, name and email come from the form and the captured email, not from mUser.
        UserPreference.setTelefono(editFonoRegistro.getText().toString(), this);
        UserPreference.setNameUser(editNombreRegistro.getText().toString(), this);
        UserPreference.setMailUser(correo, this);

        //SETEAMOS VARIABLES DE SELECCION DE EQUIPOS COMO AUTOMATICO
        // DEJAMOS SETEADOS LOS VALORS COMO AUTOMATICOS
        if (mUser.getListFavorite().isEmpty()) {
            // A user with no server-side favourites goes straight to first-time team selection.
            // The stored teams and the default championship are not consulted.
            Intent intent = new Intent(this, SelectTeamActivity.class);
            intent.putExtra("first-time", true);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            finish();
        } else {
            // With favourites already present, automatic team selection is marked before local
            // settings are loaded.
            UserPreference.setSelectEquipos(true, this);
            loadSettingsNewLogin();
        }


    }

    private void loadSettingsNewLogin() {

        // A null list means no teams were ever saved on this device, so the default championship
        // is fetched. Any saved list, even an empty one, goes straight to the home screen.
        List<Teams> listFavorite = UserPreference.loadTeams(this);
        if (listFavorite == null) {
            core.championship.getChampionshipDefault(callbackDefault);
        } else {

            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK with CLEAR_TOP, then finish, keeps the registration screens from staying
            // under the home screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dismissProgress();
            startActivity(intent);
            finish();
        }
    }

    private Callback<NuncheeChampionshipDefault> callbackDefault = new Callback<NuncheeChampionshipDefault>() {
        @Override
        public void success(NuncheeChampionshipDefault nuncheeChampionship, Response response) {
            Log.e("getChampionshipDefault", "url: " + response.getUrl());
            // Null data counts as a failure and shows the service alert; a non-null response
            // builds the team list.
            if (nuncheeChampionship.getData() != null) {
                List<Teams> list = new ArrayList<>();
                Teams team;
                // Copies each team into a new Teams object with only the id, description and
                // shield images. The id is stored as the text of getIdTeam().
                for (Teams auxTeams : nuncheeChampionship.getData().getTeams()) {
                    team = new Teams();
                    team.setIdTeam(String.valueOf(auxTeams.getIdTeam()));
                    team.setDescription(auxTeams.getDescription());
                    team.setShield_images(auxTeams.getShield_images());
                    list.add(team);
                }
                UserPreference.saveTeams(RegistroActivity.this, list);
                Intent intent = new Intent(RegistroActivity.this, SelectTeamActivity.class);
                // NO_HISTORY keeps the selection screen off the back stack once the user leaves
                // it; NEW_TASK and CLEAR_TOP clear what lies above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("first-time", true);
                dismissProgress();
                startActivity(intent);
                finish();


            } else {
                showAlertError();
            }

        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("RegistroSmsActivity", " No data championship default ");
            showAlertError();
        }
    };

    private void showAlertError() {
        // Closes the dialog before showing a fixed service-unavailable message. callbackDefault
        // calls this both for a null response and for a request failure.
        dismissProgress();
        new AlertDialog.Builder(this)
                .setTitle("Servicio no disponible")
                .setMessage("El servicio solicitado no se encuentra disponible en estos momentos. Inténtelo más tarde.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Makes the layout's container view visible again, and calls
                        // dismissProgress once more in case a dialog was opened in the meantime.
                        findViewById(R.id.container).setVisibility(View.VISIBLE);
                        dismissProgress();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }


}
