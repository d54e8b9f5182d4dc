/*
 * Collects a user's identification in one of two modes, checks it, and sends it through
 * core.user.upgradeUser to upgrade the account to premium. initApp binds the views, fills the
 * fields from UserPreference, sets the mode flags and attaches the listeners. The two tab layouts
 * flip boolFijo and boolCodigo, and validarDatos reads them to choose which fields, which type
 * string and which length limits apply. A passing form shows a progress dialog and sends the
 * request; callbackUpgrade then either marks the user premium and leaves through salir, or shows
 * the server's description in a dialog. Focusing the phone field opens PhoneCodesDialog, and a
 * local broadcast receiver, registered from onStart to onStop, writes the chosen code back into
 * that field.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.user.NuncheeUpgradeUser;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.PhoneCodesDialog;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginPremiumActivity extends BaseActivity  {

	private LinearLayout lyLoginDni, lyLoginMovistar;
	private ImageView actionBar_back;
	private RelativeLayout rlFijo, rlCodigo, rlValidar;
    private TextViewCustom txtTitleLogin, txtSubTitleLogin, txtDni, txtMovistarPlay, txtValidar;
	private EditText editDni, editTelefono, editUser, editCodigo;
	/**
	 * The tab listeners keep these two flags opposite, so one mode is active at a time;
	 * validarDatos does nothing if neither is set.
	 */
	private boolean boolFijo, boolCodigo;
	private CustomProgressDialog progress;
	LocalBroadcastManager broadcastManager;
	PhoneCodesDialog phoneCodesDialog;
	
	/**
	 * Request values set by validarDatos and read by showMessage; they keep the last attempt's
	 * values until the next validation overwrites them.
	 */
	String dni = "";
	String code = "";
	String type = "";
	String fono = "";

	@Override
	public void initApp() {
		System.gc();

		setContentView(R.layout.activity_login_dni);

		TrackingAnalitics.sendAnaliticsScreen("Login-Premium", this);
		toggleNavIcon(false);

		GTM.TrackScreenTagManager("no_tiene", "Validate como Movistar TV", getApplicationContext());

		initVariables();
		initData();
		clickListener();
		broadcastManager = LocalBroadcastManager.getInstance(this);
	}

	private void initVariables(){
		txtTitleLogin = (TextViewCustom)findViewById(R.id.txtTitleLogin);
		txtSubTitleLogin = (TextViewCustom)findViewById(R.id.txtSubTitleLogin);
		txtDni = (TextViewCustom)findViewById(R.id.txtDni);
		txtMovistarPlay = (TextViewCustom)findViewById(R.id.txtMovistarPlay);
		txtValidar = (TextViewCustom)findViewById(R.id.txtValidar);
		rlFijo = (RelativeLayout)findViewById(R.id.rlFijo);
		rlCodigo = (RelativeLayout)findViewById(R.id.rlCodigo);
		rlValidar = (RelativeLayout)findViewById(R.id.rlValidar);
		lyLoginDni = (LinearLayout)findViewById(R.id.lyLoginDni);
		lyLoginMovistar = (LinearLayout)findViewById(R.id.lyLoginMovistar);
		actionBar_back = (ImageView)findViewById(R.id.actionBar_back);
		editDni = (EditText)findViewById(R.id.editDni);
		editTelefono = (EditText)findViewById(R.id.editTelefono);
		editUser = (EditText)findViewById(R.id.editUser);
		editCodigo = (EditText)findViewById(R.id.editCodigo);
		// editDni and editUser are both filled from the same stored DNI, so a value saved in
		// either mode appears in both.
		editDni.setText(UserPreference.getKeyDni(this));
		editTelefono.setText(UserPreference.getKeyPremium(this));
		editCodigo.setText(UserPreference.getKeyCode(this));
		editUser.setText(UserPreference.getKeyDni(this));

		// This fires both when the field gains focus and when it loses it; showDialog acts only in
		// the gaining case by checking hasFocus.
		editTelefono.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				showDialog();
			}
		});

	}
	
	private void initData(){
		txtTitleLogin.setType(TextViewCustom.REGULAR);
		txtSubTitleLogin.setType(TextViewCustom.REGULAR);
		txtDni.setType(TextViewCustom.REGULAR);
		txtMovistarPlay.setType(TextViewCustom.REGULAR);
		txtValidar.setType(TextViewCustom.BOLD);
		// Starts in the rlFijo mode, so validation reads editDni and editTelefono until rlCodigo
		// is tapped.
		boolFijo = true;
		boolCodigo = false;
	}
	
	private void clickListener(){
		rlFijo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlFijo.setBackgroundResource(R.drawable.selector_login_left);
				rlCodigo.setBackgroundResource(0);
				txtDni.setTextColor(Color.parseColor("#2b6a8b"));
				txtMovistarPlay.setTextColor(Color.parseColor("#FFFFFF"));
				lyLoginDni.setVisibility(View.VISIBLE);
				lyLoginMovistar.setVisibility(View.GONE);
				boolFijo = true;
				boolCodigo = false;
			}
		});
		
		rlCodigo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlFijo.setBackgroundResource(0);
				rlCodigo.setBackgroundResource(R.drawable.selector_login_rigth);
				txtDni.setTextColor(Color.parseColor("#FFFFFF"));
				txtMovistarPlay.setTextColor(Color.parseColor("#2b6a8b"));
				lyLoginDni.setVisibility(View.GONE);
				lyLoginMovistar.setVisibility(View.VISIBLE);
				boolFijo = false;
				boolCodigo = true;
			}
		});
		
		actionBar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back arrow asks for confirmation the same way the system back button does;
				// Cancelar keeps the user on this screen.
				salir("¿Deseas volver al la pantalla principal?", true);	
			}
		});
		
		rlValidar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validarDatos();			
			}
		});
	}
	
	/**
	 * Reads the active mode's fields, strips spaces, and sends the request only when the lengths
	 * fit. For example, in fijo mode dni "12 345 678" becomes "12345678" (8 chars, allowed range 6
	 * to 9) and phone "987 654 321" becomes "987654321" (9 chars, allowed range 7 to 9), so the
	 * request is sent; a 10-digit phone shows the toast instead.
	 */
	private void validarDatos(){
		if (boolFijo) {
			dni = editDni.getText().toString();
			fono = editTelefono.getText().toString();
			type = "fijo";
			dni = dni.replace(" ", "");
			// In this mode the phone number without spaces is what travels in code, while fono
			// keeps its spaces and is the value saved to UserPreference.
			code = fono.replace(" ", "");
			if(!"".equalsIgnoreCase(dni) && !"".equalsIgnoreCase(code) && dni.length()>5 && dni.length()<10 && code.length()>6 && code.length()<10 ){
				showMessage();
				UserPreference.setKeyDni(LoginPremiumActivity.this, dni);
				UserPreference.setKeyPremium(LoginPremiumActivity.this, fono);
			}else {
					UserUtils.showToast( "Debe ingresar todos los datos.", LoginPremiumActivity.this);
			}
		}else if (boolCodigo) {
			dni = editUser.getText().toString();
			code = editCodigo.getText().toString();
			dni = dni.replace(" ", "");
			code = code.replace(" ", "");
			type = "play";
			// Here code only needs 6 or more characters after stripping, with no upper limit,
			// while dni keeps the 6 to 9 range.
			if(!"".equalsIgnoreCase(dni) && !"".equalsIgnoreCase(code) && dni.length()>5 && dni.length()<10 && code.length()>5 ){
				UserPreference.setKeyDni(LoginPremiumActivity.this, dni);
				UserPreference.setKeyCode(LoginPremiumActivity.this, code);
				showMessage();
			}else {
				UserUtils.showToast("Debe ingresar todos los datos.", LoginPremiumActivity.this);
			}
		}
	}

	/**
	 * Sends the stored phone from UserPreference.getTelefono together with type, dni and code. The
	 * reply arrives later in callbackUpgrade, which dismisses the progress dialog shown here.
	 */
	private void showMessage(){
		showProgress();
		Log.d("LOG", " " + UserPreference.getTelefono(LoginPremiumActivity.this) + " " + type + " " + dni + " " + callbackUpgrade);
		core.user.upgradeUser ( UserPreference.getTelefono(LoginPremiumActivity.this), type, dni, code, callbackUpgrade);
	}

	// Marks the user as premium locally once the upgrade has been accepted
	private void setFakeData(){
		UserPreference.setUserType(3, this);
		UserPreference.setPremium(true, this);
		String msg = "Bienvenido!\nAhora tendrás acceso a todos los contenidos exclusivos para usuarios Movistar TV.";
		// With cancelar set to false the only button is Aceptar, so the welcome message always
		// ends by going to HomeActivity.
		salir(msg, false);
	}
	
	@Override
	public void refresh() { }
	
	@Override
	public void onBackPressed() {
		salir("¿Deseas volver al la pantalla principal?", true);		
	}
	
	/**
	 * Aceptar always opens HomeActivity and finishes this activity. The Cancelar button is added
	 * only when cancelar is true, and it just closes the dialog.
	 */
	private void salir(String title, boolean cancelar){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(title);
		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(LoginPremiumActivity.this, HomeActivity.class);
				// CLEAR_TOP removes activities above an existing HomeActivity in the task instead
				// of stacking a new copy on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			    finish();
			}
		});
		if (cancelar) {
			builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		}
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.show();
	}
	
	/**
	 * Any exception while creating or showing the dialog is swallowed, so the request is still
	 * sent without a progress indicator. The back key can cancel the dialog, but a touch outside
	 * it cannot.
	 */
	private void showProgress(){
		try {
	        progress = new CustomProgressDialog(this);
	        progress.show();
	        progress.setCancelable(true);
	        progress.setCanceledOnTouchOutside(false);
		} catch (Exception e) {}
	}

	/**
	 * Does nothing when progress was never created or is already hidden, and it swallows
	 * exceptions, so both callback paths can call it without checks.
	 */
	private void dismissProgress(){
		try {
			if (progress!=null) {
				
				if (progress.isShowing()) {
					progress.dismiss();
					progress.cancel();
				}
			}
		} catch (Exception e) {}
	}
	
	private Callback<NuncheeUpgradeUser> callbackUpgrade = new Callback<NuncheeUpgradeUser>() {

        @Override
        public void success(NuncheeUpgradeUser data, Response response) {
        	Log.e("updateDataUser", "url: "+response.getUrl());
        	Log.e("updateDataUser", "url: "+data.getStatus());
        	Log.e("updateDataUser", "url: "+data.getCode());
        	Log.e("updateDataUser", "url: "+data.getDescription());
        	dismissProgress();
        	// Success needs both a status of "OK", in any case, and a non-null data payload; if
        	// either is missing, control falls to the dialog branch.
        	if (data.getStatus().equalsIgnoreCase("OK") && data.getData()!=null) {
        		setFakeData();
			}else {
                // Every code, including 13 and 37, shows the server's description in a plain
                // dialog.
                switch (data.getCode()){
                    case "13":
                        createSimpleDialog(data.getDescription()).show();
                        break;
                    case "37":
                        createSimpleDialog(data.getDescription()).show();
                        break;
                    default:
                        createSimpleDialog(data.getDescription()).show();
                        break;
                }
        		Log.e("updateDataUser", "url: up");
			}
        }

        @Override
        public void failure(RetrofitError error) {
        	// Network and conversion errors from Retrofit end here. A fixed message is shown
        	// instead of any server text.
        	Log.e("updateDataUser", "url:error "+error);
        	dismissProgress();
			createSimpleDialog("El upgrade no fue exitosos , los datos no son correctos").show();
        }
    };
    
    /**
     * Builds a dialog with an empty title whose OK button only closes it; callers must call show()
     * on the result.
     */
    public AlertDialog createSimpleDialog(final String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage(text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }

    /**
     * Opens the phone code picker while the phone field has the focus; the "phonecode" receiver
     * closes it with the chosen code.
     */
    void showDialog() {
        if (editTelefono.hasFocus()) {
            phoneCodesDialog = new PhoneCodesDialog();
            phoneCodesDialog.show(getSupportFragmentManager(), "phonecodes");
        }
    }

    /**
     * Receives the code picked in PhoneCodesDialog from the "phonecode_number" extra, replaces the
     * phone field's text with it, and closes the picker.
     */
    private BroadcastReceiver phonecode = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getExtras().getString("phonecode_number");
            Log.d("COE", code);
            editTelefono.setText(code);
            phoneCodesDialog.dismiss();
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the activity is started, paired with the unregister call in
        // onStop, so phone codes broadcast while it is stopped are not delivered.
        broadcastManager.registerReceiver(phonecode , new IntentFilter("phonecode"));
    }

    @Override
    public void onStop() {
        super.onStop();
        broadcastManager.unregisterReceiver(phonecode);
    }
}
