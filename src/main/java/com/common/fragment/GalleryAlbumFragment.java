/*
 * Queries the device media store for images, groups them by bucket into Album objects off the main
 * thread and shows them in a three-column grid. loadAlbums runs in the AsyncTask's background
 * step. publishAlbums, called from onPostExecute on the UI thread, hides the progress bar and
 * attaches an AlbumAdapter. The keys "albumImage" and "albumName" used on a click are the ones
 * GalleryPhotoFragment reads back from its arguments.
 */
package com.common.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.adapter.AlbumAdapter;
import com.common.model.Album;
import com.common.util.DateUtils;
import com.briledor.weddingphotoframe.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * Lists the gallery images grouped by album.
 * Clicking an album puts its image paths into the
 * Bundle of a GalleryPhotoFragment and shows it.
 */
public class GalleryAlbumFragment extends Fragment {

    private ArrayList<Album> albums;
    private RecyclerView recyclerView;
    private AlbumAdapter adapter;
    private View progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);

        recyclerView = view.findViewById(R.id.listView);
        // Until the background load finishes, the grid has no adapter and only the progress bar is
        // visible.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        progressBar = view.findViewById(R.id.loadProgressBar);
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new AsyncTask<Void, Void, ArrayList<Album>>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<Album> doInBackground(Void... voids) {
                return loadAlbums();
            }

            @Override
            protected void onPostExecute(ArrayList<Album> result) {
                publishAlbums(result);
            }

            protected void publishAlbums(ArrayList<Album> result) {
                // Runs on the UI thread. A new task starts on every onCreateView, so albums and
                // adapter are replaced each time the view is rebuilt.
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                albums = result;
                adapter = new AlbumAdapter(getActivity(), albums, new AlbumAdapter.AlbumClickListener() {
                    @Override
                    public void onAlbumClicked(Album album) {

                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("albumImage", (ArrayList<String>) album.getImages());
                        bundle.putString("albumName", album.getName());
                        GalleryPhotoFragment photoFragment = new GalleryPhotoFragment();
                        photoFragment.setArguments(bundle);
                        // If getActivity() returns null, the click does nothing.
                        if (getActivity() != null)
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, photoFragment).addToBackStack(null).commit();

                    }
                });
                recyclerView.setAdapter(adapter);

            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Toolbar
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            activity.setTitle(R.string.gallery_albums);
            ActionBar actionbar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionbar != null) {
                actionbar.setTitle(R.string.gallery_albums);
            }
        }

        return view;
    }

    /*
    Get all the images and store it album wise in a ArrayList
     */
    private ArrayList<Album> loadAlbums() {

        ArrayList<Album> list = new ArrayList<>();
        // Returns an empty list when getActivity() is null, so the adapter simply shows no albums.
        if (getActivity() == null)
            return list;

        Cursor cursor = null;
        // Keyed by bucket id, so two folders with the same display name still form separate
        // albums.
        HashMap<Long, Album> map = new HashMap<>();
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            //noinspection ConstantConditions
            cursor = getActivity().getContentResolver().query(uri, projection, "", null, "");
            if (cursor.moveToFirst()) {
                do {
                    // Getting raw image's data
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    String file = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    // Find already added album
                    Album album = map.get(id);
                    // An album's date comes from the first image the cursor yields for that
                    // bucket; later images of the same bucket only add their paths.
                    if (album == null) {
                        // Create new album if no record yet.
                        album = new Album(id, name);
                        album.setDate(DateUtils.format(new Date(date)));
                        album.getImages().add(file);
                        map.put(id, album);
                    } else {
                        album.getImages().add(file);
                    }

                } while (cursor.moveToNext());

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // HashMap values come in no defined order, so the order of albums in the grid follows
        // neither date nor name.
        list.addAll(map.values());
        return list;
    }


}
