// Stand-in for the Mobvista ad SDK (no registry serves it): loads no ad; every load reports an
// error to the listener, so the callers' no-ad paths run.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public final class MobVistaSDKFactory {
    private static final MobVistaSDK SDK = new MobVistaSDK();

    public static MobVistaSDK getMobVistaSDK() {
        return SDK;
    }
}
