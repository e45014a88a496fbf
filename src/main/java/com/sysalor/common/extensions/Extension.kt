/*
 * Gathers small extensions and top-level helpers used across the app. They cover background and
 * idle scheduling, resource and Uri conversion, content Uri existence checks, view sizing, WebView
 * setup, RecyclerView midpoint callbacks, recovery from scoped-storage access errors and Bitmap
 * checks. runOnIoThread shares one single-thread executor, so submitted tasks run one at a time in
 * submission order. runOnIdleMainThread defers work through IdleRunnableHandler.
 */
package com.sysalor.common.extensions

import android.annotation.SuppressLint
import android.app.RecoverableSecurityException
import android.content.Context
import android.content.IntentSender
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.BaseContext
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A slow task delays every task queued after it, because ioExecutor has one thread.
 */
fun runOnIoThread(f: () -> Unit) {
    ioExecutor.execute(f)
}

/**
 * Registers only when called on the main thread, and from any other thread the runnable never
 * runs. It runs once, the next time the main queue goes idle.
 */
fun runOnIdleMainThread(runnable: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Looper.myQueue().addIdleHandler(IdleRunnableHandler(runnable))
    }
}

/**
 * Leading zeros are dropped, so opaque red 0xFFFF0000 gives "ffff0000" but 0x00FF0000 gives
 * "ff0000".
 */
fun Context.toHexString(@ColorRes colorRes: Int): String =
    Integer.toHexString(ContextCompat.getColor(this, colorRes))

fun Context.resourceIdToUri(resourceId: Int): Uri {
    return Uri.parse("android.resource://$packageName/$resourceId")
}

fun Fragment.resourceIdToUri(resourceId: Int): Uri {
    // A fragment with no activity falls back to a fixed package name.
    return Uri.parse("android.resource://${activity?.packageName ?: "com.funcamerastudio.collagemaker"}/$resourceId")
}

/**
 * Returns true only when the query returns a cursor with at least one row, and the cursor is
 * closed either way.
 */
fun Uri.isExists(context: Context): Boolean {
    val cursor = context.contentResolver.query(this, null, null, null, null)
    val isExists = cursor != null && cursor.moveToNext()
    cursor?.close()
    return isExists
}

/**
 * Checks that the Uri can be opened for reading rather than querying it. Any exception, such as a
 * missing file or denied access, is printed and gives false.
 */
fun exists(uri: Uri?, context: Context): Boolean {
    if (uri == null) {
        return false
    }
    var openFileDescriptor: ParcelFileDescriptor? = null
    try {
        val contentResolver = context.contentResolver
        openFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
        if (openFileDescriptor == null) {
            return false
        } else {
            openFileDescriptor.close()
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        openFileDescriptor?.close()
    }
    return false
}

fun View.setSize(width: Int) {
    layoutParams.width = width
    layoutParams.height = width
}

/**
 * getDimension returns pixels as a float, and toInt truncates, so 10.7px becomes 10.
 */
fun View.setSize(context: Context, @DimenRes widthRes: Int, @DimenRes heightRes: Int) {
    layoutParams.width = context.resources.getDimension(widthRes).toInt()
    layoutParams.height = context.resources.getDimension(heightRes).toInt()
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.getDefaultSettings() {
    settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        displayZoomControls = false
        allowFileAccess = false
        javaScriptCanOpenWindowsAutomatically = true
        loadsImagesAutomatically = true
        defaultTextEncodingName = "utf-8"
        domStorageEnabled = true
    }
}

fun RecyclerView.addHalfPositionListener(halfPositionListener: (Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Returns early only when no layout manager is set, and any other manager must be a
            // LinearLayoutManager for the cast.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
            val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Gives the middle of the visible range, rounded down. First 4 and last 9 give (9 - 4)
            // / 2 + 4 = 6. With nothing visible both are -1, so the result is -1, which is clamped
            // to 0.
            val position =
                ((lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition) / 2) +
                        firstCompletelyVisibleItemPosition
            val halfPosition = if (position < 0) 0 else position
            halfPositionListener.invoke(halfPosition)
        }
    })
}

fun <T> RecyclerView.addHalfPositionListener(
    adapter: BaseQuickAdapter<T, BaseViewHolder>?,
    halfPositionListener: (Int) -> Unit
) {
    this.addHalfPositionListener { position ->
        val size = adapter?.data?.size ?: 0
        // Drops midpoints outside the adapter's data, so the clamped 0 from an empty or null
        // adapter is not reported.
        if (position < size && position >= 0) {
            halfPositionListener.invoke(position)
        }
    }
}

fun Fragment.androidQRecoverableSecurity(intentSender: IntentSender, requestCode: Int) {
    // Starts the sender from the fragment with no fill-in intent, flags or options, so the result
    // comes back to the fragment under requestCode.
    startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
}

fun Fragment.androidQRecoverableSecurity(exception: Throwable, requestCode: Int) {
    // Below Android Q nothing happens. A throwable that is not a RecoverableSecurityException, or
    // has no user action intent, is shown as a long toast of its message.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val recoverableSecurityException = (exception as? RecoverableSecurityException)
        val sender = recoverableSecurityException?.userAction?.actionIntent?.intentSender
        if (sender == null) {
            Toast.makeText(
                context,
                exception.message, Toast.LENGTH_LONG
            ).show()
        } else {
            androidQRecoverableSecurity(sender, requestCode)
        }
    }
}

fun dimenToInt(id: Int, context: Context): Int {
    return context.resources.getDimension(id).toInt()
}

/**
 * 資源轉String
 */
fun Int.resToString(context: Context = BaseContext.context, formatObject: Any? = ""): String {
    // The default formatObject is non-null, so a call with no arguments uses the formatting
    // overload, and only an explicit null uses the plain lookup.
    return if (formatObject != null) {
        context.getString(this, formatObject)
    } else {
        context.getString(this)
    }
}

/** The same, called with the resource id as its argument. */
fun resToString(id: Int): String = id.resToString()

fun Bitmap?.isUseful(): Boolean {
    // Requires a bitmap that is not recycled, has a positive width and height and has a non-null
    // config.
    return this != null && !isRecycled && this.width > 0 && this.height > 0 && this.config != null
}

fun Bitmap?.isValid(): Boolean {
    return isUseful()
}

fun String?.toFile(): File {
    // A null string gives a File with an empty path instead of throwing.
    return File(this ?: "")
}

fun String?.toUri(): Uri {
    return Uri.fromFile(this.toFile())
}

private val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()
