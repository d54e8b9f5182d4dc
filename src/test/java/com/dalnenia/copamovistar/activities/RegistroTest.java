/*
 * Covers the registration form. It checks reaching the form from login through the tutorial, its
 * field checks in order, the split of the typed name into first and last names, and the SMS step
 * leading to the team choice. It also covers the update mode the form takes when the server lacks
 * a known user's details, which skips the SMS and goes home. fill types the three fields, taps the
 * generate button and checks for the expected toast on the screen; a null toast accepts any
 * screen.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J3: the registration form, after J5's first-run tutorial; also its update mode. */
@RunWith(RobolectricTestRunner.class)
public class RegistroTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void fill(Phone phone, String name, String number, String mail, String toast) {
        phone.device.type("editNombreRegistro", name).type("editFonoRegistro", number).type("editCorreoRegistro", mail)
                .tap("btnGenerarCodigo");
        String screen = phone.device.screen();
        assertTrue(screen, toast == null || screen.contains("toast: " + toast));
    }

    @Test
    public void aNewUserReadsTheTutorialRegistersAndChoosesHisTeamAfterTheSmsCode() {
        Phone phone = Journeys.atLogin();
        phone.device.tap("button_registrar").tap("button_omitir");
        assertEquals("TutorialActivity", phone.device.topName());
        // The view found on the first tutorial page is gone after two swipes.
        assertTrue(phone.device.shows("titles"));
        phone.device.swipe("viewpager", null).swipe("viewpager", null);
        assertFalse(phone.device.shows("titles"));

        // The form stays: the splash's timer does not open the login screen over it.
        phone.device.tap("EMPEZAR").waitSeconds(5);
        assertEquals("RegistroActivity", phone.device.topName());

        // Each case fixes the previous one's error. The checks are, in order: an empty number, an
        // 8-digit number, a mail with no dot after the at sign, then a one-word name with no last
        // name.
        fill(phone, "Lucia", "", "lucia@correo.pe", "Debe ingresar todos los valores para continuar");
        fill(phone, "Lucia", "98711122", "lucia@correo.pe", "El número ingresado no es correcto");
        fill(phone, "Lucia", "987111222", "lucia@correo", "El email ingresado no es correcto");
        fill(phone, "Lucia", "987111222", "lucia@correo.pe", "Ingresa tu Apellido");
        // The first word becomes the first name and the rest becomes the last name without the
        // double space. So "Lucia  Paz Soto" gives "Lucia" and "Paz Soto", as checked below.
        fill(phone, "Lucia  Paz Soto", "987111222", "lucia@correo.pe", null);
        assertTrue(phone.device.shows("Te enviamos un código de 4 dígitos por SMS al 987111222."));

        phone.device.tap("Aceptar");
        assertEquals("RegistroSmsActivity", phone.device.topName());
        Journeys.enterSmsCode(phone);
        // After the code, the next screen's intent carries donde 4. Swiping four pages and
        // accepting leads to SelectTeamActivity.
        assertEquals(4, phone.device.top().getIntent().getIntExtra("donde", 0));
        phone.device.swipe("viewpager", 4).tap("rlEntendido");
        assertEquals("SelectTeamActivity", phone.device.topName());
        User user = UserPreference.loadUser(app);
        assertEquals("Lucia", user.getListUser().getFirtsName());
        assertEquals("Paz Soto", user.getListUser().getLastName());
        assertEquals("987111222", UserPreference.getTelefono(app));
    }

    @Test
    public void aUserWhoseDataTheServerLacksCompletesThemAndGoesStraightHome() {
        Phone phone = Journeys.atHome(3);
        // Clearing the server's details for the signed-in number makes the next login open the
        // form in update mode, with the number already filled in.
        phone.server.clearDetails(Journeys.NUMBER);
        int sms = phone.server.inbox(Journeys.NUMBER).size();
        Journeys.signedOut(phone).device.tap("button_iniciarSesion").type("editNumberLogin", Journeys.NUMBER).tap("button_sesion");
        assertEquals("RegistroActivity", phone.device.topName());
        assertTrue(phone.device.shows("ACTUALIZAR DATOS"));
        assertTrue(phone.device.shows(Journeys.NUMBER));

        // Only the name and mail are typed. The three-word name splits after its first word, and
        // the unchanged inbox count below shows that no SMS was sent.
        phone.device.type("editNombreRegistro", "Ana María Rojas").type("editCorreoRegistro", "ana.rojas@correo.pe")
                .tap("btnGenerarCodigo");
        assertEquals("HomeActivity", phone.device.topName());
        assertEquals("María Rojas", UserPreference.loadUser(app).getListUser().getLastName());
        assertEquals("ana.rojas@correo.pe", UserPreference.getMailUser(app));
        assertEquals(sms, phone.server.inbox(Journeys.NUMBER).size());
    }

    @Test
    public void aNewerVersionWithFewerPartsAsksForTheUpdateAfterTheDataAreCompleted() {
        Phone phone = Journeys.atHome(3);
        phone.server.clearDetails(Journeys.NUMBER);
        Journeys.signedOut(phone).device.tap("button_iniciarSesion").type("editNumberLogin", Journeys.NUMBER).tap("button_sesion");
        // The newer version is set after login, so the version check happens when the completed
        // data are sent. "4.1" has only two dot-separated parts, and the update prompt must still
        // appear.
        phone.server.setAppVersion("4.1");
        phone.device.type("editNombreRegistro", "Ana María Rojas").type("editCorreoRegistro", "ana.rojas@correo.pe")
                .tap("btnGenerarCodigo");
        assertTrue(phone.device.screen().contains("Existe una nueva versión"));
    }
}
