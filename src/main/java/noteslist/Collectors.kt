package noteslist

import app.notes.ui2.SearchQueryCollector
import com.belvetra.ui.notes.NotesFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import app.notes.ui2.NotesScreenCollector

// The jobs the notes list runs on its view's lifecycle; NotesScreenCollector shows what they collect.

/** The search text, from its first change (the empty start keeps the filter already set). */
class FilterCollector(private val fragment: NotesFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.filterState.drop(1).collectLatest { SearchQueryCollector(fragment, null).invoke(it, null) }
}

/** Messages, such as a failed sync. */
class EventCollector(private val fragment: NotesFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.notesViewModel.eventFlow.collect(NotesScreenCollector(fragment, 2))
}

/** The syncing flag, for the pull-to-refresh spinner. */
class SyncCollector(private val fragment: NotesFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.notesViewModel.syncing.collect(NotesScreenCollector(fragment, 1))
}

/** The list screen's state: loading, empty, the notes, or an error. */
class UiStateCollector(private val fragment: NotesFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.notesViewModel.uiState.collect(NotesScreenCollector(fragment, 3))
}

/** The card font size, so the cards follow the setting. */
class CardFontSizeCollector(private val fragment: NotesFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.settingsStorage.getCardFontSize().collect(NotesScreenCollector(fragment, 0))
}
