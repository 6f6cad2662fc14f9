/*
 * Forwards every state value from the fragment's view model to applyEditorState.
 */
package app.editor

import com.belvetra.ui.editor.EditorFragment

suspend fun collectSectionThreeJob(fragment: EditorFragment) {
    fragment.viewModel.state.collect { state ->
        applyEditorState(fragment, state)
    }
}
