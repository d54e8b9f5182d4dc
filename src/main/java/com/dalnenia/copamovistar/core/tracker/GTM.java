/*
 * Sends analytics events to Google Tag Manager: each static method gets the TagManager singleton's
 * DataLayer for the given context, enables verbose logging, and pushes one map describing a screen
 * view, button tap, registration, match, news or video action. Every map carries the user id and
 * phone number read from UserPreference, and most add latitude and longitude and, usually, network
 * class and battery level from Utils. The class keeps no state of its own; every call reads those
 * values again, so each push reflects what is stored when the event fires. Several methods also
 * write the same fields to logcat before pushing.
 */
package com.dalnenia.copamovistar.core.tracker;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

public class GTM {


    /**
     * Uses pushEvent rather than push, which puts "appLaunch" under the "event" key itself; the
     * map carries only user id and phone number, with no location or device data.
     */
    public static void trackLaunchApp(Context mContext) {


        // TagManager.getInstance returns one shared instance, so every method here pushes into the
        // same data layer.
        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        // Verbose logging is a setting on that shared instance, so enabling it here leaves it on
        // for every later push as well.
        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.pushEvent("appLaunch", DataLayer.mapOf("idUsuario", UserPreference.iduser(mContext), "numeroCelular",UserPreference.getTelefono(mContext)));

    }
    /**
     * Sends the same "atm.openScreen" event as TrackScreenTagManager but with identity fields
     * only, no location, network or battery; nombreSeccion and nombrePantalla come straight from
     * the caller.
     */
    public static void trackSeccionesVideos(Context mContext, String nombreSeccion,String namePantalla) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        // Setting the "event" key inside the pushed map is what makes Tag Manager treat the push
        // as an event rather than a plain data-layer update.
        mDataLayer.push( DataLayer.mapOf("event", "atm.openScreen", "idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),"nombreSeccion",nombreSeccion,"nombrePantalla",namePantalla));

    }

    /**
     * Pushes the fixed "atm.clicBtn_InicioSesion" event with the full field set: identity,
     * latitude and longitude, network class and battery level.
     */
    public static void trackInicioSesion(Context mContext) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        // mapOf takes alternating keys and values; the idUsuario and numeroCelular pairs at the
        // end repeat the first ones with the same reads, and a map holds one value per key, so the
        // result still has one entry for each.
        mDataLayer.push( DataLayer.mapOf("event", "atm.clicBtn_InicioSesion", "idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext)));

    }
    /**
     * Same payload as trackInicioSesion under "atm.clicBtn_Registro"; the two bodies differ only
     * in that string, so a field change has to be made in both.
     */
    public static void trackRegitro(Context mContext) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "atm.clicBtn_Registro", "idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext)));

    }
    /**
     * Extends the registration payload with tipoRegistro, taken from type as given, under the
     * "atm.registroUsuario" event.
     */
    public static void trackFinalizarRegitro(Context mContext, String type) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "atm.registroUsuario", "idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "tipoRegistro",type));

    }


