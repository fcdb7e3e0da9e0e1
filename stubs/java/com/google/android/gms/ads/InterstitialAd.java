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
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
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
        loaded = false;
    }
}
