/*
 * Shows memory verses one per page in a swipeable pager, opening on the verse whose row ID arrives
 * as a string extra. The options menu lets the user edit, delete or copy the verse on screen. A
 * pager position is turned into a tms row ID through MemoryVerseStore, and each page fragment
 * reads that row and fills its text views. The activity and each fragment keep their own database
 * handle, opened from DatabaseHelper on first use and reopened if it has been closed. Edits,
 * deletes and memorized toggles all set MemoryVersesActivity.reloadOnResume; an edit that returns
 * OK re-reads the visible row and rewrites the current page in place.
 */
package com.bridarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridarel.model.MemoryVerseStore;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.DbUtils;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TmsActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Supplies the pages, and getCurrentPage also uses it to reach the fragment that is showing.
     */
    private SectionPagerAdapter adapter;
    /**
     * This is the activity's own handle; each VerseFragment caches a separate one.
     */
    private SQLiteDatabase database;

    /**
     * Maps the pager's current position to a row ID through MemoryVerseStore and narrows the long
     * to int, as the editor extra and deleteById take it. Every caller acts on whichever page is
     * showing at the moment of the call.
     */
    private int getVerseId() {
        return Long.valueOf(
                MemoryVerseStore.getIdAt(viewPager.getCurrentItem())
        ).intValue();
    }

    /**
     * The view of the page in view. The activity's findViewById would return the first page that
     * the pager holds.
     */
    private View getCurrentPage() {
        // For the visible position the pager already holds a fragment, so instantiateItem returns
        // that instance rather than building a new page. Its getView is null until that fragment's
        // onCreateView has run.
        return ((Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).getView();
    }

    /**
     * Opens the writable database on first use, and again whenever the cached handle was closed
     * elsewhere, so callers get an open handle without tracking its state.
     */
    private SQLiteDatabase getDatabase() {
        if (null == database) {
            database = getDbHelper().getWritableDatabase();
        } else if (!database.isOpen()) {            // database is closed
            database = null;
            database = getDbHelper().getWritableDatabase();
        }
        return database;
    }

    /**
     * Only the positive button touches the database; Cancel just lets the dialog dismiss.
     */
    private void confirmDelete() {

        // Build Dialog
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        // Dialog Title
        adb.setTitle("Confirm delete");

        // Dialog Message
        adb.setMessage("Are you sure you want to delete this Memory Verse?");

        // Delete button
        adb.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(
                    DialogInterface dialog,
                    int which
            ) {
                // getVerseId runs when Delete is pressed, not when the dialog is built, so the
                // verse removed is the one showing at that moment. After the delete the activity
                // finishes rather than staying on a pager built from the old list.
                MemoryVerseStore.deleteById(getVerseId(), getDatabase());

                // Set flag to indicate that MemoryVersesActivity
                // should be reloaded on next resume
                MemoryVersesActivity.reloadOnResume = true;

                // Show success message
                UiUtils.showLongToast("Memory Verse discarded successfully.", TmsActivity.this);

                // Finish current activity
                finish();
            }
        });

        // Cancel button
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialog,
                    int which
            ) {
                // Do nothing
            }
        });

        // Show the dialog
        adb.show();
    }

    /**
     * Passes the verse ID as an int extra under memoryVerseId. Request code 1001 is the value
     * onActivityResult matches to refresh the page.
     */
    private void openEditor() {

        // Open memory verse editor
        Intent intent = new Intent(this, EditMemoryVerseActivity.class);
        intent.putExtra("memoryVerseId", getVerseId());
        startActivityForResult(intent, 1001);
    }

    /**
     * Acts only on request 1001 with RESULT_OK; any other code leaves the page untouched. It
     * repeats VerseFragment.bindVerse's query and formatting on the existing page instead of
     * recreating the fragment, but does not re-attach the long-press listener.
     */
    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent intent
    ) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Process activity result
        switch (requestCode) {

            // Return from edit Memory Verse
            case 1001:

                // Memory Verse has been updated
                if (resultCode == RESULT_OK) {

                    // Show success message
                    UiUtils.showLongToast("Memory Verse updated successfully.", this);

                    // Reload Memory Verse details
                    View view = getCurrentPage();
                    // Views are looked up under the current page's root. The activity's
                    // findViewById would reach the first page the pager holds, not necessarily the
                    // one edited.
                    TextView referenceTop = (TextView) view.findViewById(R.id.reference_top);
                    TextView referenceBottom = (TextView) view.findViewById(R.id.reference_bottom);
                    TextView verse = (TextView) view.findViewById(R.id.verse);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TextView code = (TextView) view.findViewById(R.id.code);
                    TextView bibleVersion = (TextView) view.findViewById(R.id.bible_version);
                    TextView memorized = (TextView) view.findViewById(R.id.memorized_view);
                    String reference;
                    String verse_s;
                    String bibleVersion_s;
                    String title_s;
                    String code_s;
                    String dateMemorized_s;

                    // The query is parameterized on _id, and the column reads that follow assume
                    // the edited row is still present.
                    Cursor cursor = getDatabase().rawQuery(
                            "SELECT reference, verse, bible_version, title, code, date_memorized " +
                                    "FROM tms WHERE _id = ?",
                            new String[]{String.valueOf(getVerseId())}
                    );
                    cursor.moveToFirst();

                    // Get details from database
                    reference = cursor.getString(cursor.getColumnIndex("reference"));
                    verse_s = cursor.getString(cursor.getColumnIndex("verse"));
                    bibleVersion_s = cursor.getString(cursor.getColumnIndex("bible_version"));
                    title_s = cursor.getString(cursor.getColumnIndex("title"));
                    code_s = cursor.getString(cursor.getColumnIndex("code"));
                    dateMemorized_s = cursor.getString(cursor.getColumnIndex("date_memorized"));

                    // Set display mode of "Memorized on" line
                    int viewMode;
                    // date_memorized holds epoch milliseconds as text. Null or whitespace-only
                    // text hides the line; non-numeric text would make Long.parseLong throw
                    // NumberFormatException.
                    if (null != dateMemorized_s &&
                            dateMemorized_s.trim().length() > 0
                    ) {
                        // The pattern gives an abbreviated month name, a two-digit day and a
                        // four-digit year in the device's default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                        String dateStr = sdf.format(new Date(Long.parseLong(dateMemorized_s)));
                        memorized.setText(StringUtils.concat("✓ ", dateStr));
                        viewMode = View.VISIBLE;
                    } else {
                        memorized.setText("");
                        viewMode = View.GONE;
                    }
                    // GONE also removes the line's space from the layout, unlike INVISIBLE.
                    memorized.setVisibility(viewMode);

                    // Close the database cursor
                    DbUtils.closeCursor(cursor);

                    // Display Memory Verse details
                    referenceTop.setText(reference);
                    referenceBottom.setText(reference);
                    // The eight leading spaces indent the verse. The copy action trims them away
                    // again when it reads this view.
                    verse.setText("        " + verse_s);
                    title.setText(title_s);
                    code.setText(code_s);
                    bibleVersion.setText(bibleVersion_s);

                    // Set flag to indicate that MemoryVersesActivity
                    // should be reloaded on next resume
                    MemoryVersesActivity.reloadOnResume = true;
                }
        }
    }

    /**
     * The adapter must be attached before setCurrentItem so the target position exists.
     * memoryVerseId must be a numeric string extra; if it is missing or not a number,
     * Long.parseLong throws and creation fails.
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // Set full screen mode
        UiUtils.setFullscreen(this);

        // Set content view
        setContentView(HomeActivity.darkTheme ? R.layout.activity_tms_dark : R.layout.activity_tms);

        // Create the adapter that will return a fragment for each section
        adapter = new SectionPagerAdapter(getSupportFragmentManager(), this);

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(adapter);

        // Get active verse ID from intent data
        long activeId = Long.parseLong(getIntent().getStringExtra("memoryVerseId"));

        // Set view pager to the corresponding index of the active verse ID
        viewPager.setCurrentItem(MemoryVerseStore.indexOfId(activeId));
    }

    /**
     * These item IDs are the values that onOptionsItemSelected switches on; returning true lets
     * the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Edit item
        menu.add(Menu.NONE, 2010, Menu.NONE, "Edit");

        // Delete item
        menu.add(Menu.NONE, 2011, Menu.NONE, "Delete");

        // Copy Verse
        menu.add(Menu.NONE, 2016, Menu.NONE, "Copy this Verse");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks
        int id = item.getItemId();

        // Every path, handled or not, ends in the superclass call, so its return value is what the
        // menu system receives.
        switch (id) {

            // Edit item
            case 2010:
                openEditor();
                break;

            // Delete item
            case 2011:
                confirmDelete();
                break;

            // Copy selected verse
            case 2016:

                // Copies what the page currently displays rather than re-reading the database, so
                // an edit applied by onActivityResult is included.
                View page = getCurrentPage();
                TextView referenceTop = (TextView) page.findViewById(R.id.reference_top);
                TextView verse = (TextView) page.findViewById(R.id.verse);
                TextView title = (TextView) page.findViewById(R.id.title);
                TextView code = (TextView) page.findViewById(R.id.code);
                TextView bibleVersion = (TextView) page.findViewById(R.id.bible_version);
                String code_s = code.getText().toString().trim();
                String title_s = title.getText().toString().trim();
                String reference_s = referenceTop.getText().toString().trim();
                String verse_s = verse.getText().toString().trim();
                String bibleVersion_s = bibleVersion.getText().toString().trim();

                // Set copy format
                String formatted;
                // Blank fields are left out together with their separators. For example, code A,
                // title T, reference R, verse V and version X build "A\r\nT \r\n\r\nR V (X)". With
                // only a verse V, the result is "V ".
                StringBuilder copy = new StringBuilder();
                if (!StringUtils.isBlank(code_s)) {
                    copy.append(code_s).append("\r\n");
                }
                if (!StringUtils.isBlank(title_s)) {
                    copy.append(title_s).append(" ");
                }
                if (!StringUtils.isBlank(reference_s)) {
                    copy.append("\r\n\r\n")
                            .append(reference_s)
                            .append(" ");
                }
                if (!StringUtils.isBlank(verse_s)) {
                    copy.append(verse_s).append(" ");
                }
                if (!StringUtils.isBlank(bibleVersion_s)) {
                    copy.append("(")
                            .append(bibleVersion_s)
                            .append(")");
                }
                formatted = copy
                        .toString();

                // Do not proceed if nothing to copy
                if (StringUtils.isBlank(formatted)) {

                    // Show fail message
                    UiUtils.showLongToast("No memory details copied.", this);
                    break;
                }

                // Copy to clipboard
                StringUtils.copyToClipboard(formatted, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call goes through DatabaseHelper.getInstance with this activity. Only the database it
     * opens is cached, in the database field.
     */
    public DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(this);
    }

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the memory verses.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Passed to every fragment this adapter creates, and kept only in the fragment's field,
         * not its arguments.
         */
        private final Activity activity;

        public SectionPagerAdapter(FragmentManager fm, Activity activity) {
            super(fm);
            this.activity = activity;
        }

        /**
         * Pager positions start at 0 while section numbers start at 1. Position 0 becomes section
         * 1, which onCreateView turns back into index 0.
         */
        @Override
        public Fragment getItem(int position) {
            // Return the verse fragment for the given page.
            return VerseFragment.newInstance(position + 1, activity);
        }

        /**
         * Read from MemoryVerseStore on every call, so the page count follows the store's current
         * list.
         */
        @Override
        public int getCount() {
            return MemoryVerseStore.count();
        }

    }

    /**
     * A verse fragment containing a simple view.
     */
    public static class VerseFragment extends Fragment {

        /**
         * Set only by newInstance and not kept in the arguments bundle, so a restored fragment
         * lacks it. getDbHelper and the memorize dialog use the attached activity instead.
         */
        Activity activity;

        /**
         * This cache is separate from the activity's. It is opened through the fragment's own
         * getDbHelper, which needs an attached activity.
         */
        private SQLiteDatabase database;

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static VerseFragment newInstance(int sectionNumber, Activity activity) {
            // The section number goes into the arguments bundle, so a fragment the system
            // recreates can still find its verse. The activity field does not survive recreation.
            VerseFragment fragment = new VerseFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            fragment.activity = activity;
            return fragment;
        }

        /**
         * Reads one tms row by ID, fills every text view on the page, and attaches the long-press
         * toggle to the card. onActivityResult performs the same reads and formatting on the
         * visible page after an edit.
         */
        private void bindVerse(
                long verseId,
                View view
        ) {

            // Find required views
            TextView referenceTop = (TextView) view.findViewById(R.id.reference_top);
            TextView referenceBottom = (TextView) view.findViewById(R.id.reference_bottom);
            TextView verse = (TextView) view.findViewById(R.id.verse);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView code = (TextView) view.findViewById(R.id.code);
            TextView bibleVersion = (TextView) view.findViewById(R.id.bible_version);
            TextView memorized = (TextView) view.findViewById(R.id.memorized_view);
            LinearLayout cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
            String reference;
            String verse_s;
            String bibleVersion_s;
            String title_s;
            String code_s;
            String dateMemorized_s;

            // Based on the memory verse ID, retrieve memory verse details
            Cursor cursor = getDatabase().rawQuery(
                    "SELECT reference, verse, bible_version, title, code, date_memorized " +
                            "FROM tms WHERE _id = ?",
                    new String[]{String.valueOf(verseId)}
            );
            cursor.moveToFirst();

            // Get details from database
            reference = cursor.getString(cursor.getColumnIndex("reference"));
            verse_s = cursor.getString(cursor.getColumnIndex("verse"));
            bibleVersion_s = cursor.getString(cursor.getColumnIndex("bible_version"));
            title_s = cursor.getString(cursor.getColumnIndex("title"));
            code_s = cursor.getString(cursor.getColumnIndex("code"));
            dateMemorized_s = cursor.getString(cursor.getColumnIndex("date_memorized"));

            // Set display mode of "Memorized on" line
            int viewMode;
            // A null or whitespace-only date hides the memorized line. Otherwise the stored epoch
            // milliseconds are shown as a check mark followed by the formatted date.
            if (null != dateMemorized_s &&
                    dateMemorized_s.trim().length() > 0
            ) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                String dateStr = sdf.format(new Date(Long.parseLong(dateMemorized_s)));
                memorized.setText(StringUtils.concat("✓ ", dateStr));
                viewMode = View.VISIBLE;
            } else {
                memorized.setText("");
                viewMode = View.GONE;
            }
            memorized.setVisibility(viewMode);

            // Close the cursor from the database
            DbUtils.closeCursor(cursor);

            // Display memory verse details
            referenceTop.setText(reference);
            referenceBottom.setText(reference);
            verse.setText("        " + verse_s);
            title.setText(title_s);
            code.setText(code_s);
            bibleVersion.setText(bibleVersion_s);

            // Add event listeners
            cardContainer.setOnLongClickListener(new MemorizeToggleListener(this, verseId, memorized));

        }

        /**
         * Same open-or-reopen logic as the activity, through the activity the fragment is attached
         * to.
         */
        final SQLiteDatabase getDatabase() {
            if (null == database) {
                database = getDbHelper().getWritableDatabase();
            } else if (!database.isOpen()) {            // database is closed
                database = null;
                database = getDbHelper().getWritableDatabase();
            }
            return database;
        }

        /**
         * getActivity is null while the fragment is detached, so getDatabase may only run while
         * the fragment is attached.
         */
        private DatabaseHelper getDbHelper() {
            return DatabaseHelper.getInstance(getActivity());
        }

        /**
         * Two static flags choose among four layouts. darkTheme picks the dark variants, and
         * UiUtils.focusHighlight, which TvSplashActivity sets to true, picks the _tv variants.
         */
        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {

            // Inflate the layout for this memory verse
            View view;
            if (HomeActivity.darkTheme) {
                if (UiUtils.focusHighlight) {
                    view = inflater.inflate(R.layout.fragment_tms_tv_dark, container, false);
                } else {
                    view = inflater.inflate(R.layout.fragment_tms_dark, container, false);
                }
            } else {
                if (UiUtils.focusHighlight) {
                    view = inflater.inflate(R.layout.fragment_tms_tv, container, false);
                } else {
                    view = inflater.inflate(R.layout.fragment_tms, container, false);
                }
            }

            // Bind the memory verse to the view
            int index = getArguments().getInt("section_number") - 1;
            long verseId = MemoryVerseStore.getIdAt(index);
            bindVerse(verseId, view);

            return view;
        }

        /**
         * Applies the "Set as memorized" choice. setMemorized returns the date it stored, and that
         * date is formatted with the same pattern bindVerse uses, so the page matches a fresh
         * bind.
         */
        class SetMemorizedListener implements DialogInterface.OnClickListener {

            final MemorizeToggleListener listener;

            SetMemorizedListener(MemorizeToggleListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(
                    DialogInterface dialog,
                    int index
            ) {
                // The dialog offers a single item, so index 0 is the only value a tap can deliver.
                if (index == 0) {

                    // Update DB & model
                    Date today = MemoryVerseStore.setMemorized(
                            listener.verseId, true, listener.fragment.getDatabase()
                    );

                    // Build Memorized Date string
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                    String dateStr = sdf.format(today);
                    CharSequence msg = StringUtils.concat("✓ ", dateStr);

                    // Update view
                    listener.memorizedView.setText(msg);
                    listener.memorizedView.setVisibility(View.VISIBLE);

                    // Set flag to indicate that MemoryVersesActivity
                    // should be reloaded on next resume
                    MemoryVersesActivity.reloadOnResume = true;
                }
            }
        }

        /**
         * Applies the "Set as not yet memorized" choice. It clears and hides the line, just as
         * bindVerse does for a row with no date.
         */
        class UnsetMemorizedListener implements DialogInterface.OnClickListener {

            final MemorizeToggleListener listener;

            UnsetMemorizedListener(MemorizeToggleListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(
                    DialogInterface dialog,
                    int index
            ) {
                if (index == 0) {

                    // Update DB & model
                    MemoryVerseStore.setMemorized(
                            listener.verseId, false, listener.fragment.getDatabase()
                    );

                    // Update view
                    listener.memorizedView.setText("");
                    listener.memorizedView.setVisibility(View.GONE);

                    // Set flag to indicate that MemoryVersesActivity
                    // should be reloaded on next resume
                    MemoryVersesActivity.reloadOnResume = true;
                }
            }
        }

        /**
         * Holds the fragment, the verse ID and the memorized line for one page. The two dialog
         * listeners read those three fields back from it.
         */
        class MemorizeToggleListener implements View.OnLongClickListener {

            final VerseFragment fragment;
            final TextView memorizedView;
            final long verseId;

            MemorizeToggleListener(
                    VerseFragment fragment,
                    long verseId,
                    TextView memorizedView
            ) {
                this.fragment = fragment;
                this.verseId = verseId;
                this.memorizedView = memorizedView;
            }

            /**
             * The current status is read from the database at press time rather than from the
             * view, and it picks both the single item's label and the listener that handles it.
             * Returning true consumes the long press.
             */
            @Override
            public boolean onLongClick(View v) {

                // Open context menu
                AlertDialog.Builder adb = new AlertDialog.Builder(fragment.getActivity());

                // Set dialog title
                adb.setTitle("Choose action");

                // Determine title based on current status
                boolean isMemorized = MemoryVerseStore.isMemorized(
                        verseId, fragment.getDatabase()
                );
                String title = isMemorized ? "Set as not yet memorized" : "Set as memorized";

                // Show context menu
                adb.setItems(
                        new String[]{
                                title
                        },
                        isMemorized ? new UnsetMemorizedListener(this)
                                : new SetMemorizedListener(this)
                );

                // Show the dialog
                adb.show();

                return true;
            }
        }
    }
}
