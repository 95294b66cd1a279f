/*
 * Holds the settings, a bookmark list, a memory verse list and the version selection together. The
 * fields are final, and the getters return the same references passed to the constructor, so
 * changes to those lists show through.
 */
package com.bridarel.util;

import android.database.sqlite.SQLiteDatabase;

import com.bridarel.model.Bookmark;
import com.bridarel.model.MemoryVerse;
import com.bridarel.model.QuerySetting;

import java.util.List;

public class VerseBundle {
    private final List<Bookmark> bookmarks;
    private final List<MemoryVerse> memoryVerses;
    private final QuerySetting versions;
    private final Settings settings;

    public VerseBundle(Settings settings, List<Bookmark> bookmarks, List<MemoryVerse> memoryVerses,
                       QuerySetting versions, SQLiteDatabase db) {
        this.settings = settings;
        this.bookmarks = bookmarks;
        this.memoryVerses = memoryVerses;
        this.versions = versions;
    }

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public List<MemoryVerse> getMemoryVerses() {
        return memoryVerses;
    }

    public QuerySetting getVersions() {
        return versions;
    }

    public Settings getSettings() {
        return settings;
    }
}
