package com.sysalor.aichat.utils.permission

import android.Manifest
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.ui.dialog.permission.RequestPermissionDialog
import com.sysalor.router.service.permission.wrap.PermissionServiceWrap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionUtilTest {
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private var granted = 0
    private var refused = 0
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    /** Through the router, as a caller outside the app module asks. */
    private fun request() {
        PermissionServiceWrap.requestCameraPermission(host, { granted++ }, { refused++ })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog() = host.supportFragmentManager.findFragmentByTag(RequestPermissionDialog.TAG) as RequestPermissionDialog?

    private fun grantCamera() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

    @Test
    fun heldPermissionRunsGrantedWithoutTheExplanation() {
        grantCamera()
        request()
        assertEquals(1, granted)
        assertNull(dialog())
    }

    @Test
    fun closingTheExplanationRefuses() {
        request()
        val dialog = dialog()!!
        dialog.requireView().findViewById<android.view.View>(R.id.iv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0 to 1, granted to refused)
        assertNull(dialog())
    }

    @Test
    fun allowAsksAndroidAndGrants() {
        request()
        val dialog = dialog()!!
        grantCamera()
        dialog.requireView().findViewById<android.view.View>(R.id.tv_allow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1 to 0, granted to refused)
        assertNull(dialog())
    }
}
