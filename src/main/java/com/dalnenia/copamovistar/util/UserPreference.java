/*
 * Keeps the user's settings, session flags and cached server data in Android SharedPreferences
 * through static get and set pairs, so any screen can call them without an instance. Each setter
 * writes one value with apply() to a named preferences file and mirrors it in a static field. Each
 * getter reads the value back, refreshes that field, and returns a default when the key is absent
 * or an exception is caught. Most methods also store the passed Context in the static context
 * field, which the null-Context branches of several getters and the cache-clearing path reuse.
 * Lists and model objects are stored as Gson JSON strings, and isSession and getChampionships
 * compare stored timestamps to decide whether a login or a cached championship list still counts.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnenia.copamovistar.core.models.championship.Championship;
import com.dalnenia.copamovistar.core.models.fixture.FixtureData;
import com.dalnenia.copamovistar.core.models.incidents.Incidents;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.User;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Every member is static, so the mirror fields below are shared by all callers and hold whatever
 * the most recent get or set call put there.
 */
public class UserPreference {

    /**
     * Holds the last non-null Context handed to most methods, and stays null until the first such
     * call. getCampeonato, getIdCampeonato, getChampionships, getToken and the other two-branch
     * getters fall back to it when their argument is null. trimCache uses it exclusively.
     */
    private static Context context;
    /**
     * The string mirrors start empty. A two-branch getter whose argument and cached context are
     * both null reads nothing and returns the initial value or the last value stored here.
     */
    private static String idDevice = "";
    private static String idUser = "";
    private static String nameUser = "";
    private static String mailUser = "";
    private static String campeonato = "";
    private static String campeonato_id = "";
    private static String premium = "";
    private static String code = "";
    private static String telefono = "";
    private static String token = "";
    private static String lat = "";
    private static String lon = "";
    private static String dni = "";
    private static String diasFree = "";
    /**
     * These Java fields default to false, but the getters apply their own defaults when a key is
     * absent: true for the two first-time flags and false for the rest.
     */
    private static boolean isFirstTime;
    private static boolean isFirstTimeTutorial;
    private static boolean isTutorialHome;
    private static boolean loginSesion;
    private static boolean equipos;
    private static boolean isPremium;
    private static boolean isFreeTrial;
    private static boolean isNoUpgrade;
    /**
     * Mirrors of the per-event notification choices, each persisted in the main TAG file under the
     * matching INCIDENT_ key.
     */
    private static boolean incident_gol;
    private static boolean incident_partidos_inicio;
    private static boolean incident_partidos_fin;
    private static boolean incident_tarjetas_amarilla;
    private static boolean incident_tarjetas_roja;
    private static boolean incident_entretiempo;
    private static boolean incident_noticia;
    /**
     * Holds the value that isSession treats as the session start in epoch milliseconds. It is read
     * from the "session" file under the key "duration".
     */
    private static long durationSession = 0;
    /**
     * Epoch-millisecond time of the last refresh, written by saveCurrenTimePopup and read by
     * getCurrentTimePopup. getChampionships tests its hour before using the cached list.
     */
    private static long timeStamp = 0;


    /**
     * Last list decoded by getChampionships. It is returned unchanged when both the argument and
     * the cached context are null.
     */
    private static ArrayList<Championship> championships;
    /**
     * Last list decoded by getFixture, returned as is under the same both-null condition.
     */
    private static List<FixtureData> fixture;


    /**
     * Name of the main preferences file. It holds the incident flags, first-time flags, user name,
     * mail, device id, user id, and championship name and id.
     */
    private final static String TAG = "copamovistar";
    private final static String TAG_SESSION = "session";
    private final static String TAG_USER = "user";
    /**
     * Same string as TAG_SESSION, so the user type and the session start share the "session" file
     * under different keys.
     */
    private final static String TAG_USER_TYPE = "session";
    private final static String TAG_TELEFONO = "telefono";
    private final static String TAG_INICIAR_SESION = "login_iniciar_sesion";
    private final static String TAG_EQUIPOS = "equipos";
    private final static String TAG_CHAMPIONSHIP = "championship_teams";
    /**
     * Equal to TAG_TEAM_FOLLOW, so followed teams and followed championships live in one file,
     * kept apart only by the LIST_FOLLOW and LIST_CHAMPIONSHIP keys.
     */
    private final static String TAG_CHAMPIONSHIP_FOLLOW = "follow_team";
    private final static String TAG_TEAM_FOLLOW = "follow_team";
    private final static String TAG_TEAM_ALL = "team_all";
    private final static String TAG_TEAM_FAVORITE = "team_favorite";
    private final static String TAG_TIMELINE = "team_timeline";
    private final static String TAG_FIXTURE = "fixture";
    private final static String TAG_TOKEN = "token";
    private final static String TAG_TIMESTAMP = "timestamp_refresh";
    /**
     * Equal to TAG_FIXTURE, so the fixture JSON and the home-tutorial flag are written to the same
     * "fixture" file.
     */
    private final static String TAG_TUTO_HOME = "fixture";
    private final static String TAG_PREMIUM = "is_premium";
    private final static String TAG_FREE_TRIAL = "tag_free_trial";
    private final static String TAG_NO_UPGRADE = "no_upgrade";
    private final static String TAG_DIAS= "dias_free";


    /**
     * These public constants act as both the file name and the key, so latitude, longitude, DNI,
     * phone-premium and code each get a preferences file of their own.
     */
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_DNI = "KEY_DNI";
    public static final String KEY_PHONEPREMIUM = "KEY_PHONEPREMIUM";
    public static final String KEY_CODE = "KEY_CODE";

