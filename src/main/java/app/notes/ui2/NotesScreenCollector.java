/*
 * Collects the notes screen's flows into views, with kind fixing the value type: 0 font presets, 1
 * the refreshing flag, 2 message text, anything else UI states. Each branch reads the fragment's
 * binding or adapter and updates views directly, so it has to run on the main thread while the
 * fragment's view exists; a null binding fails the not-null check. No branch suspends, and each
 * returns Unit.
 */
package app.notes.ui2;

import android.view.View;

import app.settings.FontSizePreset;

import kotlin.jvm.internal.Intrinsics;

import com.belvetra.R;
import com.belvetra.databinding.FragmentNotesBinding;
import com.belvetra.ui.notes.NotesFragment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.snackbar.Snackbar;

public final class NotesScreenCollector implements FlowCollector {
    public final int kind;
    public final NotesFragment fragment;

    public NotesScreenCollector(NotesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object val, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                FontSizePreset preset = (FontSizePreset) val;
                NotesFragment notesFragment = this.fragment;
                NotesAdapter adapter = notesFragment.adapter;
                // Throws if the fragment's adapter has not been assigned yet.
                if (adapter == null) Intrinsics.throwUninitializedPropertyAccessException("adapter");
                // Rebind all cards when the font preset changes
                if (adapter.fontSize != preset) {
                    Intrinsics.checkNotNullParameter(preset, "<set-?>");
                    adapter.fontSize = preset;
                    // Every visible card uses the size, so all of them are rebound rather than
                    // single items.
                    adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                FragmentNotesBinding binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The value is unboxed to drive the pull-to-refresh spinner, so it must be
                // non-null.
                binding.refreshLayout.setRefreshing((Boolean) val);
                return Unit.INSTANCE;
            }
            case 2: {
                FragmentNotesBinding binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                // Each message becomes its own long snackbar on the fragment's root view.
                Snackbar.make(binding.root, (String) val, Snackbar.LENGTH_LONG).show();
                return Unit.INSTANCE;
            }
            default: {
                UiState state = (UiState) val;
                FragmentNotesBinding binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                // Loading shows only the progress indicator, hiding both the list and the empty
                // text.
                if (state instanceof LoadingState) {
                    binding.progressIndicator.setVisibility(View.VISIBLE);
                    binding.notesList.setVisibility(View.GONE);
                    binding.textViewEmpty.setVisibility(View.GONE);
                } else if (state instanceof EmptyState) {
                    binding.progressIndicator.setVisibility(View.GONE);
                    binding.notesList.setVisibility(View.GONE);
                    binding.textViewEmpty.setVisibility(View.VISIBLE);
                    // The empty message depends on the active filter
                    NoteFilter currentFilter = (NoteFilter) this.fragment
                        .getNotesViewModel().mutableFilter.getValue();
                    // The filter is read from mutableFilter when the state arrives. Favorites,
                    // category and search filters each get their own text; any other filter, such
                    // as AllFilter, gets the generic one.
                    String msg = currentFilter instanceof FavoritesFilter ? this.fragment.getString(
                        R.string.notes_empty_favorites)
                        : (currentFilter instanceof ByCategoryFilter ? this.fragment.
                            getString(R.string.notes_empty_category)
                            : (currentFilter instanceof SearchFilter ? this.fragment.
                                getString(R.string.notes_empty_search) : this.fragment.
                                getString(R.string.notes_empty_all)));
                    binding.textViewEmpty.setText(msg);
                } else if (state instanceof SuccessState) {
                    binding.progressIndicator.setVisibility(View.GONE);
                    binding.textViewEmpty.setVisibility(View.GONE);
                    binding.notesList.setVisibility(View.VISIBLE);
                    ListAdapter listAdapter = this.fragment.adapter;
                    if (listAdapter == null) Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    // ListAdapter diffs the new list against the current one with DIFF_CALLBACK in
                    // the background and then updates only changed cards.
                    listAdapter.submitList(((SuccessState) state).notes);
                } else if (state instanceof ErrorState) {
                    // An error hides the spinner but leaves the list and empty text as they were,
                    // then shows the message.
                    binding.progressIndicator.setVisibility(View.GONE);
                    String message = ((ErrorState) state).message;
                    Snackbar.make(
                            binding.root,
                            message, Snackbar.LENGTH_LONG).show();
                } else {
                    // Reached only by a UiState subclass other than the four handled above.
                    throw new NoWhenBranchMatchedException();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
