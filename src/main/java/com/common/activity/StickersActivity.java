/*
 * Presents sticker categories as swipeable tabs, one StickerFragment per category, in a fixed
 * order: love, birthday, flower, animals, text. onCreate sets up the toolbar, builds the pager
 * through setupViewPager, links the tab strip to the pager and then shows a banner ad.
 */
package com.common.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.adsmodule.AdsManager;
import com.common.adapter.StickerPagerAdapter;
import com.common.fragment.StickerFragment;
import com.google.android.material.tabs.TabLayout;
import com.briledor.weddingphotoframe.R;

public class StickersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Stickers");
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);

        // The tab layout is linked only after setupViewPager has given the pager its adapter, so
        // the tabs are built from that adapter's pages.
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // The cast requires the application object to be an AdsManager.
        AdsManager adsManager = (AdsManager)  getApplicationContext();
        ViewGroup adContainer = findViewById(R.id.banner_ad_container);
        adsManager.showBannerAd(adContainer);
    }

    private void setupViewPager(ViewPager viewPager) {
        StickerPagerAdapter adapter = new StickerPagerAdapter(getSupportFragmentManager());
        // Each category string goes both to the fragment and to the adapter as its title, and the
        // order of these calls sets the tab order.
        adapter.addFragment(new StickerFragment(this, "love"), "love");
        adapter.addFragment(new StickerFragment(this, "birthday"), "birthday");
        adapter.addFragment(new StickerFragment(this, "flower"), "flower");
        adapter.addFragment(new StickerFragment(this, "animals"), "animals");
        adapter.addFragment(new StickerFragment(this, "text"), "text");
        viewPager.setAdapter(adapter);
        // Opens on the first category, love.
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation simply closes the activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
