/*
 * Renders search results in a list: each row holds a verse ID that getView loads with the shared
 * QuerySetting. The row then shows up to three verse texts with matches of the current query
 * highlighted, plus the verse label. The query, text size and settings are static, so every
 * instance shares them, and they must be set before rows are drawn. The HomeActivity theme flag
 * picks both the row layout and the highlight colours.
 */
package com.bridarel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarel.HomeActivity;
import com.bridarel.R;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.Verse;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends ArrayAdapter<Integer> {

    /**
     * Span used to highlight phrase terms in the search results
     */
    private static final BackgroundColorSpan highlightSpan = new BackgroundColorSpan(Color.YELLOW);
    /**
     * Shared span templates that are never attached directly. Each match gets its own
     * CharacterStyle.wrap copy, because a Spannable holds a given span object at one position
     * only, and setting the same object again would move it.
     */
    private static final BackgroundColorSpan darkHighlightSpan = new BackgroundColorSpan(Color.DKGRAY);
    /**
     * Size for the verse texts, 0 until setTextSize is called. The label uses this plus 3, so 16
     * gives a label of 19.
     */
    private static int textSize;
    private static String query;
    private static QuerySetting settings = new QuerySetting();
    private Context context;
    private List<Integer> verseIds;
    protected SQLiteDatabase database;
    protected DatabaseHelper dbHelper;

    public SearchResultAdapter(Context context, List<Integer> items, SQLiteDatabase db, QuerySetting settings) {
        super(context, R.layout.text_search_list_item, items);
        this.context = context;
        this.verseIds = items;
        this.database = db;
        // Assigns the static field, so a new adapter replaces the settings for every other
        // instance too.
        SearchResultAdapter.settings = settings;
    }
    
    /**
     * Highlights the terms matched in the query
     * @param verseText the verse text, which may contain HTML
     * @param query the search pattern, matched case-insensitively
     * @return The verse text with highlighted search terms in the query
     */
    private Spannable highlightMatches(String verseText, String query) {
        // The matcher runs over the plain text of the same HTML that builds the spannable, so
        // match offsets line up with the spannable's characters. Matching the raw HTML would give
        // offsets shifted by the tags.
        String textNoHtml = Html.fromHtml(verseText).toString();
        Spannable spannable = (Spannable) Html.fromHtml(verseText);
        // The query is used as a regular expression, not a literal, and (?i) makes the whole
        // pattern case-insensitive.
        Pattern p = Pattern.compile(StringUtils.concat("(?i)", query));
        Matcher m = p.matcher(textNoHtml);

        if (HomeActivity.darkTheme){
            while (m.find()) {
                // In the dark theme each match gets a dark gray background and a new cyan
                // foreground span. In the light theme it gets only a yellow background.
                spannable.setSpan(CharacterStyle.wrap(darkHighlightSpan), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.CYAN), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            while (m.find()) {
                spannable.setSpan(CharacterStyle.wrap(highlightSpan), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        
        return spannable;
    }
    
    public static void setTextSize(int size) {
        textSize = size;
    }

    public static void setSettings(QuerySetting settings) {
        SearchResultAdapter.settings = settings;
    }

    public static void setQuery(String query) {
        SearchResultAdapter.query = query;
    }

    /**
     * Returns the cached connection while it is open; otherwise it drops it and opens a writable
     * one from dbHelper.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The theme is checked only when a row is inflated, so a recycled view keeps the
            // layout it was first built with.
            int layout = HomeActivity.darkTheme? R.layout.text_search_list_item_dark :R.layout.text_search_list_item;
            convertView = inflater.inflate(layout, parent, false);
        }

        Verse verse = Verse.loadLabeledVerse(verseIds.get(position), getDatabase(), settings);
        
        // When the verse can't be loaded, the view is returned without rebinding its texts.
        if (verse == null) {
            return convertView;
        }
        
        TextView txtVerseText1 = (TextView) convertView.findViewById(R.id.verse_english_text);
        TextView txtVerseText2 = (TextView) convertView.findViewById(R.id.verse_tagalog_text);
        TextView txtVerseText3 = (TextView) convertView.findViewById(R.id.text_3);

        verse.getNumberText();

        // Each text view is shown only when its version is set in the settings and is hidden
        // otherwise.
        if (settings.getVersion1() != null) {

            txtVerseText1.setText(highlightMatches(verse.getText1(), query));

            txtVerseText1.setTextSize(textSize);
            txtVerseText1.setVisibility(View.VISIBLE);
        } else {
            txtVerseText1.setVisibility(View.GONE);
        }

        if (settings.getVersion2() != null) {

            txtVerseText2.setText(highlightMatches(verse.getText2(), query));

            txtVerseText2.setTextSize(textSize);
            txtVerseText2.setVisibility(View.VISIBLE);
        } else {
            txtVerseText2.setVisibility(View.GONE);
        }

        if (settings.getVersion3() != null) {

            txtVerseText3.setText(highlightMatches(verse.getText3(), query));

            txtVerseText3.setTextSize(textSize);
            txtVerseText3.setVisibility(View.VISIBLE);
        } else {
            txtVerseText3.setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.text_search_label))
            .setText(verse.getLabel());
        ((TextView) convertView.findViewById(R.id.text_search_label))
            .setTextSize(SearchResultAdapter.textSize + 3);
        
        return convertView;
    }
}
