// Stand-in for the YouTube Android Player API, not the real library: n's null check.
package com.google.android.youtube.player.e;

import java.util.Objects;

public final class b_2 {
    public static void a(Object value, String message) {
        Objects.requireNonNull(value, message);
    }
}
