/*
 * Follows the splash from launch: the permission prompt, storing the default championship, the
 * four-second wait, and where each user state leads, whether login, home, the team choice or the
 * update prompt. Session renewal is checked through the "duration" long in the "session"
 * preferences. sessionStart reads that value and setDurationSession writes it, so a changed value
 * shows the server renewed the session. Journeys set up a signed-in user, and relaunch runs the
 * splash again on the same phone and server.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1: the app's start, from the launcher icon to the screen each state of the user leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns 0 when no duration has been stored.
     */
    private long sessionStart() {
        return app.getSharedPreferences("session", 0).getLong("duration", 0);
    }

    @Test
    public void aFreshInstallAsksForPermissionsStoresTheDefaultChampionshipAndShowsLoginAfterFourSeconds() {
        Phone phone = Phone.start(null);
        assertTrue(phone.device.screen().contains("[permission prompt]"));

        // At 3.5 s the splash is still on top and the default championship is already stored. One
        // more second passes the four-second wait and opens login.
        phone.device.answerPermissions(true).waitSeconds(3.5);
        assertEquals("copadelvalle", UserPreference.getCampeonato(app));
        assertEquals("SplashActivity", phone.device.topName());

        phone.device.waitSeconds(1);
        assertEquals("LoginActivity", phone.device.topName());
    }

    @Test
    public void refusingThePermissionsClosesTheSplash() {
        Phone phone = Phone.start(null);
        // Refusing finishes the splash, leaving no activity.
        phone.device.answerPermissions(false);
        assertNull(phone.device.top());
    }

    @Test
    public void aSignedInUserWithHisTeamOnThisPhoneIsCheckedWithTheServerOnceThenGoesStraightHome() {
        Phone phone = Journeys.atHome(3);
        Journeys.favouriteChosenOnThisPhone();

        // The first relaunch sees this app version for the first time: the server's pre-login renews the session.
        UserPreference.setDurationSession(0, app);
        // From 0, the renewal writes a start time, so the value becomes positive. The second
        // relaunch leaves it unchanged, which shows the server was asked only once.
        phone.device.relaunch();
        assertEquals("HomeActivity", phone.device.topName());
        long renewed = sessionStart();
        assertTrue(renewed > 0);

        phone.device.relaunch();
        assertEquals("HomeActivity", phone.device.topName());
        assertEquals(renewed, sessionStart());
    }

    @Test
    public void aSessionOlderThanADayIsRenewedOrEndedByTheServer() {
        Phone phone = Journeys.atHome(3);
        phone.device.relaunch();

        // The session started 26 hours ago, past one day, so the server renews it for the stored
        // number and home opens.
        UserPreference.setDurationSession(System.currentTimeMillis() - 26 * 3600_000L, app);
        phone.device.relaunch();
        assertEquals("HomeActivity", phone.device.topName());
        assertTrue(UserPreference.isSession(app));

        UserPreference.setDurationSession(System.currentTimeMillis() - 26 * 3600_000L, app);
        // With a different number stored, the server ends the session instead, so login opens.
        UserPreference.setTelefono("911111111", app);
        phone.device.relaunch();
        assertEquals("LoginActivity", phone.device.topName());
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdate() {
        Phone phone = Journeys.atHome(3);
        // A newer version from the server makes the splash show the update dialog. Ok opens the
        // store page outside the app, and the splash stays on top.
        phone.server.setAppVersion("4.0.0.30");
        phone.device.relaunch();
        String screen = phone.device.screen();
        assertTrue(screen, screen.contains("Existe una nueva versión"));

        phone.device.tap("Ok");
        String after = phone.device.screen();
        assertTrue(after, after.contains("opened outside the app: android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.dalnenia.copamovistar"));
        assertEquals("SplashActivity", phone.device.topName());
    }

    @Test
    public void aSignedInUserWithoutTeamsIsSentToChooseThemAfterFourSeconds() {
        Phone phone = Phone.install(null);
        phone.server.addUser(Journeys.NUMBER, "Ana", "Rojas", "ana@correo.pe", null);
        phone.device.launch();
        // Sign-in is set after launch but before the permissions are answered, so the splash sees
        // it when choosing the next screen.
        UserPreference.setIniciarSesion(true, app);
        phone.device.answerPermissions(true).waitSeconds(3.5);
        // Before the four seconds are up nothing has opened. After them, the team choice opens in
        // first-time mode.
        assertFalse(phone.device.top() instanceof SelectTeamActivity);

        phone.device.waitSeconds(1);
        assertTrue(phone.device.top() instanceof SelectTeamActivity);
        assertTrue(phone.device.top().getIntent().getBooleanExtra("first-time", false));
    }

    @Test
    public void backDuringTheSplashWaitOpensNoScreenAfterIt() {
        Phone phone = Phone.start(null);
        // Back one second in closes the splash, and the remaining wait must not start any screen.
        phone.device.answerPermissions(true).waitSeconds(1).back().waitSeconds(4);
        assertNull(phone.device.top());
    }
}
