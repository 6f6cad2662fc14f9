/*
 * Dialog button handler that deletes one note once the user confirms. On click it fetches the
 * fragment's notes view model and launches the delete task for the stored id in that model's
 * coroutine scope, so the work is cancelled only when the view model is cleared, not when the
 * dialog closes.
 */
package app.notes.ui2;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import com.belvetra.ui.notes.NotesFragment;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final NotesFragment fragment;
    public final long noteId;

    public DeleteConfirmListener(NotesFragment fragment, long noteId) {
        super();
        this.fragment = fragment;
        this.noteId = noteId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NotesViewModel notesViewModel = this.fragment.getNotesViewModel();
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(notesViewModel),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> NotesTasksKt.deleteNoteTask(notesViewModel, this.noteId, continuation));
    }
}
