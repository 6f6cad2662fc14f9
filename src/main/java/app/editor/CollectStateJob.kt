/*
 * Shows the picker's empty view for an empty category list, and otherwise submits the items to the
 * adapter.
 */
package app.editor

suspend fun collectStateJob(fragment: CategoryPickerFragment) {
    fragment.viewModel.categories.collect { stateView ->
        val items = (stateView as CategoryPickerState.Ready).items
        if (items.isEmpty()) {
            fragment.showEmpty()
        } else {
            fragment.adapter.submitList(items)
        }
    }
}
