package com.common.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.common.activity.GalleryActivity;
import com.common.util.FileUtils;

import java.io.File;

/**
 * Asks for a photo from the gallery (result 222, the photo's Uri as the data) or the camera
 * (result 111, the photo at getPendingImageUri()).
 */
public class ImagePicker {
    /**
     * Set only by the camera choice and by setPendingImageUri; null until one of them runs.
     */
    private static Uri pendingImageUri;

    public static void showPickerDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Select a photo")
                .setItems(new String[]{"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is "Gallery"; any other item, which can only be "Camera", takes
                        // the camera path.
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(activity, GalleryActivity.class), 222);
                        } else {
                            // The current time in the name gives each shot its own file in the
                            // cache folder.
                            File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                            // Kept in a static field because the camera hands back no Uri when
                            // given EXTRA_OUTPUT, so the caller reads it with
                            // getPendingImageUri().
                            pendingImageUri = FileUtils.getContentUri(activity, file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
                            // Lets the camera app write to this content Uri.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(intent, 111);
                        }
                    }
                })
                .show();
    }

    /** Where the camera was asked to write its photo. */
    public static Uri getPendingImageUri() {
        return pendingImageUri;
    }

    /** Restores the camera's target after the process was recreated. */
    public static void setPendingImageUri(Uri uri) {
        pendingImageUri = uri;
    }
}
