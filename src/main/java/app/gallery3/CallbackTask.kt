/*
 * One class serves three callback roles, and each role reads the three constructor values `first`,
 * `second` and `thired` as different types. A caller must therefore build it with the values the
 * method it will call expects, or the casts throw ClassCastException. `b` sorts a purchase list by
 * product catalog and bumps a shared counter. `subscribe` resolves an image to a local file path,
 * downloading and copying it when the file is absent. `execute` passes its three values on to
 * `DefaultScheduler.b`.
 */
package app.gallery3

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.f_2
import com.android.billingclient.api.m_2
import com.bumptech.glide.Glide
import com.sysalor.aichat.application.App
import com.sysalor.common.util.FileUtil
import com.sysalor.googlepay.client.GoogleBillingClient
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import i3.w_2
import i3.y_2
import java.io.File
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class CallbackTask(
    val first:Any,val second:Any,val thired:Any
) : y_2<String>, m_2, SynchronizationGuard.CriticalSection<Any?> {

    override fun b(billingResult: f_2, ps: MutableList<Purchase>) {
        val code = first as Ref.IntRef
        val client = second as GoogleBillingClient
        val purchases = thired as ArrayList<Purchase>
        // Only this result value lets purchases through; with any other value the list is ignored,
        // but the counter below still advances.
        if (billingResult.a == 0) {
            for (purchase in ps) {
                // keep purchases of catalog products, hand the rest to the client
                if (client.productCatalog?.contains(
                        (purchase.b() as ArrayList<String>)[0]
                    ) == true
                ) {
                    purchases.add(purchase)
                } else {
                    client.consumePurchase(purchase)
                }
            }
        }
        // Runs on every callback whatever the result, so an outside holder of this `IntRef` can
        // count finished callbacks.
        code.element ++
    }

    override fun subscribe(emitter: w_2<String>) {
        val imageId = first as String
        val folder = second as String
        val imageUrl = thired as String
        // The extension is taken from the last path segment, so `img/photo.png` gives `png`. A
        // segment with no dot gives an empty string, and the name ends in a bare dot.
        val png = imageUrl.substringAfterLast('/').substringAfterLast('.', "")
        val item = "$imageId.$png"
        val newPath = "$folder${File.separator}$item"
        // A file already at the target path is returned without downloading, so repeated calls for
        // one id reuse the copy.
        if (FileUtil.isFileExist(newPath)) {
            emitter.onSuccess(newPath)
        } else {
            try {
                // `get()` blocks until Glide finishes, so this must run off the main thread.
                // Failures there and in the load land in the catch below as `onError`.
                val file = Glide.with(App.getContext())
                    .asFile()
                    .load(imageUrl)
                    .submit(2000, 2000)
                    .get()
                if (FileUtil.copyFile(file.absolutePath, newPath)) {
                    emitter.onSuccess(newPath)
                } else {
                    emitter.onError(Throwable("download fail"))
                }
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    override fun execute(): Any? {
        return DefaultScheduler.b(first as DefaultScheduler,second as TransportContext,thired as EventInternal)
    }

}
