/*
 * Shows the verses of one chapter of a book and routes verse, navigation and menu actions to other
 * screens. The chapter, verse, bookId and bookName come from the Intent. onCreate picks a layout
 * from the focus-highlight and dark-theme flags. initViews then opens the database, resolves the
 * book, and builds the chapter selector and the read-aloud panel before refreshChapter starts a
 * VerseLoader. The loader queries the chapter's verses in the Bible versions chosen in settings,
 * gives them to the reader panel and builds the list adapter, which is attached on the main
 * thread. A static list of audio players is shared by every instance, and onResume reloads or
 * restyles only when the Settings outdated flags are set.
 */
package com.bridarel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.AudioPlayer;
import com.bridarel.model.Book;
import com.bridarel.model.Bookmark;
import com.bridarel.model.BibleVersion;
import com.bridarel.model.Chapter;
import com.bridarel.model.ChapterSelector;
import com.bridarel.model.QuerySetting;
import com.bridarel.model.Verse;
import com.bridarel.util.AppException;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.DbUtils;
import com.bridarel.util.Settings;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;
import com.bridarel.util.VerseListAdapter;
import com.bridarel.util.VerseReader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity displaying a list of verses within a given chapter and book.
 */
public class ChapterActivity extends AppCompatActivity implements ActivityHost {

	/**
	 * Chapter number on screen. It starts from the Intent extra (0 when absent) and afterwards
	 * changes only through goToChapter.
	 */
	private int chapter;
	private int bookId;
	/**
	 * Verse the list scrolls to after loading, as row verse-1; goToChapter resets it to 1.
	 */
	private int verse;
	/**
	 * When bookId is missing from the Intent, this name is used as the tag to look the book up.
	 */
	private String bookName;
	private ListView verseList;
	/**
	 * Verse number taken from the long-pressed row's tag; onContextItemSelected subtracts 1 to
	 * turn it into a list position.
	 */
	private int longPressedPosition;
	private RelativeLayout chapterHeader;
	/**
	 * Rebuilt on every refreshChapter and passed to Verse.listFromCursor, so it must be set before
	 * a VerseLoader runs.
	 */
	private Chapter passage;
	private Book book;
	private ChapterSelector chapterNavigator;
	private ActionBar actionBar;
	private ImageButton previousButton;
	private ImageButton nextButton;
	private VerseListAdapter verseAdapter;
	/**
	 * Cursor of the latest verse query; it is closed before each new query and in onDestroy.
	 */
	private Cursor verseCursor;
	private SQLiteDatabase database;
	private AudioPlayer audioPlayer;
	private VerseReader readerPanel;
	
	/**
	 * Static, so every ChapterActivity instance registers in the same list, and stopAllAudio can
	 * release players left by earlier instances.
	 */
	static List<AudioPlayer> activeAudioPlayers = new ArrayList<AudioPlayer>();
	/**
	 * Static flag exposed through the ActivityHost methods below; clearRefreshNeeded resets it for
	 * every instance.
	 */
	public static boolean refreshNeeded = false;

	/**
	 * Stops the read-aloud panel first so speech does not continue behind the settings screen.
	 */
	private void openSettings(){
		dismissReader();
		startActivity(new Intent(this, SettingsActivity.class));
	}

	/**
	 * Chooses which of the verse's three texts to send by comparing the version by reference
	 * against the three slots. A version equal to getVersion2() sends getText2() and that slot's
	 * code, and any version that matches neither slot 1 nor slot 2 falls to slot 3. The reference
	 * is built like "John 3:16" from book name, chapter number and verse number text.
	 */
	private Intent buildMemoryVerseIntent(QuerySetting setting, BibleVersion version, Verse verse) {
		Intent intent = new Intent(this, CreateMemoryVerseFromVerseActivity.class);
		intent.putExtra("reference", StringUtils.concat(verse.getBook().getName(), " ", verse.getChapter().getNumber(), ":", verse.getNumberText()));
		BibleVersion bibleVersion = null;
		if(setting.getVersion1() == version) {
			intent.putExtra("verse passage", verse.getText1());
			bibleVersion = setting.getVersion1();
		} else if(setting.getVersion2() == version) {
			intent.putExtra("verse passage", verse.getText2());
			bibleVersion = setting.getVersion2();
		} else {
			intent.putExtra("verse passage", verse.getText3());
			bibleVersion = setting.getVersion3();
		}
		intent.putExtra("version", bibleVersion.getCode());
		return intent;
	}

