/*
 * Wraps the record-audio permission request in a () -> Unit object, so it can be passed as a
 * callback and run later against its activity.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.Manifest
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionExplainBean
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.obsavel.videoeditorprofree.R

private class RecordAudioPermissionAction(private val activity: ChatActivity) : () -> Unit {

    override fun invoke() {
        // Passes the permission with its own icon and explanation strings to PermissionUtil.
        PermissionUtil.request(
            activity,
            PermissionExplainBean(
                permission = Manifest.permission.RECORD_AUDIO,
                image = R.drawable.ic_permission_audio,
                title = com.sysalor.common.R.string.p703,
                explain = com.sysalor.common.R.string.p704,
            ),
        ) {
        }
    }
}
