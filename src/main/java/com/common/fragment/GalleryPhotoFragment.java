package com.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.a_2;
import androidx.appcompat.app.e;
import androidx.f.a.d;

import com.common.adapter.PhotoGridAdapter;
import com.briledor.weddingphotoframe.R;

import java.util.ArrayList;

/*
 * Shows the images of one album in a grid.
 * Clicking an image passes its path to the
 * hosting activity when it is a PhotoSelectListener.
 */
public class GalleryPhotoFragment extends d {

    private PhotoSelectListener listener;
    private ArrayList<String> photoPaths;

    public interface PhotoSelectListener{
        void onPhotoClicked(String path);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // listener is set only when o() implements PhotoSelectListener; otherwise clicks are
        // ignored.
        if(o() instanceof PhotoSelectListener){
            listener = (PhotoSelectListener)o();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_gallery_photo, container, false);

        GridView gridView = view.findViewById(R.id.gridView);
        // This title applies only without arguments. When arguments are present, albumName from
        // the bundle replaces it, even if that value is null.
        String albumName = a(R.string.album_image);
        if (k() != null) {
            photoPaths = k().getStringArrayList("albumImage");
            albumName = k().getString("albumName");

            // Without "albumImage" the grid stays empty and has no click handler.
            if (photoPaths != null) {
                gridView.setAdapter(new PhotoGridAdapter(o(), photoPaths));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(listener != null){
                            // position indexes photoPaths, the same list the adapter was built
                            // from.
                            listener.onPhotoClicked(photoPaths.get(position));
                        }
                    }
                });
            }
        }
        // Toolbar
        Activity activity = o();
        if (activity instanceof e) {
            activity.setTitle(albumName);
            a_2 actionbar = ((e) activity).b();
            if (actionbar != null) {
                actionbar.a(albumName);
            }
        }

        return view;
    }
}
