// Stand-in for the Google Mobile Ads MobileAds class, written for this project:
// it hands out stand-in rewarded video ads and remembers the last one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static RewardedVideoAd lastRewardedVideoAd;

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        lastRewardedVideoAd = new RewardedVideoAd(context);
        return lastRewardedVideoAd;
    }

    // The ad the last getRewardedVideoAdInstance call made, for tests.
    public static RewardedVideoAd getLastRewardedVideoAd() {
        return lastRewardedVideoAd;
    }
}
