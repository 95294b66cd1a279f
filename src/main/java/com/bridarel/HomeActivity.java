/*
 * Home screen that lists the books from table b and runs two kinds of search from one
 * AutoCompleteTextView. searchType, set by the two switch methods, decides what search() does on
 * Enter and whether the suggestion adapter queries book tags. The books list also serves as the
 * results list: a text search swaps its adapter for a SearchResultAdapter of verse ids, and the
 * click listener tells the two apart by item type. A tapped book opens BookActivity with the book
 * id, while references and tapped results open ChapterActivity through openChapter. The database
 * is opened lazily through the DatabaseHelper singleton and then reused.
 */
package com.bridarel;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.Book;
import com.bridarel.model.BrowseDialog;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.ResultMode;
import com.bridarel.model.Verse;
import com.bridarel.util.AppException;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.SearchResultAdapter;
import com.bridarel.util.Settings;
import com.bridarel.util.UiUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Home screen: the book list and a search box that searches by reference (with book suggestions)
 * or by verse text.
 */
public class HomeActivity extends AppCompatActivity implements ActivityHost {

    /**
     * Static so that other screens can read it when they choose a dark or light layout; onCreate
     * sets it from the stored setting before any layout is inflated.
     */
    public static boolean darkTheme;
    /**
     * Static so that another screen can raise it while this one is paused; isRefreshNeeded and
     * clearRefreshNeeded expose it to ActivityHost callers.
     */
    public static boolean refreshNeeded;

    protected AutoCompleteTextView searchBox;
    protected ResultMode searchType;
    protected BrowseDialog menuHelper;
    protected Cursor bookCursor;
    protected SimpleCursorAdapter bookAdapter;
    protected ListView booksList;
    private SQLiteDatabase database;

