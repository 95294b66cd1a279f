/*
 * A static, sorted cache of "tms" row ids plus static helpers that query and change single rows,
 * along with instance fields for one verse that insert and update write. loadIds must run before
 * containsId, indexOfId and getIdAt, which dereference the cache; count returns -1 until then.
 * insert and deleteById do not change the cache, so it reflects the table only as of the last
 * loadIds. The memorized state is date_memorized, holding epoch milliseconds when memorized and ""
 * otherwise.
 */
package com.bridarel.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//memory verses
public class MemoryVerseStore {

    /**
     * Filled by loadIds in ascending _id order, so a list index is a position in that order.
     */
    private static List<Long> ids;
    public int id;
    public String reference;
    public String title;
    public String verse;
    public String code;
    public String bibleVersion;
    public Date dateMemorized;

    /**
     * -1 means the cache has not been loaded, which sets it apart from an empty table, which gives
     * 0.
     */
    public static int count() {
        return ids != null ? ids.size() : -1;
    }

    /**
     * The long is boxed to Long, so Long.equals matches the stored values.
     */
    public static boolean containsId(final long id) {
        return ids.contains(id);
    }

    /**
     * With currentId set, that row is excluded. If code "A1" exists only on row 5, then
     * codeExists("A1", 5, db) counts 0 and returns false, while codeExists("A1", null, db) returns
     * true.
     */
    public static boolean codeExists(final String code, final Integer currentId, final SQLiteDatabase db) {
        final String sql = currentId == null ? "SELECT count(_id) AS count FROM tms WHERE code = ?" : "SELECT count(_id) AS count FROM tms WHERE code = ? AND _id != " + currentId;
        final Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(code)});
        cursor.moveToNext();
        final long itemCount = cursor.getLong(cursor.getColumnIndex("count"));
        cursor.close();
        return itemCount > 0;
    }

    /**
     * Returns -1 for an id that is not cached. Together with getIdAt it lets callers move to the
     * previous or next verse by position.
     */
    public static int indexOfId(final long id) {
        return ids.indexOf(id);
    }

    public static long getIdAt(final int index) {
        return ids.get(index);
    }

    public static void deleteById(final int id, final SQLiteDatabase db) {
        db.delete("tms", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Expects the row to exist. A null or all-blank date counts as not memorized.
     */
    public static boolean isMemorized(final long id, final SQLiteDatabase db) {
        final String sql = "SELECT date_memorized FROM tms WHERE _id = " + id;
        final Cursor cursor = db.rawQuery(sql, null);
        final int dateMemorizedColumn = cursor.getColumnIndex("date_memorized");
        cursor.moveToNext();
        final String dateMemorized = cursor.getString(dateMemorizedColumn);
        cursor.close();
        return !(dateMemorized == null || dateMemorized.trim().length() < 1);
    }

    /**
     * Returns the timestamp written, or null when the mark was cleared to "".
     */
    public static Date setMemorized(final long id, final boolean memorized, final SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues(1);
        Date dateMemorized = null;
        if (memorized) {
            dateMemorized = new Date();
            contentValues.put("date_memorized", dateMemorized.getTime());
        } else {
            contentValues.put("date_memorized", "");
        }
        db.update("tms", contentValues, "_id = ?", new String[]{String.valueOf(id)});
        return dateMemorized;
    }

    /**
     * Replaces the whole cache with a fresh list sized to the row count.
     */
    public static void loadIds(final SQLiteDatabase db) {
        final Cursor cursor = db.rawQuery("SELECT _id FROM tms ORDER BY _id", null);
        ids = new ArrayList<Long>(cursor.getCount());
        final int idColumn = cursor.getColumnIndex("_id");
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(idColumn));
        }
        cursor.close();
    }

    /**
     * Returns "" when no row has this id. The finally block closes the cursor on both return
     * paths.
     */
    public static String findCode(final long id, final SQLiteDatabase db) {
        final String sql = "SELECT code FROM tms WHERE _id = " + id;
        final Cursor cursor = db.rawQuery(sql, null);
        final int codeColumn = cursor.getColumnIndex("code");
        try {
            if (cursor.moveToNext()) {
                return cursor.getString(codeColumn);
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    /**
     * Always starts as not memorized. The result is SQLiteDatabase.insert's new row id, or -1 on
     * failure; the cached id list is not updated.
     */
    public long insert(final SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues(1);
        contentValues.put("title", title);
        contentValues.put("reference", reference);
        contentValues.put("verse", verse);
        contentValues.put("code", code);
        contentValues.put("bible_version", (bibleVersion != null) ? bibleVersion : "");
        contentValues.put("date_memorized", "");
        return db.insert("tms", null, contentValues);
    }

    /**
     * Writes every field to the row matching id. A null dateMemorized clears the memorized state.
     */
    public void update(final SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues(1);
        contentValues.put("title", title);
        contentValues.put("reference", reference);
        contentValues.put("verse", verse);
        contentValues.put("code", code);
        contentValues.put("bible_version", (bibleVersion != null) ? bibleVersion : "");
        if (dateMemorized != null) {
            contentValues.put("date_memorized", dateMemorized.getTime());
        } else {
            contentValues.put("date_memorized", "");
        }
        db.update("tms", contentValues, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void setId(final int memoryVerseId) {
        id = memoryVerseId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(final String reference) {
        this.reference = reference;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(final String verse) {
        this.verse = verse;
    }

    public void setBibleVersion(final String bibleVersion) {
        this.bibleVersion = bibleVersion;
    }
}
