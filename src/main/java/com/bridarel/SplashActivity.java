/*
 * Shows the splash layout while a background task copies the bundled database from assets and
 * migrates older databases into it, then opens HomeActivity and closes the splash. The task holds
 * the activity only weakly and keeps the application context for the database work. Back is
 * ignored while this runs.
 */
package com.bridarel;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.util.DatabaseCopier;
import com.bridarel.util.DatabaseHelper;
import com.bridarel.util.UiUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        LoadDatabaseTask task = new LoadDatabaseTask(this);
        task.execute();
    }

    /**
     * Static, so the task holds no implicit reference to the activity that started it.
     */
    public static class LoadDatabaseTask extends AsyncTask<String, Void, Boolean> {
        private final WeakReference<SplashActivity> activityRef;

        private final Context applicationContext;

        private LoadDatabaseTask(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
            applicationContext = activity.getApplicationContext();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The bundled database is copied first, then legacy databases are migrated into it. An
            // IOException ends the task without HomeActivity; onPostExecute tells the user.
            try {
                DatabaseCopier.copyDatabaseFromAssets(applicationContext);
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(applicationContext);
                DatabaseHelper.LegacyDatabases.migrate(databaseHelper, databaseHelper.getWritableDatabase(), applicationContext);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // Hands control to the main thread, where onProgressUpdate opens HomeActivity before
            // this method returns.
            publishProgress();

            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            SplashActivity activity = activityRef.get();
            // A splash destroyed meanwhile, for example by rotation, has a new one that starts its own task.
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        protected void onPostExecute(Boolean prepared) {
            SplashActivity activity = activityRef.get();
            // After a success nothing is left to do here, since the splash already finished in
            // onProgressUpdate.
            if (!prepared && activity != null) {
                UiUtils.showLongToast("The Bible database could not be prepared. Please free some storage and start again.", activity);
                activity.finish();
            }
        }
    }
}
