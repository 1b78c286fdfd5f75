/*
 * Shows a photo set into a chosen frame and lets the user filter it and add stickers and texts
 * before saving. onCreate decodes the photo, builds the frame strip from the built-in catalog plus
 * frames stored in the database, and selects the starting frame. Every frame change or filter
 * result goes through drawPicture, which recomposes the frame image and resizes the picture view
 * to the frame's pixel size. Stickers and texts are separate views added to that picture, so they
 * survive redraws. savePicture renders the whole picture view to a PNG and opens the preview.
 */
package com.beldarex.photoframe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photoframe.adapter.HorizontalFrameAdapter;
import com.beldarex.photoframe.catalog.FrameCatalog;
import com.beldarex.photoframe.model.FrameItem;
import com.briledor.weddingphotoframe.R;
import com.common.activity.AddTextItemActivity;
import com.common.activity.PreviewActivity;
import com.common.database.FrameDatabase;
import com.common.fragment.FilterFragment;
import com.common.fragment.HorizontalStickerFragment;
import com.common.media.StoragePaths;
import com.common.model.FrameInfo;
import com.common.model.FrameLayer;
import com.common.util.BitmapCache;
import com.common.util.FileUtils;
import com.common.util.ImageLoader;
import com.common.utils.FontUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Puts the cropped photo ("file") into a frame ("position" in FrameCatalog's list). The frame can be
 * changed from the strip or fetched from the server, the photo filtered, and stickers and texts put
 * on the picture, which is saved as a PNG into the app's folder.
 */
public class EditorPhotoFrameActivity extends AppCompatActivity implements View.OnClickListener,
		HorizontalFrameAdapter.OnHorizontalFrameClickListener, FilterFragment.ImageCallback,
		HorizontalStickerFragment.StickerSelectListener
{
	/**
	 * Request codes that let onActivityResult tell a frame download result from a text editor
	 * result.
	 */
	private static final int REQUEST_MORE_FRAMES = 1;
	private static final int REQUEST_TEXT = 2;

	/**
	 * The strip's frames in display order: catalog frames first, then stored frames. onFrameClick
	 * clears the selected flag on every entry but the chosen one.
	 */
	private ArrayList<FrameInfo> frames;
	private HorizontalFrameAdapter frameAdapter;
	private FrameInfo selectedFrame;
	/**
	 * The photo currently composed into the frame; a filter result replaces it.
	 */
	private Bitmap photo;
	/**
	 * The view that stickers and texts are added to and that savePicture renders. It is sized in
	 * frame pixels and scaled down to fit on screen.
	 */
	private FrameLayout picture;
	/**
	 * Shows the composed frame-and-photo bitmap built by drawPicture.
	 */
	private ImageView frameView;
	/**
	 * The text on the picture being edited in AddTextItemActivity, or null while a new one is added.
	 */
	private TextView editingText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		photo = BitmapFactory.decodeFile(getIntent().getStringExtra("file"));
		// FilterFragment filters the photo from here.
		BitmapCache.getInstance().putBitmap("selectedImageBitmap", photo);
		picture = findViewById(R.id.picture);
		frameView = findViewById(R.id.frameView);
		// The picture keeps the frame's size in pixels and is scaled to fit the space it has.
		findViewById(R.id.pictureContainer).addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				ViewGroup.LayoutParams size = picture.getLayoutParams();
				// Example: a 540x960 container and a 1080x1920 picture give min(1, min(0.5, 0.5))
				// = 0.5. The outer min with 1 means a frame smaller than the space is never scaled
				// up.
				float fit = Math.min(1f, Math.min(v.getWidth() / (float) size.width, v.getHeight() / (float) size.height));
				picture.setScaleX(fit);
				picture.setScaleY(fit);
			}
		});

		// The "position" extra read below indexes this combined list, which starts with the
		// catalog frames.
		frames = FrameCatalog.buildFrameList();
		frames.addAll(new FrameDatabase(this).loadFramesByType(FrameInfo.FrameType.getTypeId(FrameInfo.FrameType.PHOTO_FRAME)));
		frameAdapter = new HorizontalFrameAdapter(frames, this);
		RecyclerView frameList = findViewById(R.id.rv_frames);
		frameList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
		frameList.setAdapter(frameAdapter);
		// Selects and draws the starting frame; a position outside the list throws
		// IndexOutOfBoundsException. It runs after the adapter exists because onFrameClick
		// notifies it.
		onFrameClick(frames.get(getIntent().getIntExtra("position", 0)));

		findViewById(R.id.btn_more_frames).setOnClickListener(this);
		findViewById(R.id.btn_filter).setOnClickListener(this);
		findViewById(R.id.btn_sticker).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
	}

	@Override
	public void onFrameClick(FrameInfo info)
	{
		for(FrameInfo frame : frames)
		{
			// Identity comparison: only the passed object is selected, and every other entry is
			// cleared, even one with equal content.
			frame.setSelected(frame == info);
		}
		selectedFrame = info;
		frameAdapter.notifyDataSetChanged();
		drawPicture();
	}

	/**
	 * Draws the photo cut to the shape of the frame's first layer at that layer's x, y, and the frame
	 * image over it.
	 */
	private void drawPicture()
	{
		// The frame must have at least one layer; only the first is used.
		Bitmap frame = ImageLoader.decode(this, selectedFrame.getDirectory() + selectedFrame.getFileName());
		FrameLayer layer = selectedFrame.getLayers().get(0);
		// The layer's imagePath wins over path; addFrame sets only path.
		Bitmap shape = ImageLoader.decode(this, layer.imagePath != null ? layer.imagePath : layer.path);

		// The photo fills the shape, cropped around its centre, and shows where the shape is opaque.
		Bitmap slot = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(slot);
		canvas.drawBitmap(shape, 0, 0, null);
		// Cover scaling: the larger ratio makes the photo fill both sides of the shape. Example: a
		// 400x300 shape and an 800x400 photo give max(0.5, 0.75) = 0.75. The photo becomes 600x300
		// and is translated by (-100, 0), trimming 100 px off each side.
		float scale = Math.max(shape.getWidth() / (float) photo.getWidth(), shape.getHeight() / (float) photo.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((shape.getWidth() - photo.getWidth() * scale) / 2, (shape.getHeight() - photo.getHeight() * scale) / 2);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// SRC_IN keeps the photo only where the shape already drawn on slot has alpha, and uses
		// that alpha. This only works because the shape is drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(photo, matrix, paint);

		Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(result);
		// Order matters: the photo goes down first and the frame image on top. The frame's opaque
		// pixels then cover the photo's edges, and the photo shows only through transparent areas.
		canvas.drawBitmap(slot, layer.x, layer.y, null);
		canvas.drawBitmap(frame, 0, 0, null);
		frameView.setImageBitmap(result);

		// The picture gets the frame's size in pixels; the layout listener set in onCreate reads
		// these params to compute the fit scale.
		picture.setLayoutParams(new FrameLayout.LayoutParams(frame.getWidth(), frame.getHeight(), Gravity.CENTER));
	}

	@Override
	public void onImageSelected(Bitmap imageResult)
	{
		// Stickers and texts are views on the picture, not part of the bitmap, so they stay after
		// this recomposition.
		photo = imageResult;
		drawPicture();
	}

	@Override
	public void onStickerSelected(String path)
	{
		ImageView sticker = new ImageView(this);
		sticker.setImageBitmap(ImageLoader.decode(this, path));
		// Added centred at its natural size; each new sticker is added later, so it draws above
		// earlier ones.
		picture.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if(id == R.id.btn_more_frames)
		{
			startActivityForResult(new Intent(this, MorePhotoFramesActivity.class), REQUEST_MORE_FRAMES);
		}
		else if(id == R.id.btn_filter)
		{
			// Each tool replaces the previous one in tool_container, so only one tool shows at a
			// time.
			showTool(new FilterFragment(this));
		}
		else if(id == R.id.btn_sticker)
		{
			showTool(new HorizontalStickerFragment(this));
		}
		else if(id == R.id.btn_text)
		{
			openTextEditor(null);
		}
		else
		{
			// A text on the picture
			openTextEditor((TextView) view);
		}
	}

	private void showTool(Fragment fragment)
	{
		getSupportFragmentManager().beginTransaction().replace(R.id.tool_container, fragment).commit();
	}

	private void openTextEditor(TextView text)
	{
		// Remembered so showText knows whether to update this view or create a new one; null means
		// a new text.
		editingText = text;
		Intent intent = new Intent(this, AddTextItemActivity.class);
		if(text != null)
		{
			intent.putExtra("content", text.getText().toString());
			intent.putExtra("color", text.getCurrentTextColor());
			// The tag holds the font name that showText stored, because the TextView's Typeface
			// cannot be sent back by name.
			intent.putExtra("font", (String) text.getTag());
		}
		startActivityForResult(intent, REQUEST_TEXT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and missing data change nothing; editingText keeps its value until the
		// next openTextEditor call.
		if(resultCode != RESULT_OK || data == null)
		{
			return;
		}
		if(requestCode == REQUEST_TEXT)
		{
			showText(data);
		}
		else if(requestCode == REQUEST_MORE_FRAMES)
		{
			addFrame((FrameItem) data.getParcelableExtra("frameItem"));
		}
	}

	private void showText(Intent data)
	{
		String content = data.getStringExtra("content");
		// Missing or empty content is ignored. Editing a text down to nothing therefore leaves the
		// old text unchanged rather than removing it.
		if(content == null || content.isEmpty())
		{
			return;
		}
		TextView text = editingText;
		if(text == null)
		{
			text = new TextView(this);
			// Size is in raw pixels, which are frame pixels because the picture is frame-sized and
			// scaled as a whole.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
			// Clicks on this text reach onClick's last branch, which reopens it for editing.
			text.setOnClickListener(this);
			picture.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		String font = data.getStringExtra("font");
		text.setText(content);
		// A missing color falls back to black.
		text.setTextColor(data.getIntExtra("color", Color.BLACK));
		// Without a font name, the default typeface is used and a null tag is stored;
		// openTextEditor later passes that on as a null "font" extra.
		text.setTypeface(font == null ? Typeface.DEFAULT : FontUtils.getTypeface(this, font));
		text.setTag(font);
	}

	/**
	 * Keeps a frame downloaded by MorePhotoFramesActivity, shows it first in the strip and selects it.
	 */
	private void addFrame(FrameItem item)
	{
		// The folder MorePhotoFramesActivity downloads into
		String folder = StoragePaths.externalRoot + getResources().getString(R.string.app_name) + "/photo frame/.frameImage/";
		// Built with the photo frame type, so the loadFramesByType query in onCreate returns it on
		// later visits.
		FrameInfo info = new FrameInfo();
		info.setFrameId(item.getId());
		info.setFrameType(FrameInfo.FrameType.getTypeId(FrameInfo.FrameType.PHOTO_FRAME));
		info.setFrameUrl(folder);
		info.setFrameName(item.getFrameName());
		FrameLayer shape = new FrameLayer();
		// The shape is the downloaded thumb file, placed at the mask offset; drawPicture reads it
		// as the first layer.
		shape.path = folder + item.getFrameThumb();
		shape.x = item.getMaskX();
		shape.y = item.getMaskY();
		info.getLayers().add(shape);
		// Saved before it is shown. Selection goes through onFrameClick, so the strip and the
		// picture update together.
		new FrameDatabase(this).saveFrame(info);
		frameAdapter.addItem(info);
		onFrameClick(info);
	}

	private void savePicture()
	{
		File folder = FileUtils.getAppDirectory(getResources().getString(R.string.app_name));
		if(folder == null)
		{
			Toast.makeText(this, "Cannot save the picture.", Toast.LENGTH_SHORT).show();
			return;
		}
		// getWidth, getHeight and draw ignore the picture's fit scale, because a view's own scale
		// is applied by its parent. The PNG therefore has the frame's full pixel size.
		Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		picture.draw(new Canvas(bitmap));
		// The millisecond timestamp in the name keeps successive saves from overwriting each
		// other.
		File file = new File(folder, "frame_" + System.currentTimeMillis() + ".png");
		try(OutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch(IOException e)
		{
			Toast.makeText(this, "Cannot save the picture.", Toast.LENGTH_SHORT).show();
			return;
		}
		// The preview gets a one-file list opened at index 0.
		ArrayList<String> files = new ArrayList<>();
		files.add(file.getAbsolutePath());
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.putExtra("appName", getResources().getString(R.string.app_name));
		intent.putExtra("position", 0);
		intent.putStringArrayListExtra("files", files);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// menu_save supplies the action_save item handled below.
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The toolbar's up arrow behaves like Back.
		if(id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		if(id == R.id.action_save)
		{
			savePicture();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
