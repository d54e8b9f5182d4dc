/*
 * Tests the match detail screen and the tutorial shown before it, using data served by
 * phone.server and changed while a screen is open. Some tests walk from home through the
 * tournament to the live match, passing the five-page tutorial. Others start MatchDetailsActivity
 * directly through openLiveMatch, often with a match added by addMatch. The polling test counts
 * GET_INCIDENTS_SUCCESS broadcasts in polled and waits 31 seconds at a time for reloads. The
 * remaining tests check the tablet panes, the tutorial's extras across recreation, the page kept
 * on refresh, timeline rows after recycling, and the offline fallbacks.
 */
package com.dalnenia.copamovistar.activities;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.stubs.device.Device;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.Broadcasts;
import com.dalnenia.copamovistar.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.dalnenia.copamovistar.activities.TournamentsTest.panes;
import static com.dalnenia.copamovistar.activities.TournamentsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J26: a match's detail screen, the match tutorial before the first one, and the live match's polling. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /** The live match of the server's data: Toros de la Sierra 1 - 1 Delfines del Puerto, second half. */
    private static final int LIVE = 1005;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts incident broadcasts received since it was last reset. Only the polling test registers
     * a receiver, and it resets the count to 0 to measure polling after the screen has closed.
     */
    private int polled;

    /** From home to the live match, through the tournament's latest results and the match tutorial's five pages. */
    private static Device toLiveMatch(Phone phone) {
        // The latest results of Copa del Valle 2025 list the live match under Toros de la Sierra;
        // the first match opened goes through TutorialPartidosActivity.
        Device device = Journeys.toTournaments(phone).tap("Copa del Valle 2025").tap("Toros de la Sierra");
        assertEquals("TutorialPartidosActivity", device.topName());
        // Index 4 is the fifth and last tutorial page, whose ok_button opens the match.
        return device.swipe("viewpager", 4).tap("ok_button");
    }

    private void openLiveMatch(Phone phone, int match) {
        // Clears the first-time tutorial flag before starting the screen directly. The id extra
        // joins the match number and ;A, so 1005 becomes 1005;A, and NEW_TASK is needed because
        // the start comes from the Application context.
        UserPreference.setFirstTimeTutorial(false, app);
        app.startActivity(new Intent(app, MatchDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("idpartido", match + ";A").putExtra("tournament", "copadelvalle")
                .putExtra("NameTorneo", "Copa del Valle").putExtra("status", "6").putExtra("matchDetail", 2));
        phone.device.settle();
    }

    /**
     * Joins the two goal counts as local-visitor, for example 1-1 before the first added goal.
     */
    private static String score(Device device) {
        return text(device, "textView_gol_local") + "-" + text(device, "textView_gol_visita");
    }

    @Test
    public void afterTheTutorialTheLiveMatchKeepsItselfUpToDateUntilItEndsAndLiveStaysForTheMatchsUserType() {
        Phone phone = Journeys.atHome(1);
        // The receiver stays registered for the whole test. Every successful incident load
        // increments polled, which shows that a reload happened during a wait.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                polled++;
            }
        }, new IntentFilter(Broadcasts.GET_INCIDENTS_SUCCESS));
        Device device = toLiveMatch(phone);
        assertEquals("MatchDetailsActivity", device.topName());
        assertEquals(Arrays.asList("Copa del Valle", "Fecha 3", "Toros de la Sierra", "Delfines del Puerto", "2do Tiempo"),
                Arrays.asList(text(device, "textView_actionBarTitle"), text(device, "textView_fecha"),
                        text(device, "textView_nombre_local"), text(device, "textView_nombre_visita"),
                        text(device, "textView_estado_partido")));
        assertEquals("1-1", score(device));
        ViewPager pager = (ViewPager) device.find("pager");
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Minuto a Minuto", pager.getAdapter().getPageTitle(0));
        assertEquals("Clip de goles", pager.getAdapter().getPageTitle(1));

        // The match asks for user type 2: a basic user is offered the upgrade.
        device.tap("textView_envivo");
        assertTrue(device.shows("Contenido exclusivo"));
        device.back().swipe("pager", 3);
        // The title of page 3 is remembered, to check later that a reload does not move the pager.
        CharSequence page = pager.getAdapter().getPageTitle(3);

        // J26: a goal on the server reaches the open screen, which keeps its page.
        phone.server.addIncident(LIVE, "9", 70, 102, 10201);
        // A 31-second wait is long enough for at least one reload, as polled > 0 confirms.
        device.waitSeconds(31);
        assertTrue(polled > 0);
        assertEquals("2-1", score(device));
        assertEquals(page, pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // The winner mark appears on the local side once it leads 2-1, and is cleared when the
        // match ends level.
        assertNotNull(device.find("imgTeamWinLocal").getBackground());

        phone.server.addIncident(LIVE, "9", 89, 103, 10301);
        // After this status change the reload shows Finalizado and the summary.
        phone.server.setMatchStatus(LIVE, "2");
        device.waitSeconds(31);
        assertEquals("2-2", score(device));
        assertEquals("Finalizado", text(device, "textView_estado_partido"));
        assertNull(device.find("imgTeamWinLocal").getBackground());
        assertTrue(device.shows("textView_resumen"));

        // A finished match is not reloaded any more; closing the screen stops the polling.
        phone.server.addIncident(LIVE, "9", 90, 102, 10201);
        device.waitSeconds(31);
        assertEquals("2-2", score(device));
        device.back();
        assertEquals("TorneosActivity", device.topName());
        // Resetting the counter after leaving the screen isolates the broadcasts of the next wait;
        // zero means the polling ended with the screen.
        polled = 0;
        device.waitSeconds(31);
        assertEquals(0, polled);
    }

    @Test
    public void onATabletTheMatchShowsTwoPanesAPageAndOpensTheTeamOfAShieldAndThePlayerOfTheLineUp() {
        RuntimeEnvironment.setQualifiers(Phone.TABLET);
        Phone phone = Journeys.atHome(3);
        Device device = toLiveMatch(phone);
        // On a tablet each pager page holds two panes: the first page pairs the timeline with the
        // goal clips, and page 1 pairs the statistics with the line-ups.
        assertEquals(Arrays.asList("Minuto a minuto", "Clip de goles"), panes(device));
        assertTrue(device.shows("indicator"));

        device.swipe("pager", 1);
        assertEquals(Arrays.asList("Estadísticas", "Formaciones"), panes(device));
        assertTrue(device.texts("statistics_text_name").contains("Disparos al arco"));
        // A player in the line-up opens his detail screen, which names his team.
        device.tap("Fausto Llanos");
        assertEquals("DetailPlayerActivity", device.topName());
        assertEquals("Toros de la Sierra", text(device, "textView_equipo_jugador"));

        // Tapping the visitor's shirt opens that team. After back, MatchDetailsActivity is on top
        // and the team name is gone, so the team screen was its own activity.
        device.back().tap("imageView_remera_visita");
        assertEquals("Delfines del Puerto", text(device, "textView_nombreEquipo"));
        device.back();
        assertEquals("MatchDetailsActivity", device.topName());
        assertFalse(device.shows("textView_nombreEquipo"));

        // A premium user reaches the live picture.
        device.tap("textView_envivo");
        assertEquals("HomePlayerActivity", device.topName());
    }

    @Test
    public void theMatchTutorialTurnedOnItsLastPageStillOpensItsMatch() {
        new Device(); // the phone the activity runs on
        Intent intent = new Intent(app, TutorialPartidosActivity.class).putExtra("idpartido", LIVE + ";A")
                .putExtra("tournament", "copadelvalle").putExtra("NameTorneo", "Copa del Valle");
        ActivityController<TutorialPartidosActivity> tutorial = Robolectric.buildActivity(TutorialPartidosActivity.class, intent).setup();
        ((ViewPager) tutorial.get().findViewById(R.id.viewpager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a configuration change would; the button
        // on the rebuilt last page must still open the match.
        tutorial.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        tutorial.get().findViewById(R.id.ok_button).performClick();
        // getNextStartedActivity returns the intent fired by the click, whose extras must equal
        // the ones the tutorial was started with.
        Intent match = shadowOf(tutorial.get()).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(Arrays.asList(LIVE + ";A", "copadelvalle", "Copa del Valle"), Arrays.asList(match.getStringExtra("idpartido"),
                match.getStringExtra("tournament"), match.getStringExtra("NameTorneo")));
    }

    @Test
    public void aRefreshKeepsTheUserOnHisPageWhenTheFirstEventAddsPagesBeforeIt() {
        Phone phone = Phone.install(null);
        // A match without incidents is added and opened, so its screen starts with only the
        // statistics and line-up pages.
        int match = phone.server.addMatch(1, 3, 101, 102, 0, "15:00:00", "1");
        openLiveMatch(phone, match);
        ViewPager pager = (ViewPager) phone.device.find("pager");
        // No event yet: the statistics and the line-ups are the only pages, in the order their replies came.
        phone.device.swipe("pager", "Estadísticas".equals(pager.getAdapter().getPageTitle(0)) ? 0 : 1);

        phone.server.addIncident(match, "9", 10, 101, 10101);
        phone.device.tap("actionBar_refresh");
        // The first event adds two pages, from 2 to 4, ahead of Estadísticas; the current item has
        // to follow that page rather than keep its old index.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Estadísticas", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void theTimelineKeepsEachRowsTitleAndPlayerWhenTheUserScrollsAwayAndBack() {
        Phone phone = Phone.install(null);
        int match = phone.server.addMatch(1, 3, 101, 102, 0, "15:00:00", "1");
        // Ten incidents at minutes 5 to 50: minute 15 gets type 54, minute 20 type 6, and the rest
        // type 9 with player 10201 + minute % 4. So minute 5 gives 10202 and minute 10 gives
        // 10203, while the two others get player 0.
        for (int minute = 5; minute <= 50; minute += 5) {
            String type = minute == 15 ? "54" : minute == 20 ? "6" : "9";
            phone.server.addIncident(match, type, minute, 102, "9".equals(type) ? 10201 + minute % 4 : 0);
        }
        openLiveMatch(phone, match);
        // Newest first: goals, the substitution as a pair of rows (in, then out), the corner, goals. The server finds
        // no player of the substitution or the corner: those three rows name none. The user scrolls down, back up and down again.
        RecyclerView timeline = (RecyclerView) phone.device.find("listView_incidences");
        // Ninety steps of 60 pixels: steps 0-29 scroll down, steps 30-59 (step / 30 == 1) scroll
        // back up and steps 60-89 scroll down again, so rows are recycled in both directions.
        for (int step = 0; step < 90; step++) {
            timeline.scrollBy(0, step / 30 == 1 ? -60 : 60);
            phone.device.settle();
            for (int c = 0; c < timeline.getChildCount(); c++) {
                int position = timeline.getChildAdapterPosition(timeline.getChildAt(c));
                TextView title = timeline.getChildAt(c).findViewById(R.id.textView_texto_abajo);
                TextView player = timeline.getChildAt(c).findViewById(R.id.textView_texto_arriba);
                // Positions 6 to 8 are the substitution pair and the corner, which come after the
                // six newer goals at minutes 50 to 25. A recycled row that kept an earlier row's
                // text would fail here.
                if (position >= 6 && position <= 8) {
                    assertEquals(position == 6 ? "Cambio entra" : position == 7 ? "Cambio sale" : "Tiro de esquina",
                            title.getText().toString());
                    assertEquals("", player.getText().toString());
                }
            }
        }
    }

    @Test
    public void withoutTheServerTheMatchShowsItsLastCopyWithAWarning() {
        Phone phone = Phone.install(null);
        // With the server up the match loads once, leaving a copy to fall back on.
        openLiveMatch(phone, LIVE);
        assertEquals("Toros de la Sierra", text(phone.device, "textView_nombre_local"));

        phone.server.stop();
        phone.device.tap("actionBar_refresh");
        // Refreshing with the server down shows this toast and keeps the data loaded earlier.
        assertEquals("Revise su conexión, se cargará la última información", ShadowToast.getTextOfLatestToast());
        assertEquals("Toros de la Sierra", text(phone.device, "textView_nombre_local"));
    }

    @Test
    public void withoutTheServerOrACopyTheServiceIsUnavailableAndTheMatchCloses() {
        Phone phone = Phone.install(null);
        // Stopping the server before the first load leaves no copy, so the screen shows the
        // unavailable dialog.
        phone.server.stop();
        openLiveMatch(phone, LIVE);
        assertTrue(phone.device.shows("Servicio no disponible"));

        // button1 is the dialog's positive button; pressing it closes the screen and with it the
        // app.
        phone.device.tap("button1");
        assertEquals("(no activity: the app is closed)", phone.device.topName());
    }
}
