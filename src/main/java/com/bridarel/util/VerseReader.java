/*
 * Reads a list of verses aloud with Android text-to-speech, one utterance per verse, keeping a
 * seek bar, progress labels, play and pause buttons and the list selection in step. setVerses must
 * run before play, reset or readFrom, since they index verseTexts. currentVerse is 1-based and
 * matches seek bar positions 1 to N. readFrom speaks one verse, and the utterance-done callback
 * calls it again for the next verse until the last verse or until stopped is set. stopped is
 * volatile because UI calls set it while the engine's callback thread reads it.
 */
package com.bridarel.util;

import android.app.Activity;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bridarel.R;
import com.bridarel.model.Verse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VerseReader implements SeekBar.OnSeekBarChangeListener {

    private final ListView verseList;
    private final Activity activity;
    private final SeekBar seekBar;
    private List<String> verseTexts;
    private TextToSpeech tts;
    private volatile boolean stopped;
    private int currentVerse = 1;
    private HashMap<String, String> speechParams = new HashMap<>();

    public VerseReader(ListView verseList, final Activity activity, final VoiceType voice) {
        // Speech goes to the alarm stream; the value is passed as a string because the params map
        // holds strings.
        speechParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        // Utterance ID lets us know that an utterance has completed
        speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "VERSE_READER");
        
        this.verseList = verseList;
        this.activity = activity;
        this.seekBar = findSeekBar();
        
        // Without the seek bar in the layout no engine is created, so tts stays null.
        if (seekBar == null) {
            return;
        }
        
        seekBar.setOnSeekBarChangeListener(this);
        tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.ERROR) {
                    return;
                }
                
                // Setup runs when the engine finishes initialising. An init error leaves language,
                // rate and voice at the engine defaults, and a failure to set the default voice is
                // ignored.
                tts.setLanguage(Locale.CANADA);
                tts.setSpeechRate((float) 0.88);

                try {
                    Voice defaultVoice = tts.getDefaultVoice();
                    tts.setVoice(defaultVoice);
                } catch (Exception e) {}
            }
        });
        
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            
            @Override
            public void onStart(String utteranceId) {
                android.util.Log.d("utterance" + currentVerse, "onStart " + utteranceId);
            }
            
            @Override
            public void onError(String utteranceId) {
                android.util.Log.d("utterance" + currentVerse, "onError " + utteranceId);
            }
            
            @Override
            public void onDone(String utteranceId) {
                android.util.Log.d("utterance" + currentVerse, "onDone " + utteranceId);
                // This runs on the engine's callback thread, not the UI thread, so UI updates go
                // through runOnUiThread. With 5 verses, finishing verse 4 reads verse 5, and
                // finishing verse 5 shows the play button.
                int versesCount = verseTexts.size();
                android.util.Log.d("versesCount",String.valueOf(versesCount));
                android.util.Log.d("versus", versesCount + " : " + currentVerse);
                if (versesCount > currentVerse) {
                    // speak next verse
                    if (!stopped) {
                        readFrom(++currentVerse);
                    }
                } else { // end of verses, show play
                    activity.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            showPlayButton(false);
                        }
                    });
                }
            }
        });
    }

    private void showView(View view) {
        if (view == null) {
            return;
        }
        
        view.setVisibility(View.VISIBLE);
    }

    private SeekBar findSeekBar() {
        return (SeekBar) activity.findViewById(R.id.seek_reader);
    }
    
    /**
     * Hides the reader and releases the engine. After shutdown the tts instance can't speak again.
     */
    public void close() {
        hideReader();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    public void readFrom(int verseNumber) {
        android.util.Log.d("read() verseNumber", String.valueOf(verseNumber));
        
        if (stopped) {
            return;
        }
        
        if (verseNumber < 1) {
            currentVerse = 1;
        } else {
            currentVerse = verseNumber;
        }
        
        if (seekBar != null) {
            // The seek bar range follows the verse count, so position N maps to verse N.
            seekBar.setMax(verseTexts.size());
        }
        
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                showPauseButton(false);
                updateProgress(currentVerse);
                // The list selection is 0-based, so verse 3 selects row 2.
                verseList.setSelection(currentVerse - 1);
            }
        });

        //read
        if (!stopped) {
            try {
                // The 300 ms pause blocks whichever thread called readFrom for that time.
                Thread.sleep(300);
            } catch (InterruptedException e) {
            e.printStackTrace();
        }
            // A pause during the sleep stops the next verse too.
            if (stopped) {
                return;
            }
            // QUEUE_FLUSH drops anything still queued so only this verse plays; its index is
            // currentVerse - 1.
            tts.speak(verseTexts.get(currentVerse - 1).replaceAll("heaven's sake",
                    "heaven's sayk"), // fix for wrong pronunciation
                TextToSpeech.QUEUE_FLUSH, speechParams);
        }
    }
    
    public void setVerses(List<Verse> verses) {
        // Only the first version's text of each verse is read aloud.
        verseTexts = new ArrayList<>(verses.size());
        
        for (Verse verse : verses) {
            verseTexts.add(verse.getText1());
        }
    }

    public void pause(boolean userPaused) {
        // if already paused, only show the play button
        if (stopped) {
            showPlayButton(false);
            return;
        }
        
        stopped = true;
        // userPaused is passed on so the play button takes focus only for a user pause.
        stopSpeech(userPaused);
        showPlayButton(false);
    }

    public void hideReader() {
        View readerGroup = activity.findViewById(R.id.reader_group);
        
        if (readerGroup == null) {
            return;
        }
        
        readerGroup.setVisibility(View.GONE);
    }

    public void setCurrentVerse(int currentVerse) {
        this.currentVerse = currentVerse;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void updateProgress(int progress) {
        // Progress below 1, such as a seek bar at 0, leaves the controls unchanged.
        if (progress < 1) {
            return;
        }
        
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        
        TextView label = (TextView) activity.findViewById(R.id.reader_progress_label);
        
        if (label != null) {
            label.setVisibility(View.VISIBLE);
            // With focus highlighting, verse 3 of 10 shows as a bold Verse 3 followed by of 10;
            // otherwise it shows 3 / 10. The separate current verse label is updated only when
            // highlighting is off.
            if (UiUtils.focusHighlight){
                label.setText(HtmlCompat.fromHtml("<b>Verse " + progress + "</b> of " + verseTexts.size(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                label.setText(progress + " / " + verseTexts.size());
            }
        }

        label = (TextView) activity.findViewById(R.id.current_verse_label);

        if (label != null && !UiUtils.focusHighlight) {

            label.setText("Verse " + progress);

        }
    }

    /**
     * Hides pause button and shows play button if the controls are visible.
     * Call when the reader is stopped or paused.
     * @param requestFocusIfFully if true, forces focus on the shown play button.
     */
    public void showPlayButton(boolean requestFocusIfFully) {
        View readerButton = activity.findViewById(R.id.play_reader);
        if (readerButton != null) {
            readerButton.setVisibility(View.VISIBLE);

            if(requestFocusIfFully) {
                readerButton.requestFocus();
            }
        }
        readerButton = activity.findViewById(R.id.pause_reader);
        if (readerButton != null) {
            readerButton.setVisibility(View.GONE);
        }
    }

    public boolean isStopped() {
        return stopped;
    }
    
    /**
     * Hides play button and shows pause button if the controls are visible.
     * @param requestFocusIfFully if true, forces focus on the shown pause button.
     */
    public void showPauseButton(boolean requestFocusIfFully) {
        View readerButton = activity.findViewById(R.id.play_reader);
        if (readerButton != null) {
            readerButton.setVisibility(View.GONE);
        }
        
        readerButton = activity.findViewById(R.id.pause_reader);
        if (readerButton != null) {
            readerButton.setVisibility(View.VISIBLE);

            if(requestFocusIfFully) {
                readerButton.requestFocus();
            }
        }
    }

    public boolean isReaderVisible() {
        View view = activity.findViewById(R.id.reader_group);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Plays audio, starting from the verse number provided in setCurrentVerse();
     */
    public void play() {
        android.util.Log.d("play() currentVerse", String.valueOf(currentVerse));

        // stopped must be cleared first, because readFrom returns at once while it is set.
        stopped = false;
        readFrom(currentVerse);
    }

    public void stopSpeech(boolean userStopped) {
        // stopped is set before the flush, so any onDone callback that follows finds it set and
        // does not start the next verse.
        stopped = true;

        showPlayButton(userStopped);

        // clear the queue
        tts.speak("", TextToSpeech.QUEUE_FLUSH, speechParams);
    }

    public void reset() {
        // Always restarts from verse 1 and shows the controls, clearing stopped so readFrom
        // proceeds.
        stopped = false;
        showReaderControls();
        currentVerse = 1;
        readFrom(1);
    }
    
    public void showReaderControls() {
        showView(activity.findViewById(R.id.reader_progress_label));
        showView(activity.findViewById(R.id.reader_group));
        showView(findSeekBar());
        // Only the pause button is shown here; the play button is hidden later when readFrom calls
        // showPauseButton.
        showView(activity.findViewById(R.id.pause_reader));
        showView(activity.findViewById(R.id.close_reader));
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the position. Speech stops, and play later resumes from the new
        // verse. A drag to 0 is clamped to verse 1 by readFrom.
        if (fromUser) {
            currentVerse = progress;
            updateProgress(progress);

            if (!stopped) {
                stopSpeech(false);
            }
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
