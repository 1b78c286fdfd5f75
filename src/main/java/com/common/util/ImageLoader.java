package com.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.briledor.weddingphotoframe.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from a URL, a file path or an "assets://folder/file" path.
 */
public class ImageLoader {
    private static final String ASSETS = "assets://";

    /** Shows the image in the view once loaded, and a placeholder until then. */
    public static void load(Context context, ImageView imageView, String path) {
        Uri uri;
        if (path.startsWith(ASSETS)) {
            uri = Uri.parse("file:///android_asset/" + path.substring(ASSETS.length()));
        } else if (path.startsWith("/")) {
            // An absolute path becomes a file Uri; anything else, such as an http URL, is parsed
            // as it is.
            uri = Uri.fromFile(new File(path));
        } else {
            uri = Uri.parse(path);
        }
        Picasso.get().load(uri).placeholder(R.drawable.noimg_frame).into(imageView);
    }

    /** Decodes the image at a file path or an "assets://" path; null when it cannot be read. */
    public static Bitmap decode(Context context, String path) {
        if (!path.startsWith(ASSETS)) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path.substring(ASSETS.length()))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The asset image, made to fit within maxWidth x maxHeight; null when it cannot be read. */
    public static Bitmap loadFromAssets(Context context, String fileName, int maxWidth, int maxHeight) {
        Bitmap bitmap = decode(context, ASSETS + fileName);
        return bitmap == null ? null : resize(bitmap, maxWidth, maxHeight);
    }

    /** Scales the image down, keeping its shape, so that it fits within maxWidth x maxHeight. */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio makes both sides fit, e.g. 1000x500 into 400x400 gives 0.4, so
        // 400x200.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        // An image already within bounds is returned as it is and never scaled up.
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is at least 1 pixel, because a very thin image could round down to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
