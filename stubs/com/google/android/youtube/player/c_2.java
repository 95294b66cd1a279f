// Stand-in for the YouTube Android Player API, not the real library: the result type o names.
package com.google.android.youtube.player;

public final class c_2 {
}
