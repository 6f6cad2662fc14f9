/*
 * A single listener type serves two kinds of row. kind decides how owner and item are cast and
 * which callback receives the click.
 */
package app.notes.ui;

import android.view.View;

import app.notes.ui2.NotesAdapter;

import com.belvetra.data.local.NoteEntity;

public final class ItemClickListener implements View.OnClickListener {
    // 0: category row click, otherwise note row click
    public final int kind;
    public final Object owner;
    public final Object item;

    public ItemClickListener(Object owner, int kind, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // With kind 0, owner must be a CategoryViewHolder and item a CategoryItem. Any
                // mismatch throws ClassCastException only when the row is clicked.
                CategoryViewHolder holder = (CategoryViewHolder) this.owner;
                CategoryItem category = (CategoryItem) this.item;
                holder.onCategoryClick.invoke(category.name);
                break;
            }
            default: {
                NotesAdapter adapter = (NotesAdapter) this.owner;
                NoteEntity note = (NoteEntity) this.item;
                // Note clicks pass the whole NoteEntity, whereas category clicks pass only the
                // name string.
                adapter.onNoteClick.invoke(note);
                break;
            }
        }
    }
}
