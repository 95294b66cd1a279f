/*
 * Robolectric tests of the video and about screens and of the home menu path that reaches them,
 * run with no network or real player. fromHomeMenu builds HomeActivity, clicks a menu item, can
 * tap a chooser row, drains the main looper and returns the intent that was started, which the
 * tests hand to open. Video checks read the id that the stub player view shows as its text.
 */
package com.bridarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 (video) and 21 (about), opened from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class VideoAboutTest extends AppTest {

    /** Opens the home screen as the splash does and picks a menu item; returns what it started. */
    private Intent fromHomeMenu(int itemId, Integer videoChoice) {
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context, HomeActivity.class)).setup().get();
        shadowOf(home).clickMenuItem(itemId);
        if (videoChoice != null) {
            // The chooser is taken as the latest shown dialog, and videoChoice is a row index in
            // it.
            AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            shadowOf(chooser).clickOnItem(videoChoice);
        }
        // Runs the work that the click posted before reading; getNextStartedActivity pops one
        // intent and gives null when nothing started.
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The stub player view sets its own text to the loaded video id, so this text is what the
     * player was asked to play.
     */
    private static String playing(VideoActivity video) {
        return ((TextView) video.findViewById(R.id.youtube_view)).getText().toString();
    }

    @Test
    public void eachVideoChoiceReachesThePlayer() {
        String[] ids = {"TCSUKIhjevo", "pYZw0dfLmLk", "7F_Bbjfe4gE"};
        // Row i must yield ids[i] both as the VIDEO_ID extra and as the id that the opened player
        // shows.
        for (int choice = 0; choice < ids.length; choice++) {
            Intent started = fromHomeMenu(9, choice);
            assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(ids[choice], started.getStringExtra("VIDEO_ID"));
            assertEquals(ids[choice], playing(open(VideoActivity.class, started).get()));
        }
        // Checked once after the loop: toasts are not cleared between rounds, so a toast in any
        // round fails here.
        assertNull("online, no message", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankVideoIdFallsBackToTheDefault() {
        // A single space counts as blank, so the player gets the fallback pYZw0dfLmLk, the same id
        // as chooser row 1.
        Intent intent = new Intent(context, VideoActivity.class).putExtra("VIDEO_ID", " ");
        assertEquals("pYZw0dfLmLk", playing(open(VideoActivity.class, intent).get()));
    }

    @Test
    public void offlineShowsTheMessageOnceAndStillLoadsThePlayer() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the shadow's offline state, set before the menu path so the
        // video screen sees it as it starts.
        shadowOf(cm).setActiveNetworkInfo(null);

        VideoActivity video = open(VideoActivity.class, fromHomeMenu(9, 2)).get();

        assertEquals("Video not playing. Please check your Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("7F_Bbjfe4gE", playing(video));
        // The provider argument is null, so the failure handler must not use it.
        video.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
        assertEquals("a failed player adds no second message", 1, ShadowToast.shownToastCount());
    }

    @Test
    public void playerFailureShowsDialogWhenRecoverableElseMessage() {
        VideoActivity video = open(VideoActivity.class, new Intent(context, VideoActivity.class)).get();

        // SERVICE_MISSING is the stub's only recoverable result and takes the dialog branch;
        // NETWORK_ERROR takes the toast branch, whose text ends with the enum name.
        video.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        video.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
        assertEquals("There was an error initializing the YouTubePlayer. NETWORK_ERROR",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensFromTheMenuAndItsLinkOpensTheUrl() {
        // Item 100 opens no chooser, so null skips the dialog step.
        Intent started = fromHomeMenu(100, null);
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = open(AboutActivity.class, started).get();
        assertEquals("Cebuano Bible", ((TextView) about.findViewById(R.id.cebuanoBible)).getText().toString());

        about.findViewById(R.id.about_link).performClick();

        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected URL is the link view's tag, not a fixed address.
        assertEquals(about.findViewById(R.id.about_link).getTag(), view.getDataString());
    }

    @Test
    public void sisterAppOpensOnlyWhenInstalled() {
        AboutActivity about = open(AboutActivity.class, new Intent(context, AboutActivity.class)).get();
        ComponentName gizmo = new ComponentName("com.puasoft.wordgizmo", "com.puasoft.wordgizmo.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity is registered for the other package only; nothing is registered for
        // the cebuanoBible target, so that click must start nothing.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(gizmo);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(gizmo, launcher);

        about.findViewById(R.id.cebuanoBible).performClick();
        assertNull("not installed: nothing starts", shadowOf(about).getNextStartedActivity());

        about.findViewById(R.id.wordGizmo).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(gizmo, opened.getComponent());
        assertEquals("WORD_GIZMO_ACTION_OPEN_APP", opened.getAction());
    }
}
