/*
 * Memory verse list screen whose rows are built from MemoryVerse.getAll and kept in memoryVerses,
 * so a row's position indexes straight into that list for taps and long presses. refreshList is
 * the only reload path. It runs on create, on resume once TmsActivity has raised reloadOnResume,
 * and after CreateMemoryVerseActivity returns a new verse. The database is opened lazily and
 * reused, as on the home screen.
 */
package com.bridarel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.MemoryVerse;
import com.bridarel.model.MemoryVerseStore;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the memory verses. A tap opens the verse's card in TmsActivity, a long press offers
 * recitation, and the add button opens CreateMemoryVerseActivity.
 */
public class MemoryVersesActivity extends AppCompatActivity implements ActivityHost {
	private SQLiteDatabase database;
	private ListView memoryVersesList;
	/**
	 * Kept in the same order as the adapter's labels, and replaced rather than changed on each
	 * refresh.
	 */
	private List<MemoryVerse> memoryVerses;

	/**
	 * Set by SettingsActivity when the theme changes; onResume restarts the screen.
	 */
	public static boolean refreshNeeded;
	/**
	 * Set by TmsActivity after a delete, an edit or a memorized toggle; onResume reloads the list.
	 */
	public static boolean reloadOnResume;

	@Override
	public boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	@Override
	public void clearRefreshNeeded() {
		refreshNeeded = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.setFullscreen(this);
		setContentView(HomeActivity.darkTheme ? R.layout.memory_verses_dark : R.layout.memory_verses);
		UiUtils.applyFocusHighlight(findViewById(R.id.add), this);
		memoryVersesList = (ListView) findViewById(R.id.memory_verses_list);

		memoryVersesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View child, int index, long id) {
				// index is the list position, which matches memoryVerses because the labels were
				// built in that order.
				openCard(memoryVerses.get(index).id);
			}
		});

		memoryVersesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> listView, View child, int index, long id) {
				chooseAction(memoryVerses.get(index).id);
				return true;
			}
		});

		refreshList();
	}

	@Override
	protected void onResume() {
		// The flag is cleared before the reload, so one change causes exactly one reload.
		if (reloadOnResume) {
			reloadOnResume = false;
			refreshList();
		}
		UiUtils.restartActivity(this);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The new verse's id comes back with RESULT_OK; its card opens once the list holds it.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			UiUtils.showLongToast("Memory Verse added successfully.", this);
			refreshList();
			// If the extra is missing the id is -1, and it is still sent on as the string "-1".
			openCard(intent.getIntExtra("memoryVerseId", -1));
		}
	}

	public void create(View v) {
		// 1001 is the request code that onActivityResult checks for.
		startActivityForResult(new Intent(this, CreateMemoryVerseActivity.class), 1001);
	}

	private void openCard(int memoryVerseId) {
		Intent intent = new Intent(this, TmsActivity.class);
		// TmsActivity reads the id as a String and finds its page in MemoryVerseStore's ids.
		intent.putExtra("memoryVerseId", String.valueOf(memoryVerseId));
		startActivity(intent);
	}

	private void chooseAction(final int memoryVerseId) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("Choose action");
		adb.setItems(new String[]{"Recite"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int index) {
				Intent intent = new Intent(MemoryVersesActivity.this, RecitationActivity.class);
				// Unlike openCard, this sends the id as an int under the _id key.
				intent.putExtra("_id", memoryVerseId);
				startActivity(intent);
			}
		});
		adb.show();
	}

	/**
	 * Reloads MemoryVerseStore's id cache, which TmsActivity's pages read, along with the list.
	 */
	private void refreshList() {
		MemoryVerseStore.loadIds(getDatabase());
		memoryVerses = MemoryVerse.getAll(getDatabase());

		List<String> labels = new ArrayList<String>();
		for (MemoryVerse memoryVerse : memoryVerses) {
			// A label is the code, two spaces and the title, then "  ✓" once a memorized date is
			// set, with the reference on a second line.
			labels.add(StringUtils.concat(memoryVerse.code, "  ", memoryVerse.title,
					StringUtils.isBlank(memoryVerse.dateMemorized) ? "" : "  ✓", "\n", memoryVerse.reference));
		}

		memoryVersesList.setAdapter(new ArrayAdapter<String>(this,
				HomeActivity.darkTheme ? R.layout.memory_verse_list_item_dark : R.layout.memory_verse_list_item, labels));
	}

	public SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = DatabaseHelper.getInstance(this).getWritableDatabase();
		}
		return database;
	}
}
