// Stand-in for the YouTube Android Player API, not the real library: unwraps the player's view.
package com.google.android.youtube.player.e;

public final class q {
    public static Object a(Object wrapped) {
        return wrapped;
    }
}
