// Part of the backend stand-in (test code): users kept by phone number, their devices, SMS codes
// (the SMS gateway is itself a stand-in: an inbox per phone), favourites, follows, notification
// settings, and the subscription check behind /users/upgrade.
package com.dalnenia.copamovistar.stubs.server;

import static com.dalnenia.copamovistar.stubs.server.BackendServer.error;
import static com.dalnenia.copamovistar.stubs.server.BackendServer.obj;
import static com.dalnenia.copamovistar.stubs.server.BackendServer.ok;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Accounts {

    static class Device {
        String id, token = "", name = "", carrier = "", sim = "";
        boolean verified;
    }

    static class Account {
        String id, phone, nombre = "", apellido = "", email = "", created, updated, pending;
        boolean verified;
        int type = 1;
        Integer favorite;
        List<Integer> follows = new ArrayList<>();
        List<Integer> champs = new ArrayList<>();
        /** Indexed by notification type: 0 news, 1 goals, 2 red cards, 3 yellow cards, 4 start, 5 half-time, 6 end. */
        boolean[] alerts = {true, true, true, true, true, true, true};
        final Map<String, Device> devices = new LinkedHashMap<>();
    }

    /** The query keys of /users/update_new, by notification type. */
    private static final String[] ALERT_KEYS = {"editorial", "gol", "roja", "amarilla", "inicio", "descanso", "fin"};

    final Map<String, Account> byPhone = new LinkedHashMap<>();
    final Map<String, List<String>> inbox = new HashMap<>();
    /** DNI -> the phone numbers or codes of a paid subscription. Only tests add to it. */
    final Map<String, Set<String>> subscribers = new HashMap<>();
    String version = "4.0.0.21";
    private final World world;
    private final Random random = new Random();
    private int nextId = 1001;

    Accounts(World world) {
        this.world = world;
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String text(String s) {
        return s == null ? "" : s.trim();
    }

    Account find(String phone) {
        return byPhone.get(text(phone));
    }

    private Account byId(String id) {
        for (Account a : byPhone.values()) if (a.id.equals(text(id))) return a;
        return null;
    }

    private Account create(String phone) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.phone = phone;
        a.created = a.updated = now();
        byPhone.put(phone, a);
        return a;
    }

    /** The SMS gateway stand-in: the message lands in that phone's inbox and in the server's log. */
    void sms(String phone, String message) {
        inbox.computeIfAbsent(phone, k -> new ArrayList<>()).add(message);
        System.out.println("[backend] SMS to " + phone + ": " + message);
    }

    private void sendCode(Account a, boolean fresh) {
        if (fresh || a.pending == null) a.pending = String.format("%04d", random.nextInt(10000));
        sms(a.phone, "Tu código de validación es " + a.pending);
    }

    // ---- the User object

    Map<String, Object> user(Account a) {
        List<Object> favourites = new ArrayList<>();
        if (a.favorite != null) favourites.add(obj("favorite", true, "idTeam_Team", world.teamData(world.teams.get(a.favorite), true)));
        for (int id : a.follows)
            if (!Integer.valueOf(id).equals(a.favorite))
                favourites.add(obj("favorite", false, "idTeam_Team", world.teamData(world.teams.get(id), false)));
        List<Object> settings = new ArrayList<>();
        for (int i = 0; i < a.alerts.length; i++)
            settings.add(obj("notificationType", obj("idNotificationType", i), "status", a.alerts[i]));
        List<Object> championships = new ArrayList<>();
        for (int id : a.champs) championships.add(world.listChampionship(world.champ(id)));
        List<Object> devices = new ArrayList<>();
        String token = "";
        for (Device d : a.devices.values()) {
            devices.add(obj("idDevice", d.id, "token", d.token, "device_type_name", d.name, "deviceCarrier", d.carrier, "sim", d.sim));
            token = d.token;
        }
        boolean full = a.type >= 2;
        return obj("user_data", userData(a), "listFavorite", favourites,
                "listUser", obj("status", a.verified, "updated", a.updated, "creation", a.created, "firtsName", a.nombre,
                        "cliente_tv", a.type == 3, "plataform", "android", "lastName", a.apellido, "idUsers", a.id,
                        "token", token, "cliente_movil", a.type == 2, "email", a.email),
                "Version", version, "listSetting", settings,
                "permission", obj("mensaje", "", "mensaje_trivia", full ? "" : "Las trivias son para usuarios avanzados.",
                        "partidos_en_vivo", full, "resumen_partidos", full, "Noticias", true, "cmd_en_vivo", full,
                        "repeticion_goles", full, "gana_trivias", full),
                "listChampionships", championships, "listDevice", devices, "free_trial", "0", "type_user", a.type);
    }

    private static Map<String, Object> userData(Account a) {
        return obj("first_name", a.nombre, "last_name", a.apellido, "email", a.email);
    }

    // ---- registration and login

    /** /users/pre_login: answers from the state of the phone and of this device. */
    Map<String, Object> preLogin(String idDevice, String cellphone, String token, String sim) {
        Account a = find(cellphone);
        if (a == null) return error("10", "El número ingresado no se encuentra registrado.", null);
        if (text(idDevice).isEmpty())
            return error("100", "No pudimos identificar tu dispositivo. Inténtalo nuevamente.", null);
        Device d = a.devices.get(text(idDevice));
        if (a.nombre.isEmpty() || a.email.isEmpty())
            return error(a.verified && d != null && d.verified ? "31" : "32", "Completa tus datos para continuar.", user(a));
        if (!a.verified) return error("33", "Tu número aún no ha sido validado. Te enviaremos un código por SMS.", user(a));
        if (d == null) return error("15", "Este dispositivo no está registrado. Te enviaremos un código por SMS.", user(a));
        if (!d.verified) return error("16", "Este dispositivo aún no ha sido validado. Te enviaremos un código por SMS.", user(a));
        if (!text(token).isEmpty()) d.token = text(token);
        if (sim != null) d.sim = sim;
        return ok(user(a));
    }

    /** /users/register_with_sms: creates or updates the user; an unverified one gets a pending code. */
    Map<String, Object> register(String nombre, String apellido, String email, String cellphone) {
        if (text(nombre).isEmpty() || text(email).isEmpty() || text(cellphone).isEmpty())
            return error("11", "Faltan datos", obj("description", "Completa tu nombre, correo y teléfono."));
        Account a = find(cellphone);
        if (a == null) a = create(text(cellphone));
        a.nombre = text(nombre);
        a.apellido = text(apellido);
        a.email = text(email);
        a.updated = now();
        if (!a.verified && a.pending == null) a.pending = String.format("%04d", random.nextInt(10000));
        return ok(obj("code", "0", "description", "Datos registrados correctamente.", "user_data", userData(a)));
    }

    /** /users/register_device: binds the device; unless phone and device are verified, the code goes by SMS. */
    Map<String, Object> registerDevice(String idDevice, String token, String name, String carrier, String cellphone, String sim) {
        if (text(idDevice).isEmpty() || text(cellphone).isEmpty())
            return error("12", "Faltan datos del dispositivo.", obj("code", "0", "description", "Faltan datos del dispositivo."));
        Account a = find(cellphone);
        if (a == null) a = create(text(cellphone));
        Device d = a.devices.computeIfAbsent(text(idDevice), k -> new Device());
        d.id = text(idDevice);
        d.token = text(token);
        d.name = text(name);
        d.carrier = text(carrier);
        d.sim = text(sim);
        if (a.verified && d.verified)
            return ok(obj("code", "0", "description", "Dispositivo registrado.", "user_data", userData(a)));
        sendCode(a, false);
        return ok(obj("code", "1", "description", "Te enviamos un código de 4 dígitos por SMS al " + a.phone + ".",
                "user_data", userData(a)));
    }

    /** /users/resend_validation_code */
    Map<String, Object> resend(String cellphone) {
        Account a = find(cellphone);
        if (a == null) return error("10", "El número ingresado no se encuentra registrado.", null);
        sendCode(a, true);
        return ok(obj("description", "Te enviamos un nuevo código por SMS.", "data", obj()));
    }

    /** /users/verify_code: the right code verifies the phone and its devices. */
    Map<String, Object> verify(String cellphone, String code) {
        Account a = find(cellphone);
        if (a == null) return error("10", "El número ingresado no se encuentra registrado.", null);
        if (a.pending == null) return error("21", "No hay un código pendiente. Solicita uno nuevo.", null);
        if (!a.pending.equals(text(code))) return error("20", "Código incorrecto, inténtalo nuevamente.", null);
        a.pending = null;
        a.verified = true;
        for (Device d : a.devices.values()) d.verified = true;
        a.updated = now();
        return ok(user(a));
    }

    /** /users/update_token: stores the token of that device when the phone is its user's. */
    Map<String, Object> updateToken(String idDevice, String cellphone, String token) {
        Account a = find(cellphone);
        Device d = a == null ? null : a.devices.get(text(idDevice));
        if (d == null) return error("14", "Dispositivo no registrado.", null);
        d.token = text(token);
        return ok(user(a));
    }

    Device device(String phone, String idDevice) {
        Account a = find(phone);
        if (a != null && a.devices.containsKey(text(idDevice))) return a.devices.get(text(idDevice));
        for (Account b : byPhone.values()) if (b.devices.containsKey(text(idDevice))) return b.devices.get(text(idDevice));
        return null;
    }

    // ---- favourites, follows and notification settings

    /** /users/update_new, /users/update_favorite_team and /users/update_followed_teams (null = not sent). */
    Map<String, Object> update(Map<String, String> p) {
        Account a = byId(p.get("id"));
        if (a == null) return error("22", "Usuario no encontrado.", null);
        String favorito = p.get("favorito");
        if (favorito != null && !text(favorito).isEmpty()) {
            List<Integer> id = World.ids(favorito);
            if (id.isEmpty() || !world.teams.containsKey(id.get(0))) return error("23", "Equipo no encontrado.", null);
            a.favorite = id.get(0);
        }
        if (p.get("siguiendo") != null) {
            a.follows = new ArrayList<>();
            for (int id : World.ids(p.get("siguiendo")))
                if (world.teams.containsKey(id) && !a.follows.contains(id)) a.follows.add(id);
        }
        if (p.get("championships") != null) a.champs = new ArrayList<>(new LinkedHashSet<>(world.champIds(p.get("championships"))));
        for (int i = 0; i < ALERT_KEYS.length; i++)
            if (p.get(ALERT_KEYS[i]) != null) a.alerts[i] = Boolean.parseBoolean(text(p.get(ALERT_KEYS[i])));
        a.updated = now();
        return ok(user(a));
    }

    /** /users/upgrade: a paid subscription is checked; none exists unless a test enrolled it. */
    Map<String, Object> upgrade(String cellphone, String type, String dni, String code) {
        Account a = find(cellphone);
        if (a == null) return error("13", "El número de teléfono no se encuentra registrado.", null);
        if (text(dni).isEmpty() || text(code).isEmpty() || !Arrays.asList("fijo", "play").contains(text(type)))
            return error("13", "Debe ingresar todos los datos.", null);
        if (!subscribers.getOrDefault(text(dni), new HashSet<>()).contains(text(code)))
            return error("37", "No encontramos una suscripción activa con los datos ingresados.", null);
        a.type = 3;
        a.updated = now();
        return ok(user(a));
    }
}
