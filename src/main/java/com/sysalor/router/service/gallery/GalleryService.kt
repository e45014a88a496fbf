/*
 * Declares what callers may ask of the gallery module: a camera Uri and permission, saving an
 * image to public storage, material counts, a colour picker, paged folder and image queries, and
 * opening the gallery screens by request code or through result launchers. Folder and image lists
 * come back as AsyncResult, the material-count update as an RxJava Disposable, and the
 * click-position lookup as a suspend call.
 */
package com.sysalor.router.service.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import async.AsyncResult
import callback.IntCallback
import callback.UnitCallback
import com.sysalor.common.bean.gallery.GalleryFolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.router.bean.GalleryRequest
import com.sysalor.router.launcher.BaseActivityResultLauncher
import io.reactivex.disposables.Disposable

/**
 * The gallery module's service for other modules: camera, materials, folder and image lists, and
 * the gallery screen's result launchers.
 */
interface GalleryService {
    fun getOpenCameraUri(activity: Activity): Uri

    fun saveImageToPublicDirectory(context: Context, filePath: String): Uri?

    fun requestCameraPermission(activity: FragmentActivity, uri: Uri?, requestCode: Int)

    fun freeMaterialsCount(): Int

    /**
     * Disposing the returned Disposable cancels the update, for example when the screen that
     * started it is destroyed.
     */
    fun updateMaterialsCount(): Disposable

    fun openColorPicker(fragmentManager: FragmentManager, colorListener: IntCallback<in Int, Unit>)

    fun getGalleryFolderList(): AsyncResult<List<GalleryFolder>>

    fun getGalleryImagesByFolderName(folderName: String, loadType: Int, page: Int): AsyncResult<List<GalleryImage>>

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun getSimpleImagesByClickPos(clickPos: Int): ArrayList<GalleryImage>?

    fun startMaterialImageSingleSelectActivity(activity: Activity, requestCode: Int, flag: Boolean, mode: Int)

    fun startMultipleGalleryActivity(activity: Activity)

    fun startMultipleGalleryActivityForResult(fragment: Fragment, requestCode: Int)

    fun startMultipleGalleryActivityForResult(fragment: Fragment, requestCode: Int, maxCount: Int)

    fun startMultipleGalleryActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int)

    fun startMaterialImageSingleSelectActivity(fragment: Fragment, requestCode: Int, flag: Boolean, mode: Int)

    fun commonRequestPermission(activity: FragmentActivity, permission: String, granted: UnitCallback<Unit>)

    /**
     * The returned launcher registers with caller when it is constructed, and AndroidX allows that
     * only before the caller is started, so obtain it while the Activity or Fragment is being
     * created. The launcher keeps only the callback of its latest launch, so two overlapping
     * launches both report to the newer callback.
     */
    fun galleryLauncherReqGallery(caller: ActivityResultCaller): BaseActivityResultLauncher<GalleryRequest, GalleryImage>

    fun galleryLauncherReqUri(caller: ActivityResultCaller): BaseActivityResultLauncher<GalleryRequest, Uri?>

    /**
     * The three launchers differ only in what a pick returns: one GalleryImage, one optional Uri,
     * or a list of Uris for the min..max count in GalleryRequest.
     */
    fun galleryLauncherReqUris(caller: ActivityResultCaller): BaseActivityResultLauncher<GalleryRequest, ArrayList<Uri>>
}
