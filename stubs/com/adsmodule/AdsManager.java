/*
 * Stand-in for the ad module (com.adsmodule), which is not rebuilt here: the Application class with
 * the calls the app makes. Banners and native ads show nothing; full-screen ads end at once.
 */
package com.adsmodule;

import android.app.Application;
import android.view.ViewGroup;

import com.adsmodule.listener.AdListener;

public class AdsManager extends Application {

    public void loadBannerAd(ViewGroup container) {
    }

    public void loadBanner(ViewGroup container) {
    }

    public void showBannerAd(ViewGroup container) {
    }

    public void showNativeAd(ViewGroup container) {
    }

    /** No interstitial is shown: the listener hears at once that it is over. */
    public void showInterstitial(AdListener listener) {
        listener.onAdFinished();
    }

    /** No ad is shown: the listener hears at once that it was closed. */
    public void showAd(AdListener listener) {
        listener.onAdClosed();
    }
}
