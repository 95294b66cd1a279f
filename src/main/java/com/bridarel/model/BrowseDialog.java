/*
 * Builds the "Jump To" dialog and the shared options menu for a host activity. jump inflates a
 * layout holding a book spinner and chapter and verse seek bars. Picking a book sets the chapter
 * bar's range from the book's chapter count and the verse bar's range from the chapter's verse
 * count, and letting go of the chapter bar counts the verses again. Browse sends the chosen book,
 * chapter and verse to ChapterActivity and finishes the host. The view fields are set by jump, so
 * the listener methods assume jump has run.
 */
package com.bridarel.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridarel.AboutActivity;
import com.bridarel.BookmarkActivity;
import com.bridarel.ChapterActivity;
import com.bridarel.DevotionActivity;
import com.bridarel.MemoryVersesActivity;
import com.bridarel.R;
import com.bridarel.SettingsActivity;
import com.bridarel.VideoActivity;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.Settings;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

import java.util.Date;

public class BrowseDialog implements SeekBar.OnSeekBarChangeListener {

    protected SeekBar chapterSeek;
    protected SeekBar verseSeek;
    protected TextView maxVerseLabel;
    protected TextView bookStatusView;
    protected TextView chapterStatusView;
    protected TextView verseStatusView;
    protected Spinner bookSpinner;
    protected TextView chapterLabel;
    protected TextView verseLabel;
    protected View dialogView;
    protected Activity activity;
    protected DatabaseHelper dbHelper;
    protected SQLiteDatabase database;
    /**
     * Read from settings on each jump. It decides which spinner is shown and whether the spinner's
     * text or its position identifies the book.
     */
    protected boolean alphabeticalMode;
    /**
     * Time in milliseconds of the last jump call that opened a dialog; 0 until the first one.
     */
    private long lastJumpTime;

    public BrowseDialog(Activity activity, DatabaseHelper dbHelper) {
        this.activity = activity;
        this.dbHelper = dbHelper;
    }

    /**
     * Seek bars can report 0, which is no valid chapter or verse; 0 or anything lower becomes 1.
     */
    private int atLeastOne(int value) {
        if (value < 1) {
            value = 1;
        }
        return value;
    }

