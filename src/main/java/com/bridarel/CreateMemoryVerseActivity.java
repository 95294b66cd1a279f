/*
 * A form for writing a memory verse by hand, which stores it and returns its new id to the caller.
 * onCreate binds the five input fields. save reads them into a MemoryVerseStore, stops with a
 * toast at the first blank required field or at a code already in use, then inserts the verse and
 * finishes with RESULT_OK and the id in the "memoryVerseId" extra.
 */
package com.bridarel;

import android.app.Activity;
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

public class CreateMemoryVerseActivity extends AppCompatActivity {

	private EditText referenceField;
	private EditText verseField;
	private EditText titleField;
	private EditText codeField;
	private EditText versionField;
	private SQLiteDatabase database;

	/**
	 * Click handler that acts like the back key; no result is set, so the caller receives the
	 * default canceled result.
	 */
	public void back(View v){
		this.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        UiUtils.setFullscreen(this);
		setContentView(HomeActivity.darkTheme ? R.layout.activity_edit_memory_verse_dark : R.layout.activity_edit_memory_verse);

        View viewSave = findViewById(R.id.save);
        UiUtils.applyFocusHighlight(viewSave,this);
        View viewCancel = findViewById(R.id.cancel);
        UiUtils.applyFocusHighlight(viewCancel,this);
		referenceField = (EditText)findViewById(R.id.current_reference_top);
		verseField = (EditText)findViewById(R.id.current_verse);
		titleField = (EditText)findViewById(R.id.current_title);
		codeField = (EditText)findViewById(R.id.current_code);
		versionField = (EditText)findViewById(R.id.current_bible_version);
	}

	/**
	 * Opens the database on first use and reopens it if the handle was closed since.
	 */
	public SQLiteDatabase getDatabase() {
		if (database == null) {
			database = getDbHelper().getWritableDatabase();
		} else {
			if (!database.isOpen()) {
				// Reopen the database
				database = null;
				database = getDbHelper().getWritableDatabase();
			}
		}
		return database;
	}

	public DatabaseHelper getDbHelper() {
		return DatabaseHelper.getInstance(this);
	}
	
	/**
	 * Checks run in the order title, reference, verse, code, and only the first failure is
	 * reported. The Bible version may be blank. The uniqueness check is made only once all four
	 * required fields are filled.
	 */
	public void save(View v){
		MemoryVerseStore store = new MemoryVerseStore();
		store.setTitle(titleField.getText().toString());
		store.setVerse(verseField.getText().toString());
		store.setReference(referenceField.getText().toString());
		store.setCode(codeField.getText().toString());
		store.setBibleVersion(versionField.getText().toString());
		if(StringUtils.isBlank(store.getTitle())) {
			UiUtils.showLongToast("Please enter Title for this Memory Verse.", this);
			return;
		}
		if(StringUtils.isBlank(store.getReference())) {
			UiUtils.showLongToast("Please enter Reference for this Memory Verse.", this);
			return;			
		}
		if(StringUtils.isBlank(store.getVerse())) {
			UiUtils.showLongToast("Please enter Verse for this Memory Verse.", this);
			return;			
		}
		if(StringUtils.isBlank(store.getCode())) {
			UiUtils.showLongToast("Please enter any Unique Code for this Memory Verse.", this);
			return;			
		}
		if(MemoryVerseStore.codeExists(store.getCode(), null, getDatabase())) {
			UiUtils.showLongToast("Unique Code used already. Please enter another Unique Code for this Memory Verse.", this);
			return;
		}
		// The id returned by insert is narrowed to int before being passed back in the result
		// Intent.
		int id = (int)store.insert(getDatabase());
		
		Intent intent = new Intent();
		intent.putExtra("memoryVerseId", id);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
}
