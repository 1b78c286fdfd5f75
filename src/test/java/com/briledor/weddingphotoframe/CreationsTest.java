/*
 * Fills the app's saved-pictures folder with two valid PNGs and three files the list must skip,
 * opens the creations list, taps its second item and builds the preview screen from the intent
 * that tap started. setUp records which file the preview shows and which it doesn't by reading the
 * files extra, since the tests don't assume the list's order. The tests then press the preview's
 * share, wallpaper and delete buttons and check the files on disk, the pager's page count and
 * whether the preview finishes.
 */
package com.briledor.weddingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briledor.weddingphotoframe.activity.CreationActivity;
import com.common.activity.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** My creations lists the saved pictures; the preview shares, sets as wallpaper and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * The picture at index 1 of the files extra, which the pager opens on.
     */
    private File shown;
    /**
     * The picture at index 0, the one not shown at first.
     */
    private File other;
    private PreviewActivity preview;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The folder outlives a test, so it is emptied before each run.
        File folder = Host.clearAppFolder();
        Host.writePng(new File(folder, "red.png"), Color.RED);
        Host.writePng(new File(folder, "blue.png"), Color.BLUE);
        // Not pictures: hidden, empty, another kind of file.
        Host.writePng(new File(folder, ".hidden.png"), Color.GREEN);
        // A zero-byte file with a picture's name.
        new File(folder, "empty.png").createNewFile();
        // Valid PNG data under a .txt name, so only its name sets it apart from a picture.
        Host.writePng(new File(folder, "notes.txt"), Color.GREEN);

        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView grid = creations.findViewById(R.id.rv_image_list);
        // Waits until exactly the two real pictures are listed and the second row is laid out.
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        // The click goes to the cv_item_photo view inside the row, not to the row itself.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_item_photo).performClick();
        Intent intent = shadowOf(creations).getNextStartedActivity();
        ArrayList<String> files = intent.getStringArrayListExtra("files");
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(2, files.size());
        preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
        // Names are read from the extra, so the tests work whichever file the list puts second.
        shown = new File(files.get(1));
        other = new File(files.get(0));
    }

    private ViewPager pager() {
        return preview.findViewById(R.id.viewPager);
    }

    @Test
    public void theShownPictureIsLoadedSharedAndSetAsWallpaper() {
        // Each page is loaded when its placeholder gives way to the 300 pixel picture.
        for (int i = 0; i < 2; i++) {
            ImageView page = (ImageView) pager().getChildAt(i);
            // Each page first holds a placeholder; a width of 300 means the PNG that Host.writePng
            // wrote has been loaded.
            Host.waitFor(() -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 300);
        }

        preview.findViewById(R.id.btn_share).performClick();
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a content uri of the app's file provider, named by the file's
        // name.
        assertEquals("com.briledor.weddingphotoframe.fileprovider", stream.getAuthority());
        assertEquals(shown.getName(), stream.getLastPathSegment());

        preview.findViewById(R.id.btn_setWall).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(preview);
        // The expected colour follows which file is shown, since the list's order is not fixed by
        // the test.
        int color = shown.getName().equals("blue.png") ? Color.BLUE : Color.RED;
        assertEquals(color, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
    }

    /**
     * Taps delete, answers the confirmation dialog with the given button and idles the main looper
     * so the work that answer posted runs.
     */
    private void delete(int button) {
        preview.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksFirstAndLeavesAfterTheLastPicture() {
        // Declining leaves the file in place.
        delete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown.exists());

        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown.exists());
        assertTrue(other.exists());
        // After the first deletion the pager drops to one page and the preview stays open.
        assertEquals(1, pager().getAdapter().getCount());
        assertFalse(preview.isFinishing());

        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(other.exists());
        // Deleting the last picture closes the preview.
        assertTrue(preview.isFinishing());
    }
}
