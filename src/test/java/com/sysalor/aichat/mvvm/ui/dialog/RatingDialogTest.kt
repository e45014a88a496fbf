/*
 * Checks two feedback dialogs against shared preferences. Showing FeedBackDialog sets show_rating
 * and leaves five_stars alone. Tapping tv_like in RatingFilterDialog sets five_stars, calls its
 * dismiss callback and starts a market intent for this package. Both flags are set to false first,
 * so the assertions do not depend on values left in SPUtil.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.ui.dialog.feedback.FeedBackDialog
import com.sysalor.aichat.mvvm.ui.dialog.feedback.RatingFilterDialog
import com.sysalor.common.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {

    @Test
    fun feedbackMarksShownAndGoRateSetsFiveStarsAndOpensTheStore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SPUtil.setSP("five_stars", false)
        SPUtil.setSP("show_rating", false)

        FeedBackDialog().show(activity.supportFragmentManager)
        // Runs the pending main-thread work so the dialog is created and its effects are stored.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SPUtil.getSP("show_rating", false))
        assertFalse(SPUtil.getSP("five_stars", false))

        var dismissed = false
        val rating = RatingFilterDialog()
        // The callback only flips a local flag, which the test checks after the click.
        rating.dismissDialogClickListener = { dismissed = true }
        rating.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        rating.requireView().findViewById<android.view.View>(R.id.tv_like).performClick()

        assertTrue(SPUtil.getSP("five_stars", false))
        assertTrue(dismissed)
        // The started intent is read from the application's shadow. Its data is the market scheme
        // followed by this app's package name.
        val store = shadowOf(activity.application).nextStartedActivity
        assertEquals("market://details?id=" + activity.packageName, store.dataString)
    }
}
