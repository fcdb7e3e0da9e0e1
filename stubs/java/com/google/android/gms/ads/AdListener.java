// Stand-in for the Google Mobile Ads AdListener class, written for this project:
// a callback with an empty default, called by the stand-in AdView.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
