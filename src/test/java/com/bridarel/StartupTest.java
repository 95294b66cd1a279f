/*
 * Checks the real startup path from the splash screens. The DatabaseHelper instance,
 * HomeActivity.darkTheme and UiUtils.focusHighlight are static, so they are reset around every
 * test to keep state from leaking between tests. launch waits for the screen a splash starts and
 * creates it. Each test then checks what the start left behind: a fresh database copy on the
 * phone, legacy user data carried over, or the TV home with focus highlight and reference search.
 */
package com.bridarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.bridarel.model.Bookmark;
import com.bridarel.model.MemoryVerse;
import com.bridarel.model.ResultMode;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.Settings;
import com.bridarel.util.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DatabaseHelper.resetInstance();
        HomeActivity.darkTheme = false;
        UiUtils.focusHighlight = false;
    }

    @After
    public void tearDown() {
        // The open database is closed before the instance is dropped, so the next test's
        // getInstance opens the file anew.
        DatabaseHelper.getInstance(context).close();
        DatabaseHelper.resetInstance();
        HomeActivity.darkTheme = false;
        UiUtils.focusHighlight = false;
    }

    /** Launches a splash screen and waits for the screen it starts, which is then created. */
    static Activity launch(Class<? extends Activity> launcher) throws Exception {
        Activity splash = Robolectric.buildActivity(launcher).setup().get();
        Intent next = null;
        // Up to 400 polls of 25 ms, about 10 seconds, idling the main looper so the splash can
        // finish its work and start the next screen.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash started nothing", next);
        // The splash must also finish itself, so it does not stay behind the screen it opened.
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void phoneStartCopiesDatabaseAndOpensHome() throws Exception {
        Activity home = launch(SplashActivity.class);

        assertEquals(HomeActivity.class, home.getClass());
        File db = context.getDatabasePath("bridaRel.sqlite");
        // The copy to the app's database path is checked by file size alone.
        assertTrue(db.length() >= 22450176);
        assertFalse(HomeActivity.darkTheme);
        // A fresh start has dark mode off and a font size of 16.
        assertEquals(16, Settings.getFontSize(0, DatabaseHelper.getInstance(context).getWritableDatabase()));
    }

    @Test
    public void legacyUserDataIsCarriedIntoTheNewDatabase() throws Exception {
        File legacy = new File(context.getFilesDir(), "db");
        // Builds a legacy database at files/db from the bundled asset. It then writes user data
        // into it: a bookmark, dark mode, font size 20 and a memory verse with code B7.
        try (InputStream in = context.getAssets().open("db/bridaRel.sqlite");
             FileOutputStream out = new FileOutputStream(legacy)) {
            byte[] buffer = new byte[65536];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        SQLiteDatabase old = SQLiteDatabase.openDatabase(legacy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Bookmark.add(26137, "Gospel", old);
        Settings.setDarkMode(true, old);
        Settings.setFontSize(20, old);
        old.execSQL("INSERT INTO tms (_id, reference, verse, title, code, bible_version, date_memorized) "
                + "VALUES (40, 'Genesis 1:1', 'In the beginning', 'Creation', 'B7', 'KJV', '')");
        old.close();

        Activity home = launch(SplashActivity.class);

        assertEquals(HomeActivity.class, home.getClass());
        assertTrue("the stored dark mode themes the home screen", HomeActivity.darkTheme);
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        List<Bookmark> bookmarks = Bookmark.getAll(db);
        assertEquals(1, bookmarks.size());
        assertEquals("Gospel", bookmarks.get(0).getName());
        assertEquals(20, Settings.getFontSize(0, db));
        boolean carried = false;
        // Any memory verse with code B7 counts as carried over.
        for (MemoryVerse verse : MemoryVerse.getAll(db)) carried |= "B7".equals(verse.code);
        assertTrue("the legacy memory verse is in the new database", carried);
        assertFalse("the legacy database is removed", legacy.exists());
    }

    @Test
    public void tvStartTurnsFocusHighlightOnAndOpensTvHome() throws Exception {
        Activity home = launch(TvSplashActivity.class);

        assertEquals(TvHomeActivity.class, home.getClass());
        assertTrue(UiUtils.focusHighlight);
        TvHomeActivity tv = (TvHomeActivity) home;
        assertEquals(ResultMode.REFERENCE, tv.searchType);
        // With an empty search box the TV book list holds 66 entries. Typing filters it on each
        // change, with no submit needed.
        assertEquals(66, tv.booksList.getCount());
        tv.searchBox.setText("sam");
        assertEquals("each key reloads the list by reference", 2, tv.booksList.getCount());
    }
}
