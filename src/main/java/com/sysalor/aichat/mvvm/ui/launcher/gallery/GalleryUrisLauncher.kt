package com.sysalor.aichat.mvvm.ui.launcher.gallery

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract
import app.gallery.GalleryResultContract
import com.sysalor.router.bean.GalleryRequest
import com.sysalor.router.launcher.BaseActivityResultLauncher

/**
 * Opens the gallery for several images; the callback gets their Uris in the order picked (empty
 * when cancelled). The gallery puts Uris in the result list, so the contract's list is one of Uris.
 */
@Suppress("UNCHECKED_CAST")
class GalleryUrisLauncher(caller: ActivityResultCaller) : BaseActivityResultLauncher<GalleryRequest, ArrayList<Uri>>(
    caller, GalleryResultContract() as ActivityResultContract<GalleryRequest, ArrayList<Uri>>
)
