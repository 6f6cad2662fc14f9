/*
 * Runs one notes sync per work attempt with the repository it is given. It reports success, or
 * asks WorkManager to retry; CONSTRAINTS holds the network requirement for enqueuing it.
 */
package com.belvetra.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.notes.repository.NotesRepository

/** Syncs the notes in the background; BelveTraApp's worker factory builds it. */
class SyncWorker(context: Context, params: WorkerParameters, private val repository: NotesRepository) :
    CoroutineWorker(context, params) {

    /**
     * Any failed Result from syncNotes becomes Result.retry, so WorkManager reschedules the work
     * with backoff instead of marking it failed.
     */
    override suspend fun doWork(): Result =
        if (repository.syncNotes().isSuccess) Result.success() else Result.retry()

    companion object {
        // Requires a connected network; WorkManager holds queued work until one is available.
        @JvmField
        val CONSTRAINTS: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    }
}
