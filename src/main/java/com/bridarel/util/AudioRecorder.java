/*
 * Records microphone audio for one memory verse to a 3GP file in the recordings directory.
 * startRecording creates and starts the recorder. stopRecording keeps the file, while
 * discardRecording also deletes it. The recorder is held in a static field, so all instances share
 * it.
 */
package com.bridarel.util;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Environment;

import com.bridarel.RecitationActivity;

import java.io.File;

public class AudioRecorder {
    private static MediaRecorder recorder;
    private final Activity activity;
    private int memoryVerseId;
    private String outputPath;

    public AudioRecorder(RecitationActivity activity, int memoryVerseId) {
        this.activity = activity;
        this.memoryVerseId = memoryVerseId;
    }

    public void discardRecording() {
        // Does nothing once stopRecording has cleared the recorder, so a saved recording is not
        // deleted here.
        if (recorder != null) {
            try {
                recorder.release();
                recorder = null;
                File file = new File(outputPath);
                if (file.exists()) file.delete();
            } catch (Exception e) {
                UiUtils.showLongToast(e.getMessage() + ":" + e, activity);
            }
        }
    }


    public boolean startRecording() {
        try {
            // Without mounted external storage, no recorder is created and false is returned.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                UiUtils.showLongToast("Recording cannot continue. No SD card detected.", activity);
                return false;
            }

            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then encoder, then
            // output file, all before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // Each memory verse id gets its own file in the recordings directory; for example, id
            // 5 gives "_5.3gp".
            outputPath = StringUtils.concat(RecitationActivity.getRecordingsDir()
                    .getAbsolutePath(), File.separator, "_", memoryVerseId, ".3gp");
            recorder.setOutputFile(outputPath);

            try {
                recorder.prepare();
            }
            catch (Exception e) {
                // A failed prepare is only shown as a toast and start still runs. If start then
                // throws, the outer handler releases the recorder and returns false.
                UiUtils.showLongToast(e.getMessage(), activity);
            }
            recorder.start();
        }
        catch (Exception e) {
            UiUtils.showLongToast(e.getMessage() + ":" + e, activity);
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            return false;
        }

        return true;
    }

    public void stopRecording() {
        if (recorder != null) {
            // stop() throws when nothing was recorded yet; the recorder is released all the same.
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
            UiUtils.showLongToast("Saving Memory Verse recording...", activity);
            ((RecitationActivity)activity).stopPlayer();
        }
    }

}
