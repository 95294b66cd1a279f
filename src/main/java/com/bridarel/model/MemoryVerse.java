/*
 * A plain row object for memory verses in the "tms" table. getAll maps every row to an instance.
 * save chooses between update and insert by checking MemoryVerseStore's cached id list, so
 * MemoryVerseStore.loadIds must have run first. The memorized date is kept as the string the table
 * holds.
 */
package com.bridarel.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MemoryVerse {

    public int id;
    public String reference;
    public String title;
    public String verse;
    public String code;
    public String bibleVersion;
    public String dateMemorized;

    public static List<MemoryVerse> getAll(final SQLiteDatabase db) {
        // There is no ORDER BY, so rows come back in whatever order SQLite gives.
        final Cursor cursor = db.rawQuery("SELECT _id, reference, verse, title, code, bible_version, date_memorized FROM tms", null);
        // Column positions are looked up once, outside the loop, and reused for every row.
        final int idColumn = cursor.getColumnIndex("_id");
        final int referenceColumn = cursor.getColumnIndex("reference");
        final int titleColumn = cursor.getColumnIndex("title");
        final int verseColumn = cursor.getColumnIndex("verse");
        final int bibleVersionColumn = cursor.getColumnIndex("bible_version");
        final int codeColumn = cursor.getColumnIndex("code");
        final int dateMemorizedColumn = cursor.getColumnIndex("date_memorized");
        MemoryVerse memoryVerse;
        final List<MemoryVerse> verses = new ArrayList<MemoryVerse>();
        while (cursor.moveToNext()) {
            memoryVerse = new MemoryVerse();
            memoryVerse.setId(cursor.getInt(idColumn));
            memoryVerse.setReference(cursor.getString(referenceColumn));
            memoryVerse.setTitle(cursor.getString(titleColumn));
            memoryVerse.setVerse(cursor.getString(verseColumn));
            memoryVerse.setBibleVersion(cursor.getString(bibleVersionColumn));
            memoryVerse.setCode(cursor.getString(codeColumn));
            memoryVerse.setDateMemorized(cursor.getString(dateMemorizedColumn));
            verses.add(memoryVerse);
        }
        cursor.close();
        return verses;
    }

    public void setId(final int memoryVerseId) {
        id = memoryVerseId;
    }

    public void save(final SQLiteDatabase db) {
        // The int id is widened to long and boxed as a Long, which matches the Long values in the
        // cached list. A row added since the last loadIds is therefore not seen here.
        final boolean exists = MemoryVerseStore.containsId(id);
        final ContentValues contentValues = new ContentValues(1);
        contentValues.put("title", title);
        contentValues.put("reference", reference);
        contentValues.put("verse", verse);
        contentValues.put("code", code);
        // A null bible_version or date_memorized is stored as "", while title, reference, verse
        // and code are written as they are.
        contentValues.put("bible_version", (bibleVersion != null) ? bibleVersion : "");
        contentValues.put("date_memorized", dateMemorized != null ? dateMemorized : "");
        if (exists) {
            db.update("tms", contentValues, "_id = ?", new String[]{String.valueOf(id)});
        } else {
            // On insert the current id becomes the row's _id, so later saves of this object find
            // the same row.
            contentValues.put("_id", id);
            db.insert("tms", null, contentValues);
        }
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setDateMemorized(final String dateMemorized) {
        this.dateMemorized = dateMemorized;
    }

    public void setReference(final String reference) {
        this.reference = reference;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setVerse(final String verse) {
        this.verse = verse;
    }

    public void setBibleVersion(final String bibleVersion) {
        this.bibleVersion = bibleVersion;
    }

    @Override
    public String toString() {
        // Shows every field, including nulls.
        return "MemoryVerseBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", reference='" + reference + '\'' +
                ", verse='" + verse + '\'' +
                ", version='" + bibleVersion + '\'' +
                ", code='" + code + '\'' +
                ", dateMemorized='" + dateMemorized + '\'' +
                '}';
    }
}
