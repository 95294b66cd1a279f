package com.bridarel;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarel.util.DatabaseCopier;
import com.bridarel.util.DatabaseHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    /**
     * Back is ignored so the splash cannot be left while the database is being prepared.
     */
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

    public static class LoadDatabaseTask extends AsyncTask<String, Void, Boolean> {
        /**
         * The task holds the activity weakly so the background work does not keep it alive.
         */
        private final WeakReference<SplashActivity> activityRef;

        private LoadDatabaseTask(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The bundled database is copied first, then legacy databases are migrated into it. An
            // IOException is only logged, and the app still moves on to HomeActivity.
            try {
                DatabaseCopier.copyDatabaseFromAssets(activityRef.get().getApplicationContext());
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activityRef.get().getApplicationContext());
                DatabaseHelper.LegacyDatabases.migrate(databaseHelper, databaseHelper.getWritableDatabase(), activityRef.get());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // publishProgress hands control to onProgressUpdate, which runs on the main thread
            // where HomeActivity is started.
            publishProgress();

            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            SplashActivity activity = activityRef.get();
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
