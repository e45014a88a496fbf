/*
 * Tests the gallery picker against images inserted into the provider registered for the "media"
 * authority. One test checks the folder tabs and how many images each tab lists. The other picks
 * an image and reads it back through GalleryPickContract. Images must be inserted before the
 * activity opens, because the gallery queries on open and on Rx io threads. runUntil therefore
 * alternates main-looper idling with short sleeps, while grid and shown look inside the
 * ViewPager2's own RecyclerView for the page on screen.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.gallery.GalleryPickContract
import com.google.android.material.tabs.TabLayout
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GalleryImageAdapter
import com.sysalor.router.bean.GalleryRequest
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun mediaStore() {
        // The provider is registered before each test, so it exists before any putImage call and
        // before the gallery's first query.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
    }

    /**
     * folder becomes RELATIVE_PATH with its trailing slash, and mime defaults to image/png. The
     * `!!` fails the test at once if the provider refuses the insert.
     */
    private fun putImage(folder: String, name: String, mime: String = "image/png"): Uri =
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        })!!

    /** Runs the main looper (and its frames) until [done], while the gallery's queries run on Rx's io threads. */
    private fun runUntil(done: () -> Boolean) {
        // There are at most 200 rounds, each advancing the looper 20 ms and then sleeping 10 ms.
        // If the condition never holds, the AssertionError ends the test.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("the gallery did not get there")
    }

    /**
     * max is passed as GalleryRequest.max, the number of images the picker accepts, and defaults
     * to one.
     */
    private fun open(max: Int = 1) = Robolectric.buildActivity(
        GalleryActivity::class.java, GalleryPickContract().createIntent(context, GalleryRequest(max = max))
    ).setup().get()

    /** The image grid of the tab shown now. */
    private fun GalleryActivity.grid(): RecyclerView? = findViewById<ViewPager2>(R.id.view_pager2)!!.let {
        (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(it.currentItem)?.itemView
            ?.findViewById(R.id.recycler_view)
    }

    /** How many images the tab shown now lists. */
    private fun GalleryActivity.shown() = (grid()?.adapter as? GalleryImageAdapter)?.data?.size

    @Test
    fun listsTheImagesInMediaStoreByFolder() {
        putImage("DCIM/Camera/", "a.png")
        putImage("DCIM/Camera/", "b.jpg", "image/jpeg")
        putImage("Pictures/Screenshots/", "c.png")
        // The PDF is not an image type, so the gallery should leave it out of every tab.
        putImage("Download/", "notes.pdf", "application/pdf")
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        // The All tab should list three images: a.png, b.jpg and c.png, but not notes.pdf.
        runUntil { tabs.tabCount > 0 && activity.shown() == 3 }

        // Tabs are named after the last folder segment: All first, then the folders in the
        // gallery's order, which here puts Screenshots before Camera.
        assertEquals(listOf("All", "Screenshots", "Camera"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(2)!!.select()
        // The Camera tab holds a.png and b.jpg, so selecting tab 2 must show two images.
        runUntil { activity.findViewById<ViewPager2>(R.id.view_pager2)!!.currentItem == 2 && activity.shown() == 2 }
    }

    @Test
    fun pickingAnImageReturnsItsUriThroughTheContract() {
        val first = putImage("DCIM/Camera/", "a.png")
        putImage("DCIM/Camera/", "b.png")
        val activity = open(max = 1)
        // Waiting until position 1 has a holder means both cells are bound before any tap.
        runUntil { activity.grid()?.findViewHolderForAdapterPosition(1) != null }
        val next = activity.findViewById<View>(R.id.tv_next)!!
        // With nothing picked, the next button starts disabled.
        assertFalse(next.isEnabled)

        fun tap(position: Int) {
            // The click goes to iv_image inside the cell. The idle then lets the selection and the
            // next button's state update before anything is asserted.
            activity.grid()!!.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_image)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(1) // the newest first: position 1 is the first image put in
        tap(0) // one may be picked: a second pick is refused
        assertTrue(next.isEnabled)
        next.performClick()

        // The shadow records the result code and intent that the activity set before finishing.
        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // With max 1, parseResult gives back a single Uri, and it must be the first image
        // inserted, which sits at position 1.
        assertEquals(first, GalleryPickContract().parseResult(result.resultCode, result.resultIntent))
        // The raw "result_images" extra holds only that one Uri, which shows the refused tap at
        // position 0 added nothing.
        assertEquals(listOf(first), result.resultIntent.getParcelableArrayListExtra("result_images", Uri::class.java))
    }
}
