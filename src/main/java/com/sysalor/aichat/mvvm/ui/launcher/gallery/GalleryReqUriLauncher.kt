package com.sysalor.aichat.mvvm.ui.launcher.gallery

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import app.gallery.GalleryPickContract
import com.sysalor.router.bean.GalleryRequest
import com.sysalor.router.launcher.BaseActivityResultLauncher

/**
 * Opens the gallery for one image; the callback gets its Uri, or null when nothing was picked.
 * Make it while the caller is being created (as a property), like any result launcher.
 */
class GalleryReqUriLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<GalleryRequest, Uri?>(caller, GalleryPickContract())
