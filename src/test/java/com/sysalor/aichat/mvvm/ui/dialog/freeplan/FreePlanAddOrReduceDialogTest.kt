/*
 * Checks that FreePlanAddOrReduceDialog in add mode, from newInstance(true), fills tv_desc with
 * string z168 formatted with the reward count from the remote config map. The value is put
 * straight into the shared AppRemoteConfigs map before the dialog is shown, and the map is cleared
 * at the end.
 */
package com.sysalor.aichat.mvvm.ui.dialog.freeplan

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.remote.AppRemoteConfigs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FreePlanAddOrReduceDialogTest {

    @Test
    fun addModeShowsTheRemoteRewardCount() {
        // Stored as the string "3", which the dialog must turn into the integer 3 that the
        // expected text is formatted with.
        AppRemoteConfigs.getInstance().configMap["Benefit_ad_rewarding_Count"] = "3"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = FreePlanAddOrReduceDialog.newInstance(true)
        dialog.show(activity.supportFragmentManager, "free_plan")
        // Idling runs the dialog's setup so tv_desc already holds its text.
        shadowOf(Looper.getMainLooper()).idle()

        val desc = dialog.requireView().findViewById<TextView>(R.id.tv_desc)
        assertEquals(activity.getString(R.string.z168, 3), desc.text.toString())
        AppRemoteConfigs.getInstance().configMap.clear()
    }
}
