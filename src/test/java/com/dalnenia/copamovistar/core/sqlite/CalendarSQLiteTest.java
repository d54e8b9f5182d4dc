package com.dalnenia.copamovistar.core.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarSQLiteTest {

    @Test
    public void aReminderForTheSameMatchReplacesTheOldRow() {
        SQLiteDatabase db = new CalendarSQLite(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insert("Calendar", null, reminder("15", 7));
        db.insert("Calendar", null, reminder("15", 9));
        db.insert("Calendar", null, reminder("16", 3));

        Cursor c = db.query("Calendar", new String[]{"event_id"}, "match_key = ?", new String[]{"15"}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(9, c.getInt(0));
        c.close();
        assertEquals(2, db.query("Calendar", null, null, null, null, null, null).getCount());
    }

    private static ContentValues reminder(String matchKey, long eventId) {
        ContentValues values = new ContentValues();
        values.put("match_key", matchKey);
        values.put("event_id", eventId);
        return values;
    }
}
