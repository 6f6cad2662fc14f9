package app.notes.ui2;

import androidx.lifecycle.ViewModelKt;

import alert.AlertParams;

import app.dialog.InsetDialogBuilder;
import app.settings.SettingsStore;

import bundles.BundleUtils;

import checks.Intrinsics;

import com.belvetra.R;
import com.belvetra.data.local.NoteEntity;
import com.belvetra.ui.notes.NotesFragment;

import core.Pair;
import core.Unit;

import functions.Function1;

import nav.NavController;

import navhost.NavHostHelper;

import scope.CoroutineLauncher;

/**
 * One listener type for both card actions, chosen by kind. Open returns Unit and delete returns
 * TRUE.
 */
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

                NavController navController = NavHostHelper.findNavController(this.fragment);

                Pair[] pairs = new Pair[1];
                Long noteId = note.getId();
                // The editor reads the note id from its arguments under the key "note_id".
                pairs[0] = new Pair("note_id", noteId);

                navController.navigate(
                        R.id.note_editor,
                        BundleUtils.bundleOf(pairs));
                return Unit.INSTANCE;
            }
            default: {
                NoteEntity note = (NoteEntity) val;
                Intrinsics.checkNotNullParameter(note, "note");
                final long noteId = note.getId();
                note.getTitle();

                SettingsStore settings = fragment.settingsStorage;
                // settingsStorage is initialised late, so reading it before the fragment sets it
                // throws.
                if (settings == null) Intrinsics.throwUninitializedPropertyAccessException("settingsStorage");
                // Confirmation defaults to on when the preference has never been stored.
                boolean confirmEnabled = settings.getPrefs().getBoolean(
                    "confirm_delete_note", true);

                if (confirmEnabled) {
                    InsetDialogBuilder builder = new InsetDialogBuilder(fragment.requireContext());
                    builder.setTitle(2131886154);
                    AlertParams params = (AlertParams) builder.params;
                    params.message = params.context.getText(2131886153);
                    // The positive button only dismisses the dialog. The delete is wired to the
                    // negative button.
                    builder.setPositiveButton(2131886136, null);
                    builder.setNegativeButton(2131886149,
                            new DeleteConfirmListener(fragment, noteId));
                    builder.show();
                } else {
                    // Without confirmation, the delete launches straight away in the view model's
                    // scope, which outlives this listener and the fragment view.
                    NotesViewModel notesViewModel = fragment.getNotesViewModel();
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(notesViewModel), null, null,
                        new DeleteNoteTask(notesViewModel, noteId, null), 3);
                }

                return Boolean.TRUE;
            }
        }
    }
}
