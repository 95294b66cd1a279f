/*
 * Models one verse with up to three texts, one per version slot of a QuerySetting, and loads
 * verses from the v table joined with the b table of books. Each version's table name is read as a
 * column, so the loaders select those columns through getVersionNames and fill text1 to text3 in
 * slot order; bindToViews then shows or hides one TextView per slot. searchVerseIds returns ids
 * for later loading, and getLabel gives a reference that comes either from SQL or from book,
 * chapter and number.
 */
package com.bridarel.model;

import static com.bridarel.util.StringUtils.concat;
import static com.bridarel.util.StringUtils.isBlank;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.bridarel.R;

import java.util.ArrayList;
import java.util.List;

public class Verse implements Comparable<Verse> {
	private int id;
	private Book book;
	private Chapter chapter;
	private int number;
	private String text1;
	private String text2;
	private String text3;
	private boolean highlighted;
	/**
	 * Set only by loadLabeledVerse; when null, getLabel builds the reference from book and
	 * chapter.
	 */
	private String label;

	public Verse() {
	}

	public Verse(int id, Book book, Chapter chapter, int number) {
		this.id = id;
		this.book = book;
		this.chapter = chapter;
		this.number = number;
	}

	/**
	 * Reads only the first row of the join; the verse texts are left unset, so the text getters
	 * return empty strings.
	 */
	public static Verse loadVerse(int verseId, SQLiteDatabase db) {
		String sql = "SELECT v.chapter, v.verse_no, b.name, b._id FROM v INNER JOIN b ON v.book = b._id WHERE v._id = ?";
		String[] params = new String[] { String.valueOf(verseId) };
		Cursor cursor = db.rawQuery(sql, params);
		cursor.moveToFirst();

		Book book = new Book(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor
				.getColumnIndex("name")));
		Chapter chapter = new Chapter(cursor.getInt(cursor.getColumnIndex("chapter")));
		int verseNumber = cursor.getInt(cursor.getColumnIndex("verse_no"));

		cursor.close();

