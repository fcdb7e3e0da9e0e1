package com.evvolia.admob;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

// The game's banner, middle and full-screen ads: each made once, then shown or hidden.
public class EvvoliaAdMob {
    private final Activity mActivity;
    private AdView mBannerAd = null;
    private AdView mMiddleAd = null;
    private InterstitialAd mFullAd = null;

    public EvvoliaAdMob(Activity activity) {
        mActivity = activity;
    }

    // top is the banner's distance from the top in a screen baseHeight high.
    public void createBannerAd(int gravity, String unitId, int top, int baseHeight) {
        if (mBannerAd == null) {
            mBannerAd = addAdView(AdSize.BANNER, gravity, unitId,
                    top * mActivity.getResources().getDisplayMetrics().heightPixels / baseHeight, null);
        }
    }

    public void createMiddleAd(AdSize size, int gravity, String unitId, AdListener listener) {
        if (mMiddleAd == null) {
            mMiddleAd = addAdView(size, gravity, unitId, 0, listener);
        }
    }

    public void createFullAd(String unitId) {
        if (mFullAd == null) {
            mFullAd = new InterstitialAd(mActivity);
            mFullAd.setAdUnitId(unitId);
            mFullAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private AdView addAdView(AdSize size, int gravity, String unitId, int top, AdListener listener) {
        AdView adView = new AdView(mActivity);
        adView.setAdSize(size);
        adView.setAdUnitId(unitId);
        if (listener != null) {
            adView.setAdListener(listener);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                size.getWidthInPixels(mActivity), size.getHeightInPixels(mActivity), gravity);
        params.topMargin = top;
        adView.setVisibility(View.GONE);
        mActivity.addContentView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    private static void show(AdView adView, boolean show) {
        if (adView != null) {
            adView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void bannerOnlyView(boolean show) {
        admobsView(show, false, false);
    }

    public void admobsView(boolean banner, boolean middle, boolean full) {
        show(mBannerAd, banner);
        show(mMiddleAd, middle);
        if (full) {
            fullOnlyView();
        }
    }

    // Shows the full-screen ad when one is loaded and asks for the next.
    public void fullOnlyView() {
        if (mFullAd != null && mFullAd.isLoaded()) {
            mFullAd.show();
            mFullAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void pause() {
        if (mBannerAd != null) mBannerAd.pause();
        if (mMiddleAd != null) mMiddleAd.pause();
    }

    public void resume() {
        if (mBannerAd != null) mBannerAd.resume();
        if (mMiddleAd != null) mMiddleAd.resume();
    }

    public void destroy() {
        if (mBannerAd != null) mBannerAd.destroy();
        if (mMiddleAd != null) mMiddleAd.destroy();
    }
}
