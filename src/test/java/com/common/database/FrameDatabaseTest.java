/*
 * Saves frames into FrameDatabase, each with a single layer, and reads them back with findFrameId
 * and loadFramesByType. The files the frames point to are created in the cache folder first,
 * because the last step shows that a frame whose layer file is missing is left out of a load.
 * Saving the same id again replaces that frame, while the same id with another frame type is
 * stored beside it.
 */
package com.common.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.common.model.FrameInfo;
import com.common.model.FrameLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameDatabaseTest {

    /**
     * The layer path is the folder plus the shape name, and x and y are fixed at 10 and 20 so they
     * can be checked after a load.
     */
    private static FrameInfo frame(int id, String folder, String name, String shape) {
        FrameInfo info = new FrameInfo();
        info.setFrameId(id);
        info.setFrameUrl(folder);
        info.setFrameName(name);
        FrameLayer layer = new FrameLayer();
        layer.path = folder + shape;
        layer.x = 10;
        layer.y = 20;
        info.getLayers().add(layer);
        return info;
    }

    @Test
    public void savingAgainUpdatesTheFrameAndFramesWithMissingFilesAreLeftOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String folder = context.getCacheDir().getAbsolutePath() + "/";
        for (String name : new String[]{"f1.png", "f2.png", "f3.png", "s1.png", "s2.png"}) {
            new File(folder, name).createNewFile();
        }
        FrameDatabase db = new FrameDatabase(context);
        db.saveFrame(frame(1, folder, "f1.png", "s1.png"));
        db.saveFrame(frame(2, folder, "f2.png", "s2.png"));
        // Same id and default type as the first frame, so this replaces f1.png with f3.png rather
        // than adding a third frame.
        db.saveFrame(frame(1, folder, "f3.png", "s1.png"));
        assertEquals(1, db.findFrameId(1, 0));
        // Gives -1 instead of throwing when nothing matches.
        assertEquals(-1, db.findFrameId(1, 5));

        List<FrameInfo> frames = db.loadFramesByType(0);
        assertEquals(2, frames.size());
        // Frame 2 comes first and the updated frame 1 second, so loading is not in id order.
        assertEquals(2, frames.get(0).getFrameId());
        assertEquals("f3.png", frames.get(1).getFrameName());
        assertEquals(folder + "s1.png", frames.get(1).getLayers().get(0).path);
        // The layer's y comes back as the float 20.
        assertEquals(20f, frames.get(1).getLayers().get(0).y, 0f);

        // The same id under another type is a frame of its own.
        FrameInfo other = frame(1, folder, "f2.png", "s2.png");
        other.setFrameType(1);
        db.saveFrame(other);
        // Saving the type-1 frame leaves the type-0 frame with id 1 as it was.
        db.saveFrame(other);
        assertEquals("f3.png", db.loadFramesByType(0).get(1).getFrameName());
        assertEquals("f2.png", db.loadFramesByType(1).get(0).getFrameName());

        // Removing frame 2's layer file drops it from the next load, leaving only frame 1.
        new File(folder, "s2.png").delete();
        frames = db.loadFramesByType(0);
        assertEquals(1, frames.size());
        assertEquals(1, frames.get(0).getFrameId());
    }
}
