/*
 * Robolectric tests of the EnjoyStaInternal singleton when no MMKV store is available. Before each
 * test, setUp inits it and clears CommonData's deviceUuid, so each test starts with no id.
 */
package com.obsavel.enjoystatisticssdk

import com.obsavel.enjoystatisticssdk.network.CommonData
import com.obsavel.enjoystatisticssdk.util.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EnjoyStaInternalTest {
    private val sta = EnjoyStaInternal.getInstance()

    @Before
    fun setUp() {
        // MMKV's native library can't load on the JVM: init must not throw, the store stays null.
        sta.init(RuntimeEnvironment.getApplication(), 1)
        CommonData.getInstance().deviceUuid = ""
    }

    @Test
    fun uuidIsCreatedOnlyOnRequestAndThenKept() {
        // With false and no id yet, getUuid gives ""; with true it makes an id of four lowercase
        // letters or digits, an underscore and 32 hex digits. Later calls of either kind return
        // that same id.
        assertEquals("", sta.getUuid(false))
        val uuid = sta.getUuid(true)
        assertTrue(uuid, uuid.matches(Regex("[0-9a-z]{4}_[0-9a-f]{32}")))
        assertEquals(uuid, sta.getUuid(false))
        assertEquals(uuid, sta.getUuid(true))
    }

    @Test
    fun eventReportsAreDroppedWithoutAStore() {
        sta.eventReportNormal("app_open")
        sta.eventReportPurchase("GPA.1", "vip_week", 1L, "token", "")
        // With no store, neither event is queued.
        assertTrue(MmkvStore.getEventDatas().isEmpty())
    }
}
