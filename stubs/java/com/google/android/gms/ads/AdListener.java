// Stand-in for the Google Mobile Ads AdListener class, written for this project:
// callbacks with empty defaults, called by the stand-in AdView and InterstitialAd.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
