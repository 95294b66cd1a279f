/*
 * Plays one YouTube video full screen. The video ID comes from the VIDEO_ID extra, or a fixed
 * default ID when that extra is blank, and it reaches the player once initialization succeeds. The
 * network is checked before initialization starts. When it is unavailable, a message is shown and
 * connectionFailed makes the later failure callback return early, so the user sees only that one
 * message.
 */
package com.bridarel;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.bridarel.util.NetworkUtils;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

public class VideoActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    private boolean connectionFailed;
    private YouTubePlayerView playerView;
    private String videoId;

    @Override
    public void onInitializationFailure(
            YouTubePlayer.Provider provider,
            YouTubeInitializationResult error
    ) {

        // Offline: onCreate has already shown the connection message
        if (connectionFailed) {
            return;
        }

        // Show a dialog for recoverable errors, else a message
        if (error.isUserRecoverableError()) {

            // Display error dialog
            error
                    .getErrorDialog(this, 1)
                    .show();
        } else {
            UiUtils.showLongToast(
                    String.format(
                            "There was an error initializing the YouTubePlayer. %s",
                            error.toString()
                    ),
                    this
            );
        }
    }

    @Override
    public void onInitializationSuccess(
            YouTubePlayer.Provider provider,
            YouTubePlayer youTubePlayer,
            boolean wasRestored
    ) {

        // Pass the video to the player
        if (!wasRestored) {
            youTubePlayer.a(videoId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setFullscreen(this);

        // Set content view
        setContentView(HomeActivity.darkTheme ? R.layout.activity_video_dark : R.layout.activity_video);

        // Show error if no network connection
        if (!NetworkUtils.isNetworkAvailable(this)) {
            connectionFailed = true;
            UiUtils.showLongToast("Video not playing. Please check your Internet Connection.", this);
        }

        // Get Youtube video id
        videoId = getIntent().getStringExtra("VIDEO_ID");
        // A null or blank extra falls back to the built-in ID.
        if (StringUtils.isBlank(videoId)) {
            videoId = "pYZw0dfLmLk";
        }

        // Setup video player
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization starts even when offline and reports back through this activity's success
        // or failure callback.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }
}
