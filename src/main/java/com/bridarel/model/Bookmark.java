/*
 * Keeps verse bookmarks in the "bm" table. Static methods insert, delete, rename and read rows,
 * each taking a database the caller opened. Instances are read-only snapshots. A null or blank
 * name is always stored as "", and dates are epoch milliseconds from Date.getTime.
 */
package com.bridarel.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Bookmark {

    private String name;
    private int verseId;
    private int bookmarkId;
    private long date;

    /**
     * verse_id is written as its string form. date is the current time, which also sets this
     * bookmark's place in getAll's order.
     */
    public static void add(final int verseId, final String name, final SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues(1);
        contentValues.put("verse_id", String.valueOf(verseId));
        // A name of "   " or null is stored as "", and any other name is kept untrimmed.
        contentValues.put("name", (name != null && name.trim().length() > 0) ? name : "");
        final Date now = new Date();
        contentValues.put("date", now.getTime());
        db.insert("bm", null, contentValues);
    }

    public static void deleteById(final int id, final SQLiteDatabase db) {
        db.delete("bm", "_id = ?", new String[]{String.valueOf(id)});
    }

    public static List<Bookmark> getAll(final SQLiteDatabase db) {
        Cursor result = null;
        try {
            // Newest first by date. Because updateName also refreshes the date, a renamed bookmark
            // moves to the top.
            result = db.rawQuery("SELECT _id, verse_id, name, date FROM bm ORDER BY date DESC", new String[]{});
        } catch (final SQLiteException e) {
            e.printStackTrace();
        }
        // Convert to bookmarks
        final List<Bookmark> bookmarks = new ArrayList<Bookmark>();
        while (result.moveToNext()) {
            final String name = result.getString(result.getColumnIndex("name"));
            final int verseId = result.getInt(result.getColumnIndex("verse_id"));
            final int id = result.getInt(result.getColumnIndex("_id"));
            final long date = result.getLong(result.getColumnIndex("date"));
            // The constructor takes id first and name second, unlike the field order.
            final Bookmark bookmark = new Bookmark(id, name, verseId, date);
            bookmarks.add(bookmark);
        }
        result.close();

        return bookmarks;
    }

    /**
     * Expects a row with this id. Only the first row is read, and the cursor is closed before the
     * object is built.
     */
    public static Bookmark getById(final int id, final SQLiteDatabase db) {
        final Cursor result = db.rawQuery("SELECT _id, verse_id, name, date FROM bm WHERE _id = ?", new String[]{String.valueOf(id)});
        result.moveToFirst();
        final String name = result.getString(result.getColumnIndex("name"));
        final int verseId = result.getInt(result.getColumnIndex("verse_id"));
        final int bookmarkId = result.getInt(result.getColumnIndex("_id"));
        final long date = result.getLong(result.getColumnIndex("date"));
        result.close();

        // Convert to Bookmarks
        return new Bookmark(bookmarkId, name, verseId, date);
    }

    /**
     * Renaming also stamps the current time, so the original creation time is lost.
     */
    public static void updateName(final int bookmarkId, final String name, final SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues(1);
        contentValues.put("name", (name != null && name.trim().length() > 0) ? name : "");
        final Date now = new Date();
        contentValues.put("date", now.getTime());
        db.update("bm", contentValues, "_id = ?", new String[]{String.valueOf(bookmarkId)});
    }

    /**
     * date is epoch milliseconds as stored in the table.
     */
    public Bookmark(final int id, final String bookmarkName, final int verseId, final long date) {
        bookmarkId = id;
        name = bookmarkName;
        this.verseId = verseId;
        this.date = date;
    }

    public int getId() {
        return bookmarkId;
    }

    public String getName() {
        return name;
    }

    public int getVerseId() {
        return verseId;
    }

    /**
     * Inserts a new row carrying this snapshot's own _id and date instead of letting the database
     * assign them. The name gets the same blank-to-empty rule as add.
     */
    public void save(final SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues(1);
        contentValues.put("name", (name != null && name.trim().length() > 0) ? name : "");
        contentValues.put("date", date);
        contentValues.put("verse_id", verseId);
        contentValues.put("_id", bookmarkId);
        db.insert("bm", null, contentValues);
    }
}
