/*
 * Robolectric tests for the memory verse list, the two create forms, the card pager with copy,
 * memorized toggle, edit and delete, and the recitation screen. Every test starts from the list
 * built in setUp and expects three stored verses, A1 (John 3:16), A2 (Psalms 23:1) and A3. Counts
 * read from table "tms" through db confirm what the screens claim. The click helper idles and
 * returns the latest toast, so validation messages can be compared. Results are passed back by
 * hand with receiveResult, because Robolectric records started activities without running them.
 */
package com.bridarel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridarel.model.MemoryVerseStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-18: the memory verse list, creating, the cards and recitation. */
@RunWith(RobolectricTestRunner.class)
public class MemoryVerseTest extends AppTest {
    /**
     * The controller is kept so the list can later be paused and resumed to test reloading.
     */
    private ActivityController<MemoryVersesActivity> listController;
    private MemoryVersesActivity list;

    @Before
    public void setUp() throws Exception {
        // A fresh list is created, started and resumed before every test.
        listController = Robolectric.buildActivity(MemoryVersesActivity.class,
                new Intent(context, MemoryVersesActivity.class)).setup();
        list = listController.get();
    }

    private ListView listView() {
        return list.findViewById(R.id.memory_verses_list);
    }

    private String row(int index) {
        // Each row view is itself a TextView holding code, two spaces, title, a newline and the
        // reference.
        return ((TextView) listView().getAdapter().getView(index, null, listView())).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets posted toasts and dialogs appear. If no new toast was shown, the previous
        // one is returned.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private int count() {
        // This counts every row of "tms" through the db from AppTest.
        return (int) DatabaseUtils.queryNumEntries(db, "tms");
    }

    /** Leaves the form blank, then fills it field by field: each blank field is named in turn. */
    private static void checkBlanks(Activity form) {
        // The two arrays run in parallel, in the order the save checks report blank fields.
        int[] fields = {R.id.current_title, R.id.current_reference_top, R.id.current_verse, R.id.current_code};
        String[] names = {"Title", "Reference", "Verse", "any Unique Code"};
        for (int field : fields) {
            ((EditText) form.findViewById(field)).setText(" ");
        }
        // All fields start as a single space, so whitespace-only counts as blank. Each save names
        // the first field still blank, and filling field i with "x"+i moves the message on to the
        // next. The form is left filled, with code "x3".
        for (int i = 0; i < fields.length; i++) {
            assertEquals("Please enter " + names[i] + " for this Memory Verse.", click(form, R.id.save));
            ((EditText) form.findViewById(fields[i])).setText("x" + i);
        }
    }

    @Test
    public void listShowsVersesAndOpensTheTappedCard() {
        assertEquals(3, listView().getAdapter().getCount());
        assertEquals("A1  God's Love\nJohn 3:16", row(0));
        assertEquals("A2  The Lord My Shepherd\nPsalms 23:1", row(1));

        // Tapping row 1 opens the card pager on page 1.
        shadowOf(listView()).performItemClick(1);
        TmsActivity card = follow(list, TmsActivity.class);
        assertEquals(1, ((ViewPager) card.findViewById(R.id.container)).getCurrentItem());
        assertEquals("The Lord My Shepherd", text(card, R.id.title));
        assertEquals("Psalms 23:1", text(card, R.id.reference_top));
    }

