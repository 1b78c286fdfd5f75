/*
 * Shows a swipeable preview of the image paths passed in the "files" extra, starting at the
 * "position" extra. Share, set-as-wallpaper and delete buttons act on the page currently shown.
 * The files list is shared by the pager adapter and the button handlers: each action looks up the
 * path at the pager's current index, and a confirmed delete removes the entry from that same list
 * before the adapter is refreshed. The "appName" extra serves both as the toolbar title and as an
 * argument to the share call.
 */
package com.common.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.adsmodule.AdsManager;
import com.briledor.weddingphotoframe.adapter.PhotoPagerAdapter;
import com.common.util.FileUtils;
import com.briledor.weddingphotoframe.R;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private PhotoPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Image paths in the same order as the pager pages; the list shrinks as images are deleted.
     */
    ArrayList<String> files;
    private String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        appName = getIntent().getStringExtra("appName");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(appName);
        }
        files = getIntent().getStringArrayListExtra("files");
        // Defaults to the first page when the extra is missing.
        int previewPosition = getIntent().getIntExtra("position", 0);
        adapter = new PhotoPagerAdapter(files);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(previewPosition);

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_setWall).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        // Requires the application object to be an AdsManager; a banner is placed in the layout's
        // banner container.
        AdsManager adsManager = (AdsManager)  getApplicationContext();
        ViewGroup adContainer = findViewById(R.id.banner_ad_container);
        adsManager.showBannerAd(adContainer);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            int position = viewPager.getCurrentItem();
            // The share call gets the raw path string, while the wallpaper branch below parses the
            // same string into a Uri.
            FileUtils.shareImage(this, appName, files.get(position));
        } else if (view.getId() == R.id.btn_setWall) {
            int position = viewPager.getCurrentItem();
            FileUtils.setAsWallpaper(this, Uri.parse(files.get(position)));
        } else if (view.getId() == R.id.btn_delete) {
            showDeleteDialog();
        }
    }

    @SuppressLint("RestrictedApi")
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle("Delete ?");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The index is read when Yes is pressed, so the page shown at confirmation time is
                // the one deleted.
                int position = viewPager.getCurrentItem();
                File file = new File(files.get(position));
                // The list, adapter and deletion notice are updated only when the file was
                // actually removed from disk; a failed delete changes nothing and shows no
                // message.
                if (file.delete()) {
                    FileUtils.notifyFileDeleted(PreviewActivity.this, file.getAbsolutePath());
                    // Example: with three paths and the page at index 2 shown, removing index 2
                    // leaves two paths, and the adapter is refreshed with that list.
                    files.remove(position);
                    adapter.updateFiles(files);
                    adapter.refresh(viewPager);
                    viewPager.destroyDrawingCache();
                    // With nothing left to preview, the activity is closed; the toast below is
                    // still shown.
                    if (files.isEmpty()) {
                        PreviewActivity.super.onBackPressed();
                    }
                    Toast.makeText(PreviewActivity.this, "Delete image successfully.", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Skips showing the dialog on an activity that is already finishing, whose window can no
        // longer host it.
        if (!isFinishing()) {
            builder.show();
        }
    }
}
