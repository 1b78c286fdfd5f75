/*
 * Adapts a list of photo paths for a GridView. It reuses cells the grid hands back and loads each
 * path into them through ImageLoader.
 */
package com.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.util.ImageLoader;
import com.common.view.SquareImageView;

import java.util.List;

/** GridView cells: one square image per photo path. */
public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;

    public PhotoGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a photo if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is and keeps the scale type set when it was made; only
        // missing cells are created here.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new SquareImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.load(context, view, paths.get(position));
        return view;
    }
}
