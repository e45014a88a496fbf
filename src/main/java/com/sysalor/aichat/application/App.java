package com.sysalor.aichat.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.videoeditorprofree.R;
import com.sysalor.aichat.service.analytics.AppAnalytics;
import com.sysalor.aiservice.AIServiceLib;
import com.sysalor.common.BaseContext;
import com.sysalor.common.analytics.AnalyticsManager;
import com.sysalor.common.exception.manager.ExceptionManager;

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

    public void setVip(boolean vip) {
        this.vip = vip;
        BaseContext.setVip(vip);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        EnjoyStaInternal.getInstance().init(this, 1);
        String channel = getString(R.string.channel_name);
        String baseUrl = getString(R.string.ai_service_base_url);
        BaseContext.Companion.init(this, baseUrl, values -> {
            values.setFlavorChannel(channel);
            values.setGlobal(true);
            return Unit.INSTANCE;
        });
        AIServiceLib.init(this, channel, baseUrl);
        AnalyticsManager.INSTANCE.init(new AppAnalytics());
        ExceptionManager.Companion.getINSTANCE().initCrashHandler();
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
    }
}
