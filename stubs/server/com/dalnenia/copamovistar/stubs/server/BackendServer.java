// Stand-in for the app's REST backend (test code, not shipped): a small HTTP server on the JDK's HttpServer
// that serves every endpoint the app calls under /api/3.0/services, from the invented tournament in data/,
// and answers its own image and video URLs with plain placeholders.
package com.dalnenia.copamovistar.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final String BASE_PATH = "/api/3.0/services";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** A video placeholder: an MP4 file-type box and nothing else. */
    private static final byte[] VIDEO = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};

    private final HttpServer http;
    private final String root;
    private final World world;
    private final Accounts accounts;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private boolean unavailable;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        world = new World(dataDir(), root);
        accounts = new Accounts(world);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** Runs the server alone: optional argument, the port. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in running. Base URL: " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** The URL to give NuncheeCore, e.g. http://127.0.0.1:8080/api/3.0/services */
    public String baseUrl() {
        return root.substring(0, root.length() - 1) + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- what tests (and the device stand-in) may do

    /** The last SMS sent to that phone, or null. */
    public synchronized String lastSms(String phone) {
        List<String> list = inbox(phone);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized List<String> inbox(String phone) {
        return new ArrayList<>(accounts.inbox.getOrDefault(phone, new ArrayList<>()));
    }

    /** Enrols a paid subscription: that DNI with that phone number ("fijo") or code ("play"). Tests only. */
    public synchronized void enrollSubscriber(String dni, String phoneOrCode) {
        accounts.subscribers.computeIfAbsent(dni, k -> new HashSet<>()).add(phoneOrCode);
    }

    /** Registers a user whose phone is verified, with that favourite team (or none), on no device yet. Tests only. */
    public synchronized void addUser(String phone, String nombre, String apellido, String email, Integer favoriteTeam) {
        accounts.register(nombre, apellido, email, phone);
        Accounts.Account a = accounts.find(phone);
        a.verified = true;
        a.pending = null;
        a.favorite = favoriteTeam;
    }

    /** Sets a registered user's type (1 other, 2 mobile, 3 premium). Tests only. */
    public synchronized void setUserType(String phone, int type) {
        Accounts.Account a = accounts.find(phone);
        if (a == null) throw new IllegalArgumentException("no user with phone " + phone);
        a.type = type;
    }

    /** The app version the server announces in the User ("4.0.0.21" at start). */
    public synchronized void setAppVersion(String version) {
        accounts.version = version;
    }

    /** The push token stored for that device, or null. */
    public synchronized String deviceToken(String phone, String idDevice) {
        Accounts.Device d = accounts.device(phone, idDevice);
        return d == null ? null : d.token;
    }

    /** Opens or closes a trivia quest (ids as in data/trivia.json). Tests only. */
    public synchronized void setQuestActive(int questId, boolean active) {
        for (World.Quest q : world.trivia.quests) if (q.id == questId) q.active = active;
    }

    /** Adds an event to a match's timeline (type codes as in the app: 9 goal, 3 yellow card, ...). */
    public synchronized void addIncident(int matchId, String type, int minute, int teamId, int playerId) {
        World.Event e = new World.Event();
        e.type = type;
        e.min = minute;
        e.team = teamId;
        e.player = playerId;
        match(matchId).events.add(e);
    }

    /** Sets a match's status id ("0" not started, "2" finished, others in play). */
    public synchronized void setMatchStatus(int matchId, String statusId) {
        match(matchId).status = statusId;
    }

    /** Adds a match without events (status id as in setMatchStatus) and returns its id. Tests only. */
    public synchronized int addMatch(int champ, int round, int local, int visita, int day, String hora, String statusId) {
        World.Match m = new World.Match();
        m.id = 1 + world.matches.stream().mapToInt(x -> x.id).max().orElse(0);
        m.champ = champ;
        m.round = round;
        m.local = local;
        m.visita = visita;
        m.day = day;
        m.hora = hora;
        m.status = statusId;
        m.estadio = m.city = m.arbitro = "";
        m.fouls = m.passes = new int[2];
        m.events = new ArrayList<>();
        world.matches.add(m);
        return m.id;
    }

    /** Adds a championship without teams yet at that place in the list, active or not, and returns its id. Tests only. */
    public synchronized int addChampionship(int place, String title, boolean active) {
        World.Champ c = new World.Champ();
        c.id = c.order = 1 + world.champs.stream().mapToInt(x -> x.id).max().orElse(0);
        c.title = title;
        c.callName = title.toLowerCase().replace(" ", "");
        c.season = "2026";
        c.color = "0,90,160";
        c.active = active;
        c.zones = new LinkedHashMap<>();
        world.champs.add(place, c);
        return c.id;
    }

    /** While set, every request to the API is answered 503, as when the backend is down. Tests only. */
    public synchronized void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /** Drops a registered user's name and e-mail, so that the server asks for them at login (codes 31 and 32). Tests only. */
    public synchronized void clearDetails(String phone) {
        Accounts.Account a = accounts.find(phone);
        a.nombre = a.apellido = a.email = "";
    }

    private World.Match match(int id) {
        World.Match m = world.match(String.valueOf(id));
        if (m == null) throw new IllegalArgumentException("no match " + id);
        return m;
    }

    // ---- the reply envelope

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return obj("status", "OK", "code", "0", "description", "", "data", data);
    }

    static Map<String, Object> error(String code, String description, Object data) {
        return obj("status", "ERROR", "code", code, "description", description, "data", data);
    }

    // ---- HTTP

    private static Path dataDir() {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/data");
            if (Files.isDirectory(p)) return p;
        }
        throw new IllegalStateException("stubs/server/data not found above " + Paths.get("").toAbsolutePath());
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return map;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.startsWith("/img/")) {
            body = picture(path);
            type = "image/png";
        } else if (path.startsWith("/media/")) {
            body = VIDEO;
            type = "video/mp4";
        } else if (path.startsWith("/pages/")) {
            body = "<html><body><h1>Copa del Valle</h1><p>Texto de ejemplo.</p></body></html>".getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()))
                p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object reply;
            synchronized (this) {
                if (unavailable && path.startsWith(BASE_PATH + "/")) {
                    ex.sendResponseHeaders(503, -1);
                    ex.close();
                    return;
                }
            }
            try {
                synchronized (this) {
                    reply = path.startsWith(BASE_PATH + "/") ? dispatch(path.substring(BASE_PATH.length()), p)
                            : error("404", "Servicio no encontrado.", null);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = error("500", "Error del servidor: " + e, null);
            }
            body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "/championships":
                return ok(world.championships());
            case "/get_default_championship":
                return ok(world.championship(world.defaultChamp()));
            case "/teams/detail": {
                Object team = world.teamDetail(p.get("equipo"), p.get("campeonato"));
                return team == null ? error("1", "Sin información del equipo.", null) : ok(team);
            }
            case "/players/detail":
                return ok(world.playerDetail(p.get("equipo"), p.get("campeonato"), p.get("player")));
            case "/posiciones":
                return ok(world.standings(p.get("campeonato")));
            case "/players/ranking":
                return ok(world.scorers(p.get("championship"), p.get("favorito"), p.get("limit")));
            case "/teams/statistics":
            case "/teams/formations":
            case "/time_line": {
                World.Match m = world.match(p.containsKey("match") ? p.get("match") : p.get("match_id"));
                if (m == null) return error("1", "Partido no encontrado.", null);
                return ok(path.equals("/time_line") ? world.timeline(m)
                        : path.equals("/teams/statistics") ? world.statistics(m) : world.formations(m));
            }
            case "/fixture":
                return world.fixture(world.filter(p.get("favorito"), p.get("championships"), p.get("seguidos"), null),
                        p.get("type"), p.get("page"), p.get("limit"));
            case "/news/list":
                return ok(world.news(world.filter(p.get("favorito"), p.get("championships"), p.get("seguidos"), null)));
            case "/news/viewer":
                return ok(obj("news", world.newsViewer(p.get("id"))));
            case "/news/mix":
                return ok(obj("data", world.mix(world.filter(p.get("favorito"), p.get("championships"),
                        p.get("seguidos"), p.get("championship")))));
            case "/video/list":
                return ok(p.containsKey("types") ? world.videosOfType(p.get("types"))
                        : world.videos(world.filter(p.get("favorito"), p.get("championships"), p.get("seguidos"), null)));
            case "/video/list_video_types":
                return ok(world.playlists(p.get("championship")));
            case "/video/video_viewer":
                return ok(obj("videos", world.videoDetail(p.get("id"))));
            case "/video/get_timestamp":
                return ok(obj("data", System.currentTimeMillis() / 1000));
            case "/games/get_active_quest": {
                List<Object> quests = world.activeQuests();
                return ok(quests.isEmpty() ? null : obj("data", obj("active_quests", quests)));
            }
            case "/games/can_vote_quest":
                return accounts.find(p.get("cellphone")) == null ? error("10", "Usuario no registrado.", null)
                        : world.canVote(p.get("quest_id"), p.get("cellphone").trim());
            case "/games/vote_quest":
                return accounts.find(p.get("cellphone")) == null ? error("10", "Usuario no registrado.", null)
                        : world.vote(p.get("cellphone").trim(), p.get("quest_id"), p.get("choice_id"));
            case "/games/info_trivias":
                return ok(world.triviaInfo());
            case "/users/pre_login":
                return accounts.preLogin(p.get("idDevice"), p.get("cellphone"), p.get("token"), p.get("sim"));
            case "/users/register_with_sms":
                return accounts.register(p.get("nombre"), p.get("apellido"), p.get("email"), p.get("cellphone"));
            case "/users/register_device":
                return accounts.registerDevice(p.get("idDevice"), p.get("device"), p.get("device_type_name"),
                        p.get("deviceCarrier"), p.get("cellphone"), p.get("sim"));
            case "/users/resend_validation_code":
                return accounts.resend(p.get("cellphone"));
            case "/users/verify_code":
                return accounts.verify(p.get("cellphone"), p.get("code"));
            case "/users/update_token":
                return accounts.updateToken(p.get("idDevice"), p.get("cellphone"), p.get("token"));
            case "/users/update_new":
            case "/users/update_favorite_team":
            case "/users/update_followed_teams":
                return accounts.update(p);
            case "/users/upgrade":
                return accounts.upgrade(p.get("cellphone"), p.get("type"), p.get("dni"), p.get("code"));
            default:
                return error("404", "Servicio no encontrado: " + path, null);
        }
    }

    /** A plain 48x48 PNG in one colour taken from its path, so that different images tell apart. */
    private synchronized byte[] picture(String path) {
        return pictures.computeIfAbsent(path, k -> {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB((k.hashCode() & 0xff) / 256f, 0.5f, 0.85f);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** Sets how many cameras a live match is broadcast on. Tests only. */
    public synchronized void setCameras(int matchId, int cameras) {
        match(matchId).cams = cameras;
    }
}
