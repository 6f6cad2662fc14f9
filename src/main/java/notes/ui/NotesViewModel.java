/*
 * Holds the notes screen state: the current filter, the selected note ids, the repository's
 * syncing flag, an event stream and a notes flow derived from the filter. setFilter and
 * toggleSelection write the filter and selection flows that NotesStateObserver reads, and both
 * setFilter and syncPending reset the selection. refresh and syncPending launch their work through
 * e3.y_2.p, and refresh does nothing while a sync is running.
 */
package notes.ui;

import androidx.lifecycle.W_2;
import androidx.lifecycle.c0_2;

import data.LoginRepository;

import h3.J_2;
import h3.K_2;
import h3.S_2;
import h3.V_2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class NotesViewModel extends c0_2 {
    public final h3.F_2 isSyncing;
    public final V_2 uiStateFlow;
    public final LoginRepository repository;
    public final h3.F_2 notes;
    public final V_2 selectedIds;
    public final h3.F_2 selectedIdsHolder;
    public final h3.E_2 events;
    public final h3.F_2 uiStateHolder;
    public final J_2 eventChannel;

    public NotesViewModel(LoginRepository loginRepository) {
        Intrinsics.checkNotNullParameter(loginRepository, "repository");
        this.repository = loginRepository;
        // The filter starts as CategoryItem.INSTANCE; uiStateHolder wraps this same flow, and the
        // fragment reads it for titles and empty text.
        this.uiStateFlow = K_2.b(CategoryItem.INSTANCE);
        this.uiStateHolder = new h3.F_2(this.uiStateFlow);
        this.selectedIds = K_2.b(H2.y_2.b);
        this.selectedIdsHolder = new h3.F_2(this.selectedIds);
        this.isSyncing = loginRepository.isSyncing;
        g3.a_2 overflow = g3.a_2.SUSPEND;
        // eventChannel is created with 0 and SUSPEND and is exposed only through events.
        this.eventChannel = K_2.a(0, overflow);
        this.events = new h3.E_2(this.eventChannel);
        h3.v_2 transform = new h3.v_2(null, this);
        // notes is built from uiStateFlow through the h3.v_2 transform and starts as
        // LoadingState.INSTANCE until the first result.
        this.notes = K_2.j(new androidx.room.o_2(new X0.p_2(3, new i3.n_2(transform, this.uiStateFlow, K2.j_2.b, -2, overflow)), new X0.o_2(3, null, 1), 1), W_2.f(this), new S_2(), LoadingState.INSTANCE);
        // A refresh starts as soon as the model exists, unless the repository is already syncing.
        refresh();
    }

    public final void syncPending() {
        // The selection is copied to a list before being reset, so the coroutine works on that
        // snapshot; an empty selection launches nothing.
        List list = H2.m_2.Q0((Iterable) this.selectedIds.getValue());
        if (list.isEmpty()) {
            return;
        }
        V_2 selection = this.selectedIds;
        H2.y_2 emptySet = H2.y_2.b;
        selection.j(null, emptySet);
        e3.y_2.p(W_2.f(this), null, null, new ObserveNotesCoroutine(list, this, null), 3);
    }

    public final void setFilter(CategoryPickerFragment filter) {
        // Setting the current filter again is ignored and keeps the selection; a different filter
        // resets the selection to H2.y_2.b.
        if (Intrinsics.areEqual(this.uiStateFlow.getValue(), filter)) {
            return;
        }
        this.uiStateFlow.j(null, filter);
        V_2 selection = this.selectedIds;
        H2.y_2 emptySet = H2.y_2.b;
        selection.j(null, emptySet);
    }

    public final void refresh() {
        if (((Boolean) this.isSyncing.getValue()).booleanValue()) return;
        e3.y_2.p(W_2.f(this), null, null, new RefreshCoroutine(null, this), 3);
    }

    public final void toggleSelection(long id) {
        Set set = (Set) this.selectedIds.getValue();
        // An id already selected is passed with the set to H2.E_2.V, and any other id to H2.E_2.W;
        // the returned set replaces the selection, which the observer compares against the old
        // one.
        LinkedHashSet updated = set.contains(Long.valueOf(id)) ? H2.E_2.V(set, Long.valueOf(id)) : H2.E_2.W(set, Long.valueOf(id));
        V_2 selection = this.selectedIds;
        selection.j(null, updated);
    }
}
