package com.belvetra.work

import androidx.concurrent.futures.ResolvableFuture
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.belvetra.data.remote.dto.NoteDto
import com.belvetra.support.AppHarness
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.stop()

    private fun done() = ResolvableFuture.create<Void>().apply { set(null) }

    @Test
    fun theAppsWorkerFactoryBuildsASyncWorkerThatSyncs() {
        h.logIn()
        runBlocking { h.api.createNote(NoteDto(title = "From the server", content = "x")) }
        // WorkManager takes its worker factory from the app's configuration.
        val factory = h.app.workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
            ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() })

        val worker = factory.createWorker(h.app, SyncWorker::class.java.name, params)!!
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        assertEquals(listOf("From the server"), runBlocking { h.dao.getAllNotesOnce() }.map { it.title })
    }
}
