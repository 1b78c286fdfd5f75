/*
 * Shows a grid of photo thumbnails built from FrameItem entries and passes the tapped FrameItem
 * itself to the listener. It reuses the frame grid's row layout and image id and loads each image
 * from the directory plus the file name.
 */
package com.beldarex.photoframe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.util.ImageLoader;
import com.beldarex.photoframe.model.FrameItem;
import com.briledor.weddingphotoframe.R;

import java.util.ArrayList;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ImageHolder> {
  /**
   * Held by reference. The adapter never copies or modifies it.
   */
  private ArrayList<FrameItem> photos;
  private OnPhotoClickListener listener;

  public PhotoSelectAdapter(ArrayList<FrameItem> frameItems, OnPhotoClickListener listener) {
    this.photos = frameItems;
    this.listener = listener;
  }

  @Override public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_select_imageview, parent, false);
    return new ImageHolder(itemView);
  }

  @Override public void onBindViewHolder(ImageHolder holder, int position) {
    final FrameItem item = photos.get(position);
    // The directory and file name are joined with no separator added, so the directory must end
    // with one.
    ImageLoader.load(holder.imageView.getContext(), holder.imageView, item.getDirectory() + item.getFileName());
    holder.imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The item captured at bind time is passed, so the callback needs no lookup in the list. A
        // null listener turns taps into no-ops.
        if (listener != null) {
          listener.onPhotoClick(item);
        }
      }
    });
  }

  @Override public int getItemCount() {
    return photos.size();
  }

  static class ImageHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;

    ImageHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.frameimage);
    }
  }

  public interface OnPhotoClickListener {
    void onPhotoClick(FrameItem item);
  }
}
