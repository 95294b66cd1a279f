/*
 * Edits stored preferences: white background, alphabetical book sort, three Bible versions, dark
 * mode and font size. Each control writes through Settings to the shared database as soon as it
 * changes. Other screens learn of the changes through static flags on Settings and on the other
 * activities, and through static setters on the list adapters. Version choices are validated as a
 * set before they are stored, and an invalid choice is rolled back both in memory and on the
 * spinners. Dark mode restarts this screen with the other layout, and a changed sort returns to
 * HomeActivity on back.
 */
package com.bridarel;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.BibleVersion;
import com.bridarel.model.QuerySetting;
import com.bridarel.error.BibleException;
import com.bridarel.util.BookmarkAdapter;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.Settings;
import com.bridarel.util.UiUtils;
import com.bridarel.util.VerseAdapter;
import com.bridarel.util.VerseListAdapter;
import com.bridarel.util.SearchResultAdapter;

import java.util.Date;

public class SettingsActivity extends AppCompatActivity {
    private SQLiteDatabase database;
    private CheckBox alphabeticalBox;
    private CheckBox darkModeBox;
    private Spinner version1Spinner;
    private Spinner version2Spinner;
    private Spinner version3Spinner;
    /**
     * Set when the sort box changes; onBackPressed uses it to go back through HomeActivity.
     */
    private boolean sortChanged;
    private CheckBox whiteBackgroundBox;
    private long lastInstanceTime;

