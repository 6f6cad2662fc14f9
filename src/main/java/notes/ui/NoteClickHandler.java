/*
 * Routes note clicks from the list to the notes fragment's view model or its navigation. A plain
 * click toggles a note's selection while any note is selected, and otherwise opens the note. A
 * long click always toggles selection, so the first long click starts selecting.
 */
package notes.ui;

import com.belvetra.data.local.NoteEntity;
import com.belvetra.ui.notes.NotesFragment;

import h3.V_2;

import java.util.Collection;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// Mode 0 handles a click on a note, any other mode a long click
public final class NoteClickHandler implements U2.l_2 {
    public final int mode;
    public final NotesFragment fragment;

    public NoteClickHandler(NotesFragment notesFragment, int mode) {
        this.mode = mode;
        this.fragment = notesFragment;
    }

    @Override
    public final Object d(Object obj) {
        NotesFragment notesFragment = this.fragment;
        switch (this.mode) {
            case 0:
                NoteEntity noteEntity = (NoteEntity) obj;
                Intrinsics.checkNotNullParameter(noteEntity, "note");
                // The selection is read from the view model's selectedIdsHolder at the moment of
                // the click, not from the adapter's copy.
                if (!((Collection) ((V_2) notesFragment.getViewModel().selectedIdsHolder.b).getValue()).isEmpty()) {
                    notesFragment.getViewModel().toggleSelection(noteEntity.getId());
                } else {
                    p0.x_2 navController = d3.d_2.g(notesFragment);
                    Pair[] arguments = new Pair[1];
                    Long id = noteEntity.getId();
                    arguments[0] = new Pair("note_id", id);
                    // The note id travels as the single "note_id" argument of the navigation
                    // action.
                    navController.c(2131296328, w3.d_2.d(arguments));
                }
                return Unit.INSTANCE;
            default:
                NoteEntity longClickedNote = (NoteEntity) obj;
                Intrinsics.checkNotNullParameter(longClickedNote, "note");
                notesFragment.getViewModel().toggleSelection(longClickedNote.getId());
                // The long-click path returns Boolean.TRUE where the click path returns Unit, so
                // callers of d get different result types per mode.
                return Boolean.TRUE;
        }
    }
}
