/*
 * Screen where the user switches seven match notification flags on or off and then sends them,
 * together with the followed teams, followed championships and favourite team, in one remote user
 * update. initApp runs a fixed sequence: it reads the intent extras, binds the views, and loads
 * the user, teams and flags from UserPreference. It then paints the check icons and attaches the
 * listeners. The flags live in fields and are written to preferences only on submit. The update
 * reports to callbackUpdate, which on success saves the returned user and opens HomeActivity, and
 * on failure shows a dialog that closes the screen. isFirtTime decides whether leaving goes back
 * to SelectFollowActivity with the earlier selections or on to HomeActivity.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.team.TeamData;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.Favorite;
import com.dalnenia.copamovistar.core.models.user.Incident;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.ViewPagerFragment;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Its BaseActivity hooks are initApp, which builds the screen, and refresh, which is empty here.
 */
public class NotificationActivity extends BaseActivity{
	private ImageButton actionBar_back;
	private ButtonCustom buttonNotification;
	private TextViewCustom select_team_title;
	//Texto de las notificaciones
	private TextViewCustom notification_goles_text,notification_tarjetas_amarillo_text,notification_partidos_inicio_text,  notification_partidos_fin_text, notification_partidos_entretiempo_text, notification_noticia_favorito_text;
	private TextViewCustom notification_tarjeta_rojo_text;
	//Icon de las notificaiones
	private ImageView notification_goles_check,notification_partidos_inicio_check,notification_tarjetas_rojo_check,notification_tarjetas_amarrilla_check,notification_partidos_entretiempo_check, notification_partidos_fin_check , notification_noticia_favorito_check;
	//Variable para las notificaciones, validar si estan activas
	private boolean goles,partidoInicio,tarjetasAmarilla, partidoFin, tarjetasRoja, noticias, entretiempo;
	/**
	 * Taken from the "first-time" extra. It stays false when the intent carries no extras, which
	 * sends both back paths to HomeActivity.
	 */
	private boolean isFirtTime;
	private CustomProgressDialog progress;
	/**
	 * Built once in the constructor and handed to every update request, so both outcomes share the
	 * same UI handling.
	 */
	private retrofit.Callback<NuncheeUser> callbackUpdate;
	private List<Teams> listFollowTeams;
	private List<ListChampionship> listChampionship;
	/**
	 * Favourite team id sent in the update; loadSettings falls back to the user's stored favourite
	 * only while this is null.
	 */
	private Teams favorite = null;
	private User user = null;
	/**
	 * Championships received from SelectFollowActivity. They are not used for the request and are
	 * only handed back when the user returns to that screen.
	 */
	private ArrayList<ListChampionship> parentItems = new ArrayList<ListChampionship>();
	/**
	 * Teams per championship from the previous screen. It is replaced only on the first-time path
	 * and otherwise stays empty when passed back.
	 */
	private LinkedHashMap<Integer, List<Favorite>> childItems= new LinkedHashMap<Integer, List<Favorite>>();
	/**
	 * The callback reads buttonNotification, which is bound in initVariables. This works because a
	 * request can only start from that button, after initApp has run.
	 */
	public NotificationActivity(){
		this.user = null;
		this.listFollowTeams = new ArrayList<Teams>();
		this.listChampionship = new ArrayList<ListChampionship>();
		this.favorite = null;

		this.callbackUpdate = new retrofit.Callback<NuncheeUser>() {
			@Override
			public void success(NuncheeUser data, Response response) {
				Log.e("updateDataUser","url: "+response.getUrl());
				dismissProgress();
				// Success needs both a status of "OK" (any case) and a non-null payload; any other
				// reply is handled as a load error.
				if (data.getStatus().equalsIgnoreCase("OK") && data.getData()!=null) {
					// Stores the returned user and its championships, so HomeActivity starts from
					// the server's view of the account.
					UserPreference.setSelectEquipos(true, NotificationActivity.this);
				    ViewPagerFragment.type= 0;
					UserPreference.saveUser(NotificationActivity.this, data.getData());
					UserPreference.saveChampionshipFollow(NotificationActivity.this, data.getData().getListChampionships());
					Intent intent = new Intent(NotificationActivity.this, HomeActivity.class);
					startActivity(intent);
					dismissProgress();
				    finish();
				    Utils.releaseMemory();
				    buttonNotification.setEnabled(true);
				} else {
					UserUtils.showToast("Error al cargar los datos",NotificationActivity.this);
					// Re-enabled so the user can submit again after the error toast.
					buttonNotification.setEnabled(true);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.e("NotificationActivity", " No data user ");
				dismissProgress();

				new AlertDialog.Builder(NotificationActivity.this)
				.setTitle("Sin Servicio")
				.setMessage("El servicio solicitado no se encuentra disponible en estos momentos. Inténtelo más tarde.")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {
						finish();
						Utils.releaseMemory();
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
				// Runs right after show(), so if the dialog is cancelled instead of confirmed, the
				// submit button works again.
				buttonNotification.setEnabled(true);
			}
		};

	}
	@Override
	public void initApp() {
		Utils.releaseMemory();
		setContentView(R.layout.activity_notification);
		GTM.TrackScreenTagManager("no_tiene","Configura tus notificaciones",getApplicationContext());
		final ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		getDataIntent();
		initVariables();
		initData();
		initClickListener();
		loadData();
		clickNotification();
	}

	/**
	 * With no extras, all three fields keep their constructor or default values.
	 */
	private void getDataIntent(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			isFirtTime = bundle.getBoolean("first-time");
			parentItems = bundle.getParcelableArrayList("campeonato");

			if(isFirtTime){
				HashMap<Integer, List<Favorite>> map;
				// Only read on the first-time path; the map is copied into a LinkedHashMap so it
				// can be sent back as the same serializable type.
				map = (HashMap<Integer, List<Favorite>>)getIntent().getExtras().getSerializable("equipos");
				childItems = new LinkedHashMap<Integer, List<Favorite>>(map);
			}
		}
	}

	private void initVariables() {
		actionBar_back = (ImageButton)findViewById(R.id.actionBar_back);
		buttonNotification = (ButtonCustom)findViewById(R.id.notification_button);

		//Iconos de notificaciones
		notification_goles_check = (ImageView)findViewById(R.id.notification_goles_check);
		notification_partidos_inicio_check = (ImageView)findViewById(R.id.notification_partidos_inicio_check);
		notification_tarjetas_amarrilla_check = (ImageView)findViewById(R.id.notification_tarjetas_amarilla_check);
		notification_tarjetas_rojo_check = (ImageView)findViewById(R.id.notification_tarjetas_roja_check);
		notification_partidos_fin_check = (ImageView)findViewById(R.id.notification_partidos_fin_check);
		notification_partidos_entretiempo_check = (ImageView)findViewById(R.id.notification_partidos_entretiempo_check);
		notification_noticia_favorito_check = (ImageView)findViewById(R.id.notification_noticia_favorito_check);
		//Texto de las notificaciones

		notification_goles_text = (TextViewCustom)findViewById(R.id.notification_goles_text);
		notification_tarjetas_amarillo_text = (TextViewCustom)findViewById(R.id.notification_tarjetas_amarilla_text);
		notification_partidos_inicio_text = (TextViewCustom)findViewById(R.id.notification_partidos_inicio_text);
		notification_partidos_fin_text = (TextViewCustom)findViewById(R.id.notification_partidos_fin_text);
		notification_tarjeta_rojo_text = (TextViewCustom)findViewById(R.id.notification_tarjetas_roja_text);
		notification_partidos_entretiempo_text = (TextViewCustom)findViewById(R.id.notification_partidos_entretiempo_text);
		notification_noticia_favorito_text = (TextViewCustom)findViewById(R.id.notification_noticia_favorito_text);

		select_team_title  = (TextViewCustom)findViewById(R.id.notification_title);


	}
	private void initData() {

		// Iconos de las Notificaciones
		notification_goles_check = (ImageView)findViewById(R.id.notification_goles_check);
		notification_partidos_inicio_check = (ImageView)findViewById(R.id.notification_partidos_inicio_check);
		notification_tarjetas_amarrilla_check = (ImageView)findViewById(R.id.notification_tarjetas_amarilla_check);
		notification_tarjetas_rojo_check = (ImageView)findViewById(R.id.notification_tarjetas_roja_check);
		notification_partidos_fin_check = (ImageView)findViewById(R.id.notification_partidos_fin_check);
		notification_partidos_entretiempo_check = (ImageView)findViewById(R.id.notification_partidos_entretiempo_check);
		notification_noticia_favorito_check = (ImageView)findViewById(R.id.notification_noticia_favorito_check);

		//Texto de las notificaciones

		notification_goles_text.setType(TextViewCustom.REGULAR);
		notification_tarjetas_amarillo_text.setType(TextViewCustom.REGULAR);
		notification_partidos_inicio_text.setType(TextViewCustom.REGULAR);
		notification_tarjeta_rojo_text.setType(TextViewCustom.REGULAR);
		notification_partidos_fin_text.setType(TextViewCustom.REGULAR);
		notification_partidos_entretiempo_text.setType(TextViewCustom.REGULAR);
		notification_noticia_favorito_text.setType(TextViewCustom.REGULAR);

		select_team_title.setType(TextViewCustom.REGULAR);

		// Any exception here is logged and stops the rest of this block, but the flags below still
		// load. For example, with no stored user and no stored team list, listFollowTeams is
		// already the new empty list when user.getListFavorite() throws, so formatSiguiendo later
		// yields "".
		try{
			user = UserPreference.loadUser(this);
			listFollowTeams = UserPreference.loadTeamsFollow(NotificationActivity.this);
			listChampionship = UserPreference.loadChampionshipFollow(NotificationActivity.this);
			favorite  = UserPreference.loadTeamFavorite(NotificationActivity.this);

			// Without stored followed teams, the list is rebuilt from the user's favourite
			// entries, taking every entry not marked favourite.
			if(listFollowTeams == null){
				listFollowTeams = new ArrayList<Teams>();
				if(user.getListFavorite()!=null){
					for(int i = 0; i<user.getListFavorite().size();i++){
						if(!user.getListFavorite().get(i).isFavorite()){
							TeamData data = user.getListFavorite().get(i).getIdTeam_Team();
							Teams aux  =  new Teams();
							aux.setShield_images(data.getShieldImage());
							aux.setUrls(data.getImage_url());
							aux.setIdTeam(data.getIdTeam());
							aux.setDescription(data.getDescription());
							aux.setValue(data.isValue());
							aux.setFavorite(user.getListFavorite().get(i).isFavorite());
							listFollowTeams.add(aux);
						}
					}
				}
			}

			// favorite becomes a new Teams before the search, so it stays non-null even if no
			// entry is marked favourite. In that case loadSettings takes the id from this empty
			// Teams rather than from user.getFavorite().
			if(favorite == null){
				favorite = new Teams();
				if(user.getListFavorite() != null){
					for(int i = 0; i<user.getListFavorite().size();i++){
						if(user.getListFavorite().get(i).isFavorite()){
							TeamData data = user.getListFavorite().get(i).getIdTeam_Team();
							Teams aux  =  new Teams();
							aux.setShield_images(data.getShieldImage());
							aux.setUrls(data.getImage_url());
							aux.setIdTeam(data.getIdTeam());
							aux.setDescription(data.getDescription());
							aux.setValue(data.isValue());
							aux.setFavorite(user.getListFavorite().get(i).isFavorite());
							favorite = aux;
                            // Only the first entry marked favourite is used.
                            break;
						}
					}
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			Log.e(" NotificationActivity","->"+e.getMessage() );
		}

		if(IS_TABLET){
			buttonNotification.getLayoutParams().width = calcSize(40);
		}

		// These are the values the submit handler last wrote; they become the starting state of
		// the toggles.
		goles = UserPreference.isGol(this);
		partidoInicio = UserPreference.isPartidosInicio(this);
		tarjetasAmarilla = UserPreference.isTarjetasAmarilla(this);
		partidoFin = UserPreference.isPartidosFin(this);
		tarjetasRoja = UserPreference.isTarjetasRoja(this);
		noticias = UserPreference.isNoticiasFavorito(this);
		entretiempo = UserPreference.isEntreTiempo(this);
	}

	/**
	 * All seven false is treated as having no saved choice, so the flags are seeded from the
	 * user's server settings before painting. For example, stored flags all false plus a setting
	 * with type id 1 and status true leaves goles true and its icon selected. A user who turned
	 * every flag off also gets the server values back here.
	 */
	private void loadData() {
		if (!goles && !partidoFin && !tarjetasAmarilla && !tarjetasRoja && !partidoInicio && !entretiempo && !noticias) {
			loadIncidenciasUser();
		}
		if (!goles)
			notification_goles_check.setImageResource(R.drawable.ic_check_unselected);
		else
			notification_goles_check.setImageResource(R.drawable.ic_check_selected);
		if (!partidoInicio)
			notification_partidos_inicio_check.setImageResource(R.drawable.ic_check_unselected);
		else
			notification_partidos_inicio_check.setImageResource(R.drawable.ic_check_selected);

		if (!tarjetasAmarilla)
			notification_tarjetas_amarrilla_check.setImageResource(R.drawable.ic_check_unselected);
		else
			notification_tarjetas_amarrilla_check.setImageResource(R.drawable.ic_check_selected);

		if (!partidoFin)
			notification_partidos_fin_check.setImageResource(R.drawable.ic_check_unselected);
		else
			notification_partidos_fin_check.setImageResource(R.drawable.ic_check_selected);

		if (!tarjetasRoja)
			notification_tarjetas_rojo_check.setImageResource(R.drawable.ic_check_unselected);
		else
			notification_tarjetas_rojo_check.setImageResource(R.drawable.ic_check_selected);

		if (!entretiempo)
			notification_partidos_entretiempo_check.setImageResource(R.drawable.ic_check_unselected);
		else
			notification_partidos_entretiempo_check.setImageResource(R.drawable.ic_check_selected);

		if (!noticias)
			notification_noticia_favorito_check.setImageResource(R.drawable.ic_check_unselected);
		else
			notification_noticia_favorito_check.setImageResource(R.drawable.ic_check_selected);

	}

	/**
	 * Back from the header either returns to team selection with the data it arrived with or goes
	 * home. Either way this activity finishes.
	 */
	private void initClickListener() {

		actionBar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes the same "equipos", "campeonato" and "first-time" extras that
				// getDataIntent read, so SelectFollowActivity can rebuild its earlier state.
				if(isFirtTime){
					Bundle bundle = new Bundle();
					bundle.putSerializable("equipos",childItems);
					Intent intent = new Intent(NotificationActivity.this, SelectFollowActivity.class);
					intent.putExtra("first-time", true);
					intent.putParcelableArrayListExtra("campeonato",parentItems);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);

					finish();
					Utils.releaseMemory();
				}else{
					startActivity(new Intent(NotificationActivity.this, HomeActivity.class));
					overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
					finish();
					Utils.releaseMemory();
				}
			}
		});
		// Flags are written to preferences before the request, so they persist even if the request
		// fails. Disabling the button blocks a second submit while one is pending. It is
		// re-enabled by the callback, or here, with the progress closed, if loadSettings throws
		// before the request starts.
		buttonNotification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				buttonNotification.setEnabled(false);
				UserPreference.setGol(goles, NotificationActivity.this);
				UserPreference.setTarjetasAmarilla(tarjetasAmarilla, NotificationActivity.this);
				UserPreference.setTarjetasRoja(tarjetasRoja, NotificationActivity.this);
				UserPreference.setPartidosInicio(partidoInicio, NotificationActivity.this);
				UserPreference.setPartidosFin(partidoFin, NotificationActivity.this);
				UserPreference.setEntreTiempo(entretiempo, NotificationActivity.this);
				UserPreference.setNoticiasFavorito(noticias, NotificationActivity.this);
				try {
					loadSettings();

				} catch (Exception e) {
					e.printStackTrace();
					dismissProgress();
					buttonNotification.setEnabled(true);

				}

			}
		});

	}

	/**
	 * Each row flips its own flag and swaps its icon between selected and unselected. Nothing is
	 * persisted or sent until the submit button is pressed.
	 */
	private void clickNotification() {
		findViewById(R.id.notification_goles).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Notificacion "," goles -> "+goles);
				if (goles) {
					goles = false;
					notification_goles_check.setImageResource(R.drawable.ic_check_unselected);
				} else {
					goles = true;
					notification_goles_check.setImageResource(R.drawable.ic_check_selected);
				}
			}
		});
		findViewById(R.id.notification_tarjetas_amarilla).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Notificacion "," t. amarilla -> "+tarjetasAmarilla);
				if (tarjetasAmarilla) {

					tarjetasAmarilla = false;
					notification_tarjetas_amarrilla_check.setImageResource(R.drawable.ic_check_unselected);
				} else {
					tarjetasAmarilla = true;
					notification_tarjetas_amarrilla_check.setImageResource(R.drawable.ic_check_selected);
				}
			}
		});
		findViewById(R.id.notification_partidos_inicio).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Notificacion "," partido inicio -> "+partidoInicio);
				if (partidoInicio) {
					partidoInicio = false;
					notification_partidos_inicio_check.setImageResource(R.drawable.ic_check_unselected);
				} else {
					partidoInicio = true;
					notification_partidos_inicio_check.setImageResource(R.drawable.ic_check_selected);
				}
			}
		});
		findViewById(R.id.notification_tarjetas_roja).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Notificacion "," t. roja -> "+tarjetasRoja);
				if (tarjetasRoja) {
					tarjetasRoja = false;
					notification_tarjetas_rojo_check.setImageResource(R.drawable.ic_check_unselected);

				} else {

					tarjetasRoja = true;
					notification_tarjetas_rojo_check.setImageResource(R.drawable.ic_check_selected);
				}
			}
		});
		findViewById(R.id.notification_partidos_fin).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Notificacion "," partido fin  -> "+partidoFin);
				if (partidoFin) {
					partidoFin = false;
					notification_partidos_fin_check.setImageResource(R.drawable.ic_check_unselected);


				} else {

					partidoFin = true;
					notification_partidos_fin_check.setImageResource(R.drawable.ic_check_selected);

				}
			}
		});
		findViewById(R.id.notification_partidos_entretiempo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Notificacion "," partido entetiempo  -> "+partidoFin);
				if (entretiempo) {
					entretiempo = false;
					notification_partidos_entretiempo_check.setImageResource(R.drawable.ic_check_unselected);


				} else {

					entretiempo = true;
					notification_partidos_entretiempo_check.setImageResource(R.drawable.ic_check_selected);

				}
			}
		});

		findViewById(R.id.notification_noticia_favorito).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Notificacion "," partido fin  -> "+partidoFin);
				if (noticias) {
					noticias = false;
					notification_noticia_favorito_check.setImageResource(R.drawable.ic_check_unselected);


				} else {

					noticias = true;
					notification_noticia_favorito_check.setImageResource(R.drawable.ic_check_selected);

				}
			}
		});
	}

	/**
	 * Maps each setting's notification type id to one flag field: 0 noticias, 1 goles, 2
	 * tarjetasRoja, 3 tarjetasAmarilla, 4 partidoInicio, 5 entretiempo, 6 partidoFin. Ids outside
	 * 0 to 6 are ignored, and a repeated id keeps the last entry's status. A null user or settings
	 * list leaves all flags false.
	 */
	private void loadIncidenciasUser(){
		if(user!=null){
			if(user.getListSetting() != null){
				for(int i = 0;i < user.getListSetting().size(); i++){
					switch(user.getListSetting().get(i).getNotificationType().getIdNotificationType()){
					case 0:
						noticias = user.getListSetting().get(i).isStatus();
						break;
					case 1:
						goles = user.getListSetting().get(i).isStatus();
						break;
					case 2:
						tarjetasRoja = user.getListSetting().get(i).isStatus();
						break;
					case 3:
						tarjetasAmarilla = user.getListSetting().get(i).isStatus();
						break;
					case 4:
						partidoInicio = user.getListSetting().get(i).isStatus();
						break;
					case 5:
						entretiempo = user.getListSetting().get(i).isStatus();
						break;
					case 6:
						partidoFin = user.getListSetting().get(i).isStatus();
						break;
					}
				}
			}
		}
	}

	/**
	 * The progress dialog opens before the request so that the callback, or the click handler's
	 * catch, has a dialog to close. If favorite and user.getFavorite() are both null, the call
	 * throws and the click handler's catch restores the button. Each flag is sent as "True" or
	 * "False" in a fixed order after the followed team and championship id lists.
	 */
	private void loadSettings() {
		showProgress();
		core.user.updateDataUser(UserPreference.iduser(this), UserPreference.getIdDevice(this),
				(favorite!=null)?favorite.getIdTeam():user.getFavorite().getIdTeam_Team().getIdTeam(),
				"1", formatSiguiendo(), formatSiguiendoTeams(), checkValue(goles),
				checkValue(tarjetasAmarilla),checkValue(tarjetasRoja), checkValue(partidoInicio),checkValue(partidoFin),
				checkValue(entretiempo), checkValue(noticias),callbackUpdate );
	}

	/**
	 * Joins followed team ids with commas and no trailing comma; for ids 3, 7 and 9 it returns
	 * "3,7,9". A null or empty list gives "". An exception part way returns the ids added so far.
	 */
	private String formatSiguiendo(){
		String siguiendo = "";
		try {
			if (listFollowTeams!=null) {
				for (int i = 0; i < listFollowTeams.size(); i++) {
					if(i!=listFollowTeams.size()-1){
						siguiendo += listFollowTeams.get(i).getIdTeam()+",";
					}else{
						siguiendo += listFollowTeams.get(i).getIdTeam();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return siguiendo;
	}
	/**
	 * Same joining as formatSiguiendo, but over championship ids. For ids 2 and 5 it returns
	 * "2,5".
	 */
	private String formatSiguiendoTeams(){
		String siguiendo = "";
		try {
			if (listChampionship!=null) {
				for (int i = 0; i < listChampionship.size(); i++) {
					if(i!=listChampionship.size()-1){
						siguiendo += listChampionship.get(i).getIdChampionship()+",";
					}else{
						siguiendo += listChampionship.get(i).getIdChampionship();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return siguiendo;
	}

	/**
	 * Turns a flag into the capitalised "True"/"False" strings passed to updateDataUser, not
	 * Boolean.toString's lower-case form.
	 */
	private String checkValue(boolean notificacion){
		if(notificacion){
			return "True";
		}else{
			return "False";
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		dismissProgress();
		Utils.releaseMemory();
	}

	/**
	 * Drops the loaded user and empties both lists before the activity finishes. Errors are only
	 * printed.
	 */
	private void clean(){
		try {
			user = null;
			listFollowTeams.clear();
			listChampionship.clear();
			favorite = null;
			Utils.releaseMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if(isFirtTime){
			new AlertDialog.Builder(this)
			.setTitle("Fútbol Movistar")
			.setMessage("¿Está seguro que desea salir?")
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					clean();
					finish();
					Utils.releaseMemory();
				}
			})
			.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
		}else{
			ViewPagerFragment.type= 0;
			Intent i = new Intent(this,HomeActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
			finish();
			Utils.releaseMemory();
		}
	}

	/**
	 * Does nothing on this screen.
	 */
	@Override
	public void refresh() {
		
	}

	/**
	 * Creates a new non-cancellable dialog on each call, so the user cannot dismiss it while a
	 * request runs. If creation or show throws, the error is ignored and progress keeps its
	 * earlier value.
	 */
	private void showProgress(){
		try {
			progress = new CustomProgressDialog(NotificationActivity.this);
			progress.show();
			progress.setCancelable(false);
			progress.setCanceledOnTouchOutside(false);
		} catch (Exception e) {}
	}

	/**
	 * Can be called repeatedly, as the callback does. It does nothing when no dialog exists or it
	 * is already hidden, and errors are ignored.
	 */
	private void dismissProgress(){
		try {
			if(progress!=null){
				if(progress.isShowing()){
					progress.dismiss();
					progress.cancel();
				}
			}
		} catch (Exception e) {}
	}
}
