// Stand-in for the AdMob SDK (play-services-ads is not served): loads no ad; every load reports a
// failed load (LoadAdError) through the callback the code gives, so the app's no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The standard 50 dp banner height at the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
