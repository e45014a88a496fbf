// Stand-in for the AdMob SDK (play-services-ads is not served): loads no ad; every load reports a
// failed load (LoadAdError) through the callback the code gives, so the app's no-ad paths run.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The failure every load of this stand-in reports. */
    static LoadAdError noAd(String adUnitId) {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad from the AdMob stand-in for " + adUnitId);
    }
}
