/*
 * Edits one stored memory verse chosen by the caller through the "memoryVerseId" intent extra.
 * onCreate rejects a missing id, and then loadVerse reads the row from the tms table into the five
 * input boxes and keeps its memorized date. save applies the same required-field and unique-code
 * checks as the create screen and updates the row through getDatabase. It then returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.bridarel;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.MemoryVerseStore;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.DbUtils;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

import java.util.Date;

public class EditMemoryVerseActivity extends AppCompatActivity {

	private EditText referenceInput;
	private EditText verseInput;
	private EditText titleInput;
	private EditText codeInput;
	private EditText versionInput;
	/**
	 * Id of the row being edited. It is set in onCreate before loadVerse runs, and save reuses it
	 * for both the update and the code check.
	 */
	private int memoryVerseId;
	/**
	 * Memorized date as loaded, or null when the column was blank. No box on the screen shows it.
	 */
	private Date dateMemorized;

	private SQLiteDatabase database;

	private void loadVerse (int id) {
		SQLiteDatabase db = getDatabase();
		String[] selectionArgs = { String.valueOf(id) };
		String sql = "SELECT reference, verse, bible_version, title, code, date_memorized FROM tms WHERE _id = ?";

		// The id is bound as a query argument. A row with this id must exist, since the result of
		// moveToFirst is not checked before the columns are read.
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		cursor.moveToFirst();

		String reference = cursor.getString(cursor.getColumnIndex("reference"));
		String verse = cursor.getString(cursor.getColumnIndex("verse"));
		String bibleVersion = cursor.getString(cursor.getColumnIndex("bible_version"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String code = cursor.getString(cursor.getColumnIndex("code"));
		// date_memorized is read as text and later parsed with Long.parseLong as a count of
		// milliseconds. A blank value becomes null.
		String dateMemorized = cursor.getString(cursor.getColumnIndex("date_memorized"));


		// The cursor is closed before the boxes are filled, because every value has already been
		// copied into locals.
		DbUtils.closeCursor(cursor);

		referenceInput.setText(reference);
		verseInput.setText(verse);
		titleInput.setText(title);
		codeInput.setText(code);
		versionInput.setText(bibleVersion);
		// Kept so that save leaves the memorized state as it was.
		this.dateMemorized = StringUtils.isBlank(dateMemorized) ? null : new Date(Long.parseLong(dateMemorized));

	}
	private DatabaseHelper getDatabaseHelper () {
		return DatabaseHelper.getInstance(this);
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.setFullscreen(this);
		final int layout = HomeActivity.darkTheme ? R.layout.activity_edit_memory_verse_dark : R.layout.activity_edit_memory_verse;
		setContentView(layout);

		UiUtils.applyFocusHighlight(findViewById(R.id.save), this);
		UiUtils.applyFocusHighlight(findViewById(R.id.cancel), this);

		referenceInput = (EditText) findViewById(R.id.current_reference_top);
		verseInput = (EditText) findViewById(R.id.current_verse);
		titleInput = (EditText) findViewById(R.id.current_title);
		codeInput = (EditText) findViewById(R.id.current_code);
		versionInput = (EditText) findViewById(R.id.current_bible_version);

		Intent intent = getIntent();

		// -1 is the fallback when the extra is absent, and the early return keeps loadVerse from
		// running with it.
		int memoryVerseId = intent.getIntExtra("memoryVerseId", -1);

		if (memoryVerseId == -1) {
			Toast.makeText(this, "Memory Verse not found.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		this.memoryVerseId = memoryVerseId;

		loadVerse(memoryVerseId);

	}

	public SQLiteDatabase getDatabase () {
		if (this.database != null) {
			if (!this.database.isOpen()) {
				this.database = null;
				this.database = getDatabaseHelper().getWritableDatabase();
			}
		} else {
			this.database = getDatabaseHelper().getWritableDatabase();
		}
		return this.database;
	}

    public void save(View view) {
		MemoryVerseStore store = new MemoryVerseStore();
		store.setId(this.memoryVerseId);

		store.setTitle(titleInput.getText().toString());
		store.setVerse(verseInput.getText().toString());
		store.setReference(referenceInput.getText().toString());
		store.setCode(codeInput.getText().toString());
		store.setBibleVersion(versionInput.getText().toString());
		// Copied straight from the loaded value, because no box on this screen holds it.
		store.dateMemorized = this.dateMemorized;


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
		
		// This row's id is passed where the create screen passes null, so the check is told which
		// row is being edited.
		if (MemoryVerseStore.codeExists(store.getCode(), this.memoryVerseId, getDatabase())){
			UiUtils.showLongToast("Unique Code used already. Please enter another Unique Code for this Memory Verse.", this);
			return;
		}
		
		store.update(getDatabase());
		// An empty result intent with RESULT_OK tells the caller that the row changed. Leaving
		// through back does not set it.
		setResult(RESULT_OK, new Intent());
		finish();


	}


}
