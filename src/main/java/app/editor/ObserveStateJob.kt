package app.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs collectStateJob only while the picker fragment is STARTED, and restarts collection each
 * time the fragment starts again.
 */
internal suspend fun observeStateJob(fragment: CategoryPickerFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectStateJob(fragment)
    }
}
