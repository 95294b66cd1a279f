// Stand-in for the YouTube Android Player API, not the real library: the embedded player n forwards
// to. Only a(String, int), which loads a video, must be supplied; the rest do nothing.
package com.google.android.youtube.player.e;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface f {
    void a(String videoId, int startMillis) throws RemoteException;

    default Object a0() throws RemoteException {
        return null;
    }

    default void a(Configuration configuration) throws RemoteException {
    }

    default void a(boolean flag) throws RemoteException {
    }

    default boolean a(int keyCode, KeyEvent event) throws RemoteException {
        return false;
    }

    default boolean b(int keyCode, KeyEvent event) throws RemoteException {
        return false;
    }

    default void b(boolean flag) throws RemoteException {
    }

    default boolean e(Bundle bundle) throws RemoteException {
        return false;
    }

    default Bundle T() throws RemoteException {
        return null;
    }

    default void U() throws RemoteException {
    }

    default void c0() throws RemoteException {
    }

    default void h0() throws RemoteException {
    }

    default void j0() throws RemoteException {
    }

    default void n0() throws RemoteException {
    }

    default void o0() throws RemoteException {
    }
}
