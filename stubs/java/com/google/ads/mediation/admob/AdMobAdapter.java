// Stand-in for the AdMob mediation adapter class, written for this project:
// only used as the key for an AdRequest's network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
