/*
 * Tests the fixture RecyclerView on the home screen and in a tournament: played-match rows,
 * buttons that open a summary or an upgrade dialog, pull-to-refresh, and paging. The stub server's
 * matches are filled in with addMatch, and only a pull or a scroll makes the list load them. As
 * the counts show, pages hold 40 rows, a failed page leaves the last loaded page in place with a
 * one-time warning, and a later scroll retries. rows reads the adapter count; text reads one child
 * view of a row.
 */
package com.dalnenia.copamovistar.fragments;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.FixtureAdapter;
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

/** J15: the fixture lists, their rows and buttons, paging, pull-to-refresh and the offline copy. */
@RunWith(RobolectricTestRunner.class)
public class FixtureFragmentTest {

    private static int rows(Phone phone) {
        // Counts the adapter's items, including rows not laid out on screen.
        return ((RecyclerView) phone.device.find("listFixture")).getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeListShowsTheFavouritesPlayedMatchesNewestFirstAndOpensTheirSummaryAndDetail() {
        Phone phone = Journeys.atHome(2);
        assertEquals(2, rows(phone));
        // findViewByPosition returns only laid-out rows; row 0 is on screen right after loading.
        View newest = ((RecyclerView) phone.device.find("listFixture")).getLayoutManager().findViewByPosition(0);
        assertEquals("Delfines del Puerto", text(newest, R.id.name_team_left));
        assertEquals("1", text(newest, R.id.text_goal_left));
        assertEquals("3", text(newest, R.id.text_goal_right));
        assertEquals("Finalizado", text(newest, R.id.text_matchLive));

        phone.device.tap("Ver resumen");
        assertTrue(phone.device.topName().endsWith("PlayerActivity"));
        // Goes back until the home screen is on top, whatever number of screens the summary
        // opened.
        while (!"HomeActivity".equals(phone.device.topName())) {
            phone.device.back();
        }
        UserPreference.setFirstTimeTutorial(false, RuntimeEnvironment.getApplication()); // the match tutorial seen
        phone.device.tap("Delfines del Puerto");
        assertEquals("MatchDetailsActivity", phone.device.topName());
        // The match screen receives the id extra as exactly this string, suffix included.
        assertEquals("1003;A", phone.device.top().getIntent().getStringExtra("idpartido"));
    }

    @Test
    public void aBasicUserIsOfferedTheUpgradeInsteadOfTheSummaryOrTheLiveMatch() {
        Phone phone = Journeys.atHome(1);
        phone.device.tap("Ver resumen");
        // A basic user stays on the same screen, where the upgrade dialog opens instead.
        assertEquals("HomeActivity", phone.device.topName());
        assertTrue(upgradeOffered(phone));
        phone.device.back();

        Journeys.toTournament(phone, "Copa del Valle 2025");
        phone.device.tap("Ver en vivo");
        assertEquals("TorneosActivity", phone.device.topName());
        assertTrue(upgradeOffered(phone));
    }

    private static boolean upgradeOffered(Phone phone) {
        // Finds the dialog under the tag the app shows it with; any other fragment, or none, gives
        // false.
        return ((FragmentActivity) phone.device.top()).getSupportFragmentManager()
                .findFragmentByTag("") instanceof FreeTrialFinishDialog;
    }

    @Test
    public void anEmptyListShowsTheMatchesThatAPullBrings() {
        Phone phone = Journeys.atHome(2);
        Journeys.toTournament(phone, "Liga de la Costa 2024");
        phone.device.swipe("pager", 1);
        assertTrue(phone.device.shows("textView_noContent"));
        // Adds one match on the server; the list shows it only after the pull.
        phone.server.addMatch(2, 4, 201, 202, 3, "16:00:00", "0");
        phone.device.pull("swipeContainer");
        assertFalse(phone.device.shows("textView_noContent"));
        assertEquals(1, rows(phone));
    }

    @Test
    public void aDayOfTheNextPageHasItsOwnChampionshipHeaderThoughItsRoundWasShownBefore() {
        Phone phone = Journeys.atHome(2);
        // Round 10 on three days, 20, 20 and 5 matches, after the two of rounds 1 and 2: the first page ends in the second day.
        for (int i = 0; i < 45; i++) {
            // i / 20 gives 0 for i 0 to 19, 1 for 20 to 39 and 2 for 40 to 44, spreading round 10
            // over three days of 20, 20 and 5 matches; i % 5 cycles the opponent over five ids.
            phone.server.addMatch(1, 10, Journeys.FAVOURITE_TEAM, 102 + i % 5, -20 - i / 20, "15:00:00", "2");
        }
        phone.device.pull("listFixture");
        phone.device.scroll("listFixture");
        FixtureAdapter adapter = (FixtureAdapter) ((RecyclerView) phone.device.find("listFixture")).getAdapter();
        // 45 new matches plus the 2 earlier ones make 47 after the pull loads page 1 (40) and the
        // scroll loads the rest.
        assertEquals(47, adapter.getItemCount());
        // Rows 0 and 1 are rounds 1 and 2, rows 2 to 21 the first day and rows 22 to 41 the
        // second, so row 41 arrives on page 2 yet still belongs to the header at 22; row 42 opens
        // the 5-match day.
        assertEquals(22, adapter.getSubHeaderId(41)); // the second day's last rows stay under its header
        assertEquals(42, adapter.getSubHeaderId(42)); // the third day starts its own
    }

    @Test
    public void pagingGoesOnAfterAPullToRefreshAndAfterAFailedPage() {
        Phone phone = Journeys.atHome(2);
        for (int i = 0; i < 85; i++) {
            // -20 - i gives every match its own day, 85 in all, which with the 2 earlier rows
            // makes 87: pages of 40, 40 and 7.
            phone.server.addMatch(1, 10, Journeys.FAVOURITE_TEAM, 102 + i % 5, -20 - i, "15:00:00", "2");
        }
        phone.device.pull("listFixture");
        assertEquals(40, rows(phone));
        phone.device.scroll("listFixture");
        assertEquals(80, rows(phone));

        // A second pull resets the list to page 1, and paging then continues as before.
        phone.device.pull("listFixture");
        assertEquals(40, rows(phone));
        phone.device.scroll("listFixture");
        assertEquals(80, rows(phone));

        // Page 3 fails: the last page loaded stands in, with the warning.
        phone.server.setUnavailable(true);
        phone.device.scroll("listFixture");
        assertTrue(phone.device.shows("Sin conexión"));
        // Page 3 failed, so the list shows the 40 rows of the last page loaded.
        assertEquals(40, rows(phone));
        phone.device.tap("OK");

        phone.server.setUnavailable(false);
        ((RecyclerView) phone.device.find("listFixture")).scrollToPosition(0);
        phone.device.scroll("listFixture");
        assertEquals(47, rows(phone));

        // The warning shows once.
        phone.server.setUnavailable(true);
        // With the server down again, a pull no longer shows the warning.
        phone.device.pull("listFixture");
        assertFalse(phone.device.shows("Sin conexión"));
    }
}
