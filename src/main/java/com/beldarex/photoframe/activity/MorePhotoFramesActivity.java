/*
 * Shows a two-column grid of downloadable photo frames, parsed from JSON cached in shared
 * preferences, leaving out any frame the local frame database already has. Tapping a frame while
 * online shows a blocking progress dialog and starts two downloads at once: the frame image and
 * its thumbnail, both into one folder on external storage. The two download callbacks share the
 * firstFileReady flag. Whichever finishes second sees the flag set, returns the FrameItem to the
 * caller with RESULT_OK and finishes the activity. An error from either download clears the flag,
 * dismisses the dialog and shows a toast.
 */
package com.beldarex.photoframe.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsmodule.AdsManager;
import com.common.database.FrameDatabase;
import com.common.media.NetworkUtils;
import com.common.media.StoragePaths;
import com.common.model.FrameInfo;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.beldarex.photoframe.adapter.PhotoSelectAdapter;
import com.beldarex.photoframe.model.FrameItem;
import com.briledor.weddingphotoframe.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorePhotoFramesActivity extends AppCompatActivity implements PhotoSelectAdapter.OnPhotoClickListener
{
    private static final String LOG_TAG = MorePhotoFramesActivity.class.getSimpleName();

    /**
     * Filled only by loadFrames and then passed to the grid adapter; it stays empty when there is
     * no cached data.
     */
    private ArrayList<FrameItem> frameItems = new ArrayList<>();
    /**
     * Created anew on each tap and null until the first one, which is why every dismissal checks
     * it for null.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by both download callbacks. It is reset to false before each pair of downloads and on
     * any error, so only a second success in a row returns a result.
     */
    private boolean firstFileReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo_frames);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.activity_more_photo_frame));
        }

        // With no cached JSON under "app_data", loadFrames is never called and the grid gets no
        // adapter.
        String cachedData = getSharedPreferences("QuickFrameShared", MODE_PRIVATE).getString("app_data", "");
        if(cachedData != null && !cachedData.isEmpty())
        {
            loadFrames(cachedData);
        }

        // The cast requires the app's Application class to be an AdsManager; otherwise it throws
        // before the null check is reached.
        final AdsManager application = (AdsManager) getApplicationContext();
        if(application != null)
        {
            application.loadBannerAd(findViewById(R.id.banner_ad_container));
        }
    }

    /**
     * Expects an object "url" holding three base paths and an array "Frames". The resize base gets
     * "300x300/" appended, so "r/" becomes "r/300x300/". A JSONException from a missing key or a
     * wrong type stops the loop at that entry, but frames added before it are kept and still
     * shown.
     */
    private void loadFrames(String data)
    {
        try
        {
            JSONObject dataObj = new JSONObject(data);
            String frameUrl = dataObj.getJSONObject("url").getString("frame_name_path");
            String thumbUrl = dataObj.getJSONObject("url").getString("frame_thumb_path");
            String resizeUrl = dataObj.getJSONObject("url").getString("frame_resize_path") + "300x300/";

            JSONArray jsonArray = dataObj.getJSONArray("Frames");
            // Each JSON id is looked up together with the photo-frame type id; -1 from the lookup
            // means the frame is not stored yet.
            int frameType = FrameInfo.FrameType.getTypeId(FrameInfo.FrameType.PHOTO_FRAME);
            FrameDatabase db = new FrameDatabase(this);

            if(jsonArray.length() > 0)
            {
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject json = jsonArray.getJSONObject(i);
                    // Only frames not stored yet and having a mask position, a name and a thumbnail are offered
                    if(db.findFrameId(json.getInt("id"), frameType) == -1 && !json.isNull("mask_x") && !json.isNull("mask_y")
                            && json.has("frame_name") && json.has("frame_thumb"))
                    {
                        // Every kept item carries the three shared base URLs plus its own file
                        // names and mask offsets; a non-numeric mask value throws and ends
                        // parsing.
                        FrameItem frameItem = new FrameItem(json.getInt("id"), frameUrl, thumbUrl, resizeUrl,
                                json.getString("frame_name"), json.getString("frame_thumb"), json.getInt("mask_x"),
                                json.getInt("mask_y"));
                        frameItems.add(frameItem);
                    }
                }
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        // The adapter is attached only when at least one frame passed the filter; otherwise the
        // list stays blank and the case is only logged.
        if(frameItems.size() > 0)
        {
            PhotoSelectAdapter adapter = new PhotoSelectAdapter(frameItems, MorePhotoFramesActivity.this);
            RecyclerView recyclerView = findViewById(R.id.rv_more_frames);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(MorePhotoFramesActivity.this, 2, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
        else
        {
            Log.e(LOG_TAG, "findData-> no more frame");
        }
    }

    @Override
    public void onPhotoClick(FrameItem frameItem)
    {
        if(NetworkUtils.isNetworkAvailable(this))
        {
            showProgressDialog();
            downloadFrame(frameItem);
        }
        else
        {
            Toast.makeText(this, "No internet connection. Turn on your internet, and then try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressDialog()
    {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while the downloads run; only
        // finishWithResult or an error callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Downloading Frame");
        progressDialog.setMessage("Please wait a moment.");
        Log.e(LOG_TAG, "showProgressingDialog");
        // Showing a dialog on an activity that is already finishing is skipped.
        if(!isFinishing() && progressDialog != null)
        {
            progressDialog.show();
        }
    }

    private void downloadFrame(final FrameItem frameItem)
    {
        // The folder is the external root, then the app name, then "/photo frame/.frameImage/". If
        // the folder cannot be created, this is only logged and both downloads still start.
        String frameFolderPath = StoragePaths.externalRoot + getResources().getString(R.string.app_name) + "/photo frame/.frameImage/";

        if(!new File(frameFolderPath).exists())
        {
            if(new File(frameFolderPath).mkdir())
            {
                Log.e(LOG_TAG, "downloadFile-> mkdir-> frameFolder = true");
            }
            else
            {
                Log.e(LOG_TAG, "downloadFile-> mkdir-> frameFolder = false");
            }
        }

        // The result is returned once both the frame and its shape have been downloaded
        firstFileReady = false;

        // The URL is the frame base path plus the frame name, so base "p/" and name "f.png" give
        // "p/f.png"; the file is saved under that same name in the folder.
        final String frameUrl = (frameItem.getFrameNamePath() + frameItem.getFrameName());
        Log.e(LOG_TAG, "downloadFile-> frameUrl-> " + frameUrl);
        PRDownloader.download(frameUrl, frameFolderPath, frameItem.getFrameName()).build().start(new OnDownloadListener()
        {
            @Override
            public void onDownloadComplete()
            {
                Log.e(LOG_TAG, "PRDownloader-> onDownloadComplete-> " + frameUrl);
                // The flag is checked before it is set. On the first success it is false, so the
                // callback only sets it to true. On the second success it is already true, so the
                // result is returned.
                if(firstFileReady)
                {
                    finishWithResult(frameItem);
                }
                firstFileReady = true;
            }

            @Override
            public void onError(Error error)
            {
                Log.e(LOG_TAG, "PRDownloader-> onError-> " + frameUrl);
                // Clearing the flag means that a later success of the other download counts as a
                // first completion, so no result is returned after a failure.
                firstFileReady = false;

                // After the first error the dialog is no longer showing, so if both downloads fail
                // only one toast appears.
                if(!isFinishing() && progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                    Toast.makeText(MorePhotoFramesActivity.this, "Failed to download image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The thumbnail is saved beside the frame under its own file name, built the same way from
        // the thumb base path.
        final String shapeUrl = (frameItem.getFrameThumbPath() + frameItem.getFrameThumb());
        Log.e(LOG_TAG, "downloadFile-> shapeUrl-> " + shapeUrl);
        PRDownloader.download(shapeUrl, frameFolderPath, frameItem.getFrameThumb()).build().start(new OnDownloadListener()
        {
            @Override
            public void onDownloadComplete()
            {
                Log.e(LOG_TAG, "PRDownloader-> onDownloadComplete-> " + shapeUrl);
                if(firstFileReady)
                {
                    finishWithResult(frameItem);
                }
                firstFileReady = true;
            }

            @Override
            public void onError(Error error)
            {
                Log.e(LOG_TAG, "PRDownloader-> onError-> " + shapeUrl);
                firstFileReady = false;

                if(!isFinishing() && progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                    Toast.makeText(MorePhotoFramesActivity.this, "Failed to download image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called from whichever download callback completes second. The FrameItem goes into the
     * "frameItem" extra, so the type must be Parcelable or Serializable.
     */
    private void finishWithResult(FrameItem frameItem)
    {
        if(!isFinishing() && progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.putExtra("frameItem", frameItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar's up arrow acts like back, so the caller gets the default RESULT_CANCELED
        // with no extra.
        if(id == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
