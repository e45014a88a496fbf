/*
 * Robolectric tests of the Room database: message paging and order, one row per day for app
 * counters, the free-plan row's remaining count, and the migration from version 1 to 2. The
 * message test uses the app's shared database instance on the IO dispatcher. The others build an
 * in-memory database that allows main-thread queries, so each of them starts empty.
 */
package com.sysalor.aichat.mvvm.model.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.sysalor.aichat.mvvm.model.db.entity.AppDataInfo
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call gives a new, empty in-memory database, so tests using it never see each other's
     * rows.
     */
    private fun memoryDb() =
        Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @Test
    fun messagesComeBackByExpertNewestFirstInPages() = runBlocking(Dispatchers.IO) {
        val dao = AppDatabase.getInstance(context).getMessageDao()
        // Inserted out of order, so the assertions check the queries' ordering and not the
        // insertion order.
        for (t in listOf(1000L, 3000L, 2000L)) {
            dao.insert(MessageBean(expertId = 7, timeStamp = t, msgContent = "m$t"))
        }
        // Rows for experts 8 and 9 must not appear in expert 7's results.
        dao.insert(MessageBean(expertId = 8, timeStamp = 2500L))
        val voiceId = dao.insert(MessageBean(expertId = 9, msgFilePath = "a.m4a", msgDuration = 2.5f))

        // getMessagePage takes (expert, limit, offset) and returns newest first. Offset 0 with
        // limit 2 gives 3000 and 2000, and offset 2 gives the remaining 1000.
        assertEquals(listOf(3000L, 2000L), dao.getMessagePage(7, 2, 0)!!.map { it.timeStamp })
        assertEquals(listOf("m1000"), dao.getMessagePage(7, 2, 2)!!.map { it.msgContent })
        assertEquals(listOf(1000L, 2000L, 3000L), dao.getExpertMessagesAsc(7)!!.map { it.timeStamp })
        // insert returns the new row id, which the latest message for expert 9 must carry, along
        // with its file path and duration.
        val voice = dao.getLatestMessage(9)!!
        assertEquals(voiceId, voice.id)
        assertEquals("a.m4a" to 2.5f, voice.msgFilePath to voice.msgDuration)
    }

    @Test
    fun appDataInfoKeepsOneRowPerDay() {
        val dao = memoryDb().getExpertDao()
        dao.insert(AppDataInfo(date = "2024-05-01", launchCount = 1))
        val today = dao.getByDate("2024-05-01")!!
        today.launchCount++
        today.shareCount = 3
        // Inserting again with the same date replaces the row instead of adding one, so all holds
        // a single row with launchCount 2 and shareCount 3.
        dao.insert(today)

        assertEquals(listOf(AppDataInfo(date = "2024-05-01", launchCount = 2, shareCount = 3)), dao.all)
        assertNull(dao.getByDate("2024-05-02"))
        dao.deleteAll()
        assertTrue(dao.all.isEmpty())
    }

    @Test
    fun freePlanIsStoredAndCountsWhatIsLeft() = runBlocking {
        val dao = memoryDb().getLocalFreePlanDao()
        assertNull(dao.getFreePlanInfo())
        dao.insert(LocalFreePlanInfo(freeCount = 5, excitationNumber = 2, useCount = 4, isWeek = true))
        val plan = dao.getFreePlanInfo()!!
        assertTrue(plan.isWeek)
        // availableCount is 5 + 2 − 4 = 3 here. With useCount 9 the sum would be −2, and 0 comes
        // back instead.
        assertEquals(3, plan.availableCount())
        assertEquals(0, plan.copy(useCount = 9).availableCount())
    }

    @Test
    fun migration1To2KeepsMessagesAndAddsTheTwoColumns() {
        // A version-2 file whose message table is then put back into its version-1 form.
        val name = "v1.db"
        // Opening the writable database makes Room create the file at its current version. The
        // database is then closed so raw SQLite can edit the file.
        Room.databaseBuilder(context, AppDatabase::class.java, name).allowMainThreadQueries().build()
            .apply { openHelper.writableDatabase; close() }
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DROP TABLE message")
            // The version-1 message table lacks the file path and duration columns. The inserted
            // row has id 4, expert 7, time 1000, from type 2, content 'hi', type 0 and status 102.
            it.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, expert_id INTEGER NOT NULL, time_stamp INTEGER NOT NULL, from_type INTEGER NOT NULL, msg_content TEXT NOT NULL, msg_type INTEGER NOT NULL, msg_status INTEGER NOT NULL)")
            it.execSQL("INSERT INTO message VALUES (4, 7, 1000, 2, 'hi', 0, 102)")
            // Setting the file's version to 1 makes the next Room open run MIGRATION_1_2.
            it.version = 1
        }

        val db = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .addMigrations(AppDatabase.MIGRATION_1_2).allowMainThreadQueries().build()
        // The row survives, with an empty file path and a zero duration for the added columns.
        assertEquals(listOf(MessageBean(4, 7, 1000, 2, "hi", 0, "", 0f, 102)), db.getMessageDao().allMessages)
        assertEquals(2, db.openHelper.readableDatabase.version)
    }
}
