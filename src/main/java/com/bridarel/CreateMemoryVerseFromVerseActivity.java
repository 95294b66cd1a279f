/*
 * Screen that turns a passage handed over by the caller into a new memory verse. onCreate fills
 * the verse, version and reference boxes from the intent extras "verse passage", "version" and
 * "reference", and leaves title and code for the user. save reads all five boxes into a
 * MemoryVerseStore and stops with a toast at the first blank required field or at a code already
 * in use. Otherwise it inserts the row through getDatabase and closes the screen.
 */
package com.bridarel;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.MemoryVerseStore;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

public class CreateMemoryVerseFromVerseActivity extends AppCompatActivity {

	private EditText referenceInput;
	private EditText verseInput;
	private EditText titleInput;
	private EditText codeInput;
	private EditText versionInput;

	/**
	 * Cached writable handle. Read it through getDatabase, which replaces it when it is null or
	 * has been closed.
	 */
	private SQLiteDatabase database;

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.setFullscreen(this);
		 // Uses the same layout as EditMemoryVerseActivity, so the view ids below are shared with
		 // that screen.
		 final int layout = HomeActivity.darkTheme ? R.layout.activity_edit_memory_verse_dark : R.layout.activity_edit_memory_verse;
		setContentView(layout);

		UiUtils.applyFocusHighlight(findViewById(R.id.save), this);
		UiUtils.applyFocusHighlight(findViewById(R.id.cancel), this);

		referenceInput =  findViewById(R.id.current_reference_top);
		verseInput = findViewById(R.id.current_verse);
		titleInput = findViewById(R.id.current_title);
		codeInput = findViewById(R.id.current_code);
		versionInput = findViewById(R.id.current_bible_version);

		Intent intent = getIntent();

		String verse = intent.getStringExtra("verse passage");
		String bibleVersion = intent.getStringExtra("version");
		String reference = intent.getStringExtra("reference");

		verseInput.setText(verse);
		versionInput.setText(bibleVersion);
		referenceInput.setText(reference);

	}

	public SQLiteDatabase getDatabase () {
		if (this.database != null) {
			// A closed handle cannot run queries, so a fresh one is taken from the shared helper
			// instead of returning the closed one.
			if (!this.database.isOpen()) {
				this.database = null;
				this.database = getDatabaseHelper().getWritableDatabase();
			}
		} else {
			this.database = getDatabaseHelper().getWritableDatabase();
		}
		return this.database;
	}

	public DatabaseHelper getDatabaseHelper() {
		return DatabaseHelper.getInstance(this);
	}

    public void save(View view) {
		MemoryVerseStore store = new MemoryVerseStore();

		store.setTitle(titleInput.getText().toString());
		store.setVerse(verseInput.getText().toString());
		store.setReference(referenceInput.getText().toString());
		store.setCode(codeInput.getText().toString());
		store.setBibleVersion(versionInput.getText().toString());


		// Checks run in the order title, reference, verse, code, and only the first failing one is
		// reported. The version box may be left blank.
		if (StringUtils.isBlank(store.getTitle())) {
			UiUtils.showLongToast("Please enter Title for this Memory Verse.", this);
			return;
		}
		
		if (StringUtils.isBlank(store.getReference())) {
			UiUtils.showLongToast("Please enter Reference for this Memory Verse.", this);
			return;
		}
		
		if (StringUtils.isBlank(store.getVerse())) {
			UiUtils.showLongToast("Please enter Verse for this Memory Verse.", this);
			return;
		}

		if (StringUtils.isBlank(store.getCode())) {
			UiUtils.showLongToast("Please enter any Unique Code for this Memory Verse.", this);
			return;
		}

		// The second argument is null here, whereas EditMemoryVerseActivity passes the id of the
		// row being edited.
		if (MemoryVerseStore.codeExists(store.getCode(), null, getDatabase())) {
			UiUtils.showLongToast("Unique Code used already. Please enter another Unique Code for this Memory Verse.", this);
			return;
		}
		
		store.insert(getDatabase());
		UiUtils.showLongToast("Memory Verse added successfully.", this);
		finish();


	}


}
