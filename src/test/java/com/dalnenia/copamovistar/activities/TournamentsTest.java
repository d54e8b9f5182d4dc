/*
 * Robolectric tests that walk from the home screen into the tournaments grid, then a tournament's
 * ViewPager, then the team and player detail screens, checking visible texts against what the stub
 * server holds. Navigation goes through the Journeys helpers and the Device and Phone wrappers,
 * which find views by id name or by visible text. A phone run and a tablet run differ in grid
 * columns, page count and detail layout. The other tests start detail screens directly with
 * intents to check an empty server answer and a stopped server, and one opens a favourite team
 * with no scorers.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.stubs.device.Device;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J20-J24: the tournaments grid, a tournament's pages, its standings and top scorers, team and player details. */
@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {

    /**
     * Application context used to build intents, start activities and write preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asserts the grid holds exactly two championships before returning the layout manager's span
     * count, so both grid tests also check the grid's content.
     */
    private static int columns(Device device) {
        RecyclerView grid = (RecyclerView) device.find("gridView");
        assertEquals(2, grid.getAdapter().getItemCount());
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    /**
     * The cast fails with a ClassCastException if the id names a view that is not a TextView.
     */
    static String text(Device device, String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** The titles of a tablet page's two panes. */
    static List<String> panes(Device device) {
        return Arrays.asList(text(device, "textView_title1"), text(device, "textView_title2"));
    }

    /** Opens a screen as another screen of the app does. */
    private void open(Phone phone, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application context,
        // not from an Activity. settle lets pending work run before the caller reads the screen.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.device.settle();
    }

    @Test
    public void aChampionshipOfTheGridShowsItsPagesWhoseStandingsAndScorersOpenTeamAndPlayer() {
        Phone phone = Journeys.atHome(1);
        Device device = Journeys.toTournaments(phone);
        assertEquals("HomeTorneosActivity", device.topName());
        // Both championships appear in this order, each with its year, while the action bar title
        // after the tap drops the year.
        assertEquals(Arrays.asList("Copa del Valle 2025", "Liga de la Costa 2024"), device.texts("txtChampionship"));
        assertEquals(2, columns(device));

        device.tap("Copa del Valle 2025");
        assertEquals("Copa del Valle", text(device, "textView_actionBarTitle"));
        ViewPager pager = (ViewPager) device.find("pager");
        // A phone shows six pages with the scorers last at index 5; the tablet test expects three
        // pages instead.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Goleadores", pager.getAdapter().getPageTitle(5));

        // J21: one section per group, the positions starting again in each.
        device.swipe("pager", 4);
        // Swiping to page 4 must log a DataLayer push naming the section and a screen equal to
        // that page's adapter title, compared against the adapter rather than a literal.
        assertTrue(ShadowLog.getLogsForTag("DataLayer").stream().anyMatch(push -> push.msg.contains("nombreSeccion=Copa del Valle")
                && push.msg.contains("nombrePantalla=" + pager.getAdapter().getPageTitle(4))));
        assertEquals("Grupo A", text(device, "textView_formationSeparator"));
        // Positions restart in each group: the first three rows read 1, 2, 3 and, after scrolling,
        // so do the last three, with a Grupo B separator among them.
        assertEquals(Arrays.asList("1", "2", "3"), device.texts("textView_posicion").subList(0, 3));
        assertEquals("Halcones del Norte", text(device, "textView_nombreEquipo"));
        device.scroll("listView_livePositions");
        List<String> positions = device.texts("textView_posicion");
        assertEquals(Arrays.asList("1", "2", "3"), positions.subList(positions.size() - 3, positions.size()));
        assertTrue(device.texts("textView_formationSeparator").contains("Grupo B"));

        // J23: the team's detail from the server.
        device.tap("Club Atlético Laguna");
        // On the phone the team's position carries a "#" prefix in textView_equipoPosicion, while
        // the tablet detail shows a bare "1" in textView_posicionEquipo.
        assertEquals("DetailTeamsActivity", device.topName());
        assertEquals("#3", text(device, "textView_equipoPosicion"));
        assertEquals("1", text(device, "textView_equipoPuntos"));
        assertEquals("1", text(device, "textView_equipoPEmpatados"));

        // J22 then J24: the top scorer and his card.
        device.back().swipe("pager", 5);
        assertEquals(Arrays.asList("#1", "#2"), device.texts("textView_posicion").subList(0, 2));
        assertEquals("Iván Mostajo", text(device, "textView_nombreJugador"));
        assertEquals("3", text(device, "textView_goles"));
        device.tap("Iván Mostajo");
        assertEquals("DetailPlayerActivity", device.topName());
        // Exact string: role, a dash, then "Nº" followed by two spaces and the shirt number.
        assertEquals("Delantero - Nº  9", text(device, "textView_jugador_rol"));
        assertEquals("3", text(device, "textView_jugador_goles"));
        assertEquals("3", text(device, "textView_jugador_disparos"));
    }

    @Test
    public void onATabletTheGridHasFourColumnsAndTheTournamentThreePanesWithTheTeamsMatchesBesideItsDetail() {
        // Qualifiers must be set before Journeys creates any activity, so that every screen is
        // built with the tablet configuration.
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.atHome(3);
        Device device = Journeys.toTournaments(phone);
        assertEquals(4, columns(device));

        device.tap("Copa del Valle 2025");
        // The tablet packs the tournament into three pages with a page indicator, each page
        // showing two titled panes.
        assertEquals(3, ((ViewPager) device.find("pager")).getAdapter().getCount());
        assertTrue(device.shows("indicator"));
        assertEquals(Arrays.asList("Últimos Resultados", "Próximos Partidos"), panes(device));

        // Page 2 shows standings and scorers side by side, so after back a player can be tapped
        // from the same page as the team.
        device.swipe("pager", 2);
        assertEquals(Arrays.asList("Posiciones", "Goleadores"), panes(device));
        device.tap("Halcones del Norte");
        assertEquals("DetailTeamsActivity", device.topName());
        assertEquals("1", text(device, "textView_posicionEquipo"));
        // Beside its detail, the team screen lists the team's matches, so its own name appears
        // among the right-hand team names.
        assertTrue(device.texts("name_team_right").contains("Halcones del Norte"));

        device.back().tap("Iván Mostajo");
        assertEquals("DetailPlayerActivity", device.topName());
        assertEquals("Iván Mostajo", text(device, "textView_nombre_jugador"));
        assertTrue(device.texts("name_team_right").contains("Halcones del Norte"));
    }

    @Test
    public void aTeamOrPlayerTheServerKnowsNothingOfSaysSinInformacionAndCloses() {
        Phone phone = Phone.install(null);
        Team unknown = new Team();
        // An id the test expects the stub server to have no data for.
        unknown.setId("999");
        open(phone, new Intent(app, DetailTeamsActivity.class).putExtra("tournament", "copadelvalle").putExtra("team", unknown));
        assertEquals("Sin Información", ShadowToast.getTextOfLatestToast());
        // After the toast the detail activity finishes, so it is no longer on top.
        assertNotEquals("DetailTeamsActivity", phone.device.topName());

        // Player ids for which the test likewise expects an empty answer, which ends in the same
        // toast and closing.
        open(phone, new Intent(app, DetailPlayerActivity.class).putExtra("idJugador", "10104").putExtra("idLv", "102")
                .putExtra("tournament", "copadelvalle"));
        assertEquals("Sin Información", ShadowToast.getTextOfLatestToast());
        assertNotEquals("DetailPlayerActivity", phone.device.topName());
    }

    @Test
    public void whenTheServerIsDownTheTeamSaysSoAndThePlayerShowsTheServiceError() {
        Phone phone = Phone.install(null);
        // The server is stopped before the screens open, so every request they make fails.
        phone.server.stop();
        Team team = new Team();
        team.setId("101");
        open(phone, new Intent(app, DetailTeamsActivity.class).putExtra("tournament", "copadelvalle").putExtra("team", team));
        assertEquals("Problemas al consultar el servicio", ShadowToast.getTextOfLatestToast());
        // Unlike an empty answer, a failed request leaves the team screen open with only the
        // toast.
        assertEquals("DetailTeamsActivity", phone.device.topName());

        open(phone, new Intent(app, DetailPlayerActivity.class).putExtra("idJugador", "10104").putExtra("idLv", "101"));
        assertEquals("DetailPlayerActivity", phone.device.topName());
        // This intent has no "tournament" extra; the player screen stays open and the device's
        // screen text contains the word Error in quotes.
        assertTrue(phone.device.screen().contains("\"Error\""));
    }

    @Test
    public void aFavouriteTeamWithoutGoalsHasNoScorers() {
        Phone phone = Phone.install(null);
        Teams laguna = new Teams();
        laguna.setIdTeam("105");
        laguna.setDescription("Club Atlético Laguna");
        // The favourite and the championship are written to preferences before the activity
        // starts, since the screen is opened with only the team name as an extra.
        UserPreference.saveTeamFavorite(app, laguna);
        UserPreference.setCampeonato("copadelvalle", app);
        open(phone, new Intent(app, EquipoFavoritoActivity.class).putExtra("name", "Club Atlético Laguna"));

        // Page 5 is the scorers page, whose empty text spans two lines.
        phone.device.swipe("pager", 5);
        List<String> empty = phone.device.texts("textView_noContent");
        // The list is passed as the message so that a failure shows the texts actually present.
        assertTrue(empty.toString(), empty.contains("No hay goleadores\nen el torneo"));
    }
}
