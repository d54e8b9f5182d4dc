/*
 * Checks analytics and tag-manager tracking by reading Robolectric's ShadowLog under the tags
 * "Analytics" and "DataLayer". sent scans one tag's entries for a single message that holds every
 * given key=value fragment. The test starts at login to check the launch and screen pushes, then
 * signs in a user added to the stub server and checks the sign-in event and hit.
 */
package com.dalnenia.copamovistar.core.tracker;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** J30: screens and events reach the analytics tracker and the tag manager's data layer. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /** Whether the stand-in logged under that tag one hit or push holding all those fields. */
    private static boolean sent(String tag, String... fields) {
        // All fields must appear in the same log entry; fragments spread across different entries
        // do not count, and an empty field list matches any entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String field : fields) {
                // A substring test, so a field such as "idUsuario=" proves only that the key is
                // present, whatever its value.
                all &= item.msg.contains(field);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStartAndTheSignInAreTrackedWithTheFieldsTheCodeSends() {
        Phone phone = Journeys.atLogin();
        assertTrue(sent("DataLayer", "event=appLaunch", "idUsuario=", "numeroCelular="));
        assertTrue(sent("DataLayer", "event=atm.openScreen", "nombrePantalla=Splash", "nombreSeccion=no_tiene",
                "latitud=", "longitud=", "tipoConexion=", "porcentajeBateria="));
        assertTrue(sent("Analytics", "hitType=screenview", "screenName=Login"));

        // The user must exist on the server before the taps, so that the sign-in succeeds and the
        // success label is sent.
        phone.server.addUser(Journeys.NUMBER, "Ana", "Rojas", "ana@correo.pe", Journeys.FAVOURITE_TEAM);
        phone.device.tap("button_iniciarSesion").type("editNumberLogin", Journeys.NUMBER).tap("button_sesion").tap("Aceptar");
        assertTrue(sent("DataLayer", "event=atm.clicBtn_InicioSesion", "tipoConexion=", "porcentajeBateria="));
        assertTrue(sent("Analytics", "hitType=event", "category=RegistroDevice", "action=Registrar_dispositivo",
                "label=registro_exito", "screenName=Login"));
    }
}
