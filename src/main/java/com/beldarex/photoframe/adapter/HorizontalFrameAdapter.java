/*
 * Shows a horizontal strip of frame thumbnails with an overlay marking the selected frame. Binding
 * loads each image, sets the marker from FrameInfo's selected flag and forwards taps on unselected
 * frames as the FrameInfo itself. The adapter only reads the flag, so a caller that changes it
 * must rebind the affected rows.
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

public class HorizontalFrameAdapter extends RecyclerView.Adapter<HorizontalFrameAdapter.FrameHolder> {
  private ArrayList<FrameInfo> items;
  private OnHorizontalFrameClickListener listener;

  public HorizontalFrameAdapter(ArrayList<FrameInfo> frameInfos,
      OnHorizontalFrameClickListener listener) {
    this.items = frameInfos;
    this.listener = listener;
  }

  @Override public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_horizontal_photo_frame, parent, false);
    return new FrameHolder(itemView);
  }

  @Override public void onBindViewHolder(FrameHolder holder, int position) {
    final FrameInfo info = items.get(position);
    ImageLoader.load(holder.imageView.getContext(), holder.imageView, info.getDirectory() + info.getFileName());
    // Both branches set visibility because a recycled holder keeps whatever visibility its
    // previous item left.
    if (info.isSelected()) {
      holder.selectedView.setVisibility(View.VISIBLE);
    } else {
      holder.selectedView.setVisibility(View.GONE);
    }
    holder.imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A tap on the frame that is already selected is ignored, so the listener hears only about
        // a change of choice.
        if (listener != null && !info.isSelected()) {
          listener.onFrameClick(info);
        }
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Inserting at index 0 puts the newest frame first. No change notification is sent here, so the
   * caller must signal the insertion at index 0.
   */
  public void addItem(FrameInfo frameInfo) {
    items.add(0, frameInfo);
  }

  static class FrameHolder extends RecyclerView.ViewHolder {
    private View selectedView;
    private ImageView imageView;

    FrameHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.image_item);
      selectedView = view.findViewById(R.id.selectedView);
    }
  }

  public interface OnHorizontalFrameClickListener {
    void onFrameClick(FrameInfo info);
  }
}
