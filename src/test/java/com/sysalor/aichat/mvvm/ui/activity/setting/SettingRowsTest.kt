/*
 * Goes through the screens that the settings rows open: picking a language, choosing a text
 * bubble, and cropping a photo for the avatar. runUntil steps the main looper 50 ms at a time with
 * 10 ms sleeps, and fails after ten seconds of wall time. tap waits until a cell is bound before
 * clicking its whole item view. The bubble test makes the VIP round trip by hand with
 * receiveResult. The crop tests either feed a generated 800 by 600 PNG or give no photo at all.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.constant.UserManager
import com.sysalor.aichat.mvvm.ui.adapter.setting.SettingLanguageAdapter
import com.sysalor.aichat.mvvm.model.repositorys.setting.BubbleRepository
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.LanguageConfig
import com.sysalor.common.util.SPUtil
import com.sysalor.router.service.language.wrap.LanguageServiceWrap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The language, text-bubble and avatar rows of Settings, each through the screen it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingRowsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        // vip is App-wide, and the bubble test leaves it true.
        App.getInstance().vip = false
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The assertion stops the loop and fails the test once ten seconds have passed.
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun RecyclerView.tap(position: Int) {
        // A RecyclerView only has holders for positions it has laid out, so the tap must wait for
        // one.
        runUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aChosenLanguageIsStoredAppliedAndHomeStartsAgain() {
        // the default params it rebuilds carry the user id made from it
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c3a9e21b7d846")
        // The page is built after ANDROID_ID is set, so the params rebuilt on the language change
        // can use it.
        val page = Robolectric.buildActivity(SettingLanguageActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_language)
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // If no language has code "fr", indexOfFirst gives -1 and tap times out.
        val french = (list.adapter as SettingLanguageAdapter).data.indexOfFirst { it.code == "fr" }
        list.tap(french)

        // The choice must reach all three places: the stored LanguageConfig, the language service
        // wrapper, and the app's resource locale.
        assertEquals("fr", LanguageConfig.getLanguageCode(app, ""))
        assertEquals("fr", LanguageServiceWrap.languageCode())
        assertEquals("fr", app.resources.configuration.locales[0].language)
        val home = shadowOf(page).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The flags must equal exactly new-task and clear-task, so Home starts as a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
    }

    @Test
    fun aVipOnlyBubbleSendsOthersToVipAndIsSavedOnceTheyAreVip() {
        val page = Robolectric.buildActivity(TextBubbleActivity::class.java).setup().get()
        page.findViewById<RecyclerView>(R.id.rv_app_logo).tap(3) // style 4: the first VIP-only one
        page.findViewById<View>(R.id.tv_bubble_save).performClick()

        val vip = shadowOf(page).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component!!.className)
        // The VIP page is opened for a result, carrying the exact click-position extra checked
        // here.
        assertEquals(10054, vip.intent.getIntExtra("intent_click_position", 0))
        // Until the user is VIP, the VIP-only style is not saved, and the default bubble stays
        // selected.
        assertEquals(BubbleRepository.DEFAULT_BUBBLE_ID, BubbleRepository().getSelectedBubbleId())

        // back from the VIP page as a member
        App.getInstance().vip = true
        // receiveResult hands RESULT_OK back to the page with the original intent, now that the
        // user is VIP.
        shadowOf(page).receiveResult(vip.intent, Activity.RESULT_OK, null)
        // Style 4, tapped at position 3, is now saved, and the page itself finishes with
        // RESULT_OK.
        assertEquals(4, BubbleRepository().getSelectedBubbleId())
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun theCropIsSavedAsThe400By400Avatar() {
        // The photo is an 800 by 600 solid red bitmap, written as lossless PNG into the app's
        // files directory and passed as a file Uri.
        val photo = File(app.filesDir, "photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent(app, CropActivity::class.java).setData(Uri.fromFile(photo))
        val page = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        // The crop button is only tapped once the crop view holds the decoded image.
        runUntil { page.binding!!.cropView.drawable != null }
        page.findViewById<View>(R.id.tv_start).performClick()
        runUntil { page.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val saved = BitmapFactory.decodeFile(UserManager.getInstance().getUserIconPath()!!)
        // The saved avatar is 400 by 400, even though the source was 800 by 600.
        assertEquals(400 to 400, saved.width to saved.height)
    }

    @Test
    fun withoutAPhotoTheStartSavesNothingAndKeepsThePageOpen() {
        // The intent has no data Uri, so there is no photo to crop.
        val page = Robolectric.buildActivity(CropActivity::class.java, Intent(app, CropActivity::class.java)).setup().get()
        // the other crop test's tap on the same button is no double tap of this one
        ClickUtil.isFastDoubleClick()
        page.findViewById<View>(R.id.tv_start).performClick()
        // The loading overlay hiding again shows that the start attempt has finished.
        runUntil { page.binding!!.includeLoading.visibility == View.GONE }

        assertTrue(!page.isFinishing)
        // No result was set, so the shadow reports the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }
}
