/*
 * Forwards every category value from the fragment's view model to applyCategory.
 */
package app.editor

import com.belvetra.ui.editor.EditorFragment

suspend fun collectSectionZeroJob(fragment: EditorFragment) {
    fragment.viewModel.category.collect { category ->
        applyCategory(fragment, category)
    }
}
