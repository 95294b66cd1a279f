/*
 * Shows a list of already loaded verses. Each row is inflated from the given layout and bound by
 * Verse.bindToViews, using a font size read from the database. The QuerySetting is static, so
 * every instance shares the last one set by the constructor or setSettings.
 */
package com.bridarel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridarel.R;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.Verse;

import java.util.List;

public class VerseListAdapter extends ArrayAdapter<Verse> {

    private Context context;
    private List<Verse> verses;
    protected SQLiteDatabase database;
    protected DatabaseHelper dbHelper;
    private int layoutId;
    private static QuerySetting settings = new QuerySetting();

    public VerseListAdapter(Context context, int layoutId, List<Verse> items, SQLiteDatabase db, QuerySetting settings) {
        super(context, layoutId, items);
        this.context = context;
        this.verses = items;
        this.database = db;
        this.layoutId = layoutId;
        VerseListAdapter.settings = settings;
    }

    public static void setSettings(QuerySetting settings) {
        VerseListAdapter.settings = settings;
    }

    /**
     * Reopens through dbHelper when the cached connection is null or closed, so setDbHelper must
     * be called before that can happen.
     */
    public SQLiteDatabase getDatabase() {
        if (database != null) {
            if (database.isOpen()) {
                return database;
            }

            database = null;
        }
        database = dbHelper.getWritableDatabase();

        return database;
    }

    public void setDbHelper(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null, false);
        }

        Verse verse = verses.get(position);

        // A null list entry returns the view without binding.
        if (verse == null) {
            return convertView;
        }

        Verse.bindToViews(convertView, verse, Settings.getFontSize(16, getDatabase()), settings);

        // The tag holds the 1-based position under the long_pressed_verse key, so the first row is
        // tagged 1.
        convertView.setTag(R.integer.long_pressed_verse, position + 1);
        
        return convertView;
    }
}