    /**
     * Reopens through the helper when the cached handle is missing or has been closed.
     */
    public SQLiteDatabase getDatabase() {
        if (database != null) {
            if (!database.isOpen()) {
                database = null;
                database = dbHelper.getWritableDatabase();
            }
        } else {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Returns the selected bible book according to dialog's current values.
     *
     * @return Book object
     */
    private Book getSelectedBook() {
        // In alphabetical mode the spinner text is looked up as a tag; otherwise the position
        // itself is passed as the book id, so that list's order must make position equal id.
        int position = bookSpinner.getSelectedItemPosition();
        if (alphabeticalMode) {
            String bookName = bookSpinner.getItemAtPosition(position).toString();
            return Book.findByTag(bookName, getDatabase());
        } else {
            return Book.findById(position, getDatabase());
        }
    }

    /**
     * Hook told which chapter is shown for a newly picked book; it does nothing here.
     */
    protected void onChapterSelected(int chapter) {
    }

    /**
     * Returning true makes Browse call onJumpSkipped instead of opening ChapterActivity.
     */
    protected boolean shouldSkipJump(int bookId, int chapter) {
        return false;
    }

    /**
     * Adds common menu items to Option menu.
     */
    public boolean addMenuItems(Menu menu) {
        // Focus highlight mode gets four items, leaving out Jump To, the video and About; each id
        // must match a case in handleMenuItem.
        if (UiUtils.focusHighlight) {
            menu.add(Menu.NONE, 5, Menu.NONE, "\u25d1 Daily Readings");
            menu.add(Menu.NONE, 8, Menu.NONE, "\u2606 Memory Verses");
            menu.add(Menu.NONE, 4, Menu.NONE, "\u2661 Bookmarks List");
            menu.add(Menu.NONE, 2, Menu.NONE, "\u2699 Settings");
        } else {
            menu.add(Menu.NONE, 1, Menu.NONE, "\u21b7 Jump To");
            menu.add(Menu.NONE, 4, Menu.NONE, "\u2661 Bookmarks List");
            menu.add(Menu.NONE, 5, Menu.NONE, "\u25d1 Daily Readings");
            menu.add(Menu.NONE, 8, Menu.NONE, "\u2606 Memory Verses");
            menu.add(Menu.NONE, 9, Menu.NONE, "\u2611 Are You a Good Person video");
            menu.add(Menu.NONE, 2, Menu.NONE, "\u2699 Settings");
            menu.add(Menu.NONE, 100, Menu.NONE, "\u24d8 About");
        }

        return true;
    }

    /**
     * Handles common menu actions.
     */
    public boolean handleMenuItem(MenuItem item) {
        // Every id, even an unknown one, returns true, so the menu event is always reported as
        // consumed.
        switch (item.getItemId()) {
            case 1:
                // null is passed because jump does not read its view argument.
                jump(null);
                break;

            case 4:
                activity.startActivity(new Intent(activity, BookmarkActivity.class));
                break;

            case 5:
                activity.startActivity(new Intent(activity, DevotionActivity.class));
                break;

            case 8:
                activity.startActivity(new Intent(activity, MemoryVersesActivity.class));
                break;

            case 9:
                showVideoChooser(new Intent(activity, VideoActivity.class));
                break;

            case 2:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;

            case 100:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Chapter to preselect when a book is picked; clampToMinChapter falls back to 1 if the book
     * has fewer chapters.
     */
    protected int getMinChapter() {
        return 1;
    }

    protected void selectSpinnerItem() {
    }

    protected void onJumpSkipped() {
    }

    /**
     * Shows the standard Jump to UI.
     */
    public AlertDialog jump(View v) {
        long thistime = new Date().getTime();
        Log.d("jump2", "jump2 " + thistime);
        Log.d("timetime", thistime + " vs " + lastJumpTime);
        // A call within 500 ms of the last accepted one returns null and shows nothing. Calls at
        // 1000, 1300 and 1600 ms: the second is dropped, and the third is accepted because 600 >
        // 500.
        if (lastJumpTime == 0 || (thistime - lastJumpTime > 500)) {
            lastJumpTime = thistime;
        } else {
            return null;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alphabeticalMode = Settings.isAlphabetical(getDatabase());

        dialogView = LayoutInflater.from(activity).inflate(R.layout.jump_to, null);
        alert.setView(dialogView);

        DialogInterface.OnClickListener browseClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bars are read when Browse is clicked, so the values are the final ones the
                // user set.
                int chapter = atLeastOne(chapterSeek.getProgress());
                Book book = getSelectedBook();

                if (shouldSkipJump(book.getId(), chapter)) {
                    onJumpSkipped();
                } else {
                    int verse = atLeastOne(verseSeek.getProgress());

                    Intent intent = new Intent(activity, ChapterActivity.class);
                    intent.putExtra("bookName", book.getName());
                    intent.putExtra("chapter", chapter);
                    intent.putExtra("verse", verse);
                    intent.putExtra("bookId", book.getId());

                    // The host is finished before ChapterActivity starts, so it leaves the back
                    // stack and is replaced rather than stacked.
                    activity.finish();
                    activity.startActivity(intent);
                }
            }
        };

        DialogInterface.OnClickListener browseCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        // Under focus highlight the Browse and Cancel labels swap slots, so Browse sits on the
        // negative button.
        if (UiUtils.focusHighlight) {
            alert.setNegativeButton("Browse", browseClick);
            alert.setPositiveButton("Cancel", browseCancel);
        } else {
            alert.setPositiveButton("Browse", browseClick);
            alert.setNegativeButton("Cancel", browseCancel);
        }
        final AlertDialog dialog = alert.create();
        // The buttons are styled in onShow, after the dialog has built them.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                Log.d("Positive", String.valueOf(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));

                UiUtils.applyFocusHighlight(dialog.getButton(AlertDialog.BUTTON_POSITIVE), activity);
                UiUtils.applyFocusHighlight(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), activity);
            }
        });
        dialog.show();


        // These views are looked up in the inflated dialogView after show, and the listeners below
        // depend on them.
        chapterSeek = (SeekBar) dialogView.findViewById(R.id.book_seek_chapter);
        chapterSeek.setOnSeekBarChangeListener(this);
        UiUtils.applyFocusHighlight(chapterSeek, activity);

        verseSeek = (SeekBar) dialogView.findViewById(R.id.book_seek_verse);
        verseSeek.setOnSeekBarChangeListener(this);
        UiUtils.applyFocusHighlight(verseSeek, activity);

        chapterLabel = (TextView) dialogView.findViewById(R.id.book_chapter_label);
        verseLabel = (TextView) dialogView.findViewById(R.id.book_verse_label);

