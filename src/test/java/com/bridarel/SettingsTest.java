/*
 * Drives the bookmark list and the settings screen under Robolectric, using the database db and
 * the context the tests inherit from AppTest. Each test saves bookmarks straight into db and opens
 * a screen. Private helpers then force the list items to be built and read back a row's text, its
 * text size in sp and a list's background colour. The settings tests click checkboxes and
 * spinners, then check the values stored through Settings. For screens left open, they check that
 * the change shows after each screen's next pause and resume.
 */
package com.bridarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.BibleVersion;
import com.bridarel.model.Bookmark;
import com.bridarel.util.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 (bookmarks list) and 19 (settings and the change flags that reach the other screens). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so lists loaded in the background are
        // already filled when a screen is created or the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private int verseId(String book, int chapter, int verse) {
        // Looks up the row id of one verse by book name, chapter and verse number, joining table v
        // to table b. Bookmarks are saved with this id, so the tests don't depend on fixed ids in
        // the bundled data.
        Cursor c = db.rawQuery("SELECT v._id FROM v JOIN b ON v.book = b._id WHERE b.name = ? AND chapter = ? AND verse_no = ?",
                new String[]{book, String.valueOf(chapter), String.valueOf(verse)});
        c.moveToFirst();
        int id = c.getInt(0);
        c.close();
        return id;
    }

    private static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Robolectric does not build list children by itself; populateItems creates them from the
        // adapter so that getChildAt has something to return.
        shadowOf(list).populateItems();
        // getChildAt counts only the children on screen, so the adapter position is shifted by the
        // first visible one; with nothing scrolled, position 15 is child 15.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses a bookmark row and picks an item of the context menu that opens. */
    private static void contextMenu(BookmarkActivity activity, int position, String item) {
        // The long-press must be handled, and the menu it opens is then taken to be the latest
        // AlertDialog.
        assertTrue(row(activity, R.id.bookmarks_list, position).showContextMenu());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their visible title. Every match is clicked, and an unknown
            // title clicks nothing.
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(items).performItemClick(i);
            }
        }
        // Lets the work posted by the click, such as the rename dialog or the delete, run before
        // the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    private BookmarkActivity openBookmarks() {
        return open(BookmarkActivity.class, new Intent(context, BookmarkActivity.class)).get();
    }

    private SettingsActivity openSettingsFrom(AppCompatActivity activity) {
        // Clicks options menu item id 2, which the screens here are expected to answer by starting
        // SettingsActivity.
        shadowOf(activity).clickMenuItem(2);
        return follow(activity, SettingsActivity.class);
    }

    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // The spinner's selection listener is posted, so the looper is idled for the setting to be
        // written before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** The verse text size of a row, in sp. */
    private float sp(View row) {
        float px = ((TextView) row.findViewById(R.id.verse_english_text)).getTextSize();
        // getTextSize is in pixels, so dividing by the scaled density gives sp; for example, 32 px
        // at a scaled density of 2 is 16 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    private static int backgroundOf(View view) {
        // The background must be a ColorDrawable. The mask drops the alpha byte, so opaque white
        // 0xFFFFFFFF compares as 0xFFFFFF.
        return ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF;
    }

    @Test
    public void bookmarksListNewestFirstAndTapOpensTheVerse() {
        // Genesis 1:1 is saved with the larger last argument, 2000, and is expected in row 0, so
        // the list is ordered by that value from high to low.
        new Bookmark(1, "Love", verseId("John", 3, 16), 1000).save(db);
        new Bookmark(2, "", verseId("Genesis", 1, 1), 2000).save(db);
        BookmarkActivity bookmarks = openBookmarks();

        View newest = row(bookmarks, R.id.bookmarks_list, 0);
        assertEquals("Genesis 1:1", text(newest, R.id.bookmark_verse_reference));
        // An empty name hides the label instead of showing it blank.
        assertEquals(View.GONE, newest.findViewById(R.id.bookmark_label).getVisibility());
        assertEquals("1  In the beginning God created the heaven and the earth.", text(newest, R.id.verse_english_text));
        View older = row(bookmarks, R.id.bookmarks_list, 1);
        assertEquals("John 3:16", text(older, R.id.bookmark_verse_reference));
        assertEquals("Love", text(older, R.id.bookmark_label));

        ListView list = bookmarks.findViewById(R.id.bookmarks_list);
        // Position 1 is the older John 3:16 bookmark. Tapping it opens that chapter, with the
        // verse passed as the verse extra.
        shadowOf(list).performItemClick(1);
        ChapterActivity chapter = follow(bookmarks, ChapterActivity.class);
        assertEquals("John 3", chapter.getSupportActionBar().getTitle().toString());
        assertEquals(16, chapter.getIntent().getIntExtra("verse", 0));
    }

    @Test
    public void renameThroughTheContextMenu() {
        new Bookmark(1, "Old", verseId("John", 3, 16), 1000).save(db);
        BookmarkActivity bookmarks = openBookmarks();

        contextMenu(bookmarks, 0, "Rename bookmark");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.add_bookmark_name);
        // The rename dialog opens already filled in with the current name.
        assertEquals("Old", name.getText().toString());
        name.setText("Gospel");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Bookmark renamed succesfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Gospel", text(row(bookmarks, R.id.bookmarks_list, 0), R.id.bookmark_label));
        // The new name is checked both on screen and in db, so the list refresh and the save are
        // each covered.
        assertEquals("Gospel", Bookmark.getById(1, db).getName());
    }

    @Test
    public void deletingTheLastBookmarkShowsTheEmptyMessage() {
        new Bookmark(1, "Only", verseId("John", 3, 16), 1000).save(db);
        BookmarkActivity bookmarks = openBookmarks();

        contextMenu(bookmarks, 0, "Delete bookmark");

        // Deleting from the context menu removes the row from the adapter and from db at once, and
        // the empty message comes as a toast.
        assertEquals(0, ((ListView) bookmarks.findViewById(R.id.bookmarks_list)).getAdapter().getCount());
        assertTrue(Bookmark.getAll(db).isEmpty());
        assertEquals("Bookmark list is empty. Long-press a verse to add a bookmark.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSettingIsStored() {
        SettingsActivity settings = openSettingsFrom(openBookmarks());

        ((CheckBox) settings.findViewById(R.id.settings_white_background)).performClick();
        ((CheckBox) settings.findViewById(R.id.settings_alphabetical)).performClick();
        // Spinner position 2 is expected to store a font size of 20.
        select(settings, R.id.settings_font_size, 2);
        select(settings, R.id.version_selector_3, 3);

        assertTrue(Settings.isWhiteBackground(db));
        assertTrue(Settings.isAlphabetical(db));
        assertEquals(20, Settings.getFontSize(16, db));
        assertEquals(BibleVersion.KJV, Settings.loadBibleVersions(db).getVersion1());
        // The second version was never set, so it stays null while the first keeps its default,
        // KJV.
        assertEquals(null, Settings.loadBibleVersions(db).getVersion2());
        assertEquals(BibleVersion.BUGNA, Settings.loadBibleVersions(db).getVersion3());
    }

    @Test
    public void emptyingAllVersionsIsRefusedAndTheSpinnerGoesBack() {
        SettingsActivity settings = openSettingsFrom(openBookmarks());
        Spinner version1 = settings.findViewById(R.id.version_selector_1);
        // The first version selector starts at position 1, the default KJV; position 0 stands for
        // no version.
        assertEquals(1, version1.getSelectedItemPosition());

        select(settings, R.id.version_selector_1, 0);

        assertEquals("A Bible version must always be selected", ShadowToast.getTextOfLatestToast());
        // After the refusal the spinner is back on its previous position and the stored version is
        // unchanged.
        assertEquals(1, version1.getSelectedItemPosition());
        assertEquals(BibleVersion.KJV, Settings.loadBibleVersions(db).getVersion1());
    }

    @Test
    public void changesReachTheOpenScreensOnTheirNextResumeOnce() {
        new Bookmark(1, "", verseId("John", 3, 16), 1000).save(db);
        Intent at = new Intent(context, ChapterActivity.class).putExtra("bookName", "John")
                .putExtra("chapter", 3).putExtra("verse", 16).putExtra("bookId", 42);
        // The chapter, copy and bookmark screens are all opened at John 3:16 and stay alive while
        // the settings change.
        ActivityController<ChapterActivity> chapter = open(ChapterActivity.class, at);
        ActivityController<CopyVersesActionActivity> copy = open(CopyVersesActionActivity.class,
                new Intent(at).setClass(context, CopyVersesActionActivity.class));
        ActivityController<BookmarkActivity> bookmarks = open(BookmarkActivity.class, new Intent(context, BookmarkActivity.class));
        // Row 15 is verse 16 because positions start at 0; all three screens start at 16 sp.
        assertEquals(16f, sp(row(chapter.get(), R.id.verse_list, 15)), 0.01);
        assertEquals(16f, sp(row(copy.get(), R.id.verses, 15)), 0.01);
        assertEquals(16f, sp(row(bookmarks.get(), R.id.bookmarks_list, 0)), 0.01);

        SettingsActivity settings = openSettingsFrom(bookmarks.get());
        ((CheckBox) settings.findViewById(R.id.settings_white_background)).performClick();
        select(settings, R.id.settings_font_size, 2);
        select(settings, R.id.version_selector_3, 3);

        // Each screen is paused and resumed once. After all three have resumed, every change flag
        // in Settings must be cleared.
        for (ActivityController<?> screen : new ActivityController<?>[]{chapter, copy, bookmarks}) {
            screen.pause().resume();
            ShadowLooper.idleMainLooper();
        }
        assertFalse(Settings.versesOutdated || Settings.displayOutdated || Settings.backgroundOutdated
                || Settings.refreshVerses || Settings.refreshVerseDisplay || Settings.refreshBackground
                || Settings.listChanged || Settings.itemsChanged || Settings.backgroundChanged);

        View verse = row(chapter.get(), R.id.verse_list, 15);
        assertEquals(20f, sp(verse), 0.01);
        // text_3 must now hold the third version chosen above; it is checked by the start of verse
        // 16's text.
        assertTrue(text(verse, R.id.text_3).startsWith("16  Kay gihigugma"));
        assertEquals(0xFFFFFF, backgroundOf(chapter.get().findViewById(R.id.verse_list)));

        View action = row(copy.get(), R.id.verses, 15);
        assertEquals(20f, sp(action), 0.01);
        assertEquals(0xFFFFFF, backgroundOf(copy.get().findViewById(R.id.verses)));

        View bookmark = row(bookmarks.get(), R.id.bookmarks_list, 0);
        assertEquals(20f, sp(bookmark), 0.01);
        assertTrue(text(bookmark, R.id.text_3).startsWith("16  Kay gihigugma"));
        assertEquals(0xFFFFFF, backgroundOf(bookmarks.get().findViewById(R.id.bookmarks_list)));
    }

    @Test
    public void darkModeReopensTheScreensThemed() {
        new Bookmark(1, "", verseId("John", 3, 16), 1000).save(db);
        ActivityController<BookmarkActivity> bookmarks = open(BookmarkActivity.class, new Intent(context, BookmarkActivity.class));
        SettingsActivity settings = openSettingsFrom(bookmarks.get());

        ((CheckBox) settings.findViewById(R.id.settings_dark_mode)).performClick();

        assertTrue(HomeActivity.darkTheme);
        assertTrue(Settings.isDarkMode(db));
        // Turning on dark mode finishes the settings screen and starts it again, and the new
        // instance hides the white background option.
        assertTrue(settings.isFinishing());
        SettingsActivity reopened = follow(settings, SettingsActivity.class);
        assertEquals(View.GONE, reopened.findViewById(R.id.settings_white_background_wrapper).getVisibility());

        bookmarks.pause().resume();
        // On resume the bookmark screen finishes and starts itself again. The new instance draws
        // references in the light text colour #EEEEEE.
        assertTrue(bookmarks.get().isFinishing());
        BookmarkActivity themed = follow(bookmarks.get(), BookmarkActivity.class);
        assertEquals(Color.parseColor("#EEEEEE"), ((TextView) row(themed, R.id.bookmarks_list, 0)
                .findViewById(R.id.bookmark_verse_reference)).getCurrentTextColor());
    }

    @Test
    public void aSortChangeReturnsToHome() {
        SettingsActivity settings = openSettingsFrom(openBookmarks());

        ((CheckBox) settings.findViewById(R.id.settings_alphabetical)).performClick();
        // Going back after a sort change shows a toast and returns to Home with
        // FLAG_ACTIVITY_CLEAR_TOP, finishing the settings screen.
        settings.onBackPressed();

        assertEquals("Book sort settings saved successfully.", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
    }
}
