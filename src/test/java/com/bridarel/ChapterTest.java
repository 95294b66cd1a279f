/*
 * Robolectric tests that open ChapterActivity with the same four extras the home search uses, then
 * drive it through options menu ids, verse context menus and buttons. Expected verse text is read
 * straight from table v, so each check depends only on the "N  " prefix the screen adds. Helpers
 * idle the main looper after each action so posted work lands before the asserts, and AsyncTasks
 * run inline through the executor set in setUp. Audio tests register a MediaPlayer create listener
 * and per-URL media info or exceptions before the screen opens, because the players are built
 * during playback.
 */
package com.bridarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.BibleVersion;
import com.bridarel.util.Settings;
import com.bridarel.util.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 (read a chapter), 9 (bookmark a verse), 11 (copy / share), 12 (read aloud), 13 (chapter audio). */
@RunWith(RobolectricTestRunner.class)
public class ChapterTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Runnable::run makes every AsyncTask run on the calling thread at once, so its result is
        // in place when the next line asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The intent the home search and the Jump To dialog build. */
    private ChapterActivity openChapter(String book, int bookId, int chapter, int verse) {
        Intent intent = new Intent(context, ChapterActivity.class).putExtra("bookName", book)
                .putExtra("chapter", chapter).putExtra("verse", verse).putExtra("bookId", bookId);
        return open(ChapterActivity.class, intent).get();
    }

    private String kjv(int bookId, int chapter, int verse) {
        // Parameters are bound as strings, and book ids count from 0: Genesis is 0 and Revelation
        // is 65.
        Cursor c = db.rawQuery("SELECT verse FROM v WHERE book = ? AND chapter = ? AND verse_no = ?",
                new String[]{String.valueOf(bookId), String.valueOf(chapter), String.valueOf(verse)});
        c.moveToFirst();
        String text = c.getString(0);
        c.close();
        return text;
    }

    private static View row(Activity activity, int listId, int verse) {
        ListView list = activity.findViewById(listId);
        // The children exist only after populateItems, and the second call rebuilds them around
        // the new selection. The child index is the position minus the first visible position:
        // verse 21 with position 15 first on screen is child 5.
        shadowOf(list).populateItems();
        list.setSelection(verse - 1);
        shadowOf(list).populateItems();
        return list.getChildAt(verse - 1 - list.getFirstVisiblePosition());
    }

    /** Lays a list out at a phone's size, so only the rows around its selection show. */
    private static void layOut(ListView list) {
        // A fixed 1080 by 1200 size gives the list a window of rows, so its first and last visible
        // positions show where it scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    /** Long-presses a verse and picks an item of the context menu that opens. */
    private static void verseMenu(ChapterActivity chapter, int verse, String item) {
        assertTrue(row(chapter, R.id.verse_list, verse).showContextMenu());
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Every item whose label matches is clicked; if nothing matches, nothing is clicked and a
        // later assertion fails instead.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(items).performItemClick(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        ShadowLooper.idleMainLooper();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds the whole copied text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aChapterShowsItsVersionsAtTheStoredSizeAndStepsWithinTheBook() {
        // A second version, a stored size and a white background are set together so that one test
        // checks all three in the rows.
        Settings.setVersion2(BibleVersion.BIBLIA, db);
        Settings.setFontSize(20, db);
        Settings.setWhiteBackground(true, db);
        ChapterActivity chapter = openChapter("Revelation", 65, 22, 21);
        // The players are counted before any chapter change, so a later move can be checked to
        // leave no extra player.
        int players = ChapterActivity.activeAudioPlayers.size();

        assertEquals("Revelation 22", title(chapter));
        // Opening at a verse toasts the full reference and scrolls so that verse 21, at position
        // 20, is the last visible row.
        assertEquals("Revelation 22:21", ShadowToast.getTextOfLatestToast());
        ListView list = chapter.findViewById(R.id.verse_list);
        layOut(list);
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertEquals(20, list.getLastVisiblePosition());
        View verse = list.getChildAt(20 - list.getFirstVisiblePosition());
        assertEquals("21  The grace of our Lord Jesus Christ be with you all. Amen.", text(verse, R.id.verse_english_text));
        assertEquals("21  Ang biyaya ng Panginoong Jesus ay sumalahat nawa. Siya nawa.", text(verse, R.id.verse_tagalog_text));
        // Only two versions are set, so the third text view stays hidden.
        assertEquals(View.GONE, verse.findViewById(R.id.text_3).getVisibility());
        float sp = ((TextView) verse.findViewById(R.id.verse_english_text)).getTextSize()
                / context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20f, sp, 0.01);
        // Masking with 0xFFFFFF drops the alpha, so only the white colour is compared.
        assertEquals(0xFFFFFF, ((ColorDrawable) list.getBackground()).getColor() & 0xFFFFFF);
        assertEquals(View.GONE, visibility(chapter, R.id.chapterheader));
        // Revelation 22 is the last chapter of the last book, so next is disabled.
        assertFalse(chapter.findViewById(R.id.chapter_next).isEnabled());

        // Menu item 122 on the last chapter leaves the title unchanged.
        menu(chapter, 122);
        assertEquals("Revelation 22", title(chapter));

        // Item 121 moves back one chapter and lands on verse 1, so the list returns to the top and
        // next is enabled again.
        menu(chapter, 121);
        assertEquals("Revelation 21", title(chapter));
        assertEquals("Revelation 21:1", ShadowToast.getTextOfLatestToast());
        layOut(list);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals("1  " + kjv(65, 21, 1), text(row(chapter, R.id.verse_list, 1), R.id.verse_english_text));
        assertTrue(chapter.findViewById(R.id.chapter_next).isEnabled());
        assertEquals("the chapter left keeps no audio player", players, ChapterActivity.activeAudioPlayers.size());

        // At Genesis 1, previous is disabled and item 121 keeps the same chapter.
        ChapterActivity first = openChapter("Genesis", 0, 1, 1);
        assertFalse(first.findViewById(R.id.chapter_previous).isEnabled());
        menu(first, 121);
        assertEquals("Genesis 1", title(first));
        assertEquals("1  " + kjv(0, 1, 1), text(row(first, R.id.verse_list, 1), R.id.verse_english_text));
    }

    @Test
    public void aSettingsChangeReloadsTheChapterShownNotTheOneOpened() {
        ActivityController<ChapterActivity> controller = open(ChapterActivity.class,
                new Intent(context, ChapterActivity.class).putExtra("bookName", "Ruth")
                        .putExtra("chapter", 1).putExtra("verse", 1).putExtra("bookId", 7));
        ChapterActivity chapter = controller.get();
        // Item 122 moves from Ruth 1 to Ruth 2 before settings open.
        menu(chapter, 122);

        menu(chapter, 2);
        SettingsActivity settings = follow(chapter, SettingsActivity.class);
        ((Spinner) settings.findViewById(R.id.settings_font_size)).setSelection(0);
        ShadowLooper.idleMainLooper();
        // Pause then resume is the path back from settings, and the reload must keep Ruth 2 rather
        // than the intent's chapter 1.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        assertEquals("Ruth 2", title(chapter));
        assertEquals("1  " + kjv(7, 2, 1), text(row(chapter, R.id.verse_list, 1), R.id.verse_english_text));
    }

    @Test
    public void eachMenuOpensItsScreenOnce() {
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);

        menu(chapter, 4);
        // getNextStartedActivity consumes the intent, so a second call that returns null shows
        // only one screen was started.
        assertEquals(BookmarkActivity.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(chapter).getNextStartedActivity());

        verseMenu(chapter, 1, "☆ Memory Verses");
        assertEquals(MemoryVersesActivity.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addToBookmarksStoresTheVerseWithTheTypedName() {
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);

        // The second pass types only spaces; the stored name comes back empty, so a blank name is
        // trimmed rather than rejected.
        for (String typed : new String[]{"Light", "   "}) {
            verseMenu(chapter, 3, "♡ Add to Bookmarks");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Genesis 1:3", shadowOf(dialog).getTitle().toString());
            ((EditText) dialog.findViewById(R.id.add_bookmark_name)).setText(typed);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("Bookmark added succesfully.", ShadowToast.getTextOfLatestToast());
        }

        Cursor c = db.rawQuery("SELECT verse_id, name FROM bm ORDER BY _id", null);
        assertTrue(c.moveToNext());
        // Genesis 1:3 has verse id 3 in this database, and both bookmarks point at it.
        assertEquals(3, c.getInt(0));
        assertEquals("Light", c.getString(1));
        assertTrue(c.moveToNext());
        assertEquals(3, c.getInt(0));
        assertEquals("", c.getString(1));
        assertFalse(c.moveToNext());
        c.close();
    }

    @Test
    public void copyPutsTheSortedVersesAndTheirReferenceOnTheClipboard() {
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);
        verseMenu(chapter, 5, "© Copy verse");
        CopyVersesActionActivity copy = follow(chapter, CopyVersesActionActivity.class);

        assertEquals("Genesis 1 » Copy Verses", title(copy));
        // On a phone the ad slot shows text; the TV test later expects it to be gone.
        assertEquals("Ad requested", text(copy.getWindow().getDecorView(), R.id.ad_view));
        // The verse chosen in the context menu, 5, is already selected, so the action is enabled
        // at once.
        assertTrue(copy.findViewById(R.id.action).isEnabled());
        ListView verses = copy.findViewById(R.id.verses);
        // The taps go in as 3, 1, 2; the copy comes out sorted together with 5, and the reference
        // folds 1 to 3 into a range: 1-3,5.
        for (int verse : new int[]{3, 1, 2}) {
            shadowOf(verses).performItemClick(verse - 1);
        }
        click(copy, R.id.action);

        // Three newlines separate the verses from the reference.
        assertEquals(kjv(0, 1, 1) + "\n" + kjv(0, 1, 2) + "\n" + kjv(0, 1, 3) + "\n" + kjv(0, 1, 5)
                + "\n\n\nGenesis 1:1-3,5", clipboard(copy));
        assertTrue(copy.isFinishing());

        // With a second version set, the copy asks which version to take, offering two entries,
        // and item 0 gives the kjv text.
        Settings.setVersion2(BibleVersion.BIBLIA, db);
        menu(chapter, 7);
        copy = follow(chapter, CopyVersesActionActivity.class);
        // Opened from the menu, the screen preselects no verse, so the action stays disabled until
        // a row is tapped.
        assertFalse(copy.findViewById(R.id.action).isEnabled());
        shadowOf((ListView) copy.findViewById(R.id.verses)).performItemClick(0);
        click(copy, R.id.action);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose verse to copy", shadowOf(chooser).getTitle().toString());
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser.getListView()).performItemClick(0);

        assertEquals(kjv(0, 1, 1) + "\n\n\nGenesis 1:1", clipboard(copy));
        assertTrue(copy.isFinishing());
    }

    @Test
    public void shareSendsAChooserWithSubjectAndText() {
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);
        menu(chapter, 6);
        ShareVersesActionActivity share = follow(chapter, ShareVersesActionActivity.class);
        ListView verses = share.findViewById(R.id.verses);
        // Positions 1 then 0 are verses 2 and 1; the subject is the sorted reference alone, and
        // the text has the same shape as a copy.
        shadowOf(verses).performItemClick(1);
        shadowOf(verses).performItemClick(0);
        click(share, R.id.action);

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Genesis 1:1-2", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(kjv(0, 1, 1) + "\n" + kjv(0, 1, 2) + "\n\n\nGenesis 1:1-2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void onTvTheDarkChapterKeepsItsHeaderAndTheAdSlotHides() {
        // With focusHighlight and the dark theme, the chapter layout keeps the header, has no
        // audioControls view and draws verse text in 0xFFEEEEEE.
        UiUtils.focusHighlight = true;
        HomeActivity.darkTheme = true;
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);

        assertEquals(View.VISIBLE, visibility(chapter, R.id.chapterheader));
        assertNull(chapter.findViewById(R.id.audioControls));
        assertEquals(0xFFEEEEEE, ((TextView) row(chapter, R.id.verse_list, 1).findViewById(R.id.verse_english_text)).getCurrentTextColor());

        verseMenu(chapter, 2, "© Copy verse");
        CopyVersesActionActivity copy = follow(chapter, CopyVersesActionActivity.class);
        assertEquals(View.GONE, visibility(copy, R.id.ad_view));
        // The verse chosen from the context menu comes preselected, so its checkbox in the copy
        // list is ticked.
        assertTrue(((CheckBox) row(copy, R.id.verses, 2).findViewById(R.id.selected)).isChecked());
    }

    @Test
    public void readAloudSpeaksVerseAfterVerseUntilPaused() {
        // Psalms is book 18, and its chapter 134 has three verses, as the "3 / 3" label shows.
        ChapterActivity chapter = openChapter("Psalms", 18, 134, 1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // Reading from verse 2 speaks verses 2 and 3, stops at the end of the chapter and shows
        // play again.
        verseMenu(chapter, 2, "▶ Read aloud");
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals(kjv(18, 134, 2), spoken.get(spoken.size() - 2));
        assertEquals(kjv(18, 134, 3), spoken.get(spoken.size() - 1));
        assertEquals(View.VISIBLE, visibility(chapter, R.id.reader_group));
        assertEquals("3 / 3", text(chapter.getWindow().getDecorView(), R.id.reader_progress_label));
        assertEquals(View.VISIBLE, visibility(chapter, R.id.play_reader));

        // Item 123 starts reading from verse 1. It is clicked without idling, unlike menu(), so
        // the checks see the state right after verse 1 is spoken.
        shadowOf(chapter).clickMenuItem(123);
        assertEquals(kjv(18, 134, 1), shadowOf(tts).getLastSpokenText());
        assertEquals("1 / 3", text(chapter.getWindow().getDecorView(), R.id.reader_progress_label));
        assertEquals(View.VISIBLE, visibility(chapter, R.id.pause_reader));
        // Pausing speaks an empty string after verse 1 and swaps the pause button for play.
        click(chapter, R.id.pause_reader);

        spoken = shadowOf(tts).getSpokenTextList();
        assertEquals("", spoken.get(spoken.size() - 1));
        assertEquals(kjv(18, 134, 1), spoken.get(spoken.size() - 2));
        assertEquals(View.VISIBLE, visibility(chapter, R.id.play_reader));
        assertEquals(View.GONE, visibility(chapter, R.id.pause_reader));
    }

    @Test
    public void playStreamsTheChapterAudioThenStopResets() {
        String url = "https://www.dropbox.com/s/placeholder/genesis_001.mp3?dl=1";
        // MediaInfo gives a 60000 ms duration and no preparation delay, and it must be registered
        // before the player sets this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects each MediaPlayer the screen builds, because the test has no
        // other way to reach them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);

        // Item 120 shows the audio controls, but playback starts only on playPause.
        menu(chapter, 120);
        assertEquals(View.VISIBLE, visibility(chapter, R.id.audioControls));
        chapter.findViewById(R.id.playPause).performClick();
        ShadowMediaPlayer shadow = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(url), shadow.getDataSource());
        // Before the looper runs, the player is still preparing: the download progress shows and
        // the seek bar is hidden.
        assertEquals(View.VISIBLE, visibility(chapter, R.id.downloadProgressGroup));
        assertEquals(View.GONE, visibility(chapter, R.id.seekChapter));

        ShadowLooper.idleMainLooper();
        assertTrue(players.get(0).isPlaying());
        assertTrue(chapter.findViewById(R.id.stop).isEnabled());
        // The cast works only because the screen passes one object as both its completion and its
        // buffering listener.
        MediaPlayer.OnBufferingUpdateListener buffering = (MediaPlayer.OnBufferingUpdateListener) shadow.getOnCompletionListener();
        buffering.onBufferingUpdate(players.get(0), 40);
        assertEquals("40%", text(chapter.getWindow().getDecorView(), R.id.bufferLabel));
        // At 100 percent the progress group hides and the seek bar appears.
        buffering.onBufferingUpdate(players.get(0), 100);
        assertEquals(View.GONE, visibility(chapter, R.id.downloadProgressGroup));
        assertEquals(View.VISIBLE, visibility(chapter, R.id.seekChapter));

        click(chapter, R.id.stop);
        // Stop releases the player (END), hides the seek bar, resets the label to Loading… and
        // disables stop.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertEquals(View.GONE, visibility(chapter, R.id.seekChapter));
        assertEquals("Loading…", text(chapter.getWindow().getDecorView(), R.id.bufferLabel));
        assertFalse(chapter.findViewById(R.id.stop).isEnabled());
    }

    @Test
    public void aChapterAudioUrlThatFailsFallsBackAndAPausedPlayerIsReleasedOnStop() {
        // addException makes setting the first URL throw IOException, so the screen must build
        // another player for the fallback URL, and the last player created is the one checked.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://www.dropbox.com/s/placeholder/genesis_001.mp3?dl=1"),
                new IOException("unreadable"));
        String fallback = "http://audio-files.example/audio/vernon_mcgee/genesis_001.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fallback), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);

        menu(chapter, 120);
        click(chapter, R.id.playPause);
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(fallback), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // The second playPause pauses the player, and stop must release a paused player as well.
        click(chapter, R.id.playPause);
        assertFalse(player.isPlaying());
        click(chapter, R.id.stop);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void withNoNetworkAudioShowsAMessageInstead() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtils.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ChapterActivity chapter = openChapter("Genesis", 0, 1, 1);

        menu(chapter, 120);
        click(chapter, R.id.playPause);

        assertEquals("Audio not playing. Please check your Internet Connection.", ShadowToast.getTextOfLatestToast());
        // The message replaces playback entirely: no player is created and no download progress
        // shows.
        assertTrue(players.isEmpty());
        assertEquals(View.GONE, visibility(chapter, R.id.downloadProgressGroup));
    }
}
