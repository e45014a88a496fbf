package com.sysalor.aichat.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.sysalor.common.exception.manager.ExceptionManager

/**
 * Tells ExceptionManager which activity is current (the one last created or resumed), so a crash
 * reaches that screen's handler.
 */
class CurrentActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        ExceptionManager.INSTANCE.setCurrentActivity(activity)

    override fun onActivityResumed(activity: Activity) = ExceptionManager.INSTANCE.setCurrentActivity(activity)

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
