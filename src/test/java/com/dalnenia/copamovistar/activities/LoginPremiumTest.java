/*
 * Checks the premium upgrade screen, reached from the menu or from the video paywall, against the
 * subscriptions recorded by phone.server. enrollSubscriber has to run before validation for a DNI
 * and number to be accepted; without it, well-formed input gets the no-subscription reply. Success
 * is judged through the user type and premium flag in UserPreference and the menu entries that
 * follow from them. Refused or incomplete input must leave both unchanged.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J12: the premium upgrade, from the menu and from the paywall, and the subscription check behind it. */
@RunWith(RobolectricTestRunner.class)
public class LoginPremiumTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anEnrolledSubscriberUpgradesWithTheFixedLineTabAndTheCodePicker() {
        Phone phone = Journeys.atHome(1);
        // Enrolls the same DNI and full phone number that are typed below; validation must match
        // both.
        phone.server.enrollSubscriber("12345678", "541234567");
        Journeys.tapMenu(phone, "Upgrade Usuario");
        assertEquals("LoginPremiumActivity", phone.device.topName());

        // Tapping the phone field opens a picker; choosing Arequipa closes it and puts its prefix
        // 54 in the field, which is why no dialog remains.
        phone.device.type("editDni", "12345678").tap("editTelefono").tap("Arequipa");
        assertTrue(phone.device.dialogs().isEmpty());
        String screen = phone.device.screen();
        assertTrue(screen, screen.contains("editTelefono (AppCompatEditText) [54]"));
        // The number 541234567 begins with the picked prefix and matches the enrolled one, so
        // validation succeeds and stores user type 3 with premium on.
        phone.device.type("editTelefono", "541234567").tap("rlValidar");
        assertTrue(phone.device.screen().contains("Bienvenido!"));
        assertEquals(3, UserPreference.getUserType(app));
        assertTrue(UserPreference.isPremium(app));

        phone.device.tap("Aceptar");
        assertEquals("HomeActivity", phone.device.topName());
        phone.device.tap("actionBar_menu").waitSeconds(1);
        assertTrue(phone.device.shows("Trivias"));
        // The menu is rebuilt for the new type: Trivias appears and the upgrade entry is gone.
        assertFalse(phone.device.shows("Upgrade Usuario"));
    }

    @Test
    public void theUpgradeChecksItsFieldsAndTheServerRefusesWhomNobodyEnrolled() {
        Phone phone = Journeys.atHome(1);
        Journeys.tapMenu(phone, "Upgrade Usuario");
        // A five-digit DNI gets the same incomplete-data toast, even though both fields hold text.
        phone.device.type("editDni", "12345").type("editTelefono", "541234567").back().tap("rlValidar");
        assertTrue(phone.device.screen().contains("toast: Debe ingresar todos los datos."));

        // On the code tab a five-character code, ABC12, is refused the same way, while the
        // six-character ABC123 passes the field check and gets the server's no-subscription reply.
        phone.device.tap("rlCodigo").type("editUser", "12345678").type("editCodigo", "ABC12").tap("rlValidar");
        assertTrue(phone.device.screen().contains("toast: Debe ingresar todos los datos."));
        phone.device.type("editCodigo", "ABC123").tap("rlValidar");
        assertTrue(phone.device.screen().contains("No encontramos una suscripción activa"));
        phone.device.tap("OK");
        // The refusal keeps the starting user type 1 and leaves premium off.
        assertEquals(1, UserPreference.getUserType(app));
        assertFalse(UserPreference.isPremium(app));

        phone.device.back();
        // Leaving the upgrade screen asks for confirmation, and Aceptar returns to home.
        assertTrue(phone.device.screen().contains("¿Deseas volver al la pantalla principal?"));
        phone.device.tap("Aceptar");
        assertEquals("HomeActivity", phone.device.topName());
    }

    @Test
    public void aBasicUserGetsNoTriviaAndTheVideoPaywallLeadsToTheUpgrade() {
        // Runs in the tablet configuration, where the video tapped below is listed on the home
        // screen itself.
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.atHome(1);
        Journeys.tapMenu(phone, "Trivias");
        assertTrue(phone.device.screen().contains("toast: Lo sentimos, pero solo los usuarios movistar pueden participar"));
        assertFalse(phone.device.shows("listPreguntas"));

        phone.device.tap("Sergio Montaño antes de la tercera fecha");
        assertTrue(phone.device.dialogs().size() == 1 && phone.device.shows("Seguir con la versión básica"));
        // The paywall is found among HomeActivity's fragments, so it is a FreeTrialFinishDialog
        // attached to the home screen, not a separate activity.
        assertTrue(((HomeActivity) phone.device.top()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FreeTrialFinishDialog));
        phone.device.tap("rlUpgrade");
        assertEquals("LoginPremiumActivity", phone.device.topName());
        // Back on the upgrade screen raises the same return confirmation as from the menu.
        phone.device.back().tap("Aceptar");
        assertEquals("HomeActivity", phone.device.topName());
    }
}
