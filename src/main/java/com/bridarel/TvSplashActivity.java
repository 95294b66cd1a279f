package com.bridarel;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.util.DatabaseCopier;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.UiUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * TV splash screen. It turns on the focus highlight, prepares the database off the UI thread, then
 * opens TvHomeActivity and finishes.
 */
public class TvSplashActivity extends AppCompatActivity {

    /**
     * Back is swallowed while the database is being prepared.
     */
    @Override
    public void onBackPressed() {
        // Do not allow back key
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Set before any page is inflated, since VerseFragment picks the TV layouts from this
        // flag.
        UiUtils.focusHighlight = true;
        new SplashLoader(TvSplashActivity.this).execute();
    }

    public static class SplashLoader extends AsyncTask<String, Void, Boolean> {

        /**
         * A weak reference, so the task does not keep the activity alive.
         */
        private final WeakReference<TvSplashActivity> activityRef;

        private final Context applicationContext;

        private SplashLoader(TvSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
            applicationContext = activity.getApplicationContext();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Prepare the database before opening the home screen
            try {
                // The database is copied first, then opened and migrated. An IOException skips the
                // remaining steps and the home screen; onPostExecute tells the user.
                DatabaseCopier.copyDatabaseFromAssets(
                        applicationContext
                );

                DatabaseHelper helper = DatabaseHelper.getInstance(applicationContext);
                SQLiteDatabase db = helper.getWritableDatabase();
                DatabaseHelper.LegacyDatabases.migrate(helper, db, applicationContext);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // onProgressUpdate runs on the UI thread, which is where navigation happens.
            publishProgress();
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            TvSplashActivity activity = activityRef.get();
            // A splash destroyed meanwhile has a new one that starts its own loader.
            if (activity == null) {
                return;
            }

            // Proceed with home activity
            Intent intent = new Intent(activity, TvHomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        protected void onPostExecute(Boolean prepared) {
            TvSplashActivity activity = activityRef.get();
            if (!prepared && activity != null) {
                UiUtils.showLongToast("The Bible database could not be prepared. Please free some storage and start again.", activity);
                activity.finish();
            }
        }
    }
}
