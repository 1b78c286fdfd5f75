/*
 * Shows the stickers bundled in the mixsticker asset folder as a horizontal strip and reports the
 * chosen sticker's path to a StickerSelectListener. The list is read from assets on a background
 * thread and attached to the RecyclerView on the UI thread. The "more" button goes through the
 * application's AdsManager: showAd gets this fragment as its listener, and onAdClosed opens
 * StickersActivity for a result. onActivityResult turns the returned sticker back into a path for
 * the same listener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsmodule.AdsManager;
import com.adsmodule.listener.AdListener;
import com.common.activity.StickersActivity;
import com.common.adapter.HorizontalStickerAdapter;
import com.common.listener.StickerClickListener;
import com.common.model.Sticker;
import com.briledor.weddingphotoframe.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HorizontalStickerFragment extends Fragment implements View.OnClickListener, AdListener, StickerClickListener {

    /**
     * Request code shared by both places that launch StickersActivity; onActivityResult accepts
     * only results that carry it.
     */
    private static int REQUEST_CODE = 111;
    private RecyclerView recyclerView;
    /**
     * Set by the constructor or, in onCreate, from the activity; onStickerClicked and
     * onActivityResult call it without checking for null.
     */
    private StickerSelectListener listener;
    private Context context;

    public interface StickerSelectListener{
        void onStickerSelected(String path);
    }

    public HorizontalStickerFragment(){
    }

    public HorizontalStickerFragment(StickerSelectListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Recreated by the system without a listener, the fragment reports to its activity.
        if (listener == null && context instanceof StickerSelectListener)
            listener = (StickerSelectListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_image, container, false);

        recyclerView = view.findViewById(R.id.rv_horizontal_image);
        // Changes to the adapter contents do not change the strip's own size, so RecyclerView can
        // skip resizing itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        loadStickers();
        view.findViewById(R.id.btn_more).setOnClickListener(this);
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadStickers() {
        new AsyncTask<Void, Void, ArrayList<Sticker>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ArrayList<Sticker> doInBackground(Void... voids) {
                return listStickerAssets();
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


    private ArrayList<Sticker> listStickerAssets() {
        ArrayList<Sticker> list = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        List<String> names = null;
        try {
            names = Arrays.asList(assetManager.list("mixsticker"));
            if (names != null) {
                for (String str : names) {
                    Sticker sticker = new Sticker();
                    sticker.basePath = "assets://mixsticker/";
                    sticker.fileName = str;
                    sticker.selected = false;
                    list.add(sticker);
                }
            }
        }
        catch (IOException e) {
            // If the folder can't be listed, the result is an empty list, which showStickers
            // treats as nothing to show.
            e.printStackTrace();
        }
        return list;

    }

    private void showStickers(ArrayList<Sticker> sticker) {

        // An empty list, or a detached fragment, leaves the strip without an adapter.
        if (sticker.size() > 0 && getActivity() != null) {
            HorizontalStickerAdapter adapter = new HorizontalStickerAdapter(sticker, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        Log.e("FragmentHori_Sticker", "sticker-> " + sticker);
        if(getActivity() != null){
            // The path passed on is basePath plus fileName, the same form onActivityResult builds
            // from a returned sticker.
            listener.onStickerSelected(sticker.basePath + sticker.fileName);
        }
    }


    @Override
    public void onClick(View v) {
        Log.e("FragmentHori_Sticker", "onClick-> " );
        // The application object must be an AdsManager for this cast to succeed.
        AdsManager adsManager = (AdsManager) context.getApplicationContext();
        if(adsManager != null){
            adsManager.showAd(this);
        }else{
            Intent intentMoreSticker = new Intent(context, StickersActivity.class);
            this.startActivityForResult(intentMoreSticker, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Log.e("FragmentHori_Sticker", "onActivityResult-> " + data);
            if(data != null){
                // Reads back the parcelable that StickerFragment puts into the result intent under
                // "sticker".
                Sticker s = data.getParcelableExtra("sticker");
                Log.e("FragmentHori_Sticker", "sticker-> " + s);
                listener.onStickerSelected(s.basePath + s.fileName);
            }
        }
    }

    @Override
    public void onAdClosed() {
        Intent intentMoreSticker = new Intent(context, StickersActivity.class);
        this.startActivityForResult(intentMoreSticker, REQUEST_CODE);
    }
}
