/*
 * Implements GalleryService and is registered through AutoService, so a ServiceLoader lookup of
 * that interface can return this class. Its working path is result-launcher creation. Given an
 * ActivityResultCaller, it wraps the caller in a launcher that takes a GalleryRequest and yields
 * either one optional Uri or a list of Uris. Each call constructs a new launcher object, so
 * callers keep the returned instance themselves.
 */
package app.gallery2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import callback.IntCallback
import callback.UnitCallback
import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryReqUriLauncher
import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryUrisLauncher
import com.sysalor.common.bean.gallery.GalleryFolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.router.bean.GalleryRequest
import com.sysalor.router.launcher.BaseActivityResultLauncher
import com.sysalor.router.service.gallery.GalleryService
import com.google.auto.service.AutoService
import async.AsyncResult
import io.reactivex.disposables.Disposable

/**
 * AutoService writes a META-INF/services entry for GalleryService at build time. ServiceLoader
 * then creates this class through its public no-argument constructor.
 */
@AutoService(GalleryService::class)
class GalleryServiceImpl : GalleryService {
    override fun getOpenCameraUri(activity: Activity): Uri {
        TODO("Not yet implemented")
    }

    override fun saveImageToPublicDirectory(context: Context, filePath: String): Uri? {
        TODO("Not yet implemented")
    }

    override fun requestCameraPermission(
        activity: FragmentActivity,
        uri: Uri?,
        requestCode: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun freeMaterialsCount(): Int {
        TODO("Not yet implemented")
    }

    override fun updateMaterialsCount(): Disposable {
        TODO("Not yet implemented")
    }

    override fun openColorPicker(
        fragmentManager: FragmentManager,
        colorListener: IntCallback<in Int, Unit>
    ) {
        TODO("Not yet implemented")
    }

    override fun getGalleryFolderList(): AsyncResult<List<GalleryFolder>> {
        TODO("Not yet implemented")
    }

    override fun getGalleryImagesByFolderName(
        folderName: String,
        loadType: Int,
        page: Int
    ): AsyncResult<List<GalleryImage>> {
        TODO("Not yet implemented")
    }

    override suspend fun getSimpleImagesByClickPos(clickPos: Int): ArrayList<GalleryImage>? {
        TODO("Not yet implemented")
    }

    override fun startMaterialImageSingleSelectActivity(
        activity: Activity,
        requestCode: Int,
        flag: Boolean,
        mode: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun startMultipleGalleryActivity(activity: Activity) {
        TODO("Not yet implemented")
    }

    override fun startMultipleGalleryActivityForResult(fragment: Fragment, requestCode: Int) {
        TODO("Not yet implemented")
    }

    override fun startMultipleGalleryActivityForResult(
        fragment: Fragment,
        requestCode: Int,
        maxCount: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun startMultipleGalleryActivityForResult(
        fragment: Fragment,
        intent: Intent,
        requestCode: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun startMaterialImageSingleSelectActivity(
        fragment: Fragment,
        requestCode: Int,
        flag: Boolean,
        mode: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun commonRequestPermission(
        activity: FragmentActivity,
        permission: String,
        granted: UnitCallback<Unit>
    ) {
        TODO("Not yet implemented")
    }

    override fun galleryLauncherReqGallery(caller: ActivityResultCaller): BaseActivityResultLauncher<GalleryRequest, GalleryImage> {
        TODO("Not yet implemented")
    }

    /**
     * The launcher's result type is a nullable Uri, so callers must handle null as a possible
     * outcome.
     */
    override fun galleryLauncherReqUri(caller: ActivityResultCaller): BaseActivityResultLauncher<GalleryRequest, Uri?> {
        return GalleryReqUriLauncher(caller)
    }

    /**
     * This is the list counterpart of galleryLauncherReqUri. It takes the same caller and request
     * type, but it yields an ArrayList of Uris instead of one nullable Uri.
     */
    override fun galleryLauncherReqUris(caller: ActivityResultCaller): BaseActivityResultLauncher<GalleryRequest, ArrayList<Uri>> {
        return GalleryUrisLauncher(caller)
    }

}
