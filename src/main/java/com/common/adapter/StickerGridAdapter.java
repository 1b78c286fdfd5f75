package com.common.adapter;

import com.briledor.weddingphotoframe.R;
import com.common.listener.StickerClickListener;
import com.common.model.Sticker;

import java.util.List;

/** Grid cells of sticker images, square; a tap reports the sticker. */
public class StickerGridAdapter extends HorizontalStickerAdapter {

    public StickerGridAdapter(List<Sticker> stickers, StickerClickListener listener) {
        // Binding is the same as in the strip. Only the item_sticker layout differs.
        super(stickers, listener, R.layout.item_sticker);
    }
}
