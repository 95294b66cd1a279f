/*
 * Base screen for picking verses from one chapter and running an action on them that a subclass
 * defines. onCreate reads the chapter, verse and book from the launching intent and resolves the
 * Book. setupVerseList then titles the action bar, and loadVerses queries the chapter's verses
 * into a checkbox list. Each row tap goes through onVerseToggled, which keeps selectedVerses in
 * step with each verse's highlight and enables the action button only while something is selected.
 * Subclasses supply getActionType and onActionClicked, and can call buildShareContent to turn the
 * selection into a reference title and a text body.
 */
package com.bridarel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.bridarel.model.BibleVersion;
import com.bridarel.model.Book;
import com.bridarel.model.Chapter;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.StringPair;
import com.bridarel.model.Verse;
import com.bridarel.model.VerseAction;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.Settings;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;
import com.bridarel.util.VerseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A parent activity for actions on verses selected from a chapter.
 */
public abstract class VerseActionActivity extends AppCompatActivity implements Marker {

    protected Book book;
    protected int chapter;
    /**
     * Verse number to preselect, counted from 1; it is -1 when the intent carries none, and only
     * values above zero are acted on.
     */
    protected int verse;
    /**
     * -1 means the intent gave no id, which makes onCreate look the book up by name instead.
     */
    protected int bookId;
    protected String bookName;
    /**
     * Verses the user has checked. A HashSet keeps no order, so buildShareContent sorts a copy
     * before building text.
     */
    protected Set<Verse> selectedVerses = new HashSet<Verse>();

    /**
     * Cached handle, filled lazily by getDatabase and reacquired if it has been closed.
     */
    private SQLiteDatabase database;
    private ListView verseList;
    private Button actionButton;
    private VerseAdapter verseAdapter;
    /**
     * Cursor behind the current verse list; it stays open while the list is shown and is closed by
     * closeCursor before each reload and in onDestroy.
     */
    private Cursor cursor;
    private RelativeLayout chapterHeader;
    private AdView adView;

