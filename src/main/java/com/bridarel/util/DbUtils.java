/*
 * Close helpers that accept null, and a check that the verse table holds devotion data.
 */
package com.bridarel.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) cursor.close();
    }

    public static void closeDatabase(SQLiteDatabase db) {
        if (db != null) db.close();
    }

    public static boolean hasDevotionData(SQLiteDatabase db) {
        boolean error = false;
        int maxId = 0;
        try {
            // True only when the query runs and the highest _id with a non-null pinadayag is at
            // least 31102. Any error, such as a missing column, gives false.
            String sql = "SELECT max(_id) as max_id FROM v WHERE pinadayag IS NOT NULL";
            Cursor cursor = db.rawQuery(sql, new String[]{});
            cursor.moveToFirst();
            maxId = cursor.getInt(cursor.getColumnIndex("max_id"));
            closeCursor(cursor);
        }
        catch (Exception e) {
            e.printStackTrace();
            error = true;
        }
        return !error && maxId >= 31102;
    }
}
