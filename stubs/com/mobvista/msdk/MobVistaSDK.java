// Stand-in for the Mobvista ad SDK (no registry serves it): loads no ad; every load reports an
// error to the listener, so the callers' no-ad paths run.
package com.mobvista.msdk;

import java.util.Map;

public class MobVistaSDK {
    public void preload(Map<String, Object> properties) {
    }
}
