// Stand-in for the Google Mobile Ads InterstitialAd class, written for this project:
// loading always succeeds, and show() starts an Intent naming the ad screen.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {
    public static final String AD_ACTIVITY_ACTION = "com.google.android.gms.ads.AdActivity";

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest lastAdRequest;
    private boolean loaded;
    private int showCount;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        lastAdRequest = request;
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public AdRequest getLastAdRequest() {
        return lastAdRequest;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getShowCount() {
        return showCount;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Intent intent = new Intent(AD_ACTIVITY_ACTION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No ad screen on this device: the stand-in still counts the ad as shown.
        }
        showCount++;
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
