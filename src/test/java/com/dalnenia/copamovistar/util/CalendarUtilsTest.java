/*
 * Checks match reminders in two places: the calendar content provider, read through the app's
 * resolver, and the app's own SQLite table. atUpcomingMatches opens a tournament's upcoming
 * matches, and tapInRow clicks a button in a given row. query and savedRows count what each store
 * holds. One check adds a reminder and removes it. The other tries a match with no time, then
 * deletes every calendar so the add fails, and checks that neither store gets a row.
 */
package com.dalnenia.copamovistar.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.sqlite.CalendarSQLite;
import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16: "Recordar" / "Olvidar" on an upcoming match, in the phone's calendar and the app's own table. */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    /**
     * Resolves CalendarContract URIs through whatever provider is registered for their authority,
     * the same one the app writes to.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** A user's tournament on its upcoming matches: first Laguna - Salinas tomorrow at 20:30, then a semifinal without a time. */
    private static Phone atUpcomingMatches() {
        Phone phone = Journeys.atHome(2);
        Journeys.toTournament(phone, "Copa del Valle 2025");
        phone.device.swipe("pager", 1).waitSeconds(1);
        return phone;
    }

    /**
     * findViewByPosition gives null for a row that is not laid out, so the list scrolls to it and
     * settles first. performClick skips touch dispatch, hence the second settle.
     */
    private static void tapInRow(Phone phone, int row, int id) {
        RecyclerView list = (RecyclerView) phone.device.find("listFixture");
        list.scrollToPosition(row);
        phone.device.settle();
        list.getLayoutManager().findViewByPosition(row).findViewById(id).performClick();
        phone.device.settle();
    }

    private Cursor query(android.net.Uri uri) {
        // No projection or selection: every column of every row.
        return resolver.query(uri, null, null, null, null);
    }

    private static int savedRows() {
        // Counts the rows of the app's own "Calendar" table.
        return new CalendarSQLite(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("Calendar", null, null, null, null, null, null).getCount();
    }

    @Test
    public void recordarPutsTheMatchInTheCalendarWithAFiveMinuteAlertAndOlvidarTakesItOut() {
        Phone phone = atUpcomingMatches();
        // The first "Recordar" on screen belongs to row 0, the match with a time.
        phone.device.tap("Recordar");
        assertTrue(phone.device.screen().contains("toast: Partido agendado"));

        Cursor event = query(CalendarContract.Events.CONTENT_URI);
        assertEquals(1, event.getCount());
        event.moveToFirst();
        assertEquals("Club Atlético Laguna vs Deportivo Salinas",
                event.getString(event.getColumnIndex(CalendarContract.Events.TITLE)));
        long start = event.getLong(event.getColumnIndex(CalendarContract.Events.DTSTART));
        // The event lasts 90 minutes: 90 × 60,000 = 5,400,000 ms from start to end.
        assertEquals(90 * 60_000L, event.getLong(event.getColumnIndex(CalendarContract.Events.DTEND)) - start);
        Cursor reminder = query(CalendarContract.Reminders.CONTENT_URI);
        assertEquals(1, reminder.getCount());
        reminder.moveToFirst();
        assertEquals(5, reminder.getInt(reminder.getColumnIndex(CalendarContract.Reminders.MINUTES)));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT,
                reminder.getInt(reminder.getColumnIndex(CalendarContract.Reminders.METHOD)));
        assertEquals(1, savedRows());
        assertTrue(phone.device.shows("Olvidar"));

        // Olvidar must leave no event, reminder or app row behind, and the button turns back to
        // Recordar.
        phone.device.tap("Olvidar");
        assertTrue(phone.device.screen().contains("toast: Partido olvidado"));
        assertEquals(0, query(CalendarContract.Events.CONTENT_URI).getCount());
        assertEquals(0, query(CalendarContract.Reminders.CONTENT_URI).getCount());
        assertEquals(0, savedRows());
        assertTrue(phone.device.shows("Recordar"));
    }

    @Test
    public void aMatchWithoutTimeOrAPhoneWithoutCalendarGetsNoReminderAndAnUpcomingMatchOpensNoDetail() {
        Phone phone = atUpcomingMatches();
        // Row 1 is the semifinal with no time, which is refused with its own toast.
        tapInRow(phone, 1, R.id.button_recordar);
        assertTrue(phone.device.screen().contains("toast: No puedes recordar este partido pues no posee hora"));

        resolver.delete(CalendarContract.Calendars.CONTENT_URI, null, null);
        // screen() lists only the toasts shown since its last call, so this one holds just the two
        // from this tap, in the order they were shown.
        tapInRow(phone, 0, R.id.button_recordar);
        String screen = phone.device.screen();
        assertTrue(screen, screen.contains("toast: Calendario no disponible\n"
                + "toast: Hubo un problema agendando el partido. Intenta nuevamente"));
        // The failed attempt leaves no row in either store.
        assertEquals(0, query(CalendarContract.Events.CONTENT_URI).getCount());
        assertEquals(0, savedRows());

        // A team of an upcoming match opens no detail: TorneosActivity stays on top and shows a
        // toast.
        phone.device.tap("Club Atlético Laguna");
        assertEquals("TorneosActivity", phone.device.topName());
        assertTrue(phone.device.screen().contains("toast: El partido aún no ha comenzado."));
    }
}
