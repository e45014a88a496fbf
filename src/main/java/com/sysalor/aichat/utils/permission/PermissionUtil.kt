/*
 * Funnels activity and fragment requests into one private request routine. The two entry points
 * differ only in the context, fragment manager and rationale check they pass in. The rationale is
 * read before the explanation dialog and again after a refusal, and only a change from true to
 * false opens the settings dialog. Nothing is kept between requests.
 */
package com.sysalor.aichat.utils.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import callback.UnitCallback
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionExplainBean
import com.sysalor.aichat.mvvm.ui.dialog.permission.AppSettingDialog
import com.sysalor.aichat.mvvm.ui.dialog.permission.RequestPermissionDialog

/**
 * Asks for one permission: granted runs at once when it is held already; otherwise the
 * explanation screen (RequestPermissionDialog) asks Android. When that refusal is the one after
 * which Android will not ask again, AppSettingDialog offers the app's system settings.
 */
object PermissionUtil {

    fun requestPermission(activity: FragmentActivity, bean: PermissionExplainBean, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit> = {}) {
        request(activity, activity.supportFragmentManager, bean, granted, refuse) { activity.shouldShowRequestPermissionRationale(it) }
    }

    fun requestFragmentPermission(fragment: Fragment, bean: PermissionExplainBean, granted: UnitCallback<Unit>, refuse: UnitCallback<Unit> = {}) {
        // The child fragment manager ties the dialogs to this fragment. requireContext throws if
        // the fragment is not attached.
        request(fragment.requireContext(), fragment.childFragmentManager, bean, granted, refuse) { fragment.shouldShowRequestPermissionRationale(it) }
    }

    fun request(activity: FragmentActivity, bean: PermissionExplainBean, granted: UnitCallback<Unit>) =
        requestPermission(activity, bean, granted)

    fun requestPermissions(fragment: Fragment, bean: PermissionExplainBean, granted: UnitCallback<Unit>) =
        requestFragmentPermission(fragment, bean, granted)

    fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun request(
        context: Context,
        manager: FragmentManager,
        bean: PermissionExplainBean,
        granted: UnitCallback<Unit>,
        refuse: UnitCallback<Unit>,
        showRationale: (String) -> Boolean
    ) {
        // When the permission is already held, granted runs at once, no dialog is shown and refuse
        // is never called.
        if (isGranted(context, bean.permission)) {
            granted()
            return
        }
        // On a first-ever request this is false, so refusing then never offers settings. After one
        // earlier denial it is true, and a "don't ask again" refusal turns it false.
        val rationaleBefore = showRationale(bean.permission)
        val dialog = RequestPermissionDialog.newInstance(bean)
        dialog.onGranted = { granted() }
        // refuse runs before the settings check, whether or not the settings dialog follows. The
        // isStateSaved check avoids showing a fragment after the state is saved, which would
        // throw.
        dialog.onRefused = {
            refuse()
            // Android stops giving a rationale once the user has told it not to ask again.
            if (rationaleBefore && !showRationale(bean.permission) && !manager.isStateSaved) {
                showAppSetting(context, manager, bean)
            }
        }
        dialog.show(manager, RequestPermissionDialog.TAG)
    }

    private fun showAppSetting(context: Context, manager: FragmentManager, bean: PermissionExplainBean) {
        AppSettingDialog().apply {
            // The tips resource travels in the arguments Bundle, so the dialog gets it back when
            // it is recreated.
            arguments = android.os.Bundle().apply { putInt(AppSettingDialog.EXTRA_TIPS, bean.explain) }
            // FLAG_ACTIVITY_NEW_TASK lets this start even when context is not an activity.
            onPositiveListener = {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }.show(manager, AppSettingDialog.TAG)
    }
}
