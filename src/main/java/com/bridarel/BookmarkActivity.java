/*
 * Lists saved bookmarks from the bm table, newest first, through a BookmarkAdapter, and opens
 * ChapterActivity at a bookmark's verse when its row is tapped. A long press records the row's
 * bookmark id, and the context menu then deletes that bookmark or renames it in a dialog; both
 * actions write to the database and rebuild the list with refreshList. The query cursor is held in
 * a field so that it can be closed before each reload and on destroy. Options menu items go to
 * BrowseDialog, and onResume reacts to change flags in Settings.
 */
package com.bridarel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.Bookmark;
import com.bridarel.model.BrowseDialog;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.Verse;
import com.bridarel.util.BookmarkAdapter;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.Settings;
import com.bridarel.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkActivity extends AppCompatActivity implements ActivityHost {
	private SQLiteDatabase database;
	private ListView bookmarksList;
	private BrowseDialog menuHelper;
	private BookmarkAdapter bookmarkAdapter;
	private Cursor cursor;
	/**
	 * Written by the long-click listener just before the context menu opens, and read by the
	 * delete and rename actions.
	 */
	private int selectedBookmarkId;
	
	/**
	 * Static, so the flag is shared across instances through isRefreshNeeded and
	 * clearRefreshNeeded.
	 */
	public static boolean refreshNeeded;
		
	/**
	 * Nulling the field makes a second call do nothing.
	 */
	private void closeCursor() {
		if(cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
	
	@Override
	public boolean isRefreshNeeded() {
		return refreshNeeded;
	}	

	@Override
	public void clearRefreshNeeded() {
		refreshNeeded = false;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// 21 and 22 are the item ids added in onCreateContextMenu.
		if(item.getItemId() == 21) {		
			Bookmark.deleteById(selectedBookmarkId, getDatabase());
			refreshList();
		} else if (item.getItemId() == 22) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			// The current name fills the input, and the verse label becomes the dialog title.
			final Bookmark bookmark = Bookmark.getById(selectedBookmarkId, getDatabase());
			Verse verse = Verse.loadVerse(bookmark.getVerseId(), getDatabase());			
			builder.setTitle(verse.getLabel());
			
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView = inflater.inflate(R.layout.edit_bookmark, null);
			final EditText nameInput = (EditText)dialogView.findViewById(R.id.add_bookmark_name);
			nameInput.setText(bookmark.getName());
			nameInput.selectAll();
			builder.setView(dialogView);
						
			builder.setPositiveButton("Save bookmark", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String newName = nameInput.getText().toString();
					// Reads selectedBookmarkId when Save is tapped, not when the dialog was built.
					Bookmark.updateName(selectedBookmarkId, newName, getDatabase());
					UiUtils.showLongToast("Bookmark renamed succesfully.", getApplicationContext());
					refreshList();
				}
			});
			
			// Does nothing beyond the dismissal an AlertDialog button already performs.
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {					
				}				
			});
			
			builder.show();
		}
			
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.setFullscreen(this);
		setContentView(HomeActivity.darkTheme ? R.layout.bookmarks_dark : R.layout.bookmarks);
		bookmarksList = (ListView)findViewById(R.id.bookmarks_list);
		// refreshList runs before menuHelper exists, so it must not rely on it.
		refreshList();
		// refreshList above has already set up the list, so the helper only backs the options
		// menu.
		menuHelper = new BrowseDialog(this, DatabaseHelper.getInstance(this));
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Choose Action");
		menu.add(Menu.NONE, 21, Menu.NONE, "Delete bookmark");	
		menu.add(Menu.NONE, 22, Menu.NONE, "Rename bookmark");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean focusHighlight = UiUtils.focusHighlight;
		
		// These item IDs are dispatched through menuHelper.handleMenuItem in
		// onOptionsItemSelected. "About" is only added when focus highlight is off.
		menu.add(Menu.NONE, 1, Menu.NONE, "↷ Jump To");
		
        if(focusHighlight) {
    		menu.add(Menu.NONE, 5, Menu.NONE, "◑ Daily Readings");	    		
    		menu.add(Menu.NONE, 8, Menu.NONE, "☆ Memory Verses");
    		menu.add(Menu.NONE, 2, Menu.NONE, "⚙ Settings");
        } else {
    		menu.add(Menu.NONE, 8, Menu.NONE, "☆ Memory Verses");
    		menu.add(Menu.NONE, 2, Menu.NONE, "⚙ Settings");
    		menu.add(Menu.NONE, 100, Menu.NONE, "ⓘ About");
        }
		
		return true;
	}
	
	@Override
	protected void onDestroy() {
		closeCursor();
		menuHelper = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return menuHelper.handleMenuItem(item);
	}
	
	@Override
	protected void onResume() {
		boolean refresh = false;
		
		// Each flag is reset as soon as it is read, so a change is handled once even when no
		// adapter exists yet.
		if(Settings.listChanged) {
			refresh = true;
			Settings.listChanged = false;
		}
		
		if(Settings.itemsChanged) {
			refresh = true;
			Settings.itemsChanged = false;
		}		

		// Only redraws the rows the adapter already holds; the bookmarks are not queried again
		// here.
		if(refresh && bookmarkAdapter != null) {
			bookmarkAdapter.notifyDataSetChanged();
		}
		
		// A background change only restyles the list and does not rebuild it.
		if(Settings.backgroundChanged) {
			applyListStyle();
			Settings.backgroundChanged = false;
		}
		
		UiUtils.restartActivity(this);
		super.onResume();
	}

    /**
     * Keeps one connection, replacing it through openDatabase when it is absent or closed;
     * overriding openDatabase changes where new connections come from.
     */
    public SQLiteDatabase getDatabase() {
    	if(database != null) {
    		if(!database.isOpen()) {
    			database = null;
    			database = openDatabase();
    		}
    	} else {
    		database = openDatabase();
    	}
    	
    	return database;
    }
    
    protected SQLiteDatabase openDatabase() {
    	return DatabaseHelper.getInstance(this).getWritableDatabase();   	
    }
	
    
    private void applyListStyle() {
		// White when the setting is on, otherwise transparent; alpha 204 out of 255 makes the
		// background about 80% opaque.
		int bkColor = Settings.isWhiteBackgroundActive(getDatabase()) ? Color.WHITE : Color.TRANSPARENT;
		bookmarksList.setBackgroundColor(bkColor);
		bookmarksList.getBackground().setAlpha(204);
		
    }
    
	private List<Bookmark> loadBookmarks() {
		try {
			// The cursor goes into the field, not a local, so closeCursor can release it on the
			// next refresh or in onDestroy.
			cursor = getDatabase().rawQuery("SELECT _id, verse_id, name, date FROM bm ORDER BY date DESC", new String[]{});
		} catch(SQLiteException e) {
			e.printStackTrace();
		}
		
		List<Bookmark> list = new ArrayList<Bookmark>();		
		
		// Columns are looked up by name, so the order in the SELECT list does not matter.
		while(cursor.moveToNext()) { 
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int verseId = cursor.getInt(cursor.getColumnIndex("verse_id"));
			int bmId = cursor.getInt(cursor.getColumnIndex("_id"));
			long date = cursor.getLong(cursor.getColumnIndex("date"));
			list.add(new Bookmark(bmId, name, verseId, date));			
		}
			
		return list;
	}

	private void refreshList() {
		// The previous cursor is closed first because loadBookmarks overwrites the field.
		closeCursor();
		List<Bookmark> list = loadBookmarks();
		
		// 16 is passed to getFontSize as its default argument.
		int fontSize = Settings.getFontSize(16, getDatabase());
		// Final so the click listener can use the same version settings when it loads the tapped
		// verse.
		final QuerySetting querySetting = Settings.loadBibleVersions(getDatabase());
		
		bookmarkAdapter = new BookmarkAdapter(this, list, getDatabase(), fontSize, querySetting);		
		bookmarksList.setAdapter(bookmarkAdapter);
		
		bookmarksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View child, int index, long id) {
				Bookmark bookmark = bookmarkAdapter.getItem(index);
				Verse verse = Verse.loadVerseWithSettings(bookmark.getVerseId(), getDatabase(), querySetting);
				// ChapterActivity receives book name, chapter number, verse number and book id as
				// extras.
				Intent intent = new Intent(BookmarkActivity.this, ChapterActivity.class);
				intent.putExtra("bookName", verse.getBook().getName());
				intent.putExtra("chapter", verse.getChapter().getNumber());
				intent.putExtra("verse", verse.getNumber());
				intent.putExtra("bookId", verse.getBook().getId());
				startActivity(intent);
			}
		});
		
		// With no bookmarks the user gets a hint, and no long-click listener is installed, so
		// selectedBookmarkId keeps its old value.
		if(list.size() == 0) {
			UiUtils.showLongToast("Bookmark list is empty. Long-press a verse to add a bookmark.", this);
		} else {
			bookmarksList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> listView, View child, int index, long id) {
					// The row view must carry an Integer tag under this key, or the cast and
					// unboxing fail. Returning false leaves the event unconsumed, so the ListView
					// goes on to show the registered context menu.
					selectedBookmarkId = (Integer)child.getTag(R.integer.long_pressed_bookmark);
					return false;
				}					
			});
		}
		
		applyListStyle();
		// Registering again on each refresh is harmless and ensures the list has the context menu
		// after the first load.
		registerForContextMenu(bookmarksList);
	}
}
