/*
 * Abstract base for Robolectric tests. Before each test it installs a fresh copy of the database
 * and opens it as db; after each test it clears every static screen flag and closes the helper.
 * open and follow drive screens through their lifecycle, so a test can check that one screen
 * launches another.
 */
package com.bridarel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.bridarel.util.DatabaseCopier;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gives each test the bundled database, copied as the splash screen copies it, and puts back the
 * screens' static flags, which outlive a test in the same JVM.
 */
public abstract class AppTest {
    protected final Application context = RuntimeEnvironment.getApplication();
    protected SQLiteDatabase db;

    @Before
    public void installDatabase() throws IOException {
        // The singleton is dropped first, so getInstance below builds a helper over the newly
        // copied file rather than the previous test's.
        DatabaseHelper.resetInstance();
        DatabaseCopier.copyDatabaseFromAssets(context);
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Checks that the intent names the screen, creates, starts and resumes it, then runs what it posted. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Idling runs the work the screen posted while starting, so its views are filled before
        // the test reads them.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Opens the screen that the given one started last, checking that it is of the given type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed at most once.
        return open(type, shadowOf(from).getNextStartedActivity()).get();
    }

    @After
    public void resetApp() {
        HomeActivity.darkTheme = false;
        HomeActivity.refreshNeeded = false;
        BookActivity.refreshNeeded = false;
        BookmarkActivity.refreshNeeded = false;
        ChapterActivity.refreshNeeded = false;
        DevotionActivity.refreshNeeded = false;
        MemoryVersesActivity.refreshNeeded = false;
        MemoryVersesActivity.reloadOnResume = false;
        UiUtils.focusHighlight = false;
        // The helper is closed before it is reset, so its connection does not stay open into the
        // next test.
        DatabaseHelper.getInstance(context).close();
        DatabaseHelper.resetInstance();
    }
}
