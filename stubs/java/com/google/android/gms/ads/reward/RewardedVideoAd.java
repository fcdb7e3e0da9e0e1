// Stand-in for the Google Mobile Ads RewardedVideoAd, written for this project:
// loading always succeeds, and show() plays no video but gives a fixed reward.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public static final int REWARD_AMOUNT = 1;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Every callback, the fixed reward included, runs before show() returns and no video plays;
     * the real SDK plays the ad and calls back later.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem(REWARD_AMOUNT));
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loaded = false;
    }
}
