package app.notes.ui2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.notes.repository.NotesRepository;

import channels.BufferOverflow;

import checks.Intrinsics;

import coroutines.EmptyContext;

import flow.FilterTransform;
import flow.FlowCombiner;
import flow.FlowDefaults;
import flow.Flows;
import flow.MutableSharedFlow;
import flow.MutableStateFlow;
import flow.SharedFlow;
import flow.StateFlow;

import flowimpl.ChannelTransformFlow;

import flowops.ErrorHandler;
import flowops.MapFlow;

import scope.CoroutineLauncher;

/**
 * Holds the active filter and exposes the notes for it as uiState. syncing is the repository's own
 * flag, not a copy.
 */
public final class NotesViewModel extends ViewModel {
    public final NotesRepository repository;
    public final MutableStateFlow mutableState;
    public final StateFlow state;
    public final StateFlow syncing;
    public final MutableSharedFlow events;
    public final SharedFlow eventFlow;
    public final StateFlow uiState;

    public NotesViewModel(NotesRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        // Starts on AllFilter. setFilter replaces it, and only the latest filter value drives the
        // notes flow.
        this.mutableState = Flows.mutableStateFlow(AllFilter.INSTANCE);
        this.state = new StateFlow(this.mutableState);
        this.syncing = repository.syncing;
        BufferOverflow overflow = BufferOverflow.SUSPEND;
        BufferOverflow eventOverflow = BufferOverflow.SUSPEND;
        this.events = Flows.mutableSharedFlow(0, eventOverflow);
        this.eventFlow = new SharedFlow(this.events);
        // Notes for the latest filter, mapped to a UI state
        FilterTransform transform = new FilterTransform(null, this);
        int concurrency = FlowDefaults.defaultConcurrency;
        // The transform runs against the latest value of mutableState, so changing the filter
        // switches the source of the notes.
        ChannelTransformFlow latestFlow = new ChannelTransformFlow(transform, this.mutableState, EmptyContext.INSTANCE, -2, eventOverflow);
        MapFlow mappedFlow = new MapFlow(3, latestFlow);
        ErrorHandler errorHandler = new ErrorHandler(3, null, 1);
        // Collectors see LoadingState until the mapped flow emits for the first time.
        this.uiState = Flows.stateIn(new androidx.room.o_2(mappedFlow, errorHandler, 1), ViewModelKt.getViewModelScope(this), new FlowCombiner(), LoadingState.INSTANCE);
        // A sync starts as soon as the view model is created. Later calls go through the same
        // guard.
        this.refresh();
    }

    public final void setFilter(NoteFilter filter) {
        MutableStateFlow mutableState = this.mutableState;
        mutableState.updateState(null, filter);
    }

    public final void refresh() {
        // Does nothing while a sync is already running, so repeated pulls do not start overlapping
        // refreshes.
        if (((Boolean) this.syncing.getValue()).booleanValue()) {
            return;
        }
        CoroutineLauncher.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                null,
                new RefreshTask(null, this),
                3);
    }
}
