package com.bridarel.model;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.bridarel.util.DatabaseHelper;

/**
 * Browse dialog that preselects a book in the spinner.
 */
public class ChapterBrowseDialog extends BrowseDialog {

	/**
	 * Holds a book id: it is passed to Book.findById and used as a spinner position.
	 */
	protected int chapter;

	/**
	 * Creates an instance with activity and chapter.
	 */
	public ChapterBrowseDialog(int chapter, Activity activity, DatabaseHelper dbHelper) {
		super(activity, dbHelper);
		this.chapter = chapter;
	}

	/**
	 * Sets the value used to preselect the book spinner.
	 */
	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	@Override
	protected void selectSpinnerItem() {
		if (alphabeticalMode) {
			// Alphabetical positions differ from ids, so the book's name is looked up in the
			// adapter instead.
			final Book book = Book.findById(chapter, getDatabase());
			@SuppressWarnings("unchecked")
			final ArrayAdapter<String> adapter = (ArrayAdapter<String>) bookSpinner.getAdapter();
			final int pos = adapter.getPosition(book.getName());
			bookSpinner.setSelection(pos);
		} else {
			bookSpinner.setSelection(chapter);
		}
	}

}
