/*
 * Drives the frame-selection screen through Robolectric from the tap on a frame to the editor.
 * setUp opens the screen and taps the third of ten frames. Each test then answers the list dialog
 * that tap leaves on screen with Host.choose, feeds the picked or captured photo back with
 * receiveResult or callOnActivityResult, and runs the cropper through crop. The tests share the
 * controller and the select field, and select must be reassigned whenever the activity is
 * recreated. The editor intent is checked for the tapped position and for a file whose centre
 * pixel has the source photo's colour.
 */
package com.beldarex.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photoframe.activity.EditorPhotoFrameActivity;
import com.beldarex.photoframe.activity.SelectPhotoFrameActivity;
import com.briledor.weddingphotoframe.Host;
import com.briledor.weddingphotoframe.R;
import com.common.activity.GalleryActivity;
import com.common.media.ImagePicker;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;

/** A tap on a bundled frame, a photo from the gallery or the camera, the crop, the editor. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    /** The device's media store, which Robolectric's host lacks: one album with one photo. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric.setupContentProvider creates the provider instance itself, so
         * the test sets the path before registering it.
         */
        static String path;

        /**
         * Every query gets the same single row, whatever its uri, selection or order. The five
         * values fill the caller's projection by position, so a projection without exactly five
         * columns makes addRow throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, path, 7L, "Camera", 0L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<SelectPhotoFrameActivity> controller;
    /**
     * The live activity, which later calls act on; it is replaced after controller.recreate() so
     * that results reach the new instance.
     */
    private SelectPhotoFrameActivity select;

    @Before
    public void setUp() {
        // Runs before the activity is built, so the Picasso provider and the external storage
        // folder are in place when the screen first loads.
        Host.start();
        controller = Robolectric.buildActivity(SelectPhotoFrameActivity.class, new Intent().putExtra("title", "Frames")).setup();
        select = controller.get();
        RecyclerView grid = select.findViewById(R.id.rv_more_frames);
        // The grid must hold ten frames before position 2 can be tapped.
        assertEquals(10, grid.getAdapter().getItemCount());
        // Taps the third frame; the editor intent is later expected to carry this 2 as its
        // position extra.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    @Test
    public void galleryPhotoIsCroppedAndOpensTheEditorAtThatFrame() throws Exception {
        // A 300x300 red PNG, which the media provider below reports as the album's only photo.
        File photo = Host.writePng(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "DCIM/red.png"), Color.RED);
        MediaProvider.path = photo.getAbsolutePath();
        // The path must be set before registering, and the provider is registered under
        // MediaStore.AUTHORITY so the gallery's media queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Item 0 starts the gallery picker with request code 222, as the next lines check.
        Host.choose(0);
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(222, pick.requestCode);

        // Robolectric does not launch the started activity, so the gallery is built by hand from
        // the same intent.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick.intent).setup().get();
        RecyclerView albums = gallery.findViewById(R.id.listView);
        // The album row exists only after the gallery has loaded and laid out its list, so the
        // main looper is pumped until it appears.
        Host.waitFor(() -> albums.findViewHolderForAdapterPosition(0) != null);
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.waitFor(() -> gallery.findViewById(R.id.gridView) != null);
        ((GridView) gallery.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        assertTrue(gallery.isFinishing());
        // receiveResult matches the intent to the pending request, so the screen gets the
        // gallery's result as the answer to request 222.
        shadowOf(select).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        Intent editor = crop(Activity.RESULT_OK);
        assertEquals(EditorPhotoFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("position", -1));
        // 150,150 is the centre of the 300 pixel square, so the check reads a pixel the crop
        // keeps.
        assertEquals(Color.RED, BitmapFactory.decodeFile(editor.getStringExtra("file")).getPixel(150, 150));
        // Opening the editor also finishes the frames screen.
        assertTrue(select.isFinishing());
    }

    @Test
    public void cameraPhotoGoesToTheCropper() throws Exception {
        // Registered without an authority, so the camera output below resolves to a content uri
        // the resolver can open.
        Robolectric.setupContentProvider(FileProvider.class);
        // Item 1 is the camera: request 111 with ACTION_IMAGE_CAPTURE.
        Host.choose(1);
        ShadowActivity.IntentForResult capture = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(111, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The uri given to the camera must be the one ImagePicker holds as pending, because the
        // result carries no data.
        assertEquals(ImagePicker.getPendingImageUri(), output);
        // The camera writes its photo there.
        try (OutputStream out = select.getContentResolver().openOutputStream(output)) {
            // 40x30 blue bitmap written as PNG into the pending uri.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // No data intent is passed, as happens when EXTRA_OUTPUT is set, so the screen has to find
        // the photo through the pending uri.
        shadowOf(select).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent editor = crop(Activity.RESULT_OK);
        // 20,15 is the centre of the 40x30 photo.
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(editor.getStringExtra("file")).getPixel(20, 15));
    }

    @Test
    public void cropErrorStaysOnTheFrames() {
        Host.choose(0);
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        // The file does not exist, so the cropper fails and returns the error code instead of
        // RESULT_OK.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nowhere.png"))));
        // After a failed crop nothing is started, so crop returns null.
        assertNull(crop(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE));
        assertFalse(select.isFinishing());
    }

    @Test
    public void theTappedFrameOutlivesARotationWhileThePickerIsOpen() throws Exception {
        // A plain file uri is handed back directly, so no media provider is needed here.
        File photo = Host.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png"), Color.RED);
        Host.choose(0);
        // The activity is recreated while the picker is open; the result then reaches an instance
        // that did not see the tap.
        select = controller.recreate().get();
        shadowOf(select).callOnActivityResult(222, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Position 2 survives only if the new instance restored the tapped frame.
        assertEquals(2, crop(Activity.RESULT_OK).getIntExtra("position", -1));
    }

    /** Runs the cropper that the frames screen started, hands back its result and returns what started next. */
    private Intent crop(int expectedResult) {
        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        // The screen must have started the cropper with request code 203.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The cropper sets its result while it is set up, so its result code can be read at once.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(expectedResult, shadowOf(cropper).getResultCode());
        // Clears the started-activity queue so that getNextStartedActivity below returns only an
        // activity started in answer to the crop result.
        shadowOf(select).clearNextStartedActivities();
        shadowOf(select).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Null when the result started nothing, as after a crop error.
        return shadowOf(select).getNextStartedActivity();
    }
}
