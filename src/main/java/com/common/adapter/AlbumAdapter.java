/*
 * Binds a list of albums to RecyclerView rows and reports a tapped album to its listener. Each
 * row's cover is loaded through ImageLoader from the album's first image path.
 */
package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briledor.weddingphotoframe.R;
import com.common.model.Album;
import com.common.util.ImageLoader;

import java.util.List;

/** Gallery albums: the first image as cover, the name and the number of images. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

    public interface AlbumClickListener {
        void onAlbumClicked(Album album);
    }

    private final Context context;
    private final List<Album> albums;
    private final AlbumClickListener listener;

    public AlbumAdapter(Context context, List<Album> albums, AlbumClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        final Album album = albums.get(position);
        // Each album must hold at least one image; an empty album throws here.
        ImageLoader.load(context, holder.cover, album.getImages().get(0));
        holder.name.setText(album.getName());
        // Converted to a String because setText(int) would treat the number as a string resource
        // id.
        holder.count.setText(String.valueOf(album.getImages().size()));
        // A new listener on each bind captures this position's album, so a recycled row reports
        // the album it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAlbumClicked(album);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Caches the row's three views so binding does not repeat findViewById.
     */
    static class AlbumHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final TextView name;
        private final TextView count;

        AlbumHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.albumCover);
            name = view.findViewById(R.id.albumName);
            count = view.findViewById(R.id.albumCount);
        }
    }
}
