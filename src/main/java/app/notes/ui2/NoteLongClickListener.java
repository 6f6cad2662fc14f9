/*
 * Long-press handler for one bound note: it hands the note to the adapter's delete callback and
 * returns true, consuming the long press so no click follows.
 */
package app.notes.ui2;

import android.view.View;

import com.belvetra.data.local.NoteEntity;

public final class NoteLongClickListener implements View.OnLongClickListener {
    public final NotesAdapter adapter;
    public final NoteEntity note;

    public NoteLongClickListener(NotesAdapter adapter, NoteEntity note) {
        super();
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.onNoteDelete.invoke(this.note);
        return true;
    }
}
