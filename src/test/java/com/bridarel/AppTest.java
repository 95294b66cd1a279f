package com.bridarel;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.bridarel.util.DatabaseCopier;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Gives each test the bundled database, copied as the splash screen copies it, and puts back the
 * screens' static flags, which outlive a test in the same JVM.
 */
public abstract class AppTest {
    protected final Application context = RuntimeEnvironment.getApplication();
    protected SQLiteDatabase db;

    @Before
    public void installDatabase() throws IOException {
        DatabaseHelper.resetInstance();
        DatabaseCopier.copyDatabaseFromAssets(context);
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    @After
    public void resetApp() {
        HomeActivity.darkTheme = false;
        HomeActivity.refreshNeeded = false;
        BookActivity.darkTheme = false;
        BookmarkActivity.darkTheme = false;
        ChapterActivity.needsRefresh = false;
        DevotionActivity.refreshNeeded = false;
        MemoryVersesActivity.refreshNeeded = false;
        MemoryVersesActivity.reloadOnResume = false;
        UiUtils.focusHighlight = false;
        DatabaseHelper.getInstance(context).close();
        DatabaseHelper.resetInstance();
    }
}
