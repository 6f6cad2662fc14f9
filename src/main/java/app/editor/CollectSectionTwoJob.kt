/*
 * Forwards every isPinned value from the fragment's view model to applyPinned.
 */
package app.editor

import com.belvetra.ui.editor.EditorFragment

suspend fun collectSectionTwoJob(fragment: EditorFragment) {
    fragment.viewModel.isPinned.collect { isPinned ->
        applyPinned(fragment, isPinned)
    }
}
