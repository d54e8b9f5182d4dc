/*
 * Shows the details of one football match. It reads the match id and tournament from the launching
 * intent, requests the match's incidents from core.details, and builds a score header and a
 * ViewPager of pages from the reply. On phones the minute-by-minute and goal-clip pages are built
 * at once, while the statistics and formations pages are appended later by their own callbacks to
 * the subtitles and allItems lists behind the adapter. Refreshes come from the refresh button,
 * from onResume and from the GET_INCIDENTS_SUCCESS broadcast, and each one saves the current page
 * first. When a request fails, the last timeline saved in UserPreference is shown instead.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.FragmentViewPagerAdapter;
import com.dalnenia.copamovistar.core.models.details.NuncheeTeam;
import com.dalnenia.copamovistar.core.models.fixture.Incidence;
import com.dalnenia.copamovistar.core.models.formations.NuncheeFormations;
import com.dalnenia.copamovistar.core.models.incidents.Incidents;
import com.dalnenia.copamovistar.core.models.incidents.NuncheeIncidents;
import com.dalnenia.copamovistar.core.models.statistics.NuncheeEstadisticas;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CirclePageIndicator;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.fragments.FormationsFragment;
import com.dalnenia.copamovistar.fragments.GoalsFragment;
import com.dalnenia.copamovistar.fragments.IncidentsFragment;
import com.dalnenia.copamovistar.fragments.StatisticsFragment;
import com.dalnenia.copamovistar.fragments.TeamDetailsFragment;
import com.dalnenia.copamovistar.fragments.tablet.MatchDetailOneFragment;
import com.dalnenia.copamovistar.util.Broadcasts;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.ImagenUtils;
import com.dalnenia.copamovistar.util.JobSchedulerService;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the match state between refreshes: statusId gates every refresh path, and position with
 * positionTitle carry the visible page across each rebuild of the pager.
 */
public class MatchDetailsActivity extends BaseActivity {
    /**
     * Set in initData and again in onResume; the refresh guards check it, and the Retrofit
     * callbacks use it for toasts and preferences.
     */
    private Context context;

    private ViewPager mViewPager;
    private ImageView remera_local;
    private ImageView remera_visita;
    private ImageView imageView_back_dat;

    private CustomProgressDialog progress;
    private ImageButton actionBar_refresh;
    private FragmentViewPagerAdapter adapter;
    /**
     * Filled from each incidents load and read by teamClickListener, so both team ids stay null
     * until the first reply arrives.
     */
    private String id_local;
    private String id_visita;
    /**
     * Raw id from the intent; it may hold several parts separated by ';', and only the first part
     * is used as the match id.
     */
    private String idpartido;
    /**
     * The first ';' part of idpartido; it is sent to the incidents request and put into the
     * scheduled job's extras.
     */
    private String idMatch = "-1    ";
    private FirebaseJobDispatcher dispatcher;
    /**
     * Status code of the last loaded reply, 0 until one arrives; 2 is shown as "Finalizado" and
     * stops every refresh path.
     */
    private int statusId = 0;
    private String tournament = "";
    private String nameTorneo = "";
    /**
     * Index of the page that was visible before a rebuild; it is reapplied with setCurrentItem
     * after the new adapter is set.
     */
    private int position = 0;
    /**
     * The title of the saved page: the statistics and formations pages come back in either order,
     * so each is restored by its title.
     */
    private String positionTitle = "";
    /**
     * Minimum user type allowed to play live video, taken from the intent extra and 0 when it is
     * absent.
     */
    private int matchDetail;
    public int timeRefresh = 60000;
    private Timer refresh_en_vivo;
    /**
     * Set in onDestroy; the refresh paths check it so that late clicks or broadcasts start no
     * request.
     */
    public boolean isdestroyed = false;
    /**
     * Tab titles that run parallel to allItems: entry i names page i. Both lists are replaced on
     * each load, and the async callbacks append to the pair together.
     */
    private ArrayList<String> subtitles = new ArrayList<String>();
    private ArrayList<Fragment> allItems = new ArrayList<Fragment>();
    private CirclePageIndicator indicator;
    /**
     * Tracks whether the window is attached; the team crests are loaded only while it is true.
     */
    private boolean isAttached = false;


