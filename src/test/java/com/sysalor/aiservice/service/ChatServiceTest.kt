package com.sysalor.aiservice.service

import aiserver.AiStandInServer
import com.sysalor.aiservice.AIServiceLib
import com.sysalor.aiservice.api.ErrorCode
import com.sysalor.aiservice.api.ServiceConfigs
import com.sysalor.aiservice.bean.HistoryData
import com.sysalor.aiservice.bean.RequestData
import com.sysalor.common.BaseContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ChatServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: AiStandInServer
    private val owl = "A wise owl. Answers in riddles."

    @Before
    fun setUp() {
        server = AiStandInServer.start(0)
        BaseContext.preInit(context)
        AIServiceLib.init(context, "GOOGLEPLAY", server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun chatPollsPastWaitAndRepliesToTheMessageAndHistory() = runBlocking {
        val history = listOf(HistoryData(false, "Hoo."), HistoryData(true, "Hello owl"))
        val start = System.currentTimeMillis()
        val result = ChatService.sendMessage(RequestData(history, "What is 2+2?", owl), "", 0, false)
        assertEquals(ErrorCode.SUCCESS, result.errorType)
        assertEquals("[A wise owl] You said: \"What is 2+2?\". This chat had 2 earlier messages, 1 of them yours.",
            result.toString())
        // one WAIT answer, so two polls 1.5 s apart
        assertTrue(System.currentTimeMillis() - start >= 3000)
        assertTrue(ServiceConfigs.serviceUUID.isNotEmpty())
    }

    @Test
    fun voiceMessageIsTranscribedAndTheTranscriptIsWhatTheChatAnswers() = runBlocking {
        val audio = File(context.filesDir, "1700000000000.mp4").apply { writeBytes(ByteArray(1234)) }
        val result = ChatService.sendMessage(RequestData(emptyList(), "", owl), audio.path, 0, true)
        assertEquals(ErrorCode.SUCCESS, result.errorType)
        assertEquals("Voice message 1700000000000.mp4 of 1234 bytes", result.voiceText)
        assertTrue(result.toString().contains("You said: \"${result.voiceText}\""))
    }

    @Test
    fun emptyMessageIsRejectedAsInvalid() = runBlocking {
        val result = ChatService.sendMessage(RequestData(emptyList(), "", owl), "", 0, false)
        assertEquals(ErrorCode.INVALID, result.errorType)
    }

    @Test
    fun unreachableServerGivesError() = runBlocking {
        val closedPort = ServerSocket(0).use { it.localPort }
        AIServiceLib.init(context, "GOOGLEPLAY", "http://localhost:$closedPort/")
        val result = ChatService.sendMessage(RequestData(emptyList(), "Hi", owl), "", 0, false)
        assertEquals(ErrorCode.ERROR, result.errorType)
        assertEquals("", result.toString())
    }
}
