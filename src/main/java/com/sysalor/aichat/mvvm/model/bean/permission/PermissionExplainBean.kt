/*
 * Pairs a runtime permission with the icon, title and explanation strings shown before Android
 * asks for it. Each factory builds the pair for one permission. Serializable lets an instance
 * travel in an Intent or Bundle.
 */
package com.sysalor.aichat.mvvm.model.bean.permission

import android.Manifest
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obsavel.videoeditorprofree.R
import java.io.Serializable

/**
 * A permission and what the explanation screen shows before Android asks for it: an icon, a title
 * and the reason.
 */
data class PermissionExplainBean(
    val permission: String,
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val explain: Int
) : Serializable {
    /**
     * Gives the same value as image under a second name, keeping the drawable annotation on the
     * getter.
     */
    @get:DrawableRes
    val iconResId: Int
        get() = image

    companion object {
        @JvmStatic
        fun camera() = PermissionExplainBean(
            Manifest.permission.CAMERA, R.drawable.ic_permission_camera,
            R.string.permission_camera_title, R.string.permission_camera_explain
        )

        @JvmStatic
        fun writeExternalStorage() = PermissionExplainBean(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, R.drawable.ic_permission_storage,
            R.string.permission_storage_title, R.string.permission_storage_explain
        )

        /**
         * Unlike the other factories, its title and explanation come from the common module's
         * resources.
         */
        @JvmStatic
        fun getAudioExplain() = PermissionExplainBean(
            Manifest.permission.RECORD_AUDIO, R.drawable.ic_permission_audio,
            com.sysalor.common.R.string.p703, com.sysalor.common.R.string.p704
        )

        /**
         * Reading the photos: READ_MEDIA_IMAGES from Android 13 on, READ_EXTERNAL_STORAGE before.
         */
        @JvmStatic
        fun galleryExplain() = PermissionExplainBean(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE,
            R.drawable.ic_permission_storage,
            R.string.permission_gallery_title, R.string.permission_gallery_explain
        )
    }
}