    /**
     * Both jerseys share this listener; comparing the view picks the home or the away id, and that
     * id opens the team details.
     */
    private OnClickListener teamClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view == remera_local)
                searchDetailTeam(id_local);
            else
                searchDetailTeam(id_visita);
        }
    };


    /**
     * Does nothing once the match is finished. Otherwise it disables the button until a callback
     * re-enables it on success or failure, so repeated taps don't stack up requests.
     */
    private OnClickListener refreshDetails = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (statusId != 2) {
                if (mViewPager != null) {
                    position = mViewPager.getCurrentItem();
                    actionBar_refresh.setEnabled(false);
                    if (context != null && !isdestroyed)
                        searchMatchDetails();
                }
            }
        }
    };

    /**
     * The bar's back arrow clears the back stack and opens HomeActivity instead of returning to
     * the previous screen.
     */
    private OnClickListener finish = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Utils.releaseMemory();

            SystemUtils.cleanBackStack(MatchDetailsActivity.this, true);
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Setup hook of BaseActivity. The layout has its own bar, so the support action bar is hidden.
     * First-time users go to the tutorial, and this activity finishes without running initData or
     * initVariables, so its views and ids stay null.
     */
    @Override
    public void initApp() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        Utils.releaseMemory();
        System.gc();
        setContentView(R.layout.activity_datos_partido_vivo);

        if (UserPreference.isFirstTimeTutorial(this)) {
            startFirstTime();
        } else {
            initData();
            initVariables();
        }
    }

    private void initData() {
        context = this;
        TrackingAnalitics.sendAnaliticsScreen("Detalle-Partido", context);

        Intent intent = getIntent();
        if (intent != null) {
            // The tournament extra wins; if it is empty, the saved championship preference is
            // used; otherwise tournament stays "".
            if (intent.getExtras().getString("tournament", "").length() > 0) {
                tournament = intent.getExtras().getString("tournament");
            } else if (UserPreference.getCampeonato(context) != null) {
                tournament = UserPreference.getCampeonato(context);
            }
        }

        try {
            idpartido = intent.getStringExtra("idpartido");
            matchDetail = intent.getIntExtra("matchDetail", 0);
            Log.d("PARTIDO ACVI", idpartido);
            if (intent.getExtras().getString("NameTorneo", "").length() > 0) {
                nameTorneo = intent.getStringExtra("NameTorneo");
            }
        } catch (ClassCastException e) {
            // When the catch runs, idpartido is read as an int extra instead and turned into text,
            // and a missing extra gives "0".
            idpartido = String.valueOf(intent.getIntExtra("idpartido", 0));
        }

        if (idpartido != null) {
            // For example, "1234;x" gives idMatch "1234", and "1234" is used as it is.
            if (idpartido.split(";").length > 1) {
                idMatch = idpartido.split(";")[0];
            } else {
                idMatch = idpartido;
            }
        }

        Log.d("ESTA", "ENCURSO" + intent.getStringExtra("status"));


        dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // A recurring job with the match id is scheduled unless the intent's status is 2. A
        // missing or non-numeric status throws in parseInt, and the empty catch then skips
        // scheduling.
        try {
            if (Integer.parseInt(intent.getStringExtra("status")) != 2) {
                Bundle myExtrasBundle = new Bundle();
                myExtrasBundle.putString("idMatch", idMatch);

                if (idMatch != null) {
                    // The job runs again and again in a 10–30 second window until reboot. The tag
                    // "jobDetails" with setReplaceCurrent means reopening the screen replaces the
                    // job rather than adding a second one.
                    dispatcher.mustSchedule(dispatcher.newJobBuilder()
                            .setService(JobSchedulerService.class)
                            .setTag("jobDetails")
                            .setRecurring(true)
                            .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                            .setTrigger(Trigger.executionWindow(10, 30))
                            .setReplaceCurrent(true)
                            .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                            .setExtras(myExtrasBundle)
                            .build());

                }
            } else {
                Log.d("ESTA", "FINALIZO");
            }
        } catch (Exception e) {

        }

        Log.d("PARTIDO", "PARTIDO");
    }

    /**
     * Binds views and listeners. It must run after setContentView, and after initData because the
     * title uses nameTorneo. The indicator is looked up only on tablets, so it stays null on
     * phones.
     */
    private void initVariables() {
        TextViewCustom textTitle = (TextViewCustom) findViewById(R.id.textView_actionBarTitle);
        remera_local = (ImageView) findViewById(R.id.imageView_remera_local);
        remera_visita = (ImageView) findViewById(R.id.imageView_remera_visita);
        imageView_back_dat = (ImageView) findViewById(R.id.imageView_back_dat);


        mViewPager = (ViewPager) findViewById(R.id.pager);
        if (IS_TABLET)
            indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        findViewById(R.id.actionBar_back).setOnClickListener(finish);
        actionBar_refresh = (ImageButton) findViewById(R.id.actionBar_refresh);
        actionBar_refresh.setOnClickListener(refreshDetails);
        remera_local.setOnClickListener(teamClickListener);
        remera_visita.setOnClickListener(teamClickListener);
        textTitle.setText(nameTorneo);
        textTitle.setType(TextViewCustom.BOLD);

        Log.d("PARTIDO", "init ");
    }

    /**
     * Forwards the request to the tutorial screen and closes this one.
     */
    private void startFirstTime() {
        Intent intentData = getIntent();
        Intent intent = new Intent(this, TutorialPartidosActivity.class);
        // All extras go along (status and matchDetail too), so the match reopens as it was asked for.
        intent.putExtras(intentData);
        // These puts override the values copied by putExtras. A missing tournament or NameTorneo
        // becomes "", and a missing idpartido becomes the text "null".
        intent.putExtra("idpartido", String.valueOf(intentData.getStringExtra("idpartido")));
        intent.putExtra("tournament", intentData.getExtras().getString("tournament", ""));
        intent.putExtra("NameTorneo", intentData.getExtras().getString("NameTorneo", ""));
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        startActivity(intent);
        finish();
    }

    /**
     * Plays the recorded summary video (the false flag, where verLive passes true) and records
     * both an analytics event and a GTM event.
     */
    private void verVod(Incidents incidents) {
        TrackingAnalitics.sendAnalitics("Partidos", "Detalle_Partido", "Anteriores_Resumen", this.context);

        ButtonUtils.getInstance((BaseActivity) this.context).videoThis(incidents.getVideo(), false);
        trackGtmResumen(incidents, "atm.verResumen");
    }

    /**
     * Sends the summary event to GTM with the team names, goals and dates of the loaded match.
     */
    private void trackGtmResumen(Incidents matchDetail, String event) {
        GTM.trackResumen(this, event,
                matchDetail.getNombreLocal(),
                matchDetail.getGolesVisita(),
                matchDetail.getNombreVisita(),
                matchDetail.getGolesLocal(),
                matchDetail.getFecha(),
                "no_diponible",
                matchDetail.getFecha_torneo()
        );
    }

    /**
     * Builds one "url;name" entry for each multicam feed, so url u with name "Cam 1" gives "u;Cam
     * 1". It stores the whole list in DateUtils.URL_MULTICAM and starts the first entry, or ""
     * when the list is empty.
     */
    private void verLive(Incidents incidents) {
        TrackingAnalitics.sendAnalitics("Partidos", "Detalle_Partido", "EnVivo_Play", this.context);

        try {
            List<String> videos = new ArrayList<String>();
            for (int i = 0; i < incidents.getMulticam().size(); i++) {
                videos.add(incidents.getMulticam().get(i).getUrl() + ";" + incidents.getMulticam().get(i).getName()
                );
            }

            DateUtils.URL_MULTICAM = videos;
            ButtonUtils.getInstance((BaseActivity) this.context).videoThis(videos.size() > 0 ? videos.get(0) : "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the trial-finished dialog for users below the required type; any failure to show it is
     * ignored.
     */
    private void alertUpgrade() {
        try {
            FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
            dialogFinish.setDonde(2);
            dialogFinish.show(getSupportFragmentManager(), "");

        } catch (Exception e) {
        }
    }

    /**
     * Writes the match status label; later calls in loadIncidencias overwrite earlier ones.
     */
    private void fillTexto(String texto) {
        ((TextViewCustom) findViewById(R.id.textView_estado_partido)).setText(texto);
        ((TextViewCustom) findViewById(R.id.textView_estado_partido)).setType(TextViewCustom.REGULAR);

    }

    /**
     * Appends a minute mark, so "45" is shown as 45'; errors such as a missing view are ignored.
     */
    public void fillTiempo(String tiempo) {
        try {
            ((TextViewCustom) findViewById(R.id.textView_tiempo__)).setText(tiempo + "'");
        } catch (Exception e) {
        }
    }

    /**
     * Skips the request while the activity is finishing. The reply goes to callbackIncidencias,
     * the single callback shared by every refresh path.
     */
    private void searchMatchDetails() {
        Utils.releaseMemory();
        if (!isFinishing()) {
            showProgress();

            core.details.getIncidencias(idMatch, callbackIncidencias);
        }
    }

    private Callback<NuncheeIncidents> callbackIncidencias = new Callback<NuncheeIncidents>() {
        @Override
        public void success(NuncheeIncidents incidents, Response response) {
            Log.e("getIncidencias", "url: " + response.getUrl());

            dismissProgress();
            actionBar_refresh.setEnabled(true);
            // The data is saved before it is rendered so that failure() can fall back to it.
            // Errors thrown while rendering are swallowed, and the screen keeps whatever was drawn
            // before the error.
            if (incidents.getData() != null) {
                UserPreference.saveTimeLine(context, incidents.getData());
                try {
                    loadIncidencias(incidents.getData());
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            dismissProgress();
            actionBar_refresh.setEnabled(true);
            Log.e("MatchDetailsActivity", " No data incidents ");

            // Fall back to the last saved timeline
            Incidents mIncidents = UserPreference.loadTimeLine(context);
            // A saved timeline exists: a toast asks the user to check the connection, and the
            // stale data is rendered.
            if (mIncidents != null) {
                UserUtils.showToast("Revise su conexi\u00f3n, se cargar\u00e1 la \u00faltima informaci\u00f3n", context);

                try {
                    loadIncidencias(mIncidents);
                } catch (Exception e) {
                }

            } else {
                // Nothing is saved, so a blocking dialog is shown, and its button finishes the
                // activity. If the window is already gone, showing throws and the error is logged.
                try {
                    dismissProgress();
                    new AlertDialog.Builder(MatchDetailsActivity.this)
                            .setTitle("Servicio no disponible")
                            .setMessage("El servicio solicitado no se encuentra disponible en estos momentos. Inténtelo más tarde.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }
    };

    /**
     * Rebuilds the whole screen from one incidents reply: status, background, pages, header, video
     * buttons, crests, status label and score. Its exceptions are caught by the callers.
     */
    private void loadIncidencias(Incidents incidents) {
        // Every status except 2 counts as "live"; status 2 is "last". The chosen value is passed
        // to every page.
        statusId = Integer.valueOf(incidents.getStatusId());

        String estado;
        if (statusId != 2) {
            estado = "live";
        } else {
            estado = "last";
        }

        setImageBackground(incidents.getBackground_image());

        id_local = String.valueOf(incidents.getIdLocal());
        id_visita = String.valueOf(incidents.getIdVisita());

        List<Incidence> incidencias = new ArrayList<Incidence>();
        // Each incidence with id "6" or "7" is added twice, and the list is then reversed. For
        // example, [a, b(6)] becomes [a, b, b] and then [b, b, a].
        for (Incidence aux : incidents.getIncidencias()) {
            incidencias.add(aux);
            if (aux.getId().equals("6") || aux.getId().equals("7")) {
                incidencias.add(aux);
            }
        }
        Collections.reverse(incidencias);

        incidents.setIncidencias(incidencias);
        // The numeric match id is the first ';' part of idpartido; the statistics and formations
        // requests read it back from incidents.
        incidents.setIdPartido(Integer.parseInt(idpartido.split(";")[0]));

        // For example, position 2 with subtitles [Minuto a Minuto, Clip de goles, Estadísticas]
        // gives positionTitle "Estadísticas". A position past the end gives "".
        positionTitle = position < subtitles.size() ? subtitles.get(position) : "";
        subtitles = new ArrayList<>();
        allItems = new ArrayList<>();


        // Tablets get two fixed pages (indices 0 and 1) and no subtitles, so positionTitle is
        // always "" there.
        if (IS_TABLET) {
            allItems.add(MatchDetailOneFragment.newInstance(0, incidents, tournament, estado));
            allItems.add(MatchDetailOneFragment.newInstance(1, incidents, tournament, estado));
            mViewPager.setOffscreenPageLimit(2);
        } else {
            // On phones a page is added only when it has data. The order is minute-by-minute, then
            // goal clips, then statistics and formations in whichever order their replies arrive.
            List<Incidence> incidenceList = incidents.getIncidencias();
            ArrayList<Incidence> videosGoles = getVideoGoles(incidents);


            if (incidenceList != null && incidenceList.size() > 0) {
                subtitles.add("Minuto a Minuto");
                allItems.add(IncidentsFragment.newInstance(incidents, estado));
            }

            if (videosGoles != null && videosGoles.size() > 0) {
                subtitles.add("Clip de goles");
                allItems.add(GoalsFragment.newInstance(videosGoles, estado));
            }

            // Statistics and formations pages are appended when their requests return
            searchStatistics(incidents.getIdLocal(), incidents.getIdVisita(), incidents.getIdPartido(), estado);
            searchFormation(incidents, estado);

            // Keeps up to four pages on each side alive, so the pages added later are not
            // recreated on swipes.
            mViewPager.setOffscreenPageLimit(4);
        }

        // A new adapter is built on every load. If setAdapter throws, the error is logged and the
        // activity finishes.
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), allItems, subtitles);
        try {
            mViewPager.setAdapter(adapter);
        } catch (Exception e) {
            Crashlytics.logException(e.getCause());
            finish();
        }
        adapter.notifyDataSetChanged();
        // If the saved index belongs to a page that has not arrived yet, the statistics and
        // formations callbacks move to it by title.
        mViewPager.setCurrentItem(position);

        // The circle indicator exists only in the tablet layout.
        if (IS_TABLET) {
            indicator.setViewPager(mViewPager);
            indicator.setPageColor(R.color.blue_base_2);
        }

        TextViewCustom textView_nombre_local = (TextViewCustom) findViewById(R.id.textView_nombre_local);
        TextViewCustom textView_nombre_visita = (TextViewCustom) findViewById(R.id.textView_nombre_visita);
        TextViewCustom textView_envivo = (TextViewCustom) findViewById(R.id.textView_envivo);
        TextViewCustom textView_resumen = (TextViewCustom) findViewById(R.id.textView_resumen);


        ((TextViewCustom) findViewById(R.id.textView_fecha)).setText(incidents.getFechaName());

        textView_nombre_local.setType(TextViewCustom.BOLD);
        textView_nombre_visita.setType(TextViewCustom.BOLD);
        textView_envivo.setType(TextViewCustom.BOLD);
        textView_resumen.setType(TextViewCustom.BOLD);

        textView_nombre_local.setText(incidents.getNombreLocal());
        textView_nombre_visita.setText(incidents.getNombreVisita());


        // The live button shows only for a non-empty multicam list, and in that case the summary
        // button's visibility is left as it was. Otherwise the summary shows for a non-empty video
        // when a multicam list is present, or for any non-null video when it is absent.
        if (incidents.getMulticam() != null) {
            if (incidents.getMulticam().size() > 0) {
                textView_envivo.setVisibility(View.VISIBLE);
            } else {
                if (incidents.getVideo() != null && !incidents.getVideo().equals("")) {
                    textView_resumen.setVisibility(View.VISIBLE);
                    textView_envivo.setVisibility(View.GONE);
                } else {
                    textView_resumen.setVisibility(View.GONE);
                    textView_envivo.setVisibility(View.GONE);
                }
            }
        } else {
            if (incidents.getVideo() != null) {
                textView_resumen.setVisibility(View.VISIBLE);
                textView_envivo.setVisibility(View.GONE);
            } else {
                textView_resumen.setVisibility(View.GONE);
                textView_envivo.setVisibility(View.GONE);
            }
        }

        textView_envivo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live play needs userType >= matchDetail. For example, with matchDetail 2, user
                // type 3 plays and user type 1 gets the upgrade dialog.
                int userType = UserPreference.getUserType(MatchDetailsActivity.this);
                Log.d("USER TYPE DETAIL", String.valueOf(userType));
                if (userType >= matchDetail) {
                    verLive(incidents);
                } else {
                    alertUpgrade();
                }
            }
        });

        textView_resumen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary plays only for user types 2 and 3; every other type gets the upgrade
                // dialog.
                int userType = UserPreference.getUserType(MatchDetailsActivity.this);
                if (userType == 3 || userType == 2) {
                    verVod(incidents);
                } else {
                    alertUpgrade();
                }
            }
        });

        // Crests load only while the window is attached. An empty crest URL loads the placeholder
        // with no disk or memory caching.
        if (isAttached) {
            if (!incidents.getEscudoLocal().isEmpty() && !"".equalsIgnoreCase(incidents.getEscudoLocal())) {
                Glide.with(getApplicationContext())
                        .load(incidents.getEscudoLocal())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.team_placeholder)
                        .centerCrop()
                        .into(remera_local);
            } else {
                Glide.with(getApplicationContext())
                        .load(R.drawable.team_placeholder)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(remera_local);
            }

            if (!incidents.getEscudoVisita().isEmpty() && !"".equalsIgnoreCase(incidents.getEscudoVisita())) {
                Glide.with(getApplicationContext())
                        .load(incidents.getEscudoVisita())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.team_placeholder)
                        .centerCrop()
                        .into(remera_visita);
            } else {
                Glide.with(getApplicationContext())
                        .load(R.drawable.team_placeholder)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(remera_visita);
            }
        }

        // Maps the status code to a label. Codes 6 and 7, 8 and 9, and 10 and 11 share a label,
        // and 0 or any unlisted code leaves the label as it was.
        switch (statusId) {
            case 0:
                break;

            case 1:
                fillTexto("1er Tiempo");
                break;

            case 2:
                fillTexto("Finalizado");
                break;

            case 3:
                fillTexto("Suspendido");
                break;

            case 4:
                fillTexto("Postergado");
                break;

            case 5:
                fillTexto("Entretiempo");
                break;
            case 6:
                fillTexto("2do Tiempo");
                break;
            case 7:
                fillTexto("2do Tiempo");
                break;
            case 8:
                fillTexto("1er Alargue");
                break;
            case 9:
                fillTexto("1er Alargue");
                break;

            case 10:
                fillTexto("2do Alargue");
                break;

            case 11:
                fillTexto("2do Alargue");
                break;

            case 12:
                fillTexto("Penales");
                break;

        }

        // Goals are parsed as integers to pick the winner. Non-numeric goals throw here and stop
        // the rest of the header update.
        int golLocal = Integer.parseInt(incidents.getGolesLocal());
        int golVisita = Integer.parseInt(incidents.getGolesVisita());

        ((TextViewCustom) findViewById(R.id.textView_gol_local)).setText(incidents.getGolesLocal());
        ((TextViewCustom) findViewById(R.id.textView_gol_visita)).setText(incidents.getGolesVisita());
        ((TextViewCustom) findViewById(R.id.textView_gol_local)).setType(TextViewCustom.REGULAR);
        ((TextViewCustom) findViewById(R.id.textView_gol_visita)).setType(TextViewCustom.REGULAR);

        // A tie marks neither team as winner; a refresh clears the mark of the earlier score.
        findViewById(R.id.imgTeamWinLocal).setBackgroundResource(golLocal > golVisita ? R.drawable.icon_win : 0);
        // For example, 2–1 marks the home side, 1–3 marks the visitors, and 1–1 clears both marks.
        findViewById(R.id.imgTeamWinVisita).setBackgroundResource(golLocal < golVisita ? R.drawable.icon_win : 0);


        // A penalty count of -1 means no shootout, and both counts must be set. This runs after
        // the switch, so the shootout label replaces the status label.
        if ((incidents.getGolesLocalPenal() != -1) && (incidents.getGolesVisitaPenal() != -1)) {

            findViewById(R.id.textView_gol_local_penal).setVisibility(View.VISIBLE);
            findViewById(R.id.textView_gol_visita_penal).setVisibility(View.VISIBLE);

            ((TextViewCustom) findViewById(R.id.textView_gol_local_penal)).setText("(" + incidents.getGolesLocalPenal() + ")");
            ((TextViewCustom) findViewById(R.id.textView_gol_visita_penal)).setText("(" + incidents.getGolesVisitaPenal() + ")");


            fillTexto("Definici\u00f3n\nPenales");


        } else {
            findViewById(R.id.textView_gol_local_penal).setVisibility(View.GONE);
            findViewById(R.id.textView_gol_visita_penal).setVisibility(View.GONE);
        }

        // Closes the dialog opened by searchMatchDetails once the whole header has been drawn.
        dismissProgress();
    }

    /**
     * A null or empty URL shows a random bundled image, the large variant on tablets. Otherwise
     * Glide loads the URL with the backdrop as placeholder and error image, and load errors are
     * logged.
     */
    private void setImageBackground(String background_image) {

        if (background_image != null) {
            if (!"".equalsIgnoreCase(background_image)) {
                try {
                    Glide.with(getApplicationContext())
                            .load(background_image)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.backdrop)
                            .placeholder(R.drawable.backdrop)
                            .centerCrop()
                            .into(imageView_back_dat);
                } catch (Exception e) {
                    Crashlytics.log(e.getMessage());
                }
            } else {
                if (IS_TABLET)
                    imageView_back_dat.setImageResource(ImagenUtils.getBigImageRandom());
                else
                    imageView_back_dat.setImageResource(ImagenUtils.getImageRandom());
            }
        } else {
            if (IS_TABLET)
                imageView_back_dat.setImageResource(ImagenUtils.getBigImageRandom());
            else
                imageView_back_dat.setImageResource(ImagenUtils.getImageRandom());
        }
    }

    /**
     * Requests the team for the given id in the current tournament. An "OK" status with data
     * replaces the container with the team details, and any other status shows a toast. A failure
     * only closes the dialog.
     */
    private void searchDetailTeam(String id) {
        showProgress();

        core.details.getTeamDetail(id, tournament, new Callback<NuncheeTeam>() {
            @Override
            public void success(NuncheeTeam team, Response response) {
                Log.e("getTeamDetail", "url: " + response.getUrl());

                if (team.getStatus().equalsIgnoreCase("OK")) {
                    if (team.getData() != null) {
                        SystemUtils.replaceFragment(MatchDetailsActivity.this, R.id.container, "TeamDetailsFragment",
                                true, null, TeamDetailsFragment.newInstance(team.getData(), false, tournament));
                    }
                } else {
                    UserUtils.showToast("Problemas al consultar servicios", context);
                }

                dismissProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("MatchDetailsActivity", " No data detail team ");
                dismissProgress();
            }
        });

    }

    /**
     * Keeps the incidences whose id is 9 to 13 or 55 and that have a non-empty video; these feed
     * the "Clip de goles" page. Empty ids are skipped, and a non-numeric id throws from parseInt.
     */
    private ArrayList<Incidence> getVideoGoles(Incidents incidents) {
        ArrayList<Incidence> videos = new ArrayList<Incidence>();
        for (Incidence i : incidents.getIncidencias()) {
            if (!"".equalsIgnoreCase(i.getId())) {
                int id_incidencia = Integer.parseInt(i.getId());
                switch (id_incidencia) {
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 55:
                        if (i.getVideo() != null && !i.getVideo().equals("")) {
                            videos.add(i);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return videos;
    }

    /**
     * Appends the statistics page when its reply has data. The new page's index is
     * subtitles.size() - 1, which is used when it was the saved page. Failures only log, so the
     * page is simply absent.
     */
    private void searchStatistics(final String idLocal, final String idVisita, int idPartido, final String estado) {
        core.details.getEstadisticas(String.valueOf(idPartido), new Callback<NuncheeEstadisticas>() {
            @Override
            public void success(NuncheeEstadisticas estadisticas, Response response) {
                Log.e("getEstadisticas", "url: " + response.getUrl());

                if (estadisticas.getData() != null) {
                    try {
                        subtitles.add("Estadísticas");
                        allItems.add(StatisticsFragment.newInstance(idLocal, idVisita, estadisticas.getData(), estado));
                        adapter.notifyDataSetChanged();
                        // The saved page may be this one, which did not exist when the pager was set.
                        if (positionTitle.equals("Estadísticas")) mViewPager.setCurrentItem(subtitles.size() - 1);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("StatisticsFragment", " No data statistics ");
            }
        });
    }

    /**
     * Appends the formations page only when at least one team is listed. It uses the same title
     * check as searchStatistics to restore a saved page.
     */
    private void searchFormation(final Incidents incidents, final String estado) {
        core.details.getFormaciones(incidents.getIdPartido(), new Callback<NuncheeFormations>() {
            @Override
            public void success(NuncheeFormations formations, Response response) {
                Log.e("getFormaciones", "url: " + response.getUrl());

                if (formations.getData() != null && formations.getData().getEquipo().size() > 0) {
                    subtitles.add("Formaciones");
                    allItems.add(FormationsFragment.newInstance(formations.getData(), incidents, tournament, estado));
                    adapter.notifyDataSetChanged();
                    if (positionTitle.equals("Formaciones")) mViewPager.setCurrentItem(subtitles.size() - 1);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("FormationsFragment", " No data formation ");
            }
        });
    }

    /**
     * Nothing to do here; refreshing goes through searchMatchDetails.
     */
    @Override
    public void refresh() {
    }

    /**
     * Refreshes on every return to the screen unless the match is finished. searchMatchDetails is
     * called only from here, the refresh button and the broadcast receiver. On the tutorial path
     * mViewPager is null, so nothing is requested.
     */
    @Override
    public void onResume() {
        context = this;
        Utils.releaseMemory();
        toggleNavIcon(false);
        dismissProgress();
        if (statusId != 2) {
            if (mViewPager != null) {
                position = mViewPager.getCurrentItem();
                if (context != null && !isdestroyed) {
                    searchMatchDetails();
                } else {
                    Log.e("Por Aqui me quede", " porAqui");
                }
            }
        }
        super.onResume();

    }

    /**
     * Closes the dialog so it doesn't stay open over a stopped activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissProgress();

    }

    /**
     * Closes the dialog when the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }

    /**
     * Every finish path closes the dialog first, including the one from the unavailable-service
     * dialog.
     */
    @Override
    public void finish() {
        dismissProgress();
        super.finish();
    }

    /**
     * Marks the activity destroyed so late callbacks skip refreshing, removes the receivers
     * registered in onStart, and cancels the dispatcher's jobs. On the tutorial path dispatcher
     * was never created, and the catch absorbs the resulting error.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isdestroyed = true;
        Log.d("JOBSERVICES", "MUrios");
        Broadcasts.unregisterSuccess(this, getData);
        Broadcasts.unregisterFail(this, failData);
        try {
            dispatcher.cancelAll();
        } catch (Exception e) {
        }
    }

    /**
     * Pops a pushed fragment such as the team details first; with nothing on the stack, the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        Utils.releaseMemory();
        SystemUtils.cleanBackStack(this, true);
        FragmentManager fm = getSupportFragmentManager();
        int backCount = fm.getBackStackEntryCount();
        Log.e("MatchDetailsActivity", "backstack: " + backCount);

        if (backCount >= 1) {
            Log.e("MatchDetailsActivity", "popping backstack");
            fm.popBackStack();
        } else if (backCount == 0) {
            Log.e("MatchDetailsActivity", "me mueeero :(");
            finish();
        }
    }

    /**
     * Builds and shows a dialog when progress is null. It can be cancelled with back but not by
     * touching outside, and errors while showing are ignored.
     */
    private void showProgress() {
        try {
            if (progress == null) {
                progress = new CustomProgressDialog(this, R.layout.progress_dialog_empty);
                progress.show();
                progress.setCancelable(true);
                progress.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Can be called any number of times; it does nothing when no dialog is showing.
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

    /**
     * The receivers are registered on each start; getData starts refreshes and failData ignores
     * failure broadcasts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Broadcasts.registerSuccess(this, getData, Broadcasts.GET_INCIDENTS_SUCCESS);
        Broadcasts.registerFail(this, failData, Broadcasts.GET_INCIDENTS_FAIL);
    }

    /**
     * Logs the payload as JSON through Jackson, then fetches fresh details rather than rendering
     * the payload. The context checked here is the receiver's own parameter.
     */
    private BroadcastReceiver getData = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            NuncheeIncidents incidents = intent.getExtras().getParcelable(Broadcasts.INCIDENTS_ITEMS);
            ObjectMapper objectM = new ObjectMapper();

            try {
                Log.d("que", "onReceive: " + objectM.writeValueAsString(incidents));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (context != null && !isdestroyed) {
                if (statusId != 2) {
                    if (mViewPager != null) {
                        position = mViewPager.getCurrentItem();
                        searchMatchDetails();
                    }
                }
            }
        }

    };


    /**
     * Failure broadcasts are received and ignored.
     */
    private BroadcastReceiver failData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Once the window is attached, later loads may draw the crests.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("onAttachedToWindow", "onAttachedToWindow");
        isAttached = true;
    }

    /**
     * After detaching, later loads skip the crests.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("onDetachedFromWindow", "onDetachedFromWindow");
        isAttached = false;
    }
}
