/*
 * Lets the user record a recitation of one memory verse and play it back behind a card flip that
 * reveals the verse text. onCreate reads the verse id from the launching intent, loads the verse
 * from the tms table and shows only its code. startRecording hides the text again with the reverse
 * flip while the static AudioRecorder captures audio, saveRecording renames its temporary file to
 * <id>.3gp, and playRecording runs the flip whose end shows the text and plays that file. The
 * recorder and storage paths are static, while the MediaPlayer belongs to the instance and is
 * released through stopPlayer.
 */
package com.bridarel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.model.MemoryVerseStore;
import com.bridarel.util.AudioRecorder;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.DbUtils;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecitationActivity extends AppCompatActivity {
    /**
     * Filled once by the static block below; onOptionsItemSelected draws one entry at random.
     */
    private static final List<String> challenges = new ArrayList<>();
    private ImageButton cancelButton, saveButton, playButton, recordButton;
    private int verseId;
    private SQLiteDatabase database;
    /**
     * The challenge drawn for this screen; once set, every later opening of the menu shows the
     * same text.
     */
    private String challenge;
    private MediaPlayer player;
    /**
     * Static, so the recording in progress is reached through the class rather than through one
     * activity instance.
     */
    private static AudioRecorder recorder;
    /**
     * Each is cached on first use for the life of the process; see getRecordingsDir and
     * getExternalStorageDir.
     */
    private static File externalStorageDir, recordingsDir;
    private ScrollView cardScroll;
    /**
     * Both load the same flip resource but carry different listeners: one reveals the text and
     * plays, the other hides it.
     */
    private Animation flipAnimation, flipBackAnimation;

    private TextView referenceTopText, referenceBottomText, verseText, titleText, versionText, codeText;

    static {
        challenges.add("Whisper the Memory Verse");
        challenges.add("Say the Memory Verse aloud");
        challenges.add("Say the Memory Verse fast (without rushing)");
        challenges.add("Say the Memory Verse slowly");
        challenges.add("Say the Memory Verse with nose pinched");
        challenges.add("Pick a tune and sing the the Memory Verse");
        challenges.add("Say the Memory Verse in a robotic voice");
        challenges.add("Say the Memory Verse in a chipmunk's voice");
        challenges.add("Say the Memory Verse in a toddler's voice");
        challenges.add("Say the Memory Verse with gestures");
        challenges.add("Say the Memory Verse like telling a story");
        challenges.add("Say the Memory Verse and say how it relates to you");
        challenges.add("Say the Memory Verse using your favorite actor's accent");
        challenges.add("Say the Memory Verse and tell it's context");
        challenges.add("Say the Memory Verse with eyes close");
        challenges.add("Say the Memory Verse while smiling");
    }

    /**
     * The row is looked up by verseId, not by code; code is only displayed as given. Only the
     * first row is read, and the reference fills both the top and the bottom label.
     */
    private void showVerse(String code) {
        SQLiteDatabase db = openDatabase();

        Cursor cur = db.rawQuery("SELECT reference, verse, bible_version, title, code, date_memorized FROM tms WHERE _id = ?", new String[]{String.valueOf(verseId)});
        cur.moveToFirst();

        String reference = cur.getString(cur.getColumnIndex("reference")),
                verse = cur.getString(cur.getColumnIndex("verse")),
                versionCode = cur.getString(cur.getColumnIndex("bible_version")),
                title = cur.getString(cur.getColumnIndex("title"));

        DbUtils.closeCursor(cur);

        referenceTopText.setText(reference);
        referenceBottomText.setText(reference);
        // Eight leading spaces indent the first line of the verse text.
        verseText.setText("        " + verse);
        titleText.setText(title);
        codeText.setText(code);
        versionText.setText(versionCode);
    }

    /**
     * Keeps one writable handle per activity and fetches a new one from the shared DatabaseHelper
     * when none exists yet or the previous one was closed.
     */
    private SQLiteDatabase openDatabase() {
        if (database == null) {
            database = getDatabaseHelper().getWritableDatabase();
        } else if (!database.isOpen()) {
            database = null;
            database = getDatabaseHelper().getWritableDatabase();
        }

        return database;
    }

    /**
     * Built lazily as <external storage>/BridaRel/MemoryVerse/Recordings. The folder is checked on
     * every call, so a deleted folder is recreated before the next path is used.
     */
    public static File getRecordingsDir() {
        if (recordingsDir == null) {
            recordingsDir = new File( StringUtils.concat(getExternalStoragePath(), File.separator, "BridaRel", File.separator, "MemoryVerse", File.separator, "Recordings") );
        }

        if (!recordingsDir.exists()) {
            recordingsDir.mkdirs();
        }

        return recordingsDir;
    }

    private String getRecordingsPath() {
        return getRecordingsDir().getAbsolutePath();
    }

    public static File getExternalStorageDir() {
        if (externalStorageDir == null) {
            externalStorageDir = Environment.getExternalStorageDirectory();
        }

        return externalStorageDir;
    }

    private static String getExternalStoragePath() {
        return getExternalStorageDir().getAbsolutePath();
    }

    /**
     * Leaves only the verse code visible, so the user sees which verse to recite without its text.
     */
    private void hideVerseViews() {
        referenceTopText.setVisibility(View.INVISIBLE);
        referenceBottomText.setVisibility(View.INVISIBLE);
        verseText.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        codeText.setVisibility(View.VISIBLE);
        versionText.setVisibility(View.INVISIBLE);
    }

    /**
     * The saved recording is named after the verse id, so verse 12 maps to Recordings/12.3gp. Play
     * is shown only when that file exists, and GONE also removes it from the layout.
     */
    private void updatePlayButton() {
        String recordingFilePath = StringUtils.concat(getRecordingsPath(), "/", verseId, ".3gp");
        File recordingFile = new File(recordingFilePath);

        if (recordingFile.exists()) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    private void showVerseViews() {
        referenceTopText.setVisibility(View.VISIBLE);
        referenceBottomText.setVisibility(View.VISIBLE);
        verseText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        codeText.setVisibility(View.VISIBLE);
        versionText.setVisibility(View.VISIBLE);
    }

    /**
     * Click handler of the cancel button: it drops the capture and returns to the idle button set,
     * where Play depends on whether an earlier save exists.
     */
    public void cancelRecording(View v) {
        recorder.discardRecording();

        UiUtils.showLongToast("Recording cancelled.", this);
        cancelButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        updatePlayButton();
        recordButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        challenge = null;

        // recorder is null when nothing was recorded since onDestroy last cleared it.
        if (recorder != null) {
            recorder.discardRecording();
        }

        stopPlayer();

        super.onBackPressed();
    }

    /**
     * Leaving the screen for good, by rotation too, discards a recording in progress and releases
     * the player; the static recorder no longer holds this instance.
     */
    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.discardRecording();
            recorder = null;
        }
        stopPlayer();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setFullscreen(this);

        // Without the microphone permission the screen has been finished (the permission is
        // requested); nothing below may run.
        if (!UiUtils.requestAudioPermission(this)) {
            return;
        }

        // The layout follows HomeActivity's shared theme flag at creation, so a theme change shows
        // only when this screen is created again.
        setContentView(HomeActivity.darkTheme ? R.layout.activity_recitation_dark : R.layout.activity_recitation);

        referenceTopText = (TextView) findViewById(R.id.reference_top);
        referenceBottomText = (TextView) findViewById(R.id.reference_bottom);
        verseText = (TextView) findViewById(R.id.verse);
        titleText = (TextView) findViewById(R.id.title);
        versionText = (TextView) findViewById(R.id.bible_version);
        codeText = (TextView) findViewById(R.id.code);
        // Hidden before any text is loaded, so the card first shows only the code.
        hideVerseViews();

        Intent intent = getIntent();
        // The value is -1 when the intent has no "_id" extra, and it is passed on to the lookups
        // unchanged.
        verseId = intent.getIntExtra("_id", -1);

        String code = MemoryVerseStore.findCode(verseId, openDatabase());

        codeText.setText(code);

        cancelButton = (ImageButton) findViewById(R.id.cancel);
        saveButton = (ImageButton) findViewById(R.id.save);
        playButton = (ImageButton) findViewById(R.id.play);
        recordButton = (ImageButton) findViewById(R.id.record);

        cardScroll = (ScrollView) findViewById(R.id.card);

        // Idle state: Record is shown, and Play is shown only if a saved recording exists.
        cancelButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        updatePlayButton();
        recordButton.setVisibility(View.VISIBLE);

        showVerse(code);

        flipAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        // A separate Animation object, so that each one keeps its own listener.
        flipBackAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);

        flipAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // The verse is revealed at the end of the flip, then the saved recording plays. Play
            // stays disabled until playback completes or fails to start.
            @Override
            public void onAnimationEnd(Animation animation) {
                playButton.setEnabled(false);

                showVerseViews();

                String recordingFilePath = StringUtils.concat(getRecordingsPath(), "/", verseId, ".3gp");
                File recordingFile = new File(recordingFilePath);

                if (!recordingFile.exists()) {
                    UiUtils.showLongToast("Cannot play. Recording file not found...", RecitationActivity.this);
                    playButton.setEnabled(true);
                    return;
                }

                UiUtils.showLongToast("▶ Playing recorded audio...", RecitationActivity.this);

                // Any earlier player is released before a new one is created for the file.
                stopPlayer();

                // MediaPlayer.create returns null when the file cannot be prepared, which is
                // handled just below.
                player = MediaPlayer.create(RecitationActivity.this, Uri.parse(recordingFilePath));

                if (player == null) {
                    UiUtils.showLongToast("Error encountered while playing your recording. Sorry about that...", RecitationActivity.this);
                    playButton.setEnabled(true);
                    return;
                }

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released as soon as playback ends, and Play becomes usable
                        // again.
                        stopPlayer();
                        playButton.setEnabled(true);
                    }
                });

                player.start();
            }
        });

        flipBackAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the text as the reverse flip begins, so the verse disappears while the
                // card turns.
                hideVerseViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The id 23 is matched again in onOptionsItemSelected, so the two values must agree.
        int challengeId = 23;
        menu.add(Menu.NONE, challengeId, Menu.NONE, "Show Challenge");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 23) {
            if (challenge == null) {
                Random rand = new Random();
                // With 16 entries, nextInt yields 0 to 15, so every challenge can be drawn.
                int idx = rand.nextInt(challenges.size());
                challenge = challenges.get(idx);
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Recitation Challenge");
            dialogBuilder.setMessage(challenge);
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialogBuilder.show();
        }

        // The item is handed to super even after the dialog has been shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the player whether or not it is still playing. Exceptions from stop or release are
     * ignored, so onBackPressed and onDestroy always reach their super calls.
     */
    public void stopPlayer() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                } else {
                    player.release();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Click handler of the play button: it only starts the flip, and the flip's end listener
     * reveals the text and plays the file.
     */
    public void playRecording(View v) {
        cardScroll.startAnimation(flipAnimation);
    }

    public DatabaseHelper getDatabaseHelper() {
        return DatabaseHelper.getInstance(this);
    }

    /**
     * Stops the capture, then renames the temporary _<id>.3gp to <id>.3gp, so _12.3gp becomes the
     * 12.3gp that Play uses. An IllegalStateException from stopRecording is reported as no audio
     * to save, and any other exception is reported with its message.
     */
    public void saveRecording(View v) {
        String msg = "No audio to save...";

        try {
            recorder.stopRecording();
            String tempFilePath = StringUtils.concat(getRecordingsPath(), "/_", verseId, ".3gp");
            File tempFile = new File(tempFilePath);

            if (tempFile.exists()) {
                String recordingFilePath = StringUtils.concat(getRecordingsPath(), "/", verseId, ".3gp");
                File recordingFile = new File(recordingFilePath);

                tempFile.renameTo(recordingFile);
            }
        } catch (IllegalStateException e) {
            UiUtils.showLongToast(msg, this);
        } catch (Exception e) {
            msg = e.getMessage();
            UiUtils.showLongToast(msg, this);
        }

        // Whatever happened above, the buttons return to idle with Play shown.
        cancelButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
    }

    /**
     * A recorder left over from an earlier start is stopped first, then a new one is bound to this
     * verse id. The buttons switch to Cancel and Save only when startRecording returns true.
     */
    public void startRecording(View view) {

        if (recorder != null) {
            recorder.stopRecording();
        }

        recorder = new AudioRecorder(this, verseId);

        if (recorder.startRecording()) {
            cancelButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);

            UiUtils.showLongToast("Recording started...", this);
        }

        // Flips back only while the text is revealed, so a card whose text is already hidden is
        // not animated.
        if (referenceTopText.getVisibility() == View.VISIBLE) {
            cardScroll.startAnimation(flipBackAnimation);
        }
    }
}
