/*
 * Each call starts a new thread that fetches the URL with HttpURLConnection and streams it into
 * update.apk in the app's files directory, replacing any earlier file. While bytes arrive, the
 * listener hears whole progress percents. It then hears either success with the file's absolute
 * path or failure with a message. Every call comes on that thread, so UI work must be posted to
 * the main thread.
 */
package com.limelight.utils;

import com.brivofen.tuleyou.app.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file into the app's files on a thread of its own; the listener is called on that thread. */
public class DownloadUtil {
    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        /** progress is the whole percent downloaded. */
        void onDownloading(int progress);

        void onDownloadFailed(String errorMassage);
    }

    public static void download(String url, OnDownloadListener listener) {
        File file = new File(App.getInstance().getFilesDir(), "update.apk");
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status but 200 is reported as a failure that carries the code, and no body
                // is read.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    listener.onDownloadFailed("HTTP " + connection.getResponseCode());
                    return;
                }
                // Is -1 when the server sends no length; progress then stays 0 until success.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int reported = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // With 2,000,000 bytes in total and 500,000 done, 500,000 * 100 /
                        // 2,000,000 = 25.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reports only when the whole percent changes, not once per 8 KB buffer.
                        if (progress != reported) {
                            reported = progress;
                            listener.onDownloading(progress);
                        }
                    }
                }
                // Runs after try-with-resources has closed the file, so the path points to a
                // finished write.
                listener.onDownloadSuccess(file.getAbsolutePath());
            } catch (Exception e) {
                // String.valueOf turns a null message into the text null.
                listener.onDownloadFailed(String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
