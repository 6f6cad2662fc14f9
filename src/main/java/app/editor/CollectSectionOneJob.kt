/*
 * Forwards every isDirty value from the fragment's view model to applyDirtyState.
 */
package app.editor

import com.belvetra.ui.editor.EditorFragment

suspend fun collectSectionOneJob(fragment: EditorFragment) {
    fragment.viewModel.isDirty.collect { isDirty ->
        applyDirtyState(fragment, isDirty)
    }
}
