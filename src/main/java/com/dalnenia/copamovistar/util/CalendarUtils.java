/*
 * Puts a match into the device calendar through CalendarContract. It also keeps a local SQLite
 * table, Calendar, that maps a match key to the inserted event id and to the match stored as JSON.
 * putEventInCalendar parses the start, picks a calendar, checks the local table, and inserts the
 * event and its reminder before writing the local row. getEventId reads the id back,
 * deleteCalendarEntry removes the provider event, and deleteEventId removes the local row. Every
 * local lookup goes through generateMatchKey, so the same id, date and time must be used each
 * time.
 */
package com.dalnenia.copamovistar.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalnenia.copamovistar.core.models.fixture.MatchDetail;
import com.dalnenia.copamovistar.core.sqlite.CalendarSQLite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CalendarUtils {

    /**
     * Tries dd/MM/yyyy HH:mm:ss first and then the ISO form yyyy-MM-dd'T'HH:mm:ss, both read in
     * the device time zone. If neither pattern parses, the method returns 0.
     */
    private static long getTimeInMillis(String time) {
        long timeMillis = 0;
        boolean error = false;
        try {
            SimpleDateFormat originalSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
            Calendar cal = Calendar.getInstance();
            cal.setTime(originalSDF.parse(time));
            timeMillis = cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            error = true;
        }

        if (error) {
            try {
                SimpleDateFormat originalSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                Calendar cal = Calendar.getInstance();
                cal.setTime(originalSDF.parse(time));
                timeMillis = cal.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeMillis;
    }

    /**
     * Adds a 90-minute event with a 5-minute alert to the first calendar found and records the
     * match locally, unless it is already recorded. Returns false, with a toast, when the device
     * has no calendar.
     */
    public static boolean putEventInCalendar(Context context, MatchDetail matchDetail) {

        String startTimeString = matchDetail.getFecha() + " " + matchDetail.getHora();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
        // Joda throws IllegalArgumentException when fecha and hora don't join into dd/MM/yyyy
        // HH:mm:ss, so a bad date fails here before any calendar work. The end is the start plus
        // 90 minutes, written back in the same pattern: hora 20:00:00 ends at 21:30:00, and
        // 23:00:00 ends at 00:30:00 on the next day.
        DateTime newDate = formatter.parseDateTime(startTimeString);
        newDate = newDate.plusMinutes(90);
        String endTimeString = newDate.toString("dd/MM/yyyy HH:mm:ss");

        String title = matchDetail.getNombreLocal() + " vs " + matchDetail.getNombreVisita();

        // Both strings are parsed again into epoch milliseconds, because DTSTART and DTEND take
        // millis.
        long beginTime = getTimeInMillis(startTimeString);
        long endTime = getTimeInMillis(endTimeString);

        Log.e("CalendarUtils", "beginTime: " + beginTime);
        Log.e("CalendarUtils", "endTime: " + endTime);

        TimeZone timeZone = TimeZone.getDefault();

        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.DTSTART, beginTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.TITLE, title);

        int[] id_calendars = getCalendarId(context);

        if (id_calendars.length == 0) {
            Toast.makeText(context, "Calendario no disponible", Toast.LENGTH_SHORT).show();
            return false;
        }

        Uri eventsURI = CalendarContract.Events.CONTENT_URI;
        values.put(CalendarContract.Events.CALENDAR_ID, (long) id_calendars[0]);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        values.put(CalendarContract.Events.ALL_DAY, 0);

        // The duplicate check runs before the insert, so a match already in the local table
        // returns true without adding a second event.
        if (isProgramAlreadySaved(context, matchDetail)) return true;
        Uri uri = cr.insert(eventsURI, values);
        // The new event's id is the last segment of the returned URI. Both the reminder and the
        // local row refer to it.
        long eventID = Long.parseLong(uri.getLastPathSegment());

        ContentValues reminderValues = new ContentValues();
        reminderValues.put(CalendarContract.Reminders.MINUTES, 5);
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);

        // The result only reflects the local insert, so false here can still leave the event and
        // its reminder in the calendar.
        return saveEvent(context, matchDetail, eventID);
    }


    /**
     * Deletes by id from the calendar provider and returns the row count, which is 0 when no event
     * has that id. The local Calendar row is left for deleteEventId.
     */
    public static int deleteCalendarEntry(Context context, long eventID) {
        Uri eventsURI = CalendarContract.Events.CONTENT_URI;
        Uri eventUri = ContentUris.withAppendedId(eventsURI, eventID);
        int iNumRowsDeleted = context.getContentResolver().delete(eventUri, null, null);
        Log.e("CalendarUtils", "Deleted " + iNumRowsDeleted + " calendar entry.");
        return iNumRowsDeleted;
    }



    /**
     * Returns the ids of all calendars in the order the provider gives them. The array is empty
     * when there are none or when reading the cursor throws. putEventInCalendar uses the empty
     * case to report that no calendar is available.
     */
    private static int[] getCalendarId(Context context) {

        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};

        Uri calendars = CalendarContract.Calendars.CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();

        Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);

        int[] ids = new int[0];

        try {
            if (managedCursor.moveToFirst()) {
                int cont = 0;
                ids = new int[managedCursor.getCount()];
                do {
                    ids[cont] = managedCursor.getInt(0);
                    cont++;
                } while (managedCursor.moveToNext());
            }
            managedCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;
    }

    private static boolean saveEvent(Context context, MatchDetail matchDetail, long eventId) {

        // Skips the write and returns false when the date and time are both null or both empty.
        if ((matchDetail.getHora() == null && matchDetail.getFecha() == null) || (matchDetail.getHora().isEmpty() && matchDetail.getFecha().isEmpty()))
            return false;

        boolean result = false;
        String key = generateMatchKey(matchDetail);
        CalendarSQLite helperDB = new CalendarSQLite(context);
        SQLiteDatabase db = helperDB.getWritableDatabase();

        Log.e("CalendarUtils", "Guardando Programa " + key);

        Gson gson = new Gson();

        ContentValues cv = new ContentValues();
        // Each row links the match key to the provider event id, with the whole match serialized
        // by Gson.
        cv.put("match_key", key);
        cv.put("event_id", eventId);
        cv.put("match_detail", gson.toJson(matchDetail));

        // SQLiteDatabase.insert returns -1 on error, so true means the row was written.
        if (db.insert("Calendar", null, cv) != -1) {
            Log.e("CalendarUtils", "Evento " + key + " Insertado con éxito!");
            result = true;
        }

        return result;
    }

    public static boolean isProgramAlreadySaved(Context context, MatchDetail matchDetail) {
        // A null date or time throws instead of returning false, so callers need both before
        // asking.
        if (matchDetail.getHora() == null || matchDetail.getFecha() == null) {
            throw new RuntimeException("Program doesn't have start_v2 time, nor end time!");
        }

        String key = generateMatchKey(matchDetail);
        CalendarSQLite helperDB = new CalendarSQLite(context);
        SQLiteDatabase db = helperDB.getReadableDatabase();

        String query = "SELECT * FROM Calendar WHERE match_key=?";

        // Only presence matters: any row with the key counts. The cursor and the database are
        // closed on both branches.
        Cursor cursor = db.rawQuery(query, new String[]{key});
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    public static boolean deleteEventId(Context context, MatchDetail matchDetail) {
        String key = generateMatchKey(matchDetail);
        Log.e("CalendarUtils", "deleting event: " + key);

        CalendarSQLite helperDB = new CalendarSQLite(context);
        SQLiteDatabase db = helperDB.getReadableDatabase();

        // Removes every local row with the key and reports whether any existed. The calendar event
        // itself stays.
        int result = db.delete("Calendar", "match_key=?", new String[]{key});
        if (result > 0) {
            Log.e("CalendarUtils", "Programa " + key + " eliminado");
            db.close();
            return true;
        } else {
            db.close();
            return false;
        }
    }

    public static long getEventId(Context context, MatchDetail matchDetail) {
        String key = generateMatchKey(matchDetail);
        Log.i("CalendarUtils", "retrieving event: " + key);

        CalendarSQLite helperDB = new CalendarSQLite(context);
        SQLiteDatabase db = helperDB.getReadableDatabase();

        long to_return = 0l;
        String query = "SELECT event_id FROM Calendar WHERE match_key=?";
        Cursor cursor = db.rawQuery(query, new String[]{key});
        // Returns 0 when the key has no row.
        if (cursor.moveToFirst()) {
            to_return = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return to_return;
    }

    private static String generateMatchKey(MatchDetail matchDetail) {
        // Joins the match id, fecha and hora, then strips slashes, spaces, colons and dashes. For
        // example, id 42 with hora 20:00:00 gives 42, then the date digits, then 200000.
        return (String.valueOf(matchDetail.getIdPartido()) + matchDetail.getFecha() + matchDetail.getHora()).replace("/", "").replace(" ", "").replace(":", "").replace("-", "");
    }
}
