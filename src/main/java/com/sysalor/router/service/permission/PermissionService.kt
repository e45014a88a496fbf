package com.sysalor.router.service.permission

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import callback.UnitCallback

/**
 * Camera and storage permission requests for other modules; exactly one of granted or refuse is
 * called per request.
 */
interface PermissionService {
    fun requestCameraPermission(activity: AppCompatActivity, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>)

    fun requestWriteExternalStoragePermission(activity: AppCompatActivity, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>)

    fun requestCameraPermission(activity: Fragment, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>)

    fun requestWriteExternalStoragePermission(activity: Fragment, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>)
}
