// Stand-in for the YouTube Android Player API, not the real library: the player type n implements.
package com.google.android.youtube.player;

public interface d extends YouTubePlayer {
}
