package com.bridarel.util;

import android.database.sqlite.SQLiteDatabase;

import com.bridarel.model.Bookmark;
import com.bridarel.model.MemoryVerse;
import com.bridarel.model.QuerySetting;

import java.util.List;

/**
 * Holds the given lists and settings by reference, without copying, so later changes by the caller
 * show through the getters.
 */
public class VerseBundle {
    private final List<Bookmark> verses;
    private final List<MemoryVerse> extras;
    private final QuerySetting settings;
    private final Settings book;

    public VerseBundle(Settings book, List<Bookmark> verses, List<MemoryVerse> extras,
                       QuerySetting settings, SQLiteDatabase db) {
        this.book = book;
        this.verses = verses;
        this.extras = extras;
        this.settings = settings;
    }

    public List<Bookmark> getVerses() {
        return verses;
    }

    public List<MemoryVerse> getExtras() {
        return extras;
    }

    public QuerySetting getSettings() {
        return settings;
    }

    public Settings getBook() {
        return book;
    }
}
