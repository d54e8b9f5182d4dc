/*
 * Runs the SMS-code step of registration. It shows the name and phone number stored in
 * UserPreference, collects a code typed across four fields, and sends it to core.user.verifyCode.
 * initApp sets things up in a fixed order: it binds the views, reads the intent flags, fills the
 * screen and wires the resend and terms actions, then installs the focus watchers and the finish
 * button. After a successful check, the user type decides whether a tutorial runs first;
 * continueApp then saves the session and routes to team selection or home, fetching default teams
 * when none are stored. One shared progress dialog field covers all the network calls.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionshipDefault;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.NuncheeSMS;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.ResendSms;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.TerminosDialog;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistroSmsActivity extends BaseActivity {

    private SimpleDraweeView image_user;
    private EditText editNombreRegistro, sms1, sms2, sms3, sms4;
    private ImageView imgFacebook;
    private LinearLayout lyReenviarSms;
    private ButtonCustom btnFinalizarRegistro;
    /**
     * Both flags come from the intent extras in getData and are handed back to LoginActivity in
     * onBackPressed; loginFaceboook also decides whether the avatar is shown and which tracking
     * label validateCode sends.
     */
    private boolean loginFaceboook = false, actualizar = false;
    private TextViewCustom txtNumeroRegistro, registro_terminos;
    /**
     * Set only in callbackVerify's success path and read by continueApp, so continueApp must not
     * run before a successful verification has filled it.
     */
    private User mUser;
    /**
     * Replaced by a new dialog on every showProgress call, so dismissProgress can only close the
     * most recently created one.
     */
    private CustomProgressDialog progress = null;
    private RelativeLayout rlTittle;

    @Override
    public void initApp() {
        Utils.releaseMemory();
        setContentView(R.layout.activity_sms_codigo_registro);
        TrackingAnalitics.sendAnaliticsScreen("Registro SMS",
                RegistroSmsActivity.this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        seteoVariables();
        getData();
        setData();
        init();
    }

    private void seteoVariables() {
        Typeface regular = Typeface.createFromAsset(getAssets(), "MovistarText-Regular.ttf");
        TextViewCustom txtTextoRegistro = (TextViewCustom) findViewById(R.id.txtTextoRegistro);
        TextViewCustom txtReenviarSms = (TextViewCustom) findViewById(R.id.txtReenviarSms);
        TextViewCustom registro_title = (TextViewCustom) findViewById(R.id.registro_title);
        image_user = (SimpleDraweeView) findViewById(R.id.image_user);
        editNombreRegistro = (EditText) findViewById(R.id.editNombreRegistro);
        txtNumeroRegistro = (TextViewCustom) findViewById(R.id.txtNumeroRegistro);
        registro_terminos = (TextViewCustom) findViewById(R.id.registro_terminos);
        btnFinalizarRegistro = (ButtonCustom) findViewById(R.id.btnFinalizarRegistro);
        lyReenviarSms = (LinearLayout) findViewById(R.id.lyReenviarSms);
        imgFacebook = (ImageView) findViewById(R.id.imgFacebook);

        sms1 = (EditText) findViewById(R.id.sms1);
        sms2 = (EditText) findViewById(R.id.sms2);
        sms3 = (EditText) findViewById(R.id.sms3);
        sms4 = (EditText) findViewById(R.id.sms4);

        txtTextoRegistro.setType(TextViewCustom.BOLD);
        registro_title.setType(TextViewCustom.BOLD);
        txtReenviarSms.setType(TextViewCustom.REGULAR);
        txtNumeroRegistro.setType(TextViewCustom.REGULAR);
        registro_terminos.setType(TextViewCustom.REGULAR);

        editNombreRegistro.setTypeface(regular);
        // The name field only displays the stored name; the user cannot edit it here.
        editNombreRegistro.setEnabled(false);
        // Keyboard detection is wired only on phones; on tablets the title stays visible at all
        // times.
        if (!IS_TABLET) {
            final View rootView = getWindow().getDecorView().getRootView();
            rlTittle = (RelativeLayout) findViewById(R.id.rlTitle);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    Rect r = new Rect();

                    rootView.getWindowVisibleDisplayFrame(r);
                    // The whole root height minus the visible frame height approximates what the
                    // keyboard covers. For example, a 1920 px root with a 1100 px visible frame
                    // gives 820, which is above the threshold, so the title is hidden.
                    int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

                    if (heightDiff > 244) { // if more than 244 pixels, its probably a keyboard...
                        rlTittle.setVisibility(View.GONE);
                    } else {
                        rlTittle.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Focus starts on the first code field so typing begins at digit one.
        sms1.requestFocus();
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        // With no extras both flags stay false; getBoolean also returns false for a missing key.
        if (extras != null) {
            try {
                loginFaceboook = extras.getBoolean("loginFaceboook");
                actualizar = extras.getBoolean("actualizar");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData() {
        String formatNumber;
        // Assumes a stored phone of at least nine characters. For "987654321", code becomes "9 "
        // and numberPhone becomes "87654321", giving "+51 9 87654321". A shorter value makes
        // substring throw, and the catch falls back to the raw stored string.
        try {
            String code = UserPreference.getTelefono(this)
                    .substring(0, 1) + " ";
            String numberPhone = UserPreference.getTelefono(this)
                    .substring(1, 9);
            formatNumber = "+51 " + code + numberPhone;
        } catch (Exception e) {
            formatNumber = UserPreference.getTelefono(this);
        }
        // The avatar URL is built from the stored device id only for that login path; otherwise
        // both the avatar and its icon are hidden.
        if (loginFaceboook) {
            image_user.setImageURI(Uri.parse("https://graph.facebook.com/" + UserPreference.getIdDevice(this) + "/picture?width=200&height=200"));
        } else {
            image_user.setVisibility(View.GONE);
            imgFacebook.setVisibility(View.GONE);
        }
        editNombreRegistro.setText(UserPreference.getNameUser(this));
        txtNumeroRegistro.setText(formatNumber);


        // RESENDSMS
        lyReenviarSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resendSms();
            }
        });

        registro_terminos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                terminosCondiciones();
            }
        });


    }

    private void terminosCondiciones() {
        final TerminosDialog termhDialog = new TerminosDialog(RegistroSmsActivity.this);
        termhDialog.urlTerms("https://cdn.example/terms.html");
        termhDialog.show();
    }

    private void resendSms() {
        // Clearing fires the watchers installed by init. Emptying sms2 moves focus to sms1, sms3
        // to sms2, and sms4 to sms3, so focus would end on sms3; the explicit request below puts
        // it back on sms1.
        sms1.setText("");
        sms2.setText("");
        sms3.setText("");
        sms4.setText("");
        sms1.requestFocus();
        showProgress();
        // The progress shown just before this call is closed in either branch of callbackResend.
        core.user.resendSms(UserPreference.getTelefono(this), UserPreference.getIdDevice(this), callbackResend);
    }

    /**
     * When value is true, pressing Aceptar returns focus to the first code field so the user can
     * retype the code.
     */
    private void showMessage(String mensaje, String validation_code, final boolean value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        if (value)
                            sms1.requestFocus();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info);
        builder.show();
    }

    /**
     * The progress dialog is closed before the status is checked, so it closes in every response
     * path. Status is matched against "OK" ignoring case; any other status shows the server
     * description and sends focus back to sms1.
     */
    private retrofit.Callback<NuncheeSMS> callbackResend = new retrofit.Callback<NuncheeSMS>() {
        @Override
        public void success(NuncheeSMS nunchee, Response response) {

            Log.e("resendSms", "url: " + response.getUrl());
            dismissProgress();
            if (nunchee.getStatus().equalsIgnoreCase("OK")) {
                ResendSms resend = nunchee.getData();
                TrackingAnalitics.sendAnalitics("RegistroSMS",
                        "Reenvio_sms", "sms_exito",
                        RegistroSmsActivity.this);
                showMessage(resend.getDescription(), resend.getData()
                        .getValidation_code(), false);
            } else {
                TrackingAnalitics.sendAnalitics("RegistroSMS",
                        "Reenvio_sms", "sms_error",
                        RegistroSmsActivity.this);
                showMessage(nunchee.getDescription(), "", true);
            }

        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("RegistroSmsActivity", " No data resend sms");
            dismissProgress();
            // A network or parse failure shows the shared service error instead of the server
            // message.
            showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
        }
    };

    private void init() {

        // Each watcher moves focus forward once its field holds text. sms1 only moves forward
        // because no field comes before it.
        sms1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    if (sms1.getText().length() != 0) {
                        sms2.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sms2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    if (sms2.getText().length() != 0) {
                        sms3.requestFocus();
                    } else {
                        sms1.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sms3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    if (sms3.getText().length() != 0) {
                        sms4.requestFocus();
                    } else {
                        sms2.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sms4.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    if (sms4.getText().length() == 0) {
                        sms3.requestFocus();
                    } else {
                        // Once the last field holds text, the soft keyboard is toggled; with it
                        // open, this hides it so the finish button is reachable.
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        btnFinalizarRegistro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is the plain concatenation of the four fields. Only an all-empty result
                // is rejected, so a partial entry such as "12" is still sent.
                String code = sms1.getText().toString() + sms2.getText().toString() + sms3.getText().toString() + sms4.getText().toString();
                if (!"".equals(code)) {
                    // The progress started here is closed in callbackVerify.
                    showProgress();
                    validateCode(code);
                } else {
                    UserUtils.showToast("Debe ingresar el código para completar el registro", RegistroSmsActivity.this);
                }
            }
        });

    }


    private void validateCode(String code) {
        // The tracking label depends on how the user logged in; verification then uses the stored
        // phone together with the typed code.
        if (loginFaceboook) {
            GTM.trackFinalizarRegitro(RegistroSmsActivity.this, "facebook");
        } else {
            GTM.trackFinalizarRegitro(RegistroSmsActivity.this, "noFacebook");
        }
        core.user.verifyCode(UserPreference.getTelefono(this), code, callbackVerify);

    }


    /**
     * The user type is saved before branching. Type 3 goes straight to continueApp with premium
     * set to true. Other types store the free-trial days and set premium to false. Types 2 and 1
     * start tutorial 3 or 4 unless that tutorial was already seen. Any other type value does
     * nothing further, leaving the user on this screen.
     */
    private retrofit.Callback<NuncheeUser> callbackVerify = new retrofit.Callback<NuncheeUser>() {
        @Override
        public void success(NuncheeUser nunchee, Response response) {

            Log.e("verifyCode", "url: " + response.getUrl());
            dismissProgress();
            if (nunchee.getStatus().equalsIgnoreCase("OK")) {
                mUser = nunchee.getData();

                UserPreference.setUserType(mUser.getType_user(), RegistroSmsActivity.this);
                if (mUser.getType_user() == 3) {
                    continueApp();
                    // Runs after continueApp has already started navigation; it only writes a
                    // preference, so it still completes before the activity goes away.
                    UserPreference.setPremium(true, RegistroSmsActivity.this);
                } else {
                    UserPreference.saveDiasFreeTrial(mUser.getFree_trial(), RegistroSmsActivity.this);
                    UserPreference.setPremium(false, RegistroSmsActivity.this);
                    if (mUser.getType_user() == 2) {
                        if (!UserPreference.isTutorialFreeTrial(RegistroSmsActivity.this))
                            startTutorial(3);
                        else
                            continueApp();
                    } else if (mUser.getType_user() == 1) {
                        if (!UserPreference.isTutorialFreeTrial(RegistroSmsActivity.this))
                            startTutorial(4);
                        else
                            continueApp();
                    }

                }

            } else {
                // Passing false leaves focus where it is after a rejected code.
                showMessage(nunchee.getDescription(), "", false);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("RegistroSmsActivity", " No data verify code ");
            dismissProgress();
            showErrorDialog(HomePlayerActivity.ERROR_SERVICE);
        }
    };

    /**
     * Saves the user, the followed championships, the logged-in flag, the user id and the session
     * start time in milliseconds. A user with no favourites is sent to team selection as a
     * first-time visit; otherwise the teams are marked as selected and loadSettingsNewLogin
     * chooses between home and fetching default teams.
     */
    private void continueApp() {
        UserPreference.saveUser(RegistroSmsActivity.this, mUser);
        UserPreference.saveChampionshipFollow(this, mUser.getListChampionships());
        UserPreference.setIniciarSesion(true, RegistroSmsActivity.this);
        UserPreference.setIdUser(mUser.getListUser()
                .getIdUsers(), RegistroSmsActivity.this);
        UserPreference.setDurationSession(new Date().getTime(), RegistroSmsActivity.this);
        // Si es la primera vez, selecciona equipo, sino se va al home
        if (mUser.getListFavorite().isEmpty()) {
            Intent intent = new Intent(RegistroSmsActivity.this,
                    SelectTeamActivity.class);
            intent.putExtra("first-time", true);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            finish();
        } else {
            UserPreference.setSelectEquipos(true, RegistroSmsActivity.this);
            loadSettingsNewLogin();
        }
    }

    /**
     * The request code 2020 is the one onActivityResult checks to resume the flow after the
     * tutorial.
     */
    private void startTutorial(int donde) {
        Intent intent = new Intent(RegistroSmsActivity.this, TutorialInformationActivity.class);
        intent.putExtra("donde", donde);
        startActivityForResult(intent, 2020);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Any return from the tutorial, whatever responseCode it carries, marks the tutorial as
        // seen and continues, so backing out of it still completes login. Results for any other
        // request code close this screen.
        if (requestCode == 2020) {
            UserPreference.setTutorialFreeTrial(true, RegistroSmsActivity.this);
            continueApp();
        } else {
            finish();
        }
    }

    /**
     * A null saved team list triggers a fetch of the default championship's teams; any stored
     * list, even an empty one, goes straight to home with the back stack cleared.
     */
    private void loadSettingsNewLogin() {
        List<Teams> listFavorite = UserPreference.loadTeams(this);
        if (listFavorite == null) {
            core.championship.getChampionshipDefault(callbackDefault);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            dismissProgress();
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies each returned team into a new Teams object, converting the id with String.valueOf,
     * keeping the description and shields, and stores the list before opening team selection. The
     * no-history flag keeps team selection out of the back stack. Null data and failures both show
     * the unavailable-service alert.
     */
    private retrofit.Callback<NuncheeChampionshipDefault> callbackDefault = new retrofit.Callback<NuncheeChampionshipDefault>() {
        @Override
        public void success(NuncheeChampionshipDefault nunchee, Response response) {
            Log.e("getChampionshipDefault", "url: " + response.getUrl());
            if (nunchee.getData() != null) {

                List<Teams> list = new ArrayList<>();
                Teams team = null;
                for (Teams auxTeams : nunchee.getData()
                        .getTeams()) {
                    team = new Teams();
                    team.setIdTeam(String.valueOf(auxTeams.getIdTeam()));
                    team.setDescription(auxTeams.getDescription());
                    team.setShield_images(auxTeams.getShield_images());
                    list.add(team);
                }
                UserPreference.saveTeams(RegistroSmsActivity.this,
                        list);
                Intent intent = new Intent(RegistroSmsActivity.this,
                        SelectTeamActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_HISTORY);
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
        dismissProgress();
        new AlertDialog.Builder(this)
                .setTitle("Servicio no disponible")
                .setMessage(
                        "El servicio solicitado no se encuentra disponible en estos momentos. Inténtelo más tarde.")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirming the alert makes the container view visible again and
                                // closes any progress still showing.
                                findViewById(R.id.container).setVisibility(
                                        View.VISIBLE);
                                dismissProgress();
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    /**
     * Any exception while creating or showing the dialog is swallowed, so the network request that
     * follows is still made.
     */
    private void showProgress() {
        try {
            progress = new CustomProgressDialog(RegistroSmsActivity.this);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no dialog was ever created or the current one is already hidden, so
     * callbacks can call it more than once.
     */
    private void dismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes explicitly to LoginActivity with both flags, rather than popping the stack, so
        // the login screen can restore the same mode.
        Intent intent = new Intent(this,
                LoginActivity.class);
        intent.putExtra("loginFaceboook", loginFaceboook);
        intent.putExtra("actualizar", actualizar);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        finish();
        Utils.releaseMemory();
    }

    @Override
    public void refresh() {
    }

}
