package com.bridarel;

import android.content.Intent;

/**
 * Activity methods plus the refresh flag that a host screen keeps.
 */
public interface ActivityHost {

    void startActivity(Intent intent);

    void finish();

    void clearRefreshNeeded();

    boolean isRefreshNeeded();

    Intent getIntent();
}
