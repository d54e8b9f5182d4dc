/*
 * Checks the alerts screen opened from the side menu. With nothing stored locally, it shows the
 * server's settings. Saving sends the toggles and keeps them in UserPreference, and a later visit
 * reads them back from the phone. fromMenu asserts that the screen opened and returns the same
 * phone so calls can chain. icon reads the drawable resource an ImageView was created from, which
 * tells a checked box from an unchecked one.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.widget.ImageView;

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
import static org.robolectric.Shadows.shadowOf;

/** J9 later: the alerts opened from the side menu, started from the server's settings, then from the phone's. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Phone fromMenu(Phone phone) {
        Journeys.fromMenu(phone, "Notificaciones");
        assertTrue(phone.device.top() instanceof NotificationActivity);
        return phone;
    }

    private static int icon(Phone phone, String id) {
        return shadowOf(((ImageView) phone.device.find(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fromTheMenuTheAlertsAreSavedOnTheServerAndShownAgainFromThePhone() {
        Phone phone = fromMenu(Journeys.atHome(3));
        // Nothing is kept on the phone yet: the server's settings show, all on.
        assertEquals(R.drawable.ic_check_selected, icon(phone, "notification_goles_check"));
        // Each of the first two taps switches one alert off, and the save returns to HomeActivity.
        // Goles and tarjetas roja become false, while partidos fin, which was left untouched,
        // stays true.
        phone.device.tap("notification_goles").tap("notification_tarjetas_roja").tap("notification_button");
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertFalse(UserPreference.isGol(app));
        assertFalse(UserPreference.isTarjetasRoja(app));
        assertTrue(UserPreference.isPartidosFin(app));

        fromMenu(phone);
        assertEquals(R.drawable.ic_check_unselected, icon(phone, "notification_goles_check"));
        assertEquals(R.drawable.ic_check_selected, icon(phone, "notification_partidos_fin_check"));
        phone.device.back();
        assertTrue(phone.device.top() instanceof HomeActivity);

        fromMenu(phone);
        // With the server stopped the save fails: the service message shows and the alerts screen
        // stays on top.
        phone.server.stop();
        phone.device.tap("notification_button");
        assertTrue(phone.device.screen().contains("Sin Servicio"));
        assertTrue(phone.device.top() instanceof NotificationActivity);
    }

    @Test
    public void savingWithNoUserKeptOnThePhoneLeavesTheScreenFree() {
        Phone phone = Journeys.atHome(3);
        // With no user stored there is nothing to save for. The tap leaves no dialog open and the
        // button enabled, so the screen is not locked.
        UserPreference.saveUser(app, null);
        fromMenu(phone).device.tap("notification_button");
        assertTrue(phone.device.top() instanceof NotificationActivity);
        assertTrue(phone.device.dialogs().isEmpty());
        assertTrue(phone.device.find("notification_button").isEnabled());
    }
}
