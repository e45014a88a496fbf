/*
 * Robolectric test of the app server's per-user plan records, reached through the usage and plan
 * repositories. Uploads raise the user's use count and incentive claims raise credits, while
 * another device id sees its own empty record. Once the server stops, an upload keeps its record
 * locally and the plan query returns null.
 */
package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import android.provider.Settings
import appserver.AppStandInServer
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.common.BaseContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FreePlanServerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The user id the servers see is made from it. */
    private fun device(id: String) = Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)

    @Test
    fun theServerCountsEachUsersUploadedUsesAndCreditsAndAFailedUploadKeepsTheRecords() = runBlocking {
        val server = AppStandInServer.start(0)
        BaseContext.baseUrl = server.baseUrl()
        device("device-1")
        val dao = AppDatabase.getInstance(app).getUsageRecordDao()
        // Clears records left by earlier tests in the shared database, so the counts start at
        // zero.
        dao.deleteRecords(dao.getAllRecords()!!.toTypedArray())
        val usage = UsageRecordRepository.instance
        val plan = ServiceFreePlanInfoRepository.getInstance()
        try {
            usage.addRecord()
            usage.addRecord()
            usage.upload()
            assertTrue(usage.getUsageRecords().isEmpty())
            assertEquals(2, plan.getFreePlanInfo()!!.imgNumber)
            // A claim of 30 succeeds and a claim of 0 fails, so the credits total 30.
            assertEquals("success", plan.claimIncentive("30")!!.status)
            assertEquals("fail", plan.claimIncentive("0")!!.status)
            assertEquals(30, plan.getFreePlanInfo()!!.excitationNumber)

            // A different ANDROID_ID is a different user to the server, with none of the first
            // user's uses.
            device("device-2")
            assertEquals(0, plan.getFreePlanInfo()!!.imgNumber)
        } finally {
            server.stop()
        }

        // Runs after stop(): the upload cannot reach the server, so the record stays and the plan
        // query gives null.
        usage.addRecord()
        usage.upload()
        assertEquals(1, usage.getUsageRecords().size)
        assertNull(plan.getFreePlanInfo())
    }
}
