/*
 * Gives the app one SQLiteOpenHelper for bridaRel.sqlite and moves user data from older database
 * files into it. readUserData pulls bookmarks, settings, memory verses and Bible versions out of a
 * database into a VerseBundle. saveUserData writes such a bundle into another database in one
 * transaction. LegacyDatabases.migrate ties these together: it reads the first legacy database it
 * can and saves that bundle into the new one.
 */
package com.bridarel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.bridarel.model.Bookmark;
import com.bridarel.model.MemoryVerse;
import com.bridarel.model.MemoryVerseStore;
import com.bridarel.model.QuerySetting;

import java.io.File;
import java.util.List;

/**
 * Process-wide helper for bridaRel.sqlite in the app's database directory.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    /**
     * Shared instance, created lazily by getInstance and cleared by resetInstance.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Schema version 13; opening a file with an older version runs onUpgrade.
        super(context, getDbPath(context), null, 13);
        this.context = context;
    }

    public static VerseBundle readUserData(SQLiteDatabase db) {
        List<Bookmark> bookmarks = Bookmark.getAll(db);

        boolean alphabetical = Settings.isAlphabetical(db);
        boolean whiteBackground = Settings.isWhiteBackgroundActive(db);
        // A missing or unparsable font size falls back to 16.
        int fontSize = Settings.getFontSize(16, db);
        boolean darkMode = Settings.isDarkMode(db);
        Settings settings = new Settings(whiteBackground, alphabetical, fontSize, darkMode);

        List<MemoryVerse> memoryVerses = MemoryVerse.getAll(db);

        QuerySetting versions = Settings.loadBibleVersions(db);

        return new VerseBundle(settings, bookmarks, memoryVerses, versions, db);
    }

    public static String getDbPath(Context context) {
        return context.getDatabasePath("bridaRel.sqlite").getAbsolutePath();
    }

    /**
     * The next getInstance call builds a new helper; the old one is not closed here.
     */
    public static void resetInstance() {
        instance = null;
    }

    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the helper does not hold on to whichever
            // activity asked first.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void saveUserData(SQLiteDatabase newDb, VerseBundle bundle) {
        // A null bundle writes nothing. Nothing is committed unless every save below succeeds,
        // since endTransaction without setTransactionSuccessful rolls back.
        if (bundle == null) return;
        newDb.beginTransaction();
        try {
            for (Bookmark bookmark : bundle.getBookmarks()) {
                bookmark.save(newDb);
            }

            bundle.getSettings().save(newDb);
            bundle.getVersions().bindVersions(newDb);
            // Memory verse ids are loaded from the new database after the versions are bound and
            // before any memory verse is saved.
            MemoryVerseStore.loadIds(newDb);

            for (MemoryVerse memoryVerse : bundle.getMemoryVerses()) {
                memoryVerse.save(newDb);
            }

            newDb.setTransactionSuccessful();
        } finally {
            newDb.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("onCreate", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("onUpgrade", "from " + oldVersion + " to " + newVersion);

        // Each upgrade tries to add the reader_voice row with id 12 to the settings table s. Any
        // failure, for example a rejected insert, is printed and ignored, so the upgrade still
        // completes.
        String enhanceTtsSetting = "INSERT INTO s values(12, 'reader_voice', 'RANDOM');";
        try {
            db.execSQL(enhanceTtsSetting);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class LegacyDatabases {
        /**
         * These paths are built once, when the class is first loaded, from the external storage
         * directory.
         */
        public static final String appDataDir = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/com.bridarel";
        public static final String appDataDbDir = appDataDir + File.separator + "db";
        public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
        public static final String legacyExternalDbPath = externalStorageRoot + File.separator + "BridaRelDb";

        public static SQLiteDatabase openLegacyExternalDb() {
            return SQLiteDatabase.openDatabase(legacyExternalDbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        }

        public static SQLiteDatabase openAppDataDb() {
            return SQLiteDatabase.openDatabase(appDataDbDir, null,
                    SQLiteDatabase.OPEN_READONLY);
        }


        public static SQLiteDatabase openInternalDb(Context context) {
            return SQLiteDatabase.openDatabase(context.getFilesDir().getAbsolutePath()
                    + File.separator + "db", null, SQLiteDatabase.OPEN_READONLY);
        }

        public static void migrate(DatabaseHelper dbHelper, SQLiteDatabase newDb, Context context) {
            // Sources are tried in order: the db file in the files dir, then the app data dir on
            // external storage, then BridaRelDb at the storage root. Only the first bundle read is
            // kept. A source that opens, and reads without error when it needs reading, is closed
            // and its path passed to deleteDatabase. Any failure is logged and the next source is
            // tried. If no source yields a bundle, the new database is left as it is.
            VerseBundle bundle = null;
            SQLiteDatabase oldDb;

            try {
                oldDb = openInternalDb(context);
                bundle = DatabaseHelper.readUserData(oldDb);
                oldDb.close();
                dbHelper.context.deleteDatabase(oldDb.getPath());
            }
            catch (Exception f) {
                Log.w("legacyDb3", String.valueOf(f.getMessage()));
            }

            try {
                oldDb = LegacyDatabases.openAppDataDb();
                if (bundle == null) bundle = DatabaseHelper.readUserData(oldDb);
                oldDb.close();
                dbHelper.context.deleteDatabase(oldDb.getPath());
            }
            catch (Exception f) {
                Log.w("legacyDb2", String.valueOf(f.getMessage()));
            }

            try {
                oldDb = LegacyDatabases.openLegacyExternalDb();
                if (bundle == null) bundle = DatabaseHelper.readUserData(oldDb);
                oldDb.close();
                dbHelper.context.deleteDatabase(oldDb.getPath());
            }
            catch (Exception e) {
                Log.w("legacyDb1", String.valueOf(e.getMessage()));
            }
            if (bundle == null) return;
            dbHelper.saveUserData(newDb, bundle);
        }

    }
}
