/*
 * Shows one team's detail screen. The Team passed in the arguments supplies the ids and images
 * shown at once, and the detail service response fills the text fields and the three progress
 * wheels. A progress dialog opens in onViewCreated and closes when the response is applied,
 * rejected or fails. onAttach hides the navigation icon, and onDetach shows it again only when the
 * creator asked for that through restoreMenuButton. On tablets the screen also hosts a fixture
 * list, and the two average-goal fields are not looked up, so they stay null and are written only
 * on phones.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.details.NuncheeTeam;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.core.models.positions.TeamStats;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.ProgressWheel;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.ImagenUtils;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.Utils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Muestra el detalle de un equipo seleccionado.
 */
public class TeamDetailsFragment extends Fragment {

    /**
     * Looked up only on phones in onCreateView; on tablets these stay null, which is why
     * initValues writes them only when IS_TABLET is false.
     */
    private TextViewCustom textView_equipoPromGFavor;
    private TextViewCustom textView_equipoPromGContra;

    private TextViewCustom textView_equipoPosicion;
    private TextViewCustom textView_equipoPuntos;
    private TextViewCustom textView_equipoRendimiento;

    private TextViewCustom textView_equipoGFavor;
    private TextViewCustom textView_equipoGRecibidos;
    private TextViewCustom textView_equipoGDif;

    private TextViewCustom textView_equipoPGanados;
    private TextViewCustom textView_equipoPEmpatados;
    private TextViewCustom textView_equipoPPerdidos;

    private TextViewCustom textView_nombreEquipo;
    private TextViewCustom textView_posicionEquipo;

    private ProgressWheel progressBar_PGanados;
    private ProgressWheel progressBar_PEmpatados;
    private ProgressWheel progressBar_PPerdidos;

    private ImageView imageView_escudo_equipo;
    private ImageView imgBackEquipo;

    /**
     * Set in onAttach before the later lifecycle methods run; the views, the service call, the
     * toasts and the dialog all go through it.
     */
    private BaseActivity activity;

    /**
     * Gives the ids for the detail request and the crest and background shown before the response
     * arrives.
     */
    private Team team;

    private CustomProgressDialog progress;

    /**
     * Counts handler messages on tablets; it starts at 1, so mHandler closes the dialog on the
     * second message it receives.
     */
    private int current = 1;

    private String campeonato;

    /**
     * When true, onDetach shows the navigation icon that onAttach hid; when false the icon stays
     * hidden after this fragment leaves.
     */
    private boolean restoreMenuButton;

