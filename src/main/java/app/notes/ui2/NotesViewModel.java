/*
 * View model of the notes list, owning the current filter and turning it into a flow of UI states.
 * The filter sits in a mutable state flow exposed read-only as filter and written by setFilter.
 * syncing comes from the repository and gates refresh, which the constructor calls once so loading
 * starts when the model is created.
 */
package app.notes.ui2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.notes.repository.NotesRepository;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NotesViewModel extends ViewModel {
    public final NotesRepository repository;
    public final MutableStateFlow mutableFilter;
    public final StateFlow filter;
    public final StateFlow syncing;
    public final MutableSharedFlow events;
    public final SharedFlow eventFlow;
    /**
     * Kept running for 5000 ms after the last collector leaves, so one that returns within that
     * time resumes without a restart; Long.MAX_VALUE keeps the last state cached instead of
     * resetting it to LoadingState.
     */
    public final StateFlow uiState;

    public NotesViewModel(NotesRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.mutableFilter = StateFlowKt.MutableStateFlow(AllFilter.INSTANCE);
        this.filter = FlowKt.asStateFlow(this.mutableFilter);
        this.syncing = repository.syncing;
        // No replay and no buffer: emit waits until each current subscriber takes the event, and
        // an event sent with no subscriber is lost.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = FlowKt.asSharedFlow(this.events);
        // Notes for the latest filter, mapped to a UI state
        // The transform runs against the latest value of mutableFilter, so changing the filter
        // switches the source of the notes.
        // Collectors see LoadingState until the mapped flow emits for the first time.
        this.uiState = FlowKt.stateIn(NotesTasksKt.notesForFilters(repository, this.mutableFilter), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000, Long.MAX_VALUE), LoadingState.INSTANCE);
        // Must come after syncing is assigned, since refresh reads it.
        this.refresh();
    }

    public final void setFilter(NoteFilter filter) {
        // A state flow ignores a value equal to its current one, so setting an equal filter
        // changes nothing.
        this.mutableFilter.setValue(filter);
    }

    public final void refresh() {
        // Skips a new refresh while the repository reports a sync in progress.
        if ((Boolean) this.syncing.getValue()) {
            return;
        }
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> NotesTasksKt.refreshTask(this, continuation));
    }
}
