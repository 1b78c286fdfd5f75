/*
 * Pages through image files full-screen, one ImageView per path. Picasso decodes each file from
 * disk, cropped to fill, with a placeholder until it loads. Each page view is its own key object,
 * which isViewFromObject compares and destroyItem removes. updateFiles only swaps the list, so
 * refresh must follow to rebuild the pages.
 */
package com.briledor.weddingphotoframe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briledor.weddingphotoframe.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> photos;

    public PhotoPagerAdapter(ArrayList<String> photos) {
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get()
                .load(new File(photos.get(position)))
                .placeholder(R.drawable.noimg_frame)
                .into(view);
        container.addView(view);
        return view;
    }

    public void updateFiles(ArrayList<String> photos) {
        this.photos = photos;
    }

    /**
     * Rebuilds the pager's pages from the current list, staying at the same index or the last one.
     */
    public void refresh(ViewPager viewPager) {
        int position = viewPager.getCurrentItem();
        // Setting the adapter again makes the pager drop its pages and recreate them from the
        // current list.
        viewPager.setAdapter(this);
        // Keeps the index but clamps it to the new last page; at page 4 with the list now 3 long,
        // the pager moves to page 2.
        viewPager.setCurrentItem(Math.min(position, getCount() - 1));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity comparison is
        // enough.
        return object == view;
    }
}
