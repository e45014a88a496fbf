/*
 * Robolectric test that the daily counter manager replaces an earlier day's row with one for today
 * and counts today's launches and shares. A stale row is first seeded on the IO dispatcher. After
 * two initTodayInfo calls and one share, today's row shows 2 launches and 1 share, and no row is
 * left for the old date.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.AppDataInfo
import com.sysalor.common.util.DateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDataInfoManagerTest {

    @Test
    fun aNewDayDropsOldCountersAndTodayCountsLaunchesAndShares() = runBlocking {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getExpertDao()
        val manager = AppDataInfoManager.getInstance()
        withContext(Dispatchers.IO) {
            dao.deleteAll()
            dao.insert(AppDataInfo(date = "2000-01-01", launchCount = 9, shareCount = 4))
        }
        // Called twice to show that each call counts one launch instead of resetting today's row.
        manager.initTodayInfo()
        manager.initTodayInfo()
        // the first share of the day is the one that earns the invite credit
        manager.addShareCount()
        val today = manager.getTodayData()!!
        // Today's row is keyed by the date string DateUtil gives.
        assertEquals(DateUtil.getDate(), today.date)
        assertEquals(2, today.launchCount)
        assertEquals(1, today.shareCount)
        assertNull(withContext(Dispatchers.IO) { dao.getByDate("2000-01-01") })
    }
}
