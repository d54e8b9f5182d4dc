/*
 * Shows one player's profile and season statistics, loaded from the host's details service, and on
 * tablets also a fixture list for the player's team. newInstance packs the player id, team id,
 * crest URL, tournament and a menu-restore flag into arguments. onAttach hides the nav icon and
 * records the screen. onCreateView binds the views; onViewCreated opens a progress dialog, reads
 * the arguments and starts the request. callbackDetail passes the first returned player to
 * setDatos, which fills the views and closes the dialog. An empty result shows a toast and
 * navigates back. onDetach shows the nav icon again only when the flag was set.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.dalnenia.copamovistar.core.models.details.Jugador;
import com.dalnenia.copamovistar.core.models.details.NuncheePlayer;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.ImagenUtils;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayerDetailsFragment extends Fragment {

    /**
     * Only the player id key is a constant; the other argument keys are literals that must match
     * exactly between newInstance and onViewCreated.
     */
    private static final String ARG_ID = "idJugador";
    private BaseActivity activity;
    private CustomProgressDialog progress;
    private String idEquipo, idJugador;
    private String escudo;
    private ImageView imageView_remera_jugador, imageView_escudo_equipo;
    private TextViewCustom textView_nombre_jugador, textView_jugador_rol, textView_equipo_jugador, textView_pais_jugador,
            textView_numero_jugador, textView_edad_jugador, textView_peso_jugador, textView_estatura_jugador, textView_jugador_partidos,
            textView_jugador_goles, textView_jugador_asistencias, textView_jugador_amarillas, textView_jugador_faltas,
            textView_jugador_rojas, textView_jugador_disparos, textView_jugador_faltas_recibidas, textView_jugador_pases;
    private String tournament;
    private ImageView imgBackEquipo;
    /**
     * Read in onViewCreated; if the fragment detaches before that runs, it is still false and the
     * nav icon is not restored.
     */
    private boolean restoreMenuButton;

    /**
     * Counter for mHandler on tablets, starting at 1.
     */
    private int current = 1;

    public static PlayerDetailsFragment newInstance(String idJugador, String idEquipo, String escudo,
                                                    boolean restoreMenuButton, String tournament) {
        PlayerDetailsFragment fragment = new PlayerDetailsFragment();
        Bundle b = new Bundle();
        b.putString(ARG_ID, idJugador);
        b.putString("idEquipo", idEquipo);
        b.putString("escudo", escudo);
        b.putString("tournament", tournament);
        b.putBoolean("restoreMenuButton", restoreMenuButton);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
        // Hides the nav icon for as long as this fragment is attached; onDetach may show it again.
        this.activity.toggleNavIcon(false);
        TrackingAnalitics.sendAnaliticsScreen("Goleadores_Goleadores", activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //se controla si debe marcarse aqui la restauracion del boton de menu. Al aparecer el
        //fragmento de partidos en tablet se tapa la vista en la que setea el burguer
        if (restoreMenuButton) {
            activity.toggleNavIcon(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.layout_detalle_jugador, container, false);
        // The three extra statistic views are looked up only on phones; on tablets they stay null,
        // so setDatos writes them only under the same IS_TABLET check.
        if (!activity.IS_TABLET) {
            textView_jugador_disparos = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_disparos);
            textView_jugador_faltas_recibidas = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_faltas_recibidas);
            textView_jugador_pases = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_pases);
        }
        textView_nombre_jugador = (TextViewCustom) rootView.findViewById(R.id.textView_nombre_jugador);
        textView_jugador_rol = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_rol);
        textView_equipo_jugador = (TextViewCustom) rootView.findViewById(R.id.textView_equipo_jugador);
        textView_pais_jugador = (TextViewCustom) rootView.findViewById(R.id.textView_pais_jugador);
        textView_numero_jugador = (TextViewCustom) rootView.findViewById(R.id.textView_numero_jugador);
        textView_edad_jugador = (TextViewCustom) rootView.findViewById(R.id.textView_edad_jugador);
        textView_peso_jugador = (TextViewCustom) rootView.findViewById(R.id.textView_peso_jugador);
        textView_estatura_jugador = (TextViewCustom) rootView.findViewById(R.id.textView_estatura_jugador);
        textView_jugador_partidos = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_partidos);
        textView_jugador_goles = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_goles);
        textView_jugador_asistencias = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_asistencias);
        textView_jugador_amarillas = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_amarillas);
        textView_jugador_faltas = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_faltas);
        textView_jugador_rojas = (TextViewCustom) rootView.findViewById(R.id.textView_jugador_rojas);
        imageView_remera_jugador = (ImageView) rootView.findViewById(R.id.imageView_remera_jugador);
        imageView_escudo_equipo = (ImageView) rootView.findViewById(R.id.imageView_escudo_equipo);
        imgBackEquipo = (ImageView) rootView.findViewById(R.id.imgBackEquipo);

        // The bold type is applied to the player name and team name only.
        textView_nombre_jugador.setType(TextViewCustom.BOLD);
        textView_equipo_jugador.setType(TextViewCustom.BOLD);
        return rootView;
    }

    private Callback<NuncheePlayer> callbackDetail = new Callback<NuncheePlayer>() {
        @Override
        public void success(NuncheePlayer player, Response response) {
            Log.v("getPlayerDetail", "url: " + response.getUrl());

            // Only the first entry of the response list is shown; a null first entry skips
            // setDatos entirely.
            if (player.getData().size() > 0) {
                if (player.getData().get(0) != null)
                    setDatos(player.getData().get(0));
            } else {
                dismissProgress();
                Toast.makeText(activity, "Sin Información", Toast.LENGTH_LONG).show();
                // With no player data the toast is shown and the screen is closed as if Back were
                // pressed.
                activity.onBackPressed();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            Log.e("PlayerDetailsFragment", " No data detail player ");
            if (retrofitError.equals("no-data")) {
                dismissProgress();
                Toast.makeText(activity, "Sin Información", Toast.LENGTH_LONG).show();
            } else {
                // Any other failure shows the host's error dialog with argument 3, then closes the
                // progress dialog.
                activity.showErrorDialog(3);
                dismissProgress();
            }
        }
    };

    private void searchPlayer() {
        // The service takes the team, the tournament and the player, in that order; the reply goes
        // to callbackDetail.
        activity.core.details.getPlayerDetail(idEquipo, tournament, idJugador, callbackDetail);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog opens before the request so it covers the whole load; setDatos, the empty
        // result and the failure paths close it.
        showProgress();
        Bundle b = getArguments();
        // The Bundle is used without a null check, so arguments must be set, as newInstance does,
        // or this line throws NullPointerException.
        idJugador = b.getString(ARG_ID);
        idEquipo = b.getString("idEquipo");
        escudo = b.getString("escudo");
        tournament = b.getString("tournament");
        // Defaults to false when the key is missing.
        restoreMenuButton = b.getBoolean("restoreMenuButton", false);
        searchPlayer();

        // On tablets the team's fixture list is loaded as well, into the linearLayout_fixture
        // container under the tag "DetailFixtureFragment".
        if (activity.IS_TABLET) {
            //buscar fixture de equipo
            SystemUtils.replaceFragment(activity, R.id.linearLayout_fixture, "DetailFixtureFragment", true, null,
                    FixtureFragment.newInstance("last",
                            true, true, "Detail_Player", tournament, true, idEquipo,
                            1, true));
        }
    }

    public void setDatos(Jugador player) {
        // The whole fill is wrapped so that any exception, such as a null statistics object, is
        // printed and stops the fill midway. The handler message, memory release and dialog
        // dismissal after the block still run.
        try {


            String edad = player.getEdad();
            String peso = player.getPeso();
            String numero = player.getnPolera();
            String estatura = player.getAltura();

            // Example: role "Defensa" with shirt "4" gives "Defensa - Nº  4", and a null shirt
            // gives "Defensa - Nº  -". An empty shirt string gives "Defensa - Nº  " while the
            // number field below shows "-".
            String rol = "";
            if (player.getnPolera() != null) {
                rol = player.getRol() + " - Nº  " + player.getnPolera();
            } else {
                rol = player.getRol() + " - Nº  " + "-";
            }
            // Number, age, height and weight each show "-" when the value is null or empty.
            if (numero != null && !"".equalsIgnoreCase(numero)) {
                textView_numero_jugador.setText(numero);
            } else {
                textView_numero_jugador.setText("-");
            }
            if (edad != null && !"".equalsIgnoreCase(edad)) {
                textView_edad_jugador.setText(edad);
            } else {
                textView_edad_jugador.setText("-");
            }
            if (estatura != null && !"".equalsIgnoreCase(estatura)) {
                textView_estatura_jugador.setText(estatura);
            } else {
                textView_estatura_jugador.setText("-");
            }
            if (peso != null && !"".equalsIgnoreCase(peso)) {
                textView_peso_jugador.setText(peso);
            } else {
                textView_peso_jugador.setText("-");
            }


            textView_nombre_jugador.setText(player.getName());
            textView_jugador_rol.setText(rol);
            textView_equipo_jugador.setText(player.getEquipo());
            textView_pais_jugador.setText(player.getNacionalidad());
            // Statistic values are shown as returned; a null getEstadisticas() throws here and
            // leaves this and every later field unfilled.
            textView_jugador_partidos.setText(player.getEstadisticas().getJuegos());
            textView_jugador_goles.setText(player.getEstadisticas().getGoles());
            textView_jugador_asistencias.setText(player.getEstadisticas().getAsistencias());
            textView_jugador_amarillas.setText(player.getEstadisticas().getAmarillas());
            textView_jugador_faltas.setText(player.getEstadisticas().getFaltasCometidas());
            textView_jugador_rojas.setText(player.getEstadisticas().getRojas());


            // A non-empty shirt URL is loaded remotely; otherwise the local shirt placeholder is
            // loaded through Glide, so both paths share the same centre-crop and placeholder
            // handling.
            if (player.getShirtImage() != null && !player.getShirtImage().isEmpty() &&
                    !"".equalsIgnoreCase(player.getShirtImage())) {
                // thumbnail(0.5f) first shows a half-size version of the image, RESULT caches the
                // resized image on disk, and the placeholder is used both while loading and on
                // error.
                Glide.with(activity)
                        .load(player.getShirtImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.shirt_placeholder)
                        .placeholder(R.drawable.shirt_placeholder)
                        .centerCrop()
                        .into(imageView_remera_jugador);
            } else {
                Glide.with(activity)
                        .load(R.drawable.shirt_placeholder)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.shirt_placeholder)
                        .placeholder(R.drawable.shirt_placeholder)
                        .centerCrop()
                        .into(imageView_remera_jugador);
            }

            //logo equipo
            if (escudo != null && !escudo.isEmpty() && !"".equalsIgnoreCase(escudo)) {
                // The crest comes from the escudo argument given to newInstance, not from the
                // player data.
                Glide.with(activity)
                        .load(escudo)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.team_placeholder)
                        .placeholder(R.drawable.team_placeholder)
                        .centerCrop()
                        .into(imageView_escudo_equipo);
            } else {
                // The placeholder crest bypasses both the disk cache and the memory cache.
                Glide.with(activity)
                        .load(R.drawable.team_placeholder)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .placeholder(R.drawable.team_placeholder)
                        .centerCrop()
                        .into(imageView_escudo_equipo);
            }


            if (!activity.IS_TABLET) {
                // Safe to write only on phones, where onCreateView bound these three views.
                textView_jugador_disparos.setText(player.getEstadisticas().getDisparos());
                textView_jugador_faltas_recibidas.setText(player.getEstadisticas().getFaltasRecibidas());
                textView_jugador_pases.setText(player.getEstadisticas().getPases());
            }
            // The background comes from the player data; setImageBackground handles null or empty
            // values itself.
            setImageBackground(player.getBackground_image());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends one message to mHandler; on a tablet with current at 1, this message only raises
        // current to 2.
        mHandler.sendEmptyMessage(0);
        Utils.releaseMemory();
        // Closes the dialog whatever the handler did; dismissProgress does nothing if the dialog
        // is already closed.
        dismissProgress();
    }

    private void setImageBackground(String image_url) {
        // A null or empty URL falls back to a random local image, using the large variant on
        // tablets. Exceptions from the Glide load are swallowed, so a failed load leaves the image
        // unchanged.
        if (image_url != null) {
            if (!"".equalsIgnoreCase(image_url)) {
                try {
                    Glide.with(activity)
                            .load(image_url)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.team_placeholder)
                            .placeholder(R.drawable.team_placeholder)
                            .centerCrop()
                            .into(imgBackEquipo);
                } catch (Exception e) {
                }
            } else {
                if (activity.IS_TABLET) {
                    imgBackEquipo.setImageResource(ImagenUtils.getBigImageRandom());
                } else {
                    imgBackEquipo.setImageResource(ImagenUtils.getImageRandom());
                }
            }
        } else {
            if (activity.IS_TABLET) {
                imgBackEquipo.setImageResource(ImagenUtils.getBigImageRandom());
            } else {
                imgBackEquipo.setImageResource(ImagenUtils.getImageRandom());
            }
        }
    }


    /**
     * On tablets the progress is dismissed only on the second message
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace on a tablet: current starts at 1, the first message sets it to 2, and the
            // second closes the dialog. current is never reset, so every later message also closes
            // it. On phones every message closes it.
            if (activity.IS_TABLET) {
                if (current == 2) {
                    dismissProgress();
                } else {
                    current++;
                }
            } else {
                dismissProgress();
            }
        }
    };


    private void showProgress() {
        try {
            // A new dialog is created on each call, and any exception while creating or showing it
            // is ignored, so progress may stay null.
            progress = new CustomProgressDialog(activity);
            progress.show();
            progress.setContentView(R.layout.progress_dialog);
            // The Back key can cancel the dialog, but a touch outside it cannot.
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }

    private void dismissProgress() {
        try {
            // Checks for null and isShowing so repeated calls from several paths are harmless; it
            // calls dismiss and then cancel.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception e) {

        }

    }

}
