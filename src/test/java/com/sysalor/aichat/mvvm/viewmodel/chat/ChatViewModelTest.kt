/*
 * Exercises ChatViewModel against an AI server started on a free port. AIServiceLib is pointed at
 * that server and MessageRepository is cleared before each test. Results are read in two ways:
 * latestMessage emissions, recorded as "itemType:status" strings, and rows read back from the
 * repository. waitFor pumps the main looper until a condition holds and fails after 20 s. store
 * seeds one expert's history one second apart, starting an hour back.
 */
package com.sysalor.aichat.mvvm.viewmodel.chat

import aiserver.AiStandInServer
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aiservice.AIServiceLib
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repo get() = MessageRepository.getInstance()
    private lateinit var server: AiStandInServer
    private lateinit var vm: ChatViewModel
    /** What latestMessage delivered, as "itemType:status" (the beans are changed in place later). */
    private val latest = mutableListOf<String>()

    @Before
    fun setUp() {
        server = AiStandInServer.start(0)
        // The library is pointed at the server before the view model is created.
        AIServiceLib.init(app, "GOOGLEPLAY", server.baseUrl())
        runBlocking { repo.clearData() }
        vm = ChatViewModel(app)
        // observeForever needs no lifecycle owner. Each emission is turned into a string at once,
        // so later changes to the bean do not alter the record.
        vm.latestMessage.observeForever { latest += "${it.itemType}:${it.msgStatus}" }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each round runs all pending main-looper work and then sleeps 20 ms. The assertion fails with
     * "timed out" once 20 s have passed.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun rows(expertId: Int) = runBlocking { repo.queryAllMsgFromExpertId(expertId) }

    private fun store(expertId: Int, count: Int) = runBlocking {
        // Starting an hour back keeps the seeded rows older than anything the test sends.
        val start = System.currentTimeMillis() - 3_600_000
        for (i in 0 until count) {
            // Even i gives fromType 2 with status 102, and odd i gives fromType 1 with status 201.
            // For example, i = 0 is 2/102 and i = 1 is 1/201.
            repo.insertData(MessageBean(expertId = expertId, timeStamp = start + i * 1000L, fromType = 2 - i % 2,
                msgContent = "m$i", msgStatus = if (i % 2 == 0) 102 else 201))
        }
    }

    @Test
    fun sendStoresTheMessageAndTheStandInsReplyWithTheHistoryCapped() {
        // Sixty rows are stored, yet the reply below reports 50 earlier messages, so the history
        // sent is capped under what is stored.
        store(1, 60)
        vm.sendMsg(1, "Where am I?", null)
        // Waits for an emission of item type 1 with status 201.
        waitFor { "1:201" in latest }
        // The last two rows are the sent message followed by the reply.
        val sent = rows(1).takeLast(2)
        assertEquals(listOf(2 to 102, 1 to 201), sent.map { it.fromType to it.msgStatus })
        assertEquals("Where am I?", sent[0].msgContent)
        assertTrue(sent[1].msgContent, sent[1].msgContent.contains("You said: \"Where am I?\". This chat had 50 earlier"))

        // expert 5 (the encyclopedia) sends 10 messages of history
        store(5, 15)
        // Cleared so the wait below needs a new reply, not the one from expert 1.
        latest.clear()
        vm.sendMsg(5, "2+2?", null)
        waitFor { "1:201" in latest }
        // Of the 15 seeded rows, the newest 10 are i = 5 to 14. Among those, the even ones (6, 8,
        // 10, 12, 14) have fromType 2, which gives the 5 that are yours.
        assertTrue(rows(5).last().msgContent.endsWith("This chat had 10 earlier messages, 5 of them yours."))
    }

    @Test
    fun failedSendsKeepTheirStatusAndNoReply() {
        // The port was free a moment ago, and after use closes the socket nothing is listening on
        // it.
        val closedPort = ServerSocket(0).use { it.localPort }
        AIServiceLib.init(app, "GOOGLEPLAY", "http://localhost:$closedPort/")
        vm.sendMsg(2, "Hello?", null)
        // Only the sent row is stored, with status 103, so no reply row was saved.
        waitFor { "2:103" in latest }
        assertEquals(listOf(103), rows(2).map { it.msgStatus })

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the next send end with status 105, again as the only
        // row stored.
        shadowOf(cm).setActiveNetworkInfo(null)
        vm.sendMsg(3, "Anyone?", null)
        waitFor { "2:105" in latest }
        assertEquals(listOf(105), rows(3).map { it.msgStatus })
    }

    @Test
    fun historyPagesComeOldestFirstWithTimeHeadersAndStatusHints() {
        // Offsets in seconds with statuses: 0/102, 30/103, 65/101, 90/107, 200/201 and 230/108.
        // fromType is 1 only for status 201.
        val t = System.currentTimeMillis() - 3_600_000
        runBlocking {
            for ((i, pair) in listOf(0 to 102, 30 to 103, 65 to 101, 90 to 107, 200 to 201, 230 to 108).withIndex()) {
                repo.insertData(MessageBean(expertId = 4, timeStamp = t + pair.first * 1000L,
                    fromType = if (pair.second == 201) 1 else 2, msgContent = "m$i", msgStatus = pair.second))
            }
        }
        var page: List<ChatMessageBean> = emptyList()
        vm.messages.observeForever { page = it }
        // With 4 and 0 the page holds m2 to m5, the newest four rows, oldest first.
        vm.getMsg(4, System.currentTimeMillis(), 4, 0, true)
        waitFor { page.isNotEmpty() }
        // the newest 4: headers at 65 s and 200 s (60 s after the last header), hints after 106, 107, 108
        assertEquals(listOf("0:", "2:m2", "3:${app.getString(R.string.p693)}", "2:m3", "3:${app.getString(R.string.p854)}",
            "0:", "1:m4", "2:m5", "3:${app.getString(R.string.p855)}"),
            page.map { "${it.itemType}:${it.msgContent}" })
        // The header carries the time of the first message it stands above, at 65 s. The next
        // header is at 200 s because 200 − 65 = 135 s, while 90 s is only 25 s after 65 s.
        assertEquals(t + 65_000, page[0].time)
        // m2 was stored with status 101, and loading the page changed it to 106.
        assertEquals(106, rows(4)[2].msgStatus)

        page = emptyList()
        // Page 1 gives the two older rows, m0 and m1. They are 30 s apart, so one header covers
        // both, and the p692 hint follows m1.
        vm.getMsg(4, System.currentTimeMillis(), 4, 1, true)
        waitFor { page.isNotEmpty() }
        assertEquals(listOf("0:", "2:m0", "2:m1", "3:${app.getString(R.string.p692)}"),
            page.map { "${it.itemType}:${it.msgContent}" })
    }

    @Test
    fun expertFiveOpensWithItsLocalMessage() {
        // setPreMsg emits a type 1 message with status 202 and stores it for expert 5 with the
        // text of p839.
        vm.setPreMsg()
        waitFor { "1:202" in latest }
        assertEquals(listOf(app.getString(R.string.p839)), rows(5).map { it.msgContent })
    }
}
