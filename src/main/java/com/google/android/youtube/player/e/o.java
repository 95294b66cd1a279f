/*
 * Declares a two-method interface with nested result and listener callback interfaces.
 */
package com.google.android.youtube.player.e;

public interface o {
    void a();

    void b();

    interface b_2 {
        void a(com.google.android.youtube.player.c_2 result);
    }

    interface a_2 {
        void a();

        void l();
    }
}
