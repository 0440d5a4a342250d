/*
 * The unit id and listener are stored, but the listener is never called.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for an ad network's interstitial ad: ads are not rebuilt here. It never loads an ad, so
 * isLoaded() stays false and show() has nothing to show.
 */
public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public InterstitialAdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
