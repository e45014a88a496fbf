/*
 * Routes camera and storage permission requests to a PermissionService that is loaded lazily
 * through AutoServiceUtil and cached after the first access. Both callbacks are passed through
 * unchanged, so the service alone decides which callback runs.
 */
package com.sysalor.router.service.permission.wrap

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.permission.PermissionService

object PermissionServiceWrap {
    /**
     * Overloaded for both AppCompatActivity and Fragment hosts; each overload hands its host
     * straight to the service.
     */
    fun requestCameraPermission(
        activity: AppCompatActivity,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        // If no service was loaded, neither granted nor refuse is invoked, so callers must not
        // wait on a callback in that case.
        getService()?.requestCameraPermission(activity, granted, refuse)
    }

    fun requestWriteExternalStoragePermission(
        activity: AppCompatActivity,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        getService()?.requestWriteExternalStoragePermission(activity, granted, refuse)
    }

    fun requestCameraPermission(
        activity: Fragment,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        getService()?.requestCameraPermission(activity, granted, refuse)
    }

    fun requestWriteExternalStoragePermission(
        activity: Fragment,
        granted: () -> Unit,
        refuse: () -> Unit
    ) {
        getService()?.requestWriteExternalStoragePermission(activity, granted, refuse)
    }

    fun getService(): PermissionService? {
        return service
    }

    /**
     * Renamed getter avoids a JVM signature clash with getService().
     */
    @get:JvmName("lazyService")
    private val service: PermissionService? by lazy { AutoServiceUtil.load(PermissionService::class.java) }
}
