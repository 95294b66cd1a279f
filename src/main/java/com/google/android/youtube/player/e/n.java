/*
 * Wraps the embedded player object held in field b and forwards each call to it, also notifying
 * the connection client in a when the flag in a(boolean) changes. Each forwarded call that can
 * throw RemoteException is caught, and the exception is rethrown inside an l. Because l is thrown
 * without a throws clause, it is unchecked, so callers need no try blocks. Both collaborators are
 * passed to b_2.a with a "cannot be null" message before they are stored.
 */
package com.google.android.youtube.player.e;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

public final class n implements com.google.android.youtube.player.d {
    private d a;
    private f b;

    public n(d connectionClient, f embeddedPlayer) {
        com.google.android.youtube.player.e.b_2.a(connectionClient, "connectionClient cannot be null");
        this.a = connectionClient;
        com.google.android.youtube.player.e.b_2.a(embeddedPlayer, "embeddedPlayer cannot be null");
        this.b = embeddedPlayer;
    }

    public final View a() {
        try {
            // The object returned by b.a0 is passed through q.a, and the result is cast to View.
            return (View) q.a(b.a0());
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void a(Configuration configuration) {
        try {
            b.a(configuration);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    @Override
    public final void a(String s) {
        // Same as a(s, 0).
        this.a(s, 0);
    }

    public final void a(String s, int i) {
        try {
            b.a(s, i);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void a(boolean flag) {
        try {
            b.a(flag);
            // The flag goes to the player first and then to the client. a.b runs outside the try,
            // so it is reached only if neither call threw.
            a.a(flag);
        } catch (RemoteException e) {
            throw new l(e);
        }

        a.b();
    }

    public final boolean a(int keyCode, KeyEvent event) {
        try {
            // Note the crossed names: this a forwards to b.b, and b(int, KeyEvent) below forwards
            // to b.a.
            return b.b(keyCode, event);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final boolean a(Bundle bundle) {
        try {
            return b.e(bundle);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void b() {
        try {
            b.o0();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void b(boolean flag) {
        try {
            b.b(flag);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final boolean b(int keyCode, KeyEvent event) {
        try {
            return b.a(keyCode, event);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void c() {
        try {
            b.U();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void d() {
        try {
            b.c0();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void e() {
        try {
            b.h0();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void f() {
        try {
            b.n0();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    public final void g() {
        try {
            b.j0();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    /**
     * Returns whatever Bundle the player produces, with no copy made here.
     */
    public final Bundle h() {
        try {
            return b.T();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }
}