    @Test
    public void createRefusesBlanksAndUsedCodesAndStoresAGoodEntry() {
        list.findViewById(R.id.add).performClick();
        Intent request = shadowOf(list).getNextStartedActivity();
        CreateMemoryVerseActivity create = open(CreateMemoryVerseActivity.class, request).get();
        checkBlanks(create);
        ((EditText) create.findViewById(R.id.current_code)).setText("A2");
        assertEquals("Unique Code used already. Please enter another Unique Code for this Memory Verse.",
                click(create, R.id.save));
        assertEquals(3, count());

        ((EditText) create.findViewById(R.id.current_code)).setText("B1");
        // The unused code B1 is accepted: the form finishes with RESULT_OK and one row is added.
        create.findViewById(R.id.save).performClick();
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        Intent result = shadowOf(create).getResultIntent();
        assertEquals(4, count());

        // The list takes the new verse in and opens its card.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(4, listView().getAdapter().getCount());
        TmsActivity card = follow(list, TmsActivity.class);
        assertEquals("B1", text(card, R.id.code));

        // From a verse: the form comes filled the way ChapterActivity fills it.
        Intent fromVerse = new Intent(context, CreateMemoryVerseFromVerseActivity.class)
                .putExtra("reference", "Genesis 1:1")
                .putExtra("verse passage", "In the beginning God created the heaven and the earth.")
                .putExtra("version", "KJV");
        CreateMemoryVerseFromVerseActivity form = open(CreateMemoryVerseFromVerseActivity.class, fromVerse).get();
        // The reference is filled in from the "reference" extra.
        assertEquals("Genesis 1:1", text(form, R.id.current_reference_top));
        checkBlanks(form);
        ((EditText) form.findViewById(R.id.current_code)).setText("B1");
        // B1 was stored above, so it is refused here too.
        assertEquals("Unique Code used already. Please enter another Unique Code for this Memory Verse.",
                click(form, R.id.save));
        ((EditText) form.findViewById(R.id.current_code)).setText("C1");
        // C1 is new, so this form saves, confirms with a toast and finishes.
        assertEquals("Memory Verse added successfully.", click(form, R.id.save));
        assertTrue(form.isFinishing());
        assertEquals(5, count());
    }

