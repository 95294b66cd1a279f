/*
 * Streams one chapter's audio for ChapterActivity and drives its controls: a play/pause button, a
 * stop button, a seek bar and a buffering label. Pressing play runs startPlayback, which builds
 * the primary URL from a string resource, falls back to a second URL when that fails, and prepares
 * the MediaPlayer asynchronously. onPrepared then sizes the seek bar, starts playback and launches
 * a background ProgressTicker. The player field is shared by all of these and by the ticker
 * thread, which stops once player becomes null, as releasePlayer leaves it. setState keeps the
 * buffering group and seek bar visibility in line with playback.
 */
package com.bridarel.model;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarel.ChapterActivity;
import com.bridarel.HomeActivity;
import com.bridarel.R;
import com.bridarel.util.NetworkUtils;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

import java.util.HashMap;

public class AudioPlayer implements SeekBar.OnSeekBarChangeListener,
		OnBufferingUpdateListener, OnCompletionListener {
	/**
	 * Decides which of the buffering group and the seek bar is visible; the ticker also reads it
	 * from its own thread.
	 */
	private PlaybackState state;
	private ChapterActivity activity;
	private SeekBar seekBar;
	private LinearLayout audioControls;
	private ImageButton toggleButton;
	private ImageButton playPauseButton;
	private ImageButton stopButton;
	private MediaPlayer player;
	private TextView bufferLabel;
	/**
	 * URL the current player was given; onPrepared reads it again so the metadata retriever opens
	 * the same source.
	 */
	private String currentUrl;
	RelativeLayout downloadProgressGroup;
	/**
	 * Set by pausePlayback and cleared on resume, so a paused player is restarted in place instead
	 * of being rebuilt.
	 */
	private boolean paused;

	private enum PlaybackState {
		BUFFERING, NOT_PLAYING, STARTED
	};

	public AudioPlayer(ChapterActivity activity) {
		this.activity = activity;
		seekBar = (SeekBar) activity.findViewById(R.id.seekChapter);
		audioControls = (LinearLayout) activity.findViewById(R.id.audioControls);

		toggleButton = (ImageButton) activity.findViewById(R.id.toggleAudio);
		playPauseButton = (ImageButton) activity.findViewById(R.id.playPause);
		stopButton = (ImageButton) activity.findViewById(R.id.stop);
		bufferLabel = (TextView) activity.findViewById(R.id.bufferLabel);
		downloadProgressGroup = (RelativeLayout) activity.findViewById(R.id.downloadProgressGroup);

		// Stop stays disabled until onPrepared runs, since no player is loaded before then.
		stopButton.setEnabled(false);
		seekBar.setOnSeekBarChangeListener(this);

		showPlayIcon();
		setState(PlaybackState.NOT_PLAYING);
	}

	/**
	 * Leaves a new MediaPlayer in player. Any earlier one is stopped if playing, then released.
	 * When setDataSource fails, the new player is released too and player is left null, so the
	 * caller can try another URL.
	 */
	private void preparePlayer(String url) {
		if (player == null) {
			player = new MediaPlayer();
			try {
				player.setDataSource(url);
			} catch (Exception e) {
				e.printStackTrace();
				player.release();
				player = null;
				return;
			}
		} else {
			if (player.isPlaying())
				player.stop();
			player.release();
			player = null;

			player = new MediaPlayer();
			try {
				player.setDataSource(url);
			} catch (Exception e) {
				e.printStackTrace();
				player.release();
				player = null;
				return;
			}
		}

		// Reached only after setDataSource succeeded; both failure branches return before it.
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	// Advances the seek bar once a second while audio is playing.
	private class ProgressTicker implements Runnable {

		@Override
		public void run() {
			// Runs until player becomes null, which releasePlayer does on stop, on completion and
			// when the controls are hidden.
			while (true) {

				if (state == PlaybackState.NOT_PLAYING)
					seekBar.setVisibility(View.GONE);
				if (player == null)
					break;
				// isPlaying throws IllegalStateException when the player is in a state where it
				// can't report, such as just after release; the loop logs it and goes round again.
				try {
					if (player != null && player.isPlaying()) {
						// The seek bar max is the duration in milliseconds, so each one-second
						// tick adds 1000; after three ticks progress is 3000, three seconds in.
						seekBar.setProgress(seekBar.getProgress() + 1000);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * NOT_PLAYING also resets the buffer label to the loading text so the next buffering run
	 * doesn't show an old percentage; BUFFERING shows only the download group and STARTED only the
	 * seek bar.
	 */
	private void setState(PlaybackState state) {
		this.state = state;
		switch (this.state) {
		case NOT_PLAYING:
			bufferLabel.setText(activity.getResources().getString(R.string.loading_progress));
			downloadProgressGroup.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
			break;
		case BUFFERING:
			downloadProgressGroup.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.GONE);
			break;
		case STARTED:
			downloadProgressGroup.setVisibility(View.GONE);
			seekBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * The player is stopped while it is playing, and released in every case. The reference is
	 * dropped, the seek bar rewinds, stop is disabled and the state becomes NOT_PLAYING.
	 */
	public void releasePlayer() {
		if (player != null && player.isPlaying()) {
			player.stop();
			player.reset();
		}
		if (player != null)
			player.release();
		player = null;
		seekBar.setProgress(0);
		stopButton.setEnabled(false);
		showPlayIcon();
		setState(PlaybackState.NOT_PLAYING);
	}

	/**
	 * Pausing before seekTo and starting after leaves the player running at the new position, so
	 * the pause icon is shown.
	 */
	private void seekAndResume(int position) {
		player.pause();
		player.seekTo(position);
		player.start();
		showPauseIcon();
	}

	/**
	 * A stopped or paused player is started first, then paused, moved and started again by
	 * seekAndResume.
	 */
	private void resumeAt(int position) {
		if (!player.isPlaying())
			player.start();
		seekAndResume(position);
	}

	/**
	 * The resource name is "b_" plus the passage code. If no such string exists, getIdentifier
	 * returns 0 and getString throws Resources.NotFoundException; startPlayback then uses the
	 * fallback URL.
	 */
	private String getDropboxUrl() {
		String chapterId = activity.getPassage().getImageName();

		String resKey = StringUtils.concat("b_", chapterId);

		int resId = activity.getResources().getIdentifier(resKey,
				"string", activity.getPackageName());
		String dropboxId = activity.getResources().getString(resId);

		// The passage's image name serves both as the resource key suffix and as the file name,
		// with dl=1 added as a query parameter.
		return StringUtils.concat("https://www.dropbox.com/s/", dropboxId, "/", chapterId,
				".mp3?dl=1");
	}

	/**
	 * The book name is lowercased with spaces turned to underscores and the chapter padded to
	 * three digits, so "1 Kings" chapter 7 gives the file 1_kings_007.mp3.
	 */
	private String getFallbackUrl() {
		String book = activity.getPassage().getBook().getName().toLowerCase().replaceAll(" ", "_");
		int chapter = activity.getPassage().getNumber();
		return StringUtils.concat("http://audio-files.example/audio/vernon_mcgee/",
				book, "_", String.format("%03d", chapter), ".mp3");
	}

	private void pausePlayback() {
		player.pause();
		paused = true;
	}

	private void startPlayback() {
		// A paused player is resumed as is; the network check and URL lookup apply only to a fresh
		// start.
		if (paused && player != null) {
			player.start();
			paused = false;
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			showPlayIcon();
			setState(PlaybackState.NOT_PLAYING);
			UiUtils.showLongToast(
					"Audio not playing. Please check your Internet Connection.",
					this.activity);
			return;
		}
		try {
			try {
				currentUrl = getDropboxUrl();

				preparePlayer(currentUrl);
			} catch (Resources.NotFoundException e) {
				// No audio id for this chapter: the fallback URL below is used.
			}
			// player is null here when the primary resource id is missing or setDataSource
			// rejected the primary URL.
			if (player == null) {
				currentUrl = getFallbackUrl();
				preparePlayer(currentUrl);
			}

			// BUFFERING shows the download group until onBufferingUpdate reports 100 percent.
			setState(PlaybackState.BUFFERING);
		} catch (SecurityException e) {
			Toast.makeText(activity, "Error playing audio", Toast.LENGTH_LONG).show();
			return;
		} catch (IllegalArgumentException e) {
			Toast.makeText(activity, "Error playing audio", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			// The listener is set before prepareAsync so it is in place when preparation finishes.
			player.setOnPreparedListener(new OnPreparedListener() {
				@Override
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onPrepared(MediaPlayer mp) {
					try {
						// Stop and the buffering and completion callbacks become active only once
						// the source is ready.
						stopButton.setEnabled(true);
						player.setOnBufferingUpdateListener(AudioPlayer.this);

						player.setOnCompletionListener(AudioPlayer.this);

						// A separate retriever reads the duration in milliseconds to use as the
						// seek bar max. If that fails, the player's own duration is used.
						MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						try {
							retriever.setDataSource(currentUrl, new HashMap<String, String>());
							String durationStr = retriever
									.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

							// A missing or non-numeric duration makes parseInt throw, which falls
							// back to mp.getDuration().
							int duration = Integer.parseInt(durationStr);
							seekBar.setMax(duration);
						} catch (Exception e) {
							seekBar.setMax(mp.getDuration());
						} finally {
							retriever.release();
						}

						mp.start();
						startProgressTicker();

					} catch (Exception e) {
						Toast.makeText(activity, e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			});

			player.prepareAsync();
		} catch (Exception e) {
			Toast.makeText(activity, "Error playing audio", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user seek; the ticker's own setProgress calls arrive with fromUser
		// false and are ignored here.
		if (fromUser) {
			if (player == null) {
				// With no player loaded the thumb snaps back to the start.
				seekBar.setProgress(0);
				return;
			}

			resumeAt(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void showPlayIcon() {
		playPauseButton.setImageResource(HomeActivity.darkTheme ? R.drawable.audio_play_dark
				: R.drawable.audio_play);
		// The tag always holds the light-theme id, so playOrPause can tell play from pause in
		// either theme.
		playPauseButton.setTag(R.drawable.audio_play);
	}

	private void showPauseIcon() {
		playPauseButton.setImageResource(HomeActivity.darkTheme ? R.drawable.audio_pause_dark
				: R.drawable.audio_pause);
		playPauseButton.setTag(R.drawable.audio_pause);
	}

	private void startProgressTicker() {
		new Thread(new ProgressTicker()).start();
	}

	public void toggleControls(View view) {
		// Showing the controls only swaps the toggle icon; hiding them goes through hideControls,
		// which also releases the player.
		if (audioControls.getVisibility() == View.GONE) {
			toggleButton.setImageResource(HomeActivity.darkTheme ? R.drawable.audio_mute_dark
					: R.drawable.audio_mute);
			
			audioControls.setVisibility(View.VISIBLE);
		} else {
			hideControls();
		}
	}

	public void setControlsTranslucent(boolean translucent) {
		if (translucent) {
			audioControls.setBackgroundColor(Color.WHITE);
			// 80 percent of 255 gives an alpha of 204 on the white background.
			audioControls.getBackground().setAlpha((int) (255 * .80));
		} else {
			audioControls.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void hideControls() {
		toggleButton.setImageResource(HomeActivity.darkTheme ? R.drawable.audio_on_dark
				: R.drawable.audio_on);
		
		audioControls.setVisibility(View.GONE);
		seekBar.setProgress(0);
		showPlayIcon();
		releasePlayer();
	}

	public void playOrPause(View view) {
		// The tag is an Object, so both sides are compared as strings; a play tag means the button
		// currently offers play.
		boolean play = String.valueOf(playPauseButton.getTag()).equals(
				String.valueOf(R.drawable.audio_play));
		if (play) {
			showPauseIcon();
			startPlayback();
		} else {
			showPlayIcon();
			pausePlayback();
		}
	}

	public void stop(View view) {
		releasePlayer();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Below 100 the label shows the percentage, so 42 gives "42%"; at 100 the state moves to
		// STARTED, which hides the download group and shows the seek bar.
		if (percent < 100) {
			bufferLabel.setText(StringUtils.concat(String.format("%01d", percent), "%"));
			setState(PlaybackState.BUFFERING);
		} else 
		setState(PlaybackState.STARTED);
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Finishing the track releases the player and resets the controls just as pressing stop
		// does.
		stop(null);
	}

}
