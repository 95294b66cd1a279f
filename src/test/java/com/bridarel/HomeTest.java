/*
 * Robolectric tests for the home screen's book list, the book pager, reference search, text search
 * and the Jump To dialog. Helpers drive the views directly, then read the intent the shadow
 * recorded, because clicks never launch the next activity. Settings.setAlphabetical writes the
 * order to the app database, so a test that changes it calls home() again and reads a freshly
 * built activity. Book ids follow book order, with 42 being John in every test.
 */
package com.bridarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 (book list), 4 (book pages), 5 (reference search), 6 (text search) and 7 (Jump To). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    private static void idle() {
        // This advances the main looper's clock by 100 ms and runs what falls due, such as work
        // posted after a search or a spinner selection.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private HomeActivity home() {
        return open(HomeActivity.class, new Intent(context, HomeActivity.class)).get();
    }

    private static String rowText(ListView list, int position, int id) {
        // Rows come from a fresh adapter view rather than a laid-out child, so positions off
        // screen, such as 65, can be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity activity, ListView list, int position) {
        // The item click passes the adapter's id for the position. The result is the recorded
        // intent, or null if nothing was started.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void search(HomeActivity home, String text) {
        AutoCompleteTextView box = home.findViewById(R.id.search_box);
        box.setText(text);
        // Sending IME_ACTION_SEARCH acts like the keyboard's search key, and idling lets the
        // resulting work finish.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void assertOpens(Intent intent, int bookId, int chapter, int verse) {
        assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing bookId fail rather than match a real id.
        assertEquals(bookId, intent.getIntExtra("bookId", -1));
        assertEquals(chapter, intent.getIntExtra("chapter", 0));
        assertEquals(verse, intent.getIntExtra("verse", 0));
    }

    /** Job 3: 66 books in book order, then by name; a tap opens that book's pages. */
    @Test
    public void bookListInBothOrdersOpensTheTappedBook() {
        HomeActivity home = home();
        ListView list = home.findViewById(R.id.books_list);
        assertEquals(66, list.getAdapter().getCount());
        assertEquals("Genesis", rowText(list, 0, R.id.book_list_item_name));
        assertEquals("Revelation", rowText(list, 65, R.id.book_list_item_name));
        // In book order, the tapped position 42 becomes _id 42, which is John.
        Intent book = tap(home, list, 42);
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(42, book.getIntExtra("_id", -1));

        // The setting is stored in the database, so only a new activity shows alphabetical order.
        Settings.setAlphabetical(true, DatabaseHelper.getInstance(context).getWritableDatabase());
        home = home();
        list = home.findViewById(R.id.books_list);
        String[] shown = new String[list.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = rowText(list, i, R.id.book_list_item_name);
        }
        assertArrayEquals(context.getResources().getStringArray(R.array.book_names_alphabetical), shown);
        assertEquals("1 Chronicles", shown[0]);
        // Row 0 in alphabetical order is "1 Chronicles" and opens _id 12, so the id stays the
        // book's own and is not the row position.
        assertEquals(12, tap(home, list, 0).getIntExtra("_id", -1));
    }

    private static View page(AppCompatActivity activity, String bookName) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A page is recognised by its fragment's toString containing "name=<book>,", with the
            // comma keeping "John" from matching "1 John".
            if (fragment.toString().contains("name=" + bookName + ",")) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for " + bookName);
    }

    /** Job 4: the pager opens on the book, paging sets the title, the page shows intro and image, and "view verses" jumps to it. */
    @Test
    public void bookPagesShowIntroAndJumpToThePagedBook() {
        Intent intent = new Intent(context, BookActivity.class).putExtra("_id", 42);
        BookActivity activity = open(BookActivity.class, intent).get();
        ViewPager pager = activity.findViewById(R.id.book_pager);
        assertEquals(66, pager.getAdapter().getCount());
        // The extra _id 42 opens the pager on item 42, and the bar shows that book's name.
        assertEquals(42, pager.getCurrentItem());
        assertEquals("John", activity.getSupportActionBar().getTitle());

        pager.setCurrentItem(43);
        // Idling lets the page change reach the action bar title.
        idle();
        assertEquals("Acts", activity.getSupportActionBar().getTitle());
        View acts = page(activity, "Acts");
        assertEquals(context.getString(BookIntros.acts), ((TextView) acts.findViewById(R.id.book_intro)).getText().toString());
        assertNotNull(((ImageView) acts.findViewById(R.id.book_intro_image)).getDrawable());

        // "view verses" opens Jump To with the paged book preselected, and the status line repeats
        // its name.
        acts.findViewById(R.id.view_verses).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Spinner books = dialog.findViewById(R.id.browse_book_name);
        assertEquals(View.VISIBLE, books.getVisibility());
        assertEquals("Acts", books.getSelectedItem().toString());
        assertEquals("Acts", ((TextView) dialog.findViewById(R.id.browse_book_status)).getText().toString());
    }

    /** Job 5: a partial name suggests books; a reference opens that chapter and verse; an unknown book only warns. */
    @Test
    public void referenceSearchSuggestsBooksAndOpensTheVerse() throws Exception {
        HomeActivity home = home();
        AutoCompleteTextView box = home.findViewById(R.id.search_box);
        box.setText("Gen");
        ListAdapter suggestions = box.getAdapter();
        // Suggestions arrive asynchronously, so this polls at most 100 times, sleeping 20 ms and
        // idling each time, which is about two seconds. It stops as soon as any suggestion
        // appears.
        for (int i = 0; i < 100 && suggestions.getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        // Suggestion items are cursor rows, and column 0 holds the book name.
        assertEquals("Genesis", ((Cursor) suggestions.getItem(0)).getString(0));

        search(home, "John 3:16");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertOpens(intent, 42, 3, 16);
        ChapterActivity chapter = open(ChapterActivity.class, intent).get();
        assertEquals("John 3", chapter.getSupportActionBar().getTitle().toString());

        search(home, "1 Sam 2");
        // An abbreviated book with only a chapter opens 1 Samuel (id 8), chapter 2, at verse 1.
        assertOpens(shadowOf(home).getNextStartedActivity(), 8, 2, 1);

        search(home, "Hezekiah 1:1");
        // An unknown book starts nothing and shows a toast with an example reference.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Type a reference such as John 3:16", ShadowToast.getTextOfLatestToast());
    }

    /** Job 6: text search lists the matching verses with the words highlighted; a tap opens the verse. */
    @Test
    public void textSearchListsHighlightedVersesAndOpensOne() {
        HomeActivity home = home();
        // Pressing this switches the search box from references to text.
        home.findViewById(R.id.search_type_by_text).performClick();
        search(home, "Jesus wept");
        ListView list = home.findViewById(R.id.books_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("John 11:35", rowText(list, 0, R.id.text_search_label));
        assertEquals(Arrays.asList("Jesus wept"), highlights(list, 0));

        assertOpens(tap(home, list, 0), 42, 11, 35);
    }

    /** The yellow highlights in a text search row's first version. */
    private static List<String> highlights(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // verse_english_text shows the first version, and the cast needs its text to carry spans.
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.verse_english_text)).getText();
        List<String> marked = new ArrayList<>();
        // getUnderlying unwraps spans made by CharacterStyle.wrap, so wrapped background spans are
        // counted too. Only yellow backgrounds count.
        for (CharacterStyle span : text.getSpans(0, text.length(), CharacterStyle.class)) {
            if (span.getUnderlying() instanceof BackgroundColorSpan
                    && ((BackgroundColorSpan) span.getUnderlying()).getBackgroundColor() == Color.YELLOW) {
                marked.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return marked;
    }

    /** Job 6: the words are searched as text, on TV too, and every match in a verse is highlighted. */
    @Test
    public void textSearchTakesTheWordsLiterallyAndMarksEveryMatch() {
        // TvHomeActivity is held as a HomeActivity, so the same helpers drive it.
        HomeActivity tv = open(TvHomeActivity.class, new Intent(context, TvHomeActivity.class)).get();
        tv.findViewById(R.id.search_type_by_text).performClick();
        // The unbalanced parenthesis would be invalid as a regular expression. A single match
        // whose highlight equals the typed text shows the words are searched as plain text.
        search(tv, "(out of whom");
        ListView list = tv.findViewById(R.id.books_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("(out of whom"), highlights(list, 0));

        HomeActivity home = home();
        home.findViewById(R.id.search_type_by_text).performClick();
        search(home, "befalleth");
        list = home.findViewById(R.id.books_list);
        assertEquals("Ecclesiastes 3:19", rowText(list, 0, R.id.text_search_label));
        // Ecclesiastes 3:19 contains "befalleth" three times, and each occurrence gets its own
        // highlight.
        assertEquals(Arrays.asList("befalleth", "befalleth", "befalleth"), highlights(list, 0));
    }

    private static AlertDialog jumpFromMenu(Activity activity) {
        // Menu item 1 opens Jump To, and idling lets the dialog appear before it is fetched.
        shadowOf(activity).clickMenuItem(1);
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void browse(AlertDialog dialog, int spinnerId, int position, int chapter, int verse) {
        ((Spinner) dialog.findViewById(spinnerId)).setSelection(position);
        // The book is chosen first, and idling lets the chapter and verse bars adjust to it before
        // their progress is set. The positive button then performs the jump.
        idle();
        ((SeekBar) dialog.findViewById(R.id.book_seek_chapter)).setProgress(chapter);
        ((SeekBar) dialog.findViewById(R.id.book_seek_verse)).setProgress(verse);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Job 7: Browse opens the chosen book, chapter and verse in book and alphabetical order. */
    @Test
    public void jumpToBrowsesToTheChosenVerseInBothOrders() {
        HomeActivity home = home();
        AlertDialog dialog = jumpFromMenu(home);
        SeekBar chapters = dialog.findViewById(R.id.book_seek_chapter);
        browse(dialog, R.id.browse_book_name, 42, 3, 16);
        // After choosing John, the chapter bar's maximum is 21.
        assertEquals(21, chapters.getMax());
        assertOpens(shadowOf(home).getNextStartedActivity(), 42, 3, 16);
        // Jumping from home finishes the home screen.
        assertTrue(home.isFinishing());

        Settings.setAlphabetical(true, DatabaseHelper.getInstance(context).getWritableDatabase());
        home = home();
        dialog = jumpFromMenu(home);
        // In alphabetical mode the book-order spinner is hidden, so the alphabetical one is used,
        // with John's position looked up by name.
        assertEquals(View.GONE, dialog.findViewById(R.id.browse_book_name).getVisibility());
        int john = Arrays.asList(context.getResources().getStringArray(R.array.book_names_alphabetical)).indexOf("John");
        browse(dialog, R.id.browse_book_name_alphabetical, john, 1, 2);
        // The chosen book still maps to id 42.
        assertOpens(shadowOf(home).getNextStartedActivity(), 42, 1, 2);
    }

    /** Job 7: Browse to the chapter already open scrolls it to the verse instead of reopening it. */
    @Test
    public void jumpToTheOpenChapterOnlyScrollsIt() {
        Intent intent = new Intent(context, ChapterActivity.class).putExtra("bookName", "John")
                .putExtra("chapter", 3).putExtra("verse", 1).putExtra("bookId", 42);
        ChapterActivity chapter = open(ChapterActivity.class, intent).get();
        // jump is called directly, as a click handler would be, with no view.
        chapter.jump(null);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Spinner books = dialog.findViewById(R.id.browse_book_name);
        assertEquals("John", books.getSelectedItem().toString());
        // The dialog starts on the open chapter, 3.
        assertEquals(3, ((SeekBar) dialog.findViewById(R.id.book_seek_chapter)).getProgress());
        ((SeekBar) dialog.findViewById(R.id.book_seek_verse)).setProgress(16);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Nothing new starts and the chapter stays open. Verse 16 is selected at list position 15,
        // so positions are verse numbers minus one.
        assertNull(shadowOf(chapter).getNextStartedActivity());
        assertFalse(chapter.isFinishing());
        assertEquals(15, chapter.getVerseList().getSelectedItemPosition());
    }
}
