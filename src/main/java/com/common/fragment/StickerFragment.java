/*
 * Lists the files of one asset folder as Sticker items and hands the clicked one back to the
 * hosting activity. The folder is kept both in a field and in the fragment arguments. A fragment
 * rebuilt by the system through the empty constructor can therefore restore it in onCreateView.
 * Listing runs in a background AsyncTask, and showStickers attaches the adapter on the UI thread.
 */
package com.common.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.adapter.StickerGridAdapter;
import com.common.listener.StickerClickListener;
import com.common.model.Sticker;
import com.briledor.weddingphotoframe.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Three-column grid of the stickers in one asset folder. A click returns the sticker to the
 * activity as its result and finishes it.
 */
public class StickerFragment extends Fragment implements StickerClickListener {

    private RecyclerView recyclerView;
    private String folder;
    private Context context;

    /** Used by the system to recreate the fragment; the folder comes back from its arguments. */
    public StickerFragment() {
        super();
    }

    public StickerFragment(Context context, String folder) {
        super();
        this.context = context;
        this.folder = folder;
        Bundle arguments = new Bundle();
        arguments.putString("folder", folder);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);

        // A null context marks a fragment rebuilt through the empty constructor, so both the
        // context and the folder are restored here from the activity and from the arguments the
        // other constructor stored.
        if (context == null) {
            context = getActivity();
            folder = getArguments().getString("folder");
        }
        recyclerView = view.findViewById(R.id.rv_sticker);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        loadStickers(folder);
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadStickers(final String folder) {
        new AsyncTask<Void, Void, ArrayList<Sticker>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ArrayList<Sticker> doInBackground(Void... voids) {
                // Uses the folder captured when the task was created, not the field.
                return listStickers(folder);
            }


            @Override
            protected void onPostExecute(ArrayList<Sticker> stickers) {
                publishStickers(stickers);
            }


            protected void publishStickers(ArrayList<Sticker> stickers) {
                super.onPostExecute(stickers);
                showStickers(stickers);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private ArrayList<Sticker> listStickers(String folder) {
        ArrayList<Sticker> list = new ArrayList<>();
        // A null or empty folder gives an empty list without touching the assets.
        if(folder == null || folder.isEmpty()){
            return list;
        }
        AssetManager assetManager = context.getAssets();
        List<String> names = null;
        try {
            names = Arrays.asList(assetManager.list(folder));
            if (names != null) {
                for (String str : names) {
                    Sticker sticker = new Sticker();
                    sticker.basePath = "assets://" + folder + "/";
                    sticker.fileName = str;
                    sticker.selected = false;
                    list.add(sticker);
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return list;

    }

    private void showStickers(ArrayList<Sticker> sticker) {

        // An empty list, or a detached fragment, leaves the grid without an adapter.
        if (sticker.size() > 0 && getActivity() != null) {
            StickerGridAdapter adapter = new StickerGridAdapter(sticker, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onStickerClicked(Sticker sticker) {

        if(getActivity() != null){
            Intent intent = new Intent();
            // The sticker travels as the parcelable extra "sticker", which HorizontalStickerFragment
            // reads back under the same key.
            intent.putExtra("sticker", sticker);
            Log.e("FragmentMoreSticker", "selected sticker-> 1 " + sticker);
            // The result goes to whatever started this activity for a result, such as
            // HorizontalStickerFragment with its request code; finishing the activity is what
            // delivers it.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            Log.e("FragmentMoreSticker", "selected sticker-> 2 " + sticker);
        }
    }
}
