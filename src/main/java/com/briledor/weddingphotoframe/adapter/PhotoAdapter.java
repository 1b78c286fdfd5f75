/*
 * Shows image file paths as grid cells and passes the tapped path to a listener. Create and bind
 * are routed through the typed createHolder and bindHolder. Each cell loads its path through
 * ImageLoader, and the whole card is clickable. The list is kept by reference, so the owner can
 * fill it in place and notify, or swap it through setPhotos, which notifies by itself.
 */
package com.briledor.weddingphotoframe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.util.ImageLoader;
import com.briledor.weddingphotoframe.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {

    public interface OnPhotoClickListener {
        void onPhotoClick(String path);
    }

    private ArrayList<String> photos;
    private OnPhotoClickListener listener;

    public PhotoAdapter(ArrayList<String> photos, OnPhotoClickListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always returns a PhotoViewHolder.
        bindHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindHolder(PhotoViewHolder holder, int position) {

        final String photo = photos.get(position);
        ImageLoader.load(holder.imageView.getContext(), holder.imageView, photo);
        // Rebound on every bind so a recycled cell reports the path it now shows; the listener may
        // be null, in which case taps do nothing.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(photo);
                }
            }
        });
    }

    /**
     * Replaces the list and redraws every cell; passing the list already held just redraws.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private CardView cardView;

        PhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.appImage);
            cardView = view.findViewById(R.id.cv_item_photo);
        }
    }
}
