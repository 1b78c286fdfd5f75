package com.briledor.weddingphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.common.media.StoragePaths;
import com.common.util.FileUtils;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the device does for the app and Robolectric does not: start the Picasso provider; wait. */
public final class Host {

    private Host() {
    }

    public static void start() {
        // The authority is the app id followed by .com.squareup.picasso. Picasso gets its context
        // from this provider and cannot be used without it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.briledor.weddingphotoframe.com.squareup.picasso");
        // The app keeps the external storage folder it first saw; each test's device keeps it too.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.externalRoot));
    }

    /** Empties the app's folder of saved pictures, which outlives a test. */
    public static File clearAppFolder() {
        // listFiles gives null if the folder does not exist, so this relies on getAppDirectory
        // returning an existing folder.
        File folder = FileUtils.getAppDirectory("Wedding Photo Frame");
        for (File file : folder.listFiles()) {
            // Only files are removed; a failed delete is ignored.
            file.delete();
        }
        return folder;
    }

    /** Writes a 300x300 PNG of one colour. */
    public static File writePng(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Creates missing folders such as DCIM under the cache.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel reads back as exactly the colour; the quality
            // argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps an item of the list dialog on screen. */
    public static void choose(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
    }

    /** Gives background work half a second to finish and runs what it posted. */
    public static void settle() {
        // Wall-clock time, so real background threads get the half-second.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock, because the looper's clock is advanced artificially.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the clock too, so that delayed messages of background loopers come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked only after an idle, so even a condition that is already true runs the looper
            // once.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives background threads real time to run between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
