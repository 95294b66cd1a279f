// Stand-in for the YouTube Android Player API, not the real library.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here, unlike the real base activity, which manages the lifecycle of its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
