/*
 * Runs collectSectionTwoJob while the fragment is at least STARTED, cancelling it below that and
 * restarting it on return.
 */
package app.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvetra.ui.editor.EditorFragment

internal suspend fun launchSectionTwoJob(fragment: EditorFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectSectionTwoJob(fragment)
    }
}
