/*
 * Lists the built-in frames from FrameCatalog in a two-column grid; a tap records the frame's
 * position and opens ImagePicker's dialog. Results for request code 222 send the returned data URI
 * to the cropper, and results for 111 send ImagePicker's pending URI. A successful crop is turned
 * into a file and passed, along with the saved position, to EditorPhotoFrameActivity, and this
 * activity then finishes. The position and the pending URI are saved with the instance state, so
 * they survive recreation while the picker or cropper is on screen.
 */
package com.beldarex.photoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsmodule.AdsManager;
import com.common.media.ImagePicker;
import com.common.model.FrameInfo;
import com.common.util.FileUtils;
import com.beldarex.photoframe.adapter.FrameAdapter;
import com.beldarex.photoframe.catalog.FrameCatalog;
import com.briledor.weddingphotoframe.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SelectPhotoFrameActivity extends AppCompatActivity implements FrameAdapter.OnFrameClickListener
{
	/**
	 * The index of the tapped frame in FrameCatalog's list, sent to the editor as "position"; it
	 * stays 0 until a frame is tapped.
	 */
	private int selectedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo_frames);
		if(savedInstanceState != null)
		{
			selectedPosition = savedInstanceState.getInt("selectedPosition");
			// The pending URI is restored into ImagePicker so that a 111 result arriving after
			// recreation still has a URI to crop.
			ImagePicker.setPendingImageUri(savedInstanceState.getParcelable("pendingImageUri"));
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			String title = getIntent().getStringExtra("title");
			getSupportActionBar().setTitle(title);
		}

		// The frames are built in memory, so there is nothing to wait for and the progress bar is
		// hidden at once.
		findViewById(R.id.progressBar).setVisibility(View.GONE);

		RecyclerView recyclerView = findViewById(R.id.rv_more_frames);
		recyclerView.setLayoutManager(new GridLayoutManager(SelectPhotoFrameActivity.this, 2, RecyclerView.VERTICAL, false));
		// The list order defines each frame's position, so it must match the order the editor
		// expects for "position".
		ArrayList<FrameInfo> frameInfos = FrameCatalog.buildFrameList();
		FrameAdapter adapter = new FrameAdapter(frameInfos, SelectPhotoFrameActivity.this);
		recyclerView.setAdapter(adapter);

		final AdsManager application = (AdsManager) getApplicationContext();
		ViewGroup banner = findViewById(R.id.banner_ad_container);
		application.loadBannerAd(banner);
	}

	@Override
	public void onItemClick(int position)
	{
		selectedPosition = position;
		ImagePicker.showPickerDialog(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Both values are needed by onActivityResult, which can run on a freshly recreated
		// instance.
		outState.putInt("selectedPosition", selectedPosition);
		outState.putParcelable("pendingImageUri", ImagePicker.getPendingImageUri());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// For 222 the picked image URI comes from the result intent; a missing intent is only
		// logged.
		if(requestCode == 222 && resultCode == RESULT_OK)
		{
			if(data != null)
			{
				CropImage.activity(data.getData()).start(this);
			}
			else
			{
				Log.e("SelectPhotoFrame", "onActivityResult-> crop data missing");
			}
		}
		else if(requestCode == 111 && resultCode == RESULT_OK)
		{
			// For 111 the result intent is not read; the URI stored in ImagePicker before launch
			// is cropped instead.
			CropImage.activity(ImagePicker.getPendingImageUri()).start(this);
		}
		else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
		{
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if(resultCode == RESULT_OK)
			{
				if(result != null)
				{
					try
					{
						// An IOException here is only printed, and a null file does nothing, so in
						// both cases the user stays on this screen.
						File file = FileUtils.getFileFromUri(this, result.getUri());
						if(file != null)
						{
							Intent intent = new Intent(this, EditorPhotoFrameActivity.class);
							intent.putExtra("file", file.getAbsolutePath());
							intent.putExtra("position", selectedPosition);
							startActivity(intent);
							// Finishing here means that back from the editor does not return to
							// this picker.
							finish();
						}
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					Log.e("EditorPhotoFrame", "onActivityResult-> crop result missing");
				}
			}
			else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
			{
				if(result != null)
				{
					Log.e("EditorPhotoFrame", "onActivityResult-> crop error-> " + result.getError().getMessage());
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if(id == android.R.id.home)
		{
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}
