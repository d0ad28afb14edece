package com.yy.mobile.logupload

import com.google.gson.JsonObject
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.log.LogCompressManager
import login.LoginEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.LogCollectHandlers
import standin.server.ServerStandin
import standin.server.ServerStore
import tv.athena.util.TimeUtils
import java.io.File

/**
 * L1-L3: from the start, after login the server's log request (or its push) makes the client compress
 * the logs of the asked range, upload the zip to the storage stand-in and report the URL back.
 */
@RunWith(RobolectricTestRunner::class)
class LogUploadCoreImplTest {
    /**
     * Kept from load, so tests can push requests through it.
     */
    private lateinit var server: ServerStandin
    /**
     * A getter, so every use fetches the store instance anew.
     */
    private val store get() = ServerStore.getInstance()

    @Before
    fun host() {
        // mkdirs ensures the directory exists before the file is written.
        val logs = LogCompressManager.getLogDir(RuntimeEnvironment.getApplication()).apply { mkdirs() }
        File(logs, "app.log").apply {
            writeText("a log line\n")
            setLastModified(TimeUtils._6("2026-12-15 08:30:00"))
        }
        // the program's start creates the core (CoreModuleManager), as the host's plug-in manager runs it
        server = SvcTestHost.load { addTask(777) }
    }

    private fun addTask(sessionid: Long) {
        store.insert("logCollectTasks", JsonObject().apply {
            addProperty("hdid", WellatoSDK._s()._g(RuntimeEnvironment.getApplication()))
            addProperty("sessionid", sessionid)
            addProperty("start", "2026-12-15 08:00:00")
            addProperty("end", "2026-12-15 09:00:00")
            // A task starts with state "new". The tests expect "done" once it has been handled.
            addProperty("needUploadApk", 0)
            addProperty("state", "new")
        })
    }

    private fun assertReported(sessionid: Long) {
        val report = store.find("logUploads", "sessionid", sessionid)
        assertEquals(0, report.get("status").asInt)
        val url = report.get("logurl").asString
        // The URL itself is the failure message.
        assertTrue(url, url.startsWith("bs2://logs/"))
        // The upload must have stored an object at that URL with a positive size.
        assertTrue(store.find("storageObjects", "url", url).get("size").asInt > 0)
    }

    private fun state(sessionid: Long) = store.find("logCollectTasks", "sessionid", sessionid).get("state").asString

    @Test
    fun loginFetchesTheServersRequestThenCompressesUploadsAndReports() {
        // A login alone, with no push, must fetch the waiting task.
        EventBus.getDefault().post(LoginEvent(LoginManager.TEST_USER))
        assertTrue("upload not reported", SvcTestHost.awaitMain { state(777) == "done" })
        assertReported(777)
    }

    @Test
    fun serverPushesAreAckedAndUploadedSessionBySession() {
        LogCollectHandlers.pushLogCollect(server, MobileServers.APP_ID, 777)
        assertTrue("push not handled", SvcTestHost.awaitMain { state(777) == "done" })
        assertReported(777)
        // The second push refers to session 778, so that task is inserted before the push.
        addTask(778)
        LogCollectHandlers.pushLogCollect(server, MobileServers.APP_ID, 778)
        assertTrue("second push not handled", SvcTestHost.awaitMain { state(778) == "done" })
        assertReported(778)
    }

    @Test
    fun cancelledUploadIsKeptAndResumedAfterARestart() {
        val core = LogUploadCoreImpl.getInstance()
        // The start and end bound the range. The fourth argument is false.
        core.startUpload(UploadRequestInfo("2026-12-15 08:00:00", "2026-12-15 09:00:00", "777", false))
        core.cancelUpload()
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "Dreamer/fd/LocalLogUploadInfo")
        // After the cancel, the pending request must be written to this file, and the task is
        // still "new".
        assertTrue("pending uploads not saved", SvcTestHost.awaitMain { saved.isFile && saved.readText().contains("777") })
        assertEquals("new", state(777))

        // a restart: nothing queued or pending in memory, only the saved file
        core.uploadRequestQueue.clear()
        core.pendingUploadInfos.clear()
        core.resumeUpload()
        assertTrue("resumed upload not reported", SvcTestHost.awaitMain { state(777) == "done" })
    }
}
