/*
 * Answers camera and write-external-storage permission requests by passing the matching
 * PermissionExplainBean, with the granted and refuse callbacks unchanged, to PermissionUtil.
 * Activity overloads go to requestPermission and Fragment overloads go to
 * requestFragmentPermission. No state is kept between calls.
 */
package app.permission

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import callback.UnitCallback
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionExplainBean
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.router.service.permission.PermissionService
import com.google.auto.service.AutoService

/**
 * Registered with AutoService, so a ServiceLoader lookup of PermissionService can create this
 * class through its no-argument constructor.
 */
@AutoService(PermissionService::class)
class PermissionServiceImpl : PermissionService {

    override fun requestCameraPermission(activity: AppCompatActivity, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>) {
        PermissionUtil.requestPermission(activity, PermissionExplainBean.camera(), granted, refuse)
    }

    override fun requestWriteExternalStoragePermission(activity: AppCompatActivity, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>) {
        PermissionUtil.requestPermission(activity, PermissionExplainBean.writeExternalStorage(), granted, refuse)
    }

    override fun requestCameraPermission(activity: Fragment, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>) {
        PermissionUtil.requestFragmentPermission(activity, PermissionExplainBean.camera(), granted, refuse)
    }

    override fun requestWriteExternalStoragePermission(activity: Fragment, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit>) {
        PermissionUtil.requestFragmentPermission(activity, PermissionExplainBean.writeExternalStorage(), granted, refuse)
    }
}
