/*
 * Binds a list of stickers to image cells in a RecyclerView and reports a tapped sticker to a
 * StickerClickListener. The layout resource is a constructor argument, so a subclass can reuse the
 * binding with a different cell layout.
 */
package com.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briledor.weddingphotoframe.R;
import com.common.listener.StickerClickListener;
import com.common.model.Sticker;
import com.common.util.ImageLoader;

import java.util.List;

/** A strip of sticker images; a tap reports the sticker. */
public class HorizontalStickerAdapter extends RecyclerView.Adapter<HorizontalStickerAdapter.StickerHolder> {
    private final List<Sticker> stickers;
    private final StickerClickListener listener;
    /**
     * The layout of each cell; any layout given must contain an ImageView with id image_item.
     */
    private final int layout;

    public HorizontalStickerAdapter(List<Sticker> stickers, StickerClickListener listener) {
        this(stickers, listener, R.layout.item_horizontal_sticker);
    }

    /**
     * Protected so subclasses can choose the cell layout, while the public constructor uses the
     * horizontal one.
     */
    protected HorizontalStickerAdapter(List<Sticker> stickers, StickerClickListener listener, int layout) {
        this.stickers = stickers;
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        final Sticker sticker = stickers.get(position);
        // The image location is basePath and fileName joined directly, so basePath must end with
        // its separator.
        ImageLoader.load(holder.imageView.getContext(), holder.imageView, sticker.basePath + sticker.fileName);
        // The listener is set on the image view, not the whole cell, so only taps on the image
        // count.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStickerClicked(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        StickerHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_item);
        }
    }
}
