/*
 * Stand-in for the ad module's listener (com.adsmodule, not rebuilt here). Each caller overrides the
 * one event it waits for.
 */
package com.adsmodule.listener;

public interface AdListener {

    /** An interstitial was shown and is over. */
    default void onAdFinished() {
    }

    /** An ad was closed. */
    default void onAdClosed() {
    }
}
