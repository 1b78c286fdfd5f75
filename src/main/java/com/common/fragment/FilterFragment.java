/*
 * Shows a horizontal strip of filter previews and applies the chosen filter to a cached image.
 * onCreateView creates an empty photos list and its adapter. loadPreview then fills the shared
 * thumbnail manager on a background thread and hands the processed thumbnails to the UI thread. On
 * a click, onFilterSelected takes the bitmap cached under "selectedImageBitmap", filters a resized
 * version of it and passes the result to the ImageCallback. That callback comes either from the
 * constructor or from the activity.
 */
package com.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.adapter.FilterAdapter;
import com.common.util.BitmapCache;
import com.common.util.ImageLoader;
import com.briledor.weddingphotoframe.R;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements FilterAdapter.FilterListener {
    static {
        System.loadLibrary("NativeImageProcessor");
    }

    private List<ThumbnailItem> photos;
    private FilterAdapter adapter;
    /**
     * Stays null when neither the constructor nor the activity supplies a callback;
     * onFilterSelected then returns without filtering anything.
     */
    private ImageCallback callback;
    private Context context;

    public FilterFragment() {
        super();
    }

    public FilterFragment(ImageCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // Recreated by the system without a callback, the fragment reports to its activity.
        if (callback == null && context instanceof ImageCallback)
            callback = (ImageCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_image, container, false);
        photos = new ArrayList<>();
        adapter = new FilterAdapter(photos, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Always called with null here, so the previews are built from the bundled asset image
        // rather than from the user's photo.
        loadPreview(null);
        return view;
    }

    private void loadPreview(final Bitmap preview){
        //get image
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Bitmap thumb;
                if (preview == null) {
                    // max size = 200x200
                    thumb = ImageLoader.loadFromAssets(context, "dog.jpg", 200, 200);
                } else
                    thumb = ImageLoader.resize(preview, 200, 200);

                if (thumb == null)
                    return;
                // Clear previous data
                ThumbnailsManager.clearThumbs();
                //Add original photo - not edited one
                ThumbnailItem first = new ThumbnailItem();
                first.image = thumb;
                first.filterName = "";
                ThumbnailsManager.addThumb(first);
                //Add all the filters
                final List<Filter> filters = FilterPack.getFilterPack(context);
                // Every filter item shares the same thumb bitmap as its input; only the filter and
                // the name differ from item to item.
                for (Filter filter : filters) {
                    ThumbnailItem photoItem = new ThumbnailItem();
                    photoItem.image = thumb;
                    photoItem.filter = filter;
                    photoItem.filterName = filter.getName();
                    ThumbnailsManager.addThumb(photoItem);
                }
                // The thumbnails are made on this background thread; photos, which the adapter
                // reads, is only changed on the UI thread.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);
                // If the fragment is detached by this point, no refresh is posted.
                final Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photos.clear();
                        photos.addAll(thumbs);
                        adapter.refresh();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void onFilterSelected(Filter filter) {

        if (callback == null)
            return;

        Bitmap selectedImage = BitmapCache.getInstance().getBitmap("selectedImageBitmap");
        if (selectedImage == null)
            return;
        // The filter runs on a rescaled bitmap two pixels smaller in each dimension, not on the
        // cached bitmap itself: 1000x800 becomes 998x798. An image 2 pixels wide or high, or
        // smaller, gives a zero or negative size, and createScaledBitmap throws.
        Bitmap newBM = Bitmap.createScaledBitmap(selectedImage, selectedImage.getWidth() - 2, selectedImage.getHeight() - 2, true);
        callback.onImageSelected(filter.processFilter(newBM));
    }


    public interface ImageCallback {
        void onImageSelected(Bitmap imageResult);
    }
}
