/*
 * A TV variant of the home screen that inflates the TV layouts, starts in reference search, and
 * reloads the book list on every keystroke while the search type is by reference. Book rows come
 * from a LIKE query over joined book and tag tables. The query is filtered by the search text and
 * sorted by name or by ID according to the alphabetical setting stored in the database. The
 * resulting cursor backs a SimpleCursorAdapter on the book list, and context-menu building and
 * handling are delegated to menuHelper.
 */
package com.bridarel;

import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.bridarel.model.ResultMode;
import com.bridarel.util.Settings;
import com.bridarel.util.UiUtils;

public class TvHomeActivity extends HomeActivity {

    @Override
    protected void applyThemeLayout() {
        setContentView(darkTheme ? R.layout.home_tv_dark : R.layout.home_tv);
    }

    /**
     * Registers a single watcher; defaultSearchType is not consulted in this variant.
     */
    @Override
    protected void setupSearchSuggestions(int defaultSearchType) {

        // Add event listeners to search box
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(
                    CharSequence arg0,
                    int arg1,
                    int arg2,
                    int arg3
            ) {
            }

            @Override
            public void onTextChanged(
                    CharSequence arg0,
                    int arg1,
                    int arg2,
                    int arg3
            ) {
                // Update books/chapters if searching by reference
                if (searchType == ResultMode.REFERENCE) {
                    loadBooks();
                }
            }
        });

    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo
    ) {
        // The same items are added whichever view was long-pressed, because only the book list is
        // registered here.
        menuHelper.addMenuItems(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return menuHelper.handleMenuItem(item);
    }

    /**
     * super.onCreate runs first so that searchBox, booksList and the theme layout exist. The calls
     * below then force reference search and perform the first book load before the watcher is
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Special handling for TV
        UiUtils.applyFocusHighlight(findViewById(R.id.search_type_by_reference), this);
        UiUtils.applyFocusHighlight(findViewById(R.id.search_type_by_text), this);
        // The returned hint is ignored here, unlike in the click handlers, which put it on the
        // search box.
        switchToReferenceSearch();

        // Confirm load of books
        loadBooks();

        // Setup search helpers
        setupSearchSuggestions(0);
    }

    public void searchByReferenceClicked(View v) {
        String hint = switchToReferenceSearch();
        searchBox.setHint(hint);
    }

    public void searchByTextClicked(View v) {
        String hint = switchToTextSearch();
        searchBox.setHint(hint);
    }

    /**
     * The previous cursor is closed first because bookCursor is replaced on every call, and that
     * can happen on every keystroke.
     */
    @Override
    protected void loadBooks() {

        // Close cursor
        closeCursor();

        // Get search text
        String searchText = getSearchText();
        Log.d("searchText", String.valueOf(searchText));
        // Removing "%" keeps typed text from acting as a LIKE wildcard; the text is then wrapped
        // in "%" for a contains match. For example, "jo%h" becomes "joh" and is bound as "%joh%".
        searchText = searchText.replace("%", "");

        // Determine sort type
        String sql;
        boolean sortAlpha = Settings.isAlphabetical(getDatabase());
        if (sortAlpha) {
            // A book appears only if at least one of its tags matches, and grouping by book_fk
            // yields one row per book. GROUP_CONCAT with ' ' || tag builds book_tags from the
            // matching tags, each preceded by a space.
            sql = "SELECT DISTINCT(book._id), " +
                    "book.name, " +
                    "GROUP_CONCAT(' ' || tags.tag) as book_tags, " +
                    "tag " +
                    "FROM b book, t tags " +
                    "WHERE book._id = tags.book_fk AND tag LIKE ? " +
                    "GROUP BY tags.book_fk ORDER BY book.name ASC ";
        } else {
            sql = "SELECT DISTINCT(book._id), " +
                    "book.name, " +
                    "GROUP_CONCAT(' ' || tags.tag) as book_tags, " +
                    "tag " +
                    "FROM b book, t tags " +
                    "WHERE book._id = tags.book_fk AND tag LIKE ? " +
                    "GROUP BY tags.book_fk ORDER BY book._id ASC ";
        }

        // Get search data
        try {
            // If the query fails, the stack trace is printed and the adapter below is built with
            // whatever bookCursor holds after closeCursor.
            bookCursor = getDatabase().rawQuery(sql, new String[]{"%" + searchText + "%"});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // Build flat data mapping
        String[] cols = {
                "name",
                "book_tags"
        };
        int[] views = {
                R.id.book_list_item_name,
                R.id.book_list_item_tags
        };

        // Create resource-driven list adapter
        SimpleCursorAdapter adapter;
        if (HomeActivity.darkTheme) {
            adapter = new SimpleCursorAdapter(
                    this, R.layout.book_list_item_dark, bookCursor, cols, views
            );
        } else {
            adapter = new SimpleCursorAdapter(
                    this, R.layout.book_list_item, bookCursor, cols, views
            );
        }
        bookAdapter = adapter;

        // Configure list view
        booksList.setAdapter(bookAdapter);
        registerForContextMenu(booksList);
    }
}
