// Stand-in for the Mobvista ad SDK (no registry serves it): loads no ad; every load reports an
// error to the listener, so the callers' no-ad paths run.
package com.mobvista.msdk.out;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);
    }

    private NativeAdListener listener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) listener.onAdLoadError("no ad");
    }

    public void release() {
        listener = null;
    }
}
