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
	protected int bookId;

	/**
	 * Creates an instance with the book id and activity.
	 */
	public ChapterBrowseDialog(int bookId, Activity activity, DatabaseHelper dbHelper) {
		super(activity, dbHelper);
		this.bookId = bookId;
	}

	/**
	 * Sets the value used to preselect the book spinner.
	 */
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	@Override
	protected void selectSpinnerItem() {
		if (alphabeticalMode) {
			// Alphabetical positions differ from ids, so the book's name is looked up in the
			// adapter instead.
			final Book book = Book.findById(bookId, getDatabase());
			@SuppressWarnings("unchecked")
			final ArrayAdapter<String> adapter = (ArrayAdapter<String>) bookSpinner.getAdapter();
			final int pos = adapter.getPosition(book.getName());
			bookSpinner.setSelection(pos);
		} else {
			bookSpinner.setSelection(bookId);
		}
	}

}