    /**
     * On each spinner, selects the first option whose text matches the version's display name,
     * ignoring case. A null version or no match leaves that spinner as it is.
     */
    private void selectVersionSpinners(QuerySetting settings) {
        String[] options = getResources().getStringArray(R.array.options_bible_version);

        for (int i = 0; i < options.length; i++) {
            if (settings.getVersion1() != null && options[i].equalsIgnoreCase(settings.getVersion1().getDisplayName(getApplicationContext()))) {
                version1Spinner.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < options.length; i++) {
            if (settings.getVersion2() != null && options[i].equalsIgnoreCase(settings.getVersion2().getDisplayName(getApplicationContext()))) {
                version2Spinner.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < options.length; i++) {
            if (settings.getVersion3() != null && options[i].equalsIgnoreCase(settings.getVersion3().getDisplayName(getApplicationContext()))) {
                version3Spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * saved holds the last accepted versions and newSetting the pending edit. On success saved
     * takes the edit, binds it to the database, marks cached lists stale and passes it to the four
     * adapters. On BibleException the edit falls back to saved and the spinners are reset.
     */
    private void applyVersionSettings(QuerySetting saved, QuerySetting newSetting) {
        try {
            // validate new settings from user and check if it's valid
            newSetting.validate();

            saved.copyFrom(newSetting);
            saved.bindVersions(getDatabase());

            Settings.listChanged = true;
            Settings.versesOutdated = true;
            Settings.refreshVerses = true;

            BookmarkAdapter.setVersions(saved);
            VerseListAdapter.setSettings(saved);
            VerseAdapter.setVersions(saved);
            SearchResultAdapter.setSettings(saved);
        } catch (BibleException e) {
            UiUtils.showLongToast(e.getMessage(), this);
            // Reverts the pending edit, so the next spinner change is checked against the accepted
            // set and not the rejected one.
            newSetting.copyFrom(saved);
            selectVersionSpinners(saved);
        }
    }

    private void setupAlphabeticalBox() {
        alphabeticalBox = (CheckBox) findViewById(R.id.settings_alphabetical);
        boolean alphabetical = Settings.isAlphabetical(getDatabase());
        alphabeticalBox.setChecked(alphabetical);
        UiUtils.applyFocusHighlight(alphabeticalBox, this);
    }

    private void setupDarkModeBox() {
        darkModeBox = (CheckBox) findViewById(R.id.settings_dark_mode);
        boolean darkMode = Settings.isDarkMode(getDatabase());
        darkModeBox.setChecked(darkMode);
        UiUtils.applyFocusHighlight(darkModeBox, this);
    }

    private void setupFontSizeSpinner() {
        Spinner spFontSize = (Spinner) findViewById(R.id.settings_font_size);
        // 16 is used when no font size is stored.
        int fontSize = Settings.getFontSize(16, getDatabase());
        // Maps the stored size to a spinner position: 14 to 0, 16 to 1 and 20 to 2. Any other
        // value leaves the spinner where it is.
        switch (fontSize) {
            case 14:
                spFontSize.setSelection(0);
                break;
            case 16:
                spFontSize.setSelection(1);
                break;
            case 20:
                spFontSize.setSelection(2);
                break;
        }

        spFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The value stays 0 only when position is outside 0 to 2.
                int fontSize = 0;

                switch (position) {
                    case 0:
                        fontSize = 14;
                        break;
                    case 1:
                        fontSize = 16;
                        break;
                    case 2:
                        fontSize = 20;
                        break;
                }

                Settings.setFontSize(fontSize, getDatabase());

                // update search results
                SearchResultAdapter.setTextSize(fontSize);

                // update bookmarks
                BookmarkAdapter.setFontSize(fontSize);

                // Flags read by other screens so that they redraw their text at the new size.
                Settings.displayOutdated = true;
                Settings.refreshVerseDisplay = true;
                Settings.itemsChanged = true;
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        UiUtils.applyFocusHighlight(spFontSize, this);
    }

    private void setupVersionSpinners() {
        version1Spinner = (Spinner) findViewById(R.id.version_selector_1);
        version2Spinner = (Spinner) findViewById(R.id.version_selector_2);
        version3Spinner = (Spinner) findViewById(R.id.version_selector_3);

        UiUtils.applyFocusHighlight(version1Spinner, this);
        UiUtils.applyFocusHighlight(version2Spinner, this);
        UiUtils.applyFocusHighlight(version3Spinner, this);

        // Loaded once; the three listeners share saved and newSetting for the life of this screen.
        final QuerySetting saved = Settings.loadBibleVersions(getDatabase());
        selectVersionSpinners(saved);

        final QuerySetting newSetting = new QuerySetting();
        // newSetting starts as a copy, so changing one spinner keeps the other two versions.
        newSetting.copyFrom(saved);

        version1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position becomes a version through fromIndex, while
                // selectVersionSpinners matches by display name, so the order of
                // options_bible_version must agree with those indexes.
                BibleVersion bv = BibleVersion.fromIndex(position, getApplicationContext());
                newSetting.setVersion1(bv);
                applyVersionSettings(saved, newSetting);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        version2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BibleVersion bv = BibleVersion.fromIndex(position, getApplicationContext());
                newSetting.setVersion2(bv);
                applyVersionSettings(saved, newSetting);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        version3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BibleVersion bv = BibleVersion.fromIndex(position, getApplicationContext());
                newSetting.setVersion3(bv);
                applyVersionSettings(saved, newSetting);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupWhiteBackgroundBox() {
        whiteBackgroundBox = (CheckBox) findViewById(R.id.settings_white_background);
        View view = findViewById(R.id.settings_white_background_wrapper);
        // In the dark theme the white background option is hidden, but the box still loads its
        // stored state.
        if (HomeActivity.darkTheme && view != null) {
            view.setVisibility(View.GONE);
        }
        boolean whiteBackground = Settings.isWhiteBackground(getDatabase());
        whiteBackgroundBox.setChecked(whiteBackground);
        UiUtils.applyFocusHighlight(whiteBackgroundBox, this);
    }


    public void alphabeticalChanged(View v) {
        Settings.setAlphabetical(alphabeticalBox.isChecked(), getDatabase());
        sortChanged = true;
    }

    public void darkModeChanged(View view) {
        Settings.setDarkMode(darkModeBox.isChecked(), getDatabase());
        // Updated at once, so the restarted screen and the other activities choose the matching
        // layout.
        HomeActivity.darkTheme = darkModeBox.isChecked();

        // reload current activity
        finish();
        // Finishing and then relaunching the same intent recreates this screen with the other
        // layout.
        startActivity(getIntent());

        // refresh previous activities
        HomeActivity.refreshNeeded = true;
        // Each screen left on the back stack rebuilds itself when it becomes visible again.
        BookActivity.refreshNeeded = true;
        ChapterActivity.refreshNeeded = true;
        BookmarkActivity.refreshNeeded = true;
        DevotionActivity.refreshNeeded = true;
        MemoryVersesActivity.refreshNeeded = true;
    }

    @Override
    public void onBackPressed() {
        if (sortChanged) {
            UiUtils.showLongToast("Book sort settings saved successfully.", this);

            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            // CLEAR_TOP removes the activities that sit above an existing HomeActivity on its way
            // back to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // super still runs, which closes this screen in either case.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long currentTime = new Date().getTime();

        Log.d("lastInstanceTime", lastInstanceTime + " " + currentTime);

        if (lastInstanceTime != 0 && lastInstanceTime - currentTime <= 500) {
            finish();
            return;
        }

        lastInstanceTime = currentTime;

        UiUtils.setFullscreen(this);
        setContentView(HomeActivity.darkTheme ? R.layout.settings_dark : R.layout.settings);
        // The handle is opened before the setup helpers read from it.
        getDatabase();

        setupWhiteBackgroundBox();
        setupAlphabeticalBox();
        setupVersionSpinners();
        setupDarkModeBox();
        setupFontSizeSpinner();

        // The check boxes get their listeners only after setup has applied their stored state, so
        // that first setChecked does not write the value back.
        CheckBox whiteBackGroundCheckBox = (CheckBox) findViewById(R.id.settings_white_background);
        if (whiteBackGroundCheckBox != null) {
            whiteBackGroundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    whiteBackgroundChanged(buttonView);
                }
            });
        }

        CheckBox alphabeticalCheckBox = (CheckBox) findViewById(R.id.settings_alphabetical);
        if (alphabeticalCheckBox != null) {
            alphabeticalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    alphabeticalChanged(buttonView);
                }
            });
        }

        CheckBox darkModeCheckBox = (CheckBox) findViewById(R.id.settings_dark_mode);
        if (darkModeCheckBox != null) {
            darkModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    darkModeChanged(buttonView);
                }
            });
        }
    }

    /**
     * Reopens through the shared helper when no handle exists or the current one has been closed.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getDatabaseHelper().getWritableDatabase();
        }

        return database;
    }

    public DatabaseHelper getDatabaseHelper() {
        return DatabaseHelper.getInstance(this);
    }

    public void whiteBackgroundChanged(View v) {
        Settings.setWhiteBackground(whiteBackgroundBox.isChecked(), getDatabase());

        // Three flags read elsewhere so that other screens redraw their backgrounds.
        Settings.backgroundOutdated = true;
        Settings.refreshBackground = true;
        Settings.backgroundChanged = true;
    }
}
