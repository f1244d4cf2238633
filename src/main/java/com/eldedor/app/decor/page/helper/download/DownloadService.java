/*
 * Started with the update URL as the "downLoadUrl" extra, downloads that file on a new thread into
 * update.apk in the external Downloads folder, or in internal storage when that folder is not
 * there. A failed download deletes the partial file. Each start then stops itself, and a start
 * without a URL stops at once.
 */
package com.eldedor.app.decor.page.helper.download;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app's update from the String extra "downLoadUrl" into the app's download folder
 * ({@link #APK_NAME}), off the main thread, and stops when done.
 */
public class DownloadService extends Service {

    public static final String APK_NAME = "update.apk";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives no URL.
        String url = intent == null ? null : intent.getStringExtra("downLoadUrl");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The request blocks, so it runs off the main thread on which onStartCommand is called.
        new Thread(() -> {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when external storage is not available.
            File apk = new File(dir != null ? dir : getFilesDir(), APK_NAME);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(apk)) {
                // The file is already opened, and so emptied, before this check.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the body.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                // Drops a partial file so that an incomplete download is not left as update.apk.
                apk.delete();
            }
            // stopSelf(startId) stops the service only if no later start has come in, so a newer
            // download keeps it running.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
