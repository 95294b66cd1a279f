/*
 * Starts the app from the phone or TV splash screen and captures the screen it lands on. show
 * polls for the activity the splash starts and creates it from that intent. It prints the visible
 * texts through the recursive print, then measures, lays out and draws the window into a bitmap
 * saved as a PNG. NATIVE graphics mode is what makes the draw produce real pixels.
 */
package com.bridarel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: launches a launcher activity under Robolectric, lets the activities
 * it starts run until a home screen shows, prints that screen's texts and writes a PNG of it under
 * target/. Run it with: mvn -B test -Dtest=Start (kept out of the ordinary test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void phone() throws Exception {
        show(SplashActivity.class, "phone", 1080, 1920);
    }

    @Test
    public void tv() throws Exception {
        show(TvSplashActivity.class, "tv", 1920, 1080);
    }

    private static void show(Class<? extends Activity> launcher, String name, int width, int height) throws Exception {
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        Intent next = null;
        // Polls at most 600 times at 50 ms, about 30 seconds. The main looper is idled each time
        // so the splash's posted work, including its start of the next screen, can run.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        View root = home.getWindow().getDecorView();
        System.out.println(home.getClass().getSimpleName() + " shows:");
        print(root);
        // The decor view is sized exactly to the requested screen before it is drawn: 1080 by 1920
        // for the phone, and the reverse for TV.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Walks the view tree depth first and prints only the TextViews that are shown and not
        // empty.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
