/*
 * Robolectric test that ImageDetailActivity, opened on a folder, shows that folder's pictures
 * starting at the requested index. It registers MediaStoreStandIn under the "media" authority,
 * inserts two images into DCIM/Camera, and builds the activity with type "folder", the folder's
 * ImageInfo and position 1.
 */
package com.obsavel.album.activity

import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import androidx.viewpager.widget.ViewPager
import com.obsavel.album.vo.ImageInfo
import com.obsavel.videoeditorprofree.R
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageDetailActivityTest {
    @Test
    fun aFolderOpensItsPicturesAtThePosition() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val context = RuntimeEnvironment.getApplication()
        listOf("a.jpg", "b.jpg").forEach { name ->
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            })
        }
        val intent = Intent(context, ImageDetailActivity::class.java)
            .putExtra("type", "folder").putExtra("folder", ImageInfo("Camera")).putExtra("position", 1)
        val page = Robolectric.buildActivity(ImageDetailActivity::class.java, intent).setup().get()
        val pager = page.findViewById<ViewPager>(R.id.viewPager)
        // Two pages, one per inserted image, with the pager opened on the second (index 1).
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }
}
