/*
 * Shows a grid of frame thumbnails from a caller-supplied FrameInfo list and reports taps by list
 * position. Each row inflates item_select_imageview, the holder caches its image view, and binding
 * loads the image, then sets a click handler that forwards the bound position.
 */
package com.beldarex.photoframe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.model.FrameInfo;
import com.common.util.ImageLoader;
import com.briledor.weddingphotoframe.R;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ImageHolder> {
  /**
   * Held by reference, so later edits by the caller show only after it notifies the adapter.
   */
  private ArrayList<FrameInfo> items;
  private OnFrameClickListener listener;

  public FrameAdapter(ArrayList<FrameInfo> frameItems, OnFrameClickListener listener) {
    this.items = frameItems;
    this.listener = listener;
  }

  @Override public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_select_imageview, parent, false);
    return new ImageHolder(itemView);
  }

  @Override public void onBindViewHolder(ImageHolder holder, final int position) {
    final FrameInfo info = items.get(position);
    // The path is plain concatenation: "/frames/" + "a.png" gives "/frames/a.png", so the
    // directory needs its trailing separator.
    ImageLoader.load(holder.imageView.getContext(), holder.imageView, info.getDirectory() + info.getFileName());
    holder.imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The position reported is the one captured at this bind; with a null listener a tap does
        // nothing.
        if (listener != null) {
          listener.onItemClick(position);
        }
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static class ImageHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;

    ImageHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.frameimage);
    }
  }

  public interface OnFrameClickListener {
    void onItemClick(int position);
  }
}
