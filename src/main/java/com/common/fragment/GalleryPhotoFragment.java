/*
 * Displays one album's image paths in a grid and sets the toolbar title to the album name. Both
 * values come from the arguments that GalleryAlbumFragment puts in the Bundle. A click forwards
 * the tapped path to the PhotoSelectListener, which can only be the hosting activity.
 */
package com.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.common.adapter.PhotoGridAdapter;
import com.briledor.weddingphotoframe.R;

import java.util.ArrayList;

/*
 * Shows the images of one album in a grid.
 * Clicking an image passes its path to the
 * hosting activity when it is a PhotoSelectListener.
 */
public class GalleryPhotoFragment extends Fragment {

    private PhotoSelectListener listener;
    private ArrayList<String> photoPaths;

    public interface PhotoSelectListener{
        void onPhotoClicked(String path);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listener is set only when getActivity() implements PhotoSelectListener; otherwise clicks are
        // ignored.
        if(getActivity() instanceof PhotoSelectListener){
            listener = (PhotoSelectListener)getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_gallery_photo, container, false);

        GridView gridView = view.findViewById(R.id.gridView);
        // This fallback title is used only when no arguments are set; if arguments exist but lack
        // "albumName", the title becomes null instead.
        String albumName = getString(R.string.album_image);
        if (getArguments() != null) {
            photoPaths = getArguments().getStringArrayList("albumImage");
            albumName = getArguments().getString("albumName");

            if (photoPaths != null) {
                // Without a path list, the grid gets neither an adapter nor click handling.
                gridView.setAdapter(new PhotoGridAdapter(getActivity(), photoPaths));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(listener != null){
                            // position indexes photoPaths directly, which lines up because the
                            // adapter was built from this same list.
                            listener.onPhotoClicked(photoPaths.get(position));
                        }
                    }
                });
            }
        }
        // Toolbar
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            activity.setTitle(albumName);
            ActionBar actionbar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionbar != null) {
                actionbar.setTitle(albumName);
            }
        }

        return view;
    }
}
