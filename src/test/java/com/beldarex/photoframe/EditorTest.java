/*
 * Drives the photo editor under Robolectric through its frame, filter, sticker and text tools. It
 * checks their effect on the frameView bitmap, the picture container and the intents the editor
 * starts. setUp writes a red PNG, opens the editor on it and keeps the controller, so a test can
 * recreate the activity. Child activities are built from the editor's own recorded intents, and
 * their results are handed back with receiveResult.
 */
package com.beldarex.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photoframe.activity.EditorPhotoFrameActivity;
import com.briledor.weddingphotoframe.Host;
import com.briledor.weddingphotoframe.R;
import com.briledor.weddingphotoframe.activity.CreationActivity;
import com.common.activity.AddTextItemActivity;
import com.common.activity.PreviewActivity;
import com.common.activity.StickersActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The editor opened on a red photo in bundled frame 2 (x 166, y 0, purple). */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * This is a point 100 px right of and below where frame 2 places the photo, so it falls on the
     * photo and not on the frame: 166 + 100 = 266, and 0 + 100 = 100.
     */
    private static final int SLOT_X = 166 + 100;
    private static final int SLOT_Y = 100;

    private ActivityController<EditorPhotoFrameActivity> controller;
    private EditorPhotoFrameActivity editor;
    private ViewGroup picture;

    @Before
    public void setUp() throws Exception {
        Host.start();
        File photo = Host.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), Color.RED);
        // Position 1 picks the second entry of the frame strip, which the first test finds marked
        // as selected.
        Intent intent = new Intent().putExtra("file", photo.getAbsolutePath()).putExtra("position", 1);
        // The controller is kept so the rotation test can recreate this same activity.
        controller = Robolectric.buildActivity(EditorPhotoFrameActivity.class, intent).setup();
        editor = controller.get();
        picture = editor.findViewById(R.id.picture);
        Host.settle();
    }

    /**
     * This reads the composed frame image rather than the screen, so x and y are coordinates in
     * that bitmap.
     */
    private int pixel(int x, int y) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.frameView)).getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * Holders exist only after the list has laid out, so this goes on once the one at that
     * position is there and then returns its itemView.
     */
    private View stripItem(int recycler, int position) {
        RecyclerView list = editor.findViewById(recycler);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Saving must start PreviewActivity at position 0 with the written file first in its "files"
     * list. That file is decoded so a test can check the pixels that were written.
     */
    private Bitmap save() {
        shadowOf(editor).clickMenuItem(R.id.action_save);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("position", -1));
        return BitmapFactory.decodeFile(preview.getStringArrayListExtra("files").get(0));
    }

    @Test
    public void photoSitsInTheChosenFrameAndATapChangesTheFrame() {
        // At first the strip marks entry 1, the frame from the intent. The photo shows red at the
        // slot point, and (10, 300) shows that frame's colour.
        assertEquals(View.VISIBLE, stripItem(R.id.rv_frames, 1).findViewById(R.id.selectedView).getVisibility());
        assertEquals(Color.RED, pixel(SLOT_X, SLOT_Y));
        assertEquals(0xFF7B1FA2, pixel(10, 300));

        // Tapping entry 0 moves the selection mark and redraws with the other frame. That frame
        // has its own colour at (10, 300), and the photo now sits 100 px inside its placement
        // point 229, 42.
        stripItem(R.id.rv_frames, 0).findViewById(R.id.image_item).performClick();
        Host.settle();
        assertEquals(View.VISIBLE, stripItem(R.id.rv_frames, 0).findViewById(R.id.selectedView).getVisibility());
        assertEquals(View.GONE, stripItem(R.id.rv_frames, 1).findViewById(R.id.selectedView).getVisibility());
        assertEquals(Color.RED, pixel(229 + 100, 42 + 100));
        assertEquals(0xFFC2185B, pixel(10, 300));
    }

    @Test
    public void saveWritesAPngThatMyCreationsLists() {
        // Clearing the app folder first makes the saved PNG the only creation, so the list below
        // must hold exactly one item.
        Host.clearAppFolder();
        Bitmap saved = save();
        // A width of 480 and red at the slot point show that the saved file keeps the frame
        // image's scale, so the same coordinates hit the photo.
        assertEquals(480, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(SLOT_X, SLOT_Y));

        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.rv_image_list);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFilterChangesThePhotoAndTheFirstItemGivesItBack() {
        // The filter list is looked up only after the tap, since it may not exist before the tool
        // opens; it must offer 4 entries.
        editor.findViewById(R.id.btn_filter).performClick();
        Host.waitFor(() -> editor.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) editor.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 4);
        // Entry 1 turns the red photo grey: the pixel is no longer pure red, and its red and green
        // channels are equal. Entry 0 must then bring back the unfiltered red.
        stripItem(R.id.recycler_view, 1).performClick();
        int grey = pixel(SLOT_X, SLOT_Y);
        assertNotEquals(Color.RED, grey);
        assertEquals(Color.red(grey), Color.green(grey));

        stripItem(R.id.recycler_view, 0).performClick();
        assertEquals(Color.RED, pixel(SLOT_X, SLOT_Y));
    }

    @Test
    public void stickersFromTheStripAndTheLibraryLandOnThePicture() {
        // Entry 0 of the sticker strip adds one view, taking the picture from 1 child to 2. The
        // saved image then shows the sticker's colour at 240, 240.
        editor.findViewById(R.id.btn_sticker).performClick();
        Host.settle();
        stripItem(R.id.rv_horizontal_image, 0).performClick();
        Host.settle();
        assertEquals(2, picture.getChildCount());
        assertEquals(0xFFE91E63, save().getPixel(240, 240));

        // The more button starts StickersActivity for a result. The library shows 5 tabs, the
        // first named "love", with 3 stickers in it, and a tap finishes it at once.
        editor.findViewById(R.id.btn_more).performClick();
        ShadowActivity.IntentForResult more = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StickersActivity.class.getName(), more.intent.getComponent().getClassName());
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, more.intent).setup().get();
        TabLayout tabs = stickers.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("love", tabs.getTabAt(0).getText().toString());
        RecyclerView grid = stickers.findViewById(R.id.rv_sticker);
        Host.waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(stickers.isFinishing());

        // Handing the library's result back with the original request adds a third child to the
        // picture.
        shadowOf(editor).receiveResult(more.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        assertEquals(3, picture.getChildCount());
    }

    @Test
    public void aTextIsAddedWithColourAndFontThenEditedAndAnEmptyOneAddsNothing() {
        // AddTextItemActivity is built from the editor's request. The colour dialog opens with
        // entry 0 checked, choosing entry 2 gives the colour carried in the result, and spinner
        // entry 1 sets the font.
        editor.findViewById(R.id.btn_text).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        AddTextItemActivity addText = Robolectric.buildActivity(AddTextItemActivity.class, request).setup().get();
        ((EditText) addText.findViewById(R.id.editText)).setText("Just married");
        addText.findViewById(R.id.colorView).performClick();
        assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        Host.choose(2);
        Spinner fonts = addText.findViewById(R.id.spinner);
        Host.waitFor(() -> fonts.getAdapter() != null);
        fonts.setSelection(1);
        Host.settle();
        shadowOf(addText).clickMenuItem(R.id.action_save);
        Intent result = shadowOf(addText).getResultIntent();
        assertEquals(0xFFF44336, result.getIntExtra("color", 0));
        shadowOf(editor).receiveResult(request, shadowOf(addText).getResultCode(), result);

        // The new text is child 1 of the picture. It carries the chosen colour, the result's font
        // name as its tag, and a typeface other than the default.
        TextView text = (TextView) picture.getChildAt(1);
        assertEquals("Just married", text.getText().toString());
        assertEquals(0xFFF44336, text.getCurrentTextColor());
        assertEquals(result.getStringExtra("font"), text.getTag());
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());

        // Tapping the text starts the text screen again with its content and colour. The returned
        // content then changes this same view instead of adding a new one.
        text.performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals("Just married", edit.getStringExtra("content"));
        assertEquals(0xFFF44336, edit.getIntExtra("color", 0));
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, new Intent(edit).putExtra("content", "Ever after"));
        assertEquals("Ever after", text.getText().toString());

        // A result with empty content adds no view, so the child count stays at 2.
        editor.findViewById(R.id.btn_text).performClick();
        request = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("content", ""));
        assertEquals(2, picture.getChildCount());
    }

    @Test
    public void theFilterAndStickerToolsAndTheStickerLibraryWorkAfterARotation() {
        // After the filter tool opens, the activity is recreated as a rotation would do it. The
        // new instance must still build the 4-entry filter strip and apply a filter, and editor is
        // reassigned because recreate returns that new instance.
        editor.findViewById(R.id.btn_filter).performClick();
        Host.settle();
        editor = controller.recreate().get();
        Host.waitFor(() -> ((RecyclerView) editor.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 4);
        stripItem(R.id.recycler_view, 1).performClick();
        assertNotEquals(Color.RED, pixel(SLOT_X, SLOT_Y));

        // The same holds for the sticker tool: after recreation, its strip still adds a sticker to
        // the new picture container.
        editor.findViewById(R.id.btn_sticker).performClick();
        Host.settle();
        editor = controller.recreate().get();
        Host.settle();
        stripItem(R.id.rv_horizontal_image, 0).performClick();
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.picture)).getChildCount());

        // StickersActivity, started with no intent and then recreated, must still show its grid
        // and finish on a tap.
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class).setup().recreate().get();
        RecyclerView grid = stickers.findViewById(R.id.rv_sticker);
        Host.waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(stickers.isFinishing());
    }
}
