/*
 * Fills a bookmark list with one row per bookmark, loading each bookmark's verse from the database
 * when its row is drawn. Font size and Bible versions live in static fields, so the latest
 * constructor or setter call applies to every instance. getView gets its database through
 * getDatabase, which opens a new one from the shared DatabaseHelper whenever the held handle is
 * null or closed.
 */
package com.bridarel.util;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarel.HomeActivity;
import com.bridarel.R;
import com.bridarel.model.Bookmark;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.Verse;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter<Bookmark> {
    protected SQLiteDatabase database;
    private static int fontSize = 16;
    private List<Bookmark> bookmarks;
    private Activity activity;
    private static QuerySetting versions = new QuerySetting();

    /**
     * Overwrites the static font size and versions for every adapter of this type.
     */
    public BookmarkAdapter(Activity activity, List<Bookmark> bookmarks, SQLiteDatabase database, int fontSize, QuerySetting versions) {
        super(activity, R.layout.bookmark_list_item, bookmarks);
        this.activity = activity;
        this.bookmarks = bookmarks;
        this.database = database;
        BookmarkAdapter.fontSize = fontSize;
        BookmarkAdapter.versions = versions;
    }

    public static void setFontSize(int fontSize) {
        BookmarkAdapter.fontSize = fontSize;
    }

    public static void setVersions(QuerySetting versions) {
        BookmarkAdapter.versions = versions;
    }


    public SQLiteDatabase getDatabase() {
        // A closed handle is replaced with a writable one from the singleton helper; an open one
        // is reused.
        if (this.database != null) {
            if (!this.database.isOpen()) {
                this.database = null;
                this.database = getDbHelper().getWritableDatabase();
            }
        }
        else {
            this.database = getDbHelper().getWritableDatabase();
        }
        return this.database;
    }

    public DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The theme layout is chosen only when a new row is inflated; a recycled row keeps the
            // layout it was made with.
            rowView = inflater.inflate(HomeActivity.darkTheme ? R.layout.bookmark_list_item_dark : R.layout.bookmark_list_item, null, false);
        }

        Bookmark bookmark = bookmarks.get(position);
        // Each call runs a new verse lookup, so the database is queried once for every row drawn.
        Verse verse = Verse.loadVerseWithSettings(bookmark.getVerseId(), getDatabase(), versions);

        // The long-press tag holds the bookmark id, not the list position. It is set first, so a
        // recycled row whose verse cannot be loaded still acts on this bookmark.
        rowView.setTag(R.integer.long_pressed_bookmark, bookmark.getId());

        // If the verse cannot be loaded, the row is returned without its text being bound.
        if (verse == null) return rowView;

        Verse.bindToViews(rowView, verse, fontSize, versions);

        TextView verseReference = (TextView) rowView.findViewById(R.id.bookmark_verse_reference);
        verseReference.setText(verse.getLabel());
        // Reference and label text are 3 larger than the font size, for example 19 when the font
        // size is 16.
        verseReference.setTextSize(fontSize + 3);

        TextView bookmarkLabel = (TextView) rowView.findViewById(R.id.bookmark_label);
        // A null, empty or blank name hides the label. The text is also cleared, because rows are
        // reused.
        if (bookmark.getName() != null && bookmark.getName().trim().length() > 0) {
            bookmarkLabel.setVisibility(View.VISIBLE);
            bookmarkLabel.setText(bookmark.getName());
            bookmarkLabel.setTextSize(fontSize + 3);
        }
        else {
            bookmarkLabel.setText("");
            bookmarkLabel.setVisibility(View.GONE);
        }
        return rowView;
    }

}
