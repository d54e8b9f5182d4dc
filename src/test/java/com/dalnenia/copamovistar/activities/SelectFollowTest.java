/*
 * Drives the follows screen of the first set-up, reached after picking a favourite. Teams and
 * whole championships are tapped on and off and kept in UserPreference when moving on. They reach
 * the server only when NotificationActivity, opened with its first-time extra, saves the alerts.
 * Back goes one step at a time through the set-up, and leaving asks for confirmation. The last
 * test replaces the intent's equipos map with an empty one, to check that the screen falls back to
 * the championships the team choice stored.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.content.Intent;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.Incident;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J8: the teams and whole championships a new user follows, kept on the phone for the alerts screen (J9) that ends the set-up. */
@RunWith(RobolectricTestRunner.class)
public class SelectFollowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserFollowsTeamsAndAChampionshipThenSetsHisAlertsAndIsHome() {
        Phone phone = Journeys.atFirstTeamChoice();
        phone.device.tap("Toros de la Sierra").tap("CONTINUAR");
        // Tapping a championship name opens its teams, and tapping a team toggles it. Delfines del
        // Puerto is tapped once and Cóndores Andinos twice, which leaves it off, so only team 103
        // is kept.
        phone.device.tap("Copa del Valle").tap("Delfines del Puerto").tap("Cóndores Andinos").tap("Cóndores Andinos");
        // The check in a championship row follows the whole championship. Liga de la Costa is
        // checked twice and so left off, leaving only championship 1.
        phone.device.tapInRow("Copa del Valle", "imgCheck").scroll("expandableListView")
                .tapInRow("Liga de la Costa", "imgCheck").tapInRow("Liga de la Costa", "imgCheck");
        // Back from the alerts and on again: what is kept is still what was picked.
        phone.device.tap("select_follow_button").tap("actionBar_back").tap("select_follow_button");

        assertTrue(phone.device.top() instanceof NotificationActivity);
        assertTrue(phone.device.top().getIntent().getBooleanExtra("first-time", false));
        List<Teams> teams = UserPreference.loadTeamsFollow(app);
        assertEquals(1, teams.size());
        assertEquals("103", teams.get(0).getIdTeam());
        List<ListChampionship> championships = UserPreference.loadChampionshipFollow(app);
        assertEquals(1, championships.size());
        assertEquals("1", championships.get(0).getIdChampionship());

        // J9, the first time: the alerts go to the server with the favourite and the follows, and the set-up ends.
        phone.device.tap("notification_goles").tap("notification_button");
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertTrue(UserPreference.isSelectEquipos(app));
        User user = UserPreference.loadUser(app);
        assertEquals("102", user.getFavorite().getIdTeam_Team().getIdTeam());
        // The saved user holds two favourites, one more than the one followed team kept above.
        assertEquals(2, user.getListFavorite().size());
        assertEquals("1", user.getListChampionships().get(0).getIdChampionship());
        for (Incident setting : user.getListSetting()) {
            assertEquals(setting.getNotificationType().getIdNotificationType() != 1, setting.isStatus());
        }
    }

    @Test
    public void backFromTheAlertsStaysInTheFirstSetUpWhichAsksBeforeLeaving() {
        Phone phone = Journeys.atFirstTeamChoice();
        phone.device.tap("Toros de la Sierra").tap("CONTINUAR").tap("select_follow_button");
        // Back from the first set-up's alerts returns to the follows, not home.
        phone.device.tap("actionBar_back");
        assertTrue(phone.device.top() instanceof SelectFollowActivity);

        phone.device.back();
        assertTrue(phone.device.screen().contains("¿Está seguro que desea salir?"));
        // button2 is the dialog's negative button, so the user stays on the follows screen.
        phone.device.tap("button2");
        assertTrue(phone.device.top() instanceof SelectFollowActivity);

        phone.device.tap("actionBar_back");
        assertTrue(phone.device.top() instanceof SelectTeamActivity);
        assertTrue(phone.device.top().getIntent().getBooleanExtra("first-time", false));
        // button1 confirms leaving from the team choice, and no activity is left.
        phone.device.back().tap("button1");
        assertNull(phone.device.top());
    }

    @Test
    public void openedWithoutTeamsTheFollowsShowTheStoredChampionshipsTeams() {
        Phone phone = Journeys.atFirstTeamChoice();
        // A championship without teams yet comes first in the list the team choice stores.
        phone.server.addChampionship(0, "Copa de Verano", false);
        // The relaunch and splash wait reload the championships, so the added one is among those
        // the team choice stores.
        phone.device.relaunch().waitSeconds(5).tap("Toros de la Sierra").tap("CONTINUAR");
        // A copy of the follows screen's own intent, but with an empty equipos map. Tapping the
        // championship must still list its teams from the stored data.
        Intent withoutTeams = new Intent(phone.device.top().getIntent()).putExtra("equipos", new HashMap<Integer, List<Teams>>());
        app.startActivity(withoutTeams.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.device.settle();
        phone.device.tap("Copa del Valle");
        assertTrue(phone.device.shows("Delfines del Puerto"));
    }
}