		return new Verse(verseId, book, chapter, verseNumber);
	}

	/**
	 * Adds the selected version columns to the same query as loadVerse and copies each non-null
	 * slot's column into the matching text field.
	 */
	public static Verse loadVerseWithSettings(int verseId, SQLiteDatabase db, QuerySetting setting) {
		String sql = "SELECT v.chapter, v.verse_no, b.name, b._id, "
				+ setting.getVersionNames() + " FROM v INNER JOIN b ON v.book = b._id WHERE v._id = ?";

		String[] params = new String[] { String.valueOf(verseId) };
		Cursor cursor = db.rawQuery(sql, params);
		cursor.moveToFirst();

		Book book = new Book(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor
				.getColumnIndex("name")));
		Chapter chapter = new Chapter(cursor.getInt(cursor.getColumnIndex("chapter")));
		int verseNumber = cursor.getInt(cursor.getColumnIndex("verse_no"));

		Verse verse = new Verse(verseId, book, chapter, verseNumber);

		if (setting.getVersion1() != null)
			verse.setText1(cursor.getString(cursor.getColumnIndex(setting.getVersion1()
					.getTableName())));
		if (setting.getVersion2() != null)
			verse.setText2(cursor.getString(cursor.getColumnIndex(setting.getVersion2()
					.getTableName())));
		if (setting.getVersion3() != null)
			verse.setText3(cursor.getString(cursor.getColumnIndex(setting.getVersion3()
					.getTableName())));

		cursor.close();

		return verse;
	}

	/**
	 * Reads from the cursor's current position to the end; each row needs _id, verse_no and one
	 * column per selected version. The cursor is left open for the caller to close, and every
	 * verse shares the given chapter and its book.
	 */
	public static List<Verse> listFromCursor(Cursor cursor, Chapter chapter, QuerySetting setting) {
		List<Verse> verses = new ArrayList<Verse>();
		while (cursor.moveToNext()) {
			int verseId = cursor.getInt(cursor.getColumnIndex("_id"));
			int verseNumber = cursor.getInt(cursor.getColumnIndex("verse_no"));
			Verse verse = new Verse(verseId, chapter.getBook(), chapter, verseNumber);

			if (setting.getVersion1() != null)
				verse.setText1(cursor.getString(cursor.getColumnIndex(setting.getVersion1()
						.getTableName())));
			if (setting.getVersion2() != null)
				verse.setText2(cursor.getString(cursor.getColumnIndex(setting.getVersion2()
						.getTableName())));
			if (setting.getVersion3() != null)
				verse.setText3(cursor.getString(cursor.getColumnIndex(setting.getVersion3()
						.getTableName())));

			verses.add(verse);
		}
		return verses;
	}

	public static List<Integer> searchVerseIds(String text, SQLiteDatabase db, QuerySetting setting) {
		// Wrapping the text in % makes each LIKE a substring match; the same argument is bound
		// once per version, matching the one ? per non-null slot that buildWhereClause emits. With
		// two versions and the text love, both arguments are %love%.
		String matchingText = concat("%", text, "%");
		int versionCount = setting.getVersionCount();
		String[] searchArgs = new String[versionCount];
		String sql = "SELECT v._id FROM v WHERE " + setting.buildWhereClause(setting);
		for (int i = 0; i < versionCount; i++)
			searchArgs[i] = matchingText;

		Cursor cursor = db.rawQuery(sql, searchArgs);
		List<Integer> verseIds = new ArrayList<Integer>();

		while (cursor.moveToNext())
			verseIds.add(cursor.getInt(cursor.getColumnIndex("_id")));

		cursor.close();
		return verseIds;
	}

	/**
	 * Each selected slot's line starts with the verse number and two spaces, so verse 16 shows as
	 * "16  " followed by the text; unselected slots are set to GONE so they take no space.
	 */
	public static void bindToViews(View view, Verse verse, int fontSize, QuerySetting setting) {
		TextView engText = (TextView) view.findViewById(R.id.verse_english_text);
		TextView tagText = (TextView) view.findViewById(R.id.verse_tagalog_text);
		TextView text3 = (TextView) view.findViewById(R.id.text_3);

		String verseNumber = verse.getNumberText();

		if (setting.getVersion1() != null) {
			engText.setText(concat(verseNumber, "  ", verse.getText1()));
			engText.setTextSize(fontSize);
			engText.setVisibility(View.VISIBLE);
		} else
			engText.setVisibility(View.GONE);

		if (setting.getVersion2() != null) {
			tagText.setText(concat(verseNumber, "  ", verse.getText2()));
			tagText.setTextSize(fontSize);
			tagText.setVisibility(View.VISIBLE);
		} else
			tagText.setVisibility(View.GONE);

		if (setting.getVersion3() != null) {
			text3.setText(concat(verseNumber, "  ", verse.getText3()));
			text3.setTextSize(fontSize);
			text3.setVisibility(View.VISIBLE);
		} else
			text3.setVisibility(View.GONE);
	}

	/**
	 * SQLite's || operator builds the label in the query, so Genesis chapter 1 verse 3 gives
	 * "Genesis 1:3"; on the result, book and chapter stay null and number stays 0.
	 */
	public static Verse loadLabeledVerse(int verseId, SQLiteDatabase db, QuerySetting setting) {
		String sql = "SELECT b.name || ' ' || v.chapter || ':' || v.verse_no as label, "
				+ setting.getVersionNames() + " FROM v INNER JOIN b ON v.book = b._id WHERE v._id = ?";

		String[] params = new String[] { String.valueOf(verseId) };
		Cursor cursor = db.rawQuery(sql, params);
		cursor.moveToFirst();

		Verse verse = new Verse();
		verse.setId(verseId);

		if (setting.getVersion1() != null)
			verse.setText1(cursor.getString(cursor.getColumnIndex(setting.getVersion1()
					.getTableName())));
		if (setting.getVersion2() != null)
			verse.setText2(cursor.getString(cursor.getColumnIndex(setting.getVersion2()
					.getTableName())));
		if (setting.getVersion3() != null)
			verse.setText3(cursor.getString(cursor.getColumnIndex(setting.getVersion3()
					.getTableName())));

		verse.label = cursor.getString(cursor.getColumnIndex("label"));

		cursor.close();

		return verse;
	}

	/**
	 * Orders by verse number only; verses with the same number from different chapters compare as
	 * 0 even though equals tells them apart.
	 */
	@Override
	public int compareTo(Verse another) {
		return Integer.valueOf(this.number).compareTo(Integer.valueOf(another.getNumber()));
	}

	public Book getBook() {
		return book;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setText1(String text) {
		this.text1 = text;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public Chapter getChapter() {
		return chapter;
	}

	/**
	 * Two verses are equal when book, chapter, id and number all match; highlight state, texts and
	 * label are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (Verse.class != obj.getClass())
			return false;
		Verse other = (Verse) obj;
		if (book == null) {
			if (other.book != null)
				return false;
		} else if (!book.equals(other.book))
			return false;
		if (chapter == null) {
			if (other.chapter != null)
				return false;
		} else if (!chapter.equals(other.chapter))
			return false;
		if (this.id != other.id)
			return false;
		return this.number == other.number;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		if (this.label != null)
			return this.label;

		// Book John, chapter 3, number 16 gives "John 3:16"; this path needs book and chapter to
		// be set.
		return concat(book.getName(), " ", chapter.getNumber(), ":", number);
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Uses the same four fields as equals, so equal verses hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((book == null) ? 0 : book.hashCode());
		result = prime * result + ((chapter == null) ? 0 : chapter.hashCode());
		result = prime * result + id;
		result = prime * result + number;
		return result;
	}

	public String getNumberText() {
		return String.valueOf(number);
	}

	/**
	 * Text that StringUtils.isBlank reports as blank is returned as an empty string.
	 */
	public String getText1() {
		if (isBlank(text1))
			return "";
		return text1;
	}

	public String getText2() {
		if (isBlank(text2))
			return "";
		return text2;
	}

	public String getText3() {
		if (isBlank(text3))
			return "";
		return text3;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	@Override
	public String toString() {
		return "Verse{" + "id=" + id + ", book=" + book + ", chapter=" + chapter + ", number="
				+ number + ", text='" + text1 + '\'' + ", text2='" + text2 + '\'' + ", text3='"
				+ text3 + '\'' + ", label='" + label + '\'' + '}';
	}
}