    /**
     * Stores the three values under the keys that onCreate reads back; the Team goes in as a
     * Parcelable.
     */
    public static TeamDetailsFragment newInstance(Team team, boolean restoreMenuButton, String campeonato) {
        TeamDetailsFragment fragment = new TeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("team", team);
        bundle.putBoolean("restoreMenuButton", restoreMenuButton);
        bundle.putString("campeonato", campeonato);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) activity;
        this.activity.toggleNavIcon(false);
        TrackingAnalitics.sendAnaliticsScreen("Posiciones_Seleccion", activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (restoreMenuButton) {
            activity.toggleNavIcon(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        team = b.getParcelable("team");
        // Missing keys fall back to false and an empty championship string.
        restoreMenuButton = b.getBoolean("restoreMenuButton", false);
        campeonato = b.getString("campeonato", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_detalle_equipo, container, false);

        Utils.releaseMemory();

        if (!activity.IS_TABLET) {
            textView_equipoPromGFavor = (TextViewCustom) rootView.findViewById(R.id.textView_equipoPromGFavor);
            textView_equipoPromGContra = (TextViewCustom) rootView.findViewById(R.id.textView_equipoPromGContra);
        }

        textView_equipoPosicion = (TextViewCustom) rootView.findViewById(R.id.textView_equipoPosicion);
        textView_equipoPuntos = (TextViewCustom) rootView.findViewById(R.id.textView_equipoPuntos);
        textView_equipoRendimiento = (TextViewCustom) rootView.findViewById(R.id.textView_equipoRendimiento);

        textView_equipoGFavor = (TextViewCustom) rootView.findViewById(R.id.textView_equipoGFavor);
        textView_equipoGRecibidos = (TextViewCustom) rootView.findViewById(R.id.textView_equipoGRecibidos);
        textView_equipoGDif = (TextViewCustom) rootView.findViewById(R.id.textView_equipoGDif);

        textView_equipoPGanados = (TextViewCustom) rootView.findViewById(R.id.textView_equipoPGanados);
        textView_equipoPEmpatados = (TextViewCustom) rootView.findViewById(R.id.textView_equipoPEmpatados);
        textView_equipoPPerdidos = (TextViewCustom) rootView.findViewById(R.id.textView_equipoPPerdidos);

        textView_nombreEquipo = (TextViewCustom) rootView.findViewById(R.id.textView_nombreEquipo);
        textView_nombreEquipo.setType(TextViewCustom.BOLD);

        textView_posicionEquipo = (TextViewCustom) rootView.findViewById(R.id.textView_posicionEquipo);


        progressBar_PGanados = (ProgressWheel) rootView.findViewById(R.id.progressBar_PGanados);
        progressBar_PEmpatados = (ProgressWheel) rootView.findViewById(R.id.progressBar_PEmpatados);
        progressBar_PPerdidos = (ProgressWheel) rootView.findViewById(R.id.progressBar_PPerdidos);

        imageView_escudo_equipo = (ImageView) rootView.findViewById(R.id.imageView_escudo_equipo);

        imgBackEquipo = (ImageView) rootView.findViewById(R.id.imgBackEquipo);

        textView_posicionEquipo.setType(TextViewCustom.BOLD);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog is shown before setDatos starts the request, so the callback finds a dialog
        // to close.
        showProgress();
        setDatos();
        // On tablets the team's fixtures are placed beside the stats, keyed by the same id rule as
        // setDatos: the string form of getId unless it is empty, else getIdEquipo.
        if (activity.IS_TABLET) {
            String id = !String.valueOf(team.getId()).isEmpty() ? String.valueOf(team.getId()) : team.getIdEquipo();
            Fragment fixture = FixtureFragment.newInstance("last", true, true, "Home_Partidos", campeonato, true, id, 1, true);
            SystemUtils.replaceFragment(activity, R.id.linearLayout_fixture, "DetailFixtureFragment", true, null, fixture);
        }
    }

	/*
     * Se pide el detalle del equipo al servicio y se cargan el escudo y la imagen de fondo
	 */

    private void setDatos() {


        // Requests the details by the string form of getId, or by getIdEquipo when that string is
        // empty; the answer arrives later in callbackDetail.
        if (!String.valueOf(team.getId()).isEmpty()) {
            searchExtraTeamDetails(String.valueOf(team.getId()));
        } else {
            searchExtraTeamDetails(String.valueOf(team.getIdEquipo()));
        }

		/*Si el equipo tiene escudo se carga con Glide*/
        if (team.getEscudo() != null && !"".equals(team.getEscudo())) {
            // With a crest URL, the placeholder shows while loading and also replaces a failed
            // download, and the transformed result is cached on disk.
            Glide.with(activity)
                    .load(team.getEscudo()).thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.team_placeholder)
                    .placeholder(R.drawable.team_placeholder)
                    .centerCrop()
                    .into(imageView_escudo_equipo);
        } else {
            // A null or empty crest URL loads the bundled placeholder itself, with disk and memory
            // caching turned off because it is a local resource.
            Glide.with(activity)
                    .load(R.drawable.team_placeholder).thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.team_placeholder)
                    .centerCrop()
                    .into(imageView_escudo_equipo);
        }

        // The background from the passed Team is shown now; initValues later sets it again from
        // the response's image.
        if (team.getImage_url() != null)
            setImageBackground(team.getImage_url());
    }