    protected void applyThemeLayout() {
        setContentView(darkTheme ? R.layout.home_dark : R.layout.home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setFullscreen(this);
        // The theme must be known before applyThemeLayout runs, because the dark and light layouts
        // are separate files.
        darkTheme = Settings.isDarkMode(getDatabase());
        applyThemeLayout();
        searchBox = (AutoCompleteTextView) findViewById(R.id.search_box);
        booksList = (ListView) findViewById(R.id.books_list);
        menuHelper = new BrowseDialog(this, DatabaseHelper.getInstance(this));
        // The screen starts in reference mode; the switch method sets searchType and returns the
        // hint to show.
        searchBox.setHint(switchToReferenceSearch());

        // Enter sends a down and an up event; the search runs once, on the down event.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action from a soft keyboard arrives with a null event, so a null event
                // also starts a search.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                // Returning true consumes both events, so the up event does nothing more.
                return true;
            }
        });

        // Text search results are verse ids; book rows are cursor rows whose id is the book id.
        booksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // An Integer item means the adapter holds verse ids from a text search, and the
                // verse's book, chapter and number are used to open it.
                if (item instanceof Integer) {
                    Verse verse = Verse.loadVerse((Integer) item, getDatabase());
                    openChapter(verse.getBook(), verse.getChapter().getNumber(), verse.getNumber());
                } else {
                    Intent intent = new Intent(HomeActivity.this, BookActivity.class);
                    // For a cursor row, id is the _id column, narrowed to int for the _id extra.
                    intent.putExtra("_id", (int) id);
                    startActivity(intent);
                }
            }
        });

        // Books load before the suggestions are attached; both read through getDatabase, which
        // opens the database on first use.
        loadBooks();
        setupSearchSuggestions(0);
    }

    /**
     * Suggests book names and tags containing the typed text while searching by reference.
     */
    protected void setupSearchSuggestions(int defaultSearchType) {
        SimpleCursorAdapter suggestions = new SimpleCursorAdapter(this,
                android.R.layout.simple_dropdown_item_1line, null,
                new String[]{"tag"}, new int[]{android.R.id.text1}, 0);
        suggestions.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // Returning null leaves the dropdown empty, so a text search gets no book
                // suggestions.
                if (searchType != ResultMode.REFERENCE || constraint == null) {
                    return null;
                }
                return Book.searchTags(constraint.toString(), getDatabase());
            }
        });
        suggestions.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // The trailing space lets the user type the chapter straight after picking a book:
                // picking John leaves "John " ready for "3:16".
                return cursor.getString(cursor.getColumnIndex("tag")) + " ";
            }
        });
        searchBox.setAdapter(suggestions);
    }

    /**
     * Lists all books, by name with the alphabetical setting, otherwise by book id.
     */
    protected void loadBooks() {
        // The previous cursor is closed before a new query replaces it, so reloading does not
        // leave it open.
        closeCursor();
        String order = Settings.isAlphabetical(getDatabase()) ? "name" : "_id";
        // SimpleCursorAdapter needs the _id column, and its value becomes the row id that the
        // click listener receives.
        bookCursor = getDatabase().query("b", new String[]{"_id", "name"}, null, null, null, null, order);
        bookAdapter = new SimpleCursorAdapter(this,
                darkTheme ? R.layout.book_list_item_dark : R.layout.book_list_item, bookCursor,
                new String[]{"name"}, new int[]{R.id.book_list_item_name}, 0);
        booksList.setAdapter(bookAdapter);
    }

    protected void closeCursor() {
        if (bookCursor != null) {
            bookCursor.close();
            bookCursor = null;
        }
    }

    protected String getSearchText() {
        return searchBox.getText().toString().trim();
    }

    protected String switchToReferenceSearch() {
        searchType = ResultMode.REFERENCE;
        return "Book or reference, e.g. John 3:16";
    }

    protected String switchToTextSearch() {
        searchType = ResultMode.TEXT;
        return "Words to find in the verses";
    }

    public void searchTypeClicked(View v) {
        String hint = v.getId() == R.id.search_type_by_text ? switchToTextSearch() : switchToReferenceSearch();
        searchBox.setHint(hint);
    }

    /**
     * Opens a reference such as "John 3:16" or "1 Sam 2" (verse 1), or lists the verses that
     * contain the text.
     */
    private void search() {
        // The text is trimmed, so the space a suggestion leaves does not push split past the last
        // word.
        String text = getSearchText();
        if (searchType == ResultMode.TEXT) {
            QuerySetting versions = Settings.loadBibleVersions(getDatabase());
            List<Integer> verseIds = Verse.searchVerseIds(text, getDatabase(), versions);
            // Both values are static on SearchResultAdapter, shared by every instance, and are set
            // before this adapter is attached. Pattern.quote makes characters such as . or ( in
            // the typed text match literally.
            SearchResultAdapter.setQuery(Pattern.quote(text));
            SearchResultAdapter.setTextSize(Settings.getFontSize(16, getDatabase()));
            booksList.setAdapter(new SearchResultAdapter(this, verseIds, getDatabase(), versions));
            return;
        }

        // The last word is chapter[:verse]; the words before it name the book.
        int split = text.lastIndexOf(' ');
        // For "1 Sam 2", split is 5, numbers is ["2"], the tag is "1 Sam" and the verse defaults
        // to 1. For "John 3:16" the parts are "John", 3 and 16, and any further colon parts are
        // ignored.
        String[] numbers = text.substring(split + 1).split(":");
        try {
            // With no space, split is -1, so the tag is empty and the whole text must parse as the
            // chapter; "John" alone ends in the toast, whichever of findByTag or parseInt rejects
            // it.
            Book book = Book.findByTag(text.substring(0, Math.max(split, 0)), getDatabase());
            int chapter = Integer.parseInt(numbers[0]);
            openChapter(book, chapter, numbers.length > 1 ? Integer.parseInt(numbers[1]) : 1);
        } catch (NumberFormatException | AppException e) {
            UiUtils.showShortToast("Type a reference such as John 3:16", this);
        }
    }

    private void openChapter(Book book, int chapter, int verse) {
        Intent intent = new Intent(this, ChapterActivity.class);
        // ChapterActivity receives the book name and id plus the chapter and verse to scroll to;
        // ChapterTest builds the same four extras.
        intent.putExtra("bookName", book.getName());
        intent.putExtra("chapter", chapter);
        intent.putExtra("verse", verse);
        intent.putExtra("bookId", book.getId());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHelper.addMenuItems(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHelper.handleMenuItem(item);
    }

    @Override
    protected void onResume() {
        UiUtils.restartActivity(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The book cursor belongs to this screen and is closed when the screen is destroyed.
        closeCursor();
        super.onDestroy();
    }

    public SQLiteDatabase getDatabase() {
        // The handle is reopened if it was closed elsewhere, for example when the helper was
        // closed, and the helper is shared through getInstance.
        if (database == null || !database.isOpen()) {
            database = DatabaseHelper.getInstance(this).getWritableDatabase();
        }
        return database;
    }

    @Override
    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    @Override
    public void clearRefreshNeeded() {
        refreshNeeded = false;
    }
}
