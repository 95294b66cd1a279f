// Stand-in for the YouTube Android Player API, not the real library: no network, no playback.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.youtube.player.e.n;

/** Hands the listener an n whose embedded player shows the requested video id as this view's text. */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores key and always reports success at once, unlike the real view, which connects to the
     * YouTube service asynchronously and can fail.
     */
    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        n player = new n(new com.google.android.youtube.player.e.d() {
        }, (videoId, startMillis) -> setText(videoId));
        listener.onInitializationSuccess(this, player, false);
    }
}
