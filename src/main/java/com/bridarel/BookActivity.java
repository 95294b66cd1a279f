/*
 * Shows a pager of 66 pages, one BookPageFragment per book, opened at the book whose id comes in
 * the "_id" extra. When Settings.isAlphabetical is set, a page position indexes the alphabetical
 * name array and the book is looked up by that name. Otherwise the position is the book id itself.
 * PageChangeListener keeps the action bar title and the ChapterBrowseDialog's book id matched to
 * the visible page, and that same helper serves the options menu and the jump dialog. Every lookup
 * goes through getDatabase, which opens the connection lazily.
 */
package com.bridarel;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridarel.model.Book;
import com.bridarel.model.BookPageFragment;
import com.bridarel.model.ChapterBrowseDialog;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.Settings;
import com.bridarel.util.UiUtils;

public class BookActivity extends AppCompatActivity implements ActivityHost {
	private ActionBar actionBar;
	private ChapterBrowseDialog menuHelper;
    private SQLiteDatabase database;
    private AlertDialog jumpDialog;
    		
    String[] bookNames;
    String[] alphabeticalBookNames;
    
    /**
     * Static, so it is one flag for every instance; isRefreshNeeded reads it and
     * clearRefreshNeeded resets it.
     */
    public static boolean refreshNeeded;
    
    /**
     * Keeps the title and the jump dialog's book in step with the visible page.
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    	@Override
    	public void onPageSelected(int position) {
    		int bookId;
    		
    		// In alphabetical mode the position does not equal the id, so the id comes from the
    		// database row found by name. In the other mode position 3 means book id 3 and
    		// bookNames[3].
    		if(Settings.isAlphabetical(getDatabase())) {
    			String bookName = alphabeticalBookNames[position];
        		actionBar.setTitle(bookName);
        		Book book = Book.findByTag(bookName, getDatabase());
        		bookId = book.getId();	
    		} else {
    			bookId = position;
    			actionBar.setTitle(bookNames[position]);
    		}
    		
    		menuHelper.setBookId(bookId);
    	}
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setFullscreen(this);
        setContentView(HomeActivity.darkTheme ? R.layout.book_pager_dark : R.layout.book_pager);
        alphabeticalBookNames = getResources().getStringArray(R.array.book_names_alphabetical);
        bookNames = getResources().getStringArray(R.array.book_names);
        actionBar = getSupportActionBar();
        Intent intent = getIntent();
        // Defaults to 0, the first book, when the extra is absent.
        int id = intent.getIntExtra("_id", 0);
        ViewPager pager = (ViewPager)findViewById(R.id.book_pager);
        pager.setAdapter(new BookPagerAdapter(getSupportFragmentManager()));
        if(Settings.isAlphabetical(getDatabase())) {
        	String[] items = getResources().getStringArray(R.array.book_names_alphabetical);
        	// The book's stored name is compared with the alphabetical resource entries, so those
        	// strings must match the database names exactly.
        	String usualName = Book.findById(id, getDatabase()).getName();
        	int index = 0;
        	
        	// Linear search for the page index; if the name is the third entry, the loop breaks
        	// with index 2.
        	for(String item : items) {
        		if(usualName.equals(item)) {
        			break;
        		}
        		
        		++index;
        	}
        	
        	pager.setCurrentItem(index);
        	actionBar.setTitle(items[index]);
        } else {
        	pager.setCurrentItem(id);
        	actionBar.setTitle(bookNames[id]);
        }
        // The listener is attached only after the first setCurrentItem, and its handler uses
        // menuHelper, which is assigned on the next line.
        pager.setOnPageChangeListener(new PageChangeListener());       
        // Built with the starting id from the intent; later page changes update it through
        // setBookId.
        menuHelper = new ChapterBrowseDialog(id, this, getDatabaseHelper());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	return menuHelper.addMenuItems(menu);
    }
    
    @Override
    protected void onDestroy() {
    	menuHelper = null;
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.d("onKeyDown", "keyCode: " + keyCode);
        findViewById(R.id.reader_group);
        // The center D-pad key opens the jump dialog only when one is not already showing; the key
        // event is still passed to the superclass either way.
        boolean jumpDialogOpen = jumpDialog != null && jumpDialog.isShowing();
        
        if(!jumpDialogOpen) {
        	switch (keyCode) {
        		case KeyEvent.KEYCODE_DPAD_CENTER:
        			jump(null);
        			break;
        	}
        }
    	
        return super.onKeyDown(keyCode, event);
    }    
       
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return menuHelper.handleMenuItem(item);
    }       
    
    @Override
    protected void onResume() {
    	UiUtils.restartActivity(this);
    	super.onResume();
    }
    
    public void jump(View source) {
    	// The returned dialog is kept so onKeyDown can tell whether it is showing.
    	jumpDialog = menuHelper.jump(source);
    }
    
    public DatabaseHelper getDatabaseHelper() {
    	return DatabaseHelper.getInstance(this);   	
    }
  
    /**
     * Reuses one connection and reopens it through the shared helper if it was closed, so callers
     * always receive an open database.
     */
    public SQLiteDatabase getDatabase() {
    	if(database != null) {
    		if(!database.isOpen()) {
    			database = null;
    			database = getDatabaseHelper().getWritableDatabase();
    		}
    	} else {
    		database = getDatabaseHelper().getWritableDatabase();
    	}
    	
    	return database;
    }
    
    private class BookPagerAdapter extends FragmentStatePagerAdapter {

		public BookPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			Book book; 
			
			// Mirrors the mode check in PageChangeListener, so the fragment for a position and the
			// title for that position refer to the same book.
			if(Settings.isAlphabetical(getDatabase())) {
				String bookName = getResources().getStringArray(R.array.book_names_alphabetical)[position];
				book = Book.findByTag(bookName, getDatabase());
			} else {
				book = Book.findById(position, getDatabase());
			}
			
			// Each call builds a new fragment that holds the book and a reference back to this
			// activity.
			BookPageFragment fragment = new BookPageFragment();
			fragment.setBook(book);
			fragment.setActivity(BookActivity.this);
			
			return fragment;
		}
		
		@Override
		public int getCount() {
			// Fixed page count; the alphabetical array and bookNames are indexed up to 65, so each
			// needs at least 66 entries.
			return 66;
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
}
