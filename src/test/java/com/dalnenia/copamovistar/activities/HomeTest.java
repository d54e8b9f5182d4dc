/*
 * Exercises the home screen: its phone pages and each side-menu entry reached through
 * Journeys.tapMenu, the refusals and load failures that keep the user on home, and logging out. It
 * also covers the tablet layout, which swaps fragments inside R.id.container, and the menu header
 * of a user with no favourite team. Each test starts from a new Phone. Tests that change stored
 * preferences do so through UserPreference before the screen that reads them is opened or
 * reopened.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.dialog.TerminosDialog;
import com.dalnenia.copamovistar.fragments.tablet.MainFragment;
import com.dalnenia.copamovistar.fragments.tablet.NewsTabletFragment;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J14 and J13: the home screen, its side menu and logging out from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String screen(Phone phone) {
        return phone.device.screen();
    }

    /**
     * Reads whichever fragment fills R.id.container at the moment; it casts the top activity, so
     * it can only be called while HomeActivity is on top.
     */
    private static Fragment shown(Phone phone) {
        return ((HomeActivity) phone.device.top()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void thePhoneHomeShowsItsPagesAndEachMenuEntryOpensItsScreen() {
        Phone phone = Journeys.atHome(2);
        assertTrue(screen(phone), phone.device.shows("Partidos") && phone.device.shows("Noticias"));

        Journeys.tapMenu(phone, "Halcones del Norte");
        assertEquals("EquipoFavoritoActivity", phone.device.topName());
        // The hub receives the tapped team's name as its name extra, the same name it shows in its
        // action bar.
        assertEquals("Halcones del Norte", phone.device.top().getIntent().getStringExtra("name"));
        phone.device.back();

        Journeys.tapMenu(phone, "Torneos");
        assertEquals("HomeTorneosActivity", phone.device.topName());
        phone.device.back();

        Journeys.tapMenu(phone, "Videos");
        assertTrue(screen(phone), phone.device.shows("Goles") && phone.device.shows("Videos"));
        phone.device.back();
        assertTrue(screen(phone), phone.device.shows("Partidos") && phone.device.shows("Copa Movistar"));

        Journeys.tapMenu(phone, "Términos y Condiciones");
        assertTrue(phone.device.dialogs().get(0) instanceof TerminosDialog);
        WebView terms = (WebView) phone.device.find("terminos_wb");
        // The shadow WebView records the loaded URL but never finishes a page, so the client's
        // onPageFinished is called by hand; only after that is the preloader expected to be
        // hidden.
        Shadows.shadowOf(terms).getWebViewClient().onPageFinished(terms, Shadows.shadowOf(terms).getLastLoadedUrl());
        assertFalse(phone.device.shows("relativeLayout_preloader"));
        phone.device.tap("btnSalirTerminos");

        // Back on the home screen leaves the app; the next start shows no home tutorial again.
        phone.device.back();
        assertNull(phone.device.top());
        phone.device.relaunch();
        // relaunch keeps the stored preferences, so the empty dialog list below depends on what
        // the first run saved.
        assertEquals("HomeActivity", phone.device.topName());
        assertTrue(phone.device.dialogs().isEmpty());

        phone.device.tap("Favoritos");
        assertEquals("FavoritosActivity", phone.device.topName());
        phone.device.back();

        Journeys.tapMenu(phone, "Notificaciones");
        assertEquals("NotificationActivity", phone.device.topName());
        // The extra defaults to true when it is absent, so this holds only if the menu sends
        // first-time as false explicitly.
        assertFalse(phone.device.top().getIntent().getBooleanExtra("first-time", true));
    }

    @Test
    public void notificationsAreRefusedForCopaAmericaAndAHomeWithoutChampionshipsHasNoMenu() {
        Phone phone = Journeys.atHome(3);
        // Keeps the current championship so it can be restored afterwards; the refusal below holds
        // only while copaamerica is selected.
        String campeonato = UserPreference.getCampeonato(app);
        UserPreference.setCampeonato("copaamerica", app);
        Journeys.tapMenu(phone, "Notificaciones");
        assertEquals("HomeActivity", phone.device.topName());
        assertTrue(screen(phone).contains("toast: Debes seleccionar otro campeonato"));

        UserPreference.setCampeonato(campeonato, app);
        Journeys.tapMenu(phone, "Notificaciones");
        // Clearing the stored championships and stopping the server before going back makes
        // HomeActivity reload with nothing to fall back on. That ends in the error toast and a
        // drawer with no adapter.
        UserPreference.setChampionships(null, app);
        phone.server.stop();
        phone.device.back();
        String failed = screen(phone);
        assertTrue(failed, failed.contains("== HomeActivity") && failed.contains("toast: Error al cargar los datos"));
        assertNull(((RecyclerView) phone.device.top().findViewById(R.id.left_drawer)).getAdapter());
        phone.device.tap("OK").back(); // the fixture's "Sin conexión" notice first
        assertNull(phone.device.top());
    }

    @Test
    public void loggingOutReturnsToTheLoginWithTheSessionAndTheUserTypeReset() {
        Phone phone = Journeys.atHome(3);
        Journeys.tapMenu(phone, "Cerrar sesión");
        assertEquals("LoginActivity", phone.device.topName());
        assertFalse(UserPreference.isIniciarSesion(app));
        // Logging out resets the user type to 0 and premium to false, whatever the session held
        // before.
        assertEquals(0, UserPreference.getUserType(app));
        assertFalse(UserPreference.isPremium(app));

        // Even after five seconds, the relaunched app must stay on LoginActivity, because the
        // session flag was cleared.
        phone.device.relaunch().waitSeconds(5);
        assertEquals("LoginActivity", phone.device.topName());
    }

    @Test
    public void theTabletHomeShowsTheFixtureAndTheMixWhoseNewsOpenTheTabletNews() {
        // The qualifiers are set before Journeys.atHome, so HomeActivity is created with the
        // tablet layout that holds MainFragment.
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.atHome(2);
        String home = screen(phone);
        assertTrue(home, home.contains("Últimos Resultados") && home.contains("name_team_left"));
        assertTrue(home, home.contains("Toros y Delfines se juegan la clasificación"));

        phone.device.tap("Toros y Delfines se juegan la clasificación");
        assertTrue(shown(phone) instanceof NewsTabletFragment);
        phone.device.back();
        // Back from the news fragment returns to MainFragment inside the same activity instead of
        // closing the app.
        assertTrue(shown(phone) instanceof MainFragment);
        assertTrue(screen(phone).contains("name_team_left"));

        phone.device.tap("Toros y Delfines se juegan la clasificación");
        // Opening Mis Equipos from the menu while the news is shown brings MainFragment back, and
        // a single back then closes the app, so the news fragment is not left on the back stack.
        Journeys.tapMenu(phone, "Mis Equipos");
        assertTrue(shown(phone) instanceof MainFragment);
        phone.device.back();
        assertNull(phone.device.top());
    }

    @Test
    public void theMenuHeaderNamesAUserWithoutAFavouriteTeam() {
        Phone phone = Journeys.atHome(3);
        User user = UserPreference.loadUser(app);
        // An empty favourite list is saved and HomeActivity is started again, so the menu header
        // is built from the changed user.
        user.setListFavorite(new ArrayList<>());
        UserPreference.saveUser(app, user);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context rather than from an activity.
        app.startActivity(new Intent(app, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.device.settle();
        // The one-second wait lets the drawer finish opening before its header text is read.
        phone.device.tap("actionBar_menu").waitSeconds(1);
        assertTrue(screen(phone), phone.device.shows("Ana Rojas"));
    }
}
