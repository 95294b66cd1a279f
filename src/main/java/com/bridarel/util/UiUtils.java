/*
 * Static helpers shared by activities: fullscreen flags, focus-highlight listeners, centered
 * toasts, relaunching an activity that needs a refresh, starting related apps by explicit intent,
 * asking for the microphone permission, loading the banner ad and opening a URL stored in a view's
 * tag. The only state is focusHighlight, which applyFocusHighlight reads when a listener is
 * attached and VerseReader reads when it formats its progress label. setFullscreen, openSisterApp,
 * loadAd and openUrl catch exceptions instead of throwing.
 */
package com.bridarel.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridarel.ActivityHost;
import com.bridarel.R;

public class UiUtils {
    /**
     * Allows setting of main buttons to highlight when in focus, normally when using a direction pad or arrow keys.
     */
    public static boolean focusHighlight = false;
    /**
     * Exceptions from the window call are printed and swallowed, so a caller never sees a failure.
     */
    public static void setFullscreen(Activity activity) {
        try {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static AdView getAdView(Activity activity) {
        return (AdView) activity.findViewById(R.id.ad_view);
    }

    public static void applyFocusHighlight(View view, final Context context) {
        // The flag is read only when this is called. Views set up while it was false get no
        // listener, and turning it off later does not remove existing ones.
        if(view != null && focusHighlight) {
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus) {
                        try {
                            // If the focus color resource can't be read, cyan is used instead.
                            v.setBackgroundColor(context.getResources().getColor(R.color.focusColor));
                        } catch (Exception e){
                            v.setBackgroundColor(Color.CYAN);
                        }
                    } else {
                        // On focus loss the background is restored by view kind. An ImageView
                        // whose tag equals the button_image string goes transparent, and other
                        // ImageViews get the imageBackground color.
                        if(v instanceof ImageView) {
                            if(v.getTag() != null && context.getString(R.string.button_image).equalsIgnoreCase(v.getTag().toString())) {
                                v.setBackgroundColor(Color.TRANSPARENT);
                            } else 
                                v.setBackgroundColor(context.getResources().getColor(R.color.imageBackground));
                        } else if(v instanceof Button && !(v instanceof CheckBox) && !(v instanceof RadioButton)) {
                            // CheckBox and RadioButton are excluded above because they are Button
                            // subclasses; without that they would get this drawable, and instead
                            // they fall through to a transparent background.
                            v.setBackgroundResource(android.R.drawable.btn_default);
                        } else 
                            v.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless the host needs a refresh. The relaunch reuses the current intent, so its
     * extras carry over.
     */
    public static void restartActivity(ActivityHost activity) {
        if (activity.isRefreshNeeded()) {
            // finish comes before startActivity with the same intent, so the old instance does not
            // stay beneath the new one.
            activity.finish();
            activity.clearRefreshNeeded();
            activity.startActivity(activity.getIntent());
        }
    }

    public static void showShortToast(String message, Context context) {
        makeToast(message, context, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message, Context context) {
        makeToast(message, context, Toast.LENGTH_LONG);
    }

    private static void makeToast(String message, Context context, int length) {
        Toast toast = Toast.makeText(context, message, length);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static boolean openSisterApp(View v, Activity activity) {
        String packageName = "";
        String action = "";
        String component = "";
        // Each known view ID selects a package, a custom action and an activity class; any other
        // view returns false.
        if (v.getId() == R.id.cebuanoBible) {
            packageName = "com.puasoft.cebuanobible";
            action = "CEBUANO_BIBLE_ACTION_OPEN_APP";
            component = "com.cebuanobible.SplashActivity";
        } else if (v.getId() == R.id.wordGizmo) {
            packageName = "com.puasoft.wordgizmo";
            action = "WORD_GIZMO_ACTION_OPEN_APP";
            component = "com.puasoft.wordgizmo.MainActivity";
        } else if(v.getId() == R.id.midifunKaraoke) {
            packageName = "com.midifun";
            action = "MIDIFUN_KARAOKE_ACTION_OPEN_APP";
            component = "com.midifun.MidiListActivity";
        } else {
            return false;
        }

        if (activity == null || StringUtils.isBlank(packageName)) {
            return false;
        }

        PackageManager pm = activity.getApplicationContext().getPackageManager();
        try {
            // A null launch intent means the package has no launcher entry, for example when it is
            // not installed. In that case the method returns false before any explicit intent is
            // built.
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                Intent openAppIntent = new Intent(action);
                openAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openAppIntent.setClassName(packageName, component);
                openAppIntent.setType("plain/text");
                // True is returned only after startActivity succeeds. An exception, such as no
                // matching activity, is printed and gives false.
                activity.startActivity(openAppIntent);

                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean requestAudioPermission(AppCompatActivity activity){

        final String audioPermission = Manifest.permission.RECORD_AUDIO;
        // When the permission is missing, the request is sent with code 12 and the activity
        // finishes at once. The result reports whether the permission was held at the time of the
        // call.
        boolean hasMic = (activity.checkCallingOrSelfPermission( audioPermission ) == PackageManager.PERMISSION_GRANTED);
        if (!hasMic) {
            ActivityCompat.requestPermissions(activity, new String[] {audioPermission},
                    12);
            activity.finish();
        }
        return hasMic;

    }

    public static AdView loadAd(Activity activity) {
        AdView adView = getAdView(activity);

        // Layouts without an ad view get null. If building or loading the request throws, the ad
        // view is hidden but still returned.
        if (adView == null) {
            return null;
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        } catch (Exception e) {
            adView.setVisibility(View.GONE);
        }

        return adView;
    }

    public static void openUrl(View view, Activity context) {
        try {
            // A null or blank tag does nothing. A tag that isn't a String throws a
            // ClassCastException, which the catch below logs.
            String url = (String) view.getTag();

            if (StringUtils.isBlank(url)) {
                return;
            }

            Intent launchurl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            launchurl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(launchurl);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "error opening URL");
        }
    }
}
