/*
 * The start screen sends the user to frame selection or saved creations and shows a horizontal
 * list of other apps read from JSON. The list is drawn at once from the copy cached in shared
 * preferences. If the network is up, fetchAppData then downloads fresh JSON on a background thread
 * and, on success, caches it and redraws. A failed download leaves the cached list shown. The apps
 * list is shared with the adapter, so showApps refills it in place and notifies.
 */
package com.briledor.weddingphotoframe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photoframe.activity.SelectPhotoFrameActivity;
import com.briledor.weddingphotoframe.R;
import com.briledor.weddingphotoframe.adapter.MoreAppAdapter;
import com.briledor.weddingphotoframe.model.MoreApp;
import com.common.media.NetworkUtils;
import com.common.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The start screen: opens the frames and the saved pictures, and lists the maker's other apps. On
 * start it fetches the frame server's app_data JSON and caches it under "app_data" in
 * "QuickFrameShared"; without network, or when the fetch fails, the cached data stays in use.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MoreAppAdapter.OnMoreAppClickListener {

    /**
     * Shared by reference with MoreAppAdapter and changed only in showApps on the main thread.
     */
    private final ArrayList<MoreApp> apps = new ArrayList<>();
    private MoreAppAdapter adapter;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.btn_frames).setOnClickListener(this);
        findViewById(R.id.btn_creations).setOnClickListener(this);

        RecyclerView appList = findViewById(R.id.rv_more_apps);
        appList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new MoreAppAdapter(apps, this);
        appList.setAdapter(adapter);

        preferences = getSharedPreferences("QuickFrameShared", MODE_PRIVATE);
        // Shows the cache first, so the list appears without waiting for the network. When nothing
        // parsable is cached, showApps logs the error and leaves the list empty.
        showApps(preferences.getString("app_data", ""));
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchAppData(getString(R.string.app_data_url));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchAppData(final String url) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Any status other than 200 gives null, so onPostExecute keeps the cached
                        // data.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return null;
                        }
                        ByteArrayOutputStream data = new ByteArrayOutputStream();
                        try (InputStream in = connection.getInputStream()) {
                            FileUtils.copy(in, data);
                        }
                        // The whole body is buffered, then decoded as UTF-8.
                        return data.toString("UTF-8");
                    } finally {
                        // Runs on every path out, including the early null return.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    Log.e("MainActivity", "fetchAppData-> " + e);
                    // An I/O failure is logged and treated like a bad status.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String data) {
                // onPostExecute runs on the main thread, so preferences and the adapter can be
                // touched here. Only a successful body replaces the cache.
                if (data != null) {
                    preferences.edit().putString("app_data", data).apply();
                    showApps(data);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showApps(String data) {
        // Clears first. Each entry needs app_name, app_image and app_link; if one lacks a key, the
        // apps read before it stay and the rest are dropped.
        apps.clear();
        try {
            JSONArray array = new JSONObject(data).getJSONArray("more_apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                apps.add(new MoreApp(json.getString("app_name"), json.getString("app_image"), json.getString("app_link")));
            }
        } catch (JSONException e) {
            Log.e("MainActivity", "showApps-> " + e);
        }
        // Notified even after a parse error, so the cleared or partial list is shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_frames) {
            Intent intent = new Intent(this, SelectPhotoFrameActivity.class);
            // The selection screen receives its title as an extra.
            intent.putExtra("title", getString(R.string.photo_frames));
            startActivity(intent);
        } else if (view.getId() == R.id.btn_creations) {
            startActivity(new Intent(this, CreationActivity.class));
        }
    }

    @Override
    public void onMoreAppClick(MoreApp moreApp) {
        // Opens the app's link with whatever app handles that Uri.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApp.getAppLink())));
    }
}
