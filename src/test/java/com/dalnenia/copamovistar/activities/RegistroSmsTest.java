/*
 * Walks the SMS code screen reached from login, for a user the stub server knows with type 3. An
 * empty code gives a toast, and a wrong code gives a dialog without starting the session.
 * Resending adds exactly one SMS to the server's inbox and clears the fields. The terms dialog
 * opens and closes, and Journeys.enterSmsCode finally signs the user in. The session flags are
 * read back from UserPreference on the Application context.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.widget.EditText;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.dialog.TerminosDialog;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J4: the SMS code screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistroSmsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWrongCodeIsRefusedAndAResentOneStartsThePremiumSession() {
        Phone phone = Phone.install(null);
        phone.server.addUser(Journeys.NUMBER, "Ana", "Rojas", "ana@correo.pe", Journeys.FAVOURITE_TEAM);
        phone.server.setUserType(Journeys.NUMBER, 3);
        phone.device.launch().answerPermissions(true).waitSeconds(5);
        phone.device.tap("button_iniciarSesion").type("editNumberLogin", Journeys.NUMBER).tap("button_sesion").tap("Aceptar");
        assertEquals("RegistroSmsActivity", phone.device.topName());
        // The number typed at login is shown in formatted form on this screen.
        assertTrue(phone.device.shows("+51 9 87654321"));

        phone.device.tap("btnFinalizarRegistro");
        assertTrue(phone.device.screen().contains("toast: Debe ingresar el código para completar el registro"));
        // Only three of the code fields are filled, giving a code that does not match.
        phone.device.type("sms1", "1").type("sms2", "2").type("sms3", "3").tap("btnFinalizarRegistro");
        assertTrue(phone.device.shows("Código incorrecto, inténtalo nuevamente."));
        assertFalse(UserPreference.isIniciarSesion(app));

        // Counting the inbox before and after the resend proves that exactly one new SMS was sent.
        int sent = phone.server.inbox(Journeys.NUMBER).size();
        phone.device.tap("Aceptar").tap("lyReenviarSms");
        assertTrue(phone.device.shows("Te enviamos un nuevo código por SMS."));
        assertEquals(sent + 1, phone.server.inbox(Journeys.NUMBER).size());
        assertEquals("", ((EditText) phone.device.find("sms1")).getText().toString());

        phone.device.tap("Aceptar").tap("registro_terminos");
        // The terms dialog is the newest one, so it is the last in the dialogs list.
        assertTrue(phone.device.dialogs().get(phone.device.dialogs().size() - 1) instanceof TerminosDialog);
        phone.device.tap("btnSalirTerminos");
        assertTrue(phone.device.dialogs().isEmpty());

        // The right code ends on HomeActivity with the session started, the premium flag and type
        // 3 stored, and the free-trial tutorial flag still false.
        Journeys.enterSmsCode(phone);
        assertEquals("HomeActivity", phone.device.topName());
        assertTrue(UserPreference.isIniciarSesion(app));
        assertTrue(UserPreference.isPremium(app));
        assertEquals(3, UserPreference.getUserType(app));
        assertFalse(UserPreference.isTutorialFreeTrial(app));
    }
}
