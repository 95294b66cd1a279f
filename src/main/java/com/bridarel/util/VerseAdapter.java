/*
 * Adapter for a list of verses, with a checkbox on each row that marks a verse highlighted and
 * reports the toggle to the VerseActionActivity. getView stores the row in the rowView field,
 * reads the font size, then calls bindView, which binds into that field. Bible versions are static
 * and shared by all instances.
 */
package com.bridarel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.bridarel.R;
import com.bridarel.VerseActionActivity;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.Verse;

import java.util.List;

public class VerseAdapter extends ArrayAdapter<Verse> {
    protected SQLiteDatabase database;
    protected DatabaseHelper dbHelper;
    private int layoutResource;
    private VerseActionActivity activity;
    private List<Verse> verses;
    private static QuerySetting versions = new QuerySetting();
    private View rowView;

    public VerseAdapter(VerseActionActivity activity, int layoutResource, List<Verse> verses, SQLiteDatabase database, QuerySetting versions) {
        super(activity, layoutResource, verses);
        this.activity = activity;
        this.verses = verses;
        this.database = database;
        this.layoutResource = layoutResource;
        VerseAdapter.versions = versions;
    }

    public static void setVersions(QuerySetting versions) {
        VerseAdapter.versions = versions;
    }

    /**
     * setDbHelper must be called before this runs with a null or closed database, since the helper
     * is used to open a new one.
     */
    public SQLiteDatabase getDatabase() {
        if (this.database != null) {
            if (!this.database.isOpen()) {
                this.database = null;
                this.database = dbHelper.getWritableDatabase();
            }
        }
        else {
            this.database = dbHelper.getWritableDatabase();
        }
        return this.database;
    }

    /**
     * Binds into the rowView field, not the view argument, so it must run right after getView sets
     * that field. A null verse leaves the row unbound.
     */
    public void bindView(final int index, final View view, final Verse verse, int fontSize, QuerySetting settings) {
        if (verse == null) return;

        Verse.bindToViews(rowView, verse, fontSize, settings);
        // The tag is the position plus one, so position 0 stores 1.
        rowView.setTag(R.integer.long_pressed_verse, index + 1);

        final CheckBox checkBox = (CheckBox)rowView.findViewById(R.id.selected);
        // A new listener is set on each bind, so a recycled row's checkbox acts on the verse now
        // shown. The setChecked call below does not fire this click listener.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verse.setHighlighted(checkBox.isChecked());
                // The row bound here, not the field, which later rows overwrite.
                activity.onVerseToggled(checkBox, verse, view);
            }
        });

        checkBox.setChecked(verse.isHighlighted());
    }

    public void setDbHelper(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(layoutResource, null, false);
        }

        Verse verse = verses.get(position);
        int fontSize = Settings.getFontSize(16, getDatabase());
        this.bindView(position, rowView, verse, fontSize, versions);

        return rowView;
    }

}
