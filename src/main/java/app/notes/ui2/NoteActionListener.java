/*
 * Note callback whose action is chosen by kind: opening navigates to the editor destination with
 * the note id in the argument bundle, and deleting either asks first or deletes at once. A stored
 * preference decides whether to ask; the dialog's delete button hands the id to
 * DeleteConfirmListener, while the direct path launches the same delete task itself.
 */
package app.notes.ui2;

import androidx.lifecycle.ViewModelKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.settings.SettingsStore;

import androidx.core.os.BundleKt;

import kotlin.jvm.internal.Intrinsics;

import com.belvetra.R;
import com.belvetra.data.local.NoteEntity;
import com.belvetra.ui.notes.NotesFragment;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NoteActionListener implements Function1 {
    public final int kind;
    public final NotesFragment fragment;

    public NoteActionListener(NotesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // kind 0 opens the note in the editor, any other kind deletes it
    @Override
    public final Object invoke(Object val) {
        switch (this.kind) {
            case 0: {
                NoteEntity note = (NoteEntity) val;
                Intrinsics.checkNotNullParameter(note, "note");

                // findNavController looks up the navigation host above this fragment, so the
                // fragment must sit inside one.
                NavController navController = NavHostFragment.findNavController(this.fragment);

                Pair[] pairs = new Pair[1];
                Long noteId = note.getId();
                // bundleOf turns this single pair into a bundle holding the boxed Long under
                // note_id.
                pairs[0] = new Pair("note_id", noteId);

                navController.navigate(
                        R.id.note_editor,
                        BundleKt.bundleOf(pairs));
                return Unit.INSTANCE;
            }
            default: {
                NoteEntity note = (NoteEntity) val;
                Intrinsics.checkNotNullParameter(note, "note");
                // Read once as a primitive, so both the dialog listener and the lambda below
                // capture the same id.
                final long noteId = note.getId();

                SettingsStore settings = fragment.settingsStorage;
                // Throws if the fragment's settings store was never set.
                if (settings == null) Intrinsics.throwUninitializedPropertyAccessException("settingsStorage");
                // Defaults to true, so a missing preference still asks for confirmation.
                boolean confirmEnabled = settings.getPrefs().getBoolean(
                    "confirm_delete_note", true);

                if (confirmEnabled) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                    builder.setTitle(R.string.dialog_delete_title);
                    builder.setMessage(R.string.dialog_delete_message);
                    // The button given a null listener only dismisses the dialog.
                    builder.setPositiveButton(R.string.cancel, null);
                    builder.setNegativeButton(R.string.confirm_delete,
                            new DeleteConfirmListener(fragment, noteId));
                    builder.show();
                } else {
                    NotesViewModel notesViewModel = fragment.getNotesViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(notesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> NotesTasksKt.deleteNoteTask(notesViewModel, noteId, continuation));
                }

                // The result differs from the open branch; NoteLongClickListener ignores it.
                return Boolean.TRUE;
            }
        }
    }
}