    @Test
    public void cardsEditDeleteCopyAndToggleMemorized() {
        shadowOf(listView()).performItemClick(0);
        TmsActivity card = follow(list, TmsActivity.class);
        // The pager holds one page per stored verse.
        assertEquals(3, ((ViewPager) card.findViewById(R.id.container)).getAdapter().getCount());

        // Copy
        shadowOf(card).clickMenuItem(2016);
        // The copied text is code, CRLF, title with a trailing space, two CRLFs, then reference,
        // verse and version in parentheses.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1\r\nGod's Love \r\n\r\nJohn 3:16 For God so loved the world, that he gave his only begotten Son,"
                        + " that whosoever believeth in him should not perish, but have everlasting life. (KJV)",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A long press marks the verse memorized with today's date, and a second one clears it.
        TextView memorized = card.findViewById(R.id.memorized_view);
        assertEquals(View.GONE, memorized.getVisibility());
        // A long press opens a one-item dialog whose label depends on the current memorized state.
        card.findViewById(R.id.card_container).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set as memorized", shadowOf(dialog).getItems()[0]);
        shadowOf(dialog).clickOnItem(0);
        // The label is a check mark followed by today's date in "MMM dd, yyyy", using the default
        // locale.
        assertEquals("✓ " + new SimpleDateFormat("MMM dd, yyyy").format(new Date()), memorized.getText().toString());
        assertEquals(View.VISIBLE, memorized.getVisibility());
        // The static flag asks the list to reload when it resumes.
        assertTrue(MemoryVersesActivity.reloadOnResume);
        card.findViewById(R.id.card_container).performLongClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set as not yet memorized", shadowOf(dialog).getItems()[0]);
        shadowOf(dialog).clickOnItem(0);
        assertEquals(View.GONE, memorized.getVisibility());

        // Edit: the same checks, then the card shows the change.
        shadowOf(card).clickMenuItem(2010);
        // Menu 2010 starts the edit form, and the request is kept so its result can be passed
        // back.
        Intent editRequest = shadowOf(card).getNextStartedActivity();
        EditMemoryVerseActivity edit = open(EditMemoryVerseActivity.class, editRequest).get();
        assertEquals("God's Love", text(edit, R.id.current_title));
        ((EditText) edit.findViewById(R.id.current_title)).setText("");
        // Editing applies the same blank-field check as creating.
        assertEquals("Please enter Title for this Memory Verse.", click(edit, R.id.save));
        ((EditText) edit.findViewById(R.id.current_title)).setText("Love of God");
        ((EditText) edit.findViewById(R.id.current_code)).setText("A3");
        // A3 belongs to another verse, so it is refused. A1 is this verse's own code and is
        // accepted.
        assertEquals("Unique Code used already. Please enter another Unique Code for this Memory Verse.",
                click(edit, R.id.save));
        ((EditText) edit.findViewById(R.id.current_code)).setText("A1");
        edit.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Passing the result back updates the card's title and shows the update toast.
        shadowOf(card).receiveResult(editRequest, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Love of God", text(card, R.id.title));
        assertEquals("Memory Verse updated successfully.", ShadowToast.getTextOfLatestToast());

        // Delete after confirming; the list reloads on its return.
        shadowOf(card).clickMenuItem(2011);
        // Menu 2011 asks for confirmation, and the positive button deletes the verse.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(card.isFinishing());
        // One of the three verses is gone, and the card finishes.
        assertEquals(2, count());
        // Pausing and resuming lets the list act on its reload flag, leaving A2 first.
        listController.pause().resume();
        assertEquals(2, listView().getAdapter().getCount());
        assertEquals("A2  The Lord My Shepherd\nPsalms 23:1", row(0));
    }

    /** The views of the card in view, as the pager's adapter holds it. */
    private static View pageInView(TmsActivity card) {
        ViewPager pager = card.findViewById(R.id.container);
        // The current page is read through the adapter's instantiateItem at the current position,
        // then cast to a Fragment.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    @Test
    public void cardsActOnTheCardInViewKeepTheMemorizedDateAndSurviveRecreation() {
        // Verse 3 is marked memorized directly in the store, so the later edit has a date to keep.
        MemoryVerseStore.setMemorized(3, true, db);
        shadowOf(listView()).performItemClick(1);
        ActivityController<TmsActivity> controller = open(TmsActivity.class, shadowOf(list).getNextStartedActivity());
        TmsActivity card = controller.get();
        ((ViewPager) card.findViewById(R.id.container)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();

        shadowOf(card).clickMenuItem(2016);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("A3\r\n"));

        // Editing the title of a memorized verse keeps its date, and the card in view shows both.
        shadowOf(card).clickMenuItem(2010);
        Intent editRequest = shadowOf(card).getNextStartedActivity();
        EditMemoryVerseActivity edit = open(EditMemoryVerseActivity.class, editRequest).get();
        ((EditText) edit.findViewById(R.id.current_title)).setText("Edited");
        edit.findViewById(R.id.save).performClick();
        shadowOf(card).receiveResult(editRequest, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The title edit must not clear the memorized state.
        assertTrue(MemoryVerseStore.isMemorized(3, db));
        View page = pageInView(card);
        assertEquals("Edited", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A3", ((TextView) page.findViewById(R.id.code)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.memorized_view).getVisibility());

        // After re-creation the restored card still answers a long press.
        card = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        pageInView(card).findViewById(R.id.card_container).performLongClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog offers exactly one item.
        assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void recitationNeedsTheMicrophoneThenRecordsAndChallenges() throws Exception {
        // Calling the long-click listener for row 0 opens a dialog. Its first item starts
        // recitation for _id 1.
        listView().getOnItemLongClickListener().onItemLongClick(listView(), null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        Intent recite = shadowOf(list).getNextStartedActivity();
        assertEquals(1, recite.getIntExtra("_id", -1));

        // Without RECORD_AUDIO granted, creating the screen makes it finish straight away.
        RecitationActivity denied = Robolectric.buildActivity(RecitationActivity.class, recite).create().get();
        assertTrue(denied.isFinishing());

        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Storage is reported as mounted because recordings go under getRecordingsDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecitationActivity screen = open(RecitationActivity.class, recite).get();
        assertEquals("A1", text(screen, R.id.code));
        // The verse text stays hidden and play stays gone until a recording is saved.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.verse).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.play).getVisibility());

        // Recordings are named after the _id: "_1.3gp" while recording and "1.3gp" once saved.
        File temp = new File(RecitationActivity.getRecordingsDir(), "_1.3gp");
        File saved = new File(RecitationActivity.getRecordingsDir(), "1.3gp");
        assertEquals("Recording started...", click(screen, R.id.record));
        assertEquals(View.GONE, screen.findViewById(R.id.record).getVisibility());
        // The test creates the temporary file itself, so cancel has a file to delete.
        assertTrue(temp.createNewFile());
        assertEquals("Recording cancelled.", click(screen, R.id.cancel));
        assertFalse(temp.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record).getVisibility());

        click(screen, R.id.record);
        assertTrue(temp.createNewFile());
        // Saving removes the temporary file, keeps the saved one and shows play.
        click(screen, R.id.save);
        assertFalse(temp.exists());
        assertTrue(saved.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play).getVisibility());

        // Menu 23 opens a dialog whose message mentions "Memory Verse".
        shadowOf(screen).clickMenuItem(23);
        String challenge = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertNotNull(challenge);
        assertTrue(challenge, challenge.contains("Memory Verse"));
    }
}
