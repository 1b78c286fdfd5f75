/*
 * Binds a list of MoreApp entries to items showing each app's image and name, and reports a tap on
 * the image to a listener. RecyclerView's generic create and bind calls are routed to the typed
 * createHolder and bindHolder. These inflate item_more_app and fill the holder's two views from
 * the entry at that position. The list is held by reference, so changes to it show only after the
 * owner notifies the adapter.
 */
package com.briledor.weddingphotoframe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.util.ImageLoader;
import com.briledor.weddingphotoframe.R;
import com.briledor.weddingphotoframe.model.MoreApp;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter {

    private ArrayList<MoreApp> apps;
    private OnMoreAppClickListener listener;

    public interface OnMoreAppClickListener {
        void onMoreAppClick(MoreApp moreApp);
    }

    public MoreAppAdapter(ArrayList<MoreApp> apps, OnMoreAppClickListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders here and always
        // returns a MoreAppViewHolder.
        bindHolder((MoreAppViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
    public MoreAppViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        return new MoreAppViewHolder(view);
    }

    public void bindHolder(MoreAppViewHolder holder, int position) {
        final MoreApp app = apps.get(position);
        ImageLoader.load(holder.imageView.getContext(), holder.imageView, app.getAppImage());
        holder.nameView.setText(app.getAppName());

        // A new listener is set on each bind, so a recycled view reports the entry it now shows
        // rather than an earlier one; only the image is clickable.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreAppClick(app);
                }
            }
        });
    }

    /**
     * Caches the image and name views, looked up once when the item is inflated.
     */
    static class MoreAppViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameView;

        MoreAppViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.appImage);
            nameView = view.findViewById(R.id.appName);
        }
    }
}
