/*
 * Callback through which a sticker adapter reports the tapped sticker.
 */
package com.common.listener;

import com.common.model.Sticker;

public interface StickerClickListener {
    void onStickerClicked(Sticker sticker);
}
