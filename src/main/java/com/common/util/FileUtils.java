package com.common.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.common.media.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** A file Uri gives its file; a content Uri is copied into a file of the cache folder. */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        // A file Uri needs no copy, since its path is the file itself.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The time in the name keeps each pick a separate file; the copy has no extension.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        // Both streams close even when the copy throws; the IOException reaches the caller and the
        // file may be left partly written.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read gives -1 only at the end of the stream; each write sends just the n bytes that were
        // read.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    /** A content Uri for the file through the app's FileProvider, for other apps to read or write. */
    public static Uri getContentUri(Context context, File file) {
        // The authority has to match the FileProvider declared for the app: the package name
        // followed by ".fileprovider".
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The app's folder under the external storage, made when missing; null when it cannot be had. */
    public static File getAppDirectory(String appName) {
        File folder = new File(StoragePaths.externalRoot + appName);
        // mkdirs runs only when the folder is missing, and it makes missing parent folders too.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return folder;
    }

    public static void shareImage(Activity activity, String appName, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getContentUri(activity, new File(path)));
        // Lets the app that receives the share read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, appName));
    }

    public static void setAsWallpaper(Activity activity, Uri uri) {
        try {
            // Expects a file Uri, because the Uri's path is decoded as a file.
            WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(uri.getPath()));
            Toast.makeText(activity, "Wallpaper set successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Failed to set wallpaper.", Toast.LENGTH_SHORT).show();
        }
    }

    /** Lets the media store forget a deleted file. */
    public static void notifyFileDeleted(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
