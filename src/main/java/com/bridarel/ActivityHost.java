package com.bridarel;

import android.content.Intent;

/**
 * Activity methods plus refresh and isActive that a host screen provides.
 */
public interface ActivityHost {

    void startActivity(Intent intent);

    void finish();

    void refresh();

    boolean isActive();

    Intent getIntent();
}