	/**
	 * Dispatches a context-menu item id from onCreateContextMenu. Copy (15) and share (16) only
	 * pick the target activity and fall through to the shared extras at the end. Every other
	 * recognised id carries out its own action and returns, and an unknown id returns without
	 * doing anything.
	 */
	private void handleVerseMenu(MenuItem item, final Verse verse, int matchingChapter) {
		Intent nextActivity = null;

		if (item.getItemId() == 15) { // Copy verse
			nextActivity = new Intent(this, CopyVersesActionActivity.class);
		} else if (item.getItemId() == 16) { // Share verse
			nextActivity = new Intent(this, ShareVersesActionActivity.class);
		} else if (item.getItemId() == 14) { // Add to bookmarks
			// The dialog is titled with the verse label, and the typed name is read only when the
			// positive button is pressed.
			AlertDialog.Builder bookmarkDialog = new AlertDialog.Builder(this);
			bookmarkDialog.setTitle(verse.getLabel());
			final View dialogView = LayoutInflater.from(this).inflate(R.layout.edit_bookmark, null);
			bookmarkDialog.setView(dialogView);
			bookmarkDialog.setPositiveButton("Save bookmark", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					EditText nameEdit = (EditText) dialogView.findViewById(R.id.add_bookmark_name);
					String name = nameEdit.getText().toString();
					Bookmark.add(verse.getId(), name, getDatabase());
					UiUtils.showLongToast("Bookmark added succesfully.", getApplicationContext());
				}
			});
			bookmarkDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			bookmarkDialog.show();
			return;
		} else if (item.getItemId() == 17) { // create memory verse from verse
			chooseVersionAndCreate(verse);
			return;
		} else if (item.getItemId() == 124) {
			// read aloud the verses from here
			readerPanel.setStopped(false);
			// The stopped flag is cleared above before reading starts at this verse's number, then
			// the reader controls are shown.
			readerPanel.readFrom(verse.getNumber());
			readerPanel.showReaderControls();
			return;
		} else if (item.getItemId() == 1) { // Jump to
			jump(null);
			return;
		} else if (item.getItemId() == 4) { // Bookmarks List
			nextActivity = new Intent(this, BookmarkActivity.class);
			startActivity(nextActivity);
			return;
			
		} else if (item.getItemId() == 5) { // Daily Devotion
			nextActivity = new Intent(this, DevotionActivity.class);
			startActivity(nextActivity);
			return;
		} else if (item.getItemId() == 2) { // Settings
			
			openSettings();
			return;
		} else if (item.getItemId() == 8) { // Memory Verses
			startActivity(new Intent(this, MemoryVersesActivity.class));
			return;
		} else {
			return;
		}
		// Reached only for copy and share; the target receives the chapter, the long-pressed verse
		// number and the book so it can start from that verse.
		nextActivity.putExtra("chapter", chapter);
		nextActivity.putExtra("verse", verse.getNumber());
		nextActivity.putExtra("bookId", bookId);
		nextActivity.putExtra("bookName", bookName);
		startActivity(nextActivity);
	}

	/**
	 * Each call starts a new VerseLoader; results land in the shared adapter, list and cursor
	 * fields.
	 */
	private void loadVerses(Book book, final int chapter, final int verse) {
		new VerseLoader(book, chapter, verse, this).execute();
	}

    /**
     * Runs the verse query in AsyncTask's background step, then attaches the built adapter in
     * onProgressUpdate on the main thread. The activity reaches the adapter only through a
     * WeakReference.
     */
    public class VerseLoader extends AsyncTask<String, Void, Boolean> {

        private final Book book;
        private final int chapter;
        private final int verse;
        private final WeakReference<ChapterActivity> activity;

        public VerseLoader(Book book, int chapter, int verse, ChapterActivity activity) {
            this.book = book;
            this.chapter = chapter;
            this.verse = verse;
            this.activity = new WeakReference<ChapterActivity>(activity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Reopens the database if it was closed before the query is built.
            getDatabase();
            // Releases the previous query's cursor before the field is overwritten below.
            closeCursor();
            String selectWhere = "chapter = ? AND book = ?";
            String[] whereArgs = new String[] { String.valueOf(chapter), String.valueOf(book.getId()) };
            final QuerySetting setting = Settings.loadBibleVersions(getDatabase());
            // The selected columns depend on the versions chosen in settings: _id, verse_no and
            // then one column per chosen version.
            String cols = setting.getVersionNames();
            String selectCols = "_id, verse_no, " + cols;
            String sql = "SELECT " + selectCols + " FROM v WHERE " + selectWhere;
            // Chapter and book id are bound as arguments; only the version column list is
            // concatenated into the SQL.
            verseCursor = getDatabase().rawQuery(sql, whereArgs);
            List<Verse> verses = Verse.listFromCursor(verseCursor, passage, setting);

            String verseSpeechList = "";
            for(Verse v:verses){
            	verseSpeechList = verseSpeechList + "\r\n" + v.getText1();
            }
            // The reader panel reads aloud from the same verse list the adapter shows.
            readerPanel.setVerses(verses);

			// The row layout follows the dark-theme flag, matching the screen layout chosen in
			// onCreate.
			if (HomeActivity.darkTheme) {
				verseAdapter = new VerseListAdapter(
						activity.get(),
						R.layout.verse_list_item_dark,
						verses,
						getDatabase(),
						setting);
			} else {
				verseAdapter = new VerseListAdapter(
						activity.get(),
						R.layout.verse_list_item,
						verses,
						getDatabase(),
						setting);
			}
			verseAdapter.setDbHelper(getDbHelper());
            // Causes onProgressUpdate to run on the main thread, where the adapter built above is
            // attached to the list.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

            verseList.setAdapter(verseAdapter);
            // Taps on a verse do nothing; verse actions come from the long-press context menu.
            verseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            // The background is reapplied after each load so the light or transparent setting also
            // covers the new rows.
            applyThemeBackground();
            // Converts the 1-based verse to a 0-based row, for example verse 5 selects row 4.
            verseList.setSelection(verse-1);

        }
    }

	/**
	 * When exactly one version is configured, uses the first non-null slot in the order 1, 2, 3
	 * without asking. Otherwise shows a dialog of the configured versions and builds the intent
	 * for the one picked.
	 */
	private void chooseVersionAndCreate(final Verse verse) { // Handles create verse from the chapter view
		final QuerySetting setting = Settings.loadBibleVersions(getDatabase());
		int size = setting.getVersionCount();
		if(size == 1) {
			BibleVersion version = null;
			if(setting.getVersion1() != null) {
				version = setting.getVersion1();
			} else if(setting.getVersion2() != null) {
				version = setting.getVersion2();
			} else {
				version = setting.getVersion3();
			}
			startActivity(buildMemoryVerseIntent(setting, version, verse));
		} else {
			AlertDialog.Builder chooseVersionDialog = new AlertDialog.Builder(this);
			chooseVersionDialog.setTitle("Choose a Bible version");
			final List<BibleVersion> versions = setting.getVersions();
			// Names are listed in getVersions() order, so the clicked index selects the matching
			// version.
			String[] versionNames = new String[size];
			for(int i = 0;i < size;i++) {
				versionNames[i] = versions.get(i).getDisplayName(this);
			}
	         chooseVersionDialog.setItems(versionNames, new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int which) {
	            	 BibleVersion version = versions.get(which);
	            	 startActivity(buildMemoryVerseIntent(setting, version, verse));
	             }
	         });
	         chooseVersionDialog.show();
		}
	}

	/**
	 * Requests outside 1..chapter count are ignored; for example, previous on chapter 1 asks for 0
	 * and nothing changes. The navigator is updated before refreshChapter because refreshChapter
	 * loads getMinChapter() from it.
	 */
	private void goToChapter(int chapter) {
		if (chapter < 1 || book.getChaptersCount() < chapter) {
			return;
		}
		if(audioPlayer != null){
			// The online player of the old chapter is released before the chapter changes.
			audioPlayer.releasePlayer();
		}
		this.chapter = chapter;
		chapterNavigator.onChapterSelected(this.chapter);
		this.verse = 1;
		refreshChapter();
		showReference(this.chapter);
	}

	/**
	 * The verse comes from the field, not the argument, so a chapter change shows, for example,
	 * "Genesis 4:1" after verse was reset.
	 */
	private void showReference(int chapterNumber) {
		String message = StringUtils.concat(bookName, " ", chapterNumber,
				":", verse);
		UiUtils.showLongToast(message, this);
	}

	/**
	 * Setting the field to null makes a second call do nothing.
	 */
	private void closeCursor() {
		if (verseCursor != null) {
			verseCursor.close();
			verseCursor = null;
		}
	}

	/**
	 * The order matters here. The database is opened first, players left by other instances are
	 * released, and the book is resolved from the extras. The navigator and reader panel are then
	 * created before refreshChapter, because the loader uses both.
	 */
	private void initViews() {
		openDatabase();
		
		verseList = (ListView) findViewById(R.id.verse_list);
		stopAllAudio();
		chapterHeader  = (RelativeLayout) findViewById(R.id.chapterheader);
		previousButton = (ImageButton) findViewById(R.id.chapter_previous);
		nextButton = (ImageButton) findViewById(R.id.chapter_next);
		Intent intent = getIntent();
		chapter = intent.getIntExtra("chapter", 0);
		verse = intent.getIntExtra("verse", 0);
		bookId = intent.getIntExtra("bookId", -1);
		bookName = intent.getStringExtra("bookName");
		// bookId -1 means the extra was absent; the book is then found by its name tag and its id
		// adopted.
		if (bookId == -1) {
			book = Book.findByTag(bookName, getDatabase());
			bookId = book.getId();
		} else {
			book = Book.findById(bookId, getDatabase());
		}

		// The starting chapter is captured for the toast shown after the first refresh.
		final int chapterNumber = chapter;
		chapterNavigator = new ChapterSelector(bookId, chapter, this, getDbHelper());
		actionBar = getSupportActionBar();
		actionBar.setTitle(StringUtils.concat(book.getName(), " ", chapter));

        // Each reader control below gets the UiUtils focus highlight.
        final TextView readerProgressView = (TextView)findViewById(R.id.reader_progress_label);
        UiUtils.applyFocusHighlight(readerProgressView,this);

        final TextView readerVerseView = (TextView)findViewById(R.id.current_verse_label);
        UiUtils.applyFocusHighlight(readerVerseView,this);

        final View readerPreviousView = findViewById(R.id.reader_previous);
        UiUtils.applyFocusHighlight(readerPreviousView,this);

        final View readerPlayView = findViewById(R.id.play_reader);
        UiUtils.applyFocusHighlight(readerPlayView,this);

        final View readerPauseView = findViewById(R.id.pause_reader);
        UiUtils.applyFocusHighlight(readerPauseView,this);

        final View readerNextView = findViewById(R.id.reader_next);
        UiUtils.applyFocusHighlight(readerNextView,this);

        final View readerCloseView = findViewById(R.id.close_reader);
        UiUtils.applyFocusHighlight(readerCloseView,this);

        final View readerSeekView = findViewById(R.id.seek_reader);
        UiUtils.applyFocusHighlight(readerSeekView,this);

		// The panel needs the list view and the default voice from settings, and must exist before
		// refreshChapter because the loader calls setVerses on it.
		readerPanel = new VerseReader(verseList, this, Settings.getDefaultVoice(getDatabase()));

		refreshChapter();
		
		showReference(chapterNumber);
		verseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning false lets the long press continue, so the context menu registered
				// below opens after the position is stored.
				longPressedPosition = (Integer) view.getTag(R.integer.long_pressed_verse);
				return false;
			}
		});
		registerForContextMenu(verseList);
	}

	private void dismissReader(){
		hideReader(null);
	}

	/**
	 * Releases every non-null registered player without removing it from the list.
	 */
	public static void stopAllAudio(){
		for (AudioPlayer player : activeAudioPlayers) {
			if(player != null) {
				player.releasePlayer();
			}
		}
	}

	/**
	 * Loads the navigator's getMinChapter(), while the buttons and title use the chapter field.
	 * Previous is disabled on chapter 1, and next on the book's last chapter, for example chapter
	 * 50 of a 50-chapter book.
	 */
	private void refreshChapter() {
		final int chapter = chapterNavigator.getMinChapter();
		passage = new Chapter(book, chapter);

		// A new player replaces the previous one in the registry on every refresh when
		// focusHighlight is off.
		if(!UiUtils.focusHighlight) {
			// The old player leaves the registry before its replacement is added, so the list does
			// not keep one entry per refresh.
			unregisterAudio(audioPlayer);
			audioPlayer = new AudioPlayer(this);
			registerAudio(audioPlayer);
		}

		previousButton.setEnabled(this.chapter != 1);
		nextButton.setEnabled(this.chapter != book.getChaptersCount());
		loadVerses(book, chapter, verse);
		actionBar.setTitle(StringUtils.concat(book.getName(), " ", this.chapter));
	}

	/**
	 * In light mode the list and header get white at alpha 204 of 255, about 80% opaque.
	 */
	private void applyThemeBackground() {
		boolean isLight = Settings.isWhiteBackgroundActive(getDatabase());
		if (isLight) {
			verseList.setBackgroundColor(Color.WHITE);
			chapterHeader.setBackgroundColor(Color.WHITE);
			verseList.getBackground().setAlpha(204);
			chapterHeader.getBackground().setAlpha(204);
		} else {
			// Transparent, so the layout behind shows through.
			verseList.setBackgroundColor(Color.TRANSPARENT);
			chapterHeader.setBackgroundColor(Color.TRANSPARENT);
		}

		// The audio controls follow the same light or transparent choice.
		if(audioPlayer != null){
			audioPlayer.setControlsTranslucent(isLight);
		}
	}

    public void registerAudio(AudioPlayer player){
        activeAudioPlayers.add(player);
    }

    public void unregisterAudio(AudioPlayer player){
        activeAudioPlayers.remove(player);
    }

    /* start ActivityHost implementation */
    @Override
    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    @Override
    public void clearRefreshNeeded() {
        refreshNeeded = false;
    }
    /* end */
	
	 /////////////////////// Events
	
	public void hideReader(View v) {
		// Hides the panel and stops speech; the View parameter lets layouts bind this as a click
		// handler and is not used.
		readerPanel.hideReader();
		readerPanel.stopSpeech(false);
	}
	

	
	public void jump(View v) {
		chapterNavigator.jump(v);
	}
	
	/**
	 * Stops speech, moves one chapter forward and resets the reader's progress and current verse
	 * to 1. On the last chapter goToChapter ignores the move, but the progress is still reset.
	 */
	public void next(View v) {
		readerPanel.stopSpeech(false);
		goToChapter(chapter + 1);
		readerPanel.updateProgress(1);
        readerPanel.setCurrentVerse(1);
	}

	/**
	 * The online player is released on any back press. While the reader panel is visible, back
	 * stops speech and hides the panel only if it was already stopped, so it does not leave the
	 * activity then.
	 */
	@Override
	public void onBackPressed() {
		if(audioPlayer != null){
			audioPlayer.releasePlayer();
		}
		if(readerPanel != null && readerPanel.isReaderVisible()){
			if(readerPanel.isStopped()) {
				readerPanel.hideReader();
			}
			readerPanel.stopSpeech(false);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// longPressedPosition holds the tag value set in the long-click listener, shifted down by
		// 1 to index the list.
		final Verse verse = (Verse)verseList.getItemAtPosition(longPressedPosition - 1);
		handleVerseMenu(item, verse, chapterNavigator.getMinChapter());
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Four layouts come from the two flags. If initViews throws AppException, its message is shown
	 * as a toast and the activity finishes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.setFullscreen(this);
		setContentView(UiUtils.focusHighlight
				? (HomeActivity.darkTheme ? R.layout.chapter_tv_dark: R.layout.chapter_tv)
				: (HomeActivity.darkTheme ? R.layout.chapter_dark: R.layout.chapter)
		);

		try {
			initViews();
		} catch (AppException e) {
			UiUtils.showLongToast(e.getMessage(), this);
			finish();
		}
	}
	
	/**
	 * The item ids here are the ones handleVerseMenu dispatches on.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Choose Action");
		menu.add(Menu.NONE, 124, Menu.NONE, "▶ Read aloud");
		menu.add(Menu.NONE, 1, Menu.NONE, "↷ Jump To");
		menu.add(Menu.NONE, 15, Menu.NONE, "© Copy verse");
		menu.add(Menu.NONE, 16, Menu.NONE, "\u269f Share verse");
		menu.add(Menu.NONE, 17, Menu.NONE, "☆ Add to Memory Verses");
		menu.add(Menu.NONE, 14, Menu.NONE, "♡ Add to Bookmarks");
		menu.add(Menu.NONE, 4, Menu.NONE, "♡ Bookmarks List");
		menu.add(Menu.NONE, 5, Menu.NONE, "◑ Daily Readings");
		menu.add(Menu.NONE, 8, Menu.NONE, "☆ Memory Verses");
		menu.add(Menu.NONE, 2, Menu.NONE, "⚙ Settings");
	}
	
	/**
	 * With focus highlight on, only jump, bookmarks, daily readings, memory verses and settings
	 * are added. Otherwise previous, next and online audio become action-bar items and the chapter
	 * header with its own buttons is hidden. The header stays visible on older API levels or if
	 * adding them throws.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(Menu.NONE, 1, Menu.NONE, "↷ Jump To");
		if (!UiUtils.focusHighlight) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					MenuItem itemPrevious = menu.add(Menu.NONE, 121, Menu.NONE, "< Previous");
					itemPrevious.setIcon(R.drawable.previous_dark);
					itemPrevious.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					MenuItem itemNext = menu.add(Menu.NONE, 122, Menu.NONE, "> Next");
					itemNext.setIcon(R.drawable.next_dark);
					itemNext.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					MenuItem itemAudio = menu.add(Menu.NONE, 120, Menu.NONE, "\u260a Audio (Online)");
					itemAudio.setIcon(R.drawable.audio_on_dark);
					itemAudio.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					chapterHeader.setVisibility(View.GONE);
				} catch (Exception e) {
					// in case an exception is thrown despite the support check
					chapterHeader.setVisibility(View.VISIBLE);
				}
			} else {
				chapterHeader.setVisibility(View.VISIBLE);
			}
		}
			if (!UiUtils.focusHighlight) {
				menu.add(Menu.NONE, 123, Menu.NONE, "▶ Read Aloud (Offline)");
			}
			menu.add(Menu.NONE, 4, Menu.NONE, "♡ Bookmarks List");
			menu.add(Menu.NONE, 5, Menu.NONE, "◑ Daily Readings");
		  menu.add(Menu.NONE, 8, Menu.NONE, "☆ Memory Verses");
		if (!UiUtils.focusHighlight) {
			menu.add(Menu.NONE, 6, Menu.NONE, "\u269f Share");
			menu.add(Menu.NONE, 7, Menu.NONE, "© Copy");
			menu.add(Menu.NONE, 100, Menu.NONE, "ⓘ About");
		}
		menu.add(Menu.NONE, 2, Menu.NONE, "⚙ Settings");
		return true;
	}
	
	@Override
	protected void onDestroy() {
		chapterNavigator = null;
		if(audioPlayer != null){
			audioPlayer.releasePlayer();
			unregisterAudio(audioPlayer);
		}
		if(readerPanel != null){
			readerPanel.close();
		}
		closeCursor();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			// only handle API levels up to 21
			return super.onKeyDown(keyCode, event);
		}
		Log.d("onKeyDown","keyCode: " + keyCode);

		// A missing reader_group view counts as not showing, so the D-pad then changes chapter.
		boolean showing = false;
		View readerGroup = findViewById(R.id.reader_group);
		if (readerGroup != null) {
			if(readerGroup.getVisibility() == View.VISIBLE) {
				showing = true;
			}
		}

		// The D-pad codes include the diagonal ones. They change chapter only while the reader
		// controls are hidden.
		if(!showing) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT) {
				previous(null);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT
					|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT) {
				next(null);
				return true;
			}
		} else {
			// While the reader is showing, play/pause and stop both pause rather than toggle or
			// stop.
			if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				playReader(null);
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				pauseReader(null);
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				pauseReader(null);
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				pauseReader(null);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true for every item, including ids not listed. Most actions dismiss the read-aloud
	 * panel first, except previous, next and the offline reader. Share and copy here pass no verse
	 * extra, so the target gets only chapter and book.
	 */
	@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			dismissReader();
			jump(null);
			break;
		case 2: // Settings
			openSettings();
			break;
		case 4: // Bookmarks list
			dismissReader();
			final Intent intent = new Intent(this, BookmarkActivity.class);
			startActivity(intent);
			break;
		case 5: // Daily Readings
			dismissReader();
			final Intent intentDaily = new Intent(this, DevotionActivity.class);
			startActivity(intentDaily);
			break;
		case 120: // toggle audio controls
			dismissReader();
			toggleAudioControls(null);
			break;
		case 121: // Regular Previous
			previous(null);
			break;
		case 122: // Regular Next
			next(null);
			break;
		case 123: // Text to Offline reader
			// Switching to the offline reader hides the online audio controls before the reader
			// panel is reset.
			if(audioPlayer != null){
				audioPlayer.hideControls();
			}
			readerPanel.reset();
			break;
		case 6: // Regular Share
			dismissReader();
			Intent shareIntent=new Intent(this, ShareVersesActionActivity.class);
			shareIntent.putExtra("chapter", chapter);
			shareIntent.putExtra("bookId", bookId);
			shareIntent.putExtra("bookName", bookName);
			startActivity(shareIntent);
			break;
		case 7: // Regular Copy
			dismissReader();
			Intent copyIntent = new Intent(this, CopyVersesActionActivity.class);
			copyIntent.putExtra("chapter", chapter);
			copyIntent.putExtra("bookId", bookId);
			copyIntent.putExtra("bookName", bookName);
			startActivity(copyIntent);
			break;
        case 8: // Memory Verses
            dismissReader();
            startActivity(new Intent(this, MemoryVersesActivity.class));
            break;
        case 100: // About
	    	dismissReader();
	    	Intent aboutIntent=new Intent(this, AboutActivity.class);
	    	startActivity(aboutIntent);
	       break;
	}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
			// Leaving the screen stops online audio and pauses the reader through stop.
			stop(null);
	}
	
	@Override
	protected void onResume() {
		// The navigator is null when initViews did not finish, for example after an AppException,
		// so nothing else here can run.
		if (chapterNavigator == null) {
			super.onResume();
			return; // views are not initialized
		}
		// The navigator is reset to the book and chapter shown, so a reload below loads that chapter.
		chapterNavigator.onChapterSelected(chapter);
		chapterNavigator.setBookId(bookId);

		// Each outdated flag is cleared once it is read, so one settings change causes one reload.
		boolean reload = false;
		if (Settings.versesOutdated) {
			reload = true;
			Settings.versesOutdated = false;
		}
		if (Settings.displayOutdated) {
			reload = true;
			Settings.displayOutdated = false;
		}
		if (reload) {
			// Reloads the chapter the navigator was just reset to, at the current verse.
			loadVerses(book, chapterNavigator.getMinChapter(), verse);
		}
		if (Settings.backgroundOutdated) {
			applyThemeBackground();
			Settings.backgroundOutdated = false;
		}
		UiUtils.restartActivity(this);
		super.onResume();
	}

	public Chapter getPassage() {
		return passage;
	}
	public void pauseReader(View v){
		readerPanel.pause(true);
	}
	
	public void playOrPause(View v){
		if(audioPlayer != null) {
			audioPlayer.playOrPause(v);
		}
	}
	public void playReader(View v){
		readerPanel.play();
	}
	
	public void previous(View v) {
		readerPanel.stopSpeech(false);
		goToChapter(chapter - 1);
		readerPanel.updateProgress(1);
        readerPanel.setCurrentVerse(1);
	}
	
	/**
	 * Reopens the database whenever the handle is null or closed; the activity and its loader both
	 * go through here.
	 */
	public SQLiteDatabase getDatabase(){
		if(database == null || !database.isOpen()){
			database = getDbHelper().getWritableDatabase();
		}
		return database;
	}

	public DatabaseHelper getDbHelper() {
		// Every call asks DatabaseHelper.getInstance for the helper.
		return DatabaseHelper.getInstance(this);
	}

	public ListView getVerseList(){
		return verseList;
	}
	
	/**
	 * Stops the online player if there is one, then pauses the read-aloud panel.
	 */
	public void stop(View v) {
		if(audioPlayer != null) {
			audioPlayer.stop(v);
		}
		pauseReader(null);
	}
	
	/**
	 * A database without devotion data is handled like an SQLite failure: the splash screen is
	 * started and this activity finishes.
	 */
	public void openDatabase() {
		database = getDatabase();
		try {
		if(!DbUtils.hasDevotionData(database)){
			throw new SQLiteException();
		}
		} catch (SQLiteException e) {
		    e.printStackTrace();
		    startActivity(new Intent(this, SplashActivity.class));
		    finish();
		}
	}
	
	public void toggleAudioControls(View v){
		if(audioPlayer != null) {
			audioPlayer.toggleControls(v);
		}
	}
	
}
