// Part of the backend stand-in (test code): the invented tournament read from data/, and what the
// server works out from it: fixture pages, match details, standings, scorers, news, videos, trivia.
package com.dalnenia.copamovistar.stubs.server;

import static com.dalnenia.copamovistar.stubs.server.BackendServer.error;
import static com.dalnenia.copamovistar.stubs.server.BackendServer.obj;
import static com.dalnenia.copamovistar.stubs.server.BackendServer.ok;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class World {

    static class Champ {
        int id, order;
        String title, callName, season, color;
        boolean active;
        LinkedHashMap<String, List<Integer>> zones;
    }

    static class Player {
        int id;
        String name, n, rol, tipo, edad, altura, peso;
    }

    static class Team {
        int id;
        String name, key, pais, dt;
        List<String> colors;
        List<Player> players;
    }

    static class Event {
        String type;
        int min;
        Integer team, player, in, out;
    }

    static class Match {
        int id, champ, round, local, visita, day, cams;
        /** The user type the match asks for (2 unless the data says otherwise). */
        int userType = 2;
        String roundName, hora, status, estadio, city, arbitro;
        /** penalties: the shoot-out's goals, local first; absent when there was none. */
        int[] fouls, passes, penalties;
        List<Event> events;
    }

    static class News {
        int id, champ, day;
        String hora, tag, title, description, text;
        List<Integer> teams;
    }

    static class Video {
        int id, champ, playlist, round, day;
        String hora, title;
        List<Integer> teams;
    }

    static class Playlist {
        int id;
        String name;
    }

    static class Videos {
        List<Playlist> playlists;
        List<Video> videos;
    }

    static class Quest {
        int id, correct;
        String title, description;
        boolean active;
        List<Integer> choices;
    }

    static class Trivia {
        Map<String, String> info;
        List<Quest> quests;
    }

    /** A request's team and championship filter: an item passes when it touches either set. */
    static class Filter {
        final Set<Integer> teams = new HashSet<>();
        final Set<Integer> champs = new HashSet<>();

        boolean passes(int champ, Collection<Integer> itemTeams) {
            if (teams.isEmpty() && champs.isEmpty() || champs.contains(champ)) return true;
            for (Integer t : itemTeams) if (teams.contains(t)) return true;
            return false;
        }
    }

    private static final Map<String, String> LABELS = new HashMap<>();
    static {
        String[] pairs = {"1", "Inicio del partido", "2", "Fin del partido", "3", "Tarjeta amarilla",
                "5", "Tarjeta roja", "6", "Cambio", "9", "Gol", "17", "Fin del primer tiempo",
                "18", "Inicio del segundo tiempo", "50", "Disparo desviado", "51", "Saque de arco",
                "52", "Remate al poste", "53", "Atajada", "54", "Tiro de esquina", "55", "Fuera de juego"};
        for (int i = 0; i < pairs.length; i += 2) LABELS.put(pairs[i], pairs[i + 1]);
    }
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    final List<Champ> champs;
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Team> teamOfPlayer = new HashMap<>();
    final List<Match> matches;
    final List<News> news;
    final Videos videos;
    final Trivia trivia;
    /** "quest:phone" -> the choice voted. */
    final Map<String, Integer> votes = new HashMap<>();
    private final String root;
    private final LocalDate today = LocalDate.now();

    World(Path dir, String root) throws IOException {
        this.root = root;
        champs = read(dir, "championships.json", new TypeToken<List<Champ>>() {}.getType());
        List<Team> all = read(dir, "teams.json", new TypeToken<List<Team>>() {}.getType());
        for (Team t : all) {
            teams.put(t.id, t);
            for (Player p : t.players) teamOfPlayer.put(p.id, t);
        }
        matches = read(dir, "matches.json", new TypeToken<List<Match>>() {}.getType());
        news = read(dir, "news.json", new TypeToken<List<News>>() {}.getType());
        videos = read(dir, "videos.json", Videos.class);
        trivia = read(dir, "trivia.json", Trivia.class);
    }

    private static <T> T read(Path dir, String name, Type type) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8), type);
    }

    String img(String kind, Object id) {
        return root + "img/" + kind + "/" + id + ".png";
    }

    /** A media address: its folder repeats the address's first number, the shape the player signs (as x/7/v/7/c.m3u8). */
    private String media(String path) {
        return root + "media/" + root.replaceAll("\\D*(\\d+).*", "$1") + "/" + path;
    }

    private String fecha(int day) {
        return today.plusDays(day).format(DAY);
    }

    private String iso(int day, String hora) {
        return today.plusDays(day) + "T" + (hora.isEmpty() ? "00:00:00" : hora);
    }

    private String dia(int day) {
        String d = today.plusDays(day).getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("es"));
        return Character.toUpperCase(d.charAt(0)) + d.substring(1);
    }

    // ---- look-ups and filters

    Champ champ(String idOrCallName) {
        if (idOrCallName == null) return null;
        for (Champ c : champs)
            if (idOrCallName.trim().equalsIgnoreCase(c.callName) || idOrCallName.trim().equals(String.valueOf(c.id)))
                return c;
        return null;
    }

    Champ champ(int id) {
        return champ(String.valueOf(id));
    }

    Champ defaultChamp() {
        for (Champ c : champs) if (c.active) return c;
        return champs.get(0);
    }

    static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        if (csv != null)
            for (String s : csv.split(","))
                if (s.trim().matches("\\d+")) ids.add(Integer.parseInt(s.trim()));
        return ids;
    }

    List<Integer> champIds(String csv) {
        List<Integer> ids = new ArrayList<>();
        if (csv != null)
            for (String s : csv.split(",")) {
                Champ c = champ(s);
                if (c != null) ids.add(c.id);
            }
        return ids;
    }

    Filter filter(String favorito, String championships, String seguidos, String championship) {
        Filter f = new Filter();
        f.teams.addAll(ids(favorito));
        f.teams.addAll(ids(seguidos));
        f.champs.addAll(champIds(championships));
        f.champs.addAll(champIds(championship));
        return f;
    }

    private static List<Integer> teamsOf(Champ c) {
        List<Integer> list = new ArrayList<>();
        for (List<Integer> zone : c.zones.values()) list.addAll(zone);
        return list;
    }

    private String zoneOf(Champ c, int team) {
        for (Map.Entry<String, List<Integer>> z : c.zones.entrySet()) if (z.getValue().contains(team)) return z.getKey();
        return null;
    }

    Match match(String id) {
        for (Match m : matches) if (String.valueOf(m.id).equals(id == null ? null : id.trim())) return m;
        return null;
    }

    // ---- championships and teams

    Map<String, Object> teamsItem(Team t) {
        return obj("idTeam", String.valueOf(t.id), "description", t.name, "shield_images", img("shield", t.id),
                "urls", img("team", t.id), "favorite", false, "value", false);
    }

    private List<Object> teamsItems(Champ c) {
        List<Object> list = new ArrayList<>();
        for (int id : teamsOf(c)) list.add(teamsItem(teams.get(id)));
        return list;
    }

    Map<String, Object> championship(Champ c) {
        return obj("idChampionship", c.id, "title", c.title, "season", c.season, "show", true,
                "statusActive", c.active, "providerId", "torneo-" + c.id, "image_url", img("champ-bg", c.id),
                "image", img("champ", c.id), "callName", c.callName, "order", c.order, "teams", teamsItems(c));
    }

    /** The entry of a followed championship in the User (its id as a string). */
    Map<String, Object> listChampionship(Champ c) {
        return obj("statusActive", c.active, "idChampionship", String.valueOf(c.id), "title", c.title,
                "image", img("champ", c.id), "teams", teamsItems(c), "callName", c.callName, "order", c.order,
                "value", true, "season", c.season);
    }

    List<Object> championships() {
        List<Object> list = new ArrayList<>();
        for (Champ c : champs) list.add(championship(c));
        return list;
    }

    /** The team inside a User's favourites. */
    Map<String, Object> teamData(Team t, boolean favorite) {
        return obj("uId", String.valueOf(t.id), "dt_name", t.dt, "shieldImage", img("shield", t.id),
                "shirtImage", img("shirt", t.id), "image_url", img("team", t.id), "urls", img("team", t.id),
                "pais", t.pais, "idTeam", String.valueOf(t.id), "color_local", t.colors.get(0),
                "color_away", t.colors.get(1), "description", t.name, "value", true, "favorite", favorite);
    }

    /** The team reference inside news and videos. */
    private Map<String, Object> teamRef(int id) {
        Team t = teams.get(id);
        return obj("idTeam_Team", obj("idTeam", t.id, "description", t.name, "shieldImage", img("shield", t.id),
                "shirtImage", img("shirt", t.id)));
    }

    private List<Object> teamRefs(List<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) list.add(teamRef(id));
        return list;
    }

    // ---- matches

    private static String bucket(Match m) {
        return "0".equals(m.status) ? "next" : "2".equals(m.status) ? "last" : "live";
    }

    int[] score(Match m) {
        int[] s = new int[2];
        for (Event e : m.events)
            if ("9".equals(e.type) && e.team != null) s[e.team == m.local ? 0 : 1]++;
        return s;
    }

    private String roundName(Match m) {
        return m.roundName != null ? m.roundName : "Fecha " + m.round;
    }

    private String playerName(Integer id) {
        if (id == null || !teamOfPlayer.containsKey(id)) return "";
        for (Player p : teamOfPlayer.get(id).players) if (p.id == id) return p.name;
        return "";
    }

    private List<Object> cams(Match m) {
        List<Object> list = new ArrayList<>();
        if ("live".equals(bucket(m)))
            for (int i = 1; i <= m.cams; i++)
                list.add(obj("url", media("live/" + m.id + "-" + i + ".mp4"), "name", "Cámara " + i));
        return list;
    }

    private String vod(Match m) {
        return "2".equals(m.status) ? media("vod/" + m.id + ".mp4") : "";
    }

    private List<Object> incidences(Match m) {
        List<Object> list = new ArrayList<>();
        int[] s = new int[2];
        for (Event e : m.events) {
            boolean goal = "9".equals(e.type) && e.team != null;
            if (goal) s[e.team == m.local ? 0 : 1]++;
            String key = m.id + "-" + e.min + "-" + e.type;
            list.add(obj("id", e.type, "teamId", e.team == null ? "" : String.valueOf(e.team),
                    "tipo", LABELS.getOrDefault(e.type, "Jugada"), "jugador", playerName(e.player),
                    "minuto", String.valueOf(e.min), "video", goal ? media("clip/" + key + ".mp4") : "",
                    "entra", playerName(e.in), "sale", playerName(e.out), "image", img("clip", key),
                    "partialScore", s[0] + " - " + s[1]));
        }
        return list;
    }

    /** A match as the fixture lists show it. */
    Map<String, Object> matchDetail(Match m) {
        Team l = teams.get(m.local), v = teams.get(m.visita);
        Champ c = champ(m.champ);
        int[] s = score(m);
        return obj("id", m.id, "idPartido", m.id, "fecha", fecha(m.day), "hora", m.hora, "statusId", m.status,
                "idEstado", Integer.parseInt(m.status), "idLocal", String.valueOf(l.id), "idVisita", String.valueOf(v.id),
                "nombreLocal", l.name, "nombreVisita", v.name, "escudoLocal", img("shield", l.id),
                "escudoVisita", img("shield", v.id), "golLocal", String.valueOf(s[0]), "golVisita", String.valueOf(s[1]),
                "golesLocal", String.valueOf(s[0]), "golesVisita", String.valueOf(s[1]),
                "golesLocalPenal", m.penalties == null ? -1 : m.penalties[0],
                "golesVisitaPenal", m.penalties == null ? -1 : m.penalties[1],
                "incidencia", incidences(m), "video", vod(m), "nombreArbitro", m.arbitro,
                "idArbitro", m.arbitro.isEmpty() ? 0 : 900 + Math.abs(m.arbitro.hashCode() % 100),
                "estadio", m.estadio, "city", m.city, "fechaName", roundName(m), "live", "live".equals(bucket(m)),
                "multicam", cams(m), "championId", String.valueOf(m.champ), "image", img("match", m.id),
                "torneo", c.title, "user_type", m.userType);
    }

    /** /fixture: the matches of one kind that pass the filter, one page, grouped by day and round; the latest results lead with the matches in play. */
    Map<String, Object> fixture(Filter f, String type, String page, String limit) {
        List<Match> list = new ArrayList<>();
        for (Match m : matches)
            if ((bucket(m).equals(type) || "last".equals(type) && "live".equals(bucket(m)))
                    && f.passes(m.champ, Arrays.asList(m.local, m.visita))) list.add(m);
        Comparator<Match> byTime = Comparator.<Match>comparingInt(m -> m.day).thenComparing(m -> m.hora);
        list.sort("last".equals(type) ? byTime.reversed() : byTime);
        int size = Math.max(1, ids(limit).isEmpty() ? 40 : ids(limit).get(0));
        int number = Math.max(1, ids(page).isEmpty() ? 1 : ids(page).get(0));
        int pages = (list.size() + size - 1) / size;
        List<Match> slice = list.subList(Math.min(list.size(), (number - 1) * size), Math.min(list.size(), number * size));

        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Match m : slice) {
            Map<String, Object> day = days.computeIfAbsent(fecha(m.day),
                    k -> obj("fecha", k, "dia", dia(m.day), "championships", new LinkedHashMap<String, Object>()));
            @SuppressWarnings("unchecked")
            Map<String, Map<String, Object>> rounds = (Map<String, Map<String, Object>>) day.get("championships");
            Champ c = champ(m.champ);
            Map<String, Object> round = rounds.computeIfAbsent(m.champ + "/" + m.round, k -> obj("championId",
                    String.valueOf(c.id), "championName", c.title, "name", roundName(m), "image", img("champ", c.id),
                    "fecha", fecha(m.day), "dia", dia(m.day), "temporada", c.season, "desde", roundEdge(m, true),
                    "hasta", roundEdge(m, false), "version", "1", "partidos", new ArrayList<Object>()));
            @SuppressWarnings("unchecked")
            List<Object> partidos = (List<Object>) round.get("partidos");
            partidos.add(matchDetail(m));
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> day : days.values()) {
            day.put("championships", new ArrayList<>(((Map<?, ?>) day.get("championships")).values()));
            data.add(day);
        }
        Map<String, Object> reply = ok(data);
        reply.put("pagination", obj("page", number, "limit", size, "total", list.size(), "total_pages", pages));
        return reply;
    }

    private String roundEdge(Match m, boolean first) {
        int edge = m.day;
        for (Match o : matches)
            if (o.champ == m.champ && o.round == m.round) edge = first ? Math.min(edge, o.day) : Math.max(edge, o.day);
        return fecha(edge);
    }

    /** /time_line: the match header and its events, oldest first. */
    Map<String, Object> timeline(Match m) {
        Map<String, Object> d = matchDetail(m);
        Team l = teams.get(m.local), v = teams.get(m.visita);
        Map<String, Object> t = obj("match_id", String.valueOf(m.id), "background_image", img("match", m.id),
                "fecha_torneo", roundName(m), "keyLocal", l.key, "keyVisita", v.key, "incidencias", d.get("incidencia"));
        for (String k : new String[]{"hora", "golesLocalPenal", "golesVisitaPenal", "idLocal", "idVisita", "nombreLocal",
                "nombreVisita", "fecha", "escudoLocal", "escudoVisita", "video", "golesLocal", "golesVisita", "statusId",
                "idPartido", "multicam", "fechaName"})
            t.put(k, d.get(k));
        return t;
    }

    private Map<String, Integer> count(Match m, int order, int[] fixed, String... types) {
        int[] n = fixed == null ? new int[2] : fixed.clone();
        if (fixed == null)
            for (Event e : m.events)
                if (e.team != null && Arrays.asList(types).contains(e.type)) n[e.team == m.local ? 0 : 1]++;
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put(String.valueOf(m.local), n[0]);
        map.put(String.valueOf(m.visita), n[1]);
        map.put("order", order);
        return map;
    }

    /** /teams/statistics: counted from the events; fouls and passes come from the data. */
    Map<String, Object> statistics(Match m) {
        int[] none = {0, 0};
        int minute = 0;
        for (Event e : m.events) minute = Math.max(minute, e.min);
        return obj("goles", count(m, 1, null, "9"), "disparos_al_arco", count(m, 2, null, "9", "53"),
                "disparos_afuera", count(m, 3, null, "50", "52"),
                "faltas_cometidas", count(m, 4, m.fouls == null ? none : m.fouls, ""),
                "fuera_de_juego", count(m, 5, null, "55"), "tiros_de_esquina", count(m, 6, null, "54"),
                "tarjetas_amarillas", count(m, 7, null, "3"), "tarjetas_rojas", count(m, 8, null, "5"),
                "pases_correctos", count(m, 9, m.passes == null ? none : m.passes, ""),
                "minutos", String.valueOf(minute), "periodo", "2".equals(m.status) ? "Finalizado"
                        : "0".equals(m.status) ? "Por jugar" : "En juego", "texto", roundName(m),
                "color_local", teams.get(m.local).colors.get(0), "color_away", teams.get(m.visita).colors.get(0));
    }

    /** /teams/formations: both squads, starters first. */
    Map<String, Object> formations(Match m) {
        List<Object> equipo = new ArrayList<>();
        for (int id : new int[]{m.local, m.visita}) {
            Team t = teams.get(id);
            List<Object> players = new ArrayList<>();
            for (int i = 0; i < t.players.size(); i++) {
                Player p = t.players.get(i);
                players.add(obj("idJugador", String.valueOf(p.id), "nombre", p.name, "camiseta", p.n, "tipo", p.tipo,
                        "rol", p.rol, "orden", String.valueOf(i + 1)));
            }
            equipo.add(obj("id", String.valueOf(t.id), "idEquipo", String.valueOf(t.id), "nombre", t.name,
                    "shirtImage", img("shirt", t.id), "shieldImage", img("shield", t.id), "jugadores", players));
        }
        return obj("equipo", equipo);
    }

    // ---- standings, team and player details, scorers

    private static class Row {
        int team, played, won, drawn, lost, scored, conceded;

        int points() {
            return 3 * won + drawn;
        }
    }

    /** Standings of a championship from its finished matches, each zone sorted. */
    private List<Row> table(Champ c) {
        Map<Integer, Row> rows = new LinkedHashMap<>();
        for (int id : teamsOf(c)) {
            Row r = new Row();
            r.team = id;
            rows.put(id, r);
        }
        for (Match m : matches) {
            if (m.champ != c.id || !"2".equals(m.status)) continue;
            int[] s = score(m);
            for (int side = 0; side < 2; side++) {
                Row r = rows.get(side == 0 ? m.local : m.visita);
                int own = s[side], other = s[1 - side];
                r.played++;
                r.scored += own;
                r.conceded += other;
                if (own > other) r.won++;
                else if (own == other) r.drawn++;
                else r.lost++;
            }
        }
        List<Row> list = new ArrayList<>(rows.values());
        list.sort(Comparator.<Row, String>comparing(r -> zoneOf(c, r.team))
                .thenComparing(Comparator.comparingInt(Row::points).reversed())
                .thenComparing(Comparator.<Row>comparingInt(r -> r.scored - r.conceded).reversed())
                .thenComparing(Comparator.<Row>comparingInt(r -> r.scored).reversed())
                .thenComparing(r -> teams.get(r.team).name));
        return list;
    }

    private Map<String, Object> standing(Champ c, Row r, int position) {
        Team t = teams.get(r.team);
        int diff = r.scored - r.conceded;
        Map<String, Object> stats = obj("posicion", position, "jugados", String.valueOf(r.played),
                "ganados", String.valueOf(r.won), "empatados", String.valueOf(r.drawn), "perdidos", String.valueOf(r.lost),
                "puntos", String.valueOf(r.points()), "goles", String.valueOf(r.scored), "golesfavor", String.valueOf(r.scored),
                "golesContra", String.valueOf(r.conceded), "difgol", String.valueOf(diff), "diferencia", diff,
                "efectividad", r.played == 0 ? 0.0 : Math.round(1000.0 * r.points() / (3 * r.played)) / 10.0,
                "promedioGoles", String.format(Locale.ROOT, "%.1f", r.played == 0 ? 0.0 : (double) r.scored / r.played),
                "promedioGolesContra", String.format(Locale.ROOT, "%.1f", r.played == 0 ? 0.0 : (double) r.conceded / r.played),
                "nombre_dt", t.dt);
        return obj("id", String.valueOf(t.id), "idEquipo", String.valueOf(t.id), "nombre", t.name, "name", t.name,
                "zona", zoneOf(c, t.id), "posicion", position, "escudo", img("shield", t.id), "image_url", img("team", t.id),
                "shieldImage", img("shield", t.id), "shirtImage", img("shirt", t.id), "teamStats", stats);
    }

    /** /posiciones */
    List<Object> standings(String callName) {
        List<Object> list = new ArrayList<>();
        Champ c = champ(callName);
        if (c == null) return list;
        String zone = null;
        int position = 0;
        for (Row r : table(c)) {
            position = zoneOf(c, r.team).equals(zone) ? position + 1 : 1;
            zone = zoneOf(c, r.team);
            list.add(standing(c, r, position));
        }
        return list;
    }

    /** /teams/detail: the team's line in that championship, or in the first one it plays in. */
    Map<String, Object> teamDetail(String equipo, String callName) {
        List<Integer> id = ids(equipo);
        if (id.isEmpty() || !teams.containsKey(id.get(0))) return null;
        List<Champ> order = new ArrayList<>(champs);
        if (champ(callName) != null) order.add(0, champ(callName));
        for (Champ c : order) {
            if (!teamsOf(c).contains(id.get(0))) continue;
            String zone = zoneOf(c, id.get(0));
            int position = 0;
            for (Row r : table(c)) {
                if (zone.equals(zoneOf(c, r.team))) position++;
                if (r.team == id.get(0)) return standing(c, r, position);
            }
        }
        return null;
    }

    private boolean played(Match m) {
        return !"0".equals(m.status);
    }

    /** /players/ranking: goals per player in a championship, or of one team's players. */
    List<Object> scorers(String callName, String favorito, String limit) {
        Champ c = champ(callName);
        List<Integer> team = ids(favorito);
        Map<Integer, Integer> goals = new LinkedHashMap<>();
        for (Match m : matches) {
            if (!played(m) || (c != null && m.champ != c.id) || (c == null && team.isEmpty())) continue;
            for (Event e : m.events)
                if ("9".equals(e.type) && e.player != null && (c != null || team.contains(e.team)))
                    goals.merge(e.player, 1, Integer::sum);
        }
        List<Integer> players = new ArrayList<>(goals.keySet());
        players.sort(Comparator.<Integer>comparingInt(goals::get).reversed().thenComparing(this::playerName));
        List<Object> list = new ArrayList<>();
        int max = ids(limit).isEmpty() ? 15 : ids(limit).get(0);
        for (Integer p : players.subList(0, Math.min(max, players.size()))) {
            Team t = teamOfPlayer.get(p);
            list.add(obj("id", p, "nombreCompleto", playerName(p), "goles", goals.get(p), "team",
                    obj("id", String.valueOf(t.id), "idEquipo", String.valueOf(t.id), "equipo", t.name,
                            "escudo", img("shield", t.id), "polera", img("shirt", t.id))));
        }
        return list;
    }

    /** /players/detail: the player's card with his numbers in that championship (all when none is given). */
    List<Object> playerDetail(String equipo, String callName, String player) {
        List<Object> list = new ArrayList<>();
        List<Integer> id = ids(player);
        Team t = id.isEmpty() ? null : teamOfPlayer.get(id.get(0));
        if (t == null || (!ids(equipo).isEmpty() && ids(equipo).get(0) != t.id)) return list;
        Player p = null;
        for (Player q : t.players) if (q.id == id.get(0)) p = q;
        Champ c = champ(callName);
        int games = 0, goals = 0, yellow = 0, red = 0, shots = 0;
        for (Match m : matches) {
            if (!played(m) || (c != null && m.champ != c.id) || (m.local != t.id && m.visita != t.id)) continue;
            boolean in = "Titular".equals(p.tipo);
            for (Event e : m.events) {
                if (e.in != null && e.in == p.id) in = true;
                if (e.player == null || e.player != p.id) continue;
                if ("9".equals(e.type)) goals++;
                if ("3".equals(e.type)) yellow++;
                if ("5".equals(e.type)) red++;
                if (Arrays.asList("9", "50", "52", "53").contains(e.type)) shots++;
            }
            if (in) games++;
        }
        list.add(obj("name", p.name, "nPolera", p.n, "rol", p.rol, "edad", p.edad, "peso", p.peso, "altura", p.altura,
                "equipo", t.name, "nacionalidad", t.pais, "shirtImage", img("shirt", t.id),
                "background_image", img("player", p.id), "estadisticas", obj("juegos", String.valueOf(games),
                        "goles", String.valueOf(goals), "asistencias", "0", "amarillas", String.valueOf(yellow),
                        "rojas", String.valueOf(red), "disparos", String.valueOf(shots), "faltasCometidas", "0",
                        "faltasRecibidas", "0", "pases", "0")));
        return list;
    }

    // ---- news and videos

    private List<Object> tags(int champ, String second) {
        Champ c = champ(champ);
        List<Object> tags = new ArrayList<>();
        tags.add(obj("name", c.title, "color", c.color));
        if (second != null) tags.add(obj("name", second, "color", "90,90,90"));
        return tags;
    }

    private Map<String, Object> newsItem(News n) {
        return obj("idNew", n.id, "title", n.title, "date", iso(n.day, n.hora), "description", n.description,
                "text", n.text, "image", img("news", n.id), "bigImage", img("news-big", n.id),
                "mediumImage", img("news-medium", n.id), "tags", tags(n.champ, n.tag), "teams", teamRefs(n.teams));
    }

    private Map<String, Object> videoItem(Video v) {
        Playlist type = null;
        for (Playlist p : videos.playlists) if (p.id == v.playlist) type = p;
        Champ c = champ(v.champ);
        String media = media("video/" + v.id);
        return obj("idVideo", v.id, "title", v.title, "date", iso(v.day, v.hora), "image", img("video", v.id),
                "squareImage", img("video-square", v.id), "tags", tags(v.champ, type.name), "teams", teamRefs(v.teams),
                "dates", List.of(obj("idDate_Date", obj("idDate", c.id * 100 + v.round, "description", "Fecha " + v.round,
                        "idChampionship_Championship", obj("idChampionship", c.id, "title", c.title)), "idDate_Video", v.id)),
                "urls", List.of(obj("url", media + ".ism/manifest", "idFormat_Format", obj("idFormat", 1, "description", "Smooth streaming")),
                        obj("url", media + ".mp4", "idFormat_Format", obj("idFormat", 2, "description", "MP4"))),
                "idVideoType_VideoType", obj("idVideoType", type.id, "description", type.name));
    }

    private static final Comparator<Map<String, Object>> NEWEST =
            Comparator.comparing((Map<String, Object> m) -> (String) m.get("date")).reversed();

    List<Map<String, Object>> news(Filter f) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (News n : news) if (f.passes(n.champ, n.teams)) list.add(newsItem(n));
        list.sort(NEWEST);
        return list;
    }

    List<Object> newsViewer(String id) {
        List<Object> list = new ArrayList<>();
        for (News n : news) if (String.valueOf(n.id).equals(id)) list.add(newsItem(n));
        return list;
    }

    List<Map<String, Object>> videos(Filter f) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : videos.videos) if (f.passes(v.champ, v.teams)) list.add(videoItem(v));
        list.sort(NEWEST);
        return list;
    }

    List<Map<String, Object>> videosOfType(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : videos.videos) if (String.valueOf(v.playlist).equals(type)) list.add(videoItem(v));
        list.sort(NEWEST);
        return list;
    }

    List<Object> videoDetail(String id) {
        List<Object> list = new ArrayList<>();
        for (Video v : videos.videos) if (String.valueOf(v.id).equals(id)) list.add(videoItem(v));
        return list;
    }

    /** /news/mix: news and videos together, newest first. */
    List<Map<String, Object>> mix(Filter f) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : news(f)) {
            n.put("tipo", "noticia");
            list.add(n);
        }
        for (Map<String, Object> v : videos(f)) {
            v.put("tipo", "video");
            v.put("description", "");
            v.put("text", "");
            list.add(v);
        }
        list.sort(NEWEST);
        return list;
    }

    /** /video/list_video_types: the playlists that hold videos of that championship (all when none). */
    List<Object> playlists(String callName) {
        Champ c = champ(callName);
        List<Object> list = new ArrayList<>();
        for (Playlist p : videos.playlists)
            for (Video v : videos.videos)
                if (v.playlist == p.id && (c == null || v.champ == c.id)) {
                    list.add(obj("idVideoType", p.id, "description", p.name));
                    break;
                }
        return list;
    }

    // ---- trivia

    private Quest quest(String id) {
        for (Quest q : trivia.quests) if (String.valueOf(q.id).equals(id)) return q;
        return null;
    }

    List<Object> activeQuests() {
        List<Object> list = new ArrayList<>();
        for (Quest q : trivia.quests) {
            if (!q.active) continue;
            List<Object> choices = new ArrayList<>();
            for (int c : q.choices) choices.add(obj("idChoice", c, "image", img("choice", c)));
            list.add(obj("idQuest", q.id, "title", q.title, "description", q.description, "image", img("quest", q.id),
                    "termsAndConditions", root + "pages/trivia-terms.html", "active", true, "choices", choices));
        }
        return list;
    }

    Map<String, Object> canVote(String questId, String phone) {
        Quest q = quest(questId);
        if (q == null || !q.active) return error("40", "Esta trivia ya no está disponible.", null);
        Integer voted = votes.get(q.id + ":" + phone);
        if (voted != null)
            return reply("Ya participaste en esta trivia, vuelve mañana para seguir participando.",
                    obj("can_vote", "false", "value", String.valueOf(voted)));
        return reply("", obj("can_vote", "true", "value", ""));
    }

    private static Map<String, Object> reply(String description, Object data) {
        Map<String, Object> r = ok(data);
        r.put("description", description);
        return r;
    }

    Map<String, Object> vote(String phone, String questId, String choiceId) {
        Quest q = quest(questId);
        if (q == null || !q.active) return error("40", "Esta trivia ya no está disponible.", null);
        List<Integer> choice = ids(choiceId);
        if (choice.isEmpty() || !q.choices.contains(choice.get(0))) return error("41", "Opción no válida.", null);
        if (votes.putIfAbsent(q.id + ":" + phone, choice.get(0)) != null)
            return error("42", "Ya participaste en esta trivia.", null);
        return ok(obj("correct", q.correct == choice.get(0)));
    }

    Map<String, Object> triviaInfo() {
        Map<String, Object> info = new LinkedHashMap<>(trivia.info);
        info.put("success", img("trivia", "success"));
        info.put("failed", img("trivia", "failed"));
        info.put("url", root + "pages/trivias.html");
        return info;
    }
}
