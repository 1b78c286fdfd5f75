package com.briledor.weddingphotoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briledor.weddingphotoframe.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app in its host: launches the launcher activity under Robolectric, lets its fetch from
 * the frame server finish, writes a screenshot to target/start-screen.png and prints what the
 * screen shows. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The frame server comes up first, since the activity fetches from it as soon as it is
        // built.
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView apps = activity.findViewById(R.id.rv_more_apps);
        // Waits until the fetched list fills the more-apps strip.
        Host.waitFor(() -> apps.getAdapter().getItemCount() > 0);
        // The icons load from the server too.
        for (int i = 0; i < 4; i++) {
            Host.settle();
        }

        View screen = activity.getWindow().getDecorView();
        // Measured and laid out at 480x800, so the screenshot has that size and every view has a
        // place in it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        print(screen, "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view, and everything inside it, is left out of the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting indents two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
