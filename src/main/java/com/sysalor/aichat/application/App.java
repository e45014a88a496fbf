/*
 * Sets up the process at start-up. It publishes the application as a static instance and context,
 * and starts Firebase from string resources when the process has no Firebase app yet. It then
 * initialises the shared context, AI service, billing, analytics, remote config and crash
 * handling, and finally tracks the current activity. The vip field is read directly by the ad
 * code; setVip also copies it into BaseContext.
 */
package com.sysalor.aichat.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.videoeditorprofree.R;
import com.sysalor.aichat.init.pay.PayBillingInitializer;
import com.sysalor.aichat.service.analytics.AppAnalytics;
import com.sysalor.aiservice.AIServiceLib;
import com.sysalor.common.BaseContext;
import com.sysalor.common.analytics.AnalyticsManager;
import com.sysalor.common.exception.manager.ExceptionManager;
import com.sysalor.router.service.remoteconfig.wrap.RemoteConfigServiceWrap;

import kotlin.Unit;

/**
 * The application: holds the app context and the in-memory VIP flag, and starts the parts that
 * read them.
 */
public class App extends Application {
    public static App instance;

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /** True while a purchase check found an active VIP purchase. */
    public boolean vip;

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Updates both this field and BaseContext's copy; assigning vip directly leaves BaseContext
     * stale.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
        BaseContext.setVip(vip);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initializer below runs, so code reaching getContext or getInstance during
        // start-up gets this application, not null.
        instance = this;
        context = this;
        // Library manifests are not merged here, so the app starts Firebase itself, once a process.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_app_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .build());
        }
        EnjoyStaInternal.getInstance().init(this, 1);
        // Read once and given to both BaseContext and AIServiceLib, so they report the same
        // channel.
        String channel = getString(R.string.channel_name);
        BaseContext.Companion.init(this, getString(R.string.app_server_base_url), values -> {
            values.setFlavorChannel(channel);
            values.setGlobal(true);
            // The Kotlin function type expects a Unit result, which Java has to return explicitly.
            return Unit.INSTANCE;
        });
        AIServiceLib.init(this, channel, getString(R.string.ai_service_base_url));
        new PayBillingInitializer().init(this);
        AnalyticsManager.INSTANCE.init(new AppAnalytics());
        RemoteConfigServiceWrap.INSTANCE.updateFirebaseRemoteConfig();
        ExceptionManager.Companion.getINSTANCE().initCrashHandler();
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
    }
}
