/*
 * Keeps a local SQLite history of push notifications in one table keyed by notification id.
 * addNotification and deleteNotification write single rows, and getAllNotifications reads a page
 * of rows newest first, filling PushNotification objects by column position. The table is created
 * on first open and dropped and rebuilt on every version upgrade, so stored history is lost
 * whenever DATABASE_VERSION rises.
 */
package com.sybelix.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.sybelix.news.models.PushNotification;

import java.util.ArrayList;

public class NotificationsHistoryDbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 9;

    public static final String DATABASE_NAME = "NotificationHistory.db";

    /**
     * Column order here fixes the indexes 0 to 6 that getAllNotifications reads. The
     * CURRENT_TIMESTAMP default is written as UTC text in YYYY-MM-DD HH:MM:SS form, which sorts in
     * time order.
     */
    private static String CREATE_NOTIFICATIONS_HISTORY_TABLE =
            "CREATE TABLE " + NotificationEntry.TABLE_NAME + "(" +
                    NotificationEntry.COLUMN_NOTIFICATION_ID + " TEXT NOT NULL PRIMARY KEY," +
                    NotificationEntry.COLUMN_TITLE + " TEXT," +
                    NotificationEntry.COLUMN_DESCRIPTION + " TEXT," +
                    NotificationEntry.COLUMN_IMAGE + " TEXT," +
                    NotificationEntry.COLUMN_ACTION + " TEXT," +
                    NotificationEntry.COLUMN_DATA + " TEXT," +
                    NotificationEntry.COLUMN_ADDED_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP)";


    public NotificationsHistoryDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_NOTIFICATIONS_HISTORY_TABLE);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // discard the old table and start over
        db.execSQL("DROP TABLE IF EXISTS " + NotificationEntry.TABLE_NAME);
        onCreate(db);
    }

    public void addNotification(PushNotification not)
    {
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(NotificationEntry.COLUMN_NOTIFICATION_ID, not.getID());
            values.put(NotificationEntry.COLUMN_TITLE, not.getTitle());
            values.put(NotificationEntry.COLUMN_DESCRIPTION, not.getDescription());
            values.put(NotificationEntry.COLUMN_IMAGE, not.getImage());
            values.put(NotificationEntry.COLUMN_ACTION, not.getAction());
            values.put(NotificationEntry.COLUMN_DATA, not.getData());
            // Without an inserted date the column default, the current UTC time, is stored.
            if (not.getInsertedDate() != null)
                values.put(NotificationEntry.COLUMN_ADDED_DATE, not.getInsertedDate());
            // A duplicate notification id makes insert return -1 instead of throwing, so the
            // existing row is kept.
            db.insert(NotificationEntry.TABLE_NAME, null, values);
        }
        catch (Exception e)
        {
            // On an exception the database is closed and the exception is not rethrown, so callers
            // are not told the write failed.
            if (db != null && db.isOpen())
                db.close();
        }
    }


    public ArrayList<PushNotification> getAllNotifications(int skip, int limit) {
        ArrayList<PushNotification> notList = new ArrayList<>();
        // SQLite reads LIMIT a, b as offset a and count b; skip 20 and limit 10 give the 21st to
        // 30th newest rows.
        String selectQuery = "SELECT  * FROM " + NotificationEntry.TABLE_NAME + " ORDER BY " + NotificationEntry.COLUMN_ADDED_DATE + " DESC LIMIT " + skip + ", " + limit;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                PushNotification not = new PushNotification();
                // Indexes follow the CREATE TABLE order, since SELECT * returns columns in
                // declaration order.
                not.setID(cursor.getString(0));
                not.setTitle(cursor.getString(1));
                not.setDescription(cursor.getString(2));
                not.setImage(cursor.getString(3));
                not.setActionType(cursor.getString(4));
                not.setData(cursor.getString(5));
                not.setInsertedDate(cursor.getString(6));

                notList.add(not);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notList;
    }

    public void deleteNotification(PushNotification not) {
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            // The id is passed as a bound argument rather than joined into the where clause.
            db.delete(NotificationEntry.TABLE_NAME,
                    NotificationEntry.COLUMN_NOTIFICATION_ID + " = ?",
                    new String[] { String.valueOf(not.getID()) });
        }
        catch (Exception e)
        {
            if (db != null && db.isOpen())
                db.close();
        }

    }

    /* Inner class that defines the table contents */
    public static abstract class NotificationEntry implements BaseColumns {
        public static final String TABLE_NAME = "notifications_history";
        public static final String COLUMN_NOTIFICATION_ID = "notification_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_DESCRIPTION = "desctiption";
        public static final String COLUMN_IMAGE = "image_url";
        public static final String COLUMN_ACTION = "action";
        public static final String COLUMN_DATA = "data";
        public static final String COLUMN_ADDED_DATE = "added_date";
    }
}
