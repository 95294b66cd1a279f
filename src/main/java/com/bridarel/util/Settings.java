/*
 * Reads and writes app settings as text rows in table s, keyed by the code column, with the text
 * in the value column. Static getters parse those rows into ints and booleans with defaults, and
 * static setters update existing rows. An instance is a snapshot of four settings that save writes
 * into another database, as DatabaseHelper.saveUserData does. The static change flags are shared
 * across screens.
 */
package com.bridarel.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import com.bridarel.HomeActivity;
import com.bridarel.model.BibleVersion;
import com.bridarel.model.QuerySetting;

public class Settings {
    /**
     * Change flags set by SettingsActivity, each read and cleared by one screen; all start set.
     */
    public static boolean versesOutdated = true;
    public static boolean displayOutdated = true;
    public static boolean backgroundOutdated = true;
    public static boolean refreshVerses = true;
    public static boolean refreshVerseDisplay = true;
    public static boolean refreshBackground = true;
    public static boolean listChanged = true;
    public static boolean itemsChanged = true;
    public static boolean backgroundChanged = true;


    private final boolean whiteBackground;
    private final boolean alphabetical;
    private final int fontSize;
    private final boolean darkMode;

    public Settings(boolean whiteBackground, boolean alphabetical, int fontSize, boolean darkMode) {
        this.whiteBackground = whiteBackground;
        this.alphabetical = alphabetical;
        this.fontSize = fontSize;
        this.darkMode = darkMode;
    }

    public static int getFontSize(int defaultValue, SQLiteDatabase db) {
        return getIntSetting("font_size", defaultValue, db);
    }

    private static int getIntSetting(String key, int defaultValue, SQLiteDatabase db) {
        int val;
        try {
            // A missing row gives null, which parseInt rejects. So a missing value and a
            // non-numeric value both return defaultValue.
            val = Integer.parseInt(getSetting(key, db));
        } catch (Exception e) {
            val = defaultValue;
        }
        return val;
    }

    private static String getSetting(String key, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT value FROM s WHERE code = ?", new String[]{key});
        // With no matching row, moveToFirst fails and getString throws
        // CursorIndexOutOfBoundsException, which is turned into null.
        cursor.moveToFirst();
        String val;
        try {
            val = cursor.getString(cursor.getColumnIndex("value"));
        } catch (CursorIndexOutOfBoundsException e) {
            cursor.close();
            return null;
        }

        cursor.close();
        return val;
    }

    public static void setVersion1(BibleVersion bibleVersion, SQLiteDatabase db) {
        putSetting("bible_version_1", String.valueOf(bibleVersion), db);
    }

    private static <T> void putSetting(String key, T value, SQLiteDatabase db) {
        ContentValues values = new ContentValues(1);
        values.put("value", String.valueOf(value));
        // Only update is used, so a key without an existing row is not written. Each value is
        // stored as its string form, so setAlphabetical(true) stores 1.
        db.update("s", values, StringUtils.concat("code='", key, "'"), null);
    }

    public static void setAlphabetical(boolean sortAlphabetical, SQLiteDatabase db) {
        int val = sortAlphabetical ? 1 : 0;
        putSetting("alphabetical", val, db);
    }

    public static QuerySetting loadBibleVersions(SQLiteDatabase db) {
        QuerySetting settings = new QuerySetting();
        settings.setVersion1(BibleVersion.fromName(getSetting("bible_version_1", db)));
        settings.setVersion2(BibleVersion.fromName(getSetting("bible_version_2", db)));
        settings.setVersion3(BibleVersion.fromName(getSetting("bible_version_3", db)));

        // apply default versions
        if (settings.isEmpty()) {
            settings.setVersion1(BibleVersion.KJV);
            settings.setVersion2(BibleVersion.BIBLIA);
        }
        return settings;
    }

    public static void setFontSize(int newFontSize, SQLiteDatabase db) {
        putSetting("font_size", newFontSize, db);
    }

    public static void setVersion2(BibleVersion bibleVersion, SQLiteDatabase db) {
        putSetting("bible_version_2", String.valueOf(bibleVersion), db);
    }

    public static void setDarkMode(boolean darkMode, SQLiteDatabase db) {
        int val = darkMode ? 1 : 0;
        putSetting("dark_mode", val, db);
    }

    private static boolean getBooleanSetting(String key, SQLiteDatabase db) {
        // Only a stored 1 counts as true; 0, 2, a missing row or non-numeric text all read as
        // false.
        return getIntOrZero(key, db) == 1;
    }

    private static int getIntOrZero(String key, SQLiteDatabase db) {
        int val = 0;
        try {
            val = Integer.parseInt(getSetting(key, db));
        }
        catch (Exception e) {
            val = 0;
        }
        return val;
    }

    public static VoiceType getDefaultVoice(SQLiteDatabase db) {
        // Ignores db and returns the static default voice.
        return VoiceType.defaultVoice;
    }

    public static void setVersion3(BibleVersion bibleVersion, SQLiteDatabase db) {
        putSetting("bible_version_3", String.valueOf(bibleVersion), db);
    }

    /**
     * Writes the four values into newDb through the static setters, so their rows must already
     * exist there.
     */
    public void save(SQLiteDatabase newDb) {
        setAlphabetical(alphabetical, newDb);
        setFontSize(fontSize, newDb);
        setWhiteBackground(whiteBackground, newDb);
        setDarkMode(darkMode, newDb);
    }

    public static void setWhiteBackground(boolean whiteBackground, SQLiteDatabase db) {
        int val = whiteBackground ? 1 : 0;
        putSetting("white_background", val, db);
    }

    public static boolean isAlphabetical(SQLiteDatabase db) {
        return getBooleanSetting("alphabetical", db);
    }

    public static boolean isDarkMode(SQLiteDatabase db) {
        return getBooleanSetting("dark_mode", db);
    }

    public static boolean isWhiteBackground(SQLiteDatabase db) {
        return getBooleanSetting("white_background", db);
    }

    public static boolean isWhiteBackgroundActive(SQLiteDatabase db) {
        // Always false while the dark theme is on, whatever white_background holds.
        return !HomeActivity.darkTheme && isWhiteBackground(db);
    }
}
