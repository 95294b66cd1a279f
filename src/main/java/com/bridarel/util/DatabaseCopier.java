/*
 * Puts the bundled bridaRel.sqlite asset at the app's database path so it can be opened there.
 */
package com.bridarel.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseCopier {
    public static void copyDatabaseFromAssets(Context context) throws IOException {
        File dbFile = context.getDatabasePath("bridaRel.sqlite");
        File parent = dbFile.getParentFile();

        if (dbFile.exists()) {
            // A file of at least 22450176 bytes is kept as it is. A smaller file is deleted and
            // copied again, and a missing file is copied.
            if (dbFile.length() >= 22450176) { // 21.4 mb
                return;
            }
            else {
                Log.d("deleteDbFile", String.valueOf(dbFile.delete()));
                Log.d("parentExists", String.valueOf(parent.exists()));
            }
        }

        // The parent directory is made first, since FileOutputStream fails if it does not exist.
        // The results of mkdirs and createNewFile are only logged.
        Log.d("parentMkdirs", String.valueOf(parent.mkdirs()));
        Log.d("createDbFile", String.valueOf(dbFile.createNewFile()));
        InputStream in = context.getAssets().open("db/bridaRel.sqlite");
        Log.d("dbSize", String.valueOf(dbFile.length()));
        FileOutputStream fos = new FileOutputStream(dbFile);
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies in 1024-byte chunks. A copy error removes the partial file, so that no
            // truncated database is kept, and is thrown; both streams are closed either way.
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        }
        catch (IOException e) {
            dbFile.delete();
            throw e;
        }
        finally {
            in.close();
            fos.flush();
            fos.close();
        }
        Log.d("dbSize", String.valueOf(dbFile.length()));
    }
}
