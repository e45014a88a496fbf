/*
 * Base for the app's activities. Before it is attached, the activity's context is wrapped by the
 * language service. Uncaught exceptions are reported to crash reporting, except OutOfMemoryError,
 * and then the activity finishes. On creation, a background coroutine subscribes to a Firebase
 * topic and then registers the stored messaging token.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.content.Context
import android.os.Bundle

import com.sysalor.aichat.mvvm.model.repositorys.firebase.FirebaseMessageRepository
import com.sysalor.common.exception.UncaughtExceptionHandler
import com.sysalor.common.ui.LifecycleActivity
import com.sysalor.common.util.SPUtil
import com.sysalor.router.service.crashlytics.wrap.CrashlyticsServiceWrap
import com.sysalor.router.service.language.wrap.LanguageServiceWrap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseActivity : LifecycleActivity(), UncaughtExceptionHandler {
    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            val context = LanguageServiceWrap.attachBaseContext(newBase)
            super.attachBaseContext(context)
        } else {
            // With no base supplied, the activity passes itself to the superclass as the base
            // context.
            super.attachBaseContext(this)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        handleException(t, e)
    }

    /**
     * Subclasses can override this. The default version finishes the activity even when it skips
     * the upload.
     */
    open fun handleException(t: Thread, e: Throwable) {
        if (e !is OutOfMemoryError) {
            CrashlyticsServiceWrap.uploadException(e)
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            LanguageServiceWrap.changeAppContext(this)
            // This coroutine is not tied to the activity's lifecycle. The catch only covers the
            // language change and the launch, not failures inside the coroutine.
            GlobalScope.launch {
                FirebaseMessageRepository.instance.firebaseSubscribeToTopic()
                // The delay separates token registration from the topic subscription. The token is
                // read from preferences, which fall back to the given default when nothing is
                // stored.
                delay(1000L)
                FirebaseMessageRepository.instance.registerFirebaseToken(SPUtil.getSP("sp_firebase_message_token", ""))
            }
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }
}
