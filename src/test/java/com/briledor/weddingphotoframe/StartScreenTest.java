/*
 * Checks the start screen's list of other apps and its two buttons, with the fetched list cached
 * in the QuickFrameShared preferences under app_data. The first test lets the fetch run and
 * expects the cache to hold the fetched JSON and the list to show three apps, then opens the store
 * link and both screens. The other two seed a one-app cached JSON and make the fetch fail, through
 * a proxy at a closed port or with no active network, and expect the cache untouched and one row
 * shown. Host.waitFor and Host.settle pump the main looper so that work posted from the background
 * runs.
 */
package com.briledor.weddingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photoframe.activity.SelectPhotoFrameActivity;
import com.briledor.weddingphotoframe.activity.CreationActivity;
import com.briledor.weddingphotoframe.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The start screen against the stand-in frame server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * One app under more_apps, so a shown count of one proves the list came from this cache.
     */
    private static final String CACHED = "{\"more_apps\":[{\"app_name\":\"Cached\",\"app_image\":\"x\",\"app_link\":\"market://x\"}]}";

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        Host.start();
        // The same preferences file the app reads and writes, so the test can seed and inspect its
        // cache.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("QuickFrameShared", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherFetchesCachesAndListsAppsAndOpensScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts the screen with the package's launcher intent, as a tap on the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The fetch has finished once the stored JSON mentions "Frames".
        Host.waitFor(() -> preferences.getString("app_data", "").contains("\"Frames\""));

        RecyclerView apps = activity.findViewById(R.id.rv_more_apps);
        Host.waitFor(() -> apps.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, apps.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = apps.findViewHolderForAdapterPosition(0);
        assertEquals("Birthday Frames", ((TextView) first.itemView.findViewById(R.id.appName)).getText().toString());
        // The tap goes to the app image, which opens the store link.
        first.itemView.findViewById(R.id.appImage).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.birthdayframes", store.getDataString());

        activity.findViewById(R.id.btn_frames).performClick();
        Intent frames = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPhotoFrameActivity.class.getName(), frames.getComponent().getClassName());
        // The frames screen receives its title through the title extra.
        assertEquals("Photo Frames", frames.getStringExtra("title"));
        activity.findViewById(R.id.btn_creations).performClick();
        assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFetchKeepsTheCachedData() throws IOException {
        preferences.edit().putString("app_data", CACHED).commit();
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AtomicBoolean failed = new AtomicBoolean();
        ProxySelector previous = ProxySelector.getDefault();
        // Every connection is routed to a proxy at the closed port; connectFailed, which the
        // connection calls on that failure, records it.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                failed.set(true);
            }
        });
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // First waits for the connection to fail, then settle gives the failure half a second
            // to reach the screen.
            Host.waitFor(failed::get);
            Host.settle();
            assertEquals(CACHED, preferences.getString("app_data", ""));
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_more_apps)).getAdapter().getItemCount());
        } finally {
            // Restores the default selector so later tests connect normally.
            ProxySelector.setDefault(previous);
        }
    }

    @Test
    public void withoutNetworkTheCachedDataIsShownAndKept() {
        preferences.edit().putString("app_data", CACHED).commit();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen has only the cache to show.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing signals completion here, so the test just lets background work run for half a
        // second.
        Host.settle();
        assertEquals(CACHED, preferences.getString("app_data", ""));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_more_apps)).getAdapter().getItemCount());
    }
}