    /**
     * Key names used inside the files; the file each one lands in depends on the method that
     * writes it.
     */
    private static String FIRST_TIME = "first-time2";
    private static String FIRST_TIME_TUTORIAL = "first-time-tutorial";
    private static String TUTORIAL_HOME = "tutorial-home";
    private static String FACEBOOK_NAME = "facebook-name";
    private static String FACEBOOK_MAIL = "facebook-mail";
    private static String DEVICE = "device";
    private static String LOGIN_SESION = "sesion_login";
    private static String EQUIPOS = "equipos";
    private static String CAMPEONATO_TAG = "campeonato";
    private static String CAMPEONATO_ID = "campeonato_id";
    private static String TELEFONO = "telefono";

    private static String TOKEN_ID = "token-id";
    private static String LAT_USER = "lat-user";
    private static String LON_USER = "lon-user";


    private static String TIMESTAMP_REFRESH = "timestamp_refresh";
    private static String LIST_FOLLOW = "lista_follow";
    private static String LIST_CHAMPIONSHIP = "lista_championship";
    private static String CHAMPIONSHIP = "championship";

    /**
     * Same string as CHAMPIONSHIP, but the fixture goes to the "fixture" file and the championship
     * list to "championship_teams", so neither overwrites the other.
     */
    private static String FIXTURE = "championship";

    private static String TIME_LINE = "time_line";
    private static String LIST_ALL = "lista_all";
    private static String DATA_USER = "user_data";
    private static String TEAM_FAVORITE = "equipo_favorite";


    private static String IS_PREMIUM = "premium_user";
    private static String FREE_TRIAL = "free_trial";
    private static String DIAS_FREE = "diasFreeTrial";
    private static String NO_UPGRADE = "noUpgradeUser";



    /**
     * Key of the integer user type in the "session" file; getUserType returns 1 when it is absent.
     */
    private static String USER_TIPO  = "tipo_movistar";

    /**
     * Keys of the notification flags inside the main TAG file; each set/is pair below handles one
     * of them, and an absent key reads as false.
     */
    private static String INCIDENT_GOL = "gol";
    private static String INCIDENT_PARTIDOS_INICIO = "partidos-inicio";
    private static String INCIDENT_PARTIDOS_FIN = "partidos";
    private static String INCIDENT_TARJETAS_AMARILLA = "tarjetas-amarilla";
    private static String INCIDENT_TARJETAS_ROJA = "tarjetas";
    private static String INCIDENT_ENTRETIEMPO = "entretiempo";
    private static String INCIDENT_NOTICIA = "noticia";



    // SHAREPREFERENCES INICIO