        // The layout holds two spinners; only the one for the current mode is made visible.
        int spinnerId = alphabeticalMode ? R.id.browse_book_name_alphabetical : R.id.browse_book_name;
        bookSpinner = (Spinner) dialogView.findViewById(spinnerId);
        bookSpinner.setVisibility(View.VISIBLE);

        UiUtils.applyFocusHighlight(bookSpinner, activity);

        // Lets a subclass preselect a book; it runs before the selection listener is attached.
        selectSpinnerItem();

        bookSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * Returns the chapter to start with, falling back to 1 when the
             * book has fewer chapters than the minimum.
             */
            private int clampToMinChapter(int maxChapter) {
                // With a minimum of 3 and a two-chapter book, this calls onChapterSelected(1) and
                // returns 1; onItemSelected then calls onChapterSelected(1) again.
                int minChapter = getMinChapter();
                if (maxChapter < minChapter) {
                    onChapterSelected(1);
                    minChapter = 1;
                }

                return minChapter;
            }

            /**
             * Sets the number of maximum chapters on UI and related
             * components.
             */
            private void showMaxChapter(int maxChapter) {
                TextView maxDisplay = (TextView) dialogView.findViewById(R.id.browse_max_chapter);
                maxDisplay.setText(String.valueOf(maxChapter));
                // The bar runs from 0 to the chapter count, and a 0 is later treated as chapter 1.
                chapterSeek.setMax(maxChapter);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bookStatusView = (TextView) dialogView.findViewById(R.id.browse_book_status);

                Book book = getSelectedBook();
                bookStatusView.setText(book.getName());

                int bookId = book.getId();
                int maxChapter = Book.findById(bookId, getDatabase()).getChaptersCount();

                showMaxChapter(maxChapter);
                int chapter = clampToMinChapter(maxChapter);

                chapterSeek.setProgress(chapter);
                onChapterSelected(chapter);

                Chapter chapterObject = new Chapter(chapter);
                // The verse count uses the chapter just set, so the verse bar matches it.
                int maxVerse = chapterObject.countVerses(bookId, getDatabase());

                verseSeek.setMax(maxVerse);
                // Every new book starts the verse bar at verse 1.
                verseSeek.setProgress(1);

                maxVerseLabel = (TextView) dialogView.findViewById(R.id.browse_max_verse);
                maxVerseLabel.setText(String.valueOf(maxVerse));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return dialog;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // ignore zero progress
        if (progress == 0) {
            return;
        }

        // Labels and status text follow the bar that moved; the status views are looked up from
        // dialogView each time.
        if (seekBar.getId() == R.id.book_seek_chapter) {
            chapterLabel.setText(StringUtils.concat("Chapter ", progress));

            chapterStatusView = (TextView) dialogView.findViewById(R.id.browse_chapter_status);
            chapterStatusView.setText(String.valueOf(progress));
        } else if (seekBar.getId() == R.id.book_seek_verse) {
            verseLabel.setText(StringUtils.concat("Verse ", progress));

            verseStatusView = (TextView) dialogView.findViewById(R.id.browse_verse_status);
            verseStatusView.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Recalculate maximum verses when chapter changes.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the chapter bar triggers a new verse count, and only when the drag ends rather than
        // on every step; the verse bar goes back to 1.
        if (seekBar.getId() == R.id.book_seek_chapter) {
            Chapter chapterObject = new Chapter(chapterSeek.getProgress());
            int maxVerse = chapterObject.countVerses(getSelectedBook().getId(), getDatabase());

            verseSeek.setMax(maxVerse);
            verseSeek.setProgress(1);

            maxVerseLabel = (TextView) dialogView.findViewById(R.id.browse_max_verse);
            maxVerseLabel.setText(String.valueOf(maxVerse));
        }
    }

    private void showVideoChooser(final Intent videoIntent) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Choose Video");
        // The chosen index decides the VIDEO_ID extra passed to VideoActivity; any other index
        // starts nothing.
        builder.setItems(new String[]{"English", "English (with subtitle)", "Tagalog"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        videoIntent.putExtra("VIDEO_ID", "TCSUKIhjevo");
                        break;
                    case 1:
                        videoIntent.putExtra("VIDEO_ID", "pYZw0dfLmLk");
                        break;
                    case 2:
                        videoIntent.putExtra("VIDEO_ID", "7F_Bbjfe4gE");
                        break;
                    default:
                        return;
                }
                activity.startActivity(videoIntent);
            }
        });
        builder.show();
    }
}
