/*
 * Fullscreen screen that inflates the about layout; its two public methods are onClick targets
 * that take the tapped view and pass it, with this activity, to UiUtils, which decides what to
 * open.
 */
package com.bridarel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.util.UiUtils;

/**
 * Shows the app name, the sister apps and a link; each view's onClick hands it to UiUtils.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setFullscreen(this);
        setContentView(R.layout.about);
    }

    public void openSisterApp(View view) {
        UiUtils.openSisterApp(view, this);
    }

    public void openUrl(View view) {
        UiUtils.openUrl(view, this);
    }
}