    // GOL
    public static void setGol(boolean gol,Context actividad){
         // All incident setters follow this pattern: mirror the value, then write it with apply().
         // apply() updates the in-memory preferences at once and writes to disk in the background,
         // so a following is-call already sees the new value. The cached Context is not updated
         // here, and context.MODE_PRIVATE names a static constant, so it resolves even while that
         // field is null. A null actividad throws from getSharedPreferences because there is no
         // try block.
         incident_gol = gol;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(INCIDENT_GOL,incident_gol);
        prefsEditor.apply();
    }
    public static boolean isGol(Context actividad) {
        // Starts false, so both a missing key and a caught exception, such as one from a null
        // actividad, report goal notifications as off.
        boolean gol = false;
        try{
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            incident_gol = pref.getBoolean(INCIDENT_GOL, false);
            gol = incident_gol;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return gol;
    }

    // PARTIDO DE INICIO
    public static void setPartidosInicio(boolean value,Context actividad){
        // Written under "partidos-inicio" in the main file, with the same pattern as setGol.
        incident_partidos_inicio = value;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(INCIDENT_PARTIDOS_INICIO,incident_partidos_inicio);
        prefsEditor.apply();
    }
    public static boolean isPartidosInicio(Context actividad) {
        // Reads "partidos-inicio" and returns false when the key is absent or the read fails.
        boolean partidosInicio = false;
        try{
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            incident_partidos_inicio = pref.getBoolean(INCIDENT_PARTIDOS_INICIO, false);
            partidosInicio = incident_partidos_inicio;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return partidosInicio;
    }

    // PARTIDOS DE FIN
    public static void setPartidosFin(boolean value,Context actividad){
        // The key is "partidos", separate from the "partidos-inicio" key of the match-start flag,
        // so the two choices are independent.
        incident_partidos_fin = value;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(INCIDENT_PARTIDOS_FIN,incident_partidos_fin);
        prefsEditor.apply();
    }
    public static boolean isPartidosFin(Context actividad) {
        // Reads "partidos" from the main file; the result is false when absent or on error.
        boolean partidosFin = false;
        try{
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            incident_partidos_fin = pref.getBoolean(INCIDENT_PARTIDOS_FIN, false);
            partidosFin = incident_partidos_fin;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return partidosFin;
    }

    // TARJETAS AMARILLA
    public static void setTarjetasAmarilla(boolean value,Context actividad){
        // Stored under "tarjetas-amarilla"; the red-card flag uses the plain "tarjetas" key, so
        // the two do not collide.
        incident_tarjetas_amarilla = value;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(INCIDENT_TARJETAS_AMARILLA,incident_tarjetas_amarilla);
        prefsEditor.apply();
    }
    public static boolean isTarjetasAmarilla(Context actividad) {
        // Reads "tarjetas-amarilla", false when absent or on error.
        boolean tarjetasAmarilla = false;
        try{
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            incident_tarjetas_amarilla = pref.getBoolean(INCIDENT_TARJETAS_AMARILLA, false);
            tarjetasAmarilla = incident_tarjetas_amarilla;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return tarjetasAmarilla;
    }

    // TARJETAS ROJA
    public static void setTarjetasRoja(boolean value,Context actividad){
        // Stored under the key "tarjetas" in the main file.
        incident_tarjetas_roja = value;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(INCIDENT_TARJETAS_ROJA,incident_tarjetas_roja);
        prefsEditor.apply();
    }
    public static boolean isTarjetasRoja(Context actividad) {
        // Reads "tarjetas" and returns false when absent or when reading throws.
        boolean tarjetasRoja = false;
        try{
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            incident_tarjetas_roja = pref.getBoolean(INCIDENT_TARJETAS_ROJA, false);
            tarjetasRoja = incident_tarjetas_roja;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return tarjetasRoja;
    }

    // ENTRE TIEMPO PARTIDOS
    public static void setEntreTiempo(boolean value,Context actividad){
        // Stored under "entretiempo" in the main file.
        incident_entretiempo = value;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(INCIDENT_ENTRETIEMPO,incident_entretiempo);
        prefsEditor.apply();
    }
    public static boolean isEntreTiempo(Context actividad) {
        // Reads "entretiempo", false by default and on error.
        boolean entreTiempo = false;
        try{
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            incident_entretiempo = pref.getBoolean(INCIDENT_ENTRETIEMPO, false);
            entreTiempo = incident_entretiempo;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return entreTiempo;
    }

    // NOTICIAS DEL EQUIPO FAVORITO
    public static void setNoticiasFavorito(boolean value,Context actividad){
        // Stored under "noticia" in the main file.
        incident_noticia = value;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(INCIDENT_NOTICIA,incident_noticia);
        prefsEditor.apply();
    }
    public static boolean isNoticiasFavorito(Context actividad) {
        // Reads "noticia", false when never set or when reading throws.
        boolean noticia = false;
        try{
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            incident_noticia = pref.getBoolean(INCIDENT_NOTICIA, false);
            noticia = incident_noticia;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return noticia;
    }

    // FIN INCIDENTS





    public static boolean isFirstTime(Context actividad) {
        // Starts true, so a caught exception treats the app as running for the first time. The
        // stored key "first-time2" also defaults to true when it has never been written.
        boolean firstTime = true;
        try {
            if (actividad != null) {
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            isFirstTime = pref.getBoolean(FIRST_TIME, true);
            firstTime = isFirstTime;
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Error",e.getMessage());
        }
        return firstTime;
    }

    public static void setFirstTime(boolean isFirstTime,Context actividad) {
        if (actividad != null)
            context = actividad;
        // The class name is needed because the parameter of the same name shadows the static
        // field.
        UserPreference.isFirstTime = isFirstTime;
        // A null actividad throws NullPointerException here, since only the cache assignment above
        // is guarded.
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(FIRST_TIME,isFirstTime);
        prefsEditor.apply();
    }


    public static boolean isFirstTimeTutorial(Context actividad) {
        // Defaults to true both when "first-time-tutorial" was never written and when reading
        // fails.
        boolean firstTimeTutorial = true;
        try {
            if (actividad != null) {
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            isFirstTimeTutorial = pref.getBoolean(FIRST_TIME_TUTORIAL, true);
            firstTimeTutorial = isFirstTimeTutorial;
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Error",e.getMessage());
        }
        return firstTimeTutorial;
    }

    public static void setFirstTimeTutorial(boolean isFirstTime,Context actividad) {
        if (actividad != null)
            context = actividad;
        // The parameter is named isFirstTime, but only the tutorial flag and key are touched here.
        isFirstTimeTutorial = isFirstTime;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(FIRST_TIME_TUTORIAL,isFirstTime);
        prefsEditor.apply();
    }


    /**
     * The phone number lives in its own "telefono" file under a key of the same name. The result
     * is "" when the key is absent or the read throws.
     */
    public static String getTelefono(Context actividad) {
        try {
            if (actividad != null) {
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TELEFONO, actividad.MODE_PRIVATE);
            telefono = pref.getString(TELEFONO, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return telefono;
    }

    public static void setTelefono(String telefono,Context actividad) {
        if (actividad != null)
            context = actividad;
        // The class name selects the static field, because the parameter shadows it.
        UserPreference.telefono = telefono;
        SharedPreferences preferences = actividad.getSharedPreferences(TELEFONO,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString(TELEFONO,telefono);
        prefsEditor.apply();
    }

    /**
     * The key is "facebook-name-user", built by appending "-user" to FACEBOOK_NAME. setNameUser
     * must build the same string, or the two methods address different entries.
     */
    public static String getNameUser(Context actividad) {
        try{
            if(actividad != null){
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
           nameUser = pref.getString(FACEBOOK_NAME + "-user", "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return nameUser;
    }

    public static void setNameUser(String name,Context actividad) {
        if (actividad != null)
            context = actividad;
        nameUser = name;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // The concatenation has to match the one in getNameUser exactly.
        prefsEditor.putString(FACEBOOK_NAME + "-user",nameUser);
        prefsEditor.apply();
    }

    /**
     * Reads "facebook-mail" from the main file; the result is "" when absent or on error.
     */
    public static String getMailUser(Context actividad) {
        try{
            if(actividad != null){
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            mailUser = pref.getString(FACEBOOK_MAIL, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return mailUser;
    }

    public static void setMailUser(String mail,Context actividad) {
        if (actividad != null)
            context = actividad;
        mailUser = mail;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // The mail is written without the "-user" suffix that the name key carries.
        prefsEditor.putString(FACEBOOK_MAIL,mailUser);
        prefsEditor.apply();
    }

    /**
     * Returns "" when no id is stored but a single space when reading throws, so a caller testing
     * isEmpty() sees the two cases differently.
     */
    public static String getIdDevice(Context actividad) {
        try{
            if(actividad != null){
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            idDevice = pref.getString(DEVICE, "");
        }catch (Exception e){
            e.printStackTrace();
            return " ";
        }
        return idDevice;
    }

    public static void setIdDevice(String idDevice,Context actividad) {
        if (actividad != null)
            context = actividad;
        UserPreference.idDevice = idDevice;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // Key "device" in the main TAG file.
        prefsEditor.putString(DEVICE,idDevice);
        prefsEditor.apply();
    }

    /**
     * Login flag, kept in its own "login_iniciar_sesion" file. isSession requires it to be true
     * before any elapsed time counts.
     */
    public static boolean isIniciarSesion(Context actividad) {
        boolean iniciarSesion = false;
        try{
            if(actividad != null){
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG_INICIAR_SESION, actividad.MODE_PRIVATE);
            loginSesion = pref.getBoolean(LOGIN_SESION, false);
            iniciarSesion = loginSesion;
        }catch (Exception e){
            e.printStackTrace();
        }
        return iniciarSesion;
    }

    /**
     * Writing false here makes isSession return false, whatever start time is stored.
     */
    public static void setIniciarSesion(boolean loginSesion,Context actividad) {
        if (actividad != null)
            context = actividad;
        UserPreference.loginSesion = loginSesion;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_INICIAR_SESION,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(LOGIN_SESION,loginSesion);
        prefsEditor.apply();
    }

    /**
     * Reads key "equipos" from the file of the same name; false when absent or on error.
     */
    public static boolean isSelectEquipos(Context actividad) {
        boolean selectEquipos = false;
        try{
            if(actividad != null){
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG_EQUIPOS, actividad.MODE_PRIVATE);
            equipos = pref.getBoolean(EQUIPOS, false);
            selectEquipos = equipos;
        }catch (Exception e){
            e.printStackTrace();
        }
        return selectEquipos;
    }

    /**
     * Android applies an editor's clear() before its puts, whatever the call order, so the new
     * flag survives while any other key in the "equipos" file is removed.
     */
    public static void setSelectEquipos(boolean equipos,Context actividad) {
        if (actividad != null)
            context = actividad;
        UserPreference.equipos = equipos;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_EQUIPOS,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.putBoolean(EQUIPOS,equipos);
        prefsEditor.apply();
    }

    /**
     * Private and read only by isSession. The 0 default means no start was recorded, which
     * isSession treats as no session.
     */
    private static long getDurationSession(Context actividad) {
        long duration = 0;
        try{
            if (actividad != null)
                context = actividad;
            SharedPreferences pref = actividad.getSharedPreferences(TAG_SESSION, actividad.MODE_PRIVATE);
            durationSession = pref.getLong("duration",0);
            duration = durationSession;
        }catch (Exception e){
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * isSession treats the stored value as the session start in epoch milliseconds and compares it
     * with System.currentTimeMillis(), so it is a point in time rather than a length.
     */
    public static void setDurationSession(long duration,Context actividad) {
        if (actividad != null)
            context = actividad;
        durationSession = duration;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_SESSION,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putLong("duration",duration);
        prefsEditor.apply();
    }

    /**
     * The user id lives in the main file under "user", the same string that names the file
     * saveUser writes to. The result is "" when absent and " " when reading throws.
     */
    public static String iduser(Context actividad) {
        try{
            if(actividad != null){
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
            idUser = pref.getString(TAG_USER, "");
        }catch (Exception e){
            e.printStackTrace();
            return " ";
        }

        return idUser;
    }

    public static void setIdUser(String idUser,Context actividad) {
        if (actividad != null)
            context = actividad;
        UserPreference.idUser = idUser;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // Key TAG_USER inside the main TAG file, not inside the "user" file used by saveUser.
        prefsEditor.putString(TAG_USER,idUser);
        prefsEditor.apply();
    }


    /**
     * True only when a start time was stored, the login flag is set, and fewer than 25 whole hours
     * have passed. The two log lines show the start and the start plus 86400000 ms, which is 24
     * hours.
     */
    public static boolean isSession(Context context) {
        boolean isSession = false;
        long inicio = getDurationSession(context);
        Log.e("Inicio de Sessión",new Date(inicio).toString());
        Log.e("Termino de Sessión",new Date((86400000L + inicio)).toString());
        if(inicio != 0 && isIniciarSesion(context)){
            long actual = System.currentTimeMillis();
            // elapsed hours since the session started
            int duration = (int) ((actual-inicio)/1000/60/60);
            Log.e("Duraration", "--> " +  duration);
            // Integer division truncates: 24 h 59 min elapsed gives 24 and still passes, while 25
            // h 10 min gives 25 and fails. A start later than the current clock gives a negative
            // count, which also passes.
            isSession = (duration <= 24) ? true : false;
        }
        return isSession;
    }

    /**
     * Returns null when no championship name was stored. When both the argument and the cached
     * context are null, it returns the static campeonato as last set or read, initially "".
     */
    public static String getCampeonato(Context actividad) {
        String currentCampeonato = null;
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
                campeonato = pref.getString(CAMPEONATO_TAG,null);
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
                campeonato = pref.getString(CAMPEONATO_TAG,null);
            }
            currentCampeonato = campeonato;
        }catch (Exception e){
            e.printStackTrace();
        }

        return currentCampeonato;
    }

    /**
     * Both branches write the same key; the second lets a null argument fall back to the cached
     * context. When both are null, nothing is stored or mirrored.
     */
    public static void setCampeonato(String campeonato,Context actividad) {

        if(actividad != null) {
            context=actividad;
            UserPreference.campeonato = campeonato;
            SharedPreferences preferences = actividad.getSharedPreferences(TAG, context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString(CAMPEONATO_TAG, campeonato);
            prefsEditor.apply();
        }else if(context != null){
            UserPreference.campeonato = campeonato;
            SharedPreferences preferences = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString(CAMPEONATO_TAG, campeonato);
            prefsEditor.apply();
        }
    }

    /**
     * Same lookup order as getCampeonato, against the key "campeonato_id"; null when never stored.
     */
    public static String getIdCampeonato(Context actividad) {
        String IdCampeonato = null;
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(TAG, actividad.MODE_PRIVATE);
                campeonato_id = pref.getString(CAMPEONATO_ID,null);
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
                campeonato_id = pref.getString(CAMPEONATO_ID,null);
            }
            IdCampeonato = campeonato_id;
        }catch (Exception e){
            e.printStackTrace();
        }

        return IdCampeonato;
    }

    /**
     * Unlike setCampeonato, this does not update the campeonato_id mirror; getIdCampeonato
     * refreshes it on the next read.
     */
    public static void setIdCampeonato(String idcampeonato,Context actividad) {

        if(actividad != null) {
            context=actividad;
            SharedPreferences preferences = actividad.getSharedPreferences(TAG, context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString(CAMPEONATO_ID, idcampeonato);
            prefsEditor.apply();
        }else if(context != null){
            SharedPreferences preferences = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString(CAMPEONATO_ID, idcampeonato);
            prefsEditor.apply();
        }
    }

    /**
     * Returns null in three cases: the refresh-hour check, nothing stored, or a caught exception.
     * getCurrentTimePopup runs first and caches a non-null actividad itself, and it reads 0 when
     * no refresh time was ever saved.
     */
    public static ArrayList<Championship> getChampionships(Context actividad){
        ArrayList<Championship> list = null;
        try{
            // stored championships are ignored from hour 12 of the last refresh on
            if(DateUtils.getHora(getCurrentTimePopup(actividad))>= 12) return  null;

            // Gson.fromJson returns null for the empty default, so a list that was never saved
            // comes back as null rather than as an empty list.
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(TAG_CHAMPIONSHIP, context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = pref.getString(CHAMPIONSHIP, "");
                Type type = new TypeToken<ArrayList<Championship>>() {}.getType();
                championships  = gson.fromJson(json, type);
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(TAG_CHAMPIONSHIP, context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = pref.getString(CHAMPIONSHIP, "");
                Type type = new TypeToken<ArrayList<Championship>>(){}.getType();
                championships  = gson.fromJson(json, type);
            }
            list = championships;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Replaces the previous JSON with the whole list serialised by Gson. A null list is written as
     * the text "null", which reads back as null. The championships mirror is left unchanged until
     * the next getChampionships.
     */
    public static  void setChampionships(ArrayList<Championship> championships,Context actividad) {
        if (actividad != null)
            context = actividad;

        SharedPreferences prefs = actividad.getSharedPreferences(TAG_CHAMPIONSHIP, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(championships);
        prefsEditor.putString(CHAMPIONSHIP, json);
        prefsEditor.apply();
    }


    /**
     * Stores the current instant from a Joda DateTime in epoch milliseconds in the
     * "timestamp_refresh" file. This is the value getChampionships checks. A null mContext throws
     * at getSharedPreferences.
     */
    public static void saveCurrenTimePopup(Context mContext) {
        if (mContext != null)
            context = mContext;

        DateTime dateTime = new DateTime();
        timeStamp = dateTime.getMillis();
        SharedPreferences prefs = mContext.getSharedPreferences(TAG_TIMESTAMP, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(TIMESTAMP_REFRESH, timeStamp);
        prefsEditor.apply();
    }

    /**
     * Returns 0 when nothing was saved. With both the argument and the cached context null, it
     * returns the last mirrored timeStamp.
     */
    private static long getCurrentTimePopup(Context actividad){
        long currentTime = 0;
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(TAG_TIMESTAMP, context.MODE_PRIVATE);
                timeStamp = pref.getLong(TIMESTAMP_REFRESH, 0);
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(TAG_TIMESTAMP, context.MODE_PRIVATE);
                timeStamp = pref.getLong(TIMESTAMP_REFRESH, 0);
            }
            currentTime = timeStamp;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return currentTime;
    }

    /**
     * The token goes to its own "token" file under "token-id", and the static token mirror is set
     * first.
     */
    public static void setToken(String mToken, Context mContext){
        if (mContext != null)
            context = mContext;

        token = mToken;
        SharedPreferences prefs = mContext.getSharedPreferences(TAG_TOKEN, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(TOKEN_ID, token);
        prefsEditor.apply();
    }


    /**
     * Returns "" when absent or on error. With no usable Context, it returns the static token
     * field, which the latitude, longitude, DNI, premium and code getters also overwrite.
     */
    public static String getToken(Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(TAG_TOKEN, context.MODE_PRIVATE);
                token = pref.getString(TOKEN_ID,"");
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(TAG_TOKEN, context.MODE_PRIVATE);
                token = pref.getString(TOKEN_ID,"");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return token;
    }

    /**
     * Latitude is kept as a string in its own "latitude" file; no parsing or range check is done.
     */
    public static void setKeyLatitude(Context mContext, String latitude){
        if (mContext != null)
            context = mContext;

        lat = latitude;
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_LATITUDE, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(KEY_LATITUDE, lat);
        prefsEditor.apply();
    }


    /**
     * Reads into the shared token field, not lat, so after this call token holds the latitude. "no
     * disponible" is returned both when the key is absent and on error.
     */
    public static String getKeyLatitude(Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(KEY_LATITUDE, context.MODE_PRIVATE);
                token = pref.getString(KEY_LATITUDE,"no disponible");
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(KEY_LATITUDE, context.MODE_PRIVATE);
                token = pref.getString(KEY_LATITUDE,"no disponible");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "no disponible";
        }
        return token;
    }

    /**
     * Longitude goes into its own "longitude" file as a string, mirrored in lon.
     */
    public static void setKeyLongitude(Context mContext, String longitude){
        if (mContext != null)
            context = mContext;

        lon = longitude;
        SharedPreferences prefs2 = mContext.getSharedPreferences(KEY_LONGITUDE, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor2 = prefs2.edit();
        prefsEditor2.putString(KEY_LONGITUDE, lon);
        prefsEditor2.apply();

    }

    /**
     * The DNI is written to a file named "KEY_DNI" under the same key.
     */
    public static void setKeyDni(Context mContext, String dni){
        if (mContext != null)
            context = mContext;

        UserPreference.dni = dni;
        SharedPreferences prefs3 = mContext.getSharedPreferences(KEY_DNI, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor3 = prefs3.edit();
        prefsEditor3.putString(KEY_DNI, dni);
        prefsEditor3.apply();

    }

    /**
     * Returns "" when absent or on error. The value passes through the shared token field like the
     * other KEY_ getters.
     */
    public static String getKeyDni(Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(KEY_DNI, context.MODE_PRIVATE);
                token = pref.getString(KEY_DNI, "");
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(KEY_DNI, context.MODE_PRIVATE);
                token = pref.getString(KEY_DNI, "");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return token;
    }

    /**
     * Stores the given string in the "KEY_PHONEPREMIUM" file. It is separate from the boolean
     * written by setPremium to the "is_premium" file.
     */
    public static void setKeyPremium(Context mContext, String premium){
        if (mContext != null)
            context = mContext;

        UserPreference.premium = premium;
        SharedPreferences prefs3 = mContext.getSharedPreferences(KEY_PHONEPREMIUM, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor3 = prefs3.edit();
        prefsEditor3.putString(KEY_PHONEPREMIUM, premium);
        prefsEditor3.apply();

    }

    /**
     * Returns "" when absent or on error, and leaves the read value in the token field.
     */
    public static String getKeyPremium(Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(KEY_PHONEPREMIUM, context.MODE_PRIVATE);
                token = pref.getString(KEY_PHONEPREMIUM, "");
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(KEY_PHONEPREMIUM, context.MODE_PRIVATE);
                token = pref.getString(KEY_PHONEPREMIUM, "");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return token;
    }

    /**
     * Stores the code string in the "KEY_CODE" file under the same key.
     */
    public static void setKeyCode(Context mContext, String code){
        if (mContext != null)
            context = mContext;

        UserPreference.code = code;
        SharedPreferences prefs3 = mContext.getSharedPreferences(KEY_CODE, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor3 = prefs3.edit();
        prefsEditor3.putString(KEY_CODE, code);
        prefsEditor3.apply();

    }

    /**
     * Returns "" when absent or on error, through the shared token field.
     */
    public static String getKeyCode(Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(KEY_CODE, context.MODE_PRIVATE);
                token = pref.getString(KEY_CODE, "");
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(KEY_CODE, context.MODE_PRIVATE);
                token = pref.getString(KEY_CODE, "");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return token;
    }

    /**
     * An absent value gives "no_tiene", but an exception gives "". Callers see a different marker
     * from the one getKeyLatitude returns.
     */
    public static String getKeyLongitude(Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(KEY_LONGITUDE, context.MODE_PRIVATE);
                token = pref.getString(KEY_LONGITUDE, "no_tiene");
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(KEY_LONGITUDE, context.MODE_PRIVATE);
                token = pref.getString(KEY_LONGITUDE, "no_tiene");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return token;
    }

    /**
     * Serialises the whole Incidents object to one JSON string under "time_line" in
     * "team_timeline". Failures are only logged, so the caller cannot tell whether anything was
     * saved.
     */
    public static void saveTimeLine(Context context, Incidents incidents) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(incidents);
            SharedPreferences prefs = context.getSharedPreferences(TAG_TIMELINE, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(TIME_LINE, json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error saveTimeLine", e.getMessage());
        }
    }

    /**
     * The empty default decodes to null, so a timeline that was never saved returns null. Only a
     * caught exception yields a new, empty Incidents.
     */
    public static Incidents loadTimeLine(Context context){
        Incidents incidents;
        try{
            SharedPreferences prefs = context.getSharedPreferences(TAG_TIMELINE, context.MODE_PRIVATE);
            String gsonIncidents = prefs.getString(TIME_LINE, "");
            Gson gson = new Gson();
            Type type = new TypeToken<Incidents>() {}.getType();
            incidents = gson.fromJson(gsonIncidents, type);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Error loadTimeLine", "--> " +e.getMessage());
            incidents = new Incidents();
        }
        return incidents;
    }




    /**
     * The followed teams go to the "follow_team" file under "lista_follow". OutOfMemoryError gets
     * its own catch because it is an Error, which the Exception clause would not catch.
     */
    public static void saveTeamsFollows(Context context, List<Teams> teams) {
        try {
            Gson gson = new Gson();
            String jsonCars = gson.toJson(teams);
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_FOLLOW, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LIST_FOLLOW, jsonCars);
            editor.apply();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.e("Error saveMethod User", e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when nothing was saved (a null string decodes to null) or when decoding fails.
     */
    public static List<Teams> loadTeamsFollow(Context context) {
        List<Teams> teams = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_FOLLOW, context.MODE_PRIVATE);
            String favoritesGson = prefs.getString(LIST_FOLLOW, null);
            Gson gson = new Gson();
            Type type = new TypeToken<List<Teams>>() {}.getType();
            teams = gson.fromJson(favoritesGson, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error loadTeamsFollow", "--> " +e.getMessage());
        }
        return teams;
    }

    /**
     * Shares the "follow_team" file with the followed teams, under "lista_championship". It
     * catches OutOfMemoryError separately for the same reason as saveTeamsFollows.
     */
    public static void saveChampionshipFollow(Context context, List<ListChampionship> championship) {
        try {
            Gson gson = new Gson();
            String jsonCars = gson.toJson(championship);
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_FOLLOW, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LIST_CHAMPIONSHIP, jsonCars);
            editor.apply();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.e("Error saveChamFollow", "-->"+e.getMessage());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when no list was saved or decoding throws; callers must check before iterating.
     */
    public static List<ListChampionship> loadChampionshipFollow(Context context) {
        List<ListChampionship> championshipfollow = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_FOLLOW, context.MODE_PRIVATE);
            String favoritesGson = prefs.getString(LIST_CHAMPIONSHIP, null);
            Gson gson = new Gson();
            Type type = new TypeToken<List<ListChampionship>>() {}.getType();
            championshipfollow = gson.fromJson(favoritesGson, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error loadChashipFollow", "--> " +e.getMessage());
        }
        return championshipfollow;
    }


    /**
     * The full team list is kept apart from the followed teams, in the "team_all" file under
     * "lista_all".
     */
    public static void saveTeams(Context context, List<Teams> teams) {
        try {
            Gson gson = new Gson();
            String jsonAll = gson.toJson(teams);
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_ALL, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LIST_ALL, jsonAll);
            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error saveMethod User", e.getMessage());
        }
    }

    /**
     * Returns null when never saved or on a decoding error.
     */
    public static List<Teams> loadTeams(Context context) {
        List<Teams> teams = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_ALL, context.MODE_PRIVATE);
            String teamsGson = prefs.getString(LIST_ALL, null);
            Gson gson = new Gson();
            Type type = new TypeToken<List<Teams>>() {}.getType();
            teams = gson.fromJson(teamsGson, type);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error loadTeams", "--> " +e.getMessage());
        }
        return teams;
    }


    /**
     * The User object is stored as JSON in the "user" file under "user_data".
     */
    public static void saveUser(Context context, User user) {
        try {
            Gson gson = new Gson();

            String jsonUser = gson.toJson(user);
            SharedPreferences prefs = context.getSharedPreferences(TAG_USER, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(DATA_USER, jsonUser);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error saveMethod User", e.getMessage());
        }
    }

    /**
     * Returns null when no user was saved, because a null string decodes to null, or when decoding
     * throws.
     */
    public static User loadUser(Context context) {
        User user = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(TAG_USER, context.MODE_PRIVATE);
            String userGson = prefs.getString(DATA_USER, null);
            Gson gson = new Gson();
            Type type = new TypeToken<User>() {}.getType();
            user = gson.fromJson(userGson, type);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error loadMethod user", "--> " +e.getMessage());
        }
        return user;
    }


    /**
     * The favourite team is stored as one JSON object in "team_favorite" under "equipo_favorite".
     */
    public static void saveTeamFavorite(Context context, Teams f){
        try {
            Gson gson = new Gson();
            String jsonFavorite = gson.toJson(f);
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_FAVORITE, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(TEAM_FAVORITE, jsonFavorite);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error saveTeamFavorite", e.getMessage());
        }
    }

    /**
     * The empty default decodes to null, so a never-saved favourite returns null, while a decoding
     * exception returns a new Teams instead.
     */
    public static Teams loadTeamFavorite(Context context) {
        Teams favorite = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(TAG_TEAM_FAVORITE, context.MODE_PRIVATE);
            String favoritesGson = prefs.getString(TEAM_FAVORITE, "");
            Gson gson = new Gson();
            Type type = new TypeToken<Teams>() {}.getType();
            favorite = gson.fromJson(favoritesGson, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error loadTeamFavorito", "--> " + e.getMessage());
            favorite = new Teams();
        }
        return favorite;
    }

    /**
     * Returns null on error or when nothing was stored. With both the argument and the cached
     * context null, it returns the last decoded fixture.
     */
    public static List<FixtureData> getFixture(Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(TAG_TUTO_HOME, context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = pref.getString(FIXTURE, "");
                Type type = new TypeToken<List<FixtureData>>() {}.getType();
                fixture  = gson.fromJson(json, type);
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(TAG_TUTO_HOME, context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = pref.getString(FIXTURE, "");
                Type type = new TypeToken<List<FixtureData>>(){}.getType();
                fixture  = gson.fromJson(json, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fixture;
    }

    /**
     * Writes to the "fixture" file under the key "championship", so this file is shared with the
     * home-tutorial flag.
     */
    public static  void setFixture(List<FixtureData> list , Context actividad) {
        if (actividad != null)
            context = actividad;

        SharedPreferences prefs = actividad.getSharedPreferences(TAG_TUTO_HOME, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefsEditor.putString(FIXTURE, json);
        prefsEditor.apply();
    }

    /**
     * An absent key reads as false, but a caught exception returns true.
     */
    public static boolean isTutoHome(Context actividad) {
        try {
            if (actividad != null) {
                context = actividad;
            }
            SharedPreferences pref = actividad.getSharedPreferences(TAG_TUTO_HOME, actividad.MODE_PRIVATE);
            isTutorialHome = pref.getBoolean(TUTORIAL_HOME, false);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Error",e.getMessage());
            return true;
        }
        return isTutorialHome;
    }

    /**
     * Stored in the "fixture" file beside the fixture JSON, under "tutorial-home".
     */
    public static void setTutorialHome(boolean isTutorial,Context actividad) {
        if (actividad != null)
            context = actividad;
        isTutorialHome = isTutorial;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_TUTO_HOME,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(TUTORIAL_HOME,isTutorial);
        prefsEditor.apply();
    }

    /**
     * Premium status has its own "is_premium" file and "premium_user" key; false when absent or on
     * error.
     */
    public static boolean isPremium(Context actividad) {
        boolean premiumUser = false;
        try{
            if (actividad != null)
                context = actividad;

            SharedPreferences pref = actividad.getSharedPreferences(TAG_PREMIUM, actividad.MODE_PRIVATE);
            isPremium = pref.getBoolean(IS_PREMIUM, false);
            premiumUser = isPremium;
        }catch (Exception e){
            e.printStackTrace();
        }
        return premiumUser;
    }

    /**
     * The class name selects the static field, because the parameter shadows it.
     */
    public static void setPremium(boolean isPremium,Context actividad) {
        if (actividad != null)
            context = actividad;
        UserPreference.isPremium = isPremium;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_PREMIUM,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(IS_PREMIUM,isPremium);
        prefsEditor.apply();
    }

    /**
     * Reads the "free_trial" key from "tag_free_trial"; false when absent or on error.
     */
    public static boolean isTutorialFreeTrial(Context actividad) {
        boolean freeTrial = false;
        try{
            if (actividad != null)
                context = actividad;

            SharedPreferences pref = actividad.getSharedPreferences(TAG_FREE_TRIAL, actividad.MODE_PRIVATE);
            isFreeTrial = pref.getBoolean(FREE_TRIAL, false);
            freeTrial = isFreeTrial;
        }catch (Exception e){
            e.printStackTrace();
        }
        return freeTrial;
    }


    /**
     * The parameter shadows the static isFreeTrial, so the class name selects the field.
     */
    public static void setTutorialFreeTrial(boolean isFreeTrial,Context actividad) {
        if (actividad != null)
            context = actividad;
        UserPreference.isFreeTrial = isFreeTrial;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_FREE_TRIAL,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(FREE_TRIAL,isFreeTrial);
        prefsEditor.apply();
    }

    /**
     * Reads "noUpgradeUser" from "no_upgrade"; false when absent or on error.
     */
    public static boolean isNoUpgrade(Context actividad) {
        boolean noUpgrade = false;
        try{
            if (actividad != null)
                context = actividad;

            SharedPreferences pref = actividad.getSharedPreferences(TAG_NO_UPGRADE, actividad.MODE_PRIVATE);
            isNoUpgrade = pref.getBoolean(NO_UPGRADE, false);
            noUpgrade = isNoUpgrade;
        }catch (Exception e){
            e.printStackTrace();
        }
        return noUpgrade;
    }


    /**
     * Stored in its own "no_upgrade" file and mirrored in isNoUpgrade.
     */
    public static void setNoUpgrade(boolean isNoUpgrade,Context actividad) {
        if (actividad != null)
            context = actividad;
        UserPreference.isNoUpgrade = isNoUpgrade;
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_NO_UPGRADE,context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(NO_UPGRADE, isNoUpgrade);
        prefsEditor.apply();
    }

    /**
     * The number of trial days is kept as a string in "dias_free" under "diasFreeTrial", with no
     * numeric check.
     */
    public static void saveDiasFreeTrial(String dias, Context mContext){
        if (mContext != null)
            context = mContext;

        diasFree = dias;
        SharedPreferences prefs = mContext.getSharedPreferences(TAG_DIAS, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(DIAS_FREE, dias);
        prefsEditor.apply();
    }

    /**
     * Returns "" when absent or on error. With no usable Context, it returns the diasFree mirror.
     */
    public static String getDiasFreeTrial (Context actividad){
        try{
            if(actividad != null) {
                context=actividad;
                SharedPreferences pref = actividad.getSharedPreferences(TAG_DIAS, context.MODE_PRIVATE);
                diasFree = pref.getString(DIAS_FREE,"");
            }else if(context != null){
                SharedPreferences pref = context.getSharedPreferences(TAG_DIAS, context.MODE_PRIVATE);
                diasFree = pref.getString(DIAS_FREE,"");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return diasFree;
    }



    /**
     * Starts at 1, so an absent key and a caught exception both yield user type 1.
     */
    public static int getUserType(Context actividad) {
        int userType = 1;
        try{
            if (actividad != null)
                context = actividad;
            SharedPreferences pref = actividad.getSharedPreferences(TAG_SESSION, actividad.MODE_PRIVATE);
            userType = pref.getInt(USER_TIPO, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return userType;
    }

    /**
     * The value is logged at debug level and written to the "session" file, but not mirrored in a
     * static field.
     */
    public static void setUserType(int user,Context actividad) {
        if (actividad != null)
            context = actividad;
        Log.d("USER TYPE s", String.valueOf(user));
        SharedPreferences preferences = actividad.getSharedPreferences(TAG_SESSION, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt(USER_TIPO, user);
        prefsEditor.apply();
    }


    /**
     * Only the "clear_cache" file is cleared; the other preference files written by this class
     * keep their values. commit() writes synchronously before trimCache starts deleting files,
     * unlike the apply() used elsewhere. With a null activity and no cached context, the first
     * line throws, because there is no try block.
     */
    public static void destroy(Context activity){

        if (activity != null)
            context = activity;

        SharedPreferences preferences = context.getSharedPreferences("clear_cache", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();

        Log.d("CLEAR","destroy");
        prefsEditor.clear();

        prefsEditor.commit();

        trimCache();
    }

    /**
     * Works only from the cached context. If it was never set, the resulting exception is caught
     * and just logged. deleteDir receives the cache directory itself, so the directory is removed
     * along with its contents.
     */
    public static void trimCache() {
        try {

            File dir = context.getCacheDir();

            if (dir != null && dir.isDirectory()) {

                deleteDir(dir);
                Log.d("CLEAR","trimCache !sucess");
            }
        } catch (Exception e) {
            Log.d("CLEAR","trimCache algo fallo");

        }
    }

    /**
     * Deletes depth-first, because File.delete() fails on a directory that still has entries. It
     * stops at the first child that cannot be deleted and returns false, leaving the remaining
     * children in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // For cache/a/b.txt, the recursion deletes b.txt, then a, and finally returns the
            // result of deleting cache.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    Log.d("CLEAR","destroy !sucess");
                    return false;
                }
                Log.d("CLEAR","destroy sucess");
            }
        }
        return dir.delete();
    }


}
