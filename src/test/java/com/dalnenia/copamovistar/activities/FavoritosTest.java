/*
 * Walks the favourites manager from end to end: it follows two teams and a championship from the
 * add screen, then removes them one by one from the list. Each step is checked both on screen and
 * in the user stored through UserPreference. followedOnTheServer reads that stored user, so each
 * assertion on it relies on the activity having saved the result before the check. The last
 * removal runs with the server stopped, to show that a failed delete leaves its row in place.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.core.models.user.Favorite;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10: the favourites manager, adding follows under "Agregar" and removing them under "Mis equipos". */
@RunWith(RobolectricTestRunner.class)
public class FavoritosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the team ids of the favourites whose isFavorite flag is false, in stored order.
     * This leaves out the single favourite team and keeps only the followed ones.
     */
    private List<String> followedOnTheServer() {
        List<String> ids = new ArrayList<>();
        User user = UserPreference.loadUser(app);
        for (Favorite f : user.getListFavorite()) {
            if (!f.isFavorite()) {
                ids.add(f.getIdTeam_Team().getIdTeam());
            }
        }
        return ids;
    }

    @Test
    public void aUserAddsFollowsAndAChampionshipThenRemovesThem() {
        Phone phone = Journeys.atHome(3);
        phone.device.tap("Favoritos").tap("rlAgregarEquipo").tap("Copa del Valle");
        phone.device.tap("Toros de la Sierra").tap("Delfines del Puerto").tapInRow("Copa del Valle", "imgCheck");
        phone.device.tap("buttonAceptar");
        assertTrue(phone.device.screen().contains("toast: Equipos guardados éxitosamente"));
        assertTrue(phone.device.top() instanceof FavoritosActivity);
        // The two followed teams come back in the order they were tapped, while Copa del Valle
        // goes to the championship list rather than this one.
        assertEquals(List.of("102", "103"), followedOnTheServer());
        assertEquals(List.of("Equipo Favorito", "Campeonatos seguidos", "Equipos seguidos"), phone.device.texts("header"));

        // Removing Toros de la Sierra leaves only 103, which ties Toros to id 102 and Delfines del
        // Puerto to 103.
        phone.device.tapInRow("Toros de la Sierra", "iconActionRow");
        assertEquals(List.of("103"), followedOnTheServer());
        assertEquals(List.of("Halcones del Norte", "Copa del Valle", "Delfines del Puerto"), phone.device.texts("textRowEquipos"));
        phone.device.tapInRow("Copa del Valle", "iconActionRow");
        assertTrue(UserPreference.loadUser(app).getListChampionships().isEmpty());
        // With no championship followed, the Campeonatos seguidos header is dropped instead of
        // heading an empty section.
        assertEquals(List.of("Equipo Favorito", "Equipos seguidos"), phone.device.texts("header"));

        phone.server.stop();
        phone.device.tapInRow("Delfines del Puerto", "iconActionRow");
        assertTrue(phone.device.screen().contains("toast: Error al eliminar. Intente más tarde"));
        assertTrue(phone.device.shows("Delfines del Puerto"));
    }
}
