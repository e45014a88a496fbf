// Stand-in for the AdMob SDK (play-services-ads is not served): loads no ad; every load reports a
// failed load (LoadAdError) through the callback the code gives, so the app's no-ad paths run.
package com.google.android.gms.ads;

/** What the full-screen ads share (the stand-in's own base: the SDK repeats these in each). */
public abstract class FullScreenAd {
    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
}
