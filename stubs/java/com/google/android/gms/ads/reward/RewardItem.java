// Stand-in for the Google Mobile Ads RewardItem, written for this project:
// a reward amount.
package com.google.android.gms.ads.reward;

public final class RewardItem {
    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
