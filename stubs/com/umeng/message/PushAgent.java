// Stand-in for the Umeng push SDK (no registry serves it): keeps the settings it is given and
// receives no message, as there is no push server.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled;
    private String channel;
    private Class<?> intentServiceClass;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
        enabled = true;
    }

    public void setMessageChannel(String channel) {
        this.channel = channel;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        intentServiceClass = serviceClass;
    }
}
