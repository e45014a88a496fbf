// Stand-in for SafeDK's SpecialsBridge (no artifact is served): SafeDK wraps ad SDK calls to watch
// them; this stand-in makes the wrapped call itself.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public final class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void maxAdViewDestroy(MaxAdView adView) {
        adView.destroy();
    }
}