    /**
     * Pushes "atm.abrirMenu" with section and screen fixed to "menu" and "home"; unlike
     * trackCloseMenu it sends no coordinates.
     */
    public static void trackOpenMenu(Context mContext) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "atm.abrirMenu", "nombreSeccion", "menu","nombrePantalla","home","idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext)));

    }
    /**
     * Counterpart of trackOpenMenu for "atm.cerrarMenu"; adds latitude and longitude but no
     * network class or battery level.
     */
    public static void trackCloseMenu(Context mContext) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "atm.cerrarMenu","idUsuario", UserPreference.iduser(mContext),"nombreSeccion",
                "menu","nombrePantalla","home","latitud", UserPreference.getKeyLatitude(mContext), "longitud", UserPreference.getKeyLongitude(mContext),"numeroCelular",UserPreference.getTelefono(mContext)));

    }


    /**
     * The event name is supplied by the caller, so one method serves any match action; only
     * identity and the five match fields are sent, with no location or device data.
     */
    public static void trackPartidos(Context mContext, String event,String equipoA, String equipoB, String fechaPartido, String nombreEstadio, String torneo) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", event,"idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),"equipoA"
                ,equipoA,"equipoB",equipoB,"fechaPartido", fechaPartido,"nombreEstadio",nombreEstadio,"torneo",torneo));

    }
    /**
     * Like trackPartidos plus the device fields and both scores; scores and date are sent as the
     * strings given, for example scoreA "2" and scoreB "1".
     */
    public static void trackResumen(Context mContext, String event,String equipoA, String scoreA , String equipoB,String scoreB, String fechaPartido, String nombreEstadio, String torneo) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);
        // Writes every field of the push below to logcat under the "RESUMEN" tag at debug level,
        // reading each preference and device value a second time.
        Log.d("RESUMEN","event"+event+" idUsuario"+UserPreference.iduser(mContext)+" numeroCelular"+UserPreference.getTelefono(mContext)+" latitud "+ UserPreference.getKeyLatitude(mContext)
                +" longitud "+ UserPreference.getKeyLongitude(mContext)+" tipoConexion "+Utils.getNetworkClass(mContext)+" porcentajeBateria "+ Utils.batteryLevel(mContext)+
                " equipoA "+equipoA+ " scoreA "+scoreA+" equipoB "+equipoB+" scoreB "+scoreB+" fechaPartido "+fechaPartido+" nombreEstadio "+nombreEstadio+" torneo "+torneo);
        mDataLayer.push( DataLayer.mapOf("event", event,"idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"equipoA",equipoA,"scoreA",scoreA,"equipoB",equipoB,"scoreB",scoreB
                ,"fechaPartido",fechaPartido,"nombreEstadio",nombreEstadio,"torneo",torneo));


    }

    /**
     * Pushes the fixed "atm.verEnVivo" event; the parameter order differs from trackResumen, since
     * here fechaPartido and nombreEstadio come before the scores and tiempo sits before torneo.
     */
    public static void trackEnVivo(Context mContext,String equipoA, String equipoB,String fechaPartido, String nombreEstadio, String scoreA,String scoreB,String tiempo,String torneo) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);
        // The error-level log covers teams, date, stadium and scores but not tiempo, torneo or the
        // user and device fields.
        Log.e("atm.verEnVivo","equipoA"+ equipoA+"equipoB "+equipoB+" fechaPartido "+fechaPartido+"nombreEstadio "+nombreEstadio+"scoreA "+scoreA+"scoreB "+scoreB);

        mDataLayer.push( DataLayer.mapOf("event","atm.verEnVivo","idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"equipoA",equipoA, "equipoB", equipoB, "fechaPartido",fechaPartido,"nombreEstadio",nombreEstadio,"scoreA",scoreA, "scoreB",scoreB,
                "tiempo",tiempo,"torneo",torneo));


    }

    /**
     * Pushes "atm.verNoticia" with the article's id and title; the parameters take the title first
     * and the id second.
     */
    public static void trackNoticias(Context mContext,String titulo,String idnoticia) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "atm.verNoticia","idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"idNoticia",idnoticia,"tituloNoticia",titulo));

    }

    /**
     * titulo is sent as tituloVideo.
     */
    public static void trackVideos(Context mContext,String titulo,String idVideo) {


        // Same full field set as trackNoticias, under "atm.verVideo", with the video id sent as
        // idVideo.
        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "atm.verVideo","idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"tituloVideo",titulo,"idVideo",idVideo));

    }

    /**
     * Adds redSocial to the news fields under "atm.clicBtn_CompartirNoticia"; titulo and idnoticia
     * keep the same order as in trackNoticias.
     */
    public static void trackCompartirNoticias(Context mContext,String titulo,String idnoticia, String redSocial) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "atm.clicBtn_CompartirNoticia","idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"tituloNoticia",titulo,"idNoticia",idnoticia,"redSocial",redSocial));

    }

    /**
     * Sends the given team name as equipoFavorito with the "atm.guardarEquipoFavorito" event and
     * the full device fields.
     */
    public static void trackFavoriteTeam(Context mContext, String equipo) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);
        mDataLayer.push( DataLayer.mapOf("event", "atm.guardarEquipoFavorito","idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext),
                "latitud", UserPreference.getKeyLatitude(mContext), "longitud",UserPreference.getKeyLongitude(mContext),
                "tipoConexion", Utils.getNetworkClass(mContext),"porcentajeBateria",Utils.batteryLevel(mContext),"equipoFavorito",equipo));

    }
    /**
     * Pushes the fixed "mostrarModal" event with seccionOrigen and elementoOrigen from the caller,
     * plus only user id and phone number.
     */
    public static void trackModalMovistar(Context mContext, String seccionOrigen, String elementoOrigen) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", "mostrarModal","seccionOrigen", seccionOrigen,"elementoOrigen",elementoOrigen,
                "idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext)));

    }

    /**
     * The option string itself becomes the event name, so whatever the caller passes is what Tag
     * Manager sees as the event; no separate option field is sent.
     */
    public static void trackModalMovistarOpcion(Context mContext,String opcion) {


        DataLayer mDataLayer = TagManager.getInstance(mContext).getDataLayer();

        TagManager.getInstance(mContext).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event", opcion,"idUsuario", UserPreference.iduser(mContext),"numeroCelular",UserPreference.getTelefono(mContext)));

    }

    /**
     * Full-field version of the "atm.openScreen" push: code fills nombreSeccion and nombre fills
     * nombrePantalla, and the context parameter comes last here, unlike the lowercase track
     * methods.
     */
    public static void TrackScreenTagManager(String code, String nombre, Context context) {

        // The debug log also prints tipoPlan and nombrePlan as "no_tiene", neither of which is in
        // the pushed map.
        Log.d("TAGManager", "event " + "atm.openScreen" + " idUsuario " + UserPreference.iduser(context) + " numeroCelular " + UserPreference.getTelefono(context) + " tipoPlan " +"no_tiene" + " nombrePlan "+"no_tiene"+" latitud " + UserPreference.getKeyLatitude(context) + " longitud "
                + UserPreference.getKeyLongitude(context) + " tipoConexion " + Utils.getNetworkClass(context) + " porcentajeBateria " + Utils.batteryLevel(context)+" nombreSeccion "+code+" nombrePantalla "+nombre);


        DataLayer mDataLayer = TagManager.getInstance(context).getDataLayer();

        TagManager.getInstance(context).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event","atm.openScreen","idUsuario", UserPreference.iduser(context),"numeroCelular",UserPreference.getTelefono(context),
                "latitud", UserPreference.getKeyLatitude(context), "longitud",UserPreference.getKeyLongitude(context),
                "tipoConexion", Utils.getNetworkClass(context),"porcentajeBateria",Utils.batteryLevel(context),
                "nombreSeccion",code,"nombrePantalla",nombre));



    }
    /**
     * Pushes "atm.clicBtn_MenuPrincipal" with section "menu" and screen "Home" fixed and code sent
     * as nombreBoton.
     */
    public static void TrackItemMenuTagManager(String code, Context context) {

        Log.d("TAGManager", "event " + "atm.clicBtn_MenuPrincipal"+ " idUsuario " + UserPreference.iduser(context) + " numeroCelular " + UserPreference.getTelefono(context) +" latitud " + UserPreference.getKeyLatitude(context) + " longitud "
                + UserPreference.getKeyLongitude(context) + " tipoConexion " + Utils.getNetworkClass(context) + " porcentajeBateria " + Utils.batteryLevel(context)+" nombreSeccion  "+"menu "+" nombrePantalla "+"Home"+" nombreBoton"+code);

        DataLayer mDataLayer = TagManager.getInstance(context).getDataLayer();

        TagManager.getInstance(context).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event","atm.clicBtn_MenuPrincipal","idUsuario", UserPreference.iduser(context),"numeroCelular",UserPreference.getTelefono(context),
                "latitud", UserPreference.getKeyLatitude(context), "longitud",UserPreference.getKeyLongitude(context),
                "tipoConexion", Utils.getNetworkClass(context),"porcentajeBateria",Utils.batteryLevel(context),
                "nombreSeccion","menu","nombrePantalla","Home","nombreBoton",code));

    }

    /**
     * Same event name and fields as TrackItemMenuTagManager; only nombreSeccion differs, set to
     * "no_tiene" instead of "menu".
     */
    public static void TrackPartidoTagManager(String code, Context context) {

        Log.d("TAGManager", "event " + "atm.clicBtn_MenuPrincipal"+ " idUsuario " + UserPreference.iduser(context) + " numeroCelular " + UserPreference.getTelefono(context) +" latitud " + UserPreference.getKeyLatitude(context) + " longitud "
                + UserPreference.getKeyLongitude(context) + " tipoConexion " + Utils.getNetworkClass(context) + " porcentajeBateria " + Utils.batteryLevel(context)+" nombreSeccion  "+"no_tiene "+" nombrePantalla "+"Home"+" nombreBoton"+code);

        DataLayer mDataLayer = TagManager.getInstance(context).getDataLayer();

        TagManager.getInstance(context).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event","atm.clicBtn_MenuPrincipal","idUsuario", UserPreference.iduser(context),"numeroCelular",UserPreference.getTelefono(context),
                "latitud", UserPreference.getKeyLatitude(context), "longitud",UserPreference.getKeyLongitude(context),
                "tipoConexion", Utils.getNetworkClass(context),"porcentajeBateria",Utils.batteryLevel(context),
                "nombreSeccion","no_tiene","nombrePantalla","Home","nombreBoton",code));

    }

    /**
     * Fixed "atm.clicBtn_Equipos" event with section "menu" and screen "Home"; no button name is
     * sent.
     */
    public static void TrackEquiposTagManager(Context context) {

        Log.d("TAGManager", "event " + "atm.clicBtn_Equipos"+ " idUsuario " +UserPreference.iduser(context) + " numeroCelular " + UserPreference.getTelefono(context) +" latitud " + UserPreference.getKeyLatitude(context) + " longitud "
                + UserPreference.getKeyLongitude(context) + " tipoConexion " + Utils.getNetworkClass(context) + " porcentajeBateria " + Utils.batteryLevel(context)+" nombreSeccion  "+"menu "+" nombrePantalla "+"Home ");

        DataLayer mDataLayer = TagManager.getInstance(context).getDataLayer();

        TagManager.getInstance(context).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event","atm.clicBtn_Equipos","idUsuario", UserPreference.iduser(context),"numeroCelular",UserPreference.getTelefono(context),
                "latitud", UserPreference.getKeyLatitude(context), "longitud",UserPreference.getKeyLongitude(context),
                "tipoConexion", Utils.getNetworkClass(context),"porcentajeBateria",Utils.batteryLevel(context),
                "nombreSeccion","menu","nombrePantalla","Home"));

    }
    /**
     * Same fields as TrackEquiposTagManager, but the event name is supplied by the caller.
     */
    public static void TrackMenuTagManager(Context context,String event) {

        Log.d("TAGManager", "event " + event+ " idUsuario " +UserPreference.iduser(context) + " numeroCelular " + UserPreference.getTelefono(context) +" latitud " + UserPreference.getKeyLatitude(context) + " longitud "
                + UserPreference.getKeyLongitude(context) + " tipoConexion " + Utils.getNetworkClass(context) + " porcentajeBateria " + Utils.batteryLevel(context)+" nombreSeccion  "+"menu "+" nombrePantalla "+"Home ");

        DataLayer mDataLayer = TagManager.getInstance(context).getDataLayer();

        TagManager.getInstance(context).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event",event,"idUsuario", UserPreference.iduser(context),"numeroCelular",UserPreference.getTelefono(context),
                "latitud", UserPreference.getKeyLatitude(context), "longitud",UserPreference.getKeyLongitude(context),
                "tipoConexion", Utils.getNetworkClass(context),"porcentajeBateria",Utils.batteryLevel(context),
                "nombreSeccion","menu","nombrePantalla","Home"));

    }
    /**
     * Caller-supplied event name with the full device fields and the same five match fields as
     * trackPartidos, logged at error level under "TAGManager" before the push.
     */
    public static void TrackRecordarOlvidarTagManager(Context context, String event, String equipo_a, String equipo_b, String fecha_partido, String nombre_estadio, String nombre_torneo) {
        Log.e("TAGManager", "event " + event+ " idUsuario " + UserPreference.iduser(context) + " numeroCelular " + UserPreference.getTelefono(context) +" latitud " + UserPreference.getKeyLatitude(context) + " longitud "
                + UserPreference.getKeyLongitude(context) + " tipoConexion " + Utils.getNetworkClass(context) + " porcentajeBateria " + Utils.batteryLevel(context)
                + " equipoA "+equipo_a+ " equipoB "+equipo_b+" fechaPartido "+fecha_partido+ " nombreEstadio "+nombre_estadio+" torneo "+nombre_torneo);
        DataLayer mDataLayer = TagManager.getInstance(context).getDataLayer();

        TagManager.getInstance(context).setVerboseLoggingEnabled(true);

        mDataLayer.push( DataLayer.mapOf("event",event,"idUsuario", UserPreference.iduser(context),"numeroCelular",UserPreference.getTelefono(context),
                "latitud", UserPreference.getKeyLatitude(context), "longitud",UserPreference.getKeyLongitude(context),
                "tipoConexion", Utils.getNetworkClass(context),"porcentajeBateria",Utils.batteryLevel(context),
                "equipoA",equipo_a,"equipoB",equipo_b, "fechaPartido",fecha_partido,"nombreEstadio", nombre_estadio,"torneo",nombre_torneo));



    }

}
