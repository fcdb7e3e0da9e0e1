// Stand-in for the Google Mobile Ads RewardedVideoAd, written for this project:
// loading always succeeds, and show() plays no video but gives a fixed reward.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public static final String REWARD_TYPE = "coins";
    public static final int REWARD_AMOUNT = 1;

    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;
    private int loadCount;
    private int showCount;
    private String lastAdUnitId;
    private AdRequest lastAdRequest;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        lastAdUnitId = adUnitId;
        lastAdRequest = request;
        loadCount++;
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        showCount++;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem(REWARD_TYPE, REWARD_AMOUNT));
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getLastAdUnitId() {
        return lastAdUnitId;
    }

    public AdRequest getLastAdRequest() {
        return lastAdRequest;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
