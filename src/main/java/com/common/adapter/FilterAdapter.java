/*
 * Shows one row per filter preview in a RecyclerView and passes the tapped item's Filter to the
 * listener. The item list is held by reference, so the owner can change it and call refresh to
 * redraw.
 */
package com.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briledor.weddingphotoframe.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/** One thumbnail per filter with the filter's name; a tap selects that filter. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public interface FilterListener {
        void onFilterSelected(Filter filter);
    }

    private final List<ThumbnailItem> items;
    private final FilterListener listener;

    public FilterAdapter(List<ThumbnailItem> items, FilterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        final ThumbnailItem item = items.get(position);
        // The item's image is drawn as given; the adapter does not apply the filter itself.
        holder.thumbnail.setImageBitmap(item.image);
        holder.name.setText(item.filterName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures this row's item, so a recycled row reports the filter it now shows.
                listener.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Redraws every row, for when the shared list or its thumbnails have changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Holds the thumbnail and name views, found once per row.
     */
    static class FilterHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView name;

        FilterHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.filterName);
        }
    }
}
