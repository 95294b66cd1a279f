// Stand-in for the YouTube Android Player API, not the real library: the unchecked wrapper n throws.
package com.google.android.youtube.player.e;

import android.os.RemoteException;

public final class l extends RuntimeException {
    public l(RemoteException cause) {
        super(cause);
    }
}