    /**
     * A non-empty URL is loaded through Glide; a null or empty one picks a random bundled image,
     * from the larger set on tablets.
     */
    private void setImageBackground(String image_url) {

        if (image_url != null) {
            if (!"".equalsIgnoreCase(image_url)) {
                // Any exception thrown while building the Glide request is ignored, and the view
                // keeps its current image.
                try {

                    Glide.with(activity)
                            .load(image_url).thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.team_placeholder)
                            .placeholder(R.drawable.team_placeholder)
                            .centerCrop()
                            .into(imgBackEquipo);

                } catch (Exception e) {
                }
            } else {
                if (activity.IS_TABLET)
                    imgBackEquipo.setImageResource(ImagenUtils.getBigImageRandom());
                else
                    imgBackEquipo.setImageResource(ImagenUtils.getImageRandom());
            }
        } else {
            if (activity.IS_TABLET)
                imgBackEquipo.setImageResource(ImagenUtils.getBigImageRandom());
            else
                imgBackEquipo.setImageResource(ImagenUtils.getImageRandom());
        }

    }

    /**
     * The call is asynchronous: it returns at once, and callbackDetail receives the result.
     */
    private void searchExtraTeamDetails(String idEquipo) {
        activity.core.details.getTeamDetail(idEquipo, campeonato, callbackDetail);
    }

    /**
     * A status other than "error", in any letter case, fills the screen. An "error" status tells
     * the user there is no information, closes the dialog and leaves the screen. A network or
     * parsing failure closes the dialog but keeps the screen, with its fields unfilled.
     */
    private retrofit.Callback<NuncheeTeam> callbackDetail = new retrofit.Callback<NuncheeTeam>() {
        @Override
        public void success(NuncheeTeam teamResponse, Response response) {
            Log.e("getTeamDetail", "url: " + response.getUrl());
            if (!teamResponse.getStatus().equalsIgnoreCase("error")) {
                initValues(teamResponse.getData());
            } else {
                Toast.makeText(activity, "Sin Información", Toast.LENGTH_LONG).show();
                dismissProgress();
                activity.onBackPressed();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("TeamDetailsFragment", " No data detail team ");
            Toast.makeText(activity, "Problemas al consultar el servicio", Toast.LENGTH_LONG).show();
            dismissProgress();
        }
    };

    /**
     * Everything runs inside one try. Null stats or a non-numeric count throws, the fields not yet
     * written keep their layout text, and the catch only closes the dialog.
     */
    private void initValues(Team mTeam) {
        try {
            TeamStats estadisticas = mTeam.getTeamStats();
            setImageBackground(mTeam.getImage_url());
            // Effectiveness is printed with one decimal in the default locale; for example, 66.666
            // becomes "66.7".
            textView_equipoRendimiento.setText(String.format("%.1f", Float.parseFloat(String.valueOf(estadisticas.getEfectividad()))));
            textView_equipoGDif.setText(String.valueOf(estadisticas.getDiferencia()));
            textView_equipoPosicion.setText("#" + String.valueOf(estadisticas.getPosicion()));

            // Each count is shown as the server sends it, with a null or empty value replaced by
            // "0".
            textView_equipoGFavor.setText(estadisticas.getGoles() != null && !"".equals(estadisticas.getGoles()) ? estadisticas.getGoles() : "0");
            textView_equipoGRecibidos.setText(estadisticas.getGolesContra() != null && !"".equals(estadisticas.getGolesContra()) ? estadisticas.getGolesContra() : "0");
            textView_equipoPGanados.setText(estadisticas.getGanados() != null && !"".equals(estadisticas.getGanados()) ? estadisticas.getGanados() : "0");
            textView_equipoPEmpatados.setText(estadisticas.getEmpatados() != null && !"".equals(estadisticas.getEmpatados()) ? estadisticas.getEmpatados() : "0");
            textView_equipoPPerdidos.setText(estadisticas.getPerdidos() != null && !"".equals(estadisticas.getPerdidos()) ? estadisticas.getPerdidos() : "0");
            textView_equipoPuntos.setText(estadisticas.getPuntos() != null && !"".equals(estadisticas.getPuntos()) ? estadisticas.getPuntos() : "0");

            // The average fields exist only on phones; each average gets one decimal, so "1.47"
            // becomes "1.5".
            if (!activity.IS_TABLET) {
                textView_equipoPromGFavor.setText(estadisticas.getPromedioGoles() != null && !"".equals(estadisticas.getPromedioGoles()) ?
                        String.format("%.1f", Float.parseFloat(String.valueOf(estadisticas.getPromedioGoles()))) : "0");
                textView_equipoPromGContra.setText(estadisticas.getPromedioGolesContra() != null && !"".equals(estadisticas.getPromedioGolesContra())
                        ? String.format("%.1f", Float.parseFloat(String.valueOf(estadisticas.getPromedioGolesContra()))) : "0");
                textView_posicionEquipo.setText("#" + String.valueOf(estadisticas.getPosicion()));
            } else {
                // Tablets show the bare position number here, while phones prefix it with #.
                textView_posicionEquipo.setText(String.valueOf(estadisticas.getPosicion()));
            }

            // Falls back to getName when nombre is null or empty.
            textView_nombreEquipo.setText(mTeam.getNombre() != null && !"".equals(mTeam.getNombre()) ? mTeam.getNombre() : mTeam.getName());

            /*progress*/
            if (!TextUtils.isEmpty(estadisticas.getEmpatados()) && !TextUtils.isEmpty(estadisticas.getJugados()) && Integer.valueOf(estadisticas.getEmpatados()) >= 0 && Integer.valueOf(estadisticas.getJugados()) > 0) {
                // Share of matches played, scaled to 360: 6 played and 2 drawn gives 360 * 2 / 6 = 120.
                int value = 360 * Integer.valueOf(estadisticas.getEmpatados()) / Integer.valueOf(estadisticas.getJugados());
                progressBar_PEmpatados.setProgress(value);
                progressBar_PEmpatados.animateToProgress();
            } else {
                progressBar_PEmpatados.setProgress(0);
            }

            // Losses use the same 360 scale, and integer division drops the remainder: 2 lost of 7
            // played gives 720 / 7 = 102.
            if (!TextUtils.isEmpty(estadisticas.getPerdidos()) && !TextUtils.isEmpty(estadisticas.getJugados()) && Integer.valueOf(estadisticas.getPerdidos()) >= 0 && Integer.valueOf(estadisticas.getJugados()) > 0) {
                int value = 360 * Integer.valueOf(estadisticas.getPerdidos()) / Integer.valueOf(estadisticas.getJugados());
                progressBar_PPerdidos.setProgress(value);
                progressBar_PPerdidos.animateToProgress();
            } else {
                progressBar_PPerdidos.setProgress(0);
            }

            // Wins are scaled the same way; a missing count, or zero matches played, sets the
            // wheel to 0 without animating.
            if (!TextUtils.isEmpty(estadisticas.getGanados()) && !TextUtils.isEmpty(estadisticas.getJugados()) && Integer.valueOf(estadisticas.getGanados()) >= 0 && Integer.valueOf(estadisticas.getJugados()) > 0) {
                int value = 360 * Integer.valueOf(estadisticas.getGanados()) / Integer.valueOf(estadisticas.getJugados());
                progressBar_PGanados.setProgress(value);
                progressBar_PGanados.animateToProgress();
            } else {
                progressBar_PGanados.setProgress(0);
            }

            // The message is handled by the handler's looper after this method returns, so the
            // direct dismissProgress below runs first; on tablets that direct call is what closes
            // the dialog after a single message.
            mHandler.sendEmptyMessage(0);
            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
        }

    }

    /**
     * Bound to the looper of the thread that builds the fragment. On phones each message closes
     * the dialog. On tablets the first message only moves current from 1 to 2, and a second
     * message closes the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (activity.IS_TABLET) {
                int total = 2;
                if (current == total)
                    dismissProgress();
                else
                    current++;
            } else {
                dismissProgress();
            }
        }
    };

    /**
     * Each call creates a new dialog and replaces the reference. The back key can cancel it, but a
     * touch outside cannot, and an exception while showing it is ignored.
     */
    private void showProgress() {
        try {
            progress = new CustomProgressDialog(activity);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so the several callers can each
     * call it; exceptions are ignored.
     */
    private void dismissProgress() {
        try {
            if (progress != null) {
                if (progress.isShowing()) {
                    progress.dismiss();
                    progress.cancel();
                }
            }
        } catch (Exception e) {
        }
    }

}
