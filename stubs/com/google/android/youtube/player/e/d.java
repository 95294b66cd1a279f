// Stand-in for the YouTube Android Player API, not the real library: the connection client n uses.
package com.google.android.youtube.player.e;

public interface d {
    default void a(boolean flag) {
    }

    default void b() {
    }
}
