// Stand-in for the AdMob SDK (play-services-ads is not served): loads no ad; every load reports a
// failed load (LoadAdError) through the callback the code gives, so the app's no-ad paths run.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Reports the stand-in's failed load to the callback. */
    public static void fail(AdLoadCallback<?> callback, String adUnitId) {
        callback.onAdFailedToLoad(LoadAdError.noAd(adUnitId));
    }
}
