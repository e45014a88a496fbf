package com.sysalor.aichat.mvvm.ui.activity

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.integration.webp.decoder.WebpDrawable

/**
 * Marks the splash logo animation as played once it ends, so the open-app ad need not wait for it.
 */
class LogoAnimationCallback(
    private val activity: SplashActivity,
    private val drawable: WebpDrawable
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(d: Drawable?) {
        activity.isPlayFinish = true
        drawable.unregisterAnimationCallback(this)
    }
}
