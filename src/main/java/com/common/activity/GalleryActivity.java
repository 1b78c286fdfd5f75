/*
 * Lets the user pick a photo from the device gallery and returns it to the caller. It starts on
 * the album fragment and receives the chosen photo's path through the PhotoSelectListener
 * callback.
 */
package com.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.briledor.weddingphotoframe.R;
import com.common.fragment.GalleryAlbumFragment;
import com.common.fragment.GalleryPhotoFragment;

import java.io.File;

/**
 * Hosts the gallery's albums, then an album's photos; the tapped photo goes back as the result's
 * data Uri.
 */
public class GalleryActivity extends AppCompatActivity implements GalleryPhotoFragment.PhotoSelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the shown fragment, so the album fragment
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new GalleryAlbumFragment()).commit();
        }
    }

    @Override
    public void onPhotoClicked(String path) {
        // The path is wrapped in a file Uri, and the activity finishes at once so the caller gets
        // its result.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
