/*
 * Shows the image files found in the app's own folder as a three-column grid. Tapping one shows an
 * interstitial ad and then opens a full-screen preview. Each onResume looks up the folder and
 * reloads it on a background task. The resulting path list is shared by the grid adapter and the
 * preview intent. A tap stores the path in selectedPath and asks the ad manager for an
 * interstitial, and onAdFinished then starts the preview.
 */
package com.briledor.weddingphotoframe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsmodule.AdsManager;
import com.adsmodule.listener.AdListener;
import com.common.activity.PreviewActivity;
import com.common.util.FileUtils;
import com.briledor.weddingphotoframe.R;
import com.briledor.weddingphotoframe.adapter.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as both the grid's click listener and the ad callback, so the tapped path has to be held in
 * a field between the two calls.
 */
public class CreationActivity extends AppCompatActivity implements AdListener,PhotoAdapter.OnPhotoClickListener{


    private PhotoAdapter photoAdapter;
    /**
     * Filename suffixes that count as images; they are matched with a case-sensitive endsWith, so
     * each accepted spelling is listed separately.
     */
    private ArrayList<String> extensions;
    /**
     * Absolute paths of the images on screen; the same list object goes to the adapter and later
     * to the preview, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<String> images;
    /**
     * Path of the last tapped photo, read back in onAdFinished to find its index.
     */
    private String selectedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        extensions = new ArrayList<>();
        images = new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Only all-lower and all-upper spellings are listed: a name ending in ".Jpg" matches none
        // of them and is not shown.
        extensions.add(".PNG");
        extensions.add(".JPEG");
        extensions.add(".jpg");
        extensions.add(".png");
        extensions.add(".jpeg");
        extensions.add(".JPG");

        RecyclerView rv_image = findViewById(R.id.rv_image_list);
        // Three columns, scrolling vertically.
        rv_image.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        photoAdapter = new PhotoAdapter(images, this);
        rv_image.setAdapter(photoAdapter);

        // The application object is cast to the ad manager, which puts a banner into this layout's
        // banner container.
        AdsManager ad_manager = (AdsManager) getApplicationContext();
        ad_manager.loadBanner(findViewById(R.id.banner_ad_container));

    }
    @Override
    public void onPhotoClick(String path) {
        selectedPath = path;
        // The ad manager calls onAdFinished() once its ad is done
        AdsManager adsManager = (AdsManager) getApplicationContext();
        if (null != adsManager) {
            adsManager.showInterstitial(this);
        } else {
            onAdFinished();
        }
    }
    @Override
    public void onAdFinished() {

        if (images != null && !images.isEmpty() && !selectedPath.isEmpty()) {
            // Index of the tapped path in the full list, so the preview can open on that page;
            // tapping the third grid cell gives 2.
            int position = images.indexOf(selectedPath);
            Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
            intent.putExtra("appName", getResources().getString(R.string.app_name));
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("files", images);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so images saved while the user was away appear on return.
        File appDirectory = FileUtils.getAppDirectory(getString(R.string.app_name));
        if (appDirectory != null) {
            // Hidden before loading; onPostExecute shows it again if the scan finds nothing.
            findViewById(R.id.txtnoimage).setVisibility(View.INVISIBLE);
            if (appDirectory.isDirectory()) {
                Log.e("My Album", "found Directory");
                loadImages(appDirectory.getAbsolutePath());

            }

        } else {
            Log.e("My Album", "Not found Directory");

            findViewById(R.id.txtnoimage).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Clears the grid, lists the folder's images on a pool thread, then hands them to the adapter
     * on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadImages(final String path) {

        new AsyncTask<Void, Void, ArrayList<String>>() {

            @Override
            protected ArrayList<String> doInBackground(Void... voids) {
                // Collected apart from images, which the adapter reads on the UI thread.
                ArrayList<String> found = new ArrayList<>();
                File targetDirectory = new File(path);
                // listFiles returns null when the path is not a folder or cannot be read.
                File[] files = targetDirectory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.exists()) {
                            // Only regular files that are not directories, not hidden, not empty
                            // and have a listed suffix are kept.
                            if (!file.isDirectory() && isImageFile(file)) {
                                found.add(file.getAbsolutePath());
                            }
                        }
                    }
                }
                return found;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Empties the list and tells the adapter first, so the old grid is not left on
                // screen while a new scan runs.
                images.clear();
                if (photoAdapter != null)
                    photoAdapter.notifyDataSetChanged();
                findViewById(R.id.loadProgressBar).setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<String> filePaths) {
                super.onPostExecute(filePaths);
                findViewById(R.id.loadProgressBar).setVisibility(View.INVISIBLE);
                if (filePaths != null && !filePaths.isEmpty()) {
                    // images stays the list the adapter holds, so the preview gets what is shown.
                    images.addAll(filePaths);
                    if (photoAdapter != null) {
                        photoAdapter.setPhotos(images);
                    }

                } else {
                    // Empty result: the no-image message hidden in onResume is shown again.
                    findViewById(R.id.txtnoimage).setVisibility(View.VISIBLE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Rejects null, names starting with a dot and zero-length files before checking the suffix.
     * For example, a 0-byte "a.jpg" gives false and a 10-byte "IMG.PNG" gives true. Anything that
     * is not a regular file returns true, so loadImages excludes directories before calling it.
     */
    private boolean isImageFile(File file) {
        if (file == null)
            return false;
        if (file.isFile()) {
            String name = file.getName();
            if (name.startsWith(".")) {
                return false;
            }

            if (file.length() == 0)
                return false;

            for (int i = 0; i < extensions.size(); i++) {
                if (name.endsWith(extensions.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
