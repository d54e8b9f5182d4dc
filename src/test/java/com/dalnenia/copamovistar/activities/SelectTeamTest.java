/*
 * Checks SelectTeamActivity in its two modes. In the first set-up there is no back button and a
 * pick is required. The pick is only stored on the phone before moving on to SelectFollowActivity
 * with first-time set. Opened from the favourites screen, it shows back, marks the current
 * favourite with a star and saves a new pick on the server. When that save fails it stays on
 * screen with a toast. The last test adds an active championship without teams, to check that the
 * choice still leads on.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7: the choice of the favourite team, the first time and later from the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectTeamTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserMustPickATeamWhichIsKeptOnThePhoneAndGoesOnToTheFollows() {
        Phone phone = Journeys.atFirstTeamChoice();
        assertTrue(phone.device.top() instanceof SelectTeamActivity);
        // In the first set-up there is no way back, so the back button is not shown.
        assertFalse(phone.device.shows("actionBar_back"));

        // Continuing without a pick gives a toast and keeps the screen.
        phone.device.tap("CONTINUAR");
        assertTrue(phone.device.screen().contains("toast: Primero Seleccione un Equipo"));
        assertTrue(phone.device.top() instanceof SelectTeamActivity);

        phone.device.tap("Toros de la Sierra").tap("CONTINUAR");
        assertTrue(phone.device.top() instanceof SelectFollowActivity);
        assertTrue(phone.device.top().getIntent().getBooleanExtra("first-time", false));
        assertEquals("102", UserPreference.loadTeamFavorite(app).getIdTeam());
        // Nothing went to the server yet: the user stored at sign-in still has no favourite.
        assertTrue(UserPreference.loadUser(app).getListFavorite().isEmpty());
    }

    @Test
    public void laterTheNewFavouriteIsSavedOnTheServerAndAFailedSaveKeepsTheScreen() {
        Phone phone = Journeys.atHome(3);
        phone.device.tap("Favoritos").tap("iconActionRow");
        assertTrue(phone.device.top() instanceof SelectTeamActivity);
        assertTrue(phone.device.shows("actionBar_back"));
        // The star view's parent row holds the team name, so the starred team must be the current
        // favourite.
        View star = phone.device.find("imgEquipoDestacado");
        assertEquals("Halcones del Norte", ((TextView) ((View) star.getParent()).findViewById(R.id.textViewChild)).getText().toString());

        // Aceptar confirms the new pick. The save reaches the server, and the favourites screen
        // returns showing it.
        phone.device.tap("Toros de la Sierra").tap("Aceptar");
        assertTrue(phone.device.screen().contains("toast: Equipo Favorito guardado correctamente"));
        assertTrue(phone.device.top() instanceof FavoritosActivity);
        assertTrue(phone.device.shows("Toros de la Sierra"));
        assertEquals("102", UserPreference.loadUser(app).getFavorite().getIdTeam_Team().getIdTeam());

        phone.device.tap("iconActionRow").tap("Delfines del Puerto");
        // With the server down the save fails and the screen stays. The user stored on the phone
        // still has favourite 102.
        phone.server.stop();
        phone.device.tap("Aceptar");
        assertTrue(phone.device.screen().contains("toast: Error al cargar los datos"));
        assertTrue(phone.device.top() instanceof SelectTeamActivity);
        assertEquals("102", UserPreference.loadUser(app).getFavorite().getIdTeam_Team().getIdTeam());
    }

    @Test
    public void aLastActiveChampionshipWithoutTeamsYetLeavesTheOtherActiveOnesTeamsToChoose() {
        Phone phone = Journeys.atFirstTeamChoice();
        // Championship 2 is added as the last active one, with no teams. After the relaunch, the
        // pick still continues to the follows screen.
        phone.server.addChampionship(2, "Copa de Verano", true);
        phone.device.relaunch().waitSeconds(5).tap("Toros de la Sierra").tap("CONTINUAR");
        assertTrue(phone.device.top() instanceof SelectFollowActivity);
    }
}
