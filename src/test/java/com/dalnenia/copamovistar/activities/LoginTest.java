/*
 * Covers signing in by phone number and registering through Facebook, with phone.server deciding
 * each outcome. signIn types Journeys.NUMBER into the login box and submits it, so each call needs
 * the login screen on top, which Journeys.signedOut or atLogin provide. Checks alternate between
 * the screen reached, toasts and dialogs, and the values UserPreference stores. The server is
 * stopped or reconfigured mid-test to reach the failure branches, and FacebookService.signIn
 * completes the Facebook screen with a given profile.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.view.View;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.stubs.device.FacebookService;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J2: the phone login box and where the server's answer leads; J6: Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void signIn(Phone phone) {
        // The chained calls act in order, each on whatever screen the previous one left.
        phone.device.tap("button_iniciarSesion").type("editNumberLogin", Journeys.NUMBER).tap("button_sesion");
    }

    @Test
    public void aUserBackOnHisPhoneSignsInWithHisNumberAndSeesTheFreeTrialTutorialOnce() {
        Phone phone = Journeys.atHome(3);
        // The server answers type 2 for this number. That value ends up in UserPreference and
        // leads to the information tutorial.
        phone.server.setUserType(Journeys.NUMBER, 2);
        signIn(Journeys.signedOut(phone));
        assertEquals("TutorialInformationActivity", phone.device.topName());
        // The default of 0 covers a missing extra, so this proves donde is sent with the value 1.
        assertEquals(1, phone.device.top().getIntent().getIntExtra("donde", 0));

        phone.device.swipe("viewpager", null).tap("rlEntendido");
        assertEquals("HomeActivity", phone.device.topName());
        assertEquals(2, UserPreference.getUserType(app));
        assertFalse(UserPreference.isPremium(app));
        assertTrue(UserPreference.isSession(app));

        // A newer version on the server stops the login; once the app is up to date, the tutorial is not shown again.
        phone.server.setAppVersion("4.0.0.30");
        signIn(Journeys.signedOut(phone));
        // The version check stops the login itself, so the session flag stays off while the update
        // dialog is open.
        assertTrue(phone.device.shows("Existe una nueva versión de esta aplicación. Para continuar por favor descárgala."));
        assertFalse(UserPreference.isIniciarSesion(app));
        // Turning down the update closes the app, leaving no activity on top.
        phone.device.tap("No gracias");
        assertNull(phone.device.top());

        phone.server.setAppVersion("4.0.0.21");
        signIn(Journeys.signedOut(phone));
        assertEquals("HomeActivity", phone.device.topName());
    }

    @Test
    public void theNumberIsCheckedBeforeTheServerAndAnUnknownOneOpensTheRegistrationBox() {
        Phone phone = Journeys.atLogin();
        phone.device.tap("button_iniciarSesion").tap("button_sesion");
        assertTrue(phone.device.screen().contains("toast: Debe ingresar su número para iniciar sesión"));
        // Eight digits are refused with Número incorrecto, while the nine-digit 987000111 below is
        // sent and refused as unregistered.
        phone.device.type("editNumberLogin", "98765432").tap("button_sesion");
        assertTrue(phone.device.screen().contains("toast: Número incorrecto"));

        phone.device.type("editNumberLogin", "987000111").tap("button_sesion");
        String screen = phone.device.screen();
        assertTrue(screen, screen.contains("toast: El número ingresado no se encuentra registrado."));
        assertTrue(phone.device.shows("button_omitir"));
        // The refused number is still stored in UserPreference, and the registration box with
        // button_omitir is shown.
        assertEquals("987000111", UserPreference.getTelefono(app));

        phone.device.tap("txtVolverRegistro").tap("button_iniciarSesion");
        phone.server.stop();
        // With the server stopped, submitting shows the unavailable message and the app stays on
        // LoginActivity.
        phone.device.tap("button_sesion");
        assertTrue(phone.device.shows("El servicio no se encuentra disponible en estos momentos. Inténtalo más tarde."));
        assertEquals("LoginActivity", phone.device.topName());
    }

    @Test
    public void facebookSignInFillsTheRegistrationFormWithTheProfile() {
        Phone phone = Journeys.atLogin();
        phone.device.tap("button_registrar").tap("button_facebook");
        assertEquals("FacebookActivity", phone.device.topName());
        FacebookService.signIn(phone.device, "10157", "Lucia Paz Soto", "lucia@fb.pe");
        assertEquals("TutorialActivity", phone.device.topName());
        // The Facebook id is what gets stored as the device id.
        assertEquals("10157", UserPreference.getIdDevice(app));

        // Swiping to page index 2 reaches the ok_button that opens the prefilled registration
        // form.
        phone.device.swipe("viewpager", 2).tap("ok_button");
        assertEquals("RegistroActivity", phone.device.topName());
        assertTrue(phone.device.shows("Lucia Paz Soto"));
        assertTrue(phone.device.shows("lucia@fb.pe"));
        assertTrue(phone.device.shows("image_user"));

        // Back to the login screen, which signs out of Facebook; a user who keeps his e-mail to himself is refused.
        phone.device.back().tap("button_registrar").tap("registroFacebook");
        assertNull(AccessToken.getCurrentAccessToken());
        // A null e-mail makes the sign-in fail with a toast and leaves no access token, so a
        // profile without an e-mail cannot register.
        FacebookService.signIn(phone.device, "20480", "Pedro Gil", null);
        assertTrue(phone.device.screen().contains("toast: Problemas al iniciar sesión"));
        assertNull(AccessToken.getCurrentAccessToken());

        // After the first run the tutorial is left out.
        phone.device.tap("button_facebook");
        FacebookService.signIn(phone.device, "20480", "Pedro Gil", "pedro@fb.pe");
        assertEquals("RegistroActivity", phone.device.topName());
        // The registration screen is started with loginFaceboook set to true and shows the
        // Facebook badge.
        assertTrue(phone.device.top().getIntent().getBooleanExtra("loginFaceboook", false));
        assertEquals(View.VISIBLE, phone.device.find("imgFacebook").getVisibility());
        assertTrue(phone.device.shows("pedro@fb.pe"));
    }
}
