/*
 * Checks the flow of a downloaded frame between the editor and MorePhotoFramesActivity under
 * Robolectric. setUp opens the start screen, waits until its data is stored, and builds an editor
 * intent for a red photo with no position extra. openMoreFrames opens the more-frames screen from
 * an editor, checks how many frames are offered and taps the first. One test follows a successful
 * download into the database and the frame strip; the other makes every connection fail.
 */
package com.beldarex.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photoframe.activity.EditorPhotoFrameActivity;
import com.beldarex.photoframe.activity.MorePhotoFramesActivity;
import com.briledor.weddingphotoframe.Host;
import com.briledor.weddingphotoframe.R;
import com.briledor.weddingphotoframe.activity.MainActivity;
import com.common.database.FrameDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** More frames from the stand-in frame server: frames 201 and 202 are offered, 203 has no mask_x. */
@RunWith(RobolectricTestRunner.class)
public class MoreFramesTest {
    private Context app;
    private Intent editorIntent;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        // The start screen caches app_data.
        Robolectric.buildActivity(MainActivity.class).setup();
        // setUp waits on the stored key rather than a fixed delay, so it goes on only after the
        // start screen's fetch has completed.
        Host.waitFor(() -> app.getSharedPreferences("QuickFrameShared", Context.MODE_PRIVATE).contains("app_data"));
        File photo = Host.writePng(new File(app.getCacheDir(), "photo.png"), Color.RED);
        editorIntent = new Intent(app, EditorPhotoFrameActivity.class).putExtra("file", photo.getAbsolutePath());
    }

    /**
     * The editor's recorded intent is replayed into a built MorePhotoFramesActivity. offered is
     * the expected item count: 2 before any download, and 1 once frame 201 is stored.
     */
    private MorePhotoFramesActivity openMoreFrames(EditorPhotoFrameActivity editor, int offered) {
        editor.findViewById(R.id.btn_more_frames).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        MorePhotoFramesActivity more = Robolectric.buildActivity(MorePhotoFramesActivity.class, request).setup().get();
        RecyclerView grid = more.findViewById(R.id.rv_more_frames);
        Host.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(offered, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return more;
    }

    @Test
    public void aFrameIsDownloadedStoredAndShownFirstInTheEditor() {
        EditorPhotoFrameActivity editor = Robolectric.buildActivity(EditorPhotoFrameActivity.class, editorIntent).setup().get();
        MorePhotoFramesActivity more = openMoreFrames(editor, 2);
        // The download completes asynchronously, so the test goes on only once the screen has
        // finished, and it must finish with RESULT_OK.
        Host.waitFor(more::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        shadowOf(editor).receiveResult(new Intent(editor, MorePhotoFramesActivity.class), Activity.RESULT_OK, shadowOf(more).getResultIntent());

        // Frame 201 is now in the database. The strip has 11 entries with the new frame first and
        // selected, drawn with the red photo at 240, 240 and its frame colour at 10, 10.
        assertEquals(201, new FrameDatabase(app).findFrameId(201, 0));
        RecyclerView strip = editor.findViewById(R.id.rv_frames);
        assertEquals(11, strip.getAdapter().getItemCount());
        Host.waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        assertTrue(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectedView).isShown());
        ImageView picture = editor.findViewById(R.id.frameView);
        assertEquals(Color.RED, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(240, 240));
        assertEquals(0xFFAD1457, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(10, 10));

        // Stored now: offered no more, and back in the strip of the next editor.
        EditorPhotoFrameActivity next = Robolectric.buildActivity(EditorPhotoFrameActivity.class, editorIntent).setup().get();
        // A second editor reads the stored frame back into its strip, and only 1 frame is still
        // offered, since 201 is stored.
        assertEquals(11, ((RecyclerView) next.findViewById(R.id.rv_frames)).getAdapter().getItemCount());
        openMoreFrames(next, 1);
    }

    @Test
    public void aFailedDownloadLeavesTheScreenOpenWithNoResult() {
        ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            EditorPhotoFrameActivity editor = Robolectric.buildActivity(EditorPhotoFrameActivity.class, editorIntent).setup().get();
            MorePhotoFramesActivity more = openMoreFrames(editor, 2);
            // After the failure toast, the screen must stay open and its result must remain
            // RESULT_CANCELED, Android's default when no result was set.
            Host.waitFor(() -> "Failed to download image".equals(ShadowToast.getTextOfLatestToast()));
            Host.settle();
            assertFalse(more.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(more).getResultCode());
        } finally {
            // Restoring the earlier selector in finally keeps the failing proxy from reaching
            // later tests in the same JVM.
            ProxySelector.setDefault(previous);
        }
    }
}
