/*
 * Stand-in for the PRDownloader library (com.downloader, not served here): fetches a URL over HTTP
 * on a background thread into dirPath/fileName and reports back on the main thread.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PRDownloader {

    public static Request download(String url, String dirPath, String fileName) {
        return new Request(url, new File(dirPath, fileName));
    }

    public static class Request {
        private final String url;
        private final File file;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request build() {
            return this;
        }

        /**
         * Unlike PRDownloader, which needs initialize first and returns a download id from start,
         * this stub runs one plain thread per request and returns nothing, with no progress, pause
         * or resume.
         */
        public void start(final OnDownloadListener listener) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean done = fetch();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (done) {
                                listener.onDownloadComplete();
                            } else {
                                listener.onError(new Error());
                            }
                        }
                    });
                }
            }).start();
        }

        private boolean fetch() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return false;
                    }
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    return true;
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }
}
