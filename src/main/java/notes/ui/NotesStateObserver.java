/*
 * Applies values emitted by the notes fragment's flows to its views, with one observer instance
 * per mode. Font size and selection are pushed into the fragment's NoteAdapter, which refreshes
 * cards only when something changed. Selection also drives the back callback, pull-to-refresh,
 * drawer lock, action bar title and options menu. The syncing flag, messages and UiState values
 * update the refresh spinner, transient messages, progress indicator, list and empty text. Each
 * mode reads the fragment's binding or adapter and throws if they are unset, so values must arrive
 * while the fragment's views exist.
 */
package notes.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.belvetra.data.local.NoteEntity;
import com.belvetra.ui.notes.NotesFragment;

import h3.V_2;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import settings.CardFontSize;

import w0.J_2;

// Mode 0: card font size, 1: selection, 2: syncing flag, 3: messages, other: UI state
public final class NotesStateObserver implements h3.h_2 {
    /**
     * Fixed at construction; it picks the branch of b that handles every value this instance
     * receives.
     */
    public final int mode;
    public final NotesFragment fragment;

    public NotesStateObserver(NotesFragment notesFragment, int mode) {
        this.mode = mode;
        this.fragment = notesFragment;
    }

    @Override
    public final Object b(Object obj, Continuation continuation) {
        NotesFragment notesFragment = this.fragment;
        V1.o_2 binding;
        switch (this.mode) {
            case 0:
                CardFontSize fontSize = (CardFontSize) obj;
                NoteAdapter noteAdapter = notesFragment.adapter;
                // An unset adapter throws the uninitialized-property exception rather than a plain
                // NullPointerException.
                if (noteAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Sizes are compared by identity; only a changed size is stored and followed by
                // the adapter-wide listAdapter.a.b() call, so repeat emissions of the same size
                // cause no call.
                if (noteAdapter.fontSize != fontSize) {
                    Intrinsics.checkNotNullParameter(fontSize, "<set-?>");
                    noteAdapter.fontSize = fontSize;
                    J_2 listAdapter = notesFragment.adapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    listAdapter.a.b();
                }
                break;
            case 1:
                Set set = (Set) obj;
                boolean isEmpty = set.isEmpty();
                // In DrawerLayout terms 1 is LOCK_MODE_LOCKED_CLOSED, used while notes are
                // selected, and 0 is LOCK_MODE_UNLOCKED once the selection is empty.
                int lockMode = !isEmpty ? 1 : 0;
                NoteAdapter selectionAdapter = notesFragment.adapter;
                if (selectionAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                Set previousSelection = selectionAdapter.selectedIds;
                // Equal sets skip the loop entirely; otherwise the new set is stored before any
                // card is refreshed, so rebinding reads the new selection.
                if (!Intrinsics.areEqual(previousSelection, set)) {
                    selectionAdapter.selectedIds = set;
                    Iterable currentList = selectionAdapter.d.f;
                    Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                    int index = 0;
                    for (Object item : currentList) {
                        int nextIndex = index + 1;
                        // index only goes negative after int overflow past Integer.MAX_VALUE
                        // items, where H2.n_2.q0() is called and the branch ends by throwing.
                        if (index < 0) {
                            H2.n_2.q0();
                            throw null;
                        }
                        NoteEntity noteEntity = (NoteEntity) item;
                        // Only cards whose membership changed are refreshed with a.d(index, 1):
                        // going from {5} to {5, 9} touches just the card for note 9, and from {5,
                        // 9} to {} touches both.
                        if (previousSelection.contains(Long.valueOf(noteEntity.getId())) != set.contains(Long.valueOf(noteEntity.getId()))) {
                            selectionAdapter.a.d(index, 1);
                        }
                        index = nextIndex;
                    }
                }
                h0.A_2 backCallback = notesFragment.selectionBackCallback;
                if (backCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionBackCallback");
                    throw null;
                }
                // The back callback is enabled only while something is selected; after the flag
                // changes, c.a() is called when c is set.
                backCallback.a = !isEmpty;
                V2.h_2 enabledChangedCallback = backCallback.c;
                if (enabledChangedCallback != null) {
                    ((U2.a_2) enabledChangedCallback).a();
                }
                // With no selection the FAB gets f(true) and pull-to-refresh is enabled; during a
                // selection the FAB gets d(true) and pull-to-refresh is disabled.
                if (isEmpty) {
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FloatingActionButton) binding.b).f(true);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((SwipeRefreshLayout) binding.e).setEnabled(true);
                } else {
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FloatingActionButton) binding.b).d(true);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((SwipeRefreshLayout) binding.e).setEnabled(false);
                }
                h0.t_2 activity = notesFragment.M();
                // Both the drawer lock and the action bar title are applied only when the host
                // activity is an h.h_2; any other host skips them.
                h.h_2 hostActivity = activity instanceof h.h_2 ? (h.h_2) activity : null;
                DrawerLayout drawerLayout = hostActivity != null ? (DrawerLayout) hostActivity.findViewById(2131296448) : null;
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(lockMode);
                }
                if (isEmpty) {
                    // selectionTitleShown limits the title restore to the first empty emission
                    // after a selection, so an empty set at other times leaves the title alone.
                    if (notesFragment.selectionTitleShown) {
                        notesFragment.selectionTitleShown = false;
                        if (hostActivity != null) {
                            f0.g_2 actionBar = hostActivity.q();
                            if (actionBar != null) {
                                // The restored title follows the current filter from the view
                                // model's uiStateHolder: a string resource for CategoryItem,
                                // OfflineFilter and InitialLoginState, or the category name for
                                // CategoryFilter; any other value throws
                                // NoWhenBranchMatchedException.
                                CategoryPickerFragment filter = (CategoryPickerFragment) ((V_2) notesFragment.getViewModel().uiStateHolder.b).getValue();
                                if (filter instanceof CategoryItem) {
                                    actionBar.F(notesFragment.n(2131886326));
                                } else if (filter instanceof OfflineFilter) {
                                    actionBar.F(notesFragment.n(2131886332));
                                } else if (filter instanceof CategoryFilter) {
                                    actionBar.F(((CategoryFilter) filter).category);
                                } else {
                                    if (!(filter instanceof InitialLoginState)) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    actionBar.F(notesFragment.n(2131886333));
                                }
                            }
                        }
                    }
                } else {
                    notesFragment.selectionTitleShown = true;
                    if (hostActivity != null) {
                        f0.g_2 actionBar = hostActivity.q();
                        if (actionBar != null) {
                            // The selected count is the only format argument, so selecting three
                            // notes passes 3 into the title string.
                            Object[] formatArgs = {Integer.valueOf(set.size())};
                            actionBar.F(notesFragment.N().getResources().getString(2131886334, formatArgs));
                        }
                    }
                }
                // The options menu is rebuilt on every selection change, whether the set became
                // empty or not.
                notesFragment.M().invalidateOptionsMenu();
                break;
            case 2:
                // The refresh spinner mirrors the syncing flag directly, turning on and off with
                // it.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                binding = notesFragment.binding;
                Intrinsics.checkNotNull(binding);
                ((SwipeRefreshLayout) binding.e).setRefreshing(booleanValue);
                break;
            case 3:
                String str = (String) obj;
                binding = notesFragment.binding;
                Intrinsics.checkNotNull(binding);
                // Every message string is shown against the root layout, one call per emission,
                // with no check for repeats.
                H1.l_2.f((ConstraintLayout) binding.a, str, 0).g();
                break;
            default:
                // Each UiState branch sets the progress indicator, list and empty text, except
                // ErrorState, which hides only the progress and leaves the list and empty text as
                // the previous state set them.
                UiState uiState = (UiState) obj;
                if (uiState instanceof LoadingState) {
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((CircularProgressIndicator) binding.c).setVisibility(0);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((RecyclerView) binding.d).setVisibility(8);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((TextView) binding.f).setVisibility(8);
                } else if (uiState instanceof EmptyState) {
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((CircularProgressIndicator) binding.c).setVisibility(8);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((RecyclerView) binding.d).setVisibility(8);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((TextView) binding.f).setVisibility(0);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    CategoryPickerFragment currentFilter = (CategoryPickerFragment) ((V_2) notesFragment.getViewModel().uiStateHolder.b).getValue();
                    // The empty text depends on the filter: OfflineFilter, CategoryFilter and
                    // InitialLoginState each have their own string, and CategoryItem or any other
                    // filter falls through to the last one.
                    String emptyText = currentFilter instanceof OfflineFilter ? notesFragment.n(2131886330) : currentFilter instanceof CategoryFilter ? notesFragment.n(2131886329) : currentFilter instanceof InitialLoginState ? notesFragment.n(2131886331) : notesFragment.n(2131886328);
                    Intrinsics.checkNotNullExpressionValue(emptyText, "getString(...)");
                    ((TextView) binding.f).setText(emptyText);
                } else if (uiState instanceof SuccessState) {
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((CircularProgressIndicator) binding.c).setVisibility(8);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((TextView) binding.f).setVisibility(8);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((RecyclerView) binding.d).setVisibility(0);
                    NoteAdapter listNoteAdapter = notesFragment.adapter;
                    if (listNoteAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Only this branch hands a notes list to the adapter's g; no other state calls
                    // g.
                    listNoteAdapter.g(((SuccessState) uiState).notes);
                } else {
                    if (!(uiState instanceof ErrorState)) {
                        // A UiState subclass with no branch here throws
                        // NoWhenBranchMatchedException, so each new state needs its own branch.
                        throw new NoWhenBranchMatchedException();
                    }
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((CircularProgressIndicator) binding.c).setVisibility(8);
                    binding = notesFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    String message = ((ErrorState) uiState).message;
                    H1.l_2.f((ConstraintLayout) binding.a, message, 0).g();
                }
                break;
        }
        // Every mode returns Unit without suspending.
        return Unit.INSTANCE;
    }
}