    /**
     * Populate view with verses from chapter. A verse number above zero is
     * preselected.
     */
    private void loadVerses(Book book, int chapter, int verse) {
        // Makes sure the database field holds an open handle before anything below uses it.
        getDatabase();
        // Closes the cursor of any earlier load so a reload does not leave it open.
        closeCursor();

        // Bind order matches the placeholders in the query: chapter first, then book id.
        String[] args = {String.valueOf(chapter), String.valueOf(book.getId())};

        // The selected columns depend on which bible versions are active, so the query text is
        // built on each call; only chapter and book are bound as parameters.
        QuerySetting querySetting = Settings.loadBibleVersions(getDatabase());
        String columns = querySetting.getVersionNames();

        String sql = "SELECT _id, verse_no, " + columns + " FROM v WHERE chapter = ? AND book = ?";
        cursor = getDatabase().rawQuery(sql, args);

        // Uses the chapter field rather than the parameter; setupVerseList passes that field, so
        // the two agree.
        final Chapter chapterObj = new Chapter(book, this.chapter);
        final List<Verse> verses = Verse.listFromCursor(cursor, chapterObj, querySetting);

        verseList = (ListView) findViewById(R.id.verses);

        // Index verse - 1 assumes the list holds one entry per verse starting at verse 1, so verse
        // 3 maps to index 2. The verse is also added to the selection, so the action button starts
        // enabled.
        if (verse > 0) {
            Verse highlighted = verses.get(verse - 1);
            highlighted.setHighlighted(true);
            selectedVerses.add(highlighted);
        }

        // Dark and light themes differ only in the row layout passed to the adapter.
        verseAdapter = HomeActivity.darkTheme ? new VerseAdapter(this, R.layout.action_verse_list_item_dark, verses, getDatabase(), querySetting) : new VerseAdapter(this, R.layout.action_verse_list_item, verses, getDatabase(), querySetting);
        verseAdapter.setDbHelper(getDbHelper());
        verseList.setAdapter(verseAdapter);

        // A tap anywhere on the row flips its checkbox first, so onVerseToggled reads the state
        // after the toggle.
        verseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox check = (CheckBox) view.findViewById(R.id.selected);
                check.setChecked(!check.isChecked());
                Verse verse = verseAdapter.getItem(position);
                onVerseToggled(check, verse, view);
            }
        });

        updateBackground();

    }

    /**
     * Nulls the field after closing, so a later call, such as the one in onDestroy, does nothing.
     */
    private void closeCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * Relies on onCreate having already filled bookName, chapter, verse and book from the intent.
     */
    private void setupVerseList() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // For example, book "Genesis", chapter 1 and a COPY action give "Genesis 1 » "
            // followed by that action's title.
            actionBar.setTitle(StringUtils.concat(bookName, " ", chapter, " » ", getActionType().getTitle()));
        }

        loadVerses(book, chapter, verse);
        // Scrolls to the preselected verse, using the same 1-based to 0-based shift as loadVerses.
        if (verse > 0) {
            verseList.setSelection(verse - 1);
        }

    }

    /**
     * Needs chapterHeader and verseList already set, which onCreate and loadVerses do before the
     * first call.
     */
    private void updateBackground() {
        if (Settings.isWhiteBackgroundActive(getDatabase())) {
            verseList.setBackgroundColor(Color.WHITE);
            chapterHeader.setBackgroundColor(Color.WHITE);
            // Alpha 204 of 255 leaves the white about 80% opaque, so the screen behind shows
            // through slightly.
            verseList.getBackground().setAlpha(204);
            chapterHeader.getBackground().setAlpha(204);
        } else {
            verseList.setBackgroundColor(Color.TRANSPARENT);
            chapterHeader.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Called when a verse from the list is toggled.
     */
    public void onVerseToggled(CheckBox check, Verse selectedVerse, View row) {
        if (check.isChecked()) {
            selectedVerses.add(selectedVerse);
        } else {
            selectedVerses.remove(selectedVerse);
        }

        // The highlight mirrors the checkbox, so the verse's display state and selectedVerses
        // always change together.
        selectedVerse.setHighlighted(check.isChecked());
        updateActionButton();
    }

    /**
     * Implement this to provide action for action button.
     */
    public abstract void onActionClicked(View v);

    /**
     * Cancel button handler.
     */
    public void onCancelPressed(View v) {
        // Cancel behaves the same as the system back action.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setFullscreen(this);

        // The content view has to be set before any of the findViewById calls below.
        setContentView(HomeActivity.darkTheme ? R.layout.verses_action_dark : R.layout.verses_action);

        // With focusHighlight on, the ad view is fetched and hidden instead of loaded.
        if (UiUtils.focusHighlight) {
            adView = UiUtils.getAdView(this);
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView = UiUtils.loadAd(this);
        }

        chapterHeader = (RelativeLayout) findViewById(R.id.chapter_header);
        actionButton = (Button) findViewById(R.id.action);
        UiUtils.applyFocusHighlight(actionButton, this);
        UiUtils.applyFocusHighlight(findViewById(R.id.cancel), this);

        Intent intent = getIntent();

        actionButton.setText(getActionType().getShortLabel());

        // Missing extras fall back to chapter 0, verse -1 and bookId -1.
        chapter = intent.getIntExtra("chapter", 0);
        verse = intent.getIntExtra("verse", -1);
        bookId = intent.getIntExtra("bookId", -1);
        bookName = intent.getStringExtra("bookName");

        // find by id if bookId is supplied, otherwise by name
        if (bookId == -1) {
            // findByTag throws AppException when no tag matches, and nothing here catches it, so
            // an unknown name ends onCreate with that exception.
            book = Book.findByTag(bookName, getDatabase());
            // Fills bookId, so it is valid on both branches.
            bookId = book.getId();
        } else {
            book = Book.findById(bookId, getDatabase());
        }

        setupVerseList();
        // Runs after setupVerseList, so a preselected verse already counts when the button state
        // is first set.
        updateActionButton();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        // The verse cursor stays open for the life of the list, so it is released here.
        closeCursor();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        boolean notifyAdapter = false;

        // These flags are static in Settings and are set outside this class. Each is cleared as it
        // is consumed so the refresh happens once, and the two verse flags together cause at most
        // one notifyDataSetChanged.
        if (Settings.refreshVerses) {
            Settings.refreshVerses = false;
            notifyAdapter = true;
        }
        if (Settings.refreshVerseDisplay) {
            Settings.refreshVerseDisplay = false;
            notifyAdapter = true;
        }

        if (notifyAdapter) {
            verseAdapter.notifyDataSetChanged();
        }

        // Re-reads the white background setting only when asked to, then clears the flag.
        if (Settings.refreshBackground) {
            updateBackground();
            Settings.refreshBackground = false;
        }

        if (adView != null) {
            adView.c();
        }

        super.onResume();
    }

    /**
     * Goes through currently selected verses, glues them with line breaks and
     * returns them as a pair of { title, text }.<br/>
     * <br/>
     * The title is the reference, such as: Genesis 1:1<br/>
     * The body is the verse texts followed by the reference.<br/>
     * The verses are sorted no matter how the user selects them.<br/>
     * <br/>
     * When more than one bible version is active, a dialog lets the user
     * choose the version, the chosen action is performed there and null is
     * returned.
     */
    protected StringPair buildShareContent() {
        // content and verseNumbers are final so the dialog listener below can fill them after this
        // method has returned.
        final StringBuilder content = new StringBuilder();
        final List<Integer> verseNumbers = new ArrayList<Integer>(selectedVerses.size());

        final List<Verse> sorted = new ArrayList<Verse>(selectedVerses);
        // Uses Verse's natural ordering; a selection made as 3, 1, 2 is written out as 1, 2, 3.
        Collections.sort(sorted);

        QuerySetting settings = Settings.loadBibleVersions(getDatabase());
        int versionCount = settings.getVersionCount();
        // With one active version, the text comes from the first version slot that is set, checked
        // in the order 1, 2, 3.
        if (versionCount == 1) {
            for (Verse item : sorted) {
                content.append(settings.getVersion1() != null ? item.getText1() : (settings.getVersion2() != null ? item.getText2() : item.getText3())).append("\n");
                verseNumbers.add(item.getNumber());
            }

            // The title is book, space, chapter, colon, then the ranges string from
            // formatVerseRanges, e.g. "Genesis 1:" followed by that string for verses 1, 2, 3, 5.
            StringBuilder sb = new StringBuilder(bookName);
            sb.append(" ");
            sb.append(chapter);
            sb.append(":");
            sb.append(StringUtils.formatVerseRanges(verseNumbers));

            // The body is the verse lines, a blank-line gap, then the same reference again.
            return new StringPair(sb.toString(), StringUtils.concat(content, "\n\n", sb));
        }
        else {
            // Several versions: this branch returns null right after showing the chooser, and the
            // copy or share happens later in the click handler, so callers must treat null as
            // already handled.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getActionType() == VerseAction.COPY ? "Choose verse to copy" : "Choose verse to share");

            final List<BibleVersion> versions = settings.getVersions();

            // Labels follow the order of getVersions, so the tapped index maps straight back to
            // that list.
            String versionNames[] = new String[versionCount];
            for (int index = 0; index < versionCount; index++) {
                versionNames[index] = versions.get(index).getDisplayName(this);
            }

            builder.setItems(versionNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BibleVersion item = versions.get(which);

                    for (Verse verse : sorted) {
                        // Matches the chosen version by identity against slots 1 and 2; anything
                        // else falls through to the third text.
                        content.append(settings.getVersion1() == item ? verse.getText1() : (settings.getVersion2() == item ? verse.getText2() : verse.getText3())).append("\n");
                        verseNumbers.add(verse.getNumber());
                    }

                    StringBuilder sb = new StringBuilder(bookName);
                    sb.append(" ");
                    sb.append(chapter);
                    sb.append(":");
                    sb.append(StringUtils.formatVerseRanges(verseNumbers));

                    final StringPair result = new StringPair(sb.toString(), StringUtils.concat(content, "\n\n", sb));

                    // COPY puts only the body on the clipboard and closes the screen; any other
                    // action shares the title and body pair and leaves the screen open.
                    if (getActionType() == VerseAction.COPY) {
                        StringUtils.copyToClipboard(result.getSecond(), VerseActionActivity.this);
                        finish();
                    } else {
                        StringUtils.shareVerse(result, VerseActionActivity.this);
                    }
                }
            });
            builder.show();
            return null;
        }
    }

    /**
     * Returns the action linked to this activity.
     */
    public abstract VerseAction getActionType();

    /**
     * Reopens through the helper when the cached handle is missing or was closed elsewhere, so
     * callers can use it at any point in the lifecycle.
     */
    public SQLiteDatabase getDatabase() {
        if (database != null) {
            if (!database.isOpen()) {
                database = null;
                database = getDbHelper().getWritableDatabase();
            }
        } else {
            database = getDbHelper().getWritableDatabase();
        }
        return database;
    }

    public DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(this);
    }

    /**
     * Sets the enabled or disabled state of the action button. To be called
     * whenever the verses selected by user changes.
     */
    public void updateActionButton() {
        // Enabled only while at least one verse is selected.
        actionButton.setEnabled(selectedVerses.size() != 0);
    }
}
