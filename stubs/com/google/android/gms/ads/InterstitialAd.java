/*
 * Stand-in for the interstitial ad of Google's mobile ads, which no registry here serves: an ad
 * is loaded from loadAd until show(), which shows a plain dialog in its place and tells the
 * listener when that is closed.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The ad counts as loaded at once and the request is ignored; the library loads over the
        // network and reports through onAdLoaded.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage(adUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    if (adListener != null) adListener.onAdClosed();
                })
                .show();
    }
}
