/*
 * Opens the MovistarPeru.db SQLite file and manages its one Calendar table, which stores a detail
 * string and event id per match key; SQLiteOpenHelper calls onCreate on first open and onUpgrade
 * when DATABASE_VERSION rises.
 */
package com.dalnenia.copamovistar.core.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public class CalendarSQLite extends SQLiteOpenHelper {

    /**
     * ON CONFLICT REPLACE means inserting a row whose match_key already exists deletes the old row
     * and stores the new one instead of failing.
     */
    private String sqlCreateCalendar = "CREATE TABLE IF NOT EXISTS Calendar ("
            + "id INTEGER NOT NULL PRIMARY KEY,"
            + "match_key TEXT NOT NULL,"
            + "event_id INTEGER NULL DEFAULT 0,"
            + "match_detail TEXT,"
            + "UNIQUE(match_key) ON CONFLICT REPLACE"
            + ");";

    private String sqlDropCalendar = "DROP TABLE IF EXISTS Calendar";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "MovistarPeru.db";

    public CalendarSQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sqlCreateCalendar);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first discards every stored row, so any version bump empties the calendar.
        db.execSQL(sqlDropCalendar);
        onCreate(db);

    }
}
